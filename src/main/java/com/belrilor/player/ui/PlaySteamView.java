/*
 * SurfaceView whose surface is the output target of the hardware decoder in single-view mode. It
 * registers itself as its holder's callback: surfaceCreated marks the surface ready and configures
 * the decoder on it, and surfaceDestroyed clears that flag and releases any held bitmap. The
 * one-argument constructor also starts a periodic invalidate on a Handler, which attach restarts
 * and detach stops. The decodeType constructor starts no timer, so handler stays null and those
 * two hooks do nothing.
 */
package com.belrilor.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrilor.player.utils.Logger;
import com.belrilor.player.utils.MediaCodeUtils;

public class PlaySteamView extends SurfaceView implements SurfaceHolder.Callback2 {
    /**
     * Aspect-ratio modes; the three-argument constructor stores the chosen one in mAspectRatio.
     */
    public static final int AR_AUTO = 0;
    public static final int AR_FULL = 1;
    //图像翻转相关的定义
    public static final int FLIP_NONE = 0;
    public static final int FLIP_HORIZONTAL = 1;
    public static final int FLIP_VERTICAL = 2;
    public static final int FLIP_REVERSE = 3;


    /**
     * Public so PlayerBackSDK can hand its surface to the decoder right after construction, before
     * surfaceCreated has fired.
     */
    public SurfaceHolder mSurfaceHolder;
    private Rect mScreenRect;
    private boolean mSurfaceReady;
    private int mAspectRatio;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap mBitmap;
    private Bitmap.Config mBitmapConfig;
    private boolean mIsHWDecoderSupported = false;
    private Matrix mScaleMatrix = new Matrix();
    private boolean mHasMediaCodecStarted = false;
    /**
     * Decode timeout in microseconds, set through setCodeTime; it stays 0 until then.
     */
    private long kTimeOutUs = 0;
    private MediaCodec mCodec;
    public MediaFormat mediaFormat;
    private int mFlip;
    /**
     * Codec type passed to configMediaCodec in surfaceCreated; it is 264 unless the two-argument
     * constructor sets another value.
     */
    private int decodeType = 264;

    /**
     * Dark grey, RGB 33, 33, 33.
     */
    private final int BACK_GROUND_COLOR = Color.rgb(33, 33, 33);

    public PlaySteamView(Context context) {
        this(context, Bitmap.Config.ARGB_8888, AR_AUTO);
        // Only this constructor starts the redraw timer.
        initTimer();
    }

    public PlaySteamView(Context context, int decodeType) {
        this(context, Bitmap.Config.ARGB_8888, AR_AUTO);
        // No initTimer call here, so handler stays null for views built this way.
        this.decodeType = decodeType;
    }

    public void setCodeTime(long timeOutUs) {
        kTimeOutUs = timeOutUs;
    }

    public PlaySteamView(Context context, Bitmap.Config config, int aspectRatio) {
        super(context);
        this.mAspectRatio = aspectRatio;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mBitmapConfig = config;
    }

    public boolean isSurfaceReady() {
        return mSurfaceReady;
    }

    private Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so the view must be built on a Looper
     * thread. The runnable reposts every 200 ms while the view is attached to a window.
     */
    private void initTimer() {
        handler = new Handler();
        mDrawRunnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
                handler.postDelayed(this, 200);
            }
        };
        handler.post(mDrawRunnable);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("surfaceCreated");
        // isSurfaceReady returns this flag from here until surfaceDestroyed clears it.
        mSurfaceReady = true;
        // The decoder is set up for decodeType at 1080x720 each time a surface is created,
        // replacing the 640x480 setup from PlayerBackSDK.init.
        MediaCodeUtils.INSTANCE.configMediaCodec(decodeType, holder.getSurface(), 1080, 720);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d("surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d("surfaceDestroyed");
        mSurfaceReady = false;
        // Recycles the cached bitmap and zeroes its recorded size, so a later surface starts
        // without one.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            mBitmapWidth = 0;
            mBitmapHeight = 0;
        }
    }

    private Runnable mDrawRunnable;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.e("PlaySteamView------onDraw");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            // Removing first keeps a single pending copy of the runnable when the view is attached
            // more than once.
            handler.removeCallbacks(mDrawRunnable);
            handler.post(mDrawRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Ends the repost chain, so the handler stops invalidating the detached view.
            handler.removeCallbacks(mDrawRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        Logger.d("surfaceRedrawNeeded");
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
        // Delegates to the interface default, which calls surfaceRedrawNeeded and then runs
        // drawingFinished.
        SurfaceHolder.Callback2.super.surfaceRedrawNeededAsync(holder, drawingFinished);
    }

}
