package com.android.iplayer.base;

import android.view.Surface;

/**
 * Stand-in for iPlayer's decoder abstraction (com.android.iplayer, not served): what VideoPlayer
 * drives. Errors and completion are reported to the player through the Callback.
 */
public abstract class AbstractMediaPlayer {
    public interface Callback {
        void onPrepared();
        void onCompletion();
        void onError(String message);
    }

    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void setDataSource(String url) throws Exception;
    public abstract void setSurface(Surface surface);
    public abstract void prepareAsync();
    public abstract void start();
    public abstract void pause();
    public abstract void stop();
    public abstract void reset();
    public abstract void release();
    public abstract boolean isPlaying();
}
