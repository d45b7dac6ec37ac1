package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class SleepInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "SleepInstruction_"

        /** How long the camera stays awake, in seconds, written as (channel, seconds); read back with COMMAND + 2. */
        const val COMMAND = 0x052C
    }

    fun currentAwakeTime(consumer: Consumer<Resp<Int>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { intAt(it, 1) }
    }

    fun updateAwakeTime(seconds: Int, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, seconds), TAG, consumer)
    }
}
