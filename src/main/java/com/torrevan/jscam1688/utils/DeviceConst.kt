package com.torrevan.jscam1688.utils

/** Keys of the pairing screens' extras and the name tags of pairable Bluetooth cameras. */
object DeviceConst {
    /** Extra: the scanned Bluetooth device. */
    const val DEVICE_BLE = "device_ble"

    /** Extra: the pairing configuration written to the device. */
    const val BLE_CONFIGURE = "ble_configure"

    /** A camera's Bluetooth name is its tag followed by its 12-character device id. */
    const val DEVICE_BLE_SINGLE_BAND_TAG = "BLS"
    const val DEVICE_BLE_DUAL_BAND_TAG = "BLD"
}
