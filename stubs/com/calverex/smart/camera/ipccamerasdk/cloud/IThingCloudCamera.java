// Stand-in for the renamed vendor camera SDK (cloud storage player): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import java.util.List;

public interface IThingCloudCamera {
    int createCloudDevice(String cachePath, String devId);
    void generateCloudCameraView(IRegistorIOTCListener view);
    void registerP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener listener);
    void registorOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener listener);
    void removeOnP2PCameraListener();
    void getCloudUrls(String devId, int startTime, int endTime, boolean isEvent, IThingResultCallback<List<String>> callback);
    default void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack, OperationCallBack finishCallBack) {
        playCloudDataWithStartTime((long) startTime, (long) endTime, isEvent, callBack, finishCallBack);
    }
    default void startCloudDataDownload(int startTime, int stopTime, String folderPath, String fileName, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        startCloudDataDownload((long) startTime, (long) stopTime, folderPath, fileName, callBack, progressCallBack, finishCallBack);
    }
    void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback);
    void getCloudDays(String devId, String timeZone, IThingResultCallback<List<CloudDayBean>> callback);
    void getCloudDays(String devId, IThingResultCallback<List<CloudDayBean>> callback);
    void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback);
    void getMotionDetectionInfo(String devId, long startTime, long endTime, int offset, int limit, IThingResultCallback<List<TimeRangeBean>> callback);
    void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, OperationCallBack callBack, OperationCallBack finishCallBack);
    void pausePlayCloudVideo(OperationDelegateCallBack callBack);
    void resumePlayCloudVideo(OperationDelegateCallBack callBack);
    void stopPlayCloudVideo(OperationDelegateCallBack callBack);
    void setPlayCloudDataSpeed(int speed, OperationCallBack callBack);
    void setCloudMute(int mute, OperationDelegateCallBack callBack);
    void snapshot(String path, OperationDelegateCallBack callBack);
    void startRecordLocalMp4(String folder, String fileName, OperationDelegateCallBack callBack);
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);
    void startCloudDataDownload(long startTime, long stopTime, String folderPath, String fileName, OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack);
    void stopCloudDataDownload(OperationCallBack callBack);
    void destroy();
    void deinitCloudCamera();
}
