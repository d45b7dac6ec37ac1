// Stand-in for the renamed vendor camera SDK (a recorded clip on the timeline): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

public class TimeBean {
    private long startTime;
    private long endTime;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
