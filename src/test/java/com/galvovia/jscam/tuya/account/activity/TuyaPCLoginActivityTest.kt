/*
 * Tests the screen that authorises a PC login from a scanned code. Setup resets StandInCloud and
 * signs in through ThingHomeSdk. open() calls TuyaPCLoginActivity.start from a plain host activity
 * and builds the screen from the intent that was started. Confirm must show the success toast and
 * finish, and cancel must finish with no toast at all.
 */
package com.galvovia.jscam.tuya.account.activity

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** PC login from a scanned code, as the device page starts it: confirm and cancel. */
@RunWith(RobolectricTestRunner::class)
class TuyaPCLoginActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        // The reset comes before login, so state from earlier tests does not carry over.
        StandInCloud.reset()
        // Signed in to the camera cloud, as the app's login does.
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "100001", "pw", true, object : IUidLoginCallback {
            override fun onSuccess(user: User, homeId: Long) {}
            override fun onError(code: String, error: String) {}
        })
        // Idling delivers the login callbacks before any test opens the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): TuyaPCLoginActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The scanned text carries the token after token=, and the confirm test expects the screen
        // to hold AY123.
        TuyaPCLoginActivity.start(host, "tuyaSmart--qrLogin?token=AY123")
        // The screen is built from the intent on the host's queue, so it gets exactly the extras
        // that start put in.
        val screen = Robolectric.buildActivity(TuyaPCLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun confirmAuthorisesThePcAndCloses() {
        val screen = open()
        assertEquals("AY123", screen.token)
        screen.findViewById<View>(R.id.tv_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.device_setting_success), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancelClosesWithoutAuthorising() {
        val screen = open()
        screen.findViewById<View>(R.id.tv_action_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        // No latest toast means nothing was shown. A success toast here would mean cancel had
        // authorised the PC.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
