/*
 * Checks whether the device facade is connected. If so, it sends the instruction with this id and
 * lets an IntInstructionConsumer resume the caller. If not, it logs the device id and resumes with
 * 0.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.brirolin.core.device.facade.DeviceFacade
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class IntInstructionFacadeHandler(
    private val id: Int,
    private val devId: String,
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Int>
) : (DeviceFacade) -> Unit {

    override fun invoke(tgResult: DeviceFacade) {
        if (tgResult.connected()) {
            // The same resumed flag and continuation go to the consumer, so the continuation is
            // not resumed twice.
            tgResult.instruct.create(id).send(IntInstructionConsumer(id, resumed, continuation))
        } else {
            Log.e(DeviceUtils.TAG, "getInstructionIntAsync: devId = $devId, not connected")
            if (!resumed.element) {
                continuation.resume(0)
                resumed.element = true
            }
        }
    }
}
