/*
 * Draws a coloured dot under each calendar day that appears in dates. The calendar asks
 * shouldDecorate for every day and calls decorate for the matches.
 */
package com.galvovia.jscam.tuya.message

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class HaveEventDecorator(private val color: Int, private val dates: List<CalendarDay>) :
    DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay): Boolean {
        // This is a linear search of the list, matching by CalendarDay equality.
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {

        view.addSpan(
                CustomDotSpan(5F, 25F, color)
        )

    }
}
