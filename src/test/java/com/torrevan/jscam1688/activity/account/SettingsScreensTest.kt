/*
 * Starts each account-area screen directly with an intent, with BackendRule supplying a server,
 * and checks what the screen saves or opens. Several tests save Germany as the country first. Work
 * that finishes later is awaited with backend.waitFor, whose block yields null until the expected
 * view, request or value exists and then hands that value back.
 */
package com.torrevan.jscam1688.activity.account

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.aliyun.iot.ilop.startpage.list.main.countryselect.CountryListActivity
import com.blankj.utilcode.util.AppUtils
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.language.LanguageSettingActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Country list, language, about, the privacy page the EDP names. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule val backend = BackendRule()
    /**
     * A getter, so the application context is looked up on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun countryListSavesTheChosenCountry() {
        // Germany is saved first so the later JP and 81 can only come from the tap.
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        val activity = Robolectric.buildActivity(CountryListActivity::class.java, Intent(app, CountryListActivity::class.java)).setup().get()
        val list = activity.findViewById<ListView>(R.id.country_list)
        // Finds Japan's position by item value rather than a fixed index, so list order does not
        // matter.
        val japan = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Japan" }
        list.performItemClick(null, japan, japan.toLong())
        assertEquals("Japan", activity.findViewById<TextView>(R.id.tv_selected_country).text.toString())
        activity.findViewById<View>(R.id.btn_select_country).performClick()
        // The domain abbreviation and dialing code both come from the picked row, not from the
        // saved Germany.
        assertEquals("JP", MMKVUtils.loadCountry()?.domainAbbreviation)
        assertEquals("81", MMKVUtils.loadCountry()?.code)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun languageChoiceIsSavedAndTheAppRestartsAtSplash() {
        val activity = Robolectric.buildActivity(LanguageSettingActivity::class.java, Intent(app, LanguageSettingActivity::class.java)).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_languages)
        // Without a measure and layout pass the RecyclerView creates no view holders, and the
        // lookup at position 3 would return null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()   // Français
        // The choice is only applied after the confirm dialog's tv_sure is tapped.
        backend.waitFor { activity.window.decorView.findViewById<View>(R.id.tv_sure) }.performClick()
        assertEquals("fr", MMKVUtils.getLanguageCode())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // CLEAR_TASK means the restart replaces the whole task rather than stacking on this
        // screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aboutShowsTheVersionChecksForUpdatesAndReportsTheLogUpload() {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        assertEquals(AppUtils.getAppVersionName(), activity.findViewById<TextView>(R.id.tv_version).text.toString())
        // Waits until the version check request has reached the server before looking at the
        // update mark.
        backend.waitFor { backend.server.requests.takeIf { "/app/version/check" in it } }
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_new_update).visibility)

        activity.findViewById<View>(R.id.ll_upload_log).performClick()
        // Uploading the log asks first; the failure toast is awaited because it arrives after the
        // request.
        backend.waitFor { activity.window.decorView.findViewById<View>(R.id.tv_sure) }.performClick()
        assertEquals(activity.getString(R.string.upload_failed), backend.waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun theLoginScreenRefreshesTheEdpWhosePrivacyPageAboutOpens() {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        Robolectric.buildActivity(JsLoginActivity::class.java, Intent(app, JsLoginActivity::class.java)).setup()
        // The login screen fetches the EDP and stores it; its api_url must point at this test's
        // server.
        assertEquals(backend.server.baseUrl(), backend.waitFor { MMKVUtils.loadEDPService() }.api_url)

        val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        about.findViewById<View>(R.id.ll_priv).performClick()
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The privacy URL is the stored server address plus /static/app_privacy_link.
        assertEquals(backend.server.baseUrl() + "/static/app_privacy_link", page.getStringExtra("url"))
        assertTrue(AppStart.shownPage(page).contains("Privacy policy"))
    }
}
