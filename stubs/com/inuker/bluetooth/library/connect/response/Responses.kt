// Stand-in for BluetoothKit (com.inuker, not served): the answers of its requests; code 0 is success.
package com.inuker.bluetooth.library.connect.response

import com.inuker.bluetooth.library.model.BleGattProfile
import java.util.UUID

fun interface BleConnectResponse { fun onResponse(code: Int, profile: BleGattProfile?) }

fun interface BleMtuResponse { fun onResponse(code: Int, mtu: Int?) }

fun interface BleReadResponse { fun onResponse(code: Int, data: ByteArray?) }

fun interface BleWriteResponse { fun onResponse(code: Int) }

interface BleNotifyResponse {
    fun onNotify(service: UUID, character: UUID, value: ByteArray)
    fun onResponse(code: Int)
}
