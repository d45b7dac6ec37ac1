package com.torrevan.jscam1688.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress

/** The phone's network: none, mobile or Wi-Fi, and whether a host answers. */
object NetworkStateUtils {
    /** When the network receiver last handled a change (ms). */
    var requstTime: Long = 0

    /** -1 no network, 0 (ConnectivityManager.TYPE_MOBILE) mobile, 1 (TYPE_WIFI) Wi-Fi. */
    fun getNetWorkState(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return -1) ?: return -1
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityManager.TYPE_WIFI
            else -> -1
        }
    }

    fun isNetAvailable(context: Context): Boolean = getNetWorkState(context) != -1

    /** Whether [host] answers within 3 s (ICMP echo, else TCP echo); blocks, so call it off the main thread. */
    fun pingHost(host: String): Boolean = try {
        InetAddress.getByName(host).isReachable(3000)
    } catch (e: Exception) {
        false
    }

    suspend fun pingHostAsync(host: String): Boolean = withContext(Dispatchers.IO) { pingHost(host) }
}
