// Stand-in for the player library's queued frame (com.belrilor.player.data.HWFrameInfo): one encoded frame, its
// length and presentation time, as the hardware decoder takes it.
package com.belrilor.player.data;

public class HWFrameInfo {
    public byte[] mFrameData;
    public int nFrameLen;
    public long nFrametime;

    public HWFrameInfo(byte[] data, int len, long time) {
        mFrameData = data;
        nFrameLen = len;
        nFrametime = time;
    }
}
