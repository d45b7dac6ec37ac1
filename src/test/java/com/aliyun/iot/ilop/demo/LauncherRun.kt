package com.aliyun.iot.ilop.demo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The README's runner, not a test (surefire's default names leave it out):
 * `mvn -B -q test -Dtest=LauncherRun [-Drun.login=true]`.
 * Starts the backend replacement on 127.0.0.1, points the app at it, starts the launcher activity the manifest
 * declares and follows every screen the program starts from there; with run.login it first goes through the
 * agreement and logs in with an account made on the backend. Prints each screen reached and the texts the last
 * one shows (also kept in target/launcher-run.txt).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    private val report = StringBuilder()

    private fun say(line: String) {
        println(line)
        report.append(line).append('\n')
    }

    @Test
    fun run() {
        val app = AppStart.app
        say("backend: ${AppStart.backend.baseUrl()}")
        var next: Intent? = if (System.getProperty("run.login") == "true") AppStart.loginToHome()
        else app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
            AppStart.settle()
            say("screen: ${cls.name}")
            next = shadowOf(app).nextStartedActivity
        }
        say("reached: ${screen?.javaClass?.name}")
        screen?.let { texts(it.window.decorView).forEach { t -> say("  shows: $t") } }
        File("target/launcher-run.txt").writeText(report.toString())
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
