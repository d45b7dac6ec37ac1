// Stand-in for the renamed vendor camera SDK (motion time range): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
    private int startTime;
    private int endTime;
    /** Encryption version of the snapshot: 2 = encrypted. */
    private int v;
    private String describe = "";
    private String snapshotUrl = "";

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public int getV() { return v; }
    public void setV(int v) { this.v = v; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getSnapshotUrl() { return snapshotUrl; }
    public void setSnapshotUrl(String snapshotUrl) { this.snapshotUrl = snapshotUrl; }
}
