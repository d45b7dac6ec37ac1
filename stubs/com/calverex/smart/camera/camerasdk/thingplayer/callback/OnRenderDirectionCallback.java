// Stand-in for the renamed vendor camera SDK (render direction callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderDirectionCallback {
    void onLeft();
    void onRight();
    void onUp();
    void onDown();
    void onCancel();
}
