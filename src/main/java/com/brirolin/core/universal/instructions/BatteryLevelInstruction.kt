/*
 * Reads the device's battery state in one query: the reply's first integer is the power mode and
 * the second the charge level.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class BatteryLevelInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "BatteryLevelInstruction_"

        /** Read as (mode: 0 on battery, 1 charging, -1 no battery; level 0-100). */
        const val COMMAND = 0x0536
    }

    data class BatteryLevel(val mode: Int, val level: Int)

    fun current(consumer: Consumer<Resp<BatteryLevel>>) {
        InstructionPayload.query(deviceFacade, COMMAND, ints(0), TAG, consumer) { data ->
            val mode = intAt(data, 0) ?: return@query null
            // A reply with no mode parses to null. With a mode but no level, [1] gives mode 1
            // (charging) and level -1.
            BatteryLevel(mode, intAt(data, 1) ?: -1)
        }
    }
}
