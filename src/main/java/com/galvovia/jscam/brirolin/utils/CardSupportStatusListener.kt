/*
 * Answers whether SD card features are usable: if the device supports a card, it chains a
 * card-state query that decides the result; otherwise it resumes false directly.
 */
package com.galvovia.jscam.brirolin.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

/**
 * 设备sd卡功能监听
 */
internal class CardSupportStatusListener(
    private val devId: String,
    private val isResumed: Ref.BooleanRef,
    private val cont: CancellableContinuation<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // Shares the flag and continuation, so the card-state reply completes this same
            // coroutine.
            val cardStateListener = CardStateListener(isResumed, cont)
            DeviceUtils.getBrirolinCardState(devId, cardStateListener)
        } else {
            if (!isResumed.element && cont.isActive) {
                isResumed.element = true
                cont.resume(false)
            }
        }
    }
}
