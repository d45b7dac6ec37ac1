/*
 * Drives two broadcast reactions under Robolectric: a change of locale, and a loss of connectivity
 * while a BaseActivity is open. Each broadcast is followed by idling the main looper, so the
 * receivers have run before anything is asserted.
 */
package com.torrevan.jscam1688.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.net.ConnectivityManager
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.activity.account.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone's language changes: an app that follows the system language restarts at its splash.
 *  The network drops while a screen is open: its BaseActivity drops the camera connections. */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun localeChangeRestartsAtTheSplashUnlessALanguageWasChosen() {
        // No language code is saved yet, so this change must restart the app.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        // Masking limits the check to these two flags, so any other flags the intent carries don't
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

        // Once a language is saved, the same broadcast must start nothing, and the queue of
        // started activities stays empty.
        MMKVUtils.saveLanguageCode("en")
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun networkLossDropsTheCameraConnections() {
        // A camera is connected first so that deviceHashMap holds an entry for the network loss to
        // clear.
        StandInCloud.addDevice(1L, "cam-1", "Door", true)
        DeviceUtils.connect("cam-1", false) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DeviceUtils.deviceHashMap.containsKey("cam-1"))
        // The BaseActivity is set up before the network is cut, because it is the screen expected
        // to react to the broadcast.
        Robolectric.buildActivity(BaseActivity::class.java).setup()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Both the default network and the active network info are cleared so that the phone reads
        // as offline.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DeviceUtils.deviceHashMap.isEmpty())
    }
}
