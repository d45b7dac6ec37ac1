// Stand-in for the renamed vendor camera SDK (app version lookup): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.utils.chaos;

import android.content.Context;

public final class SdkAppUtils {
    private SdkAppUtils() {}

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
