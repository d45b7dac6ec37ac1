// Stand-in for the renamed vendor camera SDK (alarm messages of a camera): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import java.util.List;

public interface IThingCameraMessage {
    void queryMotionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> callback);
    void queryMotionDaysByMonth(String devId, int year, int month, String timezoneId, IThingResultCallback<List<String>> callback);
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback);
    void destroy();
}
