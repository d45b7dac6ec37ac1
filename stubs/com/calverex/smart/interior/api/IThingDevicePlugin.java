// Stand-in for the renamed vendor camera SDK (the device plugin): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevicePlugin {
    IThingDevicePlugin INSTANCE = new IThingDevicePlugin() {};

    /** Device lookups of the cloud. */
    final class DeviceInstance {
        public DeviceBean getDev(String devId) { return ThingHomeSdk.getDataInstance().getDeviceBean(devId); }
    }

    default DeviceInstance getThingSmartDeviceInstance() { return new DeviceInstance(); }

    default ThingHomeSdk.DataInstance getDataInstance() { return ThingHomeSdk.getDataInstance(); }
}
