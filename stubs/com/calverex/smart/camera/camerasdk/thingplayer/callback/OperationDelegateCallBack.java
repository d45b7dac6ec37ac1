// Stand-in for the renamed vendor camera SDK (camera operation callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);
    void onFailure(int sessionId, int requestId, int errCode);
}
