package com.galvovia.jscam.tuya.setting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.view.SettingDescribeItemView
import com.galvovia.jscam.app.view.SettingItemView
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub as the device card opens it, and a child screen it opens. */
@RunWith(RobolectricTestRunner::class)
class TuyaIPCSettingActivityTest {
    private val devId = "cam1"
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        StandInCloud.reset()
        StandInCloud.addDevice(1L, devId, "Door", true).dps["108"] = "0"
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun openHub(): TuyaIPCSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaIPCSettingActivity.start(host, devId)
        return next(host, TuyaIPCSettingActivity::class.java)
    }

    @Test
    fun renameSendsTheNewNameToTheDevice() {
        val hub = openHub()
        hub.findViewById<View>(R.id.item_device_name).performClick()
        idle()
        val root = hub.window.decorView
        root.findViewById<EditText>(R.id.edt_content).setText("Garage")
        root.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertEquals("Garage", ThingHomeSdk.getDataInstance().getDeviceBean(devId).name)
        assertEquals("Garage", hub.findViewById<SettingItemView>(R.id.item_device_name).tvTitle.text.toString())
    }

    @Test
    fun nightVisionReadsItsDpAndWritesTheChoice() {
        val hub = openHub()
        hub.findViewById<View>(R.id.item_night_vision_setting).performClick()
        val screen = next(hub, TuyaNightVisionSettingActivity::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<SettingDescribeItemView>(R.id.item_night_vision_auto).ivSelected.visibility)

        screen.findViewById<View>(R.id.item_night_vision_on).performClick()
        idle()
        assertEquals("2", ThingHomeSdk.getDataInstance().getDeviceBean(devId).dps["108"])
        assertEquals(View.VISIBLE, screen.findViewById<SettingDescribeItemView>(R.id.item_night_vision_on).ivSelected.visibility)
    }
}
