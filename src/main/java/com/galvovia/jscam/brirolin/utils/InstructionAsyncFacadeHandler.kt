/*
 * Receives a device facade. If it is connected, it sends the instruction with this id through an
 * InstructionAsyncConsumer that resumes the caller. Otherwise it resumes with false itself.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.brirolin.core.device.facade.DeviceFacade
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class InstructionAsyncFacadeHandler(
    private val id: Int,
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Boolean>
) : (DeviceFacade) -> Unit {

    override fun invoke(tgResult: DeviceFacade) {
        if (tgResult.connected()) {
            tgResult.instruct.create(id).send(InstructionAsyncConsumer(resumed, continuation, id))
        } else {
            Log.e(DeviceUtils.TAG, "getInstructionAsync: not connected")
            // The flag is shared with the consumer, so a continuation already resumed there is not
            // resumed again.
            if (!resumed.element) {
                continuation.resume(false)
                resumed.element = true
            }
        }
    }
}
