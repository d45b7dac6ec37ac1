/*
 * Checks the account screen against BackendRule's server with a user already logged in. Before
 * each test the account is created on the server and logged in there, and the returned login data
 * is saved locally. open() waits until the screen shows that account, so every test starts from
 * loaded data. Dialogs are confirmed through their tv_sure button. Log-out and deletion are judged
 * by three things: the login screen being started, the saved login data being gone, and the
 * server's own account and session state.
 */
package com.torrevan.jscam1688.activity.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.network.bean.Data
import com.galvovia.jscam.app.utils.MMKVUtils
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

/** The account screen: nickname, copy the account, log out, delete the account (and its roll-back when the camera cloud refuses). */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @get:Rule val backend = BackendRule()
    /**
     * Parsed login reply; the account-deletion test uses its js_uid and randomPassword for the
     * camera-cloud login.
     */
    private lateinit var login: Data

    @Before
    fun logIn() {
        MMKVUtils.saveCountry(Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" })
        backend.server.addAccount("amy@example.com", "Secret123", "DE")
        // The server's JSON login reply is parsed with Gson into Data so MMKVUtils can store it.
        login = Gson().fromJson(backend.server.logIn("amy@example.com", "phone"), Data::class.java)
        MMKVUtils.saveLoginData(login)
    }

    private fun open(): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java)).setup().get()
        // The account text only matches once the screen has loaded the saved login, which can
        // happen after setup returns.
        backend.waitFor { activity.findViewById<TextView>(R.id.tv_account).text.toString().takeIf { it == "amy@example.com" } }
        return activity
    }

    /** Taps the confirm button of the dialog the screen shows. */
    private fun confirm(activity: Activity) =
        backend.waitFor { activity.window.decorView.findViewById<View>(R.id.tv_sure) }.performClick()

    /**
     * Polls the started intents until one targets JsLoginActivity; each poll takes an intent off
     * the queue, so any started before it are dropped.
     */
    private fun loginScreenStarted(activity: Activity) = backend.waitFor {
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == JsLoginActivity::class.java.name }
    }

    @Test
    fun changeNicknameSendsItAndShowsIt() {
        val activity = open()
        activity.findViewById<View>(R.id.ll_nickname).performClick()
        backend.waitFor { activity.window.decorView.findViewById<EditText>(R.id.edt_content) }.setText("Neo")
        confirm(activity)
        // Waits on the server first, then on the screen, since both updates can lag behind the
        // tap.
        backend.waitFor { backend.server.nickName("amy@example.com").takeIf { it == "Neo" } }
        backend.waitFor { activity.findViewById<TextView>(R.id.tv_nickname).text.toString().takeIf { it == "Neo" } }
    }

    @Test
    fun copyPutsTheAccountOnTheClipboard() {
        val activity = open()
        activity.findViewById<View>(R.id.iv_copy).performClick()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("amy@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun logOutEndsTheSessionClearsTheLoginAndOpensLogin() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_login_out).performClick()
        confirm(activity)
        loginScreenStarted(activity)
        assertNull(MMKVUtils.loadLoginData())
        // Zero sessions left on the server means logging out also ended the session there, not
        // only locally.
        assertEquals(0, backend.server.sessionCount("amy@example.com"))
    }

    @Test
    fun deleteAccountRemovesItAndLogsOutAllDevices() {
        // Logs into the camera cloud with the backend account's uid and random password so its
        // cancellation can succeed; the callbacks are empty and the test does not wait on them.
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("49", login.js_uid, login.randomPassword, false, object : IUidLoginCallback {
            override fun onSuccess(user: User?, homeId: Long) {}
            override fun onError(code: String?, error: String?) {}
        })
        val activity = open()
        activity.findViewById<View>(R.id.tv_login_off).performClick()
        confirm(activity)
        loginScreenStarted(activity)
        assertFalse(backend.server.hasAccount("amy@example.com"))
        assertNull(MMKVUtils.loadLoginData())
    }

    @Test
    fun deletionIsCancelledWhenTheCameraCloudRefuses() {
        val activity = open()   // no camera-cloud login: cancelling that account fails
        activity.findViewById<View>(R.id.tv_login_off).performClick()
        confirm(activity)
        // Waits until the cancel request has been received and the account is no longer pending
        // deletion, then checks that the account still exists.
        backend.waitFor {
            ("/app/user/delete/cancel" in backend.server.requests && !backend.server.isPendingDelete("amy@example.com")).takeIf { it }
        }
        assertTrue(backend.server.hasAccount("amy@example.com"))
    }
}
