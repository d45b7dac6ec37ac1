package com.android.iplayer.listener;

import com.android.iplayer.base.AbstractMediaPlayer;

/** Stand-in for iPlayer's player listener (not served): lets the screen choose the decoder. */
public interface OnPlayerEventListener {
    /** The decoder to use; null keeps the default one. */
    default AbstractMediaPlayer createMediaPlayer() {
        return null;
    }

    default void onPlayerState(int state, String message) {
    }
}
