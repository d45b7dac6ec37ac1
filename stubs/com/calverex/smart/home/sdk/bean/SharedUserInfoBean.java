// Stand-in for the renamed vendor camera SDK (shared user): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private long memeberId;
    private String userName;
    private String remarkName;
    private String iconUrl;

    public long getMemeberId() { return memeberId; }
    public void setMemeberId(long id) { this.memeberId = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRemarkName() { return remarkName; }
    public String getIconUrl() { return iconUrl; }
}
