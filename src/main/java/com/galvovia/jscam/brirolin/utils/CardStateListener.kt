/*
 * Resumes a cancellable coroutine with the SD card state at most once, using a shared flag checked
 * together with isActive.
 */
package com.galvovia.jscam.brirolin.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

/**
 * SD卡状态监听
 */
internal class CardStateListener(
    private val isResumed: Ref.BooleanRef,
    private val cont: CancellableContinuation<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (!isResumed.element && cont.isActive) {
            isResumed.element = true
            // Only a state of 1 gives true; 0, 2 or -1 all give false.
            cont.resume(p1 == 1)
        }
    }
}
