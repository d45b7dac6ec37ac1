/*
 * Turns the four-argument cloud-availability callback into one resume of a Boolean continuation. A
 * shared flag makes sure later calls are ignored.
 */
package com.galvovia.jscam.brirolin.utils

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class CloudSupportStatusCallback(
    private val isResumed: Ref.BooleanRef,
    private val cont: CancellableContinuation<Boolean>
) : (Boolean, String?, Boolean?, Boolean?) -> Unit {

    override fun invoke(success: Boolean, msg: String?, available: Boolean?, isPopupAdAlert: Boolean?) {
        // A continuation may be resumed only once. The flag and the isActive check stop a second
        // call, and a call after cancellation, from resuming it.
        if (!isResumed.element && cont.isActive) {
            isResumed.element = true
            // A failed query gives false. A successful query with a null available also gives
            // false.
            cont.resume(if (success) available == true else false)
        }
    }
}
