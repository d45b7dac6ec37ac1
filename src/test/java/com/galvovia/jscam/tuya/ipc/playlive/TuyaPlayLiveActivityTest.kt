package com.galvovia.jscam.tuya.ipc.playlive

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import com.aliyun.iot.ilop.demo.DemoApplication
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Live view as the device page opens it: an online camera connects and previews, an offline one says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DemoApplication::class)
class TuyaPlayLiveActivityTest {
    private fun open(online: Boolean): TuyaPlayLiveActivity {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", online).dps["110"] = 1
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean("cam1", "cam1", "Door", "", online, false, false, "wifi", "", "", 0, null, null, null, "")))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TuyaPlayLiveActivity.start(host, "cam1")
        val live = Robolectric.buildActivity(TuyaPlayLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return live
    }

    @Test
    fun onlineCameraConnectsAndPreviews() {
        val live = open(true)
        assertEquals(View.GONE, live.findViewById<View>(R.id.lay_error).visibility)
        assertEquals(true, MMKVUtils.isPlaying("cam1"))
    }

    @Test
    fun offlineCameraShowsTheOfflineState() {
        val live = open(false)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.lay_error).visibility)
        assertEquals(live.getString(R.string.homme_device_offline), live.findViewById<TextView>(R.id.tv_tips).text.toString())
        assertEquals(false, MMKVUtils.isPlaying("cam1"))
    }
}
