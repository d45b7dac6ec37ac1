// Stand-in for the renamed vendor camera SDK (a recorded clip on the timeline, bounds in whole seconds as the callers pass them): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

public class TimeBean {
    private int startTime;
    private int endTime;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
