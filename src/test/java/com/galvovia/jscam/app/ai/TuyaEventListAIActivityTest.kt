package com.galvovia.jscam.app.ai

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.backend
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AI search of a tuya camera's events: the backend's keywords, results and days (not subscribed: none). */
@RunWith(RobolectricTestRunner::class)
class TuyaEventListAIActivityTest {
    private fun asked(path: String) = synchronized(backend.requests) { backend.requests.count { it == path } }

    @Test
    fun searchAsksTheBackendAndShowsNothingWithoutTheService() {
        // An earlier test's backend rule may have cleared the app's addresses.
        listOf("app.api.url", "app.edp.url").forEach { System.setProperty(it, backend.baseUrl()) }
        // The program's backend is one for all the home tests: count only what this test asks.
        backend.requests.clear()
        AppStart.loginToHome()
        // As the message button opens it for a camera with AI (goMessageAction).
        TuyaEventListAIActivity.start(app, "cam1", "UUID-1")
        val search = AppStart.open(shadowOf(app).nextStartedActivity, TuyaEventListAIActivity::class.java)
        settle { asked("/app/ai/keywords") > 0 && asked("/app/ai/search") > 0 }
        assertEquals(1, asked("/app/ai/keywords"))

        val searches = asked("/app/ai/search")
        search.findViewById<EditText>(R.id.edt_content).setText("person")
        settle { asked("/app/ai/search") > searches }
        assertEquals(searches + 1, asked("/app/ai/search"))
        search.findViewById<View>(R.id.ic_date).performClick()
        settle { asked("/app/ai/dates") > 0 }
        assertEquals(1, asked("/app/ai/dates"))

        settle()
        assertEquals(0, (search.findViewById<RecyclerView>(R.id.list_keywords).adapter as BaseQuickAdapter<*, *>).data.size)
        assertEquals(0, (search.findViewById<RecyclerView>(R.id.rv_event_list).adapter as BaseQuickAdapter<*, *>).data.size)
    }
}
