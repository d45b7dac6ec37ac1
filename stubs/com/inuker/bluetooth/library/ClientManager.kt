// Stand-in for BluetoothKit's client holder (com.inuker, not served): one client for the app.
package com.inuker.bluetooth.library

import android.app.Application

object ClientManager {
    private var client: BluetoothClient? = null

    @JvmStatic
    @Synchronized
    fun getClient(): BluetoothClient {
        return client ?: BluetoothClient(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        ).also { client = it }
    }
}
