// Stand-in for the vendor toolkit helpers (com.brirolin.base.toolkit, not served): view, time and
// thread extensions the brirolin screens and SDK parts call.
@file:JvmName("Toolkit")

package com.brirolin.base.toolkit

import android.os.Handler
import android.os.Looper
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [block] on the main thread: at once when already there, else posted. */
fun ui(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.onClicked(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** An object's identity as hex, for logs. */
fun address(any: Any?): String = if (any == null) "null" else Integer.toHexString(System.identityHashCode(any))

@JvmName("addressOf")
fun Any.address(): String = address(this)

val Any.address: String get() = address(this)

private fun format(pattern: String, time: Long, timeZone: TimeZone): String =
    SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }.format(Date(time))

/** Millisecond time as "yyyy-MM-dd HH:mm:ss". */
fun asTime(time: Long, timeZone: TimeZone = TimeZone.getDefault()): String = format("yyyy-MM-dd HH:mm:ss", time, timeZone)

@JvmName("longAsTime")
fun Long.asTime(timeZone: TimeZone = TimeZone.getDefault()): String = asTime(this, timeZone)

fun asTimeWithoutDate(time: Long): String = format("HH:mm:ss", time, TimeZone.getDefault())

fun asTimeMsWithoutDate(time: Long): String = format("HH:mm:ss.SSS", time, TimeZone.getDefault())

@JvmName("longAsTimeWithoutDate")
fun Long.asTimeWithoutDate(): String = asTimeWithoutDate(this)

@JvmName("longAsTimeMsWithoutDate")
fun Long.asTimeMsWithoutDate(): String = asTimeMsWithoutDate(this)
