/*
 * Decodes H.264 or HEVC frames with an Android MediaCodec in asynchronous mode and renders them to
 * a Surface. Frames arrive through onFrame(HWFrameInfo) into a pending list. The codec's
 * onInputBufferAvailable either fills its buffer from that list or saves the buffer index, and a
 * thread started by Open pairs saved indexes with pending frames through onFrame(byte[]...). The
 * list, the saved indexes and the open state are shared by the caller, the codec callback thread
 * and that thread, and are guarded by mLock. Output buffers go straight to the surface, and
 * Callback hears of the first output buffer and of size changes; Open must run before anything is
 * decoded.
 */
package com.belrilor.player.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.belrilor.player.data.HWFrameDataUtil;
import com.belrilor.player.data.HWFrameInfo;
import com.belrilor.player.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 视频解码器
 */
public class HWVDeCoderH264 {

    /**
     * 日志辅助标签
     */
    private String mLogTag;
    /**
     * Surface from the latest Open call; output buffers are rendered to it only while it is
     * non-null and valid, otherwise they are released without display.
     */
    private Surface mSurface;
    /**
     * Pending frames from onFrame(HWFrameInfo), taken first-in first-out by getFrame; created
     * lazily and guarded by mLock.
     */
    private ArrayList<HWFrameInfo> mHWFrameInfos;
    /**
     * Input buffer indexes offered by the codec while no frame was queued. Guarded by mLock.
     */
    private final ArrayList<Integer> mInputIndexes = new ArrayList<>();
    /**
     * Set from codec_type only when a codec is created; it selects how getNalType reads the NAL
     * header byte.
     */
    private volatile boolean isHevc;
    private volatile MediaCodec mMediaDeCodec = null;
    private final Object mLock = new Object();
    /**
     * True between a successful Open and Close; DecodeRunnable's loop and onFrame(byte[]...) stop
     * feeding once it is false.
     */
    private volatile boolean bOpen;
    /**
     * Makes onRenderStart fire only for the first output buffer after it is cleared; Close and
     * setRenderStarted clear it.
     */
    private volatile boolean isRenderStarted = false;
    public volatile boolean isNeedWaitIframe = false;

    private Callback mCallback;

    //渲染计时
    private long startMS;

    private HWFrameDataUtil mHWH264DataUtil;

    /**
     * 开启解码器
     */
    public boolean Open(int width, int height, Surface surface, int codec_type) {
        synchronized (mLock) {
            boolean success = false;
            long startMS = System.currentTimeMillis();
            mSurface = surface;
            // A second Open while already open returns false and leaves the codec as it is,
            // although mSurface has already been replaced above.
            if (bOpen) {
                return success;
            }
            try {
                // Close keeps the codec, so reopening after Close reuses it and its isHevc; only
                // after release does codec_type choose a new codec.
                if (mMediaDeCodec == null) {
                    isHevc = 1 == codec_type;
                    if (codec_type == 0) {
                        mMediaDeCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    } else if (1 == codec_type) {
                        mMediaDeCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);

                    }

                }

                // codec_type values other than 0 and 1 create no codec and end here with false.
                if (mMediaDeCodec == null) {
                    return success;
                }

                MediaFormat mediaFormat = null;
                if (codec_type == 0) {
                    mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                } else {
                    mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
                }


                if (mediaFormat == null) {
                    return success;
                }

                //异步解码
                decodeAsync();
                // Indexes saved in an earlier session belong to a stopped codec and must not be
                // fed.
                mInputIndexes.clear();

                // This comes after decodeAsync because MediaCodec only runs asynchronously when
                // setCallback is called before configure.
                mMediaDeCodec.configure(mediaFormat, surface, null, 0);
                mMediaDeCodec.start();
                bOpen = true;
                success = true;
                Logger.i("启动解码成功");

                // The feeding thread runs until bOpen is cleared or the codec is set to null; each
                // successful Open starts a new one.
                new Thread(new DecodeRunnable()).start();
            } catch (Exception e) {
                Logger.e("rts_speed" + mLogTag + "Open e==" + e.getMessage());
                Logger.e("rec_speed" + mLogTag + "Open e==" + e.getMessage());
                e.printStackTrace();
                if (e.getMessage() != null) {
                    Logger.e(e.getMessage());
                }
            } finally {
                Logger.d("rts_speed" + mLogTag + "打开H264解码器耗时" + (System.currentTimeMillis() - startMS));
                Logger.d("rec_speed" + mLogTag + "打开H264解码器耗时" + (System.currentTimeMillis() - startMS));
            }
            return success;
        }
    }

    /**
     * 设置异步回调，处理输入输出buffer及输出格式的变化.
     */
    private void decodeAsync() {
        mMediaDeCodec.setCallback(new MediaCodec.Callback() {

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Logger.e("rts_speed" + mLogTag + "==========onInputBufferAvailable==========");
                HWFrameInfo hwFrameInfo = null;
                synchronized (mLock) {
                    // While indexes are saved, DecodeRunnable feeds the frames in order.
                    if (mInputIndexes.isEmpty()) {
                        hwFrameInfo = getFrame();
                    }
                    // With no pending frame, or with older indexes still waiting, the index is
                    // parked; e.g. with [3] saved, a new index 5 makes [3, 5] and DecodeRunnable
                    // later pairs 3 with the oldest frame.
                    if (hwFrameInfo == null) {
                        mInputIndexes.add(index);
                    }
                }
                // The buffer is filled outside mLock, on the codec callback thread.
                if (hwFrameInfo != null) {
                    byte[] frameData = hwFrameInfo.mFrameData;
                    if (frameData != null && frameData.length > 0) {
                        //一帧画面有三种类型 AVC (H.264), HEVC (H.265) 都是以 00 00 00 01分割帧
                        //SPS PPS Img
                        if (index >= 0) {

                            ByteBuffer inputbuffer = codec.getInputBuffer(index);
                            if (inputbuffer != null) {
                                inputbuffer.clear();
                                // After the copy, the NAL type is read from byte 4, just past a
                                // four-byte 00 00 00 01 start code; e.g. an H.264 byte 0x67 gives
                                // 0x67 & 0x1F = 7 and is queued as codec config, while 0x65 gives
                                // 5 and is flagged as a key frame.
                                inputbuffer.put(frameData, 0, frameData.length);

                                //取第5个字节
                                //0110 0111
                                //与运算 0001 1111 = 0x1F
                                int type = getNalType(frameData, frameData.length);
                                //说明第5个字节是   7  0x7
                                // 0000  0111     0x7
                                //说明第5个字节是   8  0x8
                                if (type == 0x7 || type == 0x8) {
                                    //SPS/PPS
                                    codec.queueInputBuffer(index, 0, frameData.length, hwFrameInfo.nFrametime, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

                                } else if (type == 0x5) {
                                    //关键帧
                                    codec.queueInputBuffer(index, 0, frameData.length, hwFrameInfo.nFrametime, MediaCodec.BUFFER_FLAG_KEY_FRAME);

                                } else {
                                    //其他帧
                                    codec.queueInputBuffer(index, 0, frameData.length, hwFrameInfo.nFrametime, 0);

                                }
                            }


                        }
                    }
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                Logger.e("rts_speed" + mLogTag + "==========onOutputBufferAvailable==========");
                // Every output buffer is handed back, rendered only if the surface is valid;
                // config output carries no picture, so its size is zeroed first.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }

                //true代表渲染到Surface后释放
                codec.releaseOutputBuffer(index, mSurface != null && mSurface.isValid());
                // This runs on the codec callback thread, so onRenderStart is invoked there rather
                // than on the thread that called Open.
                if (!isRenderStarted && mCallback != null) {
                    isRenderStarted = true;
                    mCallback.onRenderStart();
                    Logger.d("rts_speed" + mLogTag + "=====================O(∩_∩)Oo。开始渲染。oO(∩_∩)O=====================");
                    Logger.d("rec_speed" + mLogTag + "=====================O(∩_∩)Oo。开始渲染。oO(∩_∩)O=====================");
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Logger.e("rts_speed" + mLogTag + "==========onError==========");

            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logger.e("rts_speed" + mLogTag + "==========onOutputFormatChanged==========");
                // Dimensions come from the codec's current output format and are passed to the
                // callback on the codec thread.
                MediaFormat outputFormat = mMediaDeCodec.getOutputFormat();
                int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH); // 宽
                int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT); // 高
                Logger.d("rts_speed" + mLogTag + "INFO_OUTPUT_FORMAT_CHANGED, (width, height)" + "======" + "(" + width + ", " + height + ")");
                Logger.d("rec_speed" + mLogTag + "INFO_OUTPUT_FORMAT_CHANGED, (width, height)" + "======" + "(" + width + ", " + height + ")");
                if (null != mCallback) {
                    mCallback.onMediaFormatChanged(width, height);
                }
            }
        });
    }


    /**
     * 释放解码器
     */
    public void release() {
        // Closes first, then frees the codec and drops the callback, so a later Open creates a
        // fresh codec for its codec_type and setCallback must be called again.
        long startMS = System.currentTimeMillis();
        Close();
        synchronized (mLock) {
            if (mMediaDeCodec != null) {
                mMediaDeCodec.release();
                mMediaDeCodec = null;
            }
            if (mCallback != null) {
                mCallback = null;
            }
            Logger.i("释放H264解码成功");
            Logger.d("rts_speed" + mLogTag + "释放H264解码器耗时" + (System.currentTimeMillis() - startMS));
            Logger.d("rec_speed" + mLogTag + "释放H264解码器耗时" + (System.currentTimeMillis() - startMS));
        }
    }

    /**
     * 关闭H264解码器
     */
    public void Close() {
        synchronized (mLock) {
            // A repeated Close, or one before any Open, returns here.
            if (!bOpen) {
                return;
            }
            long startMS = System.currentTimeMillis();
            try {
                // Cleared so the next session reports onRenderStart again.
                isRenderStarted = false;
                if (mMediaDeCodec != null) {
                    if (bOpen) {
                        // bOpen is cleared before the codec is reset so DecodeRunnable leaves its
                        // loop and onFrame(byte[]...) rejects further frames.
                        bOpen = false;
                        mMediaDeCodec.reset();
                        mMediaDeCodec.stop();
                    }
                    Logger.i("关闭H264解码成功");
                } else {
                    bOpen = false;
                }
            } catch (Exception e) {
                Logger.e("rts_speed" + mLogTag + "Close e==" + e.getMessage());
                Logger.e("rec_speed" + mLogTag + "Close e==" + e.getMessage());
                e.printStackTrace();
                if (e.getMessage() != null) {
                    Logger.e(e.getMessage());
                }
            } finally {

                Logger.d("rts_speed" + mLogTag + "关闭H264解码器耗时" + (System.currentTimeMillis() - startMS));
                Logger.d("rec_speed" + mLogTag + "关闭H264解码器耗时" + (System.currentTimeMillis() - startMS));
            }
        }
    }

    /**
     * Appends without checking the open state, so frames queued before Open are fed once the codec
     * offers input buffers; the list has no size limit.
     */
    public void onFrame(HWFrameInfo hwFrameInfo) {
        synchronized (mLock) {
            if (mHWFrameInfos == null) {
                mHWFrameInfos = new ArrayList<>();
            }
            mHWFrameInfos.add(hwFrameInfo);

        }
    }

    private void saveFrames(byte[] data) {
    }

    /**
     * Removes and returns the oldest pending frame, or null when none is pending; callers already
     * holding mLock re-enter it.
     */
    private HWFrameInfo getFrame() {
        synchronized (mLock) {
            if (mHWFrameInfos == null || mHWFrameInfos.size() == 0) {
                return null;
            }
            return mHWFrameInfos.remove(0);
        }
    }

    /**
     * Returns 0x7 for config NALs, 0x5 for key frames, else the H.264 type (HEVC: 0).
     */
    private int getNalType(byte[] data, int length) {
        // Data too short to hold a start code plus header byte counts as type 0, an ordinary
        // frame.
        if (data == null || length < 5 || data.length < 5) {
            return 0;
        }
        if (!isHevc) {
            return data[4] & 0x1F;
        }
        // HEVC keeps the type in bits 1 to 6 of the header byte; e.g. 0x40 gives (0x40 & 0x7E) >>
        // 1 = 32, reported as 0x7, and 0x26 gives 19, reported as 0x5.
        int type = (data[4] & 0x7E) >> 1;
        if (type >= 32 && type <= 34) {
            return 0x7;
        }
        return (type >= 16 && type <= 21) ? 0x5 : 0;
    }

    /**
     * 获得H264视频帧数据
     */
    public void onFrame(byte[] data, int length, long nFrametime, boolean is_sw) {
        synchronized (mLock) {
            // Frames arriving while closed, or with null data, are dropped.
            if (mMediaDeCodec == null || bOpen == false || data == null) {
                return;
            }

            saveFrames(data);

            try {
                // Takes the oldest input buffer index saved by onInputBufferAvailable.
                int inputIndex = mInputIndexes.isEmpty() ? -1 : mInputIndexes.remove(0);
                // With no saved index the value is -1 and the frame is dropped without being
                // queued.
                if (inputIndex >= 0) {
                    //拿到输入缓冲区,用于传送数据进行解码
                    ByteBuffer inputbuffer = mMediaDeCodec.getInputBuffer(inputIndex);

                    if (inputbuffer != null) {
                        inputbuffer.clear();
                        // Only the first length bytes are copied and queued, so data may be longer
                        // than the frame.
                        inputbuffer.put(data, 0, length);

                        //取第5个字节
                        //0110 0111
                        //与运算 0001 1111 = 0x1F
                        int type = getNalType(data, length);
                        //说明第5个字节是   7  0x7
                        // 0000  0111     0x7
                        //说明第5个字节是   8  0x8
                        if (type == 0x7 || type == 0x8) {
                            //SPS/PPS
                            mMediaDeCodec.queueInputBuffer(inputIndex, 0, length, nFrametime, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

                        } else if (type == 0x5) {
                            //关键帧
                            mMediaDeCodec.queueInputBuffer(inputIndex, 0, length, nFrametime, MediaCodec.BUFFER_FLAG_KEY_FRAME);

                        } else {
                            //其他帧
                            mMediaDeCodec.queueInputBuffer(inputIndex, 0, length, nFrametime, 0);

                        }
                    }
                    // Output comes through onOutputBufferAvailable: a synchronous dequeue throws
                    // on an async codec.
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    Logger.e(e.getMessage());
                }
            }

        }
    }

    /**
     * 判断是否打开
     */
    public boolean isOpen() {
        return bOpen;
    }

    /**
     * 手动设置渲染开始状态
     *
     * @param renderStarted
     */
    public void setRenderStarted(boolean renderStarted) {
        // Setting false makes the next output buffer fire onRenderStart again.
        isRenderStarted = renderStarted;
    }

    /**
     * Both methods are called from MediaCodec's callback thread.
     */
    public interface Callback {
        void onRenderStart();

        void onMediaFormatChanged(int width, int height);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setLogTag(String logTag) {
        mLogTag = logTag;
    }

    /**
     * Constructing it registers the asynchronous callbacks on mMediaDeCodec, which must already
     * exist.
     */
    private class DecodeThread extends Thread {

        public DecodeThread() {
            decodeAsync();
        }
    }

    /**
     * Polls without pausing while the decoder is open, taking a frame only when a saved index
     * exists so no frame leaves the list without a buffer to go into.
     */
    private class DecodeRunnable implements Runnable {

        @Override
        public void run() {
            while (mMediaDeCodec != null && bOpen) {
                HWFrameInfo hwFrameInfo = null;
                synchronized (mLock) {
                    if (!mInputIndexes.isEmpty()) {
                        hwFrameInfo = getFrame();
                    }
                }
                if (hwFrameInfo != null) {
                    // mLock is released between taking the frame and onFrame re-acquiring it; if
                    // no index remains by then, onFrame drops the frame.
                    onFrame(hwFrameInfo.mFrameData, hwFrameInfo.nFrameLen, hwFrameInfo.nFrametime, mSurface != null && mSurface.isValid());
                }
            }
        }
    }

    /**
     * Computes how far a frame is ahead of the wall clock, its presentation time in ms minus the
     * ms elapsed since startMS; e.g. presentationTimeUs 2,000,000 with 1,500 ms elapsed sleeps 500
     * ms, and a late frame is not delayed.
     */
    private void sleep(MediaCodec.BufferInfo bufferInfo) {
        // 基于系统时间戳对齐每一帧图像，防止出现画面过快过慢的情况
        // System.currentTimeMillis()*1000时间戳
        // presentationTimeUs时间戳
        long currentTimes = System.currentTimeMillis();
        long sleepTime = bufferInfo.presentationTimeUs / 1000 - (currentTimes - startMS);
        Logger.d("rts_speed" + mLogTag + " (bufferInfo.presentationTimeUs, currentTimes, startMS, sleepTime) == (" + bufferInfo.presentationTimeUs + ", " + currentTimes + ", " + startMS + ", " + sleepTime + ")");
        if (sleepTime > 0) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
