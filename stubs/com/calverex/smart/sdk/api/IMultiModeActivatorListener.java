// Stand-in for the renamed vendor camera SDK (dual-mode activator listener): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);
    void onFailure(int errorCode, String errorMsg, Object handle);
}
