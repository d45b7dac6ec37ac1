// Stand-in for BleCore's BleUtil (com.bhm.ble, not served): hex text, GPS state, packet cutting.
package com.bhm.ble.utils

import android.content.Context
import android.location.LocationManager
import android.util.SparseArray

object BleUtil {
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = bytes?.joinToString("") { "%02x".format(it) } ?: ""

    @JvmStatic
    fun isGpsOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** [data] cut into packets of at most [packageSize] bytes, by index. */
    @JvmStatic
    fun subpackage(data: ByteArray?, packageSize: Int): SparseArray<ByteArray> {
        val packets = SparseArray<ByteArray>()
        if (data == null || packageSize <= 0) return packets
        var i = 0
        var offset = 0
        while (offset < data.size) {
            val end = minOf(offset + packageSize, data.size)
            packets.put(i++, data.copyOfRange(offset, end))
            offset = end
        }
        return packets
    }
}
