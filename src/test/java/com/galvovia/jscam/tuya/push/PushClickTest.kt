package com.galvovia.jscam.tuya.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.push.MessageReceiver
import com.torrevan.jscam1688.activity.account.SplashActivity
import com.torrevan.jscam1688.activity.event.EventPhotoActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push clicks: an opened or clicked notification leads to its screen. */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aliyunNotificationOpenedShowsTheEventPhoto() {
        val opened = Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.packageName)
            .putExtra("title", "Motion")
            .putExtra("extraMap", """{"start_ts":"1700000000","uuid":"dev-9","image_path":"https://img/1.jpg"}""")
        app.sendBroadcast(opened)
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
            content = """{"uuid":"dev-3","start_ts":"12","image_path":"p.jpg","tag_msg":"Person","tag":"person"}"""
        }
        XiaomiMessageReceiver().onNotificationMessageClicked(app, msg)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals("dev-3", next.getStringExtra("devIdBrirolin"))
        assertEquals(12000L, next.getLongExtra("startTimeBrirolin", 0))
        assertEquals("Person", next.getStringExtra("titleBrirolin"))
    }
}
