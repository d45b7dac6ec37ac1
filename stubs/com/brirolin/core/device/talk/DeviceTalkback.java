// Stand-in for the vendor SDK's talkback to a device (com.brirolin.core.device.talk.DeviceTalkback): start() opens
// talk while the device's facade is connected and keeps the sample rate and audio mode the app sets; no microphone
// audio is captured or sent. Status observers hear each start and stop.
package com.brirolin.core.device.talk;

import androidx.core.util.Consumer;

import com.brirolin.core.data.structure.Ret;
import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.media.render.AudioMode;

public class DeviceTalkback {
    private final DeviceFacade deviceFacade;
    private volatile boolean started;
    private int sampleRate = 8000;
    private AudioMode mode = AudioMode.MODE_NORMAL;
    private Consumer<Ret> statusObserver;

    public DeviceTalkback(DeviceFacade deviceFacade) {
        this.deviceFacade = deviceFacade;
    }

    public boolean start() {
        if (!deviceFacade.connected()) {
            report(Ret.Companion.error(-1, "device not connected"));
            return false;
        }
        started = true;
        report(Ret.Companion.success());
        return true;
    }

    public void stop() {
        if (!started) return;
        started = false;
        report(Ret.Companion.success());
    }

    public boolean getStarted() {
        return started;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setMode(AudioMode mode) {
        this.mode = mode;
    }

    public void observeStatus(Consumer<Ret> observer) {
        statusObserver = observer;
    }

    private void report(Ret ret) {
        if (statusObserver != null) statusObserver.accept(ret);
    }
}
