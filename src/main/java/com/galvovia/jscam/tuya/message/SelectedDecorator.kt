/*
 * Gives one chosen calendar day the selector background. The day is held in a mutable field that
 * setCalendarDay can replace, and the drawable is loaded once, in init. Replacing the day only
 * changes which day later decorator passes match; it does not itself redraw any cells.
 */
package com.galvovia.jscam.tuya.message

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.aliyun.iot.demo.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class SelectedDecorator(context: Context, calendarDay: CalendarDay) :
    DayViewDecorator {
    private var calendarDay: CalendarDay
    private val drawable: Drawable

    init {
        this.calendarDay = calendarDay
        // The !! throws during construction if the selector drawable cannot be resolved.
        drawable =
            ContextCompat.getDrawable(context, R.drawable.calendar_date_selector)!!
    }

    fun getCalendarDay(): CalendarDay {
        return calendarDay
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Only the one stored day matches, using CalendarDay equality.
        return day == calendarDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(drawable)
    }

    fun setCalendarDay(calendarDay: CalendarDay) {
        this.calendarDay = calendarDay
    }
}
