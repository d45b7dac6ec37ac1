/*
 * Reads and writes the status LED switch of channel 0 through InstructionPayload.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class LedInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "LedInstruction_"

        /** The status LED switch, written as (channel, 1 = on); read back with COMMAND + 2. */
        const val COMMAND = 0x0520
    }

    /**
     * Asks for channel 0 and takes the second int of the reply: 1 is on and any other value off,
     * while a reply under eight bytes comes back as error -2.
     */
    fun current(consumer: Consumer<Resp<Boolean>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data -> intAt(data, 1)?.let { it == 1 } }
    }

    /**
     * Sends (0, 1) to turn the LED on and (0, 0) to turn it off.
     */
    fun update(enabled: Boolean, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, if (enabled) 1 else 0), TAG, consumer)
    }
}
