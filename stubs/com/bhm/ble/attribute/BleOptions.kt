// Stand-in for BleCore (com.bhm.ble, not served): its options, kept as the screens set them.
package com.bhm.ble.attribute

class BleOptions private constructor(builder: Builder) {
    val scanMillisTimeOut: Long = builder.scanMillisTimeOut
    val connectMillisTimeOut: Long = builder.connectMillisTimeOut
    val maxConnectNum: Int = builder.maxConnectNum
    val connectRetryCount: Int = builder.connectRetryCount
    val connectRetryInterval: Long = builder.connectRetryInterval
    /** The ATT MTU writes are cut to (3 bytes less per packet). */
    var mtu: Int = 23

    class Builder {
        internal var scanMillisTimeOut = 10_000L
        internal var connectMillisTimeOut = 10_000L
        internal var maxConnectNum = 7
        internal var connectRetryCount = 0
        internal var connectRetryInterval = 1000L

        fun setScanMillisTimeOut(value: Long) = apply { scanMillisTimeOut = value }
        fun setScanMillisTimeOut(value: Int) = apply { scanMillisTimeOut = value.toLong() }
        fun setConnectMillisTimeOut(value: Long) = apply { connectMillisTimeOut = value }
        fun setConnectMillisTimeOut(value: Int) = apply { connectMillisTimeOut = value.toLong() }
        fun setMaxConnectNum(value: Int) = apply { maxConnectNum = value }
        fun setConnectRetryCountAndInterval(count: Int, interval: Long) = apply {
            connectRetryCount = count
            connectRetryInterval = interval
        }
        fun setConnectRetryCountAndInterval(count: Int, interval: Int) = setConnectRetryCountAndInterval(count, interval.toLong())
        fun build() = BleOptions(this)
    }
}
