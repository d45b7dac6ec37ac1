package com.torrevan.jscam1688.activity.account

import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.launch
import com.aliyun.iot.ilop.demo.AppStart.open
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.fragment.DevicePageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start, from the launcher the manifest declares: agreement on first run, then login, home once logged in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunAgreesThenLogsIn() {
        val agreement = open(launch(), UserAgreeActivity::class.java)
        agreement.findViewById<View>(R.id.tv_js_login).performClick()
        assertEquals(JsLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(MMKV.defaultMMKV().decodeBool("isUserAgree"))
        assertTrue(agreement.isFinishing)
        // Agreed, no token: the next start goes straight to login.
        assertEquals(JsLoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val agreement = open(launch(), UserAgreeActivity::class.java)
        agreement.findViewById<View>(R.id.tv_privacy_policy).performClick()
        val privacy = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        assertEquals(MMKVUtils.getAppPrivacyLink(), privacy.getStringExtra("url"))
        agreement.findViewById<View>(R.id.tv_user_agreement).performClick()
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("url")!!.startsWith(MMKVUtils.getH5Host()))
    }

    @Test
    fun loggedInStartGoesHome() {
        val home = open(AppStart.loginToHome(), MainActivity::class.java)
        settle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.any { it is DevicePageFragment })
        // The saved token takes the next start from the launcher straight home.
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun pushIntentsGoHomeWithTheirExtras() {
        AppStart.loginToHome()
        val tuya = launch { putExtra("devId", "tuya1"); putExtra("timestamp", "123") }
        assertEquals(MainActivity::class.java.name, tuya.component!!.className)
        assertEquals("tuya1", tuya.getStringExtra("devId"))
        assertEquals("123", tuya.getStringExtra("timestamp"))
        val brirolin = launch { putExtra("devIdBrirolin", "ABCDEFGH1234"); putExtra("startTimeBrirolin", 5L) }
        assertEquals(MainActivity::class.java.name, brirolin.component!!.className)
        assertEquals("ABCDEFGH1234", brirolin.getStringExtra("devIdBrirolin"))
        assertEquals(5L, brirolin.getLongExtra("startTimeBrirolin", 0L))
    }
}
