// Stand-in for the renamed vendor camera SDK (device info of a login QR code): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.bean;

public class QRDeviceInfoBean {
    private String name = "";
    private String platform = "";

    public String getName() { return name; }
    public String getPlatform() { return platform; }
}
