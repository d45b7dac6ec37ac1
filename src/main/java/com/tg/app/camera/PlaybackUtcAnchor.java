/*
 * Immutable pairing of a playback UTC time in milliseconds with its quality level.
 */
package com.tg.app.camera;

public final class PlaybackUtcAnchor {

    public final long timestampMs;
    public final int quality;

    public PlaybackUtcAnchor(long timestampMs, int quality) {
        this.timestampMs = timestampMs;
        this.quality = quality;
    }
}
