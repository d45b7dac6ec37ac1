// Stand-in for the vendor toolkit's Wi-Fi manager (com.brirolin.module.core.wifi.scan): adds the camera's access point
// to the phone's saved networks and joins it, or returns to the network the phone used before, through Android's
// WifiManager.
package com.brirolin.module.core.wifi.scan

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.tg.appcommon.android.TGWifiUtil

@Suppress("DEPRECATION")
class WiFiScanManager private constructor() {

    private var previousNetworkId = -1

    fun addCameraWifi(ssid: String, context: Context) {
        addCameraWifiImpl(ssid, null, context, false, TGWifiUtil.WIFI_CIPHER_NONE)
    }

    fun addCameraWifiImpl(ssid: String, password: String?, context: Context, security: Boolean, cipher: Int) {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
        val config = WifiConfiguration()
        config.SSID = "\"" + ssid + "\""
        when {
            !security || cipher == TGWifiUtil.WIFI_CIPHER_NONE ->
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            cipher == TGWifiUtil.WIFI_CIPHER_WEP -> {
                config.wepKeys[0] = "\"" + password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            else -> config.preSharedKey = "\"" + password + "\""
        }
        try {
            previousNetworkId = manager.connectionInfo?.networkId ?: -1
            val id = manager.addNetwork(config)
            if (id != -1) manager.enableNetwork(id, true)
        } catch (e: SecurityException) {
            previousNetworkId = -1
        }
    }

    fun resetDeviceNetWork(context: Context) {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
        if (previousNetworkId != -1) {
            try {
                manager.enableNetwork(previousNetworkId, true)
            } catch (e: SecurityException) {
            }
            previousNetworkId = -1
        }
    }

    companion object {
        private val scanner = WiFiScanManager()

        @JvmStatic
        fun scanner(): WiFiScanManager = scanner
    }
}
