// Stand-in for the renamed vendor camera SDK (offline reminder support): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.bean;

public class IsSupportOffLineBean {
    private boolean offlineReminder;

    public boolean isOfflineReminder() { return offlineReminder; }
    public void setOfflineReminder(boolean v) { this.offlineReminder = v; }
}
