/*
 * Opens both web screens through their start methods on a host activity and checks the URL each
 * WebView loaded. For the purchase page it also calls the JavaScript bridge object registered as
 * "Android" directly. Copying must put the text on the clipboard, and reporting a purchase must
 * post only 10005.
 */
package com.galvovia.jscam.app

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.galvovia.JSBase.entity.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The H5 pages: the plain page loads what it is given; the purchase page's bridge copies text and reports a purchase. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built lazily on first use, so each test that starts a page gets its own host.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    class Events {
        val ids = mutableListOf<Int>()
        @Subscribe fun on(e: MessageEvent) { ids += e.msgId }
    }

    @Test
    fun webPageLoadsItsUrl() {
        WebViewActivity.start(host, "http://127.0.0.1:1/h5/faq")
        // The page is built from the intent that start recorded, so it loads the URL passed in the
        // extras.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("http://127.0.0.1:1/h5/faq", shadowOf(page.findViewById<WebView>(R.id.mine_webview)).lastLoadedUrl)
    }

    @Test
    fun purchasePageBridgeCopiesAndReportsPurchase() {
        BrirolinWebViewActivity.start(host, "http://127.0.0.1:1/app-h5/cloud/vip-package/buy", 3)
        val page = Robolectric.buildActivity(BrirolinWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = page.findViewById<WebView>(R.id.mine_webview)
        assertEquals("http://127.0.0.1:1/app-h5/cloud/vip-package/buy", shadowOf(webView).lastLoadedUrl)
        // The bridge is taken by the name it was registered under in the WebView and called from
        // Kotlin, without running any page script.
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as BrirolinWebViewActivity.MyJavaScriptInterface
        val events = Events()
        // Registered only around the bridge calls. The finally block unregisters it even if a call
        // throws, so no subscriber is left behind for later tests.
        EventBus.getDefault().register(events)
        try {
            bridge.copyToClipboard("ORDER-1")
            bridge.userBuyVipPayCallback("dev1")
            // Runs anything the bridge posted to the main thread before the clipboard and events
            // are checked.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(events)
        }
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ORDER-1", clip.getItemAt(0).text.toString())
        // 10005: the home screen refreshes the ad rules.
        assertEquals(listOf(10005), events.ids)
    }
}
