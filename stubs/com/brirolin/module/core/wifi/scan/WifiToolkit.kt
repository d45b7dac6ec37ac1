// Stand-in for the vendor toolkit's Wi-Fi helper (com.brirolin.module.core.wifi.scan): the SSID the phone is joined
// to, read from Android's WifiManager; "" when none.
package com.brirolin.module.core.wifi.scan

import android.content.Context
import android.net.wifi.WifiManager
import com.brirolin.base.toolkit.GlobalApplicationContext

object WifiToolkit {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getCurWifi(): String {
        val manager = GlobalApplicationContext.application()?.applicationContext
            ?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        val ssid = manager.connectionInfo?.ssid ?: return ""
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.replace("\"", "")
    }
}
