package com.galvovia.jscam.ali.connect.entity

import com.bhm.ble.device.BleDevice

/** A device whose connection state changed, with the time of the change (a new value each time). */
data class RefreshBleDevice(val bleDevice: BleDevice?, val time: Long?)
