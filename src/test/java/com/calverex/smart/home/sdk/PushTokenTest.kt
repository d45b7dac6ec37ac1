package com.calverex.smart.home.sdk

import android.os.Looper
import com.calverex.smart.android.user.bean.User
import com.galvovia.jscam.tuya.push.PushHelper
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A phone's push token reaches the camera cloud for the signed-in user (here the FCM one). */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun fcmTokenIsRegisteredWithTheCameraCloud() {
        StandInCloud.current = User().apply { uid = "100001" }
        PushHelper.initFCMPush()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FirebaseMessaging.getInstance().token.result, StandInCloud.pushTokens["fcm"])
    }
}
