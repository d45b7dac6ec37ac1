// Stand-in for the renamed vendor camera SDK (cloud storage status): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    /** 10001: never subscribed; 10010: running; 10011: expired. */
    private int status;

    public CloudStatusBean(int status) { this.status = status; }

    public int getStatus() { return status; }

    /** Key of the encrypted cloud media: none without a subscription. */
    public String getKey() { return ""; }
    public void setStatus(int status) { this.status = status; }
}
