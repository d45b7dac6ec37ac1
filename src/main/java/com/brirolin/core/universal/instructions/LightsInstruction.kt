/*
 * Reads and writes the light mode of channel 0, mapping the device's number to LightMode.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class LightsInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "LightsInstruction_"

        /** Written as (channel, mode); read back with COMMAND + 2. */
        const val COMMAND = 0x0508
    }

    /**
     * The number of each mode as the device sends and takes it.
     */
    enum class LightMode(val mode: Int) {
        AUTO(0),
        ON(1),
        CLOSE(2)
    }

    /**
     * The second int of the reply picks the mode; a number outside 0 to 2, or a reply under eight
     * bytes, makes parse return null, so the consumer gets error -2.
     */
    fun currentMode(consumer: Consumer<Resp<LightMode>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            intAt(data, 1)?.let { value -> LightMode.values().firstOrNull { it.mode == value } }
        }
    }

    /**
     * Writes (0, mode number), for example (0, 2) for CLOSE.
     */
    fun updateMode(mode: LightMode, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, mode.mode), TAG, consumer)
    }
}
