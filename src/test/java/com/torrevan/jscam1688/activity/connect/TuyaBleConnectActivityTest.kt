/*
 * Drives the tuya add screen under Robolectric for both kinds of nearby device. Setup clears
 * StandInCloud, turns Bluetooth on and keeps the id of a fresh tuya home. Each test puts one
 * device into one of StandInCloud's nearby lists, opens the screen and taps connect on its single
 * row. It then follows the started intents, either through the Wi-Fi choice or straight into
 * binding. joinedDevice ends both paths: it advances the clock and checks that the device id
 * handed to the success screen is in that home's device list.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.UtilsFileProvider
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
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
import java.time.Duration

/**
 * The tuya add screen (TuyaBleConnectActivity, as the add screen starts it for type 3): the cameras near the phone are
 * listed; a Bluetooth camera joins the current home through the Wi-Fi choice (type 3), a wired gateway directly (type 6).
 */
@RunWith(RobolectricTestRunner::class)
class TuyaBleConnectActivityTest {
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set in setUp before any test body runs, and read by joinedDevice to find the home the device
     * must join.
     */
    private var homeId = 0L

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        // Cleared before a device is added, so nearby devices left by an earlier test add no rows
        // and the wait for exactly one row can pass.
        StandInCloud.reset()
        bluetoothOn()
        homeId = backend.tuyaHome()
    }

    /** Opens the screen and taps "connect" on the one camera it lists. */
    private fun connectTheListedCamera() {
        val screen = Robolectric.buildActivity(TuyaBleConnectActivity::class.java,
            Intent(app, TuyaBleConnectActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // takeIf turns any count other than one into null, so the wait goes on until the scan has
        // listed exactly the one device.
        backend.waitFor { list.adapter!!.itemCount.takeIf { it == 1 } }
        firstRow(list).findViewById<View>(R.id.btnConnect).performClick()
    }

    private fun joinedDevice(): String {
        // Advances the main looper's clock by three seconds, so delayed steps of the binding
        // screen due in that time run before the success screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The !! stops the test at once if the success screen was started without a devId.
        val devId = backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId")!!
        assertNotNull(ThingHomeSdk.getDataInstance().getHomeBean(homeId)!!.deviceList.find { it.devId == devId })
        return devId
    }

    @Test
    fun aBluetoothCameraJoinsTheHomeThroughTheWifiChoice() {
        StandInCloud.nearbyBle.add(ScanDeviceBean().apply { id = "b1"; uuid = "blecam1"; productId = "p1"; mac = "AA:BB:CC:00:00:01"; address = mac })
        connectTheListedCamera()
        val choose = Robolectric.buildActivity(DeviceChooseWifiActivity::class.java,
            backend.started(DeviceChooseWifiActivity::class.java).also { assertEquals(3, it.getIntExtra("type", 0)) }).setup().get()
        // The network name is written into the text view directly instead of being picked from a
        // list.
        choose.findViewById<TextView>(R.id.tv_wifi).text = "HomeNet"
        choose.findViewById<EditText>(R.id.password).setText("secret123")
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        Robolectric.buildActivity(DeviceBindingActivity::class.java, backend.started(DeviceBindingActivity::class.java)).setup()
        // The scan bean's uuid, not its id or mac, is what comes back as the joined device id.
        assertEquals("blecam1", joinedDevice())
    }

    @Test
    fun aWiredGatewayJoinsTheHomeDirectly() {
        StandInCloud.nearbyGateways.add(HgwBean().apply { gwId = "gw1"; productKey = "p2"; uuid = "gw1" })
        connectTheListedCamera()
        val binding = backend.started(DeviceBindingActivity::class.java)
        // A gateway skips the Wi-Fi choice: binding is the next screen started, with type 6.
        assertEquals(6, binding.getIntExtra("type", 0))
        Robolectric.buildActivity(DeviceBindingActivity::class.java, binding).setup()
        assertEquals("gw1", joinedDevice())
    }
}
