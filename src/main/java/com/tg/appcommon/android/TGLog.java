/*
 * Every level goes through format. A message without arguments is logged as it is, so a % in it is
 * never parsed. With arguments, String.format fills them in.
 */
package com.tg.appcommon.android;

import android.util.Log;

/**
 * The app's log helper: tagged lines to logcat; a message with arguments is formatted first.
 */
public final class TGLog {
    private TGLog() {
    }

    private static String format(String msg, Object... args) {
        // A null message is logged as the text "null".
        if (msg == null) return "null";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }

    /** Logs the current call stack under the given tag. */
    public static void trace(String tag) {
        // The Throwable is created only to capture the stack and is never thrown.
        Log.d(tag, Log.getStackTraceString(new Throwable("trace")));
    }
}
