package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class EventDetectInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "EventDetectInstruction_"

        /** An event detection switch, written as (event mode, 1 = on); read with COMMAND + 2 and the mode. */
        const val COMMAND = 0x0524
    }

    /** Whether detection of the event [mode] is on; a reply for another mode reads as off. */
    fun current(mode: Int, consumer: Consumer<Resp<Boolean>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(mode), TAG, consumer) { data ->
            val replyMode = intAt(data, 0) ?: return@query null
            replyMode == mode && intAt(data, 1) == 1
        }
    }
}
