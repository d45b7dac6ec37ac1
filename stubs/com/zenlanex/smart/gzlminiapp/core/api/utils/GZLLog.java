// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its log, written to logcat.
package com.zenlanex.smart.gzlminiapp.core.api.utils;

import android.util.Log;

public final class GZLLog {
    private GZLLog() {}

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
