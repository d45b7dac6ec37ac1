// Stand-in for the renamed vendor camera SDK (the camera SDK entry points): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk;

import android.graphics.Bitmap;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.home.sdk.StandInCameras;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.google.gson.Gson;
import java.util.List;

public final class ThingIPCSdk {
    private ThingIPCSdk() {}

    /**
     * What a camera supports, from the camera's stored data: split video (two lenses in one picture) when its skills
     * hold a split layout under {@link #VIDEO_SPLIT} (JSON: {"split_info":[{"type":0,"index":0},...]}); none otherwise.
     */
    public static final class CameraConfig {
        public static final String VIDEO_SPLIT = "videoSplitInfo";

        private final DeviceBean device;

        CameraConfig(DeviceBean device) { this.device = device; }

        public boolean isSupportPlaybackDownload() { return true; }

        public boolean isSupportVideoSegmentation() { return getCameraVideoSegmentationModel() != null; }

        public ThingVideoSplitInfo getCameraVideoSegmentationModel() {
            Object split = device.getSkills().get(VIDEO_SPLIT);
            return split == null ? null : new Gson().fromJson(split.toString(), ThingVideoSplitInfo.class);
        }

        /** Playback speed codes the card supports: 0.5X, 1X, 2X. */
        public List<Integer> getSupportPlaySpeedList() { return java.util.Arrays.asList(0, 1, 3); }
    }

    private static final IThingIPCCore CORE = new IThingIPCCore() {
        @Override
        @SuppressWarnings("rawtypes")
        public IThingSmartCameraP2P createCameraP2P(String devId) {
            return StandInCameras.p2p(devId);
        }

        @Override
        public boolean isLowPowerDevice(String devId) { return false; }

        /** Every device of the stand-in cloud is a camera. */
        @Override
        public boolean isIPCDevice(String devId) { return ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null; }

        @Override
        public CameraConfig getCameraConfig(String devId) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            return device == null ? null : new CameraConfig(device);
        }
    };

    public static IThingIPCCore getCameraInstance() { return CORE; }

    public static IThingIPCDoorbell getDoorbell() { return devId -> { }; }

    public static Cloud getCloud() { return new Cloud(); }

    public static Message getMessage() { return new Message(); }

    public static PTZ getPTZInstance(String devId) { return new PTZ(devId); }

    public static Tool getTool() { return new Tool(); }

    public static final class Cloud {
        public IThingCloudCamera createCloudCamera() { return StandInCameras.cloud(); }

        /** Cloud storage is offered for every camera; none is subscribed. */
        public boolean isSupportCloudStorage(String devId) { return true; }
    }

    public static final class Message {
        public IThingCameraMessage createCameraMessage() { return StandInCameras.message(); }
    }

    /** The pan-tilt part of a camera: commands are DPs; preset points are kept on the device. */
    public static final class PTZ {
        private final String devId;

        PTZ(String devId) { this.devId = devId; }

        public void publishDps(String dpCode, Object value, IResultCallback callback) {
            StandInCameras.publish(devId, dpCode, value, callback);
        }

        public void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback) {
            StandInCameras.points(devId, callback);
        }

        public void addCollectionPoint(String name, IResultCallback callback) {
            StandInCameras.addPoint(devId, name, callback);
        }

        public void deleteCollectionPoints(List<CollectionPointBean> points, IResultCallback callback) {
            StandInCameras.deletePoints(devId, points, callback);
        }

        public void viewCollectionPoint(CollectionPointBean point, IResultCallback callback) {
            StandInCameras.publish(devId, "memory_point_set", point.getMpId(), callback);
        }
    }

    /** Encrypted alarm pictures: the stand-in cloud stores none, so there is nothing to fetch. */
    public static final class Tool {
        public void downloadEncryptedImg(String url, String key, IThingResultCallback<Bitmap> callback) {
            StandInCameras.noImage(callback);
        }
    }
}
