// Stand-in for the renamed vendor camera SDK (the home SDK entry points): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.QrScanBean;
import com.calverex.smart.sdk.bean.ShareIdBean;
import com.calverex.smart.android.user.bean.User;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class ThingHomeSdk {
    private ThingHomeSdk() {}

    private static final ThingUser USER = new ThingUser();

    public static ThingUser getUserInstance() { return USER; }

    public static IThingDevice newDeviceInstance(String devId) { return new ThingDevice(devId); }

    public static ThingHome newHomeInstance(long homeId) { return new ThingHome(homeId); }

    public static HomeManager getHomeManagerInstance() { return new HomeManager(); }

    public static DataInstance getDataInstance() { return new DataInstance(); }

    public static PushInstance getPushInstance() { return new PushInstance(); }

    public static MessageInstance getMessageInstance() { return new MessageInstance(); }

    public static IThingHomeDeviceShare getDeviceShareInstance() { return new DeviceShare(); }

    public static ActivatorInstance getActivatorInstance() { return new ActivatorInstance(); }

    public static ActivatorInstance getActivator() { return new ActivatorInstance(); }

    public static BleOperator getBleOperator() { return new BleOperator(); }

    /** Devices' local data: what the cloud last told the app. */
    public static final class DataInstance {
        public DeviceBean getDeviceBean(String devId) { return StandInCloud.devices.get(devId); }

        public HomeBean getHomeBean(long homeId) { return StandInCloud.homes.get(homeId); }
    }

    /** Push token registration: the cloud keeps the token of the signed-in user. */
    public static final class PushInstance {
        public void registerDevice(String token, String provider, IResultCallback callback) {
            StandInCloud.post(() -> {
                if (StandInCloud.current == null) callback.onError("USER_SESSION_INVALID", "not logged in");
                else { StandInCloud.pushTokens.put(provider, token); callback.onSuccess(); }
            });
        }
    }

    /** The message centre: no new messages unless the cloud holds them. */
    public static final class MessageInstance {
        public void requestMessageNew(IThingDataCallback<MessageHasNew> callback) {
            StandInCloud.post(() -> {
                if (StandInCloud.current == null) callback.onError("USER_SESSION_INVALID", "not logged in");
                else callback.onSuccess(new MessageHasNew());
            });
        }
    }

    public static final class HomeManager {
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                               com.calverex.smart.home.sdk.callback.IThingHomeResultCallback callback) {
            StandInCloud.post(() -> {
                if (StandInCloud.current == null) { callback.onError("USER_SESSION_INVALID", "not logged in"); return; }
                HomeBean home = StandInCloud.newHome(StandInCloud.uid(), name);
                callback.onSuccess(home);
                for (com.calverex.smart.home.sdk.api.IThingHomeChangeListener l : StandInCloud.homeChangeListeners) l.onHomeAdded(home.getHomeId());
            });
        }

        public void queryHomeList(com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback callback) {
            StandInCloud.post(() -> {
                if (StandInCloud.current == null) { callback.onError("USER_SESSION_INVALID", "not logged in"); return; }
                List<HomeBean> list = new ArrayList<>();
                List<Long> ids = StandInCloud.userHomes.get(StandInCloud.uid());
                if (ids != null) for (Long id : ids) list.add(StandInCloud.homes.get(id));
                callback.onSuccess(list);
            });
        }

        public void registerThingHomeChangeListener(com.calverex.smart.home.sdk.api.IThingHomeChangeListener l) {
            if (!StandInCloud.homeChangeListeners.contains(l)) StandInCloud.homeChangeListeners.add(l);
        }

        public void unRegisterThingHomeChangeListener(com.calverex.smart.home.sdk.api.IThingHomeChangeListener l) {
            StandInCloud.homeChangeListeners.remove(l);
        }
    }

    static final class DeviceShare implements IThingHomeDeviceShare {
        @Override
        public void addShare(long homeId, String countryCode, String userAccount, ShareIdBean bean, boolean autoSharing,
                             IThingResultCallback<SharedUserInfoBean> callback) {
            StandInCloud.post(() -> {
                User target = StandInCloud.users.getOrDefault(userAccount, StandInCloud.users.get("uid:" + userAccount));
                if (target == null) { callback.onError("USER_NOT_EXISTS", "user not found"); return; }
                SharedUserInfoBean info = new SharedUserInfoBean();
                info.setMemeberId(Long.parseLong(target.getUid()));
                info.setUserName(userAccount);
                for (String devId : bean.getDevIds()) {
                    DeviceBean dev = StandInCloud.devices.get(devId);
                    if (dev == null) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
                    List<SharedUserInfoBean> list = StandInCloud.shares.computeIfAbsent(devId, k -> new ArrayList<>());
                    list.removeIf(s -> s.getMemeberId() == info.getMemeberId());
                    list.add(info);
                    // the device is listed, shared, in the homes of the account it was shared to
                    for (HomeBean home : StandInCloud.homesOf(target.getUid())) {
                        if (!home.getSharedDeviceList().contains(dev)) home.getSharedDeviceList().add(dev);
                    }
                }
                callback.onSuccess(info);
            });
        }

        @Override
        public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
            StandInCloud.post(() -> callback.onSuccess(new ArrayList<>(StandInCloud.listeners(StandInCloud.shares, devId))));
        }

        @Override
        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            StandInCloud.post(() -> {
                List<SharedUserInfoBean> list = StandInCloud.shares.get(devId);
                if (list == null || !list.removeIf(s -> s.getMemeberId() == memberId)) { callback.onError("SHARE_NOT_EXISTS", "no such share"); return; }
                DeviceBean dev = StandInCloud.devices.get(devId);
                for (HomeBean home : StandInCloud.homesOf(String.valueOf(memberId))) home.getSharedDeviceList().remove(dev);
                callback.onSuccess();
            });
        }

        @Override
        public void removeReceivedDevShare(String devId, IResultCallback callback) {
            StandInCloud.post(() -> {
                DeviceBean dev = StandInCloud.devices.get(devId);
                if (dev == null) { callback.onError("DEVICE_NOT_EXISTS", "device not found"); return; }
                for (HomeBean home : StandInCloud.homesOf(StandInCloud.uid())) home.getSharedDeviceList().remove(dev);
                List<SharedUserInfoBean> list = StandInCloud.shares.get(devId);
                if (list != null) list.removeIf(s -> String.valueOf(s.getMemeberId()).equals(StandInCloud.uid()));
                callback.onSuccess();
            });
        }
    }

    public static final class ActivatorInstance {
        public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
            StandInCloud.post(() -> {
                if (StandInCloud.current == null || !StandInCloud.homes.containsKey(homeId)) {
                    callback.onFailure("HOME_NOT_EXISTS", "no such home");
                    return;
                }
                String token = "tk" + homeId + "x" + (StandInCloud.activatorTokens.size() + 1);
                StandInCloud.activatorTokens.put(token, homeId);
                callback.onSuccess(token);
            });
        }

        public IThingCameraDevActivator newCameraDevActivator(ThingCameraActivatorBuilder builder) {
            return new Activators.CameraActivator(builder);
        }

        public IThingActivator newGwActivator(ThingGwActivatorBuilder builder) {
            return new Activators.GwActivator(builder);
        }

        public IThingActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder) {
            return new Activators.QRCodeActivator(builder);
        }

        public Activators.GwActivatorFactory newThingGwActivator() { return new Activators.GwActivatorFactory(); }

        public Activators.MultiModeActivator newMultiModeActivator() { return new Activators.MultiModeActivator(); }

        public void getActivatorDeviceInfo(String productId, String uuid, String mac, IThingDataCallback<ConfigProductInfoBean> callback) {
            StandInCloud.post(() -> {
                if (uuid == null || uuid.isEmpty()) callback.onError("PRODUCT_NOT_EXISTS", "unknown device");
                else callback.onSuccess(new ConfigProductInfoBean(StandInCloud.productName(productId), ""));
            });
        }

        /** A device QR code names the device's uuid: the query's "uuid", else the last path part. */
        public void deviceQrCodeParse(String url, IThingDataCallback<QrScanBean> callback) {
            StandInCloud.post(() -> {
                try {
                    android.net.Uri uri = android.net.Uri.parse(url);
                    String uuid = uri.getQueryParameter("uuid");
                    if (uuid == null) uuid = uri.getLastPathSegment();
                    if (uuid == null || uuid.isEmpty()) { callback.onError("QR_INVALID", "not a device code"); return; }
                    JSONObject data = new JSONObject();
                    data.put("uuid", uuid);
                    callback.onSuccess(new QrScanBean("device_net_conn_bind_nb", data));
                } catch (Exception e) {
                    callback.onError("QR_INVALID", String.valueOf(e.getMessage()));
                }
            });
        }
    }

    /** Bluetooth scanning: reports the devices the stand-in holds as nearby, none by default. */
    public static final class BleOperator {
        public interface BleScanResponse {
            void onResult(ScanDeviceBean bean);
        }

        public void startLeScan(int timeoutMs, ScanType type, BleScanResponse response) {
            StandInCloud.scanning = true;
            for (ScanDeviceBean bean : new ArrayList<>(StandInCloud.nearbyBle)) {
                StandInCloud.post(() -> { if (StandInCloud.scanning) response.onResult(bean); });
            }
        }

        public void stopLeScan() { StandInCloud.scanning = false; }
    }

    static void gatewaysFound(IThingGwSearcher.IGwSearchListener listener) {
        for (HgwBean bean : new ArrayList<>(StandInCloud.nearbyGateways)) StandInCloud.post(() -> listener.onDevFind(bean));
    }
}
