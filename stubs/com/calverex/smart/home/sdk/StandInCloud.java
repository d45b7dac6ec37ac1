// Stand-in for the renamed vendor camera SDK (the vendor cloud and the cameras behind it): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * The state of the stand-in cloud: accounts, homes, the devices paired to them with their DPs, the
 * listeners the app registered, and what the devices hold (recordings, alarm messages, preset
 * points). Every SDK entry point reads and writes this one store; answers go to the main thread.
 */
public final class StandInCloud {
    private StandInCloud() {}

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** account -> {password, country code}. */
    static final Map<String, String[]> passwords = new LinkedHashMap<>();
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, String> verifyCodes = new LinkedHashMap<>();
    static User current;
    static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    /** uid -> its home ids. */
    static final Map<String, List<Long>> userHomes = new LinkedHashMap<>();
    static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    static final Map<String, List<IDevListener>> devListeners = new LinkedHashMap<>();
    static final Map<Long, List<IThingHomeStatusListener>> homeListeners = new LinkedHashMap<>();
    static final List<IThingHomeChangeListener> homeChangeListeners = new CopyOnWriteArrayList<>();
    static final Map<String, Long> activatorTokens = new LinkedHashMap<>();
    /** Activator token -> the device that joined with it (one per token). */
    static final Map<String, String> joinedWithToken = new LinkedHashMap<>();
    /**
     * Ids of the cameras near the phone set up to join over Wi-Fi (reset, reading the pairing QR code), none by
     * default: the next Wi-Fi QR activator with a valid token pairs the first of them.
     */
    public static final List<String> camerasInPairingMode = new CopyOnWriteArrayList<>();
    static final Map<String, List<SharedUserInfoBean>> shares = new LinkedHashMap<>();
    static final Map<String, Boolean> offlineReminder = new LinkedHashMap<>();
    /** devId -> the camera's ONVIF password once changed. */
    static final Map<String, String> onvifPasswords = new LinkedHashMap<>();
    /** devId -> recorded slices on the card, {start, end} in seconds. */
    public static final Map<String, List<long[]>> cardRecords = new LinkedHashMap<>();
    /** devId -> its alarm messages. */
    public static final Map<String, List<Object>> messages = new LinkedHashMap<>();
    /** devId -> its PTZ preset points. */
    public static final Map<String, List<Object>> presetPoints = new LinkedHashMap<>();
    /** Devices the phone can see: by Bluetooth, and wired gateways on the LAN. None by default. */
    public static final List<com.calverex.smart.android.ble.api.ScanDeviceBean> nearbyBle = new CopyOnWriteArrayList<>();
    public static final List<com.calverex.smart.android.hardware.bean.HgwBean> nearbyGateways = new CopyOnWriteArrayList<>();
    static boolean scanning;
    static final Map<String, String> pushTokens = new LinkedHashMap<>();
    static long nextHomeId = 1000;
    static int nextDevice = 1;

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static String uid() {
        return current == null ? null : current.getUid();
    }

    static HomeBean newHome(String uid, String name) {
        HomeBean home = new HomeBean();
        home.setHomeId(nextHomeId++);
        home.setName(name);
        homes.put(home.getHomeId(), home);
        userHomes.computeIfAbsent(uid, k -> new ArrayList<>()).add(home.getHomeId());
        return home;
    }

    /** The homes of the user with this uid. */
    static List<HomeBean> homesOf(String uid) {
        List<HomeBean> list = new ArrayList<>();
        for (Long id : userHomes.getOrDefault(uid, new ArrayList<>())) list.add(homes.get(id));
        return list;
    }

    /**
     * Pairs a device into a home, as the cloud does when a binding completes, and tells the home's
     * listeners. Returns the device.
     */
    public static DeviceBean addDevice(long homeId, String devId, String name, boolean online) {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(devId);
        bean.setUuid(devId);
        bean.setName(name);
        bean.setIsOnline(online);
        bean.setHomeId(homeId);
        devices.put(devId, bean);
        HomeBean home = homes.get(homeId);
        if (home != null) {
            home.getDeviceList().add(bean);
            for (IThingHomeStatusListener l : listeners(homeListeners, homeId)) l.onDeviceAdded(devId);
        }
        return bean;
    }

    static DeviceBean pairNew(long homeId, String uuid) {
        String devId = uuid != null && !uuid.isEmpty() ? uuid : "dev" + (nextDevice++);
        DeviceBean existing = devices.get(devId);
        if (existing != null) return existing;
        return addDevice(homeId, devId, "Camera " + devId.substring(Math.max(0, devId.length() - 4)), true);
    }

    static void removeDevice(String devId) {
        DeviceBean bean = devices.remove(devId);
        if (bean == null) return;
        for (HomeBean home : homes.values()) {
            if (home.getDeviceList().remove(bean)) {
                for (IThingHomeStatusListener l : listeners(homeListeners, home.getHomeId())) l.onDeviceRemoved(devId);
            }
            home.getSharedDeviceList().remove(bean);
        }
        for (IDevListener l : listeners(devListeners, devId)) l.onRemoved(devId);
    }

    /** Stores the DPs of a JSON command on the device and reports them to its listeners. */
    static void storeDps(String devId, String json) throws Exception {
        DeviceBean bean = devices.get(devId);
        JSONObject obj = new JSONObject(json);
        JSONObject report = new JSONObject();
        for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = obj.get(k);
            if (k.equals("237")) v = onvifReply(bean, report, String.valueOf(v));
            bean.getDps().put(k, v);
            report.put(k, v);
        }
        String dpStr = report.toString();
        for (IDevListener l : listeners(devListeners, devId)) l.onDpUpdate(devId, dpStr);
    }

    /**
     * DP 237 asks the camera to change its ONVIF password ("admin" until first set); it answers
     * ok (and reports the password as set, DP 236) or failed with errcode 1, a wrong current one.
     */
    static String onvifReply(DeviceBean bean, JSONObject report, String request) throws Exception {
        JSONObject req = new JSONObject(request);
        String current = onvifPasswords.getOrDefault(bean.getDevId(), "admin");
        if (!current.equals(req.optString("oldpwd"))) return "{\"res\":\"failed\",\"errcode\":1}";
        onvifPasswords.put(bean.getDevId(), req.optString("newpwd"));
        bean.getDps().put("236", true);
        report.put("236", true);
        return "{\"res\":\"ok\"}";
    }

    static <K, V> List<V> listeners(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static <K, V> void register(Map<K, List<V>> map, K key, V listener) {
        List<V> list = map.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    static boolean isOnline(String devId) {
        DeviceBean bean = devices.get(devId);
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    static String productName(String productId) {
        return "Camera";
    }

    /** Forgets everything: a fresh cloud. */
    public static void reset() {
        passwords.clear(); users.clear(); verifyCodes.clear(); current = null;
        homes.clear(); userHomes.clear(); devices.clear(); devListeners.clear();
        homeListeners.clear(); homeChangeListeners.clear(); activatorTokens.clear();
        joinedWithToken.clear(); camerasInPairingMode.clear();
        shares.clear(); offlineReminder.clear(); onvifPasswords.clear(); cardRecords.clear(); messages.clear();
        presetPoints.clear(); StandInCameras.SESSIONS.clear(); nearbyBle.clear(); nearbyGateways.clear(); pushTokens.clear();
    }
}
