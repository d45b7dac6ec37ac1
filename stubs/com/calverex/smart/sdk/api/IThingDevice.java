// Stand-in for the renamed vendor camera SDK (a device of the cloud): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.IsSupportOffLineBean;

public interface IThingDevice {
    void registerDevListener(IDevListener listener);
    void unRegisterDevListener();
    void publishDps(String command, IResultCallback callback);
    void getDp(String dpId, IResultCallback callback);
    void renameDevice(String name, IResultCallback callback);
    void removeDevice(IResultCallback callback);
    void getOfflineReminderSupportStatus(String devId, IThingResultCallback<IsSupportOffLineBean> callback);
    void getOfflineReminderStatus(String devId, IThingResultCallback<Boolean> callback);
    void setOfflineReminderStatus(String devId, boolean isWarn, IResultCallback callback);
    void onDestroy();
}
