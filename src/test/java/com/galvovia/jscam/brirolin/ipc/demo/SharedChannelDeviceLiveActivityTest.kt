/*
 * Drives the three-camera live screen under Robolectric, against the device, card-recording and
 * cloud-video stores that each test fills before opening it. Every test goes through open, which
 * starts the live screen the way its launch helper does and drains the main looper, so connecting
 * has settled before any assertion. From the live screen, the card and cloud buttons pass the
 * device id on to the playback screens. The tests build those screens from the started intent and
 * check their list, loading view and empty view. The four stores keep their contents between
 * tests, so reset must run before each one.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import java.util.Calendar
import com.aliyun.iot.demo.R
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.backend.MiddayTimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Three-camera live view as the device page opens it: the device connects, the three cameras play, the card button
 * opens card playback, which lists today's card recordings and plays the one tapped; the cloud button opens cloud
 * playback of today's cloud videos.
 */
@RunWith(RobolectricTestRunner::class)
class SharedChannelDeviceLiveActivityTest {
    @get:Rule
    val midday = MiddayTimeZone()

    @Before
    fun reset() {
        // Clears the bound devices and the per-device, card and cloud stores. Without this, a
        // device bound or a record added in one test would still be there in the next.
        DeviceCloud.reset()
        StandInDevice.reset()
        DeviceStoragePlayback.clear()
        CloudVideoIndex.clear()
    }

    private fun open(deviceId: String): SharedChannelDeviceLiveActivity {
        // The live screen is reached through its own launch helper from a plain Activity, so the
        // test uses exactly the intent the app builds, extras included.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SharedChannelDeviceLiveActivity.launch(host, deviceId)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SharedChannelDeviceLiveActivity::class.java, intent).setup().get()
        // Runs the work that opening posted to the main looper; without it the visibility checks
        // below could see the screen before it has finished connecting.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun onlineDevicePlaysAllThreeCamerasAndOpensCardPlayback() {
        DeviceCloud.bind("TG-3", "Yard")
        val activity = open("TG-3")

        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        for (id in listOf(R.id.player_container_0, R.id.player_container_1, R.id.player_container_2)) {
            // All three containers are checked, not just the first, so a camera that fails to get
            // its one child view is caught.
            assertEquals(1, activity.findViewById<android.view.ViewGroup>(id).childCount)
        }
        activity.findViewById<View>(R.id.card).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThreeChannelDevicePlaybackActivity::class.java.name, next.component?.className)
        assertEquals("TG-3", next.getStringExtra("PARAM_DEVICE_ID"))
    }

    @Test
    fun cardPlaybackListsTodaysRecordingAndPlaysIt() {
        DeviceCloud.bind("TG-3", "Yard")
        // The recording starts an hour (3,600,000 ms) before now and lasts one minute (60,000 ms).
        val start = System.currentTimeMillis() - 3_600_000L
        DeviceStoragePlayback.add("TG-3", DeviceStoragePlayback.Index(start, start + 60_000L, 0))
        val live = open("TG-3")
        live.findViewById<View>(R.id.card).performClick()
        val playback = Robolectric.buildActivity(ThreeChannelDevicePlaybackActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = playback.findViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        // A RecyclerView has no size in a test until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null for row 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, playback.findViewById<View>(R.id.loading).visibility)
        // The shown timestamp must be the recording's start, formatted with the same DateUtil
        // call.
        assertEquals(DateUtil.getStrToTime(start), playback.findViewById<TextView>(R.id.play_timestamp).text.toString())
    }

    @Test
    fun cloudPlaybackPlaysTodaysCloudVideo() {
        DeviceCloud.bind("TG-3", "Yard")
        // Today at 00:01 local time; the seconds and milliseconds keep their current values.
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }.timeInMillis
        CloudVideoIndex.add("TG-3", CloudVideoIndex.Record(start, start + 60_000L))
        val live = open("TG-3")
        live.findViewById<View>(R.id.cloud).performClick()
        val playback = Robolectric.buildActivity(MultiChannelCloudPlaybackActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, playback.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        assertEquals(View.GONE, playback.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.GONE, playback.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun cloudPlaybackOfADayWithoutVideoSaysSo() {
        DeviceCloud.bind("TG-3", "Yard")
        // No cloud record is added, so the day the cloud screen opens on has nothing to list.
        val live = open("TG-3")
        live.findViewById<View>(R.id.cloud).performClick()
        val playback = Robolectric.buildActivity(MultiChannelCloudPlaybackActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, playback.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.VISIBLE, playback.findViewById<View>(R.id.empty_view).visibility)
        assertEquals("当日无云录像", playback.findViewById<TextView>(R.id.empty_view).text.toString())
    }

    @Test
    fun unknownDeviceFailsAndOffersRetry() {
        // TG-404 is not bound in DeviceCloud, unlike the device in every other test here.
        val activity = open("TG-404")

        val connect = activity.findViewById<android.widget.TextView>(R.id.connect)
        assertEquals(View.VISIBLE, connect.visibility)
        // The exact label text is compared, so rewording that string makes this test fail.
        assertEquals("重试", connect.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }
}
