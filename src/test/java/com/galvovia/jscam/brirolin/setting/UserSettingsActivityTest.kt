/*
 * Exercises UserSettingsActivity against the BackendRule server. Setup stores a country, creates
 * an account, logs it in and saves that login and the cached account to MMKV. Each test then opens
 * the screen, clicks one item, confirms its dialog where there is one, and asserts on the server,
 * MMKV, started intents and toasts. The helpers poll through backend.waitFor. confirm finds the
 * dialog's sure button in the decor view, and loginStarted waits for an intent to JsLoginActivity
 * started from either the activity or the application.
 */
package com.galvovia.jscam.brirolin.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.account.JsResetPasswordActivity
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.EditTextView
import com.galvovia.jscam.backend.BackendRule
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen of the user page: change the password, sign out, delete the account, clear the cache, check for updates. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsActivityTest {
    @get:Rule val backend = BackendRule()
    /**
     * This is a getter, so the application context is fetched at each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set in logIn and read by the delete-account test for its uid and random password.
     */
    private lateinit var login: Data

    @Before
    fun logIn() {
        // The saved country has code 49 and domain DE. The account below is created in the DE
        // region, and the delete test logs in with code 49.
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        backend.server.addAccount("amy@example.com", "Secret123", "DE")
        login = Gson().fromJson(backend.server.logIn("amy@example.com", "phone"), Data::class.java)
        MMKVUtils.saveLoginData(login)
        // The cached account is expected back later as the prefilled, disabled number on the
        // reset-password screen.
        MMKVUtils.saveCacheAccount("amy@example.com")
    }

    /**
     * setup() runs create, start and resume, so the returned screen is ready for clicks.
     */
    private fun open() = Robolectric.buildActivity(UserSettingsActivity::class.java, Intent(app, UserSettingsActivity::class.java)).setup().get()

    private fun confirm(activity: Activity) =
        backend.waitFor { activity.window.decorView.findViewById<View>(R.id.tv_sure) }.performClick()

    /**
     * The login intent may be started from the activity or through the application, so both queues
     * are checked. nextStartedActivity removes the intent it returns.
     */
    private fun loginStarted(from: Activity) = backend.waitFor {
        (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
            ?.takeIf { it.component?.className == JsLoginActivity::class.java.name }
    }

    @Test
    fun changePasswordWithTheCodeAsksToLogInAgain() {
        val settings = open()
        settings.findViewById<View>(R.id.item_reset_password).performClick()
        // The reset item starts its screen directly. Its intent is taken from the activity's queue
        // and used to build that screen.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(JsResetPasswordActivity::class.java.name, intent.component?.className)
        val reset = Robolectric.buildActivity(JsResetPasswordActivity::class.java, intent).setup().get()
        val num = reset.findViewById<EditTextView>(R.id.etv_reset_pwd_num).editText
        assertEquals("amy@example.com", num.text.toString())
        assertFalse(num.isEnabled)

        val verify = reset.findViewById<EditTextView>(R.id.etv_reset_pwd_verify)
        verify.tvSendVerifyCode.performClick()
        // After the send click, the code for the RESET_PASSWORD purpose is read from the server.
        // It is awaited because sending is asynchronous.
        verify.editText.setText(backend.waitFor { backend.server.verifyCode("amy@example.com", "RESET_PASSWORD") })
        reset.findViewById<EditTextView>(R.id.etv_reset_pwd_password).editText.setText("NewPass456")
        reset.findViewById<TextView>(R.id.tv_reset_pwd_btn).performClick()

        val next = loginStarted(reset)
        // The flags are masked with FLAG_ACTIVITY_CLEAR_TASK; a nonzero result means the login
        // screen clears the task.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(backend.server.checkPassword("amy@example.com", "NewPass456"))
        // After the change, the account has no sessions left and no stored login, so it must sign
        // in again.
        assertEquals(0, backend.server.sessionCount("amy@example.com"))
        assertNull(MMKVUtils.loadLoginData())
        assertEquals(app.getString(R.string.please_log_in_again), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signOutEndsTheSessionAndOpensLogin() {
        val settings = open()
        settings.findViewById<View>(R.id.tv_sign_out).performClick()
        confirm(settings)
        assertTrue(loginStarted(settings).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(0, backend.server.sessionCount("amy@example.com"))
        assertNull(MMKVUtils.loadLoginData())
    }

    @Test
    fun deleteAccountRemovesItAndOpensLogin() {
        // Logs in to ThingHomeSdk first with the saved uid and random password. The callbacks are
        // empty, and their results are not waited on.
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("49", login.js_uid, login.randomPassword, false, object : IUidLoginCallback {
            override fun onSuccess(user: User?, homeId: Long) {}
            override fun onError(code: String?, error: String?) {}
        })
        val settings = open()
        settings.findViewById<View>(R.id.item_delete_account).performClick()
        confirm(settings)
        loginStarted(settings)
        assertFalse(backend.server.hasAccount("amy@example.com"))
        // Deletion is checked on the server and through the log-off flag left in MMKV.
        assertTrue(MMKVUtils.getLogOffStatus())
        assertEquals(app.getString(R.string.cancel_account_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearCacheDeletesTheCachedFiles() {
        // A 4096-byte file in the cache directory gives clear-cache something to delete.
        val cached = java.io.File(app.cacheDir, "thumb.jpg").apply { writeBytes(ByteArray(4096)) }
        val settings = open()
        settings.findViewById<View>(R.id.item_clear_cache).performClick()
        confirm(settings)
        assertEquals(app.getString(R.string.clear_cache_success), backend.waitFor { ShadowToast.getTextOfLatestToast() })
        assertFalse(cached.exists())
    }

    @Test
    fun checkForUpdatesSaysThereIsNoNewVersion() {
        val settings = open()
        // Opening the screen sends a version check. The test waits until that request has reached
        // the server, so the click comes after the check.
        backend.waitFor { backend.server.requests.takeIf { "/app/version/check" in it } }
        settings.findViewById<View>(R.id.item_check_update).performClick()
        // The expected text comes from the resources of the tuyauilib module, not from the app's
        // R.
        assertEquals(app.getString(com.example.tuyauilib.R.string.update_no_new_version), backend.waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
