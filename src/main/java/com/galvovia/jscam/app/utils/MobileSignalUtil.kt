/*
 * Tracks the cellular signal level in a singleton. It uses a TelephonyCallback on API 31 and
 * higher and a PhoneStateListener below that. Either listener writes the platform's 0..4 level
 * into the shared signalLevel, which getSignalLevel turns into fixed negative values. Call start
 * before stop so that stop has a registered listener to remove.
 */
package com.galvovia.jscam.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object MobileSignalUtil {

    private var telephonyManager: TelephonyManager? = null
    private var signalLevel = 0

    private var telephonyCallback: TelephonyCallback? = null
    private var phoneStateListener: PhoneStateListener? = null

    fun start(context: Context) {
        telephonyManager = context.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // When the active network is not cellular, the level is reset to 0 and no listener is
        // registered, so getSignalLevel returns 0 until start is called again while on cellular.
        if (!isUsingCellular(context)) {
            signalLevel = 0
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerCallback(context)
        } else {
            registerLegacyListener()
        }
    }

    /**
     * Removes whichever kind of listener start registered for this API level. The references are
     * then cleared, so a second call does nothing, but signalLevel keeps its last value.
     */
    fun stop() {
        telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyCallback?.let { cb -> it.unregisterTelephonyCallback(cb) }
            } else {
                @Suppress("DEPRECATION")
                phoneStateListener?.let { listener ->
                    it.listen(listener, PhoneStateListener.LISTEN_NONE)
                }
            }
        }
        telephonyCallback = null
        phoneStateListener = null
    }

    fun getSignalLevel(): Int {
        // Example: level 3 maps to -51, and any value outside 1..4 maps to 0.
        return when (signalLevel) {
            0 -> 0
            1 -> -71
            2 -> -61
            3 -> -51
            4 -> -41
            else -> 0
        }
    }

    /**
     * 监听系统移动网络信号强度变化
     */
    private fun registerCallback(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback = object : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    signalLevel = signalStrength.level
                }
            }
            // The main executor delivers the updates on the main thread.
            telephonyManager?.registerTelephonyCallback(
                ContextCompat.getMainExecutor(context),
                telephonyCallback!!
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun registerLegacyListener() {
        phoneStateListener = object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                // A null signal strength counts as level 0.
                signalLevel = signalStrength?.level ?: 0
            }
        }
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    private fun isUsingCellular(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities means not cellular.
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

}
