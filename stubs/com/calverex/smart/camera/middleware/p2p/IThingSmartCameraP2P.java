// Stand-in for the renamed vendor camera SDK (P2P camera session): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public interface IThingSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);
    void disconnect(OperationDelegateCallBack callBack);
    boolean isConnecting();
    void destroyP2P();
    void generateCameraView(T view);
    void registerP2PCameraListener(AbsP2pCameraListener listener);
    void removeOnP2PCameraListener();
    void removeOnP2PCameraListener(AbsP2pCameraListener listener);
    void startPreview(int clarity, OperationDelegateCallBack callBack);
    void startPreview(OperationDelegateCallBack callBack);
    void stopPreview(OperationDelegateCallBack callBack);
    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);
    void getVideoClarity(OperationDelegateCallBack callBack);
    void setMute(int mute, OperationDelegateCallBack callBack);
    void snapshot(String folder, String fileName, Context context, OperationDelegateCallBack callBack);
    void startRecordLocalMp4(String folder, String fileName, Context context, OperationDelegateCallBack callBack);
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);
    void startAudioTalk(OperationDelegateCallBack callBack);
    void stopAudioTalk(OperationDelegateCallBack callBack);
    boolean isTalkBacking();
    int sendAudioTalkData(byte[] data, int length);
    double getVideoBitRateKbps();
    void setLoudSpeakerStatus(boolean enable);
    void enableAudioAEC(boolean enable, OperationDelegateCallBack callBack);
    void enableAudioAGC(boolean enable, OperationDelegateCallBack callBack);
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);
    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);
    void pausePlayBack(OperationDelegateCallBack callBack);
    void resumePlayBack(OperationDelegateCallBack callBack);
    void stopPlayBack(OperationDelegateCallBack callBack);
    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);
    void startPlayBackDownload(long startTime, long endTime, String folder, String fileName, OperationDelegateCallBack callBack,
                               com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                               OperationDelegateCallBack finishCallBack);
    default void startPlayBackDownload(int startTime, int endTime, String folder, String fileName, OperationDelegateCallBack callBack,
                                       com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                       OperationDelegateCallBack finishCallBack) {
        startPlayBackDownload((long) startTime, (long) endTime, folder, fileName, callBack, progressCallBack, finishCallBack);
    }
    void stopPlayBackDownload(OperationDelegateCallBack callBack);
}
