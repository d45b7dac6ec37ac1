package com.aliyun.iot.ilop.demo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.Utils
import com.brirolin.core.device.manage.DeviceCloud
import com.aliyun.iot.demo.databinding.ActivityTuyaLoginBinding
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.backend.BackendServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The program's start for the home tests: the backend replacement on 127.0.0.1, the launcher, the agreement, login. */
object AppStart {
    const val ACCOUNT = "home@example.com"
    const val PASSWORD = "Home1234"

    private val server: BackendServer by lazy { BackendServer().start(0) }

    /** The backend, the app's base URLs (and ping host) pointed at it again each time (a BackendRule test before clears them). */
    val backend: BackendServer
        get() = server.also { s -> listOf("app.api.url", "app.edp.url", "app.h5.url").forEach { System.setProperty(it, s.baseUrl()) }; System.setProperty("brirolin.ping.host", "127.0.0.1") }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until [done] holds (answers come back from the backend's threads). */
    fun settle(done: () -> Boolean = { false }) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    fun <T : Activity> open(intent: Intent, cls: Class<T>): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun launch(extras: Intent.() -> Unit = {}): Intent {
        backend
        // What utilcode's own provider does at start (Robolectric starts no providers): follow this test's application.
        Utils.init(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        settle()
        return shadowOf(app).nextStartedActivity
    }

    /** Opens the web screen [intent] starts and fetches the page it loads (an error answer throws). */
    fun shownPage(intent: Intent): String {
        val screen = open(intent, WebViewActivity::class.java)
        return URL(shadowOf(screen.findViewById<WebView>(R.id.mine_webview)).lastLoadedUrl).readText()
    }

    /**
     * From the launcher through the agreement and login to the intent of the home screen. The account is shared by the
     * tests and keeps its brirolin cameras across logins: each test starts with the brirolin cloud empty.
     */
    fun loginToHome(): Intent {
        if (!backend.hasAccount(ACCOUNT)) backend.addAccount(ACCOUNT, PASSWORD, "US")
        DeviceCloud.reset()
        val agreement = launch()
        val agree = Robolectric.buildActivity(Class.forName(agreement.component!!.className) as Class<Activity>, agreement).setup().get()
        agree.findViewById<View>(R.id.tv_js_login).performClick()
        val login = Robolectric.buildActivity(
            com.galvovia.jscam.app.account.JsLoginActivity::class.java, shadowOf(app).nextStartedActivity
        ).setup().get()
        val bind = ActivityTuyaLoginBinding.bind(login.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        bind.etvLoginNum.editText.setText(ACCOUNT)
        bind.etvLoginPassword.editText.setText(PASSWORD)
        bind.checkBox.isChecked = true
        bind.tvLoginBtn.performClick()
        var home: Intent? = null
        settle {
            var next = shadowOf(app).nextStartedActivity
            while (next != null && home == null) {
                if (next.component?.className == MainActivity::class.java.name) home = next
                next = shadowOf(app).nextStartedActivity
            }
            home != null
        }
        return home!!
    }
}
