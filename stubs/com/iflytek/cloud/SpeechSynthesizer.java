// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the speech synthesizer. It keeps its parameters and runs each utterance through the listener's
// begin, progress and completion on the main thread; the vendor's cloud engine is not reached, so no audio
// is produced. An utterance needs a voice; one stopped before it ends completes with an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int ERROR_INTERRUPT = 20017;
    private static final int ERROR_NO_VOICE = 10109;
    private static SpeechSynthesizer instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener current;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (instance == null) instance = new SpeechSynthesizer();
        if (listener != null) instance.main.post(() -> listener.onInit(0));
        return instance;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        current = listener;
        String voice = params.get(SpeechConstant.VOICE_NAME);
        int length = text == null ? 0 : text.length();
        main.post(() -> {
            if (current != listener) return;
            if (voice == null || voice.isEmpty() || length == 0) {
                current = null;
                listener.onCompleted(new SpeechError(ERROR_NO_VOICE, "no voice or text to synthesize"));
                return;
            }
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, "");
            listener.onSpeakProgress(100, 0, length);
            current = null;
            listener.onCompleted(null);
        });
        return 0;
    }

    public void stopSpeaking() {
        SynthesizerListener stopped = current;
        current = null;
        if (stopped != null) main.post(() -> stopped.onCompleted(new SpeechError(ERROR_INTERRUPT, "speaking stopped")));
    }

    public boolean destroy() {
        stopSpeaking();
        params.clear();
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) instance = null;
        }
        return true;
    }
}
