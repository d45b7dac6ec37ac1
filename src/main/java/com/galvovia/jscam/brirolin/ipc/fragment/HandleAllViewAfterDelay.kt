/*
 * Waits for delayTime milliseconds when it is positive, then calls getAccurateValue(isOpen) and
 * stores the finish time in lastCallTime.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import kotlinx.coroutines.delay

suspend fun BrirolinQuickOptFragment.handleAllViewAfterDelay(delayTime: Long, isOpen: Boolean) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    getAccurateValue(isOpen)
    lastCallTime = System.currentTimeMillis()
}
