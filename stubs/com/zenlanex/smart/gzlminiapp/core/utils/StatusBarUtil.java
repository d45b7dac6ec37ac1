// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; status and navigation
// bar styling of container screens: dark icons on a light bar, content kept clear of the navigation bar.
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class StatusBarUtil {
    private StatusBarUtil() {}

    public static void setStatusBarModeByMiniAppId(Activity activity, String miniAppId) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setNavBarLightModeAndPaddingByMiniAppId(Activity activity, View container, String miniAppId) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBar = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), navBar);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
