/*
 * Registers a new account and resets a forgotten password through the verify code the local
 * backend issues. The code is read back from the server with backend.waitFor, because sending it
 * is asynchronous. Registering with that code must create the account, save the login and open
 * MainActivity. Resetting with a wrong code must show the server's message and keep the screen
 * open, and with the right code the new password must be stored on the server.
 */
package com.galvovia.jscam.app.account

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.EditTextView
import com.galvovia.jscam.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Register with a verify code from the backend, and reset a forgotten password the same way. */
@RunWith(RobolectricTestRunner::class)
class RegisterAndResetTest {
    @get:Rule val backend = BackendRule()
    /**
     * The same country for both tests, saved before each screen is built.
     */
    private val germany = Country().apply { areaName = "Germany"; code = "49"; domainAbbreviation = "DE"; isoCode = "DEU"; pinyin = "DeGuo" }

    /**
     * Every input on these screens is an EditTextView; this returns it so its editText or send
     * button can be reached.
     */
    private fun field(activity: android.app.Activity, id: Int) = activity.findViewById<EditTextView>(id)

    @Test
    fun registerWithTheVerifyCodeLogsInAndOpensHome() {
        MMKVUtils.saveCountry(germany)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(JsRegisterActivity::class.java, Intent(context, JsRegisterActivity::class.java)).setup().get()
        field(activity, R.id.etv_register_num).editText.setText("bob@example.com")
        // Asks the backend for a REGISTER_ACCOUNT code. The server keeps the code, and waitFor
        // polls until it is there.
        field(activity, R.id.etv_register_verify).tvSendVerifyCode.performClick()
        val code = backend.waitFor { backend.server.verifyCode("bob@example.com", "REGISTER_ACCOUNT") }

        field(activity, R.id.etv_register_verify).editText.setText(code)
        field(activity, R.id.etv_register_password).editText.setText("Passw0rd123")
        activity.findViewById<CheckBox>(R.id.check_box).isChecked = true
        activity.findViewById<TextView>(R.id.tv_register_btn).performClick()

        val next = backend.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The account now exists on the server, and the saved login names it.
        assertTrue(backend.server.hasAccount("bob@example.com"))
        assertEquals("bob@example.com", MMKVUtils.loadLoginData()?.js_account)
    }

    @Test
    fun resetPasswordNeedsTheRightCodeAndThenTheNewPasswordLogsIn() {
        MMKVUtils.saveCountry(germany)
        backend.server.addAccount("amy@example.com", "OldPass123", "DE")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The account comes in the extras with isReset false, so the screen has an account to send
        // the code to.
        val intent = Intent(context, JsResetPasswordActivity::class.java).putExtra("account", "amy@example.com").putExtra("isReset", false)
        val controller = Robolectric.buildActivity(JsResetPasswordActivity::class.java, intent).setup()
        val activity = controller.get()
        field(activity, R.id.etv_reset_pwd_verify).tvSendVerifyCode.performClick()
        val code = backend.waitFor { backend.server.verifyCode("amy@example.com", "RESET_PASSWORD") }

        field(activity, R.id.etv_reset_pwd_password).editText.setText("NewPass456")
        // Chooses a code that is surely wrong. If the real code is 123456, "000000" is used; if it
        // happens to be "000000", "111111" is used instead.
        field(activity, R.id.etv_reset_pwd_verify).editText.setText("000000".takeIf { it != code } ?: "111111")
        // Waits until the code-sent toast has shown, then clears the toasts, so the latest toast
        // read next can only be the answer to the reset.
        backend.waitFor { ShadowToast.showedToast(context.getString(R.string.verification_code_sent)).takeIf { it } }
        ShadowToast.reset()
        activity.findViewById<TextView>(R.id.tv_reset_pwd_btn).performClick()
        assertEquals("Wrong verification code", backend.waitFor { ShadowToast.getTextOfLatestToast() })
        // A wrong code keeps the screen open, so the same screen can be tried again with the right
        // code.
        assertFalse(activity.isFinishing)

        field(activity, R.id.etv_reset_pwd_verify).editText.setText(code)
        activity.findViewById<TextView>(R.id.tv_reset_pwd_btn).performClick()
        // takeIf returns null while the screen is not finishing, so waitFor polls until the reset
        // succeeds and the screen closes. Only then is the new password checked on the server.
        backend.waitFor { activity.isFinishing.takeIf { it } }
        assertTrue(backend.server.checkPassword("amy@example.com", "NewPass456"))
    }
}
