package com.brirolin.base.toolkit

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Stand-in for the vendor toolkit's DateUtil (not served): day strings and time texts. */
object DateUtil {
    private fun format(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Today as "yyyy-MM-dd". */
    @JvmStatic
    fun getTodayDate(): String = getOldDate(0)

    /** The day [offset] days from today (negative: before) as "yyyy-MM-dd". */
    @JvmStatic
    fun getOldDate(offset: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, offset)
        return format("yyyy-MM-dd", c.timeInMillis)
    }

    @JvmStatic
    fun getStrToTime(time: Long): String = format("yyyy-MM-dd HH:mm:ss", time)

    @JvmStatic
    fun getStrToTimeWithMs(time: Long): String = format("yyyy-MM-dd HH:mm:ss.SSS", time)
}
