package com.galvovia.jscam.backend

import org.junit.rules.ExternalResource
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Runs a test in a time zone where it is now about midday: the default time zone becomes the fixed offset from UTC
 * at which the time now is 12:00 (to the minute), and the zone before comes back after the test. The app and the
 * stand-in clouds take "today" from the default zone, so what a test puts minutes or hours before now falls on
 * today, and a day before on yesterday, whatever the hour the tests run at.
 */
class MiddayTimeZone : ExternalResource() {
    private lateinit var before: TimeZone

    override fun before() {
        before = TimeZone.getDefault()
        val minuteOfDay = System.currentTimeMillis() / 60_000 % (24 * 60)
        val offset = 12 * 60 - minuteOfDay // within (-12 h, +12 h]
        val id = String.format(Locale.US, "GMT%s%02d:%02d", if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)
        TimeZone.setDefault(TimeZone.getTimeZone(id))
    }

    override fun after() = TimeZone.setDefault(before)
}
