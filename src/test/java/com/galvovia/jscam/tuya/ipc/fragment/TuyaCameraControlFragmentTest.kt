/*
 * Tests the PTZ pad fragments by sending raw touch events to their direction buttons and reading
 * the device's data points back from ThingHomeSdk. A press writes ptz_control and shows the
 * matching highlight. A release writes ptz_stop once delayed work has run, and the highlight is
 * hidden. The portrait tests mark the device as playing in MMKV first; the full-screen test does
 * not. One test detaches and reattaches the fragment to check that the pad still works with a
 * recreated view.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The PTZ pads (portrait and full screen) as the live screen hosts them: a held direction moves the camera, the release stops it. */
@RunWith(RobolectricTestRunner::class)
class TuyaCameraControlFragmentTest {
    @Before
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    private fun touch(v: View, action: Int) {
        // Down and up times are both now, and the event lands at (1, 1) inside the view with no
        // meta state.
        val t = SystemClock.uptimeMillis()
        // dispatchTouchEvent goes through the view's touch handling, unlike performClick, so press
        // and release arrive separately.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
    }

    @Test
    fun upMovesTheCameraAndReleaseStopsIt() {
        StandInCloud.reset()
        // cam1 must exist on home 1 so its dps map can be read back after the touches.
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        MMKVUtils.setPlaying("cam1", true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TuyaCameraControlFragment.newInstance("cam1")).commitNow()
        val up = host.findViewById<View>(R.id.jsc_iv_up)

        touch(up, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        // The map is kept and read again after the release. The later assertion relies on the stop
        // being written into this same map.
        val dps = ThingHomeSdk.getDataInstance().getDeviceBean("cam1").dps
        assertEquals("0", dps["ptz_control"])
        // Holding up writes 0 and shows the up highlight. In the other tests, down gives 4 and
        // left gives 6.
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.ic_control_up).visibility)

        touch(up, MotionEvent.ACTION_UP)
        // The looper runs through 200 ms of clock time, so work posted with a delay on release
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(true, dps["ptz_stop"])
        assertEquals(View.GONE, host.findViewById<View>(R.id.ic_control_up).visibility)
    }

    @Test
    fun padComesBackAfterItsViewIsRecreated() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        MMKVUtils.setPlaying("cam1", true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pad = TuyaCameraControlFragment.newInstance("cam1")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pad).commitNow()
        // As on a return through the back stack: the view goes and comes back, the fragment stays.
        host.supportFragmentManager.beginTransaction().detach(pad).commitNow()
        // Reattaching builds a new view, and the down button must still send its command from it.
        host.supportFragmentManager.beginTransaction().attach(pad).commitNow()

        touch(host.findViewById(R.id.jsc_iv_down), MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4", ThingHomeSdk.getDataInstance().getDeviceBean("cam1").dps["ptz_control"])
    }

    @Test
    fun fullScreenPadMovesLeftWithoutAPlayingGate() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam2", "Yard", true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The full-screen pad is built directly, with its devId in a Bundle.
        val pad = TuyaCameraControlFullFragment().apply { arguments = android.os.Bundle().apply { putString("devId", "cam2") } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pad).commitNow()
        val left = host.findViewById<View>(R.id.jsc_iv_left)

        touch(left, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        val dps = ThingHomeSdk.getDataInstance().getDeviceBean("cam2").dps
        // Left writes 6 even though this device was never marked as playing.
        assertEquals("6", dps["ptz_control"])
        touch(left, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(true, dps["ptz_stop"])
        assertEquals(View.GONE, host.findViewById<View>(R.id.ic_control_left).visibility)
    }
}
