// Stand-in for the vendor SDK's talkback microphone recorder (com.tg.data.media.AudioRecorder): only its switch that
// forces the phone's echo-cancelling audio mode, which the console and the talk screens read.
package com.tg.data.media;

public class AudioRecorder {
    public static boolean FORCE_MODE_IN_COMMUNICATION = false;
}
