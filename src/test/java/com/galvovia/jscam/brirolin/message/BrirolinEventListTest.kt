/*
 * Opens a camera's event list through FragmentEventListActivity against the backend rule and the
 * message store. Setup seeds the store with two motion events. firstRow is the shared entry point:
 * it starts the list, waits until both rows arrive, lays the list out and returns the first row's
 * tappable area. The tests then play the tapped event, delete one event through selection and a
 * confirmation, or narrow the list by type and by day. Each checks the started intent, the store
 * or the adapter's data.
 */
package com.galvovia.jscam.brirolin.message

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Event
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.device.facade.StandInDevice
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.backend.MiddayTimeZone
import com.galvovia.jscam.backend.resetAppWideState
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.kongzue.dialogx.DialogX
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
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
import org.robolectric.shadows.ShadowDialog

/** A brirolin camera's event list (the camera card's message button): today's events, deleting a chosen one, filtering by type and day. */
@RunWith(RobolectricTestRunner::class)
class BrirolinEventListTest {
    @get:Rule
    val midday = MiddayTimeZone()

    @get:Rule
    val backend = BackendRule()
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * JUnit builds a new instance for each test, so this instant is taken once per test and is
     * shared by the seeded messages and the expected times.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun cameraWithEvents() {
        MMKV.initialize(app)
        DialogX.init(app)
        // Shared state is cleared before signing in and binding, so only this test's device and
        // messages exist.
        resetAppWideState()
        backend.signIn()
        DeviceCloud.reset()
        StandInDevice.reset()
        CloudMessage.reset()
        Authentication.configure("token") { }
        DeviceCloud.bind("TG-1", "Door")
        // i = 1 gives m1 at now − 600,000 ms and i = 2 gives m2 at now − 1,200,000 ms, so m1 is
        // the newer of the two.
        for (i in 1..2) CloudMessage.add(Message("m$i", "TG-1", startTime = now - i * 600_000L, event = Event("motion", "Motion")))
    }

    private fun firstRow(): Pair<FragmentEventListActivity, View> {
        FragmentEventListActivity.start(app, "TG-1", 2, "")
        val host = Robolectric.buildActivity(FragmentEventListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.rv_event_list)
        // The lambda yields the item count only once it reaches two; below that it yields null.
        backend.waitFor { list.adapter?.itemCount?.takeIf { it >= 2 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Row 0 is m1, the newer event, as the tap test's expected start time confirms. The click
        // target is lay_message inside the row, not the row itself.
        return host to list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.lay_message)
    }

    @Test
    fun tappedEventPlaysFromTheCardAtItsTime() {
        val (host, row) = firstRow()
        row.performClick()
        val playback = backend.waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(BrirolinPlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals(3, playback.getIntExtra("type", 0))
        assertEquals(now - 600_000L, playback.getLongExtra("startTime", 0))
    }

    @Test
    fun listsTodaysEventsAndDeletesTheChosenOne() {
        val (host, row) = firstRow()
        // A long press enters selection, the following click marks row 0 (m1), and delete opens
        // the confirmation whose tv_sure carries out the removal.
        row.performLongClick()
        row.performClick()
        host.findViewById<View>(R.id.tv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var left: List<Message>? = null
        // The assertion relies on the callback having run before queryAllMessageOfDate returns;
        // the date key is today's date as yyyy-MM-dd.
        CloudMessage.queryAllMessageOfDate("TG-1", java.text.SimpleDateFormat("yyyy-MM-dd").format(now)) { left = it.data }
        assertEquals(listOf("m2"), left!!.map { it.id })
    }

    /**
     * Flattens a view tree depth-first: the view itself comes first, then each child's subtree in
     * order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun pickedTypeListsOnlyItsEventsAndPickedDayListsThatDays() {
        val yesterday = now - 86_400_000L
        CloudMessage.add(Message("s1", "TG-1", startTime = now - 1_800_000L, event = Event("sound", "Sound")))
        CloudMessage.add(Message("s2", "TG-1", startTime = yesterday, event = Event("sound", "Sound")))
        val (host, _) = firstRow()
        val list = host.findViewById<RecyclerView>(R.id.rv_event_list)
        fun shown() = (list.adapter as BrirolinMessageNewAdapter).data.map { it.messageId }
        host.findViewById<View>(R.id.lay_type).performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_type)
        types.measure(0, 0); types.layout(0, 0, 1080, 1920)
        types.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // all, motion, sound
        // The list must show exactly s1: the motion events are filtered out, and s2 belongs to
        // yesterday.
        backend.waitFor { shown().takeIf { it == listOf("s1") } }

        host.findViewById<View>(R.id.lay_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val day = CalendarDay.from(java.util.Date(yesterday))
        val picker = host.window.decorView.findViewById<MaterialCalendarView>(R.id.datepicker)
        // When today is the first of the month, yesterday lies in the previous month, so the
        // calendar has to page back before that day is shown.
        if (day.month != CalendarDay.today().month) picker.goToPrevious()
        shadowOf(Looper.getMainLooper()).idle()
        // Finds the day cell by calling getDate through reflection; only visible cells count, and
        // single fails unless exactly one cell matches yesterday.
        views(picker).single { it.javaClass.simpleName == "DayView" && it.visibility == View.VISIBLE &&
            it.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(it) == day }.performClick()
        // After the day is picked only s2 remains, so the sound filter stays in force across the
        // date change.
        backend.waitFor { shown().takeIf { it == listOf("s2") } }
    }
}
