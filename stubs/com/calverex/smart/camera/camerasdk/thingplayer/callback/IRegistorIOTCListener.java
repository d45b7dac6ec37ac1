// Stand-in for the renamed vendor camera SDK (video sink of a player): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface IRegistorIOTCListener {
    void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus);
}
