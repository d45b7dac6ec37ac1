/*
 * Logs in, shows the service tab for one device in a bare activity and waits until the backend has
 * been asked for the VIP status. It then checks that the 4G card stays hidden, and that tapping
 * the VIP entry starts the web-view activity with a purchase URL in its "url" extra.
 */
package com.torrevan.jscam1688.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.iot.ilop.demo.AppStart
import com.aliyun.iot.ilop.demo.AppStart.app
import com.aliyun.iot.ilop.demo.AppStart.settle
import com.aliyun.iot.demo.databinding.FragmentBrirolinServiceBinding
import com.galvovia.jscam.app.BrirolinWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The service tab of the live view: statuses from the backend (nothing bought), buying opens the H5 page. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    @Test
    fun serviceTabShowsNothingBoughtAndBuyOpensTheH5Page() {
        AppStart.loginToHome()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ServiceFragment.newInstance("PORCH0000009")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The first settle waits for the status request to reach the backend; the second lets its
        // answer be applied to the views before they are read.
        settle { AppStart.backend.requests.any { it.contains("/app/vip/status") } }
        settle()
        val bind = FragmentBrirolinServiceBinding.bind(tab.requireView())
        // No 4G card on a device the home list never saw.
        assertEquals(View.GONE, bind.service4g.visibility)
        bind.serviceVip.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(BrirolinWebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.contains("buy-vip-package"))
    }
}
