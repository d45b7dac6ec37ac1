/*
 * Reads and writes the motion detection switch and sensitivity of channel 0.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class MotionDetectInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "MotionDetectInstruction_"

        /** Written as (channel, enabled, sensitivity); read back with COMMAND + 2. */
        const val COMMAND = 0x0324
    }

    data class MotionDetect(var enabled: Boolean, var sensitivity: Int)

    /**
     * Only the enabled int is required: a reply under eight bytes is error -2, and a missing
     * sensitivity reads as 0.
     */
    fun current(consumer: Consumer<Resp<MotionDetect>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            val enabled = intAt(data, 1) ?: return@query null
            MotionDetect(enabled == 1, intAt(data, 2) ?: 0)
        }
    }

    fun update(motionDetect: MotionDetect, consumer: Consumer<Ret>) {
        // The sensitivity goes out as given, with no range check here; for example (0, 1, 3) is on
        // at sensitivity 3.
        val payload = ints(0, if (motionDetect.enabled) 1 else 0, motionDetect.sensitivity)
        InstructionPayload.update(deviceFacade, COMMAND, payload, TAG, consumer)
    }
}
