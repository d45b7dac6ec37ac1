// Stand-in for the renamed vendor camera SDK (device activators (pairing)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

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
 * token and reported as activated. The camera side joins a moment after start().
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
            join(() -> {
                Long homeId = StandInCloud.activatorTokens.get(b.token);
                if (homeId == null) { b.listener.onError("TOKEN_INVALID", "token expired"); return; }
                b.listener.onActiveSuccess(StandInCloud.pairNew(homeId, null));
            });
        }
    }

    static final class GwActivator extends Base {
        private final ThingGwActivatorBuilder b;

        GwActivator(ThingGwActivatorBuilder b) { this.b = b; }

        @Override
        public void start() {
            join(() -> {
                Long homeId = StandInCloud.activatorTokens.get(b.token);
                if (homeId == null) { b.listener.onError("TOKEN_INVALID", "token expired"); return; }
                String uuid = b.hgwBean != null ? b.hgwBean.gwId : null;
                b.listener.onActiveSuccess(StandInCloud.pairNew(homeId, uuid));
            });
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
