package com.tg.app.camera;

import java.util.HashMap;

/**
 * Both maps are keyed by subType. pendingUtc waits for a sync-time frame, and activeUtc holds the
 * anchor stamped on frames.
 */
public final class PlaybackUtcTracker {

    public final HashMap pendingUtc = new HashMap();
    public final HashMap activeUtc = new HashMap();

    // timestamp is in seconds; values whose millisecond form would overflow a long are ignored.
    public final void recordUtc(int subType, long timestamp, int quality) {
        if (timestamp <= 0 || timestamp > 9223372036854775L) return;
        // Any other quality is ignored. Example: 1700000000 s is stored as 1700000000000 ms.
        if (quality != 1
                && quality != 2) return;

        PlaybackUtcAnchor pending = (PlaybackUtcAnchor) pendingUtc.get(subType);
        // A pending quality-2 anchor is not replaced by a quality-1 one.
        if (pending != null && pending.quality == 2 && quality == 1) {
            return;
        }
        pendingUtc.put(subType,
                new PlaybackUtcAnchor(timestamp * 1000, quality));
    }
}
