/*
 * Tests the quick-option grid. A device is seeded with one boolean data point and marked as
 * playing, and TuyaQuickOptFragment is attached to a host. tapFirst then lays out the window and
 * clicks the first option. With dp 138 seeded, each tap writes the opposite of the device's value.
 * With dp 253 seeded, the first option opens a dialog instead.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Quick options as the live screen's tab hosts them: a toggle writes its DP from the device's reported value. */
@RunWith(RobolectricTestRunner::class)
class TuyaQuickOptFragmentTest {
    @Before
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    /**
     * Used by tapFirst; each test assigns it before tapping.
     */
    private lateinit var host: FragmentActivity

    private fun tapFirst() {
        val root = host.window.decorView
        // The whole window is measured at exactly 1080 by 1920 and laid out, so the grid has child
        // views to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // getChildAt(0) is the first tile. It is null when the grid is empty, and the click would
        // then throw.
        host.findViewById<RecyclerView>(R.id.rv_quick_opt).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun lightToggleFollowsTheDevice() {
        StandInCloud.reset()
        // addDevice returns the bean whose dps map is seeded here, with 138 starting false.
        StandInCloud.addDevice(1L, "cam1", "Door", true).dps["138"] = false
        MMKVUtils.setPlaying("cam1", true)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TuyaQuickOptFragment.newInstance("cam1")).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val dps = ThingHomeSdk.getDataInstance().getDeviceBean("cam1").dps

        tapFirst()
        // The first tap writes true from the reported false, and the second writes false back, so
        // each tap inverts the current value.
        assertEquals(true, dps["138"])
        tapFirst()
        assertEquals(false, dps["138"])
    }

    @Test
    fun audibleAlarmOpensOnADeviceWithoutAVolume() {
        StandInCloud.reset()
        // Only 253 is seeded, and no volume point is added.
        StandInCloud.addDevice(1L, "cam1", "Door", true).dps["253"] = false
        MMKVUtils.setPlaying("cam1", true)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TuyaQuickOptFragment.newInstance("cam1")).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        tapFirst()
        // The latest dialog is the one opened by the tap, and it must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
