// Stand-in for the renamed vendor camera SDK (system bar colour): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.utils;

import android.app.Activity;
import android.view.View;

public final class CommonUtil {
    private CommonUtil() {}

    public static void initSystemBarColor(Activity activity, int color, boolean full, boolean lightBar) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
