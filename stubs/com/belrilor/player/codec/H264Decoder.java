// Stand-in for the player library's native software H.264 decoder (com.belrilor.player.codec.H264Decoder): no
// native code is loaded and nothing is decoded; it takes the NAL units and reports no picture (size 0), so the
// frame queue draws nothing.
package com.belrilor.player.codec;

import java.nio.ByteBuffer;

public class H264Decoder {
    private final int outputFormat;
    private long lastTimestamp;

    public H264Decoder(int outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int length, long timestamp) {
        lastTimestamp = timestamp;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getOutputByteSize() {
        return 0;
    }

    public void decodeFrameToDirectBuffer(ByteBuffer buffer) {
    }
}
