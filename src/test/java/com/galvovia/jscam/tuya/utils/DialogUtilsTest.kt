/*
 * Opens each device dialog of DialogUtils with a live host activity and StandInCloud device cam1,
 * then taps its buttons. The reboot and card-format dialogs must write their DPs on confirm, and
 * the help dialog must start the network reset screen.
 */
package com.galvovia.jscam.tuya.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.torrevan.jscam1688.activity.connect.DeviceResetActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import com.aliyun.iot.ilop.demo.DemoApplication
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The device dialogs the live and playback screens open: reboot and card format reach the device, help leads on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DemoApplication::class)
class DialogUtilsTest {
    private lateinit var host: Activity

    @Before
    fun setUp() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        // The reboot and format calls take no context, so a resumed host must exist for their
        // dialogs to show on.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first so the dialog is attached, then clicks tv_sure in the host's window and idles
     * again so the DP write lands.
     */
    private fun confirm() {
        idle()
        host.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        idle()
    }

    @Test
    fun rebootAndFormatSendTheirDps() {
        // Read once before the dialogs; both writes show up in this same map.
        val dps = ThingHomeSdk.getDataInstance().getDeviceBean("cam1").dps
        DialogUtils.showRebootDialog("cam1")
        confirm()
        assertEquals(true, dps["162"])
        DialogUtils.showCardAbnormalTuyaDialog("cam1")
        confirm()
        assertEquals(true, dps["111"])
    }

    @Test
    fun helpOffersToReconfigureTheNetwork() {
        DialogUtils.showHelpDialog(host, "cam1")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_content_btn).performClick()
        assertEquals(DeviceResetActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
