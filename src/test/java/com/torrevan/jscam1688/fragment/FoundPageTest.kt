/*
 * Attaches FoundFragment to a bare AppCompatActivity and clicks three of its rows, checking the
 * intent each one starts. The tutorial row's intent must carry DEVICE_CONNECT_BT_URL, and the
 * video screen built from that intent must hand the same url to its player. The help row's page
 * text must contain "Product help". The last row must open CloudInfoActivity.
 */
package com.torrevan.jscam1688.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.android.iplayer.widget.VideoPlayer
import com.torrevan.jscam1688.activity.cloud.CloudInfoActivity
import com.torrevan.jscam1688.activity.ipc.VideoActivity
import com.torrevan.jscam1688.utils.APPConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The found page: the tutorial video plays in the video screen, the product help page shows, cloud info opens. */
@RunWith(RobolectricTestRunner::class)
class FoundPageTest {
    private fun host(page: Fragment): AppCompatActivity {
        // A plain AppCompatActivity is enough as a host; the fragment goes into
        // android.R.id.content, and commitNow attaches it at once, so its views can be clicked on
        // return.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host
    }

    @Test
    fun tutorialPlaysInVideoScreenAndCloudInfoOpens() {
        // Touching AppStart.backend here brings the backend up before the fragment is attached.
        AppStart.backend // the help page's host
        val host = host(FoundFragment())
        host.findViewById<View>(R.id.lay_device1).performClick()
        val video = shadowOf(app).nextStartedActivity
        assertEquals(APPConfig.DEVICE_CONNECT_BT_URL, video.getStringExtra("videoUrl"))
        val screen = Robolectric.buildActivity(VideoActivity::class.java, video).setup().get()
        // The player's dataSource is compared with the same constant, so the url passes unchanged
        // from the intent to the player.
        assertEquals(APPConfig.DEVICE_CONNECT_BT_URL, screen.findViewById<VideoPlayer>(R.id.video_player).dataSource)
        host.findViewById<View>(R.id.lay_device2).performClick()
        assertTrue(AppStart.shownPage(shadowOf(app).nextStartedActivity).contains("Product help"))
        host.findViewById<View>(R.id.lay_device4).performClick()
        assertEquals(CloudInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
