package com.tg.appcommon.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi helpers of the add-device flow: the scan list, one entry per network name, whether a
 * network needs a password, its cipher, and forgetting a saved network.
 */
public final class TGWifiUtil {
    public static final int WIFI_CIPHER_NONE = 0;
    public static final int WIFI_CIPHER_WEP = 1;
    public static final int WIFI_CIPHER_WPA = 2;

    private TGWifiUtil() {
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The last scan results, empty when Wi-Fi is unavailable or scanning is not permitted. */
    public static List<ScanResult> getWifiScanResult(Context context) {
        try {
            WifiManager manager = wifiManager(context);
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            return results == null ? new ArrayList<>() : results;
        } catch (SecurityException e) {
            TGLog.w("TGWifiUtil", "scan results not permitted: " + e);
            return new ArrayList<>();
        }
    }

    /** Keeps the strongest entry of each network name; entries without a name are dropped. */
    public static List<ScanResult> noSameName(List<ScanResult> results) {
        Map<String, ScanResult> byName = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) continue;
                ScanResult known = byName.get(result.SSID);
                if (known == null || result.level > known.level) byName.put(result.SSID, result);
            }
        }
        return new ArrayList<>(byName.values());
    }

    public static boolean isWiFiSecurity(ScanResult result) {
        return getWifiCipher(result.capabilities) != WIFI_CIPHER_NONE;
    }

    public static int getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) return WIFI_CIPHER_NONE;
        if (capabilities.contains("WEP")) return WIFI_CIPHER_WEP;
        if (capabilities.contains("PSK") || capabilities.contains("WPA") || capabilities.contains("SAE")
                || capabilities.contains("EAP")) {
            return WIFI_CIPHER_WPA;
        }
        return WIFI_CIPHER_NONE;
    }

    /** Forgets every saved configuration of the network [ssid] this app may remove. */
    @SuppressWarnings("deprecation")
    public static void removeWifi(String ssid, Context context) {
        WifiManager manager = wifiManager(context);
        if (manager == null) return;
        try {
            List<WifiConfiguration> configured = manager.getConfiguredNetworks();
            if (configured == null) return;
            for (WifiConfiguration configuration : configured) {
                if (("\"" + ssid + "\"").equals(configuration.SSID) || ssid.equals(configuration.SSID)) {
                    manager.removeNetwork(configuration.networkId);
                }
            }
        } catch (SecurityException e) {
            TGLog.w("TGWifiUtil", "cannot remove " + ssid + ": " + e);
        }
    }
}
