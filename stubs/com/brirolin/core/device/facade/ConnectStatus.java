// Stand-in for the vendor SDK's connection event of a device facade (com.brirolin.core.device.facade).
package com.brirolin.core.device.facade;

public final class ConnectStatus {
    private final String deviceId;
    private final Status status;

    public ConnectStatus(String deviceId, Status status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ConnectStatus{deviceId=" + deviceId + ", status=" + status + "}";
    }
}
