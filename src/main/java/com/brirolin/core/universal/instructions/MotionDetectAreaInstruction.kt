/*
 * Reads and writes motion detection together with its zone for channel 0, packing the rects after
 * five header ints and parsing them back from the same layout.
 */
package com.brirolin.core.universal.instructions

import androidx.core.util.Consumer

import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.InstructionPayload.intAt
import com.brirolin.core.universal.instructions.InstructionPayload.ints

class MotionDetectAreaInstruction(private val deviceFacade: DeviceFacade) {
    companion object {
        const val TAG = "MotionDetectAreaInstruction_"

        /**
         * Written as (channel, enabled, hasZone, areaType, count, then left, top, width, height of
         * each rect); read back with COMMAND + 2.
         */
        const val COMMAND = 0x0514
    }

    enum class MotionaDetectAreaType(val type: Int) {
        FULL(0),
        RECTS(1)
    }

    /** Coordinates relative to the picture: 10000 is its full width (10001 its full height). */
    data class Rect(val left: Int, val top: Int, val width: Int, val height: Int)

    data class MotionDetectArea(
        var enabled: Boolean,
        var hasZone: Boolean,
        var areaType: MotionaDetectAreaType,
        var rects: List<Rect>?
    )

    /**
     * A reply without the count int (under 20 bytes) is error -2; the other header fields are
     * taken as they come, with 1 meaning true and an unknown area type read as FULL.
     */
    fun current(consumer: Consumer<Resp<MotionDetectArea>>) {
        InstructionPayload.query(deviceFacade, COMMAND + 2, ints(0), TAG, consumer) { data ->
            val count = intAt(data, 4) ?: return@query null
            // Rect i starts at int 5 + i * 4, so rect 0 is ints 5 to 8 and rect 1 ints 9 to 12. A
            // rect whose height int is missing is dropped, so a count larger than the reply holds
            // yields fewer rects; when the height is present the three ints before it are too, so
            // the !! calls cannot fail.
            val rects = (0 until count).mapNotNull { i ->
                val base = 5 + i * 4
                val height = intAt(data, base + 3) ?: return@mapNotNull null
                Rect(intAt(data, base)!!, intAt(data, base + 1)!!, intAt(data, base + 2)!!, height)
            }
            MotionDetectArea(
                intAt(data, 1) == 1,
                intAt(data, 2) == 1,
                MotionaDetectAreaType.values().firstOrNull { it.type == intAt(data, 3) } ?: MotionaDetectAreaType.FULL,
                rects
            )
        }
    }

    fun update(area: MotionDetectArea, consumer: Consumer<Ret>) {
        // A null rect list is sent as count 0; one rect gives nine ints, 36 bytes.
        val rects = area.rects ?: emptyList()
        val values = mutableListOf(
            0, if (area.enabled) 1 else 0, if (area.hasZone) 1 else 0, area.areaType.type, rects.size
        )
        rects.forEach { values.addAll(listOf(it.left, it.top, it.width, it.height)) }
        InstructionPayload.update(deviceFacade, COMMAND, ints(*values.toIntArray()), TAG, consumer)
    }
}
