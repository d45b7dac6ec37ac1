/*
 * Drives the event list screen of a tuya camera under Robolectric and checks the day strip, the
 * event rows and what a tapped row starts. The camera's messages are seeded in the fake cloud.
 * Each test starts FragmentEventListActivity and builds the activity from the intent that start
 * queued on the application. After every start or tap the main looper is run on, so asynchronous
 * loads land before the two lists are read through their adapters. setUp clears app-wide state and
 * the fake cloud before registering one device, so messages seeded by another test are gone.
 */
package com.galvovia.jscam.tuya.message

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovia.jscam.tuya.ipc.playback.TuyaPlaybackActivity
import com.galvovia.jscam.tuya.utils.MessageUtils
import com.galvovia.jscam.backend.MiddayTimeZone
import com.galvovia.jscam.backend.resetAppWideState
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** A tuya camera's alarm messages as its message button opens them: by day, with the days that have some marked. */
@RunWith(RobolectricTestRunner::class)
class TuyaAlarmMessagesTest {
    @get:Rule
    val midday = MiddayTimeZone()

    /**
     * Application context used both to start the screen and to initialise MMKV and DialogX before
     * each test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val devId = "cam1"

    @Before
    fun setUp() {
        // Runs before the other setup steps so that anything left by an earlier test is cleared
        // first. The device is added after StandInCloud.reset, so the reset cannot remove it.
        resetAppWideState()
        MMKV.initialize(app)
        DialogX.init(app)
        StandInCloud.reset()
        StandInCloud.addDevice(1L, devId, "Door", true).dps["110"] = 1 // SD card in place
    }

    /**
     * Advances the paused main looper by one second, running posted tasks and delayed tasks that
     * fall due within that second; a plain idle would leave the delayed ones queued.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Rows exist as views only after the RecyclerView is measured and laid out, so this forces a
     * 1080x1920 pass first. findViewHolderForAdapterPosition gives null for a row outside the
     * laid-out area, and the !! turns that into a test failure.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks a laid-out row, then settles, so whatever the click loads or starts has happened
     * before the caller asserts.
     */
    private fun tap(list: RecyclerView, position: Int) {
        row(list, position).performClick()
        settle()
    }

    @Test
    fun yesterdaysMessagesAreListedAndOneOpensCardPlayback() {
        // Noon of yesterday in epoch seconds: one day back, hour 12, minute and second 0. The
        // current milliseconds stay in the Calendar, but the division by 1000 drops them.
        val noon = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }.timeInMillis / 1000
        // Two messages 600 s apart on that day. The bean's time is an Int of seconds, so the Long
        // is narrowed with toInt.
        StandInCloud.messages[devId] = mutableListOf<Any>(
            CameraMessageBean().apply { time = noon.toInt(); msgTypeContent = "Motion" },
            CameraMessageBean().apply { time = noon.toInt() + 600; msgTypeContent = "Sound" },
        )
        FragmentEventListActivity.start(app, devId, 1, "")
        val host = Robolectric.buildActivity(FragmentEventListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val days = host.findViewById<RecyclerView>(R.id.rv_time)
        val events = host.findViewById<RecyclerView>(R.id.rv_event_list)
        // Today is chosen and has nothing; yesterday carries the mark.
        val last = days.adapter!!.itemCount - 1
        assertEquals(0, (events.adapter as BaseQuickAdapter<*, *>).data.size)
        // The last row of the day strip is today, so last - 1 is yesterday. The test reads
        // lay_cardView visibility as the mark: VISIBLE on yesterday, which has messages, and
        // INVISIBLE on today.
        tap(days, last - 1)
        assertEquals(View.VISIBLE, row(days, last - 1).findViewById<View>(R.id.lay_cardView).visibility)
        assertEquals(View.INVISIBLE, row(days, last).findViewById<View>(R.id.lay_cardView).visibility)

        assertEquals(2, (events.adapter as BaseQuickAdapter<*, *>).data.size)
        // Row 1 must be the Motion message at noon for the start time below to match. So the list
        // shows the newer Sound message at noon+600 first, the same newest-first order the second
        // test asserts.
        tap(events, 1)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(TuyaPlaybackActivity::class.java.name, opened.component?.className)
        // The playback screen gets type 3 and a start time in milliseconds: noon's seconds times
        // 1000.
        assertEquals(3, opened.getIntExtra("type", 0))
        assertEquals(noon * 1000, opened.getLongExtra("startTime", 0))
    }

    @Test
    fun loadingMoreListsEachMessageOfTheDayOnce() {
        val noon = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }.timeInMillis / 1000
        // 31 messages within one minute: one more than a page holds
        StandInCloud.messages[devId] = (10..40).map { s -> CameraMessageBean().apply { time = noon.toInt() + s; msgTypeContent = "Motion" } }.toMutableList<Any>()
        FragmentEventListActivity.start(app, devId, 1, "")
        val host = Robolectric.buildActivity(FragmentEventListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val days = host.findViewById<RecyclerView>(R.id.rv_time)
        val events = host.findViewById<RecyclerView>(R.id.rv_event_list)
        // itemCount - 2 is yesterday, where all 31 messages fall, at seconds 10 to 40 after noon.
        tap(days, days.adapter!!.itemCount - 2)
        val data = (events.adapter as BaseQuickAdapter<*, *>).data
        // Only one page of 30 is listed before any scrolling.
        assertEquals(30, data.size)
        // Scrolling to row 29 and laying it out brings the last row into view, which starts the
        // next page's load; settle lets that page arrive.
        events.scrollToPosition(29)
        row(events, 29)
        settle()
        // Expects 31 entries, each once and newest first: (noon+40)*1000 down to (noon+10)*1000. A
        // repeated first page or a lost message would change this list.
        assertEquals((40 downTo 10).map { (noon + it) * 1000 }, data.map { (it as MessageUtils.MessageTuya).time })
    }
}
