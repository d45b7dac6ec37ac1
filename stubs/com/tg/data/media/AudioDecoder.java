// Stand-in for the vendor SDK's audio decoder (com.tg.data.media.AudioDecoder): only its switch for syncing audio to
// the debugging assistant, which the console toggles.
package com.tg.data.media;

public class AudioDecoder {
    public static boolean ENABLE_MEDIA_SYNC_BY_ASSISTANT = false;
}
