package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class SpeakerInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "SpeakerInstruction_"

        /** Written as (channel, volume 0-100); read back with COMMAND + 2. */
        const val COMMAND = 0x0518
    }

    fun currentVolume(consumer: Consumer<Resp<Int>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { intAt(it, 1) }
    }

    fun updateVolume(volume: Int, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, volume.coerceIn(0, 100)), TAG, consumer)
    }
}
