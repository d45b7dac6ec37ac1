/*
 * Parses a device instruction reply through DeviceUtils into a switch flag and an Int, and passes
 * the pair to onResult. It does not resume anything itself; the caller's callback, such as
 * ReservedResultResumer, does that.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp

internal class ReservedInstructionConsumer(
    private val id: Int,
    private val onResult: (Pair<Boolean, Int>) -> Unit
) : Consumer<Resp<ByteArray>> {

    override fun accept(sendResult: Resp<ByteArray>) {
        if (sendResult.success && sendResult.data != null) {
            val data = sendResult.data!!
            Log.d(DeviceUtils.TAG, "getInstructionReservedAsync: id = $id, ByteArray = ${data.contentToString()}")
            val result = DeviceUtils.getRespByteArrayToIntReserved(data)
            // The switch is on only when the first converted value equals 1.
            val switch = result.first == 1
            val sensitivity = result.second
            Log.d(DeviceUtils.TAG, "getInstructionReservedAsync: id = $id, switch = $switch, sensitivity = $sensitivity")
            onResult(switch to sensitivity)
        } else if (sendResult.success) {
            Log.e(DeviceUtils.TAG, "getInstructionReservedAsync: id = $id, success but null data")
            onResult(false to 0)
        } else {
            Log.e(DeviceUtils.TAG, "getInstructionReservedAsync: id = $id, code = ${sendResult.code}, msg = ${sendResult.message}")
            onResult(false to 0)
        }
    }
}
