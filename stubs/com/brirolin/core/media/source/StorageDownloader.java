// Stand-in for the vendor SDK's base of card and cloud downloaders (com.brirolin.core.media.source.StorageDownloader):
// audio frames passed to renderAudio come back as PCM through onPcmAudioFrameReady (the stand-in does no decoding;
// the frame is handed on as it is); the video size it holds is what the downloaders read.
package com.brirolin.core.media.source;

import com.tg.data.http.entity.AVFrames;

public abstract class StorageDownloader {
    protected int witdh;
    protected int height;

    protected void renderAudio(MediaFrame mediaFrame) {
        if (mediaFrame != null && mediaFrame.getData() != null) onPcmAudioFrameReady(mediaFrame.getData());
    }

    protected void onPcmAudioFrameReady(AVFrames avFrames) {
    }

    public void destroy() {
    }

    public void release() {
        witdh = 0;
        height = 0;
    }
}
