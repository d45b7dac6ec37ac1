/*
 * Joins the phone to a Wi-Fi access point by name, polling on the main thread until it succeeds or
 * a shared time window runs out. connect records the start time and runs scanAndConnect, which
 * rescans every INTERVAL until the SSID shows up and then hands off to addWifiAndVerify. That adds
 * the network and starts checkConnected, which polls until the supplicant reports COMPLETED on
 * that SSID. Both polling loops measure against the same lastConnectTime and timeout and report
 * one result through callback: success, or error 2 (not found in time), 3 (password missing) or 4
 * (not connected in time). destroy cancels any pending poll.
 */
package com.brirolin.feature.binding.connect.ap

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.feature.binding.statistics.DeviceBindingStatistics
import com.brirolin.iot.core.data.statistics.BindingMessageCode
import com.brirolin.module.core.wifi.scan.WiFiScanManager
import com.tg.appcommon.android.TGWifiUtil

internal class AccessPointConnect(private val context: Context) {

    companion object {
        /**
         * With the 20 s default and 2 s INTERVAL, each loop gets about ten polls before it gives
         * up.
         */
        const val TIMEOUT: Long = 20L * 1000
        const val INTERVAL: Long = 2L * 1000
    }

    private val handler = Handler(Looper.getMainLooper())
    var timeout: Long = TIMEOUT
    var callback: Consumer<Ret>? = null
    /**
     * Set only by connect, so the timeout covers scanning and connecting together.
     */
    private var lastConnectTime = 0L

    fun connect(apName: String, apPwd: String?) {
        lastConnectTime = System.currentTimeMillis()
        scanAndConnect(apName, apPwd)
    }

    fun destroy() {

        handler.removeCallbacksAndMessages(null)
    }

    fun isConnected(apName: String): Boolean {
        var isSame = false
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // WifiInfo reports SSIDs wrapped in double quotes, so they are stripped before comparing
        // with apName; a null connectionInfo gives "" and never matches.
        val ssid = wifiInfo?.ssid?.replace("\"", "") ?: ""
        val state = wifiInfo?.supplicantState
        // The SSID alone is not enough: association must have finished, not just begun.
        if (ssid == apName && state == SupplicantState.COMPLETED) {
            isSame = true
        }
        return isSame
    }

    private fun scanAndConnect(apName: String, apPwd: String?) {
        if (System.currentTimeMillis() - lastConnectTime > timeout) {
            handler.removeCallbacksAndMessages(null)
            DeviceBindingStatistics.reportBindFailed(
                apName,
                "热点添加",
                BindingMessageCode.ERROR_820000
            )
            callback?.accept(Ret.Companion.error(2, "ap not exist"))
            return
        }

        var isExist = false
        var isNeedPwd = false
        var capabilities = ""
        // A null scan list matches nothing and leads to another poll. If several results carry
        // apName, the last one decides the security flag and capabilities.
        TGWifiUtil.noSameName(TGWifiUtil.getWifiScanResult(context))?.forEach {
            if (!TextUtils.isEmpty(it.SSID) && it.SSID == apName) {
                isExist = true
                isNeedPwd = TGWifiUtil.isWiFiSecurity(it)
                capabilities = it.capabilities
            }
        }
        if (isExist) {
            // A secured access point with an empty password fails at once with error 3 and starts
            // no retry.
            if (isNeedPwd && TextUtils.isEmpty(apPwd)) {
                callback?.accept(Ret.Companion.error(3, "password required!"))
            } else {
                addWifiAndVerify(apName, apPwd, isNeedPwd, capabilities)
            }
        } else {
            // Clearing the queue before posting keeps at most one scheduled retry.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ scanAndConnect(apName, apPwd) }, INTERVAL)
        }

    }

    private fun addWifiAndVerify(
        apName: String,
        apPwd: String?,
        apSecurity: Boolean,
        capabilities: String
    ) {
        // Any earlier entry for apName is removed first. Secured networks are added with the
        // password and a cipher taken from the scan capabilities; open networks are added without
        // one.
        TGWifiUtil.removeWifi(apName, context)
        if (apSecurity) {
            WiFiScanManager.scanner().addCameraWifiImpl(
                apName, apPwd, context, true, TGWifiUtil.getWifiCipher(capabilities)
            )
        } else {
            WiFiScanManager.scanner().addCameraWifi(apName, context)
        }
        // The connect check starts right away on the clock connect started, so if the AP is found
        // at 14 s, only about 6 s remain to connect.
        checkConnected(apName)
    }

    private fun checkConnected(apName: String) {
        if (System.currentTimeMillis() - lastConnectTime > timeout) {
            handler.removeCallbacksAndMessages(null)
            DeviceBindingStatistics.reportBindFailed(
                apName,
                "热点添加",
                BindingMessageCode.ERROR_820000
            )
            callback?.accept(Ret.Companion.error(4, "ap connect timeout"))
            return
        }

        if (isConnected(apName)) {
            callback?.accept(Ret.Companion.success())
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ checkConnected(apName) }, INTERVAL)
        }
    }
}
