package com.torrevan.jscam1688.activity.account

import android.content.Intent
import android.util.Base64
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.launch
import com.aliyun.iot.ilop.demo.AppStart.open
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import com.galvovia.jscam.backend.resetAppWideState
import com.torrevan.jscam1688.activity.event.EventPhotoActivity
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.fragment.DevicePageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** The start, from the launcher the manifest declares: agreement on first run, then login, home once logged in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun leaveWhatEarlierTestsLeft() = resetAppWideState()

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
        // Before login no service configuration is loaded: the privacy link falls back to the app's H5 host.
        assertTrue(privacy.getStringExtra("url")!!.startsWith(MMKVUtils.getH5Host() + "/app/viseecam/user/privacy"))
        assertTrue(AppStart.shownPage(privacy).contains("Privacy policy"))
        agreement.findViewById<View>(R.id.tv_user_agreement).performClick()
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("url")!!.startsWith(MMKVUtils.getH5Host()))
        assertTrue(AppStart.shownPage(terms).contains("User agreement"))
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

    /** Each kind of push opens home with its extras, and home opens the screen it names (fresh events: live view or picture). */
    @Test
    fun pushIntentsOpenTheScreensTheyName() {
        AppStart.loginToHome()
        DeviceCloud.bind("ABCDEFGH1234", "Porch")
        val now = System.currentTimeMillis()
        fun opened(home: Intent): Intent {
            Thread.sleep(250) // a later click, not a double one (taps within 200 ms are dropped)
            open(home, MainActivity::class.java)
            var next: Intent? = null
            settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            return next!!
        }
        // OPPO and Xiaomi clicks come through the launcher, which hands their extras on.
        val tuya = opened(launch { putExtra("devId", "tuya1"); putExtra("timestamp", "$now") })
        assertEquals(TuyaPlayLiveActivity::class.java.name, tuya.component!!.className)
        assertEquals("tuya1", tuya.getStringExtra("deviceId"))
        val brirolin = opened(launch {
            putExtra("devIdBrirolin", "ABCDEFGH1234"); putExtra("startTimeBrirolin", now); putExtra("picUrlBrirolin", "http://127.0.0.1:1/p.jpg")
        })
        assertEquals(EventPhotoActivity::class.java.name, brirolin.component!!.className)
        assertEquals("http://127.0.0.1:1/p.jpg", brirolin.getStringExtra("imageUrl"))
        // vivo and Huawei clicks open home directly with a message-centre link.
        val link = { id: String -> "link=" + URLEncoder.encode("app://messageCenter?devId=$id", "UTF-8") + "&ts=$now" }
        val vivo = opened(Intent(app, MainActivity::class.java).putExtra("skipContent", link("tuya2")))
        assertEquals("tuya2", vivo.getStringExtra("deviceId"))
        val huawei = opened(Intent(app, MainActivity::class.java).putExtra("hw_link", Base64.encodeToString(link("tuya3").toByteArray(), Base64.NO_WRAP)))
        assertEquals(TuyaPlayLiveActivity::class.java.name, huawei.component!!.className)
        assertEquals("tuya3", huawei.getStringExtra("deviceId"))
    }
}
