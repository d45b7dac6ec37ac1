// Stand-in for the vendor SDK's decoder settings (com.tg.data.media.MediaDecoderConfig): one process-wide set of
// switches the live screen and the debugging console read and write.
package com.tg.data.media;

public class MediaDecoderConfig {
    private static final MediaDecoderConfig INSTANCE = new MediaDecoderConfig();
    private boolean useSoftDecoder;
    private boolean useSystemSoftDecoder;
    private int useNoiseSuppression;

    public static MediaDecoderConfig getInstance() { return INSTANCE; }

    public boolean isUseSoftDecoder() { return useSoftDecoder; }
    public void setUseSoftDecoder(boolean value) { useSoftDecoder = value; }
    public boolean isUseSystemSoftDecoder() { return useSystemSoftDecoder; }
    public void setUseSystemSoftDecoder(boolean value) { useSystemSoftDecoder = value; }
    public void setUseNoiseSuppression(int level) { useNoiseSuppression = level; }
}
