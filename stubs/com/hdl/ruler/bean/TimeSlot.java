package com.hdl.ruler.bean;

/** Stand-in for hdl ruler's TimeSlot (com.hdl.ruler, not served): a recorded span on a day (ms). */
public class TimeSlot {
    private final long currentDayTime;
    private final long startTime;
    private final long endTime;

    public TimeSlot(long currentDayTime, long startTime, long endTime) {
        this.currentDayTime = currentDayTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getCurrentDayTime() { return currentDayTime; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}
