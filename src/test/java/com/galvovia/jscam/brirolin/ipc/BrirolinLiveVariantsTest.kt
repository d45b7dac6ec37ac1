package com.galvovia.jscam.brirolin.ipc

import com.galvovia.jscam.backend.bindCamera
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.brirolin.ipc.demo.double_.BrirolinDoubleMulLiveActivity
import com.galvovia.jscam.brirolin.ipc.demo.double_.BrirolinLiveDoublePlayer
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.backend.resetAppWideState
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The two-stream live view of a two-lens camera, as a tap on an event or the device card opens it. */
@RunWith(RobolectricTestRunner::class)
class BrirolinLiveVariantsTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val id = "TGMULTICAM01"

    @get:Rule
    val backend = BackendRule()

    @Before
    fun boundCamera() {
        resetAppWideState()
        MMKV.initialize(app)
        DialogX.init(app)
        backend.signIn()
        bindCamera(id, "Garden")
    }

    @Test
    fun twoStreamViewPlaysBothLensesAndSwapsThem() {
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean(id, id, "Garden", "", true, false, false, "wifi", "", "", 2, null, "2-composed", null, "")))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceUtils.goPhoto(host, id, null, "Garden")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BrirolinDoubleMulLiveActivity::class.java.name, intent.component!!.className)
        val live = Robolectric.buildActivity(BrirolinDoubleMulLiveActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true, MMKVUtils.isPlaying(id))
        assertEquals(listOf(true, true), listOf(BrirolinMulLivePlayer.deviceLiveMediaSource_1!!.isProducing, BrirolinMulLivePlayer.deviceLiveMediaSource_2!!.isProducing))

        // the swap button puts the first lens into the lower pane and the second into the upper one
        val swap = live.findViewById<View>(R.id.ic_change_place)
        assertEquals(View.VISIBLE, swap.visibility)
        swap.performClick()
        val panes = listOf(R.id.camera_video_view1, R.id.camera_video_view2).map { live.findViewById<ViewGroup>(it) }
        val shown = panes.map { it.childCount }
        BrirolinMulLivePlayer.deviceMediaRender!!.detach()
        assertEquals(listOf(shown[0], shown[1] - 1), panes.map { it.childCount })
        BrirolinMulLivePlayer.deviceMediaRender2!!.detach()
        assertEquals(listOf(shown[0] - 1, shown[1] - 1), panes.map { it.childCount })
    }

    @Test
    fun doublePlayerKeepsOneRenderPerLensAfterLeavingAndReturning() {
        val intent = Intent(app, BrirolinLiveDoublePlayer::class.java).putExtra("deviceId", id)
        val screen = Robolectric.buildActivity(BrirolinLiveDoublePlayer::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val panes = listOf(R.id.camera_video_view1, R.id.camera_video_view2).map { screen.get().findViewById<ViewGroup>(it) }
        assertEquals(listOf(1, 1), panes.map { it.childCount })
        screen.pause().stop()
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(1, 1), panes.map { it.childCount })
    }
}
