// Stand-in for the player library's logger (com.belrilor.player.utils.Logger): writes to android.util.Log.
package com.belrilor.player.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Player";

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
}
