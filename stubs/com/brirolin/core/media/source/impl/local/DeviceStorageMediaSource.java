// Stand-in for the vendor SDK's SD-card playback source (com.brirolin.core.media.source.impl.local): producing
// connects the device's facade; it is ready while the device is connected and a card recording covers the time it
// was sought to; it keeps speed and pause state and delivers no frames.
package com.brirolin.core.media.source.impl.local;

import androidx.core.util.Consumer;

import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.media.source.MediaSource;
import com.brirolin.core.media.source.impl.Speed;

public class DeviceStorageMediaSource extends MediaSource {
    public enum ProductionMode { SINGLE, CONTINUOUS }

    private final DeviceFacade deviceFacade;
    private ProductionMode productionMode = ProductionMode.CONTINUOUS;
    private Speed speed = Speed.x1;
    private long position;
    private int channel;
    private boolean paused;
    private Consumer<Long> onReceiveNextPart;

    public DeviceStorageMediaSource(DeviceFacade deviceFacade) {
        super(deviceFacade.getDeviceId());
        this.deviceFacade = deviceFacade;
        deviceFacade.observeConnectStatus(status -> stateChanged());
    }

    /** A card source connects its device when it starts producing. */
    @Override
    protected void onStartProducing() {
        if (!deviceFacade.connected()) deviceFacade.connect();
    }

    @Override
    public boolean isReady() {
        if (!deviceFacade.connected()) return false;
        for (DeviceStoragePlayback.Index i : DeviceStoragePlayback.recordings(deviceId)) {
            if (i.getEnd() >= position && i.getStart() <= position + 10_000L) return true;
        }
        return false;
    }

    @Override
    public long currentPosition() {
        return position;
    }

    public void setProductionMode(ProductionMode mode) {
        productionMode = mode;
    }

    public void setSpeed(Speed speed) {
        this.speed = speed;
    }

    public Speed currentSpeed() {
        return speed;
    }

    public void seek(long time) {
        position = time;
        stateChanged();
        if (onReceiveNextPart != null && isReady()) onReceiveNextPart.accept(time);
    }

    public void seekNewChannel(long time, int channel) {
        this.channel = channel;
        seek(time);
    }

    public void setOnReceiveNextPart(Consumer<Long> observer) {
        onReceiveNextPart = observer;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void cleanup() {
        enableProduce(false);
        onReceiveNextPart = null;
    }
}
