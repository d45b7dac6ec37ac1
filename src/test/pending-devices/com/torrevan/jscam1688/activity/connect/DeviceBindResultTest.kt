package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.brirolin.setting.BrirolinScreenSettingsActivity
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

/**
 * The screens a binding ends on, started as DeviceBindingActivity starts them: the success screen names the new
 * brirolin camera, reports its type and opens its screen settings; the failure screen sends the user back to adding.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceBindResultTest {
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        DeviceCloud.reset()
        Authentication.configure("token-1") {}
    }

    private fun started(cls: Class<*>): Intent = backend.waitFor {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    @Test
    fun successScreenRenamesTheCameraAndReportsItsType() {
        DeviceCloud.bind("TG0000000001", "Camera 0001")
        val intent = Intent(app, DeviceBindSuccessActivity::class.java).putExtra("devId", "TG0000000001")
            .putExtra("deviceName", "Camera 0001").putExtra("deviceType", 2).putExtra("type", 1)
        val screen = Robolectric.buildActivity(DeviceBindSuccessActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_name).setText("Porch")
        screen.findViewById<TextView>(R.id.tv_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("TG0000000001", started(BrirolinScreenSettingsActivity::class.java).getStringExtra("devId"))
        assertEquals("Porch", DeviceCloud.device("TG0000000001")!!.name)
        backend.waitFor { backend.server.requests.takeIf { "/app/device/type/report" in it } }
    }

    @Test
    fun failureScreenStartsAddingAgain() {
        val intent = Intent(app, DeviceBindFailureActivity::class.java).putExtra("type", 1)
            .putExtra("errorCode", "820001").putExtra("msg", "binding timeout")
        val screen = Robolectric.buildActivity(DeviceBindFailureActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals(1, started(DeviceAddActivity::class.java).getIntExtra("type", 0))
    }
}
