package com.torrevan.jscam1688.activity.event

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Event
import com.brirolin.core.cloud.message.Message
import com.brirolin.core.device.manage.DeviceCloud
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovia.jscam.app.ai.BrirolinEventListAIActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.MiddayTimeZone
import com.galvovia.jscam.brirolin.message.BrirolinMessageNewFragment
import com.torrevan.jscam1688.utils.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The event list host a camera's message button opens, its AI search, and the event photo a recent push opens. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val midday = MiddayTimeZone()

    @Test
    fun eventListHostsTheBrirolinListAndOpensAiSearch() {
        AppStart.loginToHome()
        DeviceCloud.bind("EVENT0000001", "Yard")
        FragmentEventListActivity.start(app, "EVENT0000001", 2, "")
        val host = Robolectric.buildActivity(FragmentEventListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.fragment_container) is BrirolinMessageNewFragment)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.ic_search).visibility)
        host.findViewById<View>(R.id.ic_search).performClick()
        val search = shadowOf(app).nextStartedActivity
        assertEquals(BrirolinEventListAIActivity::class.java.name, search.component!!.className)
    }

    @Test
    fun aiSearchOfACameraWithoutAnAiPackageFindsNothing() {
        AppStart.loginToHome()
        DeviceCloud.bind("EVENT0000002", "Yard")
        CloudMessage.add(Message("ai1", "EVENT0000002", startTime = System.currentTimeMillis() - 600_000L, event = Event("motion", "Motion")))
        AppStart.backend.requests.clear()
        // as the event list's search button opens it
        BrirolinEventListAIActivity.start(app, "EVENT0000002")
        val search = Robolectric.buildActivity(BrirolinEventListAIActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle { search.tuyaMessageList.size == 1 && "/app/ai/search" in AppStart.backend.requests }
        settle() // the search's answer comes back
        assertEquals(false, search.findViewById<SwipeRefreshLayout>(R.id.srl_event_list).isRefreshing)
        // the day's event is in the cloud, but the AI search answers nothing: no keywords, the empty list
        assertTrue("/app/ai/keywords" in AppStart.backend.requests)
        assertEquals(0, search.findViewById<RecyclerView>(R.id.list_keywords).adapter!!.itemCount)
        val list = search.findViewById<RecyclerView>(R.id.rv_event_list).adapter!!
        assertEquals(1, list.itemCount)
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, list.getItemViewType(0))
    }

    @Test
    fun aiSearchAndItsDayPickerWithoutNetworkDoNotCrash() {
        AppStart.loginToHome()
        DeviceCloud.bind("EVENT0000003", "Yard")
        // the app's crash log of today (CrashHandler)
        val crashLog = File(app.getExternalFilesDir(null), DateTimeUtils.getDayString(System.currentTimeMillis()) + ".txt")
        val crashes = { if (crashLog.isFile) crashLog.readText() else "" }
        val before = crashes()
        // the phone has lost its network: nothing answers at the app's backend address
        MMKVUtils.saveEDPService(MMKVUtils.loadEDPService()!!.copy(api_url = "http://127.0.0.1:1/"))
        BrirolinEventListAIActivity.start(app, "EVENT0000003")
        val search = Robolectric.buildActivity(BrirolinEventListAIActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        search.findViewById<View>(R.id.ic_date).performClick()
        settle()
        // keywords, search and the picker's days all fail, and none of them crashes the app
        assertEquals(before, crashes())
    }

    @Test
    fun recentPushOpensTheEventPhotoWithItsTitle() {
        // A tuya message younger than two minutes with a picture opens the photo screen.
        com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(
            Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "tuyacam1", "http://127.0.0.1:1/p.jpg@key", "Motion"
        )
        val intent = shadowOf(app).nextStartedActivity
        val photo = Robolectric.buildActivity(EventPhotoActivity::class.java, intent).setup().get()
        assertEquals("Motion", photo.findViewById<TextView>(R.id.tv_title).text.toString())
        // A tuya camera's picture is drawn 16:9 at the screen's width.
        val preview = photo.findViewById<ImageView>(R.id.image_preview)
        val width = photo.resources.displayMetrics.widthPixels
        assertEquals(View.VISIBLE, preview.visibility)
        assertEquals((width * 0.5625f).toInt(), preview.layoutParams.height)
    }
}
