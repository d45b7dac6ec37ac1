/*
 * Runs the two network-test screens and the screen-settings save after binding against the
 * BackendRule server. Setup points brirolin.ping.host at the loopback address, stores download and
 * upload links that lead to that server, and binds TG-1 with HomeNet. Each network test sets what
 * the phone reports through Robolectric shadows, opens its screen and steps the main looper with
 * runUntil until the result panel appears. It then checks the status text, the parsed speeds and
 * the paths the server recorded.
 */
package com.galvovia.jscam.brirolin.setting

import com.galvovia.jscam.backend.bindCamera
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.bean.EDPData
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.google.gson.Gson
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** The network tests on this machine only, and the free AI trial offer after binding answering not available. */
@RunWith(RobolectricTestRunner::class)
class BrirolinNetworkAndGiftTest {
    @get:Rule val backend = BackendRule()
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        System.setProperty("brirolin.ping.host", "127.0.0.1")
        MMKV.initialize(app)
        DialogX.init(app)
        val b = backend.server.baseUrl()
        // Both links are built from the server's base URL, so the tests can check that /static/dl
        // and /static/up were requested.
        MMKVUtils.saveEDPService(Gson().fromJson("""{"static_links":{"network_test_file_download_url":"$b/static/dl","network_test_post_url":"$b/static/up"}}""", EDPData::class.java))
        // HomeNet is also the SSID that the check-network test gives the phone's Wi-Fi.
        bindCamera("TG-1", "Door", "HomeNet")
    }

    /**
     * Clears the property so that tests in other classes do not inherit the loopback host. .let {
     * } makes the expression return Unit, because clearProperty returns the old String and JUnit
     * needs a void method.
     */
    @After
    fun tearDown() = System.clearProperty("brirolin.ping.host").let { }

    /** Runs the main looper with its clock until [done] holds. */
    private fun runUntil(done: () -> Boolean) {
        // The 30 s deadline is real time. Each pass advances the looper's clock by 500 ms and then
        // sleeps 20 ms of real time so that work on other threads can progress. A screen that
        // never finishes fails with an error instead of hanging the run.
        val end = System.currentTimeMillis() + 30000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /**
     * The cl_tested panel becoming visible is the signal that both network tests wait for.
     */
    private fun tested(activity: Activity) = activity.findViewById<View>(R.id.cl_tested).visibility == View.VISIBLE

    /** The speed a text shows ("123 KB/s ↓"). */
    private fun speed(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString().substringBefore(" KB/s").toInt()

    @Test
    fun wifiTestReachesThisMachineAndShowsTheResult() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Only the Wi-Fi transport is added to the active network's capabilities; the rest keep
        // their defaults.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val screen = Robolectric.buildActivity(WifiTestActivity::class.java, Intent(app, WifiTestActivity::class.java)).setup().get()
        runUntil { tested(screen) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_progress1_success).visibility)
        assertEquals(app.getString(R.string.network_good), screen.findViewById<TextView>(R.id.tv_network_status).text.toString())
        assertTrue(speed(screen, R.id.tv_upload_speed) > 0)
        // The download must beat 50 KB/s, while the upload only has to be positive. For example,
        // "123 KB/s ↓" parses to 123; text without " KB/s" is kept whole and toInt throws.
        assertTrue(speed(screen, R.id.tv_download_speed) > 50)
        assertTrue(backend.server.requests.containsAll(listOf("/static/up", "/static/dl")))
    }

    @Test
    fun checkNetworkComparesTheCameraWifiAndMeasuresTheDownload() {
        // Android reports the connected SSID only with location permission granted and location
        // enabled, so both are set before the SSID.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        val intent = Intent(app, CheckNetworkActivity::class.java).putExtra("devId", "TG-1").putExtra("deviceType", 2)
        val screen = Robolectric.buildActivity(CheckNetworkActivity::class.java, intent).setup().get()
        runUntil { tested(screen) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_progress2_success).visibility)
        assertEquals(app.getString(R.string.network_good), screen.findViewById<TextView>(R.id.tv_network_status).text.toString())
        assertTrue(speed(screen, R.id.tv_average_speed) > 50)
        assertTrue("/static/dl" in backend.server.requests)
    }

    @Test
    fun freeAiTrialAfterBindingIsNotAvailableAndHomeOpens() {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        val intent = Intent(app, BrirolinScreenSettingsActivity::class.java).putExtra("devId", "TG-1").putExtra("fromBindSuccess", true)
        val screen = Robolectric.buildActivity(BrirolinScreenSettingsActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.abv_screen_settings).findViewById<View>(R.id.tv_save).performClick()
        // MainActivity may be started from the activity or from the application context, so the
        // start is taken from whichever shadow recorded one.
        val next = backend.waitFor { shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The trial-package endpoint must have been requested, even though the offer is not
        // available.
        assertTrue("/app/ai/experience-package" in backend.server.requests)
    }
}
