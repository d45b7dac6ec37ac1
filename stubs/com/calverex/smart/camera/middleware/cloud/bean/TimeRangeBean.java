// Stand-in for the renamed vendor camera SDK (motion time range): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
    private int startTime;
    private int endTime;
    private String v = "";

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
}
