// Stand-in for the vendor SDK's frame wrapper (com.brirolin.core.media.source.MediaFrame): one A/V frame as a
// source hands it to its observers.
package com.brirolin.core.media.source;

import com.tg.data.http.entity.AVFrames;

public class MediaFrame {
    private final AVFrames data;

    public MediaFrame(AVFrames data) {
        this.data = data;
    }

    public AVFrames getData() {
        return data;
    }
}
