package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): rescales an activity's display
 * density so the screen width (or, for a CustomAdapt saying so, the height) spans the design size in
 * dp: the screen's own size if it implements CustomAdapt, else the manifest meta-data
 * "design_width_in_dp" (360 when absent).
 */
public final class AutoSize {
    private static final float DEFAULT_DESIGN_WIDTH_DP = 360f;

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null) return;
        boolean baseOnWidth = true;
        float sizeInDp = 0f;
        if (activity instanceof CustomAdapt) {
            baseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
        }
        if (sizeInDp <= 0f) sizeInDp = designWidth(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = baseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0) return;
        float density = pixels / sizeInDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * 160);
    }

    private static float designWidth(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("design_width_in_dp") != null) {
                return Float.parseFloat(String.valueOf(meta.get("design_width_in_dp")));
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException ignored) {
        }
        return DEFAULT_DESIGN_WIDTH_DP;
    }
}
