/*
 * Reads and writes the device's battery strategy, which is a default mode, a record duration and
 * time plans that each set a mode, as flat integer lists through InstructionPayload. update writes
 * with COMMAND and current reads with COMMAND + 2. Both use the same layout, with the channel, 0
 * here, in front.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class BatteryStrategyInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "BatteryStrategyInstruction_"

        /**
         * Written as (channel, mode, record duration in seconds, plan count, then start hour, start minute,
         * end hour, end minute and mode of each plan); read back with COMMAND + 2.
         */
        const val COMMAND = 0x0530
    }

    enum class StrategyMode(val mode: Int) {
        POWERSAVING(0),
        PERFORMANCE_FIRST(1)
    }

    /** An hour and minute of the day. */
    data class PlanTime(var hour: Byte, var minute: Byte)

    /** A time window in which [mode] applies. */
    data class BatteryStrategyPlan(val from: PlanTime, val to: PlanTime, val mode: StrategyMode)

    data class BatteryStrategy(
        val mode: StrategyMode,
        val recordDuration: Int,
        val plans: List<BatteryStrategyPlan>
    )

    /**
     * Maps a wire value to its mode; an unknown value or null gives null.
     */
    private fun modeOf(value: Int?): StrategyMode? = StrategyMode.values().firstOrNull { it.mode == value }

    fun current(consumer: Consumer<Resp<BatteryStrategy>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            val mode = modeOf(intAt(data, 1)) ?: return@query null
            val count = intAt(data, 3) ?: 0
            val plans = (0 until count).mapNotNull { i ->
                val base = 4 + i * 5
                val planMode = modeOf(intAt(data, base + 4)) ?: return@mapNotNull null
                BatteryStrategyPlan(
                    PlanTime(intAt(data, base)!!.toByte(), intAt(data, base + 1)!!.toByte()),
                    PlanTime(intAt(data, base + 2)!!.toByte(), intAt(data, base + 3)!!.toByte()), planMode
                )
            }
            BatteryStrategy(mode, intAt(data, 2) ?: 0, plans)
        }
    }

    fun update(strategy: BatteryStrategy, consumer: Consumer<Ret>) {
        // The written list mirrors the read layout, so a strategy read back has the same fields as
        // the one written.
        val values = mutableListOf(0, strategy.mode.mode, strategy.recordDuration, strategy.plans.size)
        strategy.plans.forEach {
            values.addAll(listOf(it.from.hour.toInt(), it.from.minute.toInt(), it.to.hour.toInt(), it.to.minute.toInt(), it.mode.mode))
        }
        InstructionPayload.update(deviceFacade, COMMAND, ints(*values.toIntArray()), TAG, consumer)
    }
}
