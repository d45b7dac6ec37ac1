// Stand-in for the renamed vendor SDK (its network check): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.base.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ThingNetworkUtils {
    private ThingNetworkUtils() {}

    /** Whether the phone has a connected network, read from the system for the running app. */
    public static boolean isAvailable() {
        Application app = ActivityThread.currentApplication();
        if (app == null) return false;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
