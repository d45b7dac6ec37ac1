package com.brirolin.module.socket;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every {@link #interval} ms on the main thread, from start() until stop().
 */
public class HeartBeat {

    public interface HeartBeatListener {
        void onHeartBeat();
    }

    public long interval = 30000;
    private final HeartBeatListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            listener.onHeartBeat();
            handler.postDelayed(this, interval);
        }
    };

    public HeartBeat(HeartBeatListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, interval);
    }

    public void stop() {
        handler.removeCallbacks(beat);
    }
}
