/*
 * Runs the Wi-Fi, LAN and QR-code binding paths screen by screen under Robolectric, with
 * BindingCloud and StandInCloud deciding which camera joins and idleFor advancing the main looper
 * so binding waits pass in virtual time. setUp clears DeviceCloud and BindingCloud and sets a
 * fixed token, so each test starts with no bound devices. configuration() builds the payload the
 * QR screen encodes, qrScreen() opens that screen with it, bind() clicks through to the binding
 * screen, and decode() reads the displayed QR image back into text. The last test drives
 * BluetoothConnect directly against a shadow GATT that offers no writable characteristic.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.UtilsFileProvider
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.manage.DeviceCloud
import com.brirolin.feature.binding.BindingCloud
import com.brirolin.feature.binding.connect.bt.BluetoothConnect
import com.brirolin.feature.binding.prepare.DeviceBindingConfiguration
import com.brirolin.feature.binding.prepare.DeviceBindingConfigurationParser
import com.calverex.smart.home.sdk.StandInCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.backend.BackendRule
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.DecodeHintType
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.fragment.fetchBrirolinDeviceList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

/**
 * The Wi-Fi add flow: the Wi-Fi choice (DeviceChooseWifiActivity type 1, as the add screen starts it), the QR codes
 * the camera reads (QRCodeActivity), and the binding screen it opens, which ends on the success screen with the camera
 * in the account's device list (brirolin) or home (tuya), or on the failure screen when no camera joins in time;
 * and the Bluetooth connect a Bluetooth binding starts with.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceBindingFlowTest {
    /**
     * JUnit creates this rule around each test; it owns the server, the waitFor polling and the
     * started and tuyaHome helpers from the kit.
     */
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        DeviceCloud.reset()
        BindingCloud.reset()
        Authentication.configure("token-1") {}
    }

    /**
     * create answers through a callback that idling the main looper delivers; if it has not
     * answered yet, waitFor calls the whole block again, so create may run more than once.
     */
    private fun configuration(): String = backend.waitFor {
        var result: String? = null
        DeviceBindingConfiguration.create("HomeNet", "secret123") { result = it.data }
        shadowOf(Looper.getMainLooper()).idle()
        result
    }

    /** The QR screen as the Wi-Fi choice starts it; its "camera has read it" button opens the binding screen. */
    private fun qrScreen(configuration: String) = Robolectric.buildActivity(QRCodeActivity::class.java,
        Intent(app, QRCodeActivity::class.java).putExtra("ssid", "HomeNet").putExtra("pwd", "secret123")
            .putExtra("configuration", configuration).putExtra("type", 1)).setup().get()

    /**
     * Robolectric records the started intent but does not create the activity, so the binding
     * screen is built from that intent by hand.
     */
    private fun bind(qr: QRCodeActivity) {
        qr.findViewById<TextView>(R.id.showLoading).performClick()
        Robolectric.buildActivity(DeviceBindingActivity::class.java, backend.started(DeviceBindingActivity::class.java)).setup()
    }

    private fun decode(view: ImageView): String {
        // The cast throws if the view holds anything but a BitmapDrawable.
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // getPixels fills ARGB values row by row with a stride of the bitmap width, the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // the screen shows the bare code: without PURE_BARCODE the finder search misses a few payloads
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun wifiChoiceRefusesAnEmptySsidThenTheQrCodeCarriesTheWifi() {
        val choose = Robolectric.buildActivity(DeviceChooseWifiActivity::class.java,
            Intent(app, DeviceChooseWifiActivity::class.java).putExtra("type", 1)).setup().get()
        // A blank SSID must be refused before any QR screen starts.
        choose.findViewById<TextView>(R.id.tv_wifi).text = ""
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        // Idling lets the toast the click posted appear before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.please_select_wifi), ShadowToast.getTextOfLatestToast())

        choose.findViewById<TextView>(R.id.tv_wifi).text = "HomeNet"
        choose.findViewById<EditText>(R.id.password).setText("secret123")
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        val qr = backend.started(QRCodeActivity::class.java)
        // The configuration extra carries the Wi-Fi name and password, which the parser reads back
        // out.
        val configuration = qr.getStringExtra("configuration")!!
        assertEquals("HomeNet", DeviceBindingConfigurationParser.bindWiFiName(configuration))
        assertEquals("secret123", DeviceBindingConfigurationParser.bindWiFiPassword(configuration))
    }

    @Test
    fun theQrScreenAlternatesTheTuyaCodeAndOneWithTheBindTokenAndATuyaCameraJoinsTheHome() {
        val homeId = backend.tuyaHome("tuya-binder") // a home of its own, empty
        val configuration = configuration()
        val qr = qrScreen(configuration)
        // Two codes are read one virtual second apart; the screen switches the displayed image
        // between them.
        val codes = (0..1).map {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            JSONObject(decode(qr.findViewById(R.id.iv_code)))
        }
        // Both codes carry the SSID under the "s" key.
        assertEquals(listOf("HomeNet", "HomeNet"), codes.map { it.getString("s") })
        val bindToken = DeviceBindingConfigurationParser.bindToken(configuration)
        val userId = DeviceBindingConfigurationParser.bindUserId(configuration)
        // optString with a null fallback gives null where "g" is absent, so one code has no "g"
        // and the other carries "bindToken,userId"; comparing sets ignores which came first.
        assertEquals(setOf(null, "$bindToken,$userId"), codes.map { it.optString("g", null) }.toSet())

        // a tuya camera, not a brirolin one, is set up to join
        BindingCloud.cameraInPairingMode = false
        StandInCloud.camerasInPairingMode.add("tuyacam1")
        bind(qr)
        // Three virtual seconds are enough for the joining camera to reach the success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("tuyacam1", backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId"))
        // the one camera, in the home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Only the one camera ends up in the new home; ten more seconds give late additions time
        // to show.
        assertEquals(listOf("tuyacam1"), ThingHomeSdk.getDataInstance().getHomeBean(homeId)!!.deviceList.map { it.devId })
    }

    @Test
    fun aCameraThatJoinsIsBoundAndListedOnTheHomeScreen() {
        val homeId = backend.tuyaHome("brirolin-binder") // a home of its own, empty
        // With BindingCloud just reset, a camera joins this time.
        bind(qrScreen(configuration()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val devId = backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId")!!
        // The new device is owned by the user the fixed token belongs to.
        assertEquals(DeviceCloud.userIdOf("token-1"), DeviceCloud.device(devId)!!.owner)
        backend.waitFor { backend.server.requests.takeIf { "/app/device/bind" in it } }
        // runBlocking waits for the suspending fetch of the account's device list.
        assertEquals(listOf(devId), runBlocking { fetchBrirolinDeviceList() }.myDeviceList.map { it.devId })
        // a brirolin camera: none joins the tuya home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten more virtual seconds pass, and the home still holds no device.
        assertEquals(emptyList<Any>(), ThingHomeSdk.getDataInstance().getHomeBean(homeId)!!.deviceList)
    }

    @Test
    fun noCameraJoiningLeadsToTheFailureScreen() {
        backend.tuyaHome() // the tuya side waits too, and times out
        BindingCloud.cameraInPairingMode = false
        bind(qrScreen(configuration()))
        // The test gives the wait 106 virtual seconds to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(106))
        backend.started(DeviceBindFailureActivity::class.java)
        // The failed binding is reported to the log endpoint.
        backend.waitFor { backend.server.requests.takeIf { "/app/log/bind" in it } }
    }

    @Test
    fun aWiredCameraOnTheLanIsFoundAndBound() {
        // The LAN camera is registered before the add screen, type 5, starts looking for it.
        BindingCloud.lanCameras.add("LAN000000001")
        val add = Robolectric.buildActivity(DeviceAddActivity::class.java,
            Intent(app, DeviceAddActivity::class.java).putExtra("type", 5)).setup().get()
        add.findViewById<TextView>(R.id.tv_next).performClick()
        Robolectric.buildActivity(DeviceBindingActivity::class.java, backend.started(DeviceBindingActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("LAN000000001", backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId"))
        assertEquals(DeviceCloud.userIdOf("token-1"), DeviceCloud.device("LAN000000001")!!.owner)
    }

    @Test
    fun aTuyaCameraScannedByItsQrCodeJoinsTheCurrentHome() {
        val homeId = backend.tuyaHome()
        Robolectric.buildActivity(DeviceBindingActivity::class.java, Intent(app, DeviceBindingActivity::class.java)
            .putExtra("type", 4).putExtra("qrCodeUrl", "https://qr.example/dev?uuid=cam42")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("cam42", backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId"))
        assertNotNull(ThingHomeSdk.getDataInstance().getHomeBean(homeId)!!.deviceList.find { it.devId == "cam42" })
    }

    @Test
    fun aQrCodeThatNamesNoCameraLeadsToTheFailureScreen() {
        backend.tuyaHome()
        Robolectric.buildActivity(DeviceBindingActivity::class.java, Intent(app, DeviceBindingActivity::class.java)
            .putExtra("type", 4).putExtra("qrCodeUrl", "https://qr.example/")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The failure screen receives the same type 4.
        assertEquals(4, backend.started(DeviceBindFailureActivity::class.java).getIntExtra("type", 0))
    }

    @Test
    fun aBluetoothConnectStartedAgainFromItsFailureAnswersAgain() {
        bluetoothOn()
        val address = "AA:BB:CC:00:00:02"
        // the camera answers each connect but offers no channel to write the configuration on
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
                .apply { addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_READ, 0)) })
            shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED)
        }
        val connect = BluetoothConnect()
        val codes = mutableListOf<Int?>()
        // The callback connects again only after the first result, so exactly two results arrive.
        connect.callback = Consumer { codes.add(it.code); if (codes.size == 1) connect.connect(address) }
        connect.connect(address)
        // 61 virtual seconds let both attempts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // Both attempts end with code 5, the second just like the first.
        assertEquals(listOf(5, 5), codes)
    }
}
