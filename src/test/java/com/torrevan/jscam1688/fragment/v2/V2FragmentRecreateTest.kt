package com.torrevan.jscam1688.fragment.v2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.aliyun.iot.ilop.demo.AppStart.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The v2 device pages come back, with their device, when their activity is recreated (as on a rotation). */
@RunWith(RobolectricTestRunner::class)
class V2FragmentRecreateTest {
    /** Shows [page] in a plain activity, recreates the activity and returns the page the system built again. */
    private fun recreated(page: Fragment): Fragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host.recreate().get().supportFragmentManager.findFragmentById(android.R.id.content)!!
    }

    @Test
    fun messageListComesBackWithItsDevice() {
        val back = recreated(SimpleMessageFragment("PORCH0000009")) as SimpleMessageFragment
        assertEquals("PORCH0000009", back.requireArguments().getString("iotId"))
    }

    @Test
    fun cameraControlComesBackWithItsDevice() {
        val back = recreated(CameraControlFragmentNew("PORCH0000009")) as CameraControlFragmentNew
        assertEquals("PORCH0000009", back.requireArguments().getString("iotId"))
    }

    @Test
    fun quickOptionsComeBackAndStillShareTheirDevice() {
        val back = recreated(QuickOptFragment("PORCH0000009", 1)) as QuickOptFragment
        back.refreshOptList()
        // The owner's share entry is last; it opens the share screen for this device.
        back.optList.last().runnable!!.run()
        assertEquals("PORCH0000009", shadowOf(app).nextStartedActivity.getStringExtra("devId"))
    }
}
