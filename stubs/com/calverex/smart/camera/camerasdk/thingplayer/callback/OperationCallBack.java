// Stand-in for the renamed vendor camera SDK (cloud camera operation callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OperationCallBack {
    void onSuccess(int sessionId, int requestId, String data, Object camera);
    void onFailure(int sessionId, int requestId, int errCode, Object camera);
}
