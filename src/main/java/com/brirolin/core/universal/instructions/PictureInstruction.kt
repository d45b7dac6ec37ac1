/*
 * Reads and writes the flip and mirror mode of channel 0's picture, reporting through onResult.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class PictureInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "PictureInstruction_"

        /** The video mode (flip and mirror), written as (channel, mode); read back with COMMAND + 2. */
        const val COMMAND = 0x0370
    }

    /**
     * The device's numbers 0 to 3 for each mode, which are both what goes out and what the reply
     * is matched against.
     */
    enum class PictureMode(val mode: Int) {
        NORMAL(0),
        FLIP(1),
        MIRROR(2),
        FLIP_MIRROR(3)
    }

    /**
     * An unknown number in the second int, or a reply under eight bytes, reaches onResult as error
     * -2.
     */
    fun currentMode(onResult: Consumer<Resp<PictureMode>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, onResult) { data ->
            intAt(data, 1)?.let { value -> PictureMode.values().firstOrNull { it.mode == value } }
        }
    }

    /**
     * Writes (0, mode number), for example (0, 2) for MIRROR.
     */
    fun updateMode(mode: PictureMode, onResult: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, mode.mode), TAG, onResult)
    }
}
