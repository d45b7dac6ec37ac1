// Stand-in for the renamed vendor camera SDK (parsed device QR code): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.bean;

public class QrScanBean {
    private String actionName;
    private Object actionData;

    public QrScanBean(String actionName, Object actionData) {
        this.actionName = actionName;
        this.actionData = actionData;
    }

    public String getActionName() { return actionName; }
    public Object getActionData() { return actionData; }
}
