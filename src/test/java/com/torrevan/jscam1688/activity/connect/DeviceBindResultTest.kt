/*
 * Builds each screen that ends a binding on its own under Robolectric, from the intent extras the
 * binding screen would pass, and checks the next screen started, the records DeviceCloud keeps and
 * the requests the backend sees. setUp clears app-wide state and DeviceCloud and configures
 * Authentication with a fixed token, so no device bound by an earlier test remains. The Bluetooth
 * test plays the camera through Robolectric's shadow adapter, scanner and GATT, with bluetoothOn
 * from the shared kit granting permissions and switching radios on. backend.started waits for the
 * application's next started intent of a given class.
 */
package com.torrevan.jscam1688.activity.connect

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.bhm.ble.BleManager
import com.bhm.ble.device.BleDevice
import com.blankj.utilcode.util.UtilsFileProvider
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.device.manage.DeviceCloud
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.ad.ReceiveVIPActivity
import com.galvovia.jscam.backend.BackendRule
import com.galvovia.jscam.backend.resetAppWideState
import com.galvovia.jscam.brirolin.setting.BrirolinScreenSettingsActivity
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.TimeZone
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The screens a binding ends on, started as DeviceBindingActivity starts them: the success screen names the new
 * brirolin camera, reports its type and opens its screen settings; the failure screen sends the user back to adding;
 * after a failed Bluetooth binding the camera's log is read and reported; the reset help leads on to the Wi-Fi choice;
 * the free data plan offer answers not available and goes home.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceBindResultTest {
    /**
     * JUnit sets this rule up and tears it down around each test; it owns the server and the
     * waitFor polling used below.
     */
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        resetAppWideState()
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        // Reset runs before the token is configured, so every test starts with no bound devices.
        DeviceCloud.reset()
        Authentication.configure("token-1") {}
    }

    @Test
    fun successScreenSetsTheTimeZoneRenamesTheCameraAndReportsItsType() {
        // The camera is bound beforehand so DeviceCloud.device finds a record when the timezone
        // and the new name are read back.
        DeviceCloud.bind("TG0000000001", "Camera 0001")
        val intent = Intent(app, DeviceBindSuccessActivity::class.java).putExtra("devId", "TG0000000001")
            .putExtra("deviceName", "Camera 0001").putExtra("deviceType", 2).putExtra("type", 1)
        // The default zone is changed only around setup, when the screen reads it; the finally
        // block restores it even if setup throws, so later tests never see Europe/Berlin.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        val screen = try {
            Robolectric.buildActivity(DeviceBindSuccessActivity::class.java, intent).setup().get()
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals("Europe/Berlin", DeviceCloud.device("TG0000000001")!!.timezone)
        screen.findViewById<EditText>(R.id.et_name).setText("Porch")
        screen.findViewById<TextView>(R.id.tv_next).performClick()
        // Idling runs the main-thread work the click posted, so the rename reaches DeviceCloud
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("TG0000000001", backend.started(BrirolinScreenSettingsActivity::class.java).getStringExtra("devId"))
        assertEquals("Porch", DeviceCloud.device("TG0000000001")!!.name)
        // The type report is sent asynchronously, so the request list is polled for it.
        backend.waitFor { backend.server.requests.takeIf { "/app/device/type/report" in it } }
    }

    @Test
    fun failureScreenStartsAddingAgain() {
        val intent = Intent(app, DeviceBindFailureActivity::class.java).putExtra("type", 1)
            .putExtra("errorCode", "820001").putExtra("msg", "binding timeout")
        val screen = Robolectric.buildActivity(DeviceBindFailureActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.tv_next).performClick()
        // The failure screen passes its own type 1 on; the default 0 would show a missing extra.
        assertEquals(1, backend.started(DeviceAddActivity::class.java).getIntExtra("type", 0))
    }


    /**
     * Builds a characteristic with the given properties and no permissions.
     */
    private fun characteristic(uuid: String, properties: Int) = BluetoothGattCharacteristic(UUID.fromString(uuid), properties, 0)

    @Test
    fun afterAFailedBluetoothBindingTheCamerasLogIsReadAndReported() {
        backend.signIn()
        bluetoothOn()
        // BLE is flagged as supported so the screen takes its scan path.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // The report checked later must contain the part of this name after its "BLS-" prefix.
        val camera = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02").also { shadowOf(it).setName("BLS-0123456789CD") }
        // The failed device reaches the screen as its bleDevice extra.
        val failed = BleDevice(camera, camera.name, camera.address, -50, 0, null, null)
        Robolectric.buildActivity(DeviceBindFailureActivity::class.java, Intent(app, DeviceBindFailureActivity::class.java)
            .putExtra("type", 10).putExtra("errorCode", "820001").putExtra("msg", "binding timeout").putExtra("bleDevice", failed)).setup()
        // The screen looks for the camera again and connects to it once found.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // The scan is started asynchronously, so the test waits for the first registered callback
        // and then hands it a result for the same device.
        backend.waitFor { scanner.scanCallbacks.firstOrNull() }.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(camera, null, -50, 0))
        // BleManager has a GATT for the device only once it has started connecting.
        val gatt = backend.waitFor { BleManager.get().getBluetoothGatt(failed) }
        val log = characteristic("e04fd026-e85b-11cf-a937-08002b2ec713",
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY)
        val command = characteristic("e04fd025-e85b-11cf-a937-08002b2ec713", BluetoothGattCharacteristic.PROPERTY_WRITE)
        // The service and its two characteristics must be discoverable before the connection is
        // reported, or the app finds nothing to read or write; the log one reads and notifies, the
        // command one is written.
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("e04fd024-e85b-11cf-a937-08002b2ec713"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(log); addCharacteristic(command) })
        shadowOf(gatt).notifyConnection(camera.address)
        // Seeing "start log" written shows that the app found the command characteristic and asked
        // for the log.
        backend.waitFor { shadowOf(gatt).latestWrittenBytes?.let { String(it) }?.takeIf { it == "start log" } }
        // The camera streams its log and ends it; the app asks for log storage, which is not available, so it reports
        // without a log and keeps the log file.
        log.value = "boot ok\n-Device log ends-".toByteArray()
        // Calling the callback directly delivers a notification; the text ends with the end
        // marker, so the app treats the log as complete.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, log)
        // The logs list is read while holding the server object's monitor.
        val report = backend.waitFor { synchronized(backend.server) { backend.server.logs.find { it.startsWith("/app/log/bind") } } }
        // The log storage token request shows that an upload was attempted before the report.
        assertTrue("/app/oss/token" in backend.server.requests)
        assertTrue(report, report.contains("0123456789CD"))
        // One second of idling, with a 20 ms sleep between passes, lets the main-thread work that
        // follows the report finish before the log file is read.
        val settled = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < settled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(File(app.getExternalFilesDir(null), "device_log.txt").readText().contains("boot ok"))
    }

    @Test
    fun resetHelpLeadsToTheWifiChoice() {
        val intent = Intent(app, DeviceResetActivity::class.java).putExtra("isFromHelp", true)
        val screen = Robolectric.buildActivity(DeviceResetActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.tv_next).performClick()
        // From the help path, the reset screen starts the Wi-Fi choice with type 1.
        assertEquals(1, backend.started(DeviceChooseWifiActivity::class.java).getIntExtra("type", 0))
    }

    @Test
    fun theFreeDataPlanIsNotAvailableAndTheUserGoesHome() {
        backend.signIn()
        val intent = Intent(app, ReceiveVIPActivity::class.java).putExtra("devId", "TG0000000001")
        val screen = Robolectric.buildActivity(ReceiveVIPActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.btn_receive_for_free).performClick()
        backend.started(MainActivity::class.java)
        // No toast is shown for the unavailable offer; the screen just starts the main activity
        // and finishes.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
