package com.galvovia.jscam.app.fourPlayer

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The four-grid screen with a tuya camera: its cell connects and previews, a tap opens its live view in landscape. */
@RunWith(RobolectricTestRunner::class)
class FourGridActivityTest {
    @Before
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    @Test
    fun tuyaCellPreviewsAndOpensLiveView() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        MMKVUtils.saveMyDeviceList(listOf(GeneralDeviceBean("cam1", "cam1", "Door", "", true, false, false, "", "", "", 1, null, "", "", "")))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FourGridActivity.start(host)
        val grid = Robolectric.buildActivity(FourGridActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val cell = grid.findViewById<RecyclerView>(R.id.rv_live).getChildAt(0)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.tv_state).visibility)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.camera_video_view).visibility)

        cell.performClick()
        val next = shadowOf(grid).nextStartedActivity
        assertEquals(TuyaPlayLiveActivity::class.java.name, next.component?.className)
        assertEquals(true, next.getBooleanExtra("isOnlyLandScape", false))
    }
}
