/*
 * Reports the security type of the Wi-Fi network the device is currently connected to, as one of
 * the SecurityType values. getCurrentWifiSecurity first checks permissions, that Wi-Fi is enabled
 * and that a network is connected. On API 31 and later it maps the platform's security-type
 * constant. When that is unavailable or unknown, it falls back to finding the scan result whose
 * BSSID matches the connection and parsing that result's capabilities string. Each check that
 * fails on this path yields UNKNOWN instead of an exception.
 */
package com.galvovia.jscam.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.Locale

object WifiSecurityHelper {

    /**
     * displayName is the label shown to users. PSK connections are not split by version, so WPA2
     * carries the combined WPA/WPA2 label.
     */
    enum class SecurityType(val displayName: String) {
        OPEN("开放"),
        WEP("WEP"),
        WPA("WPA"),
        WPA2("WPA/WPA2"),
        WPA3("WPA3"),
        WPA2_WPA3("WPA2/WPA3"),
        WPA_ENTERPRISE("WPA/WPA2 企业"),
        WPA3_ENTERPRISE("WPA3 企业"),
        OWE("增强开放 (OWE)"),
        PASSPOINT("Passpoint"),
        UNKNOWN("未知")
    }

    fun getCurrentWifiSecurity(context: Context): SecurityType {
        if (!hasRequiredPermissions(context)) return SecurityType.UNKNOWN
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return SecurityType.UNKNOWN
        if (!wifiManager.isWifiEnabled) return SecurityType.UNKNOWN
        val wifiInfo = wifiManager.connectionInfo ?: return SecurityType.UNKNOWN
        // A networkId of -1 means the device is not associated with any network, so there is
        // nothing to classify.
        if (wifiInfo.networkId == -1) return SecurityType.UNKNOWN

        // Android 12+（API 31）提供精准安全类型 API，优先使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val secType = wifiInfo.currentSecurityType
            // An UNKNOWN from the platform does not end the lookup; it falls through to the
            // scan-result parsing below.
            if (secType != WifiInfo.SECURITY_TYPE_UNKNOWN) {
                return mapSecurityType(secType)
            }
        }

        // 降级：通过 scanResults 按 BSSID 查找 capabilities 字符串
        return getSecurityFromScanResults(wifiManager, wifiInfo)
    }

    private fun mapSecurityType(type: Int): SecurityType = when (type) {
        WifiInfo.SECURITY_TYPE_OPEN -> SecurityType.OPEN
        WifiInfo.SECURITY_TYPE_WEP -> SecurityType.WEP
        // The platform reports personal WPA and WPA2 both as PSK, so both land on WPA2.
        WifiInfo.SECURITY_TYPE_PSK -> SecurityType.WPA2
        WifiInfo.SECURITY_TYPE_EAP -> SecurityType.WPA_ENTERPRISE
        WifiInfo.SECURITY_TYPE_SAE -> SecurityType.WPA3
        WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE,
        WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT -> SecurityType.WPA3_ENTERPRISE
        WifiInfo.SECURITY_TYPE_OWE -> SecurityType.OWE
        WifiInfo.SECURITY_TYPE_PASSPOINT_R1_R2,
        WifiInfo.SECURITY_TYPE_PASSPOINT_R3 -> SecurityType.PASSPOINT
        else -> SecurityType.UNKNOWN
    }

    private fun getSecurityFromScanResults(
        wifiManager: WifiManager,
        wifiInfo: WifiInfo
    ): SecurityType {
        // The BSSID is the only key used to find the connected access point among the scan
        // results.
        val currentBssid = wifiInfo.bssid ?: return SecurityType.UNKNOWN
        // Reading scanResults can throw SecurityException when location access is missing; that
        // case is reported as UNKNOWN.
        val scanResults = try {
            wifiManager.scanResults ?: emptyList<ScanResult>()
        } catch (e: SecurityException) {
            return SecurityType.UNKNOWN
        }
        // Matching ignores case because BSSIDs from the connection and from the scan may differ in
        // hex letter case.
        val matched = scanResults.firstOrNull { it.BSSID.equals(currentBssid, ignoreCase = true) }
            ?: return SecurityType.UNKNOWN
        return parseCapabilities(matched.capabilities)
    }

    private fun parseCapabilities(capabilities: String?): SecurityType {
        if (capabilities.isNullOrEmpty()) return SecurityType.UNKNOWN
        val caps = capabilities.uppercase(Locale.ROOT)
        val hasSAE = caps.contains("SAE") || caps.contains("WPA3")
        // The regex stays inside one bracket group because [^\]]* cannot cross a ']'. For example,
        // "[RSN-PSK-CCMP]" counts as WPA2.
        val hasWPA2 = caps.contains("WPA2") || Regex("RSN-[^\\]]*PSK").containsMatchIn(caps)
        // A bare "WPA" only counts when no WPA2, RSN-PSK or SAE token is present.
        // "[WPA2-PSK-CCMP][ESS]" therefore sets hasWPA2 only.
        val hasWPA = caps.contains("WPA-") || caps.contains("WPA ") ||
                (caps.contains("WPA") && !hasWPA2 && !hasSAE)
        val hasEAP = caps.contains("EAP")
        val hasOWE = caps.contains("OWE")
        val hasWEP = caps.contains("WEP")
        // Order matters here. EAP wins first, so "[WPA2-EAP-CCMP]" gives WPA_ENTERPRISE.
        // "[RSN-PSK+SAE-CCMP][ESS]" sets both hasSAE and hasWPA2, so it gives WPA2_WPA3.
        return when {
            hasEAP && hasSAE -> SecurityType.WPA3_ENTERPRISE
            hasEAP -> SecurityType.WPA_ENTERPRISE
            hasSAE && hasWPA2 -> SecurityType.WPA2_WPA3
            hasSAE -> SecurityType.WPA3
            hasWPA2 -> SecurityType.WPA2
            hasWPA -> SecurityType.WPA
            hasOWE -> SecurityType.OWE
            hasWEP -> SecurityType.WEP
            // ESS with no security token, as in "[ESS]", is an open infrastructure network;
            // anything else unmatched is UNKNOWN.
            caps.contains("ESS") -> SecurityType.OPEN
            else -> SecurityType.UNKNOWN
        }
    }

    /**
     * This needs ACCESS_WIFI_STATE plus either fine location or, on API 33 and later,
     * NEARBY_WIFI_DEVICES.
     */
    private fun hasRequiredPermissions(context: Context): Boolean {
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) return false

        val hasLocation = androidx.core.content.ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasNearby = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                androidx.core.content.ContextCompat.checkSelfPermission(
                    context, Manifest.permission.NEARBY_WIFI_DEVICES
                ) == PackageManager.PERMISSION_GRANTED

        return hasLocation || hasNearby
    }
}
