// Stand-in for the renamed vendor camera SDK (app config): no registry serves it; a plain in-process stand-in.
package com.calverex.utilscore.config;

public final class ThingAppConfig {
    private ThingAppConfig() {}

    public static String getVersionName() {
        try {
            android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
