/*
 * Hosts the camera-control and quick-option fragments for TG-1 in a bare AppCompatActivity and
 * checks what reaches the device object returned by StandInDevice.of. Setup initialises MMKV
 * before binding the camera and marking it as playing. The PTZ tests reduce device.received to the
 * commands with code 4097 and drive the main looper's clock, so that delayed stops either fire or
 * are shown not to. The quick-option test reads back what is stored under 0x0510.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import com.galvovia.jscam.backend.bindCamera
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.brirolin.core.device.facade.StandInDevice
import com.galvovia.jscam.app.utils.MMKVUtils
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The live view's quick options and PTZ pad act on the camera. */
@RunWith(RobolectricTestRunner::class)
class BrirolinControlsTest {
    /**
     * This is a getter, so each use looks the device up again instead of keeping one captured
     * before setup ran.
     */
    private val device get() = StandInDevice.of("TG-1")

    @Before
    fun boundCamera() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<android.app.Application>())
        bindCamera("TG-1", "Door")
        MMKVUtils.setPlaying("TG-1", true)
    }

    private fun host(fragment: androidx.fragment.app.Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist once this returns; the
        // idle then runs anything the fragment posted while starting.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun ptzPadMovesTheHeadUntilReleased() {
        val activity = host(BrirolinCameraControlFragment.newInstance("TG-1"))
        val up = activity.findViewById<View>(R.id.jsc_iv_up)
        val t = SystemClock.uptimeMillis()
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Holds the press for 200 ms before the release, longer than the 100 ms limit named in the
        // comment below.
        SystemClock.sleep(200)
        up.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // the pad times the press by the wall clock: a press under 100 ms stops 150 ms after release
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // Keeps only commands with code 4097 and reduces each to its first payload byte, so one
        // list checks both their order and their count.
        val controls = device.received.filter { it.first == 4097 }.map { it.second[0].toInt() }
        // Exactly two commands are expected, a 1 and then a 0.
        assertEquals(listOf(1, 0), controls)
    }

    @Test
    fun ptzPadHeldRightAfterATapKeepsMoving() {
        val activity = host(BrirolinCameraControlFragment.newInstance("TG-1"))
        val up = activity.findViewById<View>(R.id.jsc_iv_up)
        val t = SystemClock.uptimeMillis()
        // one tap first, so the press timing below is not stretched by the first command
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // Drops the warm-up tap's commands so that only the sequence below is counted.
        device.received.clear()
        // a quick tap, then the pad is held again at once: the tap's delayed stop must not halt the hold
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val controls = device.received.filter { it.first == 4097 }.map { it.second[0].toInt() }
        // Two 1s and no 0: the tap and the hold each send 1, and the 200 ms idle passes the time
        // of the tap's delayed stop without that stop being sent.
        assertEquals(listOf(1, 1), controls)
    }

    @Test
    fun quickOptionTogglesMotionTracking() {
        val activity = host(BrirolinQuickOptFragment.newInstance("TG-1"))
        // A full second of looper time lets the fragment load its options before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val grid = activity.findViewById<RecyclerView>(R.id.rv_quick_opt)
        // Measuring and laying out the grid makes it bind its rows; a RecyclerView that was never
        // laid out has no view holders to click.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val adapter = grid.adapter as BrirolinQuickOptFragment.QuickOptAdapter
        // The option is located by its DPID, not by a fixed position, so reordering the grid does
        // not break the test; indexOfFirst gives -1 when the option is missing, which fails the
        // next check.
        val position = adapter.data.indexOfFirst { it.DPID == "161" }
        assertTrue(position >= 0)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the little-endian int at byte offset 4 of the bytes stored under 0x0510, the same
        // slot the detection-screen test reads with storedInt(0x0510, 1).
        assertEquals(1, ByteBuffer.wrap(device.stored(0x0510)!!).order(ByteOrder.LITTLE_ENDIAN).getInt(4))
    }
}
