package com.torrevan.jscam1688.activity.event

import android.app.Activity
import android.view.View
import android.widget.EditText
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
import com.galvovia.jscam.app.ai.BrirolinAIMessageAdapter
import com.galvovia.jscam.app.ai.BrirolinEventListAIActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.MiddayTimeZone
import com.galvovia.jscam.brirolin.message.BrirolinAIHomeActivity
import com.galvovia.jscam.brirolin.message.BrirolinMessageNewAdapter
import com.galvovia.jscam.brirolin.message.BrirolinMessageNewFragment
import com.sun.net.httpserver.HttpServer
import com.torrevan.jscam1688.utils.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** The event list host a camera's message button opens, its AI search, and the event photo a recent push opens. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val midday = MiddayTimeZone()

    /** The keyword of each AI search the app sent, in order. */
    private val asked = CopyOnWriteArrayList<String>()
    private var aiServer: HttpServer? = null

    @After
    fun stopAiServer() {
        aiServer?.stop(0)
    }

    /**
     * Logs in, binds [devId] and points the app's API at a backend whose camera has AI events: the day's keyword
     * "person", and for each keyword a page of ten events with that keyword as their text the first time, none later.
     */
    private fun aiEventsOf(devId: String) {
        AppStart.loginToHome()
        DeviceCloud.bind(devId, "Yard")
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val keyword = Regex("\"keyword\":\"([^\"]*)\"").find(String(ex.requestBody.readBytes()))?.groupValues?.get(1).orEmpty()
            val data = when (ex.requestURI.path) {
                "/app/ai/keywords" -> """[{"total":"10","keyword":"person","isCLick":false}]"""
                "/app/ai/search" -> synchronized(asked) {
                    val page = if (keyword in asked) 0 else 10
                    asked.add(keyword)
                    (1..page).joinToString(",", "[", "]") { """{"id":"$it","tyUuid":"","eventTime":"${System.currentTimeMillis() / 1000 - it * 60}","result":"$keyword"}""" }
                }
                else -> "{}"
            }
            val body = """{"status":200,"msg":"success","data":$data}""".toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        aiServer = server.apply { start() }
        MMKVUtils.saveEDPService(MMKVUtils.loadEDPService()!!.copy(api_url = "http://127.0.0.1:${server.address.port}/"))
    }

    /** Opens the AI home of [devId] as the message tab does for a camera with the AI package. */
    private fun openAiHome(devId: String): BrirolinAIHomeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BrirolinAIHomeActivity.start(host, devId, true)
        return Robolectric.buildActivity(BrirolinAIHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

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
    fun eventListInArabicShowsTheDaysEvent() {
        AppStart.loginToHome()
        DeviceCloud.bind("EVENT0000007", "Yard")
        CloudMessage.add(Message("ar1", "EVENT0000007", startTime = System.currentTimeMillis() - 600_000L, event = Event("motion", "Motion")))
        val before = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("ar-EG")) // the day strip writes its dates in Arabic-Indic digits
        try {
            FragmentEventListActivity.start(app, "EVENT0000007", 2, "")
            val host = Robolectric.buildActivity(FragmentEventListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = host.findViewById<RecyclerView>(R.id.rv_event_list).adapter as BrirolinMessageNewAdapter
            settle { list.data.isNotEmpty() }
            assertEquals(listOf("ar1"), list.data.map { it.messageId })
        } finally { Locale.setDefault(before) }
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

    @Test
    fun aiSearchShowsOnlyTheLastTypedTextsEvents() {
        aiEventsOf("EVENT0000004")
        BrirolinEventListAIActivity.start(app, "EVENT0000004")
        val search = Robolectric.buildActivity(BrirolinEventListAIActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(setOf("ab"), typedQuickly(search.findViewById(R.id.edt_content), search.findViewById(R.id.rv_event_list)))
    }

    /** Types "a", then "b" at once, so both searches are in flight; the texts of the events then listed. */
    private fun typedQuickly(box: EditText, list: RecyclerView): Set<String?> {
        box.setText("a")
        box.append("b")
        settle { asked.containsAll(listOf("a", "ab")) }
        settle() // both answers come back
        return (list.adapter as BrirolinAIMessageAdapter).data.map { it.result }.toSet()
    }

    @Test
    fun aiHomeShowsOnlyTheLastTypedTextsEvents() {
        aiEventsOf("EVENT0000005")
        val ai = openAiHome("EVENT0000005")
        assertEquals(setOf("ab"), typedQuickly(ai.findViewById(R.id.edit_text), ai.findViewById(R.id.rv_search_list)))
    }

    @Test
    fun aiHomeKeywordLoadsMoreEventsOfThatKeyword() {
        aiEventsOf("EVENT0000006")
        val ai = openAiHome("EVENT0000006")
        val chips = ai.findViewById<RecyclerView>(R.id.list_keywords)
        settle { chips.findViewHolderForAdapterPosition(0) != null }
        settle() // the day's events and their next page come back
        val before = asked.size
        chips.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "person"
        val list = ai.findViewById<RecyclerView>(R.id.rv_recommend)
        settle { list.adapter!!.itemCount == 10 }
        list.scrollToPosition(9) // to the last event: the next page loads
        settle { asked.size == before + 2 }
        assertEquals(listOf("person", "person"), asked.drop(before))
    }
}
