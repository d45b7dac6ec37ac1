/*
 * Hosts the message page fragment in a bare activity under Robolectric and checks that the first
 * cell of its day picker shows today's month and day and is the selected one.
 */
package com.torrevan.jscam1688.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.iot.demo.R
import com.vivekkaushik.datepicker.DatePickerTimeline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The message page: its day picker starts today, with today active. */
@RunWith(RobolectricTestRunner::class)
class MessagePageTest {
    @Test
    fun dayPickerStartsTodayWithTodayActive() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessagePageFragment()).commitNow()
        // The picker's first child is taken as the row of day cells, and that row's first child as
        // the earliest day; either cast fails if the layout nests differently.
        val row = host.findViewById<DatePickerTimeline>(R.id.time_pick).getChildAt(0) as ViewGroup
        val first = row.getChildAt(0) as TextView
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1: 5 March must read "3/5", with no zero
        // padding.
        assertEquals("${today.get(Calendar.MONTH) + 1}/${today.get(Calendar.DAY_OF_MONTH)}", first.text.toString())
        assertTrue(first.isSelected)
    }
}
