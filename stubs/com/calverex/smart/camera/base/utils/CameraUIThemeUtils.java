// Stand-in for the renamed vendor camera SDK (camera panel theme): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.base.utils;

public final class CameraUIThemeUtils {
    private CameraUIThemeUtils() {}

    /** The panel theme: the app's own theme. */
    public static int getCurrentThemeResId() {
        try {
            android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getApplicationInfo().theme;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 = light, 1 = dark: the panel follows the app, which is light. */

    public static int getCurrentThemeId() { return 0; }
}
