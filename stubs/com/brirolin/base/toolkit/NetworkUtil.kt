package com.brirolin.base.toolkit

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

/** Stand-in for the vendor toolkit's NetworkUtil (not served): the phone's current network. */
object NetworkUtil {
    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    @JvmStatic
    fun isWifi(context: Context): Boolean = capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isMobile(context: Context): Boolean = capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    /** The joined Wi-Fi, or null when the phone is not on Wi-Fi. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getConnectWifiSSID(context: Context): WifiAp? {
        if (!isWifi(context)) return null
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wm.connectionInfo ?: return null
        return WifiAp(info.ssid?.trim('"') ?: "", info.bssid ?: "")
    }
}
