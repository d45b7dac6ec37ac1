/*
 * Formats an epoch-seconds time as a clock string in the default time zone, following the device's
 * 12/24-hour setting.
 */
package com.calverex.smart.ipc.camera.cloudtool.extension

import android.content.Context
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

fun timeFormat(time: Int, context: Context?, devId: String?): String {
    val is24Format = "24" == Settings.System.getString(
        context?.contentResolver,
        Settings.System.TIME_12_24
    )
    return try {
        // Only a setting of exactly "24" picks HH:mm:ss; anything else, including a missing value,
        // gives 12-hour time with an AM/PM marker.
        val format = if (is24Format) "HH:mm:ss" else "hh:mm:ss a"
        val formats = SimpleDateFormat(format)
        formats.timeZone = TimeZone.getDefault()
        // The time is epoch seconds and Date takes milliseconds, so 1700 becomes 1700000.
        formats.format(Date(time.toLong() * 1000))
    }catch (e:Exception){
        ""
    }


}
