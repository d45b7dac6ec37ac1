// Stand-in for the renamed vendor camera SDK (a day of cloud recordings): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.cloud.bean;

public class CloudDayBean {
    private String uploadDay;
    private String currentDayStart;
    private String currentDayEnd;

    public String getUploadDay() { return uploadDay; }
    public void setUploadDay(String uploadDay) { this.uploadDay = uploadDay; }
    public long getCurrentStartDayTime() { return currentDayStart == null ? 0 : Long.parseLong(currentDayStart); }
    public long getCurrentDayEndTime() { return currentDayEnd == null ? 0 : Long.parseLong(currentDayEnd); }
}
