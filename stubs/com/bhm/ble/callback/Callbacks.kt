// Stand-in for BleCore (com.bhm.ble, not served): the DSL callbacks of scan, connect, write, read
// and notify.
package com.bhm.ble.callback

import android.bluetooth.BluetoothGatt
import com.bhm.ble.data.BleConnectFailType
import com.bhm.ble.data.BleScanFailType
import com.bhm.ble.device.BleDevice

class BleScanCallback {
    internal var start: (() -> Unit)? = null
    internal var leScan: ((BleDevice, ByteArray?) -> Unit)? = null
    internal var leScanDuplicateRemoval: ((BleDevice, ByteArray?) -> Unit)? = null
    internal var complete: ((List<BleDevice>, List<BleDevice>) -> Unit)? = null
    internal var fail: ((BleScanFailType) -> Unit)? = null

    fun onScanStart(value: () -> Unit) { start = value }
    fun onLeScan(value: (bleDevice: BleDevice, currentScanCount: ByteArray?) -> Unit) { leScan = value }
    fun onLeScanDuplicateRemoval(value: (bleDevice: BleDevice, currentScanCount: ByteArray?) -> Unit) { leScanDuplicateRemoval = value }
    fun onScanComplete(value: (bleDeviceList: List<BleDevice>, bleDeviceDuplicateRemovalList: List<BleDevice>) -> Unit) { complete = value }
    fun onScanFail(value: (scanFailType: BleScanFailType) -> Unit) { fail = value }
}

class BleConnectCallback {
    internal var start: (() -> Unit)? = null
    internal var fail: ((BleDevice, BleConnectFailType) -> Unit)? = null
    internal var disConnecting: ((Boolean, BleDevice, BluetoothGatt?, Int) -> Unit)? = null
    internal var disConnected: ((Boolean, BleDevice, BluetoothGatt?, Int) -> Unit)? = null
    internal var success: ((BleDevice, BluetoothGatt?) -> Unit)? = null

    fun onConnectStart(value: () -> Unit) { start = value }
    fun onConnectFail(value: (bleDevice: BleDevice, connectFailType: BleConnectFailType) -> Unit) { fail = value }
    fun onDisConnecting(value: (isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) -> Unit) { disConnecting = value }
    fun onDisConnected(value: (isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) -> Unit) { disConnected = value }
    fun onConnectSuccess(value: (bleDevice: BleDevice, gatt: BluetoothGatt?) -> Unit) { success = value }
}

class BleWriteCallback {
    internal var fail: ((Int, Int, Throwable) -> Unit)? = null
    internal var success: ((Int, Int, ByteArray) -> Unit)? = null
    internal var complete: ((Boolean) -> Unit)? = null

    fun onWriteFail(value: (current: Int, total: Int, throwable: Throwable) -> Unit) { fail = value }
    fun onWriteSuccess(value: (current: Int, total: Int, justWrite: ByteArray) -> Unit) { success = value }
    fun onWriteComplete(value: (allSuccess: Boolean) -> Unit) { complete = value }
}

class BleReadCallback {
    internal var fail: ((Throwable) -> Unit)? = null
    internal var success: ((ByteArray) -> Unit)? = null

    fun onReadFail(value: (throwable: Throwable) -> Unit) { fail = value }
    fun onReadSuccess(value: (data: ByteArray) -> Unit) { success = value }
}

class BleNotifyCallback {
    internal var fail: ((Throwable) -> Unit)? = null
    internal var success: (() -> Unit)? = null
    internal var changed: ((ByteArray) -> Unit)? = null

    fun onNotifyFail(value: (throwable: Throwable) -> Unit) { fail = value }
    fun onNotifySuccess(value: () -> Unit) { success = value }
    fun onCharacteristicChanged(value: (data: ByteArray) -> Unit) { changed = value }
}
