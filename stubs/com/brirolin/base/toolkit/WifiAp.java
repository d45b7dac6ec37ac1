package com.brirolin.base.toolkit;

/** Stand-in for the vendor toolkit's WifiAp (not served): the Wi-Fi the phone is on. */
public class WifiAp {
    public final String ssid;
    public final String bssid;

    public WifiAp(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
