/*
 * Handles Bluetooth LE for adding a camera: it configures BleManager, gets permissions and GPS,
 * scans for devices whose names start with the DeviceConst band tags, and connects them through
 * one shared connect callback. On a successful connect, the bleToken field chooses the next step.
 * A non-empty token is written, with a newline, to a fixed characteristic. An empty token starts a
 * log fetch: a read and notify on one characteristic, then a "start log" write to another.
 * Notified chunks are decoded as UTF-8 across chunk boundaries and appended to device_log.txt.
 * When the end marker appears, the device is disconnected and the report runs once, guarded by
 * isUploading.
 */
package com.galvovia.jscam.ali.connect.viewmodel

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import com.bhm.ble.BleManager
import com.bhm.ble.attribute.BleOptions
import com.bhm.ble.callback.BleConnectCallback
import com.bhm.ble.callback.BleScanCallback
import com.bhm.ble.data.BleConnectFailType
import com.bhm.ble.data.BleDescriptorGetType
import com.bhm.ble.data.BleScanFailType
import com.bhm.ble.device.BleDevice
import com.bhm.ble.utils.BleLogger
import com.bhm.ble.utils.BleUtil
import com.torrevan.jscam1688.utils.DeviceConst
import com.torrevan.jscam1688.utils.LogUtil
import com.galvovia.JSBase.BaseActivity
import com.galvovia.JSBase.BaseViewModel
import com.galvovia.JSBase.entity.MessageBleEvent
import com.galvovia.jscam.ali.connect.entity.CharacteristicNode
import com.galvovia.jscam.ali.connect.entity.RefreshBleDevice
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.BindLogRequest
import com.galvovia.jscam.app.utils.MMKVUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.greenrobot.eventbus.EventBus

class AddBleViewModel(private val application: Application) : BaseViewModel(application) {
    var hasShowDialog = false

    /**
     * Passed to requestPermission in hasScanPermission. Below Android 12 (S) it holds only the two
     * location permissions; from S on, it adds the runtime Bluetooth scan, advertise and connect
     * permissions.
     */
    val BLUETOOTH_PERMISSION = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }

    /**
     * Holds the same permissions for each SDK level as BLUETOOTH_PERMISSION, but as a mutable
     * ArrayList.
     */
    val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    } else {
        arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }


    /**
     * Starts with an all-null BleDevice, so collectors get a placeholder before any scan result.
     * Each matching scanned device is then emitted. A StateFlow conflates, so a slow collector may
     * see only the latest device; listDRData keeps each device that was added.
     */
    val listDRMutableStateFlow =
        MutableStateFlow<BleDevice>(BleDevice(null, null, null, null, null, null, null))
    val listDRStateFlow: StateFlow<BleDevice> = listDRMutableStateFlow
    val listDRData = mutableListOf<BleDevice>()


    /**
     * True means no scan is running. onScanStart sets it to false, and both onScanComplete and
     * onScanFail set it back to true.
     */
    private val scanStopMutableStateFlow = MutableStateFlow(true)
    val scanStopStateFlow: StateFlow<Boolean> = scanStopMutableStateFlow

    /**
     * Read in onConnectSuccess to choose between writing the token and fetching the log. Because
     * it is shared, the most recent connect call decides the branch for whichever connection
     * succeeds next.
     */
    var bleToken: String = ""

    /**
     * Each value carries System.currentTimeMillis(), so two events for the same device still
     * differ and the StateFlow emits both.
     */
    private val refreshMutableStateFlow =
        MutableStateFlow(RefreshBleDevice(null, null))
    val refreshStateFlow: StateFlow<RefreshBleDevice> = refreshMutableStateFlow

    /**
     * The scan timeout is 999 * 1000 = 999000 ms, about 16.6 minutes, and the connect timeout is
     * 15000 ms. At most 2 devices can be connected, and a failed connect is retried 2 times, 1000
     * ms apart.
     */
    fun initBle() {
        val builder = BleOptions.Builder()
            .setScanMillisTimeOut(999 * 1000)
            .setConnectMillisTimeOut(15 * 1000)
            .setMaxConnectNum(2)
            .setConnectRetryCountAndInterval(2,1000)
        val options = builder.build()
        BleManager.get().init(application, options)

    }

    /**
     * 动态申请权限
     */
    // 使用 suspendCoroutine 封装蓝牙权限申请
    suspend fun hasScanPermission(activity: BaseActivity<*, *>): Boolean {
        // Suspends until the permission callback resumes with true or false. If permission is
        // granted but GPS is off, it opens the location settings and resumes with the GPS state
        // read when that screen returns. The result covers permissions and GPS only: Bluetooth is
        // asked to turn on but not awaited.
        BleLogger.e("设备是否支持蓝牙: ${BleManager.get().isBleSupport}")
        val locationPermission = suspendCoroutine { continuation ->
            activity.requestPermission(BLUETOOTH_PERMISSION, {
                BleLogger.d("获取到了权限")
                continuation.resume(true)
            }, {
                BleLogger.w("缺少定位权限")
                continuation.resume(false)
            })
        }
        //权限通过并且GPS未开启
        val granted = if (locationPermission && !BleUtil.isGpsOpen(application)) {
            // Uses the BaseActivity startActivity overload that takes a result lambda. GPS is
            // checked again there, so leaving it off makes granted false.
            suspendCoroutine { continuation ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) { _, _ ->
                    val isGpsOpen = BleUtil.isGpsOpen(application)
                    BleLogger.i("是否打开了GPS: $isGpsOpen")
                    continuation.resume(isGpsOpen)
                }
            }
        } else {
            locationPermission
        }
        // openBle is only requested here. A scan started right after can still end in onScanFail
        // with BleDisable.
        if (granted && !BleManager.get().isBleEnable) {
            BleManager.get().openBle()
        }
        return granted
    }


    fun startScan(activity: BaseActivity<*, *>) {
        // The permission flow runs in viewModelScope, and the scan starts only if it returns true.
        // Otherwise only a log line is written.
        viewModelScope.launch {
            if (hasScanPermission(activity)) {
                BleManager.get().startScan(getScanCallback(true))
            } else {
                BleLogger.e("请检查权限、检查GPS开关、检查蓝牙开关")
            }
        }
    }

    fun startScan() {
        // Skips the permission and GPS steps and scans with whatever state already holds.
        BleManager.get().startScan(getScanCallback(true))
    }

    /**
     * Builds the scan DSL block. showData decides whether matching devices go into listDRData and
     * the flow. startScanAndConnect passes false, so its scan lists nothing.
     */
    private fun getScanCallback(showData: Boolean): BleScanCallback.() -> Unit {
        return {
            onScanStart {
                BleLogger.d("onScanStart")
                scanStopMutableStateFlow.value = false
            }
            onLeScan { bleDevice, _ ->
                bleDevice.deviceName
            }
            onLeScanDuplicateRemoval { bleDevice, _ ->
                val deviceName = bleDevice.deviceName
                // Keeps only devices whose name is non-null and starts with
                // DEVICE_BLE_SINGLE_BAND_TAG or DEVICE_BLE_DUAL_BAND_TAG. A device with no name,
                // or another prefix, is dropped.
                if (deviceName != null && showData && (deviceName.startsWith(DeviceConst.DEVICE_BLE_SINGLE_BAND_TAG) || deviceName.startsWith(
                        DeviceConst.DEVICE_BLE_DUAL_BAND_TAG
                    ))
                ) {
                    listDRData.add(bleDevice)
                    listDRMutableStateFlow.value = bleDevice
                }
            }
            // Logs both result lists, skipping entries with no name, and then marks the scan as
            // stopped.
            onScanComplete { bleDeviceList, bleDeviceDuplicateRemovalList ->
                for (ble in bleDeviceList) {
                    ble.deviceName?.let {
                        BleLogger.i("bleDeviceList-> ${it}, ${ble.deviceAddress}")
                    }
                }
                for (bleDuplicateRemoval in bleDeviceDuplicateRemovalList) {
                    bleDuplicateRemoval.deviceName?.let {
                        BleLogger.e("bleDeviceDuplicateRemovalList-> ${it}, ${bleDuplicateRemoval.deviceAddress}")
                    }

                }
                scanStopMutableStateFlow.value = true
                listDRData.isEmpty()
            }
            // Each failure type maps to a message that is only logged.
            onScanFail { scanFailType ->
                val failMsg = when (scanFailType) {
                    is BleScanFailType.UnSupportBle -> {
                        "设备不支持蓝牙"
                    }
                    is BleScanFailType.NoBlePermission -> {
                        "权限不足，请检查"
                    }
                    is BleScanFailType.GPSDisable -> {
                        "设备未打开GPS定位"
                    }
                    is BleScanFailType.BleDisable -> {
                        "蓝牙未打开"
                    }
                    is BleScanFailType.AlReadyScanning -> {
                        "正在扫描"
                    }
                    is BleScanFailType.ScanError -> {
                        // When the throwable or its message is null, the safe call gives null and
                        // toString() turns it into the text "null".
                        scanFailType.throwable?.message.toString()
                    }
                }
                BleLogger.e(failMsg)
                // Resets the scan state, so the UI also sees the scan as ended after a failure.
                scanStopMutableStateFlow.value = true
            }
        }
    }

    fun stopScan() {
        BleManager.get().stopScan()
    }


    fun isConnected(bleDevice: BleDevice?):Boolean {
        return BleManager.get().isConnected(bleDevice)
    }

    //连接前的准备，组装bleDevice
    fun connect(address: String) {
        // Builds the device from its address with no scan. The one-argument connect then clears
        // bleToken, so a successful connect fetches the log.
        val bleDevice = BleManager.get().buildBleDeviceByDeviceAddress(address)
        connect(bleDevice)
    }


    fun startScanAndConnect(activity: BaseActivity<*, *>) {
        viewModelScope.launch {
            if (hasScanPermission(activity)) {
                // bleToken keeps whatever value the last connect call left. That value decides
                // whether onConnectSuccess writes a token or fetches the log.
                BleManager.get().startScanAndConnect(getScanCallback(false), connectCallback)
            }
        }
    }

    fun connect(bleDevice: BleDevice?, token: String) {
        bleDevice?.let {
            // The token is set before connecting, so onConnectSuccess writes it. A null device
            // changes nothing, not even the token.
            bleToken = token
            LogUtil.log("${bleDevice?.deviceName}--蓝牙---发起连接，准备写入数据：${token}")
            BleManager.get().connect(bleDevice, connectCallback)
        }
    }

    fun connect(bleDevice: BleDevice?) {
        bleDevice?.let {
            Log.d("ble", "connect: device = $it")
            // An empty token makes onConnectSuccess take the log-fetch branch.
            bleToken = ""
            BleManager.get().connect(bleDevice, connectCallback)
        }
    }

    //连接回调
    private val connectCallback: BleConnectCallback.() -> Unit = {
        onConnectStart {
            LogUtil.log("选中设备，开始连接" + System.currentTimeMillis())
        }
        onConnectFail { bleDevice, bleConnectFailType ->
            val failMsg = when (bleConnectFailType) {
                is BleConnectFailType.UnSupportBle -> {
                    "设备不支持蓝牙"
                }
                is BleConnectFailType.NoBlePermission -> {
                    "权限不足，请检查"
                }
                is BleConnectFailType.NullableBluetoothDevice -> {
                    "设备为空"
                }
                is BleConnectFailType.BleDisable -> {
                    "蓝牙未打开"
                }
                is BleConnectFailType.ConnectException -> {
                    "连接异常(${bleConnectFailType.throwable.message})"
                }
                is BleConnectFailType.ConnectTimeOut -> {
                    "连接超时"
                }
                is BleConnectFailType.AlreadyConnecting -> {
                    "连接中"
                }
                is BleConnectFailType.ScanNullableBluetoothDevice -> {
                    "连接失败，扫描数据为空"
                }

            }
            // Every failure is logged, shown as a short toast from the application context, and
            // published through refreshStateFlow.
            LogUtil.log("添加摄像头--蓝牙---异常" + failMsg)
            Toast.makeText(application, failMsg, Toast.LENGTH_SHORT).show()
            refreshMutableStateFlow.value = RefreshBleDevice(bleDevice, System.currentTimeMillis())
        }
        onDisConnecting { isActive, device, gatt, status ->
            LogUtil.log("添加摄像头--蓝牙---异常onDisConnecting")
            BleLogger.e("-----${device.deviceAddress} -> onDisConnecting: $isActive")
        }

        onDisConnected { isActive, device, gatt, status ->
            refreshMutableStateFlow.value = RefreshBleDevice(device, System.currentTimeMillis())
            // The disconnected device also goes out through EventBus as a MessageBleEvent, after
            // the refresh value is set.
            val msg = MessageBleEvent()
            msg.data = device
            EventBus.getDefault().post(msg)
            LogUtil.log("蓝牙--断开连接" + device.deviceName)
        }
        onConnectSuccess { bleDevice, gatt ->
            refreshMutableStateFlow.value = RefreshBleDevice(bleDevice, System.currentTimeMillis())
            LogUtil.log("蓝牙--连接成功" + bleDevice.deviceName)
            // A non-empty bleToken means the token is written. An empty one means the device log
            // is fetched instead. bleToken is set by connect(device, token) and cleared by
            // connect(device), so connects through the other overloads fetch the log.
            if (!TextUtils.isEmpty(bleToken)) {
                // The two-argument overload writes the token plus "\n" to a fixed service and
                // characteristic, not to the node found by getCharacteristic.
                writeDataBrirolin(bleDevice, bleToken)
            } else {
                // Runs in a new IO scope rather than viewModelScope, so it is not cancelled when
                // the ViewModel is cleared.
                CoroutineScope(Dispatchers.IO).launch {
                    getDeviceLog(bleDevice)
                }
            }
        }
    }

    private fun writeBTToken(bleDevice: BleDevice, tokenBase64: String) {
        // Uses the write-only characteristic chosen by getCharacteristic. When none is found,
        // nothing is written.
        val characteristic = getCharacteristic(bleDevice)
        LogUtil.log(
            "准备蓝牙写入，数据=serviceUUID = ${characteristic?.serviceUUID},characteristicUUID = ${characteristic?.characteristicUUID}")
        characteristic?.let {
            writeDataBrirolin(bleDevice, it, tokenBase64)
        }
    }

    /**
     * compareAndSet in onCharacteristicChanged sets it when the end marker is first seen. It is
     * reset in the bindLogLog callback, so a second marker before then does not start another
     * report.
     */
    private val isUploading = AtomicBoolean(false)

    /**
     * Holds the trailing bytes of an incomplete UTF-8 sequence from the last notification. They
     * are put in front of the next one.
     */
    private var pendingLogBytes = ByteArray(0)
    /**
     * Holds the last marker.length - 1 characters of decoded text, so an end marker split across
     * two notifications is still found.
     */
    private var logTail = ""

    /**
     * Returns how many leading bytes form only complete UTF-8 sequences. It walks back over up to
     * 3 continuation bytes (10xxxxxx) to a lead byte and gets the needed length from its high
     * bits. If fewer bytes follow than that, it cuts before the lead. Example: [0x41, 0xE4, 0xB8]
     * steps from index 2 to 1, and 0xE4 needs 3 bytes. Only 3 - 1 = 2 are there, so it returns 1:
     * "A" is decoded and E4 B8 wait.
     */
    private fun utf8CompleteLength(bytes: ByteArray): Int {
        var i = bytes.size - 1
        var back = 0
        while (i >= 0 && back < 3 && (bytes[i].toInt() and 0xC0) == 0x80) {
            i--
            back++
        }
        // An empty array returns 0. An array of up to 3 continuation bytes with no lead byte
        // returns its full size.
        if (i < 0) return bytes.size
        val b = bytes[i].toInt() and 0xFF
        val need = when {
            b >= 0xF0 -> 4
            b >= 0xE0 -> 3
            b >= 0xC0 -> 2
            else -> 1
        }
        // An ASCII last byte gives need 1, so the full size is returned. If the walk stops after 3
        // continuation bytes on a fourth one, that byte also gives need 1.
        return if (bytes.size - i < need) i else bytes.size
    }


    private fun getDeviceLog(bleDevice: BleDevice) {
        // The read and the notify subscription on e04fd026 are requested before the "start log"
        // command is written to e04fd025.
        readData(bleDevice)
        startWriteData(bleDevice)
    }

    fun disConnect(bleDevice: BleDevice?) {
        bleDevice?.let {
            LogUtil.log("断开连接，" + it.deviceName)
            // A null device does nothing. A disconnect fires onDisConnected in connectCallback.
            BleManager.get().disConnect(it)
        }
    }

    fun close() {
        BleManager.get().closeAll()
    }

    /**
     * Walks every service and characteristic of the connected GATT. Each characteristic whose
     * operate type is exactly "Write" or "Write  " replaces the earlier match, so the last one
     * wins. Returns null when there is no GATT or no match.
     */
    fun getCharacteristic(bleDevice: BleDevice): CharacteristicNode? {
        val bluetoothGatt = BleManager.get().getBluetoothGatt(bleDevice)
        var characteristicNode: CharacteristicNode? = null
        bluetoothGatt?.let { gatt ->
            gatt.services?.let { services ->
                services.forEachIndexed { serviceIndex, service ->
                    val characteristics = service.characteristics
                    characteristics?.let {
                        characteristics.forEachIndexed { characteristicIndex, characteristic ->
                            val node = CharacteristicNode(
                                characteristicIndex.toString(),
                                service.uuid.toString(),
                                characteristic.uuid.toString(),
                                getOperateType(characteristic),
                                characteristic.properties,
                                isNotifyEnable = false,
                                isIndicateEnable = false,
                                isSupportLongWrite = false
                            )
                            // Among the five properties getOperateType checks, only write alone
                            // matches. PROPERTY_WRITE alone gives "Write  ". Read plus write gives
                            // "Read , Write  " and is skipped.
                            if ("Write  " == getOperateType(characteristic) ||
                                "Write" == getOperateType(characteristic)
                            ) characteristicNode = node
                        }
                    }
                }
            }
        }
        LogUtil.log("蓝牙寻找写入节点${characteristicNode}")
        return characteristicNode
    }

    /**
     * 获取操作类型
     */
    private fun getOperateType(characteristic: BluetoothGattCharacteristic): String {
        // Appends "Name , " for each set property, then deletes the comma of the last separator.
        // Example: write alone builds "Write , " (8 chars). delete(6, 7) removes the comma at
        // index 6 and leaves "Write  " with two trailing spaces.
        val stringBuilder = StringBuilder()
        val properties = characteristic.properties
        if ((properties and BluetoothGattCharacteristic.PROPERTY_READ) != 0) { //是否可读
            stringBuilder.append("Read , ")
        }
        if ((properties and BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) { //是否可写
            stringBuilder.append("Write , ")
        }
        if ((properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) { //无应答写
            stringBuilder.append("Write No Response , ")
        }
        if ((properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) { //是否可通知
            stringBuilder.append("Notify , ")
        }
        if ((properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) { //是否可指示
            stringBuilder.append("Indicate , ")
        }
        // With no property set, the builder stays empty and "" is returned.
        if (stringBuilder.length > 1) {
            stringBuilder.delete(stringBuilder.length - 2, stringBuilder.length - 1)
        }
        return if (stringBuilder.isNotEmpty()) stringBuilder.toString() else ""
    }

    //写入数据
    fun writeData(bleDevice: BleDevice, node: CharacteristicNode, text: String) {
        val data = text.toByteArray()
        LogUtil.log("蓝牙开始写入特征数据，code=data is: ${BleUtil.bytesToHex(data)}")
        BleLogger.i("data is: ${BleUtil.bytesToHex(data)}")
        // When BleManager has no options, 23 is used. BleUtil.subpackage gets mtu - 3, leaving
        // room for the 3-byte ATT write header: 20 bytes for 23, or 147 after another method sets
        // mtu to 150.
        val mtu = BleManager.get().options?.mtu ?: 23
        val subpackage = BleUtil.subpackage(data, mtu - 3)
        LogUtil.log("蓝牙开始写入特征数据，code=$subpackage")
        BleManager.get().writeData(
            bleDevice,
            node.serviceUUID,
            node.characteristicUUID,
            subpackage
        ) {
            onWriteFail { current, total, exception ->
                LogUtil.log("蓝牙开始写入特征数据，错误=第${current}包数据写失败：${exception.message}")
            }
            onWriteSuccess { current, total, justWrite ->
                Log.d(
                    "writeData",
                    "${node.characteristicUUID} -> 第${current}包数据写成功：${BleUtil.bytesToHex(justWrite)}"
                )
            }
            onWriteComplete {
                LogUtil.log("蓝牙写入数据，是否成功${node.characteristicUUID},写数据完成，是否成功：${it}")
            }
        }
    }


    //写入数据
    fun writeDataBrirolin(bleDevice: BleDevice, node: CharacteristicNode, text: String) {
        // The newline is added as a terminator. The whole array goes to writeData with no
        // subpackaging here.
        val data = (text + "\n").toByteArray()
        LogUtil.log("蓝牙开始写入特征数据，code=data is: ${BleUtil.bytesToHex(data)}")

        var options = BleManager.get().options
        // This changes the shared BleManager options, so later calls that read options.mtu, such
        // as writeData, see 150.
        options?.mtu = 150
        BleManager.get().writeData(
            bleDevice,
            node.serviceUUID,
            node.characteristicUUID,
            data
        ) {
            onWriteFail { current, total, exception ->
                LogUtil.log("蓝牙开始写入特征数据，错误=第${current}包数据写失败：${exception.message}")
            }
            onWriteSuccess { current, total, justWrite ->
                Log.d(
                    "writeData",
                    "${node.characteristicUUID} -> 第${current}包数据写成功：${BleUtil.bytesToHex(justWrite)}"
                )
            }
            onWriteComplete {
                LogUtil.log("蓝牙写入数据，是否成功serviceUUID = ${node.serviceUUID},character = ${node.characteristicUUID},写数据完成，是否成功：${it}")
            }
        }

    }

    //写入数据
    fun writeDataBrirolin(bleDevice: BleDevice, text: String) {
        // The node is looked up only for the log line. The write goes to the fixed UUIDs below.
        val data = (text + "\n").toByteArray()
        LogUtil.log("蓝牙开始写入特征数据，code=data is: ${BleUtil.bytesToHex(data)}")

        var node = getCharacteristic(bleDevice)
        LogUtil.log(
            "准备蓝牙写入，数据=老的：serviceUUID = ${node?.serviceUUID},characteristicUUID = ${node?.characteristicUUID}")

        var options = BleManager.get().options
        options?.mtu = 150
        BleManager.get().writeData(
            bleDevice,
            "00001910-0000-1000-8000-00805f9b34fb",
            "00002b11-0000-1000-8000-00805f9b34fb",
            data
        ) {
            onWriteFail { current, total, exception ->
                LogUtil.log("蓝牙开始写入特征数据，错误=第${current}包数据写失败：${exception.message}")
            }
            onWriteSuccess { current, total, justWrite ->
            }
            onWriteComplete {
                LogUtil.log("蓝牙写入数据，是否成功serviceUUID = 00001910-0000-1000-8000-00805f9b34fb,character = 00002b11-0000-1000-8000-00805f9b34fb,写数据完成，是否成功：${it}")
            }
        }
    }


    fun startWriteData(bleDevice: BleDevice) {

        // The command "start log" has no newline. It goes to e04fd025 in the same service whose
        // e04fd026 characteristic readData subscribes to.
        val data = "start log".toByteArray()
        LogUtil.log("蓝牙开始写入特征数据，code=data is: ${BleUtil.bytesToHex(data)}")

        var options = BleManager.get().options
        options?.mtu = 150
        BleManager.get().writeData(
            bleDevice,
            "e04fd024-e85b-11cf-a937-08002b2ec713",
            "e04fd025-e85b-11cf-a937-08002b2ec713",
            data
        ) {
            onWriteFail { current, total, exception ->
                LogUtil.log("startWriteData" + "第${current}包数据写失败：${exception.message}")
            }
            onWriteSuccess { current, total, justWrite ->
                LogUtil.log(
                    "writeData,e04fd025-e85b-11cf-a937-08002b2ec713 -> 第${current}包数据写成功：${BleUtil.bytesToHex(justWrite)}"
                )
            }
            onWriteComplete {
                LogUtil.log("蓝牙写入数据，是否成功 serviceUUID = e04fd024-e85b-11cf-a937-08002b2ec713,e04fd025-e85b-11cf-a937-08002b2ec713,写数据完成，是否成功：${it}")
            }
        }

    }

    fun readData(bleDevice: BleDevice) {
        var options = BleManager.get().options
        // Sets the shared options mtu to 240, the same way the write methods set it to 150.
        options?.mtu = 240
        Log.d(
            "readData",
            "serviceUUID = e04fd024-e85b-11cf-a937-08002b2ec713, characteristicUUID = e04fd026-e85b-11cf-a937-08002b2ec713 "
        )
        // This one-time read is only logged. The log content arrives through the notify callbacks
        // below.
        BleManager.get().readData(
            bleDevice,
            "e04fd024-e85b-11cf-a937-08002b2ec713",
            "e04fd026-e85b-11cf-a937-08002b2ec713"
        ) {
            onReadFail {
                LogUtil.log("readData---onReadFail,$it")
            }
            onReadSuccess {
                LogUtil.log("readData---onReadSuccess,${BleUtil.bytesToHex(it)}")
            }
        }

        //      特征值：e04fd026-e85b-11cf-a937-08002b2ec713
        BleManager.get().notify(
            bleDevice,
            "e04fd024-e85b-11cf-a937-08002b2ec713",
            "e04fd026-e85b-11cf-a937-08002b2ec713",
            BleDescriptorGetType.CharacteristicDescriptor
        ) {
            onNotifyFail {
                LogUtil.log("notifyCallback---onNotifyFail, $it")
            }
            onNotifySuccess {
                LogUtil.log("notifyCallback---onNotifySuccess")
            }
            onCharacteristicChanged {
                // Each notification is decoded as UTF-8 together with any incomplete trailing
                // bytes of the previous one and appended to the file, so the log file builds up
                // chunk by chunk.
                val bytes = pendingLogBytes + it
                // For example, a chunk ending in E4 B8 decodes everything before those bytes and
                // keeps them in pendingLogBytes.
                val complete = utf8CompleteLength(bytes)
                pendingLogBytes = bytes.copyOfRange(complete, bytes.size)
                val text = String(bytes, 0, complete, Charsets.UTF_8)
                saveLog(text)
                val marker = "-Device log ends-"
                val window = logTail + text
                // The marker has 17 characters, so 16 are kept. If one chunk ends with "-Device
                // log" and the next starts with " ends-", the joined window still contains the
                // marker.
                logTail = window.takeLast(marker.length - 1)
                // On the marker, both buffers are reset for the next log and the device is
                // disconnected. The report is then started at most once until isUploading is
                // reset.
                if (window.contains(marker)) {
                    logTail = ""
                    pendingLogBytes = ByteArray(0)
                    disConnect(bleDevice)
                    if (isUploading.compareAndSet(false, true)) {
                        // Passes the last 12 characters of the name, or the whole name if it is
                        // shorter. A null name gives null, which reportLogNow turns into "".
                        upload(bleDevice.deviceName?.takeLast(12))
                    } else {
                        Log.d("BLE", "upload already triggered, ignore")
                    }
                }
            }
        }
    }

    fun saveLog(log: String) {
        // Uses the app-specific external files dir. If that is null, File(null as String?,
        // fileName) resolves fileName alone as a relative path.
        val filePath = application.getExternalFilesDir(null)?.path
        val fileName = "device_log.txt"
        BleLogger.d("配网过程，onCharacteristicChanged收到data= $log")
        val logFile = File(filePath, fileName)

        try {
            // Append mode keeps chunks adding to the same file across calls and connections until
            // reportLogNow deletes it.
            FileOutputStream(logFile, true).use { fos ->
                fos.write(log.encodeToByteArray())
            }
            Log.e("", "saveLog: fileName = " + fileName + "   ok ")
        } catch (e: IOException) {
            Log.e("", "saveLog: fileName = " + fileName + "   IOException  e = " + e)
            e.printStackTrace()
        }
    }


    fun upload(devId: String?) {
        // Runs in a new IO scope not tied to the ViewModel. The result of getOssToken is passed
        // straight to reportLogNow.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getOssToken { success, logName ->
                Log.d("配网过程", "getOssToken: success = $success, msg = $logName")
                // The report names the uploaded log only when the upload succeeded; otherwise it
                // names none and the log file is kept.
                reportLogNow(logName.takeIf { success }, devId)
            }
        }
    }

    private fun reportLogNow(logName: String?, devId: String?) {
        // Reads the current Wi-Fi SSID and RSSI. removeSurrounding strips the double quotes
        // Android puts around a named SSID.
        val wm = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wm.connectionInfo
        val ssid = info.ssid.removeSurrounding("\"")
        val rssi = info.rssi

        val loginData = MMKVUtils.loadLoginData()
        var js_account = loginData?.js_account
        // Falls back to js_uid when js_account is missing. If no login data is stored, both are
        // null and toString() sends "null".
        if (js_account == null) {
            js_account = MMKVUtils.loadLoginData()?.js_uid
        }

        // The constants "android", false, true and 105 are passed by position. logName, the last
        // argument, is null unless getOssToken succeeded.
        val parameters = BindLogRequest(
            js_account.toString(),
            devId.orEmpty(),
            "android",
            false,
            true,
            105,
            ssid,
            null,
            rssi,
            null,
            null,
            logName
        )
        Log.d("配网过程", "bindLogLog: parameters = $parameters")
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.bindLogLog(parameters) { success, data ->
                val filePath = application.getExternalFilesDir(null)?.path
                val fileName = "device_log.txt"
                val file = File(filePath, fileName)
                // A file whose upload was reported is deleted whether or not bindLogLog succeeded,
                // and then the flag is reset so a new upload can start.
                if (logName != null && file.exists()) {
                    file.delete()
                }

                Log.d("配网过程", "bindLogLog: success = $success, msg = $data")
                isUploading.set(false)
            }
        }
    }
}
