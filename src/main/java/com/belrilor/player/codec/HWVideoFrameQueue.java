/*
 * Consumes video frames taken from the base queue, skipping them until a frame of type 1, treated
 * as IDR, arrives. While the viewer's surface is ready, each later frame may be offered to the
 * viewer's hardware decoder and is then decoded by H264Decoder into an RGBA direct buffer that is
 * resized when the picture size changes. The image is drawn on every frame in software mode, or
 * once per setImgSwitch(true) when hardware decoding is supported.
 */
package com.belrilor.player.codec;

import com.belrilor.player.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 视频流消费队列
 */
public class HWVideoFrameQueue extends HWIVideoFrameQueue {

    /**
     * Capacity of the direct buffer handed to H264Decoder; a longer frame makes put throw, which
     * onTake turns into false.
     */
    private final int MAX_VIDEO_FRAME_SIZE = 1024 * 1024;
    /**
     * Only the first frame's width and height are recorded here; later sizes come from the
     * decoder.
     */
    private boolean mGetVideoPayloadType;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Never set back to true, so the wait happens once per queue instance.
     */
    private boolean mNeedWaitIDR = true;

    private ByteBuffer mH264ByteBuffer;
    private ByteBuffer mRGBByteBuffer;

    private H264Decoder mH264Decoder;

    private PlayerStreamView mStreamViewer;


    public HWVideoFrameQueue(int nMaxFrameCount, PlayerStreamView streamViewer) {
        super(nMaxFrameCount);
        mH264ByteBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_FRAME_SIZE);
        mH264Decoder = new H264Decoder(2);
        mStreamViewer = streamViewer;
    }

    /**
     * Arms one drawImageHard call while hardware decoding is supported; setImgSwitch re-arms it.
     */
    private boolean isNeedImg = true;

    /**
     * Returns true for skipped and handled frames, and false when an exception is thrown or no
     * RGBA buffer could be sized.
     */
    @Override
    protected boolean onTake(byte[] buf, int len, int payloadType, long timestamp, int frameType, int width, int height, int seqno, int nRtpTimestamp) {
        try {
            if (!mGetVideoPayloadType) {
                mGetVideoPayloadType = true;
                mVideoWidth = width;
                mVideoHeight = height;
            }

            // Wait IDR
            if (mNeedWaitIDR) {
                if (frameType != 1) {
                    Logger.i("DEMO: Wait IDR frame");
                    return true;
                }
                mNeedWaitIDR = false;

            }

            // Without a ready surface the frame is dropped but still reported as consumed.
            if (mStreamViewer.isSurfaceReady()) {
                //如果硬解初始化失败，切换到软解
                if (mStreamViewer.isHWDecoderSupported()) {
                    // The hardware path gets the raw frame in addition to the software decode
                    // below; a failure switches the viewer to software decoding.
                    if (!mStreamViewer.hardDecodeImage(buf, len, mVideoWidth, mVideoHeight)) {
                        Logger.i("DEMO: Change to software decoder");
                        mStreamViewer.setForceSoftwareDecode(true);
                    }
                }

                // rewind puts the position back to 0 so each frame is written from the start; len
                // tells the decoder how much is valid.
                mH264ByteBuffer.rewind();
                mH264ByteBuffer.put(buf, 0, len);
                mH264Decoder.consumeNalUnitsFromDirectBuffer(mH264ByteBuffer, len, timestamp);

                // 获取解码好的图像，RGBA格式
                int decodedWidth = mH264Decoder.getWidth();
                int decodedHeight = mH264Decoder.getHeight();
                // E.g. a stream changing from 1280x720 to 1920x1080 gets a new buffer of the
                // decoder's new output size.
                if (mRGBByteBuffer == null || decodedWidth != mVideoWidth || decodedHeight != mVideoHeight) {
                    mVideoWidth = decodedWidth;
                    mVideoHeight = decodedHeight;

                    if (mRGBByteBuffer != null) {
                        mRGBByteBuffer = null;
                    }

                    // Allocate a new buffer
                    int imgSize = mH264Decoder.getOutputByteSize();
                    // A non-positive size leaves the buffer null, so the frame returns false.
                    if (imgSize > 0)
                        mRGBByteBuffer = ByteBuffer.allocateDirect(imgSize);
                }

                if (mRGBByteBuffer == null)
                    return false;

                mRGBByteBuffer.rewind();
                mH264Decoder.decodeFrameToDirectBuffer(mRGBByteBuffer);

                // Software mode draws every frame; with hardware decoding one frame is drawn per
                // setImgSwitch(true).
                if (!mStreamViewer.isHWDecoderSupported()) {
                    mStreamViewer.drawImage(mRGBByteBuffer, decodedWidth, decodedHeight);
                } else {
                    //软硬同时切换
                    if (isNeedImg) {
                        isNeedImg = false;
                        mStreamViewer.drawImageHard(mRGBByteBuffer, decodedWidth, decodedHeight);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public void setImgSwitch(boolean isNeedImg) {
        this.isNeedImg = isNeedImg;
    }
}
