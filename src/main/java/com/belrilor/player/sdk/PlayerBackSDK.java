/*
 * Static entry point that sets up either one decoding surface or a pair of views, then feeds H.264
 * frames into a shared queue. The two-view init configures the decoder at 1280x720, attaches both
 * views, builds the frame queue around them and leaves playback stopped. startPlayer runs a worker
 * that drains the queue while the volatile flag stays true, and stopPlayer clears the flag and
 * empties the queue. addByteData needs the two-view init first, because only that path creates
 * mVideoFrameQueue.
 */
package com.belrilor.player.sdk;

import android.widget.FrameLayout;

import com.belrilor.player.sdk.data.H264Frame;
import com.belrilor.player.ui.DoublePlayView1;
import com.belrilor.player.ui.DoublePlayView2;
import com.belrilor.player.ui.PlaySteamView;
import com.belrilor.player.utils.ImageSplit;
import com.belrilor.player.utils.Logger;
import com.belrilor.player.utils.MediaCodeUtils;
import com.belrilor.player.utils.ThreadPoolUtils;

public class PlayerBackSDK {

    /**
     * Passed as the queue's buffer size in the two-view init.
     */
    private static final int LIVE_VIDEO_FRAME_BUF_SIZE = 720;//最大缓存帧数
    /**
     * Volatile because the worker loop reads it on another thread; clearing it ends the loop after
     * its current pass.
     */
    private static volatile boolean startPlayer = false;
    private static VideoFrameQueue mVideoFrameQueue;

    public static void init(FrameLayout parent) {
        Logger.d("init---单目");
        PlaySteamView playView = new PlaySteamView(parent.getContext());
        parent.addView(playView);
        // The single-view path gives the view's SurfaceHolder surface to the decoder as output at
        // 640x480 and builds no frame queue.
        MediaCodeUtils.INSTANCE.configMediaCodec(MediaCodeUtils.INSTANCE.getENCODE_TYPE_264(),playView.mSurfaceHolder.getSurface(),640,480);
    }


    public static void init(FrameLayout parent1, FrameLayout parent2) {
        Logger.d("init---双目");
        // Configured without a surface and before the views exist, at 1280x720.
        MediaCodeUtils.INSTANCE.configMediaCodec2(MediaCodeUtils.INSTANCE.getENCODE_TYPE_264(),1280,720);
        DoublePlayView1 doublePlayView1 = new DoublePlayView1(parent1.getContext(),parent1);
        DoublePlayView2 doublePlayView2 = new DoublePlayView2(parent2.getContext(),parent2);

        parent1.addView(doublePlayView1);
        parent2.addView(doublePlayView2);
        mVideoFrameQueue = new VideoFrameQueue(LIVE_VIDEO_FRAME_BUF_SIZE,doublePlayView1,doublePlayView2);
        // Leaves the player stopped with an empty queue, so the caller must call startPlayer
        // before any frames are drained.
        stopPlayer();
    }

    public static void addByteData(H264Frame h264Frame) {
        // Only logs while stopped; the frame is queued either way.
        if (!startPlayer) {
            Logger.d("addByteData---开始解码" + h264Frame.frameId);

        }

        // Width, height, quality and priority are fixed at 1280, 720, 100 and -1 whatever the
        // frame holds, and the frame's rate field is not passed.
        mVideoFrameQueue.add(h264Frame.data, h264Frame.data.length, h264Frame.frameModel, h264Frame.frameTimeStamp, h264Frame.frameId,1280,720,100,-1);
    }

    public static void isChangePlace(boolean isChangePlace) {
        ImageSplit.isChangePlace(isChangePlace);
    }

    private static Runnable runnableVideo = new Runnable() {
        @Override
        public void run() {
            // Polls without sleeping: on an empty queue the loop goes straight back to the size
            // check. Exceptions from take are printed and the loop continues.
            while (startPlayer) {
                try {
                    if (mVideoFrameQueue != null && mVideoFrameQueue.size() > 0) {
                        mVideoFrameQueue.take();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static void startPlayer() {
        // The flag must be set before the task is submitted, or the loop would read false and
        // return at once.
        startPlayer = true;
        Logger.d("startPlayer()");
        ThreadPoolUtils.execute(runnableVideo);
    }

    public static void stopPlayer() {
        // Clearing the flag first lets a running loop exit; the queue is then emptied and the
        // runnable handed to ThreadPoolUtils.removeRunnable.
        startPlayer = false;
        if (mVideoFrameQueue != null) {
            mVideoFrameQueue.clear();
        }
        if(runnableVideo!=null){
            ThreadPoolUtils.removeRunnable(runnableVideo);
        }
    }

}
