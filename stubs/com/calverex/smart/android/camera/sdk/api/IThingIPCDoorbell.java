// Stand-in for the renamed vendor camera SDK (low-power camera wake-up): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorbell {
    void wirelessWake(String devId);
}
