/*
 * Runs the home page's add paths against a cleared device, binding and tuya cloud and an account
 * signed in under token-1. The Bluetooth test feeds a scan result to the page's own scan callback
 * and follows the intents to the binding screen. It then plays the camera's side of GATT by
 * offering a writable characteristic and connecting, and waits for the binding intent's
 * configuration to be written, ending in a newline. The bound device must belong to token-1's
 * user. The QR test feeds codes back to the host as scanner results and checks which screen each
 * code starts.
 */
package com.torrevan.jscam1688.fragment

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.bhm.ble.BleManager
import com.bhm.ble.device.BleDevice
import com.blankj.utilcode.util.UtilsFileProvider
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.manage.DeviceCloud
import com.brirolin.feature.binding.BindingCloud
import com.calverex.smart.home.sdk.StandInCloud
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.tuya.account.activity.TuyaPCLoginActivity
import com.google.zxing.client.android.Intents
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.connect.DeviceAddActivity
import com.torrevan.jscam1688.activity.connect.DeviceBindSuccessActivity
import com.torrevan.jscam1688.activity.connect.DeviceBindingActivity
import com.torrevan.jscam1688.activity.connect.DeviceChooseWifiActivity
import com.torrevan.jscam1688.activity.connect.bluetoothOn
import com.torrevan.jscam1688.activity.connect.firstRow
import com.torrevan.jscam1688.activity.connect.started
import com.torrevan.jscam1688.activity.connect.tuyaHome
import com.torrevan.jscam1688.activity.connect.QRScannerActivity
import com.torrevan.jscam1688.utils.DeviceConst
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Adding cameras from the home page (DevicePageFragment with its HomeBleFragment part): a camera found by the Bluetooth
 * scan is listed and tapping it leads through the Wi-Fi choice to binding type 10, which writes the configuration to
 * the camera over GATT and binds it to the account; a code read by the QR scanner of the add menu goes back to the
 * page, which acts on it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAddDeviceTest {
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        DeviceCloud.reset()
        BindingCloud.reset()
        StandInCloud.reset()
        // The token set here is the one whose user must own the camera bound in the Bluetooth
        // test.
        Authentication.configure("token-1") {}
        backend.signIn()
        // Declares the Bluetooth LE feature on Robolectric's package manager, which otherwise does
        // not report it.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        bluetoothOn()
    }

    /**
     * Lazy, so the host is only built once a test needs it, after setUp has prepared the clouds;
     * homePage attaches the fragment to it and the QR test reads its window and feeds it results.
     */
    private val controller by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup() }

    /** The home page, once its device lists are loaded (the login's tuya home is current). */
    private fun homePage(): DevicePageFragment {
        // Runs before the fragment is committed; commitNow then attaches the page synchronously,
        // so its views and lists exist when it is returned.
        backend.tuyaHome()
        val page = DevicePageFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @After
    fun closePage() = controller.pause().stop().let {}

    @Test
    fun aNearbyCameraIsListedAndTappingItBindsItOverBluetooth() {
        val page = homePage()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // Each call advances the main looper by 200 ms and returns the first registered scan
        // callback, or null while none is registered.
        val scan = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); scanner.scanCallbacks.firstOrNull() }
        // The page lists devices and scans on opening and again at the first tick of its refresh timer (300 ms).
        val first = backend.waitFor(value = scan)
        // Waits for a callback that is not the first one, so the result below goes to the scan
        // that is running after the restart.
        backend.waitFor { scan()?.takeIf { it !== first } }
        // The name is set before the result is delivered, so the scan result already carries it.
        val camera = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01").also { shadowOf(it).setName("BLD-0123456789AB") }
        // Delivered to the first callback in the list, which after the wait above is the restarted
        // scan's.
        scanner.scanCallbacks.first().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(camera, null, -50, 0))
        backend.waitFor { page.bleAdapter.data.takeIf { it.isNotEmpty() } }

        firstRow(page.mBind.rvBleDevices).findViewById<View>(R.id.btnConnect).performClick()
        val choose = Robolectric.buildActivity(DeviceChooseWifiActivity::class.java,
            backend.started(DeviceChooseWifiActivity::class.java).also { assertEquals(10, it.getIntExtra("type", 0)) }).setup().get()
        choose.findViewById<TextView>(R.id.tv_wifi).text = "HomeNet"
        choose.findViewById<EditText>(R.id.password).setText("secret123")
        choose.findViewById<TextView>(R.id.tv_next).performClick()
        val binding = backend.started(DeviceBindingActivity::class.java)
        Robolectric.buildActivity(DeviceBindingActivity::class.java, binding).setup()
        // Waits until BleManager returns a GATT for a BleDevice built from the same remote device
        // and address.
        val gatt = backend.waitFor { BleManager.get().getBluetoothGatt(BleDevice(camera, null, camera.address, null, null, null, null)) }
        // Offers a primary service with one writable characteristic, so the configuration write
        // has a target on the camera side.
        val service = BluetoothGattService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)
        // The connection is announced only after the service is added, so any service discovery
        // after connecting finds it.
        shadowOf(gatt).notifyConnection(camera.address)
        val configuration = binding.getStringExtra(DeviceConst.BLE_CONFIGURE)!!
        // The expected payload is the binding intent's own extra; the write must equal it plus a
        // newline, so an extra "X" arrives as the bytes of "X\n".
        backend.waitFor { shadowOf(gatt).latestWrittenBytes?.let { String(it) }?.takeIf { it == configuration + "\n" } }
        // Five seconds of looper time let the binding's delayed steps run before the success
        // screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val devId = backend.started(DeviceBindSuccessActivity::class.java).getStringExtra("devId")!!
        // Ownership is compared with the user id derived from token-1, the token configured in
        // setUp.
        assertEquals(DeviceCloud.userIdOf("token-1"), DeviceCloud.device(devId)!!.owner)
    }

    @Test
    fun aScannedCodeGoesBackToThePageWhichActsOnIt() {
        val page = homePage()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = controller.get()
        // Opens the add menu, taps its scan row and answers the started scanner with RESULT_OK and
        // the code under Intents.Scan.RESULT. It then waits for the menu to close and returns the
        // next intent started from the app.
        fun scan(text: String): Intent {
            page.mBind.ivAddDeviceTop.performClick()
            backend.waitFor { host.window.decorView.findViewById<View>(R.id.lay_scan) }.performClick()
            val scanner = backend.started(QRScannerActivity::class.java)
            shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
            // The menu must be gone before the next intent is taken, so the next scan opens a
            // fresh menu.
            backend.waitFor { host.window.decorView.takeIf { it.findViewById<View>(R.id.lay_scan) == null } }
            return backend.waitFor { shadowOf(app).nextStartedActivity }
        }
        // A link with a uuid query leads to type 4.
        assertEquals(4, scan("https://smart321.com/qr?uuid=cam7").getIntExtra("type", 0))
        // A bare twelve-character code opens DeviceAddActivity with type 3.
        assertEquals(3, scan("AB12CD34EF56").also { assertEquals(DeviceAddActivity::class.java.name, it.component!!.className) }.getIntExtra("type", 0))
        // A longer code leads to type 7, and only its first twelve characters are passed on as
        // qrCodeUrl.
        scan("AB12CD34EF5689860012").let {
            assertEquals(7, it.getIntExtra("type", 0))
            assertEquals("AB12CD34EF56", it.getStringExtra("qrCodeUrl"))
        }
        // A tuya login code opens the tuya PC login screen.
        assertEquals(TuyaPCLoginActivity::class.java.name, scan("tuyaSmart--qrLogin?token=abc").component!!.className)
        // Any other link opens in the web view.
        assertEquals(WebViewActivity::class.java.name, scan("https://example.org/help").component!!.className)
    }
}
