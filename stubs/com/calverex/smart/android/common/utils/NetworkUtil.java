// Stand-in for the renamed vendor camera SDK (network state helpers): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkUtil {
    private NetworkUtil() {}

    private static boolean has(Context context, int transport) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(transport);
    }

    public static boolean isWifi(Context context) { return has(context, NetworkCapabilities.TRANSPORT_WIFI); }

    public static boolean isMobile(Context context) { return has(context, NetworkCapabilities.TRANSPORT_CELLULAR); }
}
