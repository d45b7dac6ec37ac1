// Stand-in for the vendor SDK's audio/video sync clock (com.tg.data.media.AvSyncController) that several renders
// share. No frames are rendered by the stand-in renders, so it only holds the shared clock they would follow.
package com.tg.data.media;

public class AvSyncController {
    private volatile long clock;

    public void update(long timestamp) { clock = timestamp; }
}
