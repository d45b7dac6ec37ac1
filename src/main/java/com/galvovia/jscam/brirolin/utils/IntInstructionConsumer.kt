/*
 * Turns a device instruction reply into an Int for a suspended caller and logs the raw bytes and
 * the converted value. Unlike the Boolean consumer, it does no length check: any non-null data
 * from a successful send goes to DeviceUtils for conversion.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class IntInstructionConsumer(
    private val id: Int,
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Int>
) : Consumer<Resp<ByteArray>> {

    override fun accept(sendResult: Resp<ByteArray>) {
        // A failed send and a success with null data both lead to the else branch.
        val data = if (sendResult.success) sendResult.data else null
        if (data != null) {
            Log.d(DeviceUtils.TAG, "getInstructionIntAsync:id = $id, ByteArray = ${data.contentToString()}")
            val value = DeviceUtils.getRespByteArrayToInt(data)
            Log.d(DeviceUtils.TAG, "getInstructionIntAsync:id = $id, value = $value")
            if (!resumed.element) {
                continuation.resume(value)
                resumed.element = true
            }
        } else {
            Log.d(DeviceUtils.TAG, "getInstructionIntAsync: id = $id, code = ${sendResult.code}, message = ${sendResult.message}")
            if (!resumed.element) {
                // Here 0 is the fallback, so a failed send and a reply that converts to 0 reach
                // the caller as the same value.
                continuation.resume(0)
                resumed.element = true
            }
        }
    }
}
