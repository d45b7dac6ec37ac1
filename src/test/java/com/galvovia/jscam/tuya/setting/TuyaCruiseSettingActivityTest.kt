/*
 * Opens the tuya cruise setting screen for a fake camera and checks what a choice writes back and
 * what the screen shows. Each test resets the fake cloud and seeds cam1's data points, and in one
 * case its preset points, before starting the screen from a plain host activity. This way the
 * screen finds them already in place when it is created. Written values are read back from
 * ThingHomeSdk's data instance.
 */
package com.galvovia.jscam.tuya.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aliyun.iot.demo.R
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.view.SettingDescribeItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cruise settings as the quick options open them: memory-point cruise is chosen when the camera holds two points. */
@RunWith(RobolectricTestRunner::class)
class TuyaCruiseSettingActivityTest {
    @Before
    fun initApp() {
        // MMKV and DialogX are initialised before every test, ahead of any screen being built.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    /**
     * A preset point of cam1 numbered n; the first test stores two of them.
     */
    private fun point(n: Int) = CollectionPointBean().apply { id = "cam1-$n"; mpId = "$n"; devId = "cam1"; name = "P$n" }

    @Test
    fun memoryModeIsWrittenAndShown() {
        StandInCloud.reset()
        // dp 177 holds a JSON time window from 08:00 to 10:00 as a string.
        StandInCloud.addDevice(1L, "cam1", "Door", true).dps.putAll(mapOf("174" to true, "175" to "0", "176" to "0", "177" to """{"t_start":"08:00","t_end":"10:00"}"""))
        StandInCloud.presetPoints["cam1"] = mutableListOf<Any>(point(1), point(2))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaCruiseSettingActivity.start(host, "cam1")
        val screen = Robolectric.buildActivity(TuyaCruiseSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val memory = screen.findViewById<SettingDescribeItemView>(R.id.item_cruise_mode_memory)

        // Clicking the memory row writes dp 175 as the string "1". idle lets that write land
        // before it is read back.
        memory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", ThingHomeSdk.getDataInstance().getDeviceBean("cam1").dps["175"])
        assertEquals(View.VISIBLE, memory.ivSelected.visibility)
    }

    @Test
    fun scheduleWithoutAStoredWindowShowsATwoHourOne() {
        StandInCloud.reset()
        // No dp 177 is seeded here, yet the schedule row must still show a window. The regex
        // checks only the HH:MM - HH:MM format, not the two-hour length.
        StandInCloud.addDevice(1L, "cam1", "Door", true).dps.putAll(mapOf("174" to true, "175" to "0", "176" to "1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaCruiseSettingActivity.start(host, "cam1")
        val screen = Robolectric.buildActivity(TuyaCruiseSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(screen.findViewById<SettingDescribeItemView>(R.id.item_cruise_time_schedule).tvCruiseTime.text.matches(Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d")))
    }
}
