// Stand-in for the renamed vendor camera SDK (device OTA entry): no registry serves it; a plain in-process stand-in.
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.List;

public final class ThingOSDevice {
    private ThingOSDevice() {}

    public static Ota newOTAInstance(String devId) { return new Ota(devId); }

    /** Firmware info: the stand-in cloud has no newer firmware than the device runs. */
    public static final class Ota {
        private final String devId;

        Ota(String devId) { this.devId = devId; }

        public void getOtaInfo(IGetOtaInfoCallback callback) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (bean == null) { callback.onFailure("DEVICE_NOT_EXISTS", "device not found"); return; }
                List<com.calverex.smart.android.device.bean.UpgradeInfoBean> list = new ArrayList<>();
                list.add(new com.calverex.smart.android.device.bean.UpgradeInfoBean(bean.getVerSw()));
                callback.onSuccess(list);
            });
        }
    }
}
