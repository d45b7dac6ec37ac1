/*
 * Turns a device instruction reply into a Boolean for a suspended caller. A successful 12-byte
 * reply is converted through DeviceUtils and compared with 1. Every other outcome resumes with
 * false. The resumed flag is shared with the facade handler, so only one resume happens.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class InstructionAsyncConsumer(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Boolean>,
    private val id: Int
) : Consumer<Resp<ByteArray>> {

    override fun accept(sendResult: Resp<ByteArray>) {
        // A failed send is treated like missing data, so both reach the final false branch.
        val data = if (sendResult.success) sendResult.data else null
        if (data != null) {
            if (data.size == 12) {
                val value = DeviceUtils.getRespByteArrayToInt(data)
                Log.d(DeviceUtils.TAG, "getInstructionAsync: id = $id, num = $value")
                if (!resumed.element) {
                    // Only a converted value of exactly 1 gives true; 0, 2 or any other value
                    // gives false.
                    continuation.resume(value == 1)
                    resumed.element = true
                }
            } else {
                Log.e(DeviceUtils.TAG, "getInstructionAsync: Invalid byte array length: ${data.size}, expected 12")
                if (!resumed.element) {
                    continuation.resume(false)
                    resumed.element = true
                }
            }
        } else if (!resumed.element) {
            continuation.resume(false)
            resumed.element = true
        }
    }
}
