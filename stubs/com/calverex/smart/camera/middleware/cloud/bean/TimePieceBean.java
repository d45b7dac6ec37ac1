// Stand-in for the renamed vendor camera SDK (recorded time slice): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;
    private int type;
    private String prefix = "";

    public TimePieceBean() {}

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public long getStartTimeInMillisecond() { return startTime * 1000L; }
    public long getEndTimeInMillisecond() { return endTime * 1000L; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
}
