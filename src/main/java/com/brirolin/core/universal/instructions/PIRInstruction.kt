/*
 * Reads and writes the PIR sensitivity of channel 0; level 0 switches the sensor off rather than
 * using a separate switch.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class PIRInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "PIRInstruction_"

        /** Written as (channel, mode); read back with COMMAND + 2. */
        const val COMMAND = 0x050C
    }

    enum class Sensitive(val sensitive: Int) {
        OFF(0),
        LOW(1),
        MIDDLE(2),
        HIGH(3)
    }

    /**
     * The second int of the reply picks the level; values outside 0 to 3, or a reply under eight
     * bytes, give error -2.
     */
    fun current(consumer: Consumer<Resp<Sensitive>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            intAt(data, 1)?.let { value -> Sensitive.values().firstOrNull { it.sensitive == value } }
        }
    }

    /**
     * Writes (0, level), for example (0, 3) for HIGH.
     */
    fun update(sensitive: Sensitive, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, sensitive.sensitive), TAG, consumer)
    }
}
