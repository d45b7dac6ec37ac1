// Stand-in for the vendor SDK's two-way video chat captor (com.brirolin.core.media.captor.MediaCaptor): it holds the
// talkback to the device (audioCaptor) and tells the app whether talk started; no camera or microphone is captured.
package com.brirolin.core.media.captor;

import android.content.Context;

import androidx.core.util.Consumer;

import com.brirolin.ai.iot.core.media.capture.video.CodecType;
import com.brirolin.core.data.structure.Ret;
import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.device.talk.DeviceTalkback;

public class MediaCaptor {
    private final DeviceTalkback audioCaptor;
    private final CodecType codecType;
    private Consumer<Ret> onTalkbackState;

    public MediaCaptor(DeviceFacade deviceFacade, Context context, CodecType codecType) {
        this.codecType = codecType;
        this.audioCaptor = new DeviceTalkback(deviceFacade);
        audioCaptor.observeStatus(ret -> {
            if (onTalkbackState != null) onTalkbackState.accept(ret);
        });
    }

    public DeviceTalkback getAudioCaptor() {
        return audioCaptor;
    }

    public void setOnTalkbackState(Consumer<Ret> observer) {
        onTalkbackState = observer;
    }

    /** Whether the talkback is open (the microphone would be captured). */
    public boolean getAudioCapturing() {
        return audioCaptor.getStarted();
    }

    public void stopCaptureAudio() {
        audioCaptor.stop();
    }
}
