// Stand-in for the renamed vendor camera SDK (device activators (pairing)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import android.os.SystemClock;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import org.json.JSONObject;

/**
 * Pairing: a device that joins with a token (or is named by uuid) is registered in the home of the
 * token and reported as activated. A Wi-Fi QR (camera) activator pairs a camera set up to join
 * (StandInCloud.camerasInPairingMode), a wired one without a gateway named a gateway on the LAN
 * (StandInCloud.nearbyGateways); each joins once, with the first token it is given, a moment after
 * start(), and every activator of that token reports it. With none, the activator asks again until
 * its timeout (seconds) passes and then fails with TIMEOUT.
 */
public final class Activators {
    private Activators() {}

    static final long JOIN_DELAY_MS = 2000;

    private abstract static class Base implements IThingActivator {
        private Runnable pending;

        void join(Runnable r) {
            stop();
            pending = r;
            StandInCloud.MAIN.postDelayed(r, JOIN_DELAY_MS);
        }

        @Override
        public void stop() {
            if (pending != null) StandInCloud.MAIN.removeCallbacks(pending);
            pending = null;
        }

        @Override
        public void onDestroy() { stop(); }

        /**
         * Waits for a device to join with [token]: [joining] names the one waiting to join, or null. Reports the
         * device once joined; fails when the token is unknown, or with TIMEOUT once [timeoutSeconds] have passed.
         */
        void await(String token, long timeoutSeconds, java.util.function.Supplier<String> joining,
                   java.util.function.Consumer<DeviceBean> success, java.util.function.BiConsumer<String, String> error) {
            long deadline = SystemClock.uptimeMillis() + timeoutSeconds * 1000;
            Runnable[] poll = new Runnable[1];
            poll[0] = () -> {
                Long homeId = StandInCloud.activatorTokens.get(token);
                if (homeId == null) { error.accept("TOKEN_INVALID", "token expired"); return; }
                String devId = StandInCloud.joinedWithToken.get(token);
                if (devId == null) {
                    devId = joining.get();
                    if (devId != null) {
                        StandInCloud.pairNew(homeId, devId);
                        StandInCloud.joinedWithToken.put(token, devId);
                    }
                }
                long left = deadline - SystemClock.uptimeMillis();
                if (devId != null) success.accept(StandInCloud.devices.get(devId));
                else if (left <= 0) error.accept("TIMEOUT", "no device joined in time");
                else { pending = poll[0]; StandInCloud.MAIN.postDelayed(poll[0], Math.min(JOIN_DELAY_MS, left)); }
            };
            join(poll[0]);
        }
    }

    static final class CameraActivator extends Base implements IThingCameraDevActivator {
        private final ThingCameraActivatorBuilder b;

        CameraActivator(ThingCameraActivatorBuilder b) { this.b = b; }

        @Override
        public void createQRCode() {
            StandInCloud.post(() -> {
                try {
                    JSONObject qr = new JSONObject();
                    qr.put("s", b.ssid);
                    qr.put("p", b.password);
                    qr.put("t", b.token);
                    b.listener.onQRCodeSuccess(qr.toString());
                } catch (Exception e) {
                    b.listener.onError("ILLEGAL_PARAM", String.valueOf(e.getMessage()));
                }
            });
        }

        @Override
        public void start() {
            await(b.token, b.timeOut, () -> StandInCloud.camerasInPairingMode.isEmpty() ? null : StandInCloud.camerasInPairingMode.remove(0),
                    b.listener::onActiveSuccess, b.listener::onError);
        }
    }

    static final class GwActivator extends Base {
        private final ThingGwActivatorBuilder b;

        GwActivator(ThingGwActivatorBuilder b) { this.b = b; }

        @Override
        public void start() {
            await(b.token, b.timeOut, () -> {
                if (b.hgwBean != null) return b.hgwBean.gwId;
                for (HgwBean gw : StandInCloud.nearbyGateways) {
                    if (!StandInCloud.devices.containsKey(gw.gwId)) return gw.gwId;
                }
                return null;
            }, b.listener::onActiveSuccess, b.listener::onError);
        }
    }

    static final class QRCodeActivator extends Base {
        private final ThingQRCodeActivatorBuilder b;

        QRCodeActivator(ThingQRCodeActivatorBuilder b) { this.b = b; }

        @Override
        public void start() {
            join(() -> {
                if (!StandInCloud.homes.containsKey(b.homeId)) { b.listener.onError("HOME_NOT_EXISTS", "no such home"); return; }
                b.listener.onActiveSuccess(StandInCloud.pairNew(b.homeId, b.uuid));
            });
        }
    }

    public static final class GwActivatorFactory {
        public IThingGwSearcher newSearcher() {
            return new IThingGwSearcher() {
                private boolean on;

                @Override
                public void registerGwSearchListener(IGwSearchListener listener) {
                    on = true;
                    ThingHomeSdk.gatewaysFound(bean -> { if (on) listener.onDevFind(bean); });
                }

                @Override
                public void unRegisterGwSearchListener() { on = false; }
            };
        }
    }

    public static final class MultiModeActivator {
        private static final java.util.Map<String, Runnable> PENDING = new java.util.HashMap<>();

        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            stopActivator(bean.uuid);
            Runnable r = () -> {
                PENDING.remove(bean.uuid);
                Long homeId = StandInCloud.activatorTokens.get(bean.token);
                if (homeId == null || !StandInCloud.homes.containsKey(bean.homeId)) {
                    listener.onFailure(-1, "token expired", null);
                    return;
                }
                DeviceBean dev = StandInCloud.pairNew(bean.homeId, bean.uuid);
                listener.onSuccess(dev);
            };
            PENDING.put(bean.uuid, r);
            StandInCloud.MAIN.postDelayed(r, JOIN_DELAY_MS);
        }

        public void stopActivator(String uuid) {
            Runnable r = PENDING.remove(uuid);
            if (r != null) StandInCloud.MAIN.removeCallbacks(r);
        }
    }
}
