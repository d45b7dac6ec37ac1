package com.torrevan.jscam1688.utils

import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Day bounds and day strings the playback and message screens query with. */
@RunWith(RobolectricTestRunner::class)
class DateTimeUtilsTest {
    private fun at(y: Int, m: Int, d: Int, h: Int, min: Int) = Calendar.getInstance().apply { clear(); set(y, m, d, h, min) }

    @Test
    fun dayBoundsCoverTheWholeDay() {
        val noon = at(2024, Calendar.MARCH, 5, 12, 30)
        val start = DateTimeUtils.getStartTime(noon)
        val end = DateTimeUtils.getEndTime(noon)
        assertEquals(at(2024, Calendar.MARCH, 5, 0, 0).timeInMillis, start)
        assertEquals(at(2024, Calendar.MARCH, 6, 0, 0).timeInMillis - 1, end)
        assertEquals("2024-03-05", DateTimeUtils.getDayString(end))
        // playback of a day runs up to the next day's first second
        assertEquals(((end + 1) / 1000).toInt(), DateTimeUtils.getTodayEndInt(noon.timeInMillis))
        // the day selector of the first commit gives the same start
        assertEquals(start, DaySelectorAdapter.DayInfo(noon.timeInMillis, false, false).getDayStartAndEndTimestamp().first)
    }

    @Test
    fun dayStringsAndCalendarDays() {
        val day = DateTimeUtils.getCalendarDay("2024-3-5")
        assertEquals(listOf(2024, Calendar.MARCH, 5), listOf(day.year, day.month, day.day))
        assertTrue(DateTimeUtils.isLeapYear(2024))
        assertFalse(DateTimeUtils.isLeapYear(2100))
        val today = DateTimeUtils.getTodayDateInfo()
        val c = Calendar.getInstance()
        assertEquals(DateTimeUtils.DateInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)), today)
    }
}
