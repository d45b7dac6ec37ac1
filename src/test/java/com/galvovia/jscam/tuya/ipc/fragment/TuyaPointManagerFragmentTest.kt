/*
 * Tests the preset point list. One point is seeded for the device, and the fragment must list it.
 * Clicking the list's first child opens a DialogX input, where a name is typed and confirmed.
 * After that, both the list and the stored points grow by one. The RecyclerView is taken as the
 * first child of the content view and laid out by hand before its children are read.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean
import com.calverex.smart.home.sdk.StandInCloud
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

/** Preset points as the live screen's tab hosts them: the device's points are listed, a new one is added. */
@RunWith(RobolectricTestRunner::class)
class TuyaPointManagerFragmentTest {
    @Before
    fun initApp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        DialogX.init(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Child 0 is the row clicked to add a point, so names are read from child 1 onward. Only
     * laid-out children count.
     */
    private fun names(list: RecyclerView) = (1 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(com.aliyun.iot.demo.R.id.tv_point_name).text.toString()
    }

    @Test
    fun listsThePointsAndAddsOne() {
        StandInCloud.reset()
        StandInCloud.addDevice(1L, "cam1", "Door", true)
        // presetPoints is keyed by device id, and here it holds one point named Door.
        StandInCloud.presetPoints["cam1"] = mutableListOf<Any>(CollectionPointBean().apply {
            id = "cam1-1"; mpId = "1"; devId = "cam1"; name = "Door"
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TuyaPointManagerFragment.newInstance("cam1")).commitNow()
        idle()
        // The fragment's root view is expected to be the RecyclerView itself, placed first in the
        // content frame.
        val list = host.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        // Without measuring and laying out, the RecyclerView has no children to read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Door"), names(list))

        list.getChildAt(0).performClick()
        idle()
        // The input field and the positive button come from DialogX's own resources and are found
        // through the decor view.
        host.window.decorView.findViewById<EditText>(com.kongzue.dialogx.R.id.txt_input).setText("Gate")
        host.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive).performClick()
        idle()
        // Layout is repeated so the row added by confirming becomes a child.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Door", "Gate"), names(list))
        // The stored list grew to two, so the point was saved and not only shown.
        assertEquals(2, StandInCloud.presetPoints["cam1"]!!.size)
    }
}
