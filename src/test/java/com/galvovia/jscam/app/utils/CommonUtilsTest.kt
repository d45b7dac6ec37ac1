/*
 * Checks CommonUtils helpers with fixed inputs: query decoding for push payloads, the email and
 * password rules, the MD5 hex form, emoji detection, device id kinds from scanned codes, a bit
 * value of the Wi-Fi band, and the cruise time window.
 */
package com.galvovia.jscam.app.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the login, push, scan and cruise screens rest on. */
@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun pushPayloadDecodesToLinkAndTimestamp() {
        // The link value is percent-encoded, so decoding gives back the full link with its own
        // query; input with no key=value pair gives no link entry.
        val map = CommonUtils.decodeUrl("link=tuyaSmart%3A%2F%2FmessageCenter%3FdevId%3Dabc123&ts=1700000000")
        assertEquals("tuyaSmart://messageCenter?devId=abc123", map["link"])
        assertEquals("1700000000", map["ts"])
        assertEquals(null, CommonUtils.decodeUrl("nothing")["link"])
    }

    @Test
    fun accountRules() {
        assertTrue(CommonUtils.isValidEmail("a.b@mail.example"))
        assertFalse(CommonUtils.isValidEmail("13800138000"))
        assertTrue(CommonUtils.isValidPassword("abc123"))
        assertFalse(CommonUtils.isValidPassword("abcdef"))
        assertFalse(CommonUtils.isValidPassword("a1"))
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CommonUtils.getMD5String("123456"))
        assertTrue(CommonUtils.containsEmoji("cam\uD83D\uDE00"))
        assertFalse(CommonUtils.containsEmoji("客厅 cam 1"))
    }

    @Test
    fun scannedCodeKinds() {
        assertTrue(CommonUtils.isBrirolinDevId("ABCD12345678"))
        assertFalse(CommonUtils.isBrirolinDevId("6c0a1b2c3d4e5f6a7b8c9d"))
        // A 27-character id that begins with a 12-character id passes as 4G, while the
        // 12-character id alone does not.
        assertTrue(CommonUtils.isBrirolin4GDevId("ABCD12345678860123456789012"))
        assertFalse(CommonUtils.isBrirolin4GDevId("ABCD12345678"))
        assertTrue(CommonUtils.isDualBandWifiTuya(0b100))
        assertFalse(CommonUtils.isDualBandWifiTuya(0b011))
    }

    @Test
    fun cruiseWindowReadsBackFromItsJson() {
        // Hours and minutes come back as numbers, so "10:05" gives 5, not "05".
        assertEquals(listOf(8 to 30, 10 to 5), CommonUtils.splitCruiseTime("""{"t_start":"08:30","t_end":"10:05"}"""))
        val (start, end) = CommonUtils.getTwoHourByCalendar()
        // The window is two hours long and wraps at midnight: a start hour of 23 gives (23 + 2) %
        // 24 = 1.
        assertEquals((start.first + 2) % 24, end.first)
        assertEquals("05", CommonUtils.padZero(5))
    }
}
