/*
 * Reads and writes the motion tracking switch of channel 0 as a two-value Status.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class MotionTrackInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "MotionTrackInstruction_"

        /** Written as (channel, mode); read back with COMMAND + 2. */
        const val COMMAND = 0x0510
    }

    /**
     * value is what goes on the wire; isEnable gives the same switch as a Boolean.
     */
    enum class Status(val isEnable: Boolean, val value: Int) {
        OFF(false, 0),
        ON(true, 1)
    }

    /**
     * Reads the second int of the reply; any value other than 0 or 1, or a reply under eight
     * bytes, is reported as error -2.
     */
    fun current(consumer: Consumer<Resp<Status>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            intAt(data, 1)?.let { value -> Status.values().firstOrNull { it.value == value } }
        }
    }

    /**
     * Writes (0, 0) or (0, 1).
     */
    fun update(status: Status, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, status.value), TAG, consumer)
    }
}
