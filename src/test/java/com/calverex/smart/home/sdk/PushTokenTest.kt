package com.calverex.smart.home.sdk

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calverex.smart.android.user.bean.User
import com.galvovia.jscam.app.utils.CommonUtils
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push set-up after sign-in (MainActivity): the notification channels exist and the phone's push
 *  token (FCM on a phone of no listed maker) reaches the camera cloud for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun pushTokenIsRegisteredWithTheCameraCloud() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandInCloud.current = User().apply { uid = "100001" }
        CommonUtils.initPushTuya(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FirebaseMessaging.getInstance().token.result, StandInCloud.pushTokens["fcm"])
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("tuya_common"))
    }
}
