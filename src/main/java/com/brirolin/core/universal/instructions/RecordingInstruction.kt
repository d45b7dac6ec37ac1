/*
 * Reads and writes the card recording mode and quality of channel 0 as one Recording value.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class RecordingInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "RecordingInstruction_"

        /** The card recording, written as (channel, mode, quality); read back with COMMAND + 2. */
        const val COMMAND = 0x0310
    }

    enum class Mode(val mode: Int) {
        OFF(0),
        FULL_TIME(1),
        ALARM(2),
        AUTO(3)
    }

    /**
     * HD is 0, and it is also the value taken when a reply's quality cannot be read.
     */
    enum class Quality(val quality: Int) {
        HD(0),
        SD(1)
    }

    data class Recording(val mode: Mode, val quality: Quality)

    fun current(consumer: Consumer<Resp<Recording>>) {
        /**
         * The mode is required: a second int that is missing or outside 0 to 3 makes the read
         * error -2.
         */
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            val mode = Mode.values().firstOrNull { it.mode == intAt(data, 1) } ?: return@query null
            // The quality falls back to HD when the third int is missing or unknown, so a reply of
            // only eight bytes still succeeds.
            Recording(mode, Quality.values().firstOrNull { it.quality == intAt(data, 2) } ?: Quality.HD)
        }
    }

    fun update(mode: Mode, quality: Quality, consumer: Consumer<Ret>) {
        // Writes three ints, 12 bytes, for example (0, 2, 1) for alarm recording in SD.
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, mode.mode, quality.quality), TAG, consumer)
    }
}
