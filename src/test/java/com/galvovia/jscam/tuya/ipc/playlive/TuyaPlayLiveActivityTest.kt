package com.galvovia.jscam.tuya.ipc.playlive

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aliyun.iot.demo.R
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.sdk.bean.DeviceBean
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.resetAppWideState
import org.junit.Assert.assertEquals
import org.junit.Test
import com.aliyun.iot.ilop.demo.DemoApplication
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Live view as the device page opens it: an online camera connects and previews, an offline or sleeping one says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DemoApplication::class)
class TuyaPlayLiveActivityTest {
    private lateinit var camera: DeviceBean

    private fun open(online: Boolean, asleep: Boolean = false, lenses: String? = null): TuyaPlayLiveActivity {
        resetAppWideState()
        StandInCloud.reset()
        camera = StandInCloud.addDevice(1L, "cam1", "Door", online).apply { dps.putAll(mapOf("110" to 1, "105" to asleep)) }
        lenses?.let { camera.skills[ThingIPCSdk.CameraConfig.VIDEO_SPLIT] = it }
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
    fun twoLensCameraPlaysBothLensesAndSwapsThem() {
        val live = open(true, lenses = """{"split_info":[{"type":1,"index":0},{"type":2,"index":1}]}""")
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.lay_double_camera).visibility)
        assertEquals(View.GONE, live.findViewById<View>(R.id.camera_video_view).visibility)
        assertEquals(true, MMKVUtils.isPlaying("cam1"))
        live.findViewById<View>(R.id.ic_change_place).performClick()
        assertEquals(true, live.isChangePosition)
    }

    @Test
    fun offlineCameraShowsTheOfflineState() {
        val live = open(false)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.lay_error).visibility)
        assertEquals(live.getString(R.string.homme_device_offline), live.findViewById<TextView>(R.id.tv_tips).text.toString())
        assertEquals(false, MMKVUtils.isPlaying("cam1"))
    }

    @Test
    fun privateModeShowsSleepingAndOpeningTheCameraPlays() {
        val live = open(true, asleep = true)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.lay_error).visibility)
        assertEquals(live.getString(R.string.device_sleeping), live.findViewById<TextView>(R.id.tv_tips).text.toString())
        live.findViewById<View>(R.id.tv_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, camera.dps["105"])
        assertEquals(View.GONE, live.findViewById<View>(R.id.lay_error).visibility)
        assertEquals(true, MMKVUtils.isPlaying("cam1"))
    }

    @Test
    fun fullScreenGoesLandscapeAndBack() {
        val live = open(true)
        live.findViewById<View>(R.id.iv_full).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.requestedOrientation)
        assertEquals(View.GONE, live.findViewById<View>(R.id.ll_player_opt).visibility)
        assertEquals(View.GONE, live.findViewById<View>(R.id.vp2).visibility)
        live.findViewById<View>(R.id.iv_exit_full).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.requestedOrientation)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.ll_player_opt).visibility)
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.vp2).visibility)
    }
}
