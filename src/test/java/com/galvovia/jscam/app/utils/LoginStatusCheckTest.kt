package com.galvovia.jscam.app.utils

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.page.mine.tripartite_platform.activity.H5Activity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.backend.resetAppWideState
import com.kongzue.dialogx.DialogX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Back in the foreground, an expired login asks for a new one and leads to the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginStatusCheckTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun expiredTokenLeadsToLogin() {
        resetAppWideState()
        backend.signIn()
        val screen = Robolectric.buildActivity(H5Activity::class.java).setup().get()
        // DialogX keeps its top activity in a static that an earlier test's activity can still hold: point it here
        // before the login ends, so the dialog the 401 brings shows on this screen
        DialogX.init(screen)
        backend.server.expireTokens()

        AppLifecycleObserver().onAppForegrounded()

        val content = backend.waitFor { screen.window.decorView.findViewById<TextView>(R.id.tv_content) }
        assertEquals("Login expired, please log in again", content.text.toString())
        screen.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        backend.waitFor {
            (shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
                ?.takeIf { it.component?.className == JsLoginActivity::class.java.name }
        }
        assertNull(MMKVUtils.loadLoginData())
    }
}
