/*
 * Mutable holder for one incoming video frame, which PlayerBackSDK.addByteData reads through its
 * public fields. The four-argument constructor stores the given array by reference and leaves
 * frameRate at 0. The no-argument constructor leaves every field at its default, so data is null
 * until it is set.
 */
package com.belrilor.player.sdk.data;

public class H264Frame {

    public int frameModel;                     //帧模式
    public byte[] data;                     //视频帧帧数据
    public int frameRate;                   //视频帧帧率
    public long frameTimeStamp;                 //视频帧时间戳
    public int frameId;                     //视频帧ID

    public H264Frame() {
    }

    public H264Frame(int frameModel, byte[] data,long frameTimeStamp, int frameId) {
        this.frameModel = frameModel;
        this.data = data;
        this.frameTimeStamp = frameTimeStamp;
        this.frameId = frameId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getFrameModel() {
        return frameModel;
    }

    public void setFrameModel(int frameModel) {
        this.frameModel = frameModel;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public long getFrameTimeStamp() {
        return frameTimeStamp;
    }

    public void setFrameTimeStamp(long frameTimeStamp) {
        this.frameTimeStamp = frameTimeStamp;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
