/*
 * A SurfaceView that shows video frames in one of two ways. In software mode, RGBA pixels are
 * copied into a Bitmap, which is drawn on the locked canvas through a fit-to-view scale matrix and
 * an optional flip. In hardware mode, H.264 data goes into a MediaCodec that renders straight onto
 * this view's surface. The surface callbacks drive the codec's life: surfaceCreated builds it,
 * surfaceChanged refits the matrix, and surfaceDestroyed tears down both the codec and the bitmap.
 * Bitmap, matrix and codec state are shared across threads under the view's monitor, and
 * setVideoMode must run before the surface is created when hardware decoding is on.
 */
package com.belrilor.player.codec;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrilor.player.utils.Logger;

import java.nio.ByteBuffer;

/**
 * 流显示视图
 */
public class PlayerStreamView extends SurfaceView implements SurfaceHolder.Callback2 {

    private static final String TAG =  PlayerStreamView.class.getSimpleName();

    /**
     * 自动宽高比（使用原始宽高比）
     */
    public static final int AR_AUTO  = 0;

    /**
     * 全屏显示（忽略原始宽高比）
     */
    public static final int AR_FULL  = 1;

    /**
     * 强制4:3显示
     */
    public static final int AR_R133  = 2;

    /**
     * 强制16:9显示
     */
    public static final int AR_R177  = 3;

    // 不旋转，画面正常显示
    public static final int FLIP_NONE = 0;

    // 画面水平翻转
    public static final int FLIP_HORIZONTAL = 1;

    // 画面垂直翻转
    public static final int FLIP_VERTICAL = 2;

    // 画面先水平翻转再垂直翻转
    public static final int FLIP_REVERSE = 3;

    /** 背景颜色 */
    private final int BACK_GROUND_COLOR = Color.rgb(33, 33, 33);

    /** bitmap的配置 */
    private Bitmap.Config mBitmapConfig;

    /** surface holder */
    public SurfaceHolder mSurfaceHolder;

    /** bitmap */
    private Bitmap mBitmap;

    /** 屏幕矩形框 */
    private Rect mScreenRect;

    /** 位图宽度 */
    private int mBitmapWidth;

    /** 位图高度 */
    private int mBitmapHeight;

    /** 宽高比 */
    private int mAspectRatio;

    /** 图像翻转 */
    private int mFlip;

    /** surface是否已创建 */
    private boolean mSurfaceReady;

    /** 是否已设置线程优先级 */
    private boolean mSetThreadPriority;

    /** 画面是否已暂停 */
    private boolean mPause;

    /**
     * Created by setVideoMode and filled with more keys in surfaceCreated, so it must be non-null
     * before the surface appears whenever the hardware flag is set.
     */
    public MediaFormat mediaFormat;

    /**
     * Also set to true by setForceSoftwareDecode(false) and by every hardDecodeImage call;
     * surfaceCreated builds a codec only while it is true.
     */
    private boolean mIsHWDecoderSupported = false;//默认不支持
    private boolean mIsForceSoftDecoder = false;
    private Matrix mScaleMatrix;
    private final float[] mMatrixValues = new float[9];
    /**
     * Gates the stop/release call in setForceSoftwareDecode; surfaceDestroyed releases the codec
     * whatever this says.
     */
    private boolean mHasMediaCodecStarted = false;
    /**
     * Timeout passed to the first dequeueInputBuffer and dequeueOutputBuffer calls; at 0 they
     * return at once instead of waiting.
     */
    private long kTimeOutUs = 0;
    private MediaCodec mCodec;

    /**
     * 构造函数
     *
     * @param context V 上下文
     */
    public PlayerStreamView(Context context) {
        this(context, Bitmap.Config.ARGB_8888, AR_AUTO);
    }

    /**
     * 构造函数
     *
     * @param context V 上下文
     * @param config BitmapConfig对象
     */
    public PlayerStreamView(Context context, Bitmap.Config config) {
        this(context, config, AR_AUTO);
    }

    /**
     * 构造函数
     *
     * @param context V 上下文
     * @param config BitmapConfig对象
     * @param ratio 显示比例
     */
    public PlayerStreamView(Context context, Bitmap.Config config, int ratio) {
        super(context);

        mScaleMatrix = new Matrix();
        mAspectRatio = ratio;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mBitmapConfig = config;
    }

    /**
     * Width and height end up in the codec configuration at the next surfaceCreated, so calling
     * this after the surface exists has no effect until the surface is recreated.
     */
    public void setVideoMode(int videoWidth, int videoHeight) {
        mediaFormat = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
    }

    public boolean isHWDecoderSupported() {
        return !mIsForceSoftDecoder && mIsHWDecoderSupported;
    }

    /**
     * 强制用软解
     * @param isForceSoftDecoder 是否强制软解
     */
    public void setForceSoftwareDecode(boolean isForceSoftDecoder) {
        // Forcing software clears the hardware flag, and un-forcing sets it, so the next
        // surfaceCreated will try to build a codec. An existing codec is stopped and released only
        // if it was marked started, but the reference is dropped either way.
        mIsForceSoftDecoder = isForceSoftDecoder;
        mIsHWDecoderSupported = !isForceSoftDecoder;
        if (mCodec != null) {
            if (mHasMediaCodecStarted) {
                try {
                    mCodec.stop();
                    mCodec.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHasMediaCodecStarted = false;
            }
            mCodec = null;
        }
    }

    /**
     * 测量视图尺寸
     *
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
        // so the view fills whatever space the parent offers, regardless of frame size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * 获取surface是否已创建
     *
     * @return surface是否已创建
     */
    public boolean isSurfaceReady() {
        return mSurfaceReady;
    }

    /**
     * 设置是否暂停
     *
     * @param pause 是否暂停
     */
    public void setPause(boolean pause) {
        mPause = pause;
    }

    /**
     * 绘制图像
     *
     * @param holder SurfaceHolder对象
     */
    protected void onDrawImage(SurfaceHolder holder) {
        // Raises the priority of whichever thread first reaches here, once only. Later calls from
        // other threads keep their own priority.
        if (!mSetThreadPriority) {
            mSetThreadPriority = true;
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        }

        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            //图像翻转
            if (mFlip != FLIP_NONE) {
                //将参考系旋转180度
                if (FLIP_REVERSE == mFlip) {
                    /*参考系rotate移位以后要重新取下上下左右边界
                    * */
                    canvas.rotate(180.0F);
                    canvas.translate(-mScreenRect.width(),
                            -mScreenRect.height());
                } else if (FLIP_HORIZONTAL == mFlip) {
                    canvas.scale(-1.0F, 1.0F);
                    canvas.translate(-mScreenRect.width(), 0.0F);
                } else if (FLIP_VERTICAL == mFlip) {
                    canvas.rotate(180.0F);
                    canvas.scale(-1.0F, 1.0F);
                    canvas.translate(0.0F, -mScreenRect.height());
                }
            }
            // The background fill comes after the transforms, so it covers the whole surface; the
            // letterbox bars left by the fit matrix show this color.
            canvas.drawColor(BACK_GROUND_COLOR);
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, mScaleMatrix, null);
            }

            holder.unlockCanvasAndPost(canvas);
        } else {
            Logger.e("lock canvas fail");
        }
    }

    /**
     * Sets the dequeue timeout in microseconds used by hardDecodeImage.
     */
    public void setCodeTime(long kTimeOutUs) {
        this.kTimeOutUs = kTimeOutUs;
    }

    /**计算支持硬解码
     *
     * @param data H264数据
     * @param size 数据长度
     * @param width 图像宽度
     * @param height 图像高度
     * @return 硬解码是否成功
     */
    public synchronized boolean hardDecodeImage(byte[] data, int size, int width, int height) {
        // Each call queues the whole array as one input unit with presentation time 0 and no
        // flags, then drains every ready output buffer with render=true so frames go straight to
        // the surface. It returns false when there is no codec, on an exception, or on an unknown
        // negative dequeue status, which the log treats as the cue to switch to software decoding.
        // width and height are not read.
        mHasMediaCodecStarted = true;
        mIsHWDecoderSupported = true;
        if (mCodec != null) {
            try {
                ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                int inputBufferIndex = mCodec.dequeueInputBuffer(kTimeOutUs);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    inputBuffer.put(data, 0, size);
                    mCodec.queueInputBuffer(inputBufferIndex, 0, size, 0, 0);
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outputBufferIndex = mCodec.dequeueOutputBuffer(info, kTimeOutUs);
                if (outputBufferIndex >= 0) {
                    do {
                        // After the first output, the remaining outputs are polled with a zero
                        // timeout so draining never blocks.
                        mCodec.releaseOutputBuffer(outputBufferIndex, true);
                        outputBufferIndex = mCodec.dequeueOutputBuffer(info, 0);
                    } while (outputBufferIndex >= 0);
                    return true;
                } else {
                    // Format change, try-again and buffer-change statuses all count as success
                    // because the input was accepted; only an unlisted status reports failure.
                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            return true;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            return true;
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            return true;
                        default:
                            Logger.e("HW decode H264 fail, now use software decoder");
                            return false;
                    }
                }
            } catch (Exception e) {
                Logger.e("HW decode H264 excpetion, now use software decoder");
                return false;

            }
        } else {
            return false;
        }
    }

    /**
     * Does the same checks and bitmap refresh as drawImage but never posts to the surface, so the
     * new pixels appear only at a later onDrawImage call. Pixel-copy failures are caught and
     * printed here rather than thrown.
     */
    public synchronized void drawImageHard(ByteBuffer rgbaBuf, int width, int height){
        if (rgbaBuf == null) {
            Logger.e("data is null");
            return;
        }

        if (width < 1) {
            Logger.e("width is zero or negative (" + width + ")");
            return;
        }

        if (height < 1) {
            Logger.e("height is zero or negative (" + height + ")");
            return;
        }

        if (!mSurfaceReady) {
            Logger.e("surface is not created");
            return;
        }

        if (mPause) {
            Logger.e("surface is paused");
            return;
        }

        if (mScreenRect == null) {
            Logger.e("screen rect is null, could not draw screen");
            return;
        }

        try {
            // A new size recycles the old bitmap and recomputes the matrix; same-size frames reuse
            // both.
            if (mBitmapWidth != width || mBitmapHeight != height) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }

                mBitmapWidth = width;
                mBitmapHeight = height;
                mBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
                Logger.e("create new bitmap, width = " + mBitmapWidth + ", height = " + mBitmapHeight + ", config = " + mBitmapConfig);

                //图像适应屏幕
                int bitwidth = mBitmap.getWidth();
                int bitheight = mBitmap.getHeight();
                int twidth = getWidth();
                int theight = getHeight();
                float factor = 1.0f;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape, the frame is fit to the view's width only when the height that
                    // results still fits; otherwise it is fit to height. Example: a 1920x1080 view
                    // with a 640x480 frame gives a width-fit height of 1440, which does not fit in
                    // 1080, so the factor is 1080/480=2.25, the drawn width is 1440, and the x
                    // offset is (1920-1440)/2=240.
                    if (theight > bitheight * twidth * 1.0f / bitwidth) {
                        factor = 1.0f * twidth / bitwidth;
                    } else {
                        factor = 1.0f * theight / bitheight;
                    }
                } else {
                    // In portrait, the factor is always width-based. For example, a 1080x1920 view
                    // with a 640x480 frame gives a factor of 1.6875 and a drawn height of 810,
                    // centered at a y offset of 555.
                    factor = 1.0f * twidth / bitwidth;
                }
                mScaleMatrix.reset();
                mScaleMatrix.postScale(factor, factor, 0, 0);
                mScaleMatrix.postTranslate((twidth - bitwidth * factor) / 2, (theight - bitheight * factor) / 2);

            }
            mBitmap.copyPixelsFromBuffer(rgbaBuf);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制图像
     *
     * @param rgbaBuf 图像数据
     * @param width 图像宽度
     * @param height 图像高度
     */
    public synchronized void drawImage(
            ByteBuffer rgbaBuf, int width, int height) {
        // Any failed check logs and returns without drawing. The frame is shown only while the
        // surface exists, is not paused, and has seen at least one surfaceChanged, which sets
        // mScreenRect.
        if (rgbaBuf == null) {
            Logger.e("data is null");
            return;
        }

        if (width < 1) {
            Logger.e("width is zero or negative (" + width + ")");
            return;
        }

        if (height < 1) {
            Logger.e("height is zero or negative (" + height + ")");
            return;
        }

        if (!mSurfaceReady) {
            Logger.e("surface is not created");
            return;
        }

        if (mPause) {
            Logger.e("surface is paused");
            return;
        }

        if (mScreenRect == null) {
            Logger.e("screen rect is null, could not draw screen");
            return;
        }
        //bitmap 重新创建
        if (mBitmapWidth != width || mBitmapHeight != height) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }

            mBitmapWidth = width;
            mBitmapHeight = height;
            mBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
            Logger.e("create new bitmap, width = " + mBitmapWidth + ", height = " + mBitmapHeight + ", config = " + mBitmapConfig);

            //图像适应屏幕
            int bitwidth = mBitmap.getWidth();
            int bitheight = mBitmap.getHeight();
            int twidth = getWidth();
            int theight = getHeight();
            float factor = 1.0f;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                if (theight > bitheight * twidth * 1.0f / bitwidth ) {
                    factor = 1.0f * twidth / bitwidth;
                }else{
                    factor = 1.0f * theight / bitheight;
                }
            }else {
                factor = 1.0f * twidth / bitwidth;
            }
            mScaleMatrix.reset();
            mScaleMatrix.postScale(factor, factor, 0, 0);
            mScaleMatrix.postTranslate((twidth - bitwidth * factor ) /2, (theight - bitheight * factor) / 2);

        }

        //这时候会把图像数据自动装入bitmap
        mBitmap.copyPixelsFromBuffer(rgbaBuf);
        onDrawImage(mSurfaceHolder);
    }

    /**
     * 获取屏幕显示的图像
     *
     * @param width 图像宽度
     * @param height 图像高度
     * @return Bitmap对象
     */
    public synchronized Bitmap getImage(int width, int height) {
        // Returns the live bitmap that later frames overwrite, not a snapshot; width and height
        // are only checked for being positive.
        if (mBitmap != null && width > 0 && height > 0 && !mBitmap.isRecycled()) {
            return mBitmap;
        } else {
            Logger.e("bitmap is null or width or height is zero or negative, width = " + width + ", height = " + height);
            return null;
        }
    }

    /**
     * 获取宽高比例
     *
     * @return 宽高比例
     */
    public int getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * 设置宽高比例
     *
     * @param ratio 宽高比例
     */
    public void setAspectRatio(int ratio) {
        // Only AR_AUTO through AR_R177 are stored; the value is kept here and returned by
        // getAspectRatio.
        if (ratio >= 0 && ratio <= AR_R177 ) {
            mAspectRatio = ratio;
        } else {
            Logger.e("setting aspect ratio fail (" + ratio + ")");
        }
    }

    public int getFlip() {
        return mFlip;
    }

    /**
     * 设置图像翻转
     *
     * @param flip 图像翻转定义：
     *             <p>PlayerStreamView.FLIP_NONE</p>
     *             <p>PlayerStreamView.FLIP_HORIZONTAL</p>
     *             <p>PlayerStreamView.FLIP_VERTICAL</p>
     *             <p>PlayerStreamView.FLIP_REVERSE</p>
     */
    public void setFlip(int flip) {
        // Values outside FLIP_NONE..FLIP_REVERSE are logged and ignored, keeping the previous
        // flip.
        if (flip >= FLIP_NONE && flip <= FLIP_REVERSE) {
            mFlip = flip;
        } else {
            Logger.e("setting flip fail (" + flip + ")");
        }
    }

    /**
     * 获取当前位图
     *
     * @return 当前位图
     */
    public synchronized Bitmap getBitmap() {
        // Bitmap.createBitmap(Bitmap) returns an immutable bitmap built from the current one, or
        // null before any frame has arrived or after the surface is destroyed.
        if (mBitmap != null) {
            return Bitmap.createBitmap(mBitmap);
        } else {
            return null;
        }
    }

    /**
     * The codec is configured with this holder's surface as its output, so hardware frames bypass
     * the bitmap and canvas entirely. On any failure the hardware flag is cleared and only
     * software drawing is left.
     */
    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mIsHWDecoderSupported) {
            try {
                mCodec = MediaCodec.createDecoderByType("video/avc");
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
                mCodec.configure(mediaFormat, holder.getSurface(), null, 0);
                mCodec.start();
                mHasMediaCodecStarted = true;
                Logger.i("硬解码Surface开始创建");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("Create H264 hardware decoder fail:" + e.toString());
                mIsHWDecoderSupported = false;
                Logger.i("硬解码失败使用软解吗");
            }
        }
    }

    /**
     * Also refits the existing bitmap after rotation or resize, using the view's own
     * getWidth/getHeight rather than the callback's width and height.
     */
    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mScreenRect = new Rect(0, 0, width, height);
        //画面旋转刷新bitmap 改变画面大小做适应
        if (mBitmap != null) {
            //图像适应屏幕
            int bitwidth = mBitmap.getWidth();
            int bitheight = mBitmap.getHeight();
            int twidth = getWidth();
            int theight = getHeight();
            float factor = 1.0f;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                if (theight > bitheight * twidth * 1.0f / bitwidth ) {
                    factor = 1.0f * twidth / bitwidth;
                }else{
                    factor = 1.0f * theight / bitheight;
                }
            }else {
                factor = 1.0f * twidth / bitwidth;
            }
            mScaleMatrix.reset();
            mScaleMatrix.postScale(factor, factor, 0, 0);
            mScaleMatrix.postTranslate((twidth - bitwidth * factor ) /2, (theight - bitheight * factor) / 2);

        }
    }

    /**
     * Clearing the bitmap and zeroing its size forces the next draw call to create a fresh bitmap
     * and recompute the matrix. The codec is released and nulled, and is rebuilt only if
     * surfaceCreated runs again with the hardware flag set.
     */
    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCodec != null) {
            try {
                mCodec.stop();
                mCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCodec = null;
            mHasMediaCodecStarted = false;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            mBitmapWidth = 0;
            mBitmapHeight = 0;
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }
}
