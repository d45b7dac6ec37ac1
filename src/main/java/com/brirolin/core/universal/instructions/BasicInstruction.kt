/*
 * Queries the device's property set and its user-defined feature text, and asks the device to
 * reboot, all through InstructionPayload with numbered commands. Both queries send an empty
 * payload and decode the reply bytes as UTF-8 text; only reboot sends an integer argument.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.ints
import com.tg.appcommon.android.TGLog
import org.json.JSONObject

class BasicInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "BasicInstruction_"

        /** The device's properties, answered as a UTF-8 JSON object whose members are its abilities. */
        const val COMMAND_PROPERTIES = 0x0542

        /** The user-defined feature text of the device, UTF-8, NUL padded. */
        const val COMMAND_USER_DEFINE_FEATURE = 0x0546

        const val COMMAND_REBOOT = 0x0548

        private fun parseProperties(data: ByteArray): DeviceProperties? {
            return try {
                // Trimming every character up to space strips NUL padding and whitespace from both
                // ends before the text is parsed as JSON.
                val json = JSONObject(String(data, Charsets.UTF_8).trim { it <= ' ' })
                val abilities = LinkedHashMap<String, String>()
                // optString turns each value into text, so a number 2 becomes "2"; the map keeps
                // the order keys() yields.
                json.keys().forEach { key -> abilities[key] = json.optString(key) }
                DeviceProperties(abilities)
            } catch (e: Exception) {
                TGLog.i(TAG, "[properties] unreadable reply: $e")
                null
            }
        }
    }

    /** The abilities the device reports, e.g. "Speaker" to "Yes". */
    data class DeviceProperties(val abilities: Map<String, String>?)

    fun queryProperties(consumer: Consumer<Resp<DeviceProperties>>) {
        InstructionPayload.query(deviceFacade, COMMAND_PROPERTIES, ByteArray(0), TAG, consumer) { parseProperties(it) }
    }

    fun queryUserDefineFeature(consumer: Consumer<Resp<String>>) {
        InstructionPayload.query(deviceFacade, COMMAND_USER_DEFINE_FEATURE, ByteArray(0), TAG, consumer) {
            String(it, Charsets.UTF_8).trim { c -> c <= ' ' }
        }
    }

    fun reboot(consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND_REBOOT, ints(0), TAG, consumer)
    }
}
