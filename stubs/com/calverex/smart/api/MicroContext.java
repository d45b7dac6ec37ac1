// Stand-in for the renamed vendor camera SDK (the vendor's app context): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private MicroContext() {}

    public static MicroServiceManager getServiceManager() { return MicroServiceManager.getInstance(); }

    public static com.calverex.smart.api.start.LauncherApplicationAgent getLauncherApplicationAgent() { return com.calverex.smart.api.start.LauncherApplicationAgent.of(getApplication()); }

    /** The application the SDK runs in (PushHelper creates its notification channels through it). */
    public static android.app.Application getApplication() {
        try {
            return (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
