// Stand-in for BleCore (com.bhm.ble, not served): why a scan or connection failed, and which
// descriptor enables notifications.
package com.bhm.ble.data

sealed class BleScanFailType {
    object UnSupportBle : BleScanFailType()
    object NoBlePermission : BleScanFailType()
    object GPSDisable : BleScanFailType()
    object BleDisable : BleScanFailType()
    object AlReadyScanning : BleScanFailType()
    data class ScanError(val errorCode: Int, val throwable: Throwable?) : BleScanFailType()
}

sealed class BleConnectFailType {
    object UnSupportBle : BleConnectFailType()
    object NoBlePermission : BleConnectFailType()
    object NullableBluetoothDevice : BleConnectFailType()
    object BleDisable : BleConnectFailType()
    data class ConnectException(val throwable: Throwable) : BleConnectFailType()
    object ConnectTimeOut : BleConnectFailType()
    object AlreadyConnecting : BleConnectFailType()
    object ScanNullableBluetoothDevice : BleConnectFailType()
}

sealed class BleDescriptorGetType {
    object Default : BleDescriptorGetType()
    object CharacteristicDescriptor : BleDescriptorGetType()
    object AllDescriptor : BleDescriptorGetType()
}
