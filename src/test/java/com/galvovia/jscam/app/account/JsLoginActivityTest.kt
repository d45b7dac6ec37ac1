/*
 * Drives the login screen against the local backend. A matching account and password must open
 * MainActivity, save the login and open exactly one server session. A wrong password must show the
 * server's own message and save nothing. The login button must follow whether the fields are
 * filled. The WeChat and Google buttons must answer with their not-available messages without
 * sending any login request. Each test builds the screen through openLogin, which saves a country
 * first.
 */
package com.galvovia.jscam.app.account

import android.view.View
import android.widget.CheckBox
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.EditTextView
import com.galvovia.jscam.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Login: e-mail and password against the backend, then the vendor logins, then the home screen. */
@RunWith(RobolectricTestRunner::class)
class JsLoginActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Saves Germany as the country before the screen is built, fills both fields and ticks the
     * check box, so only the account and password differ between tests.
     */
    private fun openLogin(account: String, password: String): JsLoginActivity {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        val activity = Robolectric.buildActivity(JsLoginActivity::class.java).setup().get()
        activity.findViewById<EditTextView>(R.id.etv_login_num).editText.setText(account)
        activity.findViewById<EditTextView>(R.id.etv_login_password).editText.setText(password)
        activity.findViewById<CheckBox>(R.id.check_box).isChecked = true
        return activity
    }

    @Test
    fun loginSavesTheLoginAndOpensHome() {
        // The account exists only in the test's server, with region "DE" to match the saved
        // country.
        backend.server.addAccount("amy@example.com", "Secret123", "DE")
        val activity = openLogin("amy@example.com", "Secret123")
        activity.findViewById<View>(R.id.tv_login_btn).performClick()

        // The login runs asynchronously, so waitFor polls until an activity has been started.
        val next = backend.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("amy@example.com", MMKVUtils.loadLoginData()?.js_account)
        // Exactly one session, so one click logs in once.
        assertEquals(1, backend.server.sessionCount("amy@example.com"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndEmptyFieldsKeepLoginOff() {
        backend.server.addAccount("amy@example.com", "Secret123", "DE")
        val activity = openLogin("amy@example.com", "wrong-one")
        activity.findViewById<View>(R.id.tv_login_btn).performClick()
        // The toast text is the server's own message, and after the failure no login data is
        // stored.
        assertEquals("Incorrect account or password", backend.waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(MMKVUtils.loadLoginData())

        // Emptying the password disables the button, and any character enables it again.
        activity.findViewById<EditTextView>(R.id.etv_login_password).editText.setText("")
        assertFalse(activity.findViewById<View>(R.id.tv_login_btn).isEnabled)
        activity.findViewById<EditTextView>(R.id.etv_login_password).editText.setText("x")
        assertTrue(activity.findViewById<View>(R.id.tv_login_btn).isEnabled)
    }

    @Test
    fun weChatAndGoogleSignInAnswerNotAvailable() {
        // Empty fields, so any request to /app/user/login could only come from the WeChat or
        // Google buttons.
        val activity = openLogin("", "")
        activity.findViewById<View>(R.id.btn_wechat_login).performClick()
        assertEquals(activity.getString(com.example.tuyauilib.R.string.no_wechat_client), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.btn_google_login).performClick()
        assertEquals(activity.getString(R.string.not_support_google_service), backend.waitFor { ShadowToast.getTextOfLatestToast() })
        // Searches every request the server received, so a login sent from either button would
        // fail the test.
        assertFalse(backend.server.requests.any { it.startsWith("/app/user/login") })
    }
}
