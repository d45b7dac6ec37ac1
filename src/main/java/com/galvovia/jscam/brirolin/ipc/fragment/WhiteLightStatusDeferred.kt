/*
 * Suspends while it reads one Boolean device status for devId through DeviceUtils.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.brirolin.utils.DeviceUtils

internal suspend fun BrirolinQuickOptFragment.whiteLightStatusDeferred(): Boolean {
    return DeviceUtils.getInstructionAsync(devId, 36870)
}
