// Stand-in for the renamed vendor camera SDK (camera core): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    @SuppressWarnings("rawtypes")
    IThingSmartCameraP2P createCameraP2P(String devId);
    boolean isLowPowerDevice(String devId);
    boolean isIPCDevice(String devId);
    com.calverex.smart.android.camera.sdk.ThingIPCSdk.CameraConfig getCameraConfig(String devId);
}
