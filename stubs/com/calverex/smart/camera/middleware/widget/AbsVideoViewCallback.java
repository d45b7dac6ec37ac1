// Stand-in for the renamed vendor camera SDK (video view callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {}

    public void videoViewClick() {}

    public void startCameraMove(int cameraDirection) {}

    public void onActionUP() {}
}
