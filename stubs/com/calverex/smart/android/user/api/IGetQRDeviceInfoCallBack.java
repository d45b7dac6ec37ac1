// Stand-in for the renamed vendor camera SDK (QR device info callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.QRDeviceInfoBean;

public interface IGetQRDeviceInfoCallBack {
    void onSuccess(QRDeviceInfoBean infoBean);
    void onError(String code, String error);
}
