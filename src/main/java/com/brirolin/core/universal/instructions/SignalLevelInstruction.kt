package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class SignalLevelInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "SignalLevelInstruction_"

        /** Read as (network type: 1 Wi-Fi, 2 4G; signal level 0-4). */
        const val COMMAND = 0x053A
    }

    data class SignalLevel(val networkType: Int, val signalLevel: Int)

    fun current(consumer: Consumer<Resp<SignalLevel>>) {
        InstructionPayload.query(deviceFacade, COMMAND, ints(0), TAG, consumer) { data ->
            val type = intAt(data, 0) ?: return@query null
            SignalLevel(type, intAt(data, 1) ?: 0)
        }
    }
}
