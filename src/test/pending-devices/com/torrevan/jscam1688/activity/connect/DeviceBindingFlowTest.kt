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
import com.brirolin.feature.binding.BindingCloud
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import com.calverex.smart.android.user.api.IUidLoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The Wi-Fi add flow of a brirolin camera: the Wi-Fi choice (DeviceChooseWifiActivity type 1, as the add screen
 * starts it), the QR code the camera reads (QRCodeActivity), and the binding screen, which ends on the success
 * screen with the camera in the account's device list, or on the failure screen when no camera joins in time.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceBindingFlowTest {
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        DeviceCloud.reset()
        BindingCloud.reset()
        Authentication.configure("token-1") {}
    }

    private fun started(cls: Class<*>): Intent = backend.waitFor {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    @Test
    fun wifiChoiceRefusesAnEmptySsidThenTheQrCodeCarriesTheWifi() {
        val choose = Robolectric.buildActivity(DeviceChooseWifiActivity::class.java,
            Intent(app, DeviceChooseWifiActivity::class.java).putExtra("type", 1)).setup().get()
        choose.findViewById<TextView>(R.id.tv_wifi).text = ""
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.please_select_wifi), ShadowToast.getTextOfLatestToast())

        choose.findViewById<TextView>(R.id.tv_wifi).text = "HomeNet"
        choose.findViewById<EditText>(R.id.password).setText("secret123")
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        val qr = started(QRCodeActivity::class.java)
        val configuration = qr.getStringExtra("configuration")!!
        assertEquals("HomeNet", DeviceBindingConfigurationParser.bindWiFiName(configuration))
        assertEquals("secret123", DeviceBindingConfigurationParser.bindWiFiPassword(configuration))
    }

    private fun bindingIntent(configuration: String) = Intent(app, DeviceBindingActivity::class.java)
        .putExtra("type", 1).putExtra("ssid", "HomeNet").putExtra("pwd", "secret123")
        .putExtra("configuration", configuration)

    private fun configuration(): String = backend.waitFor {
        var result: String? = null
        com.brirolin.feature.binding.prepare.DeviceBindingConfiguration.create("HomeNet", "secret123") { result = it.data }
        shadowOf(Looper.getMainLooper()).idle()
        result
    }

    @Test
    fun aCameraThatJoinsIsBoundAndTheSuccessScreenOpens() {
        Robolectric.buildActivity(DeviceBindingActivity::class.java, bindingIntent(configuration())).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val success = started(DeviceBindSuccessActivity::class.java)
        val devId = success.getStringExtra("devId")
        assertNotNull(DeviceCloud.device(devId!!))
        assertEquals("token-1", DeviceCloud.device(devId)!!.owner)
        backend.waitFor { backend.server.requests.takeIf { "/app/device/bind" in it } }
    }

    @Test
    fun noCameraJoiningLeadsToTheFailureScreen() {
        BindingCloud.cameraInPairingMode = false
        Robolectric.buildActivity(DeviceBindingActivity::class.java, bindingIntent(configuration())).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(106))
        started(DeviceBindFailureActivity::class.java)
        backend.waitFor { backend.server.requests.takeIf { "/app/log/bind" in it } }
    }

    @Test
    fun aTuyaCameraScannedByItsQrCodeJoinsTheCurrentHome() {
        var homeId = 0L
        ThingHomeSdk.getUserInstance().loginOrRegisterWithUid("86", "u1", "pw", true, object : IUidLoginCallback {
            override fun onSuccess(user: User, id: Long) { homeId = id }
            override fun onError(code: String, error: String) {}
        })
        backend.waitFor { homeId.takeIf { it != 0L } }
        MMKVUtils.setCurrentHomeId(homeId)
        Robolectric.buildActivity(DeviceBindingActivity::class.java, Intent(app, DeviceBindingActivity::class.java)
            .putExtra("type", 4).putExtra("qrCodeUrl", "https://qr.example/dev?uuid=cam42")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("cam42", started(DeviceBindSuccessActivity::class.java).getStringExtra("devId"))
        assertNotNull(ThingHomeSdk.getDataInstance().getHomeBean(homeId)!!.deviceList.find { it.devId == "cam42" })
    }
}
