// Stand-in for the renamed vendor camera SDK (message flags): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.bean;

public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() { return alarm; }
    public boolean isFamily() { return family; }
    public boolean isNotification() { return notification; }
}
