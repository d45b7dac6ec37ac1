/*
 * Reads and writes the device's alarm settings by sending numbered commands through
 * InstructionPayload. Its query takes a parser that turns the reply's integers into a typed value,
 * and its update reports only success or failure. The first integer sent is the channel, 0 here.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class AlarmInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "AlarmInstruction_"

        /** The buzzer switch, written as (channel, 1 = on); read back with COMMAND + 2. */
        const val COMMAND = 0x051C

        /** The alarm audio the device plays, read as (format count, current tone id). */
        const val COMMAND_AUDIO_FORMAT = 0x055A
    }

    data class AudioFormat(val formatCount: Int, val currentAlarmToneId: Int)

    fun supportedAudioFormat(consumer: Consumer<Resp<AudioFormat>>) {
        InstructionPayload.query(deviceFacade, COMMAND_AUDIO_FORMAT, ints(0), TAG, consumer) { data ->
            val count = intAt(data, 0) ?: return@query null
            // A reply holding only the format count still parses, with a tone id of -1.
            AudioFormat(count, intAt(data, 1) ?: -1)
        }
    }

    fun currentBuzzerStatus(consumer: Consumer<Resp<Boolean>>) {
        // Element 1 holds the switch, after the channel: 1 reads as on and any other value as off.
        // When intAt gives null for it, the parser gives null.
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data -> intAt(data, 1)?.let { it == 1 } }
    }

    fun updateBuzzerStatus(enabled: Boolean, consumer: Consumer<Ret>) {
        InstructionPayload.update(deviceFacade, COMMAND, ints(0, if (enabled) 1 else 0), TAG, consumer)
    }
}
