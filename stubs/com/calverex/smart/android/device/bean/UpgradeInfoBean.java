// Stand-in for the renamed vendor camera SDK (firmware upgrade info): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.device.bean;

public class UpgradeInfoBean {
    private int upgradeStatus;
    private String version;
    private String currentVersion;
    private String desc = "";
    private int type;

    public UpgradeInfoBean() {}

    public UpgradeInfoBean(String currentVersion) {
        this.currentVersion = currentVersion;
        this.version = currentVersion;
    }

    public int getUpgradeStatus() { return upgradeStatus; }
    public String getVersion() { return version; }
    public String getCurrentVersion() { return currentVersion; }
    public String getDesc() { return desc; }
    public int getType() { return type; }
}
