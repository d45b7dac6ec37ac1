/*
 * Reads the device's cruise ability and its cruise tracks through InstructionPayload queries. Each
 * query sends channel 0 and turns the reply's integers into a data class.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class CruiseInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "CruiseInstruction_"

        /** Cruise ability, read as (supported, preset count). */
        const val COMMAND_ABILITY = 0x0552

        /** Cruise tracks, read as (enabled, count, then each track number). */
        const val COMMAND_ALL = 0x0556
    }

    data class Ability(val supported: Boolean, val presetCount: Int)

    data class CruiseTrackResp(val enabled: Boolean, val tracks: List<Int>)

    fun ability(consumer: Consumer<Resp<Ability>>) {
        InstructionPayload.query(deviceFacade, COMMAND_ABILITY, ints(0), TAG, consumer) { data ->
            val supported = intAt(data, 0) ?: return@query null
            // Only 1 means supported; a missing preset count reads as 0.
            Ability(supported == 1, intAt(data, 1) ?: 0)
        }
    }

    fun all(consumer: Consumer<Resp<CruiseTrackResp>>) {
        InstructionPayload.query(deviceFacade, COMMAND_ALL, ints(0), TAG, consumer) { data ->
            val enabled = intAt(data, 0) ?: return@query null
            val count = intAt(data, 1) ?: 0
            // Track numbers follow the enabled flag and the count, so [1, 3, 10, 11, 12] gives
            // enabled with tracks 10, 11 and 12. Positions for which intAt gives null are dropped,
            // so a short reply yields fewer tracks than the count.
            CruiseTrackResp(enabled == 1, (0 until count).mapNotNull { intAt(data, 2 + it) })
        }
    }
}
