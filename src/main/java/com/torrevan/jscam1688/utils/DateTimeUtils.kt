package com.torrevan.jscam1688.utils

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time helpers in the phone's time zone. Times are milliseconds unless a name says Int
 * (seconds). Day strings are "yyyy-MM-dd"; a DateInfo month is 1-based.
 */
object DateTimeUtils {

    data class DateInfo(val year: Int, val month: Int, val day: Int)

    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    fun getTimeMillion(time: Long): String = format("yyyy-MM-dd HH:mm:ss", time)

    fun getTimeMillion(time: Int): String = getTimeMillion(time.toLong() * 1000)

    fun getPreciseTimeFormat(time: Long): String = format("yyyy-MM-dd HH:mm:ss", time)

    /** A name for a file: no separators. */
    fun getTimeFormat(time: Long): String = format("yyyyMMdd_HHmmss", time)

    fun getDayString(time: Long): String = format("yyyy-MM-dd", time)

    fun getCalendarString(calendar: Calendar): String = format("yyyy-MM-dd", calendar.timeInMillis)

    fun getTodayTime(time: Long): String = format("HH:mm:ss", time)

    fun getTodayHour(time: Long): String = format("HH", time)

    /** Seconds of a millisecond time. */
    fun getTimeInt(time: Long): Int = (time / 1000).toInt()

    fun getCurrentTimestamp(): String = System.currentTimeMillis().toString()

    /** Offset of the phone's zone from UTC, as "+08:00". */
    fun getCurrentTimeId(): String {
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offset < 0) "-" else "+"
        val abs = Math.abs(offset)
        return String.format(Locale.US, "%s%02d:%02d", sign, abs / 60, abs % 60)
    }

    fun getCurrentZoneId(): String = TimeZone.getDefault().id

    /** First millisecond of the day of [calendar]. */
    fun getStartTime(calendar: Calendar): Long {
        val c = calendar.clone() as Calendar
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /** Last millisecond of the day of [calendar]. */
    fun getEndTime(calendar: Calendar): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = getStartTime(calendar)
        c.add(Calendar.DAY_OF_MONTH, 1)
        return c.timeInMillis - 1
    }

    fun getStartTime(date: Date): Long = getStartTime(Calendar.getInstance().apply { time = date })

    fun getEndTime(date: Date): Long = getEndTime(Calendar.getInstance().apply { time = date })

    fun getTodayStartTime(): Long = getStartTime(Calendar.getInstance())

    val todayStartTime: Long
        @JvmName("todayStartTimeValue") get() = getTodayStartTime()

    fun getTodayEndTime(): Long = getEndTime(Calendar.getInstance())

    fun getYesterdayStartTime(): Long =
        getStartTime(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })

    /** Start of the next day after [time], in seconds. */
    fun getTodayEndInt(time: Long): Int = ((getEndTime(Date(time)) + 1) / 1000).toInt()

    /** "yyyy-MM-dd" (month and day may be unpadded) to a calendar day; throws on other text. */
    fun getCalendarDay(day: String): CalendarDay {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day)
            ?: throw IllegalArgumentException("not a day: $day")
        return CalendarDay.from(date)
    }

    fun getTodayDateInfo(): DateInfo = getDateCertainDaysAgo(0)

    fun getDateCertainDaysAgo(days: Int): DateInfo {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, -days)
        return DateInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    fun isLeapYear(year: Int): Boolean = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
}
