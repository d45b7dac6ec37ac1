// Stand-in for the renamed vendor camera SDK (camera theme flag): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.ipc.messagecenter.utils;

public final class ThingCameraTheme {
    private ThingCameraTheme() {}

    private static boolean oldTheme;

    public static void setTheme(boolean old) { oldTheme = old; }

    public static boolean isOldTheme() { return oldTheme; }
}
