package com.aliyun.iot.ilop.demo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galvovia.jscam.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's runner, not a test (surefire's default names leave it out):
 * `mvn -B -q test -Dtest=LauncherRun -Dsurefire.failIfNoSpecifiedTests=false [-Drun.agree=true]`.
 * Starts the backend replacement on 127.0.0.1, points the app at it, starts the launcher activity the manifest
 * declares and follows every screen the program starts from there. With run.agree it taps "log in" on the
 * agreement screen. Prints each screen reached and the texts the last one shows.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    @Test
    fun run() {
        val backend = BackendServer().start(0)
        System.setProperty("app.api.url", backend.baseUrl())
        System.setProperty("app.edp.url", backend.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next!!.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
            settle()
            println("screen: ${cls.name}")
            next = shadowOf(app).nextStartedActivity
            val agree = screen.findViewById<View>(com.aliyun.iot.demo.R.id.tv_js_login)
            if (next == null && agree != null && System.getProperty("run.agree") == "true") {
                agree.performClick()
                settle()
                next = shadowOf(app).nextStartedActivity
            }
        }
        println("reached: ${screen?.javaClass?.name}")
        screen?.let { texts(it.window.decorView).forEach { t -> println("  shows: $t") } }
        backend.stop()
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
