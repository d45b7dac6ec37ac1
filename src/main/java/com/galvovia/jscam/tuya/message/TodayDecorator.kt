/*
 * Colours the label of the current date with the app's primary colour. Both the date and the
 * colour are fixed when the decorator is constructed, so the highlighted day does not change while
 * this instance lives.
 */
package com.galvovia.jscam.tuya.message

import android.content.Context
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.aliyun.iot.demo.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class TodayDecorator(context: Context) : DayViewDecorator {
    private val color: Int
    private val today: CalendarDay

    init {
        today = CalendarDay.today()
        color = ContextCompat.getColor(context, R.color.primaryColor)

    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Matches only the date captured at construction.
        return day == today
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(
                ForegroundColorSpan(color)
        )
    }
}
