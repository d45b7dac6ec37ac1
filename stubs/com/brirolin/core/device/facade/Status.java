// Stand-in for the vendor SDK's connection states of a device facade (com.brirolin.core.device.facade).
package com.brirolin.core.device.facade;

public enum Status {
    NONE,
    CONNECTING,
    SUCCESS,
    FAILED,
    DISCONNECTED,
    DISCONNECTED_BY_DEVICE
}
