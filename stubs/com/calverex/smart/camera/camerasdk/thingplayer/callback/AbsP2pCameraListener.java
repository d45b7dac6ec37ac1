// Stand-in for the renamed vendor camera SDK (P2P camera listener): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import java.nio.ByteBuffer;

public abstract class AbsP2pCameraListener {
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {}

    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {}

    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                      int width, int height, int frameRate, int isKeyframe,
                                      long timestamp, long progress, long duration, Object camera) {}
}
