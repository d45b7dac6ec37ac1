package com.galvovia.ad

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.galvovia.JSBase.entity.MessageEvent
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live view's interstitial through AdControlUtils: loaded only while the rules say show and the
 *  user has not closed it; with no ad served the flow ends with 10006. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    class Events {
        val ids = mutableListOf<Int>()
        @Subscribe fun on(e: MessageEvent) { ids += e.msgId }
    }

    private val events = Events()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before fun register() = EventBus.getDefault().register(events)
    @After fun unregister() = EventBus.getDefault().unregister(events)

    @Test
    fun interstitialFollowsTheRulesAndTheUsersClose() {
        AdControlUtils.isLoadInterstitialAd(activity) // no rules saved: no ad asked for
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Int>(), events.ids)

        MMKVUtils.saveAdShowRules(mapOf("isShowAd" to true, "isShowInterstitialAd" to true))
        AdControlUtils.isLoadInterstitialAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(10006), events.ids)

        MMKVUtils.saveCloseInterstitialAd(true)
        AdControlUtils.isLoadInterstitialAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(10006), events.ids)
    }
}
