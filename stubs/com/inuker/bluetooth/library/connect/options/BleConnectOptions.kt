// Stand-in for BluetoothKit (com.inuker, not served): connection options.
package com.inuker.bluetooth.library.connect.options

class BleConnectOptions private constructor(val connectTimeout: Int, val serviceDiscoverTimeout: Int) {
    class Builder {
        private var connectTimeout = 30_000
        private var serviceDiscoverTimeout = 30_000
        fun setConnectTimeout(timeout: Int) = apply { connectTimeout = timeout }
        fun setServiceDiscoverTimeout(timeout: Int) = apply { serviceDiscoverTimeout = timeout }
        fun build() = BleConnectOptions(connectTimeout, serviceDiscoverTimeout)
    }
}
