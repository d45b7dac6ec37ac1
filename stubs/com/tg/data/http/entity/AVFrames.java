// Stand-in for the vendor SDK's audio/video frame (com.tg.data.http.entity.AVFrames): one encoded frame as it
// comes from a device, with the fields the app reads and sets. The stand-in devices deliver no frames; the app and
// tests build these themselves.
package com.tg.data.http.entity;

public class AVFrames {
    public boolean syncTimeDetected;
    public long starterUtcTimestamp;
    private int flags;
    private byte[] data;
    private long timestamp;
    private int mediaCodec;
    private int subType;
    private int sortNo;
    private boolean recordEnable;
    private long previousFrameInterval;

    public AVFrames() {
    }

    public AVFrames(int flags, byte[] data, long timestamp) {
        this.flags = flags;
        this.data = data;
        this.timestamp = timestamp;
    }

    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getMediaCodec() { return mediaCodec; }
    public void setMediaCodec(int mediaCodec) { this.mediaCodec = mediaCodec; }
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public int getSortNo() { return sortNo; }
    public void setSortNo(int sortNo) { this.sortNo = sortNo; }
    public boolean isRecordEnable() { return recordEnable; }
    public void setRecordEnable(boolean recordEnable) { this.recordEnable = recordEnable; }
    public long getPreviousFrameInterval() { return previousFrameInterval; }
    public void setPreviousFrameInterval(long interval) { this.previousFrameInterval = interval; }

    /** Bit 0 of the flags marks a key frame, as the device sends it. */
    public boolean isKeyFrame() { return (flags & 1) == 1; }
}
