/*
 * Checks where a tapped push notification leads by reading the next activity the app was asked to
 * start and its extras. The Aliyun path is a broadcast delivered when the main looper runs; the
 * Xiaomi path calls the receiver's click callback directly. Both carry the event as JSON text with
 * uuid, start_ts in seconds and image_path. The last test follows the Xiaomi intent through the
 * splash and home screens against BackendRule, with a signed-in user and a bound camera, and waits
 * for the playback screen to be started.
 */
package com.galvovia.jscam.tuya.push

import com.galvovia.jscam.backend.bindCamera
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.push.MessageReceiver
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.backend.resetAppWideState
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.account.SplashActivity
import com.torrevan.jscam1688.activity.event.EventPhotoActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push clicks: an opened or clicked notification leads to its screen. */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aliyunNotificationOpenedShowsTheEventPhoto() {
        // The opened-notification action, limited to the app's own package. extraMap is a JSON
        // string, not a bundle, and the test expects its fields to come out as separate string
        // extras.
        val opened = Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.packageName)
            .putExtra("title", "Motion")
            .putExtra("extraMap", """{"start_ts":"1700000000","uuid":"dev-9","image_path":"https://img/1.jpg"}""")
        app.sendBroadcast(opened)
        // The sent broadcast is only delivered to the receiver when the main looper runs, so idle
        // comes before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(EventPhotoActivity::class.java.name, next.component?.className)
        assertEquals("dev-9", next.getStringExtra("deviceId"))
        assertEquals("https://img/1.jpg", next.getStringExtra("imageUrl"))
        assertEquals("Motion", next.getStringExtra("title"))
    }

    @Test
    fun xiaomiClickStartsTheSplashWithTheMessage() {
        val msg = MiPushMessage().apply {
            // start_ts is a string of seconds; the assertions below expect "12" to arrive as 12000
            // ms under startTimeBrirolin.
            content = """{"uuid":"dev-3","start_ts":"12","image_path":"p.jpg","tag_msg":"Person","tag":"person"}"""
        }
        // The click itself opens no event screen: it starts the splash and hands the event on in
        // the Brirolin-suffixed extras.
        XiaomiMessageReceiver().onNotificationMessageClicked(app, msg)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals("dev-3", next.getStringExtra("devIdBrirolin"))
        assertEquals(12000L, next.getLongExtra("startTimeBrirolin", 0))
        assertEquals("Person", next.getStringExtra("titleBrirolin"))
    }

    @Test
    fun xiaomiClickOnABrirolinEventPlaysItFromTheCardOfTheBoundCamera() {
        MMKV.initialize(app)
        DialogX.init(app)
        // Signed in and with the agreement flag stored, the splash is expected to go on to
        // MainActivity instead of stopping at the agreement or login screens.
        backend.signIn()
        MMKV.defaultMMKV().encode("isUserAgree", true)
        // the double-tap guard is one for the whole app: a tap made in an earlier test must not count as the first of two
        resetAppWideState()
        bindCamera("TG-1", "Door")
        // Ten minutes ago in epoch seconds. The same value goes into start_ts and, times 1000,
        // into the expected startTime.
        val at = System.currentTimeMillis() / 1000 - 600
        XiaomiMessageReceiver().onNotificationMessageClicked(app, MiPushMessage().apply {
            content = """{"uuid":"TG-1","start_ts":"$at","image_path":"p.jpg","tag_msg":"Motion","tag":"motion"}"""
        })
        // The splash is built from the intent the receiver queued, and its own next started intent
        // must be MainActivity carrying the push.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val home = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        // not subscribed to cloud storage, the camera's card holds the event: card playback at its time
        val playback = backend.waitFor { generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == BrirolinPlaybackActivity::class.java.name } }
        assertEquals("TG-1", playback.getStringExtra("deviceId"))
        assertEquals(3, playback.getIntExtra("type", 0))
        // The playback start time is the event's seconds converted to milliseconds.
        assertEquals(at * 1000, playback.getLongExtra("startTime", 0))
    }
}
