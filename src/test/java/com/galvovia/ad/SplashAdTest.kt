/*
 * Starts the splash ad screen when no ad is served and checks that it posts only 10003 on the
 * EventBus and then finishes. The subscriber is registered around each test so that only this
 * screen's events are counted.
 */
package com.galvovia.ad

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvovia.JSBase.entity.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash ad: no ad is served, so the screen posts 10003 (the start goes on) and leaves. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    class Events {
        val ids = mutableListOf<Int>()
        @Subscribe fun on(e: MessageEvent) { ids += e.msgId }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = Events()

    @Before fun register() = EventBus.getDefault().register(events)
    @After fun unregister() = EventBus.getDefault().unregister(events)

    @Test
    fun noSplashAdPosts10003AndLeaves() {
        // start only records an intent in Robolectric. nextStartedActivity takes that intent, and
        // the screen is then built from it so that it receives its extras.
        SuyiSplashActivity.start(app)
        val intent = shadowOf(app).nextStartedActivity
        val splash = Robolectric.buildActivity(SuyiSplashActivity::class.java, intent).setup().get()
        // Runs the posted no-ad callbacks before checking the events and whether the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(10003), events.ids)
        assertTrue(splash.isFinishing)
    }
}
