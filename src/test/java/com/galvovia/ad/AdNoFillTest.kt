/*
 * Runs the interstitial, native and reward ad helpers on a plain activity where no ad is served,
 * and records every MessageEvent posted on the default EventBus. The interstitial must post
 * exactly 10006 and leave the close flag unset. The native ad must leave its slot hidden and
 * empty. The reward must post nothing and grant no cloud package, even after two seconds of
 * delayed main-looper work. MMKV is initialized before each test because the helpers store their
 * flags there.
 */
package com.galvovia.ad

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belrilor.ad.databinding.NativeSelfRenderViewBinding
import com.galvovia.JSBase.entity.MessageEvent
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Home and live-view ads: no ad is served, so each takes the code's own no-ad path. */
@RunWith(RobolectricTestRunner::class)
class AdNoFillTest {
    /**
     * Collects the msgId of every MessageEvent in the order it was posted, so each test can assert
     * both the exact ids and their count.
     */
    class Events {
        val ids = mutableListOf<Int>()
        @Subscribe fun on(e: MessageEvent) { ids += e.msgId }
    }

    private val events = Events()
    /**
     * A new activity and a new Events are created for each test, because JUnit makes a new
     * instance of the class for every test.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before fun register() {
        MMKV.initialize(activity) // as the application does at start
        // Registered before each test and unregistered after it. Otherwise the EventBus singleton
        // would keep earlier subscribers, which would go on receiving events.
        EventBus.getDefault().register(events)
    }
    @After fun unregister() = EventBus.getDefault().unregister(events)

    @Test
    fun liveViewInterstitialWithNoAdEndsItsFlowWith10006() {
        SuyiInterstitialUtils.initSuyiInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(10006), events.ids)
        assertFalse(ADMMKVUtils.getCloseInterstitialAd())
    }

    @Test
    fun homeNativeAdWithNoAdLeavesItsSlotHidden() {
        // The slot starts hidden, so the check shows that the helper never makes it visible and
        // never adds content.
        val slot = NativeSelfRenderViewBinding.inflate(activity.layoutInflater)
        slot.nativeAdContainer.visibility = View.GONE
        SuyiNativeUtils.loadSuyiSelfRender(activity, slot)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, slot.nativeAdContainer.visibility)
        assertEquals(0, slot.flContent.childCount)
    }

    @Test
    fun rewardForACloudPackageWithNoAdGrantsNothing() {
        SuyiRewardUtils.initSuyiReward(activity, "dev-1", 1)
        // Advances the looper clock by two seconds, so delayed callbacks also run before the check
        // that nothing was posted or granted.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(emptyList<Int>(), events.ids)
        assertFalse(SuyiRewardUtils.haveReceiveCloudPackage)
    }
}
