package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class WiFiInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "WiFiInstruction_"

        /** Read as the SSID (32 bytes, NUL padded) and the signal in percent. */
        const val COMMAND = 0x053E
    }

    data class WiFi(val ssid: String?, val signal: Int)

    fun current(consumer: Consumer<Resp<WiFi>>) {
        InstructionPayload.query(deviceFacade, COMMAND, ints(0), TAG, consumer) { data ->
            val signal = intAt(data, 8) ?: return@query null
            WiFi(String(data, 0, 32, Charsets.UTF_8).trim { it <= ' ' }, signal)
        }
    }
}
