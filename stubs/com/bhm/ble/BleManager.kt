// Stand-in for BleCore's BleManager (com.bhm.ble, not served): scan, connect, write, read and
// notify over Android's own Bluetooth LE API; callbacks arrive on the main thread.
@file:Suppress("DEPRECATION")

package com.bhm.ble

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.bhm.ble.attribute.BleOptions
import com.bhm.ble.callback.BleConnectCallback
import com.bhm.ble.callback.BleNotifyCallback
import com.bhm.ble.callback.BleReadCallback
import com.bhm.ble.callback.BleScanCallback
import com.bhm.ble.callback.BleWriteCallback
import com.bhm.ble.data.BleConnectFailType
import com.bhm.ble.data.BleDescriptorGetType
import com.bhm.ble.data.BleScanFailType
import com.bhm.ble.device.BleDevice
import com.bhm.ble.utils.BleUtil
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("MissingPermission")
class BleManager private constructor() {
    companion object {
        private val instance by lazy { BleManager() }
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        @JvmStatic
        fun get(): BleManager = instance
    }

    private var context: Application? = null
    var options: BleOptions? = null
        private set
    private val main = Handler(Looper.getMainLooper())
    private val links = ConcurrentHashMap<String, Link>()
    private var scanCallback: ScanCallback? = null
    private var scanFinish: (() -> Unit)? = null

    /** One device's GATT link and the operation waiting for its answer. */
    private inner class Link(val device: BleDevice, val callback: BleConnectCallback) {
        var gatt: BluetoothGatt? = null
        var connected = false
        var activeDisconnect = false
        var write: Triple<BluetoothGattCharacteristic, SparseArray<ByteArray>, BleWriteCallback>? = null
        var writeIndex = 0
        var writeOk = true
        var read: BleReadCallback? = null
        val notifies = ConcurrentHashMap<UUID, BleNotifyCallback>()
        val timeout = Runnable { if (!connected) failConnect(this, BleConnectFailType.ConnectTimeOut) }
    }

    fun init(context: Application, options: BleOptions? = null) {
        this.context = context
        this.options = options ?: BleOptions.Builder().build()
    }

    private fun ui(block: () -> Unit) = main.post(block)

    private val adapter: BluetoothAdapter?
        get() = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    val isBleSupport: Boolean
        get() = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == true && adapter != null

    val isBleEnable: Boolean
        get() = adapter?.isEnabled == true

    /** Asks the user to switch Bluetooth on. */
    fun openBle() {
        val ctx = context ?: return
        ctx.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun startScan(callback: BleScanCallback.() -> Unit) {
        scan(BleScanCallback().apply(callback), null)
    }

    /** Scans and connects to the first device found. */
    fun startScanAndConnect(scanCallback: BleScanCallback.() -> Unit, connectCallback: BleConnectCallback.() -> Unit) {
        val connect = BleConnectCallback().apply(connectCallback)
        scan(BleScanCallback().apply(scanCallback)) { found ->
            val first = found.firstOrNull()
            if (first == null) {
                ui { connect.fail?.invoke(BleDevice(null, null, null, null, null, null, null), BleConnectFailType.ScanNullableBluetoothDevice) }
            } else {
                connect(first, connect)
            }
        }
    }

    private fun scan(cb: BleScanCallback, then: ((List<BleDevice>) -> Unit)?) {
        val a = adapter
        val fail = when {
            !isBleSupport || a == null -> BleScanFailType.UnSupportBle
            !a.isEnabled -> BleScanFailType.BleDisable
            !BleUtil.isGpsOpen(context!!) -> BleScanFailType.GPSDisable
            scanCallback != null -> BleScanFailType.AlReadyScanning
            else -> null
        }
        if (fail != null) {
            ui { cb.fail?.invoke(fail) }
            return
        }
        val all = mutableListOf<BleDevice>()
        val unique = LinkedHashMap<String, BleDevice>()
        val scanner = a!!.bluetoothLeScanner
        val sc = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val d = result.device
                val device = BleDevice(d, result.scanRecord?.deviceName ?: d.name, d.address, result.rssi,
                    result.timestampNanos, result.scanRecord?.bytes, null)
                ui {
                    all.add(device)
                    cb.leScan?.invoke(device, device.scanRecord)
                    if (device.deviceAddress != null && !unique.containsKey(device.deviceAddress)) {
                        unique[device.deviceAddress] = device
                        cb.leScanDuplicateRemoval?.invoke(device, device.scanRecord)
                        if (then != null) stopScan()
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                scanCallback = null
                ui { cb.fail?.invoke(BleScanFailType.ScanError(errorCode, null)) }
            }
        }
        try {
            scanner?.startScan(sc) ?: throw IllegalStateException("no scanner")
        } catch (e: SecurityException) {
            ui { cb.fail?.invoke(BleScanFailType.NoBlePermission) }
            return
        } catch (e: Exception) {
            ui { cb.fail?.invoke(BleScanFailType.ScanError(-1, e)) }
            return
        }
        scanCallback = sc
        scanFinish = {
            cb.complete?.invoke(all.toList(), unique.values.toList())
            then?.invoke(unique.values.toList())
        }
        ui { cb.start?.invoke() }
        main.postDelayed({ stopScan() }, options?.scanMillisTimeOut ?: 10_000L)
    }

    fun stopScan() {
        val sc = scanCallback ?: return
        scanCallback = null
        try {
            adapter?.bluetoothLeScanner?.stopScan(sc)
        } catch (e: Exception) {
        }
        val finish = scanFinish
        scanFinish = null
        ui { finish?.invoke() }
    }

    fun buildBleDeviceByDeviceAddress(address: String): BleDevice {
        val d = try { adapter?.getRemoteDevice(address) } catch (e: IllegalArgumentException) { null }
        return BleDevice(d, d?.name, address, null, null, null, null)
    }

    fun isConnected(bleDevice: BleDevice?): Boolean = bleDevice != null && links[bleDevice.getKey()]?.connected == true

    fun getBluetoothGatt(bleDevice: BleDevice): BluetoothGatt? = links[bleDevice.getKey()]?.gatt

    fun connect(bleDevice: BleDevice, callback: BleConnectCallback.() -> Unit) {
        connect(bleDevice, BleConnectCallback().apply(callback))
    }

    private fun connect(bleDevice: BleDevice, cb: BleConnectCallback) {
        val a = adapter
        val fail = when {
            !isBleSupport || a == null -> BleConnectFailType.UnSupportBle
            !a.isEnabled -> BleConnectFailType.BleDisable
            links[bleDevice.getKey()]?.let { !it.connected } == true -> BleConnectFailType.AlreadyConnecting
            else -> null
        }
        if (fail != null) {
            ui { cb.fail?.invoke(bleDevice, fail) }
            return
        }
        val device = bleDevice.deviceInfo ?: bleDevice.deviceAddress?.let {
            try { a!!.getRemoteDevice(it) } catch (e: IllegalArgumentException) { null }
        }
        if (device == null) {
            ui { cb.fail?.invoke(bleDevice, BleConnectFailType.NullableBluetoothDevice) }
            return
        }
        val link = Link(bleDevice, cb)
        links[bleDevice.getKey()] = link
        ui { cb.start?.invoke() }
        try {
            link.gatt = device.connectGatt(context, false, gattCallback(link))
        } catch (e: SecurityException) {
            failConnect(link, BleConnectFailType.NoBlePermission)
            return
        } catch (e: Exception) {
            failConnect(link, BleConnectFailType.ConnectException(e))
            return
        }
        main.postDelayed(link.timeout, options?.connectMillisTimeOut ?: 10_000L)
    }

    private fun failConnect(link: Link, type: BleConnectFailType) {
        links.remove(link.device.getKey())
        main.removeCallbacks(link.timeout)
        link.gatt?.close()
        ui { link.callback.fail?.invoke(link.device, type) }
    }

    private fun gattCallback(link: Link) = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                val wasConnected = link.connected
                link.connected = false
                links.remove(link.device.getKey())
                main.removeCallbacks(link.timeout)
                gatt.close()
                if (wasConnected || link.activeDisconnect) {
                    ui { link.callback.disConnected?.invoke(link.activeDisconnect, link.device, gatt, status) }
                } else {
                    ui { link.callback.fail?.invoke(link.device, BleConnectFailType.ConnectException(IllegalStateException("status $status"))) }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            main.removeCallbacks(link.timeout)
            if (link.connected) return
            link.connected = true
            ui { link.callback.success?.invoke(link.device, gatt) }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val (ch, packets, cb) = link.write ?: return
            val index = link.writeIndex
            val packet = packets.valueAt(index)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                ui { cb.success?.invoke(index + 1, packets.size(), packet) }
            } else {
                link.writeOk = false
                ui { cb.fail?.invoke(index + 1, packets.size(), IllegalStateException("write status $status")) }
            }
            link.writeIndex++
            writeNext(link, gatt, ch, packets, cb)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val cb = link.read ?: return
            link.read = null
            val value = characteristic.value ?: ByteArray(0)
            if (status == BluetoothGatt.GATT_SUCCESS) ui { cb.success?.invoke(value) }
            else ui { cb.fail?.invoke(IllegalStateException("read status $status")) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val cb = link.notifies[descriptor.characteristic.uuid] ?: return
            if (status == BluetoothGatt.GATT_SUCCESS) ui { cb.success?.invoke() }
            else ui { cb.fail?.invoke(IllegalStateException("descriptor status $status")) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            val cb = link.notifies[characteristic.uuid] ?: return
            ui { cb.changed?.invoke(value) }
        }
    }

    private fun characteristic(bleDevice: BleDevice, serviceUUID: String, charUUID: String): Pair<Link, BluetoothGattCharacteristic>? {
        val link = links[bleDevice.getKey()] ?: return null
        val gatt = link.gatt ?: return null
        val ch = gatt.getService(UUID.fromString(serviceUUID))?.getCharacteristic(UUID.fromString(charUUID)) ?: return null
        return link to ch
    }

    /** Writes [data] cut to the MTU in options (3 bytes less per packet). */
    fun writeData(bleDevice: BleDevice, serviceUUID: String, writeUUID: String, data: ByteArray, callback: BleWriteCallback.() -> Unit) {
        writeData(bleDevice, serviceUUID, writeUUID, BleUtil.subpackage(data, (options?.mtu ?: 23) - 3), callback)
    }

    fun writeData(bleDevice: BleDevice, serviceUUID: String, writeUUID: String, data: SparseArray<ByteArray>, callback: BleWriteCallback.() -> Unit) {
        val cb = BleWriteCallback().apply(callback)
        val found = characteristic(bleDevice, serviceUUID, writeUUID)
        if (found == null || data.size() == 0) {
            ui {
                cb.fail?.invoke(0, data.size(), IllegalStateException("not connected or no such characteristic"))
                cb.complete?.invoke(false)
            }
            return
        }
        val (link, ch) = found
        link.write = Triple(ch, data, cb)
        link.writeIndex = 0
        link.writeOk = true
        writeNext(link, link.gatt!!, ch, data, cb)
    }

    private fun writeNext(link: Link, gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, packets: SparseArray<ByteArray>, cb: BleWriteCallback) {
        if (link.writeIndex >= packets.size()) {
            link.write = null
            val ok = link.writeOk
            ui { cb.complete?.invoke(ok) }
            return
        }
        ch.value = packets.valueAt(link.writeIndex)
        if (!gatt.writeCharacteristic(ch)) {
            link.writeOk = false
            val i = link.writeIndex
            ui { cb.fail?.invoke(i + 1, packets.size(), IllegalStateException("write refused")) }
            link.writeIndex++
            writeNext(link, gatt, ch, packets, cb)
        }
    }

    fun readData(bleDevice: BleDevice, serviceUUID: String, readUUID: String, callback: BleReadCallback.() -> Unit) {
        val cb = BleReadCallback().apply(callback)
        val found = characteristic(bleDevice, serviceUUID, readUUID)
        if (found == null) {
            ui { cb.fail?.invoke(IllegalStateException("not connected or no such characteristic")) }
            return
        }
        val (link, ch) = found
        link.read = cb
        if (!link.gatt!!.readCharacteristic(ch)) {
            link.read = null
            ui { cb.fail?.invoke(IllegalStateException("read refused")) }
        }
    }

    fun notify(bleDevice: BleDevice, serviceUUID: String, notifyUUID: String, bleDescriptorGetType: BleDescriptorGetType = BleDescriptorGetType.Default, callback: BleNotifyCallback.() -> Unit) {
        val cb = BleNotifyCallback().apply(callback)
        val found = characteristic(bleDevice, serviceUUID, notifyUUID)
        if (found == null) {
            ui { cb.fail?.invoke(IllegalStateException("not connected or no such characteristic")) }
            return
        }
        val (link, ch) = found
        val gatt = link.gatt!!
        link.notifies[ch.uuid] = cb
        if (!gatt.setCharacteristicNotification(ch, true)) {
            ui { cb.fail?.invoke(IllegalStateException("notification refused")) }
            return
        }
        val descriptors = when (bleDescriptorGetType) {
            BleDescriptorGetType.AllDescriptor -> ch.descriptors
            else -> listOfNotNull(ch.getDescriptor(CCCD))
        }
        if (descriptors.isEmpty()) {
            ui { cb.success?.invoke() }
            return
        }
        for (d in descriptors) {
            d.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(d)
        }
    }

    fun disConnect(bleDevice: BleDevice) {
        val link = links[bleDevice.getKey()] ?: return
        link.activeDisconnect = true
        ui { link.callback.disConnecting?.invoke(true, link.device, link.gatt, 0) }
        link.gatt?.disconnect()
    }

    fun close(bleDevice: BleDevice) {
        val link = links.remove(bleDevice.getKey()) ?: return
        main.removeCallbacks(link.timeout)
        link.gatt?.disconnect()
        link.gatt?.close()
    }

    fun closeAll() {
        stopScan()
        links.values.toList().forEach { close(it.device) }
    }
}
