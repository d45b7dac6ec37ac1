/*
 * Each createPlayer call returns a new decoder over android.media.MediaPlayer, ignoring the
 * context, and relays prepared, completion and error events only while a callback is set.
 */
package com.android.iplayer.media.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.android.iplayer.base.AbstractMediaPlayer;

/**
 * Stand-in for iPlayer's Exo decoder factory (not served): makes a decoder over Android's own
 * MediaPlayer.
 */
public class ExoPlayerFactory {
    public static ExoPlayerFactory create() {
        return new ExoPlayerFactory();
    }

    public AbstractMediaPlayer createPlayer(Context context) {
        return new SystemPlayer();
    }

    static class SystemPlayer extends AbstractMediaPlayer {
        private final MediaPlayer player = new MediaPlayer();

        SystemPlayer() {
            player.setOnPreparedListener(mp -> { if (callback != null) callback.onPrepared(); });
            player.setOnCompletionListener(mp -> { if (callback != null) callback.onCompletion(); });
            player.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) callback.onError("error " + what + "/" + extra);
                return true;
            });
        }

        @Override public void setDataSource(String url) throws Exception { player.setDataSource(url); }
        @Override public void setSurface(Surface surface) { player.setSurface(surface); }
        @Override public void prepareAsync() { player.prepareAsync(); }
        @Override public void start() { player.start(); }
        @Override public void pause() { player.pause(); }
        @Override public void stop() { player.stop(); }
        @Override public void reset() { player.reset(); }
        @Override public void release() { player.release(); }
        @Override public boolean isPlaying() { return player.isPlaying(); }
    }
}
