// Stand-in for the renamed vendor camera SDK (a home of the cloud): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.List;

public final class ThingHome {
    private final long homeId;

    ThingHome(long homeId) { this.homeId = homeId; }

    public void getHomeDetail(IThingHomeResultCallback callback) {
        StandInCloud.post(() -> {
            HomeBean home = StandInCloud.homes.get(homeId);
            if (StandInCloud.current == null || home == null) { callback.onError("HOME_NOT_EXISTS", "no such home"); return; }
            // as the home's user sees them: its own devices, and those shared to it
            for (DeviceBean dev : home.getDeviceList()) dev.setIsShare(false);
            for (DeviceBean dev : home.getSharedDeviceList()) dev.setIsShare(true);
            callback.onSuccess(home);
        });
    }

    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        StandInCloud.register(StandInCloud.homeListeners, homeId, listener);
    }

    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        List<IThingHomeStatusListener> list = StandInCloud.homeListeners.get(homeId);
        if (list != null) list.remove(listener);
    }

    /** Saves the new order of the home's devices; devices not named keep their place after them. */
    public void sortDevInHome(String homeIdText, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        StandInCloud.post(() -> {
            HomeBean home = StandInCloud.homes.get(homeId);
            if (home == null) { callback.onError("HOME_NOT_EXISTS", "no such home"); return; }
            List<DeviceBean> sorted = new ArrayList<>();
            for (DeviceAndGroupInHomeBean item : list) {
                for (DeviceBean dev : home.getDeviceList()) {
                    if (dev.getDevId().equals(item.getBizId()) && !sorted.contains(dev)) sorted.add(dev);
                }
            }
            for (DeviceBean dev : home.getDeviceList()) if (!sorted.contains(dev)) sorted.add(dev);
            home.getDeviceList().clear();
            home.getDeviceList().addAll(sorted);
            for (int i = 0; i < sorted.size(); i++) sorted.get(i).setHomeDisplayOrder(sorted.size() - i);
            callback.onSuccess();
        });
    }
}
