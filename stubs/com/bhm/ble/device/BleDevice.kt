// Stand-in for BleCore (com.bhm.ble, not served): a scanned or addressed Bluetooth LE device.
package com.bhm.ble.device

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

data class BleDevice(
    val deviceInfo: BluetoothDevice?,
    val deviceName: String?,
    val deviceAddress: String?,
    val rssi: Int?,
    val timestampNanos: Long?,
    val scanRecord: ByteArray?,
    val tag: Any?
) : Parcelable {
    fun getKey(): String = deviceAddress ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(deviceInfo, flags)
        dest.writeString(deviceName)
        dest.writeString(deviceAddress)
        dest.writeValue(rssi)
        dest.writeValue(timestampNanos)
        dest.writeByteArray(scanRecord)
    }

    override fun equals(other: Any?): Boolean = other is BleDevice && other.deviceAddress == deviceAddress

    override fun hashCode(): Int = deviceAddress.hashCode()

    companion object CREATOR : Parcelable.Creator<BleDevice> {
        override fun createFromParcel(p: Parcel): BleDevice = BleDevice(
            p.readParcelable(BluetoothDevice::class.java.classLoader), p.readString(), p.readString(),
            p.readValue(Int::class.java.classLoader) as Int?, p.readValue(Long::class.java.classLoader) as Long?,
            p.createByteArray(), null
        )

        override fun newArray(size: Int): Array<BleDevice?> = arrayOfNulls(size)
    }
}
