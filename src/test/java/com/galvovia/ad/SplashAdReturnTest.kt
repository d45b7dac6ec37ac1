package com.galvovia.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Back from the background (the application's observer on the process lifecycle): after more than two
 *  minutes away the splash ad shows again when the rules say show; after one minute it does not. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.aliyun.iot.ilop.demo"]) // the observer reads the looper's clock
class SplashAdReturnTest {
    @Test
    fun returnAfterTwoMinutesAwayShowsTheSplashAd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKVUtils.saveAdShowRules(mapOf("isShowAd" to true, "isShowSplashAd" to true))
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java) // the manifest's provider
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())

        screen.pause().stop()
        looper.idleFor(1, TimeUnit.MINUTES)
        screen.restart().resume()
        looper.idle()
        assertNull(shadowOf(app).nextStartedActivity)

        screen.pause().stop()
        looper.idleFor(3, TimeUnit.MINUTES)
        screen.restart().resume()
        looper.idle()
        assertEquals(SuyiSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
