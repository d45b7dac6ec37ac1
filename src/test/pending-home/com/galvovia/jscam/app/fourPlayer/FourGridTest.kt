package com.galvovia.jscam.app.fourPlayer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The four-grid preview: one tile per camera the home list saved. */
@RunWith(RobolectricTestRunner::class)
class FourGridTest {
    @Test
    fun fourGridShowsATilePerCamera() {
        val home = AppStart.loginToHome()
        DeviceCloud.bind("GRID00000001", "Hall")
        AppStart.open(home, MainActivity::class.java)
        settle { MMKVUtils.getMyDeviceList().isNotEmpty() }
        FourGridActivity.start(AppStart.app)
        val grid = Robolectric.buildActivity(FourGridActivity::class.java, shadowOf(AppStart.app).nextStartedActivity).setup().get()
        val tiles = grid.findViewById<RecyclerView>(R.id.rv_live)
        settle { tiles.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, tiles.adapter!!.itemCount)
        assertEquals("Hall", tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
