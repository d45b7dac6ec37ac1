// Stand-in for the renamed vendor camera SDK (a device of the cloud: its DPs and settings): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.IsSupportOffLineBean;
import java.util.List;
import org.json.JSONObject;

final class ThingDevice implements IThingDevice {
    private final String devId;
    private IDevListener listener;

    ThingDevice(String devId) { this.devId = devId; }

    @Override
    public void registerDevListener(IDevListener l) {
        unRegisterDevListener();
        listener = l;
        StandInCloud.register(StandInCloud.devListeners, devId, l);
    }

    @Override
    public void unRegisterDevListener() {
        List<IDevListener> list = StandInCloud.devListeners.get(devId);
        if (list != null && listener != null) list.remove(listener);
        listener = null;
    }

    /** The device takes the DPs, stores them and reports them back; an offline device takes none. */
    @Override
    public void publishDps(String command, IResultCallback callback) {
        StandInCloud.post(() -> {
            if (!StandInCloud.devices.containsKey(devId)) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
            if (!StandInCloud.isOnline(devId)) { callback.onError("11001", "device offline"); return; }
            try {
                StandInCloud.storeDps(devId, command);
            } catch (Exception e) {
                callback.onError("ILLEGAL_PARAM", String.valueOf(e.getMessage()));
                return;
            }
            callback.onSuccess();
        });
    }

    /** The device reports the DP's current value to its listeners. */
    @Override
    public void getDp(String dpId, IResultCallback callback) {
        StandInCloud.post(() -> {
            DeviceBean bean = StandInCloud.devices.get(devId);
            if (bean == null || !StandInCloud.isOnline(devId)) { callback.onError("11001", "device offline"); return; }
            callback.onSuccess();
            if (bean.getDps().containsKey(dpId)) {
                try {
                    JSONObject report = new JSONObject();
                    report.put(dpId, bean.getDps().get(dpId));
                    for (IDevListener l : StandInCloud.listeners(StandInCloud.devListeners, devId)) l.onDpUpdate(devId, report.toString());
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        StandInCloud.post(() -> {
            DeviceBean bean = StandInCloud.devices.get(devId);
            if (bean == null) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
            bean.setName(name);
            callback.onSuccess();
            for (IDevListener l : StandInCloud.listeners(StandInCloud.devListeners, devId)) l.onDevInfoUpdate(devId);
        });
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        StandInCloud.post(() -> {
            if (!StandInCloud.devices.containsKey(devId)) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
            StandInCloud.removeDevice(devId);
            callback.onSuccess();
        });
    }

    @Override
    public void getOfflineReminderSupportStatus(String id, IThingResultCallback<IsSupportOffLineBean> callback) {
        StandInCloud.post(() -> {
            IsSupportOffLineBean bean = new IsSupportOffLineBean();
            bean.setOfflineReminder(StandInCloud.devices.containsKey(id));
            callback.onSuccess(bean);
        });
    }

    @Override
    public void getOfflineReminderStatus(String id, IThingResultCallback<Boolean> callback) {
        StandInCloud.post(() -> {
            if (!StandInCloud.devices.containsKey(id)) callback.onError("DEVICE_NOT_EXISTS", "device not found");
            else callback.onSuccess(Boolean.TRUE.equals(StandInCloud.offlineReminder.get(id)));
        });
    }

    @Override
    public void setOfflineReminderStatus(String id, boolean isWarn, IResultCallback callback) {
        StandInCloud.post(() -> {
            if (!StandInCloud.devices.containsKey(id)) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
            StandInCloud.offlineReminder.put(id, isWarn);
            callback.onSuccess();
        });
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }
}
