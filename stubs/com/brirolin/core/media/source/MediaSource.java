// Stand-in for the vendor SDK's common media source (the base of its live, card and cloud sources in
// com.brirolin.core.media.source): keeps the observers and the produce switches the app sets. The stand-in sources
// deliver no frames; a source is "ready" when its device (or cloud data) would answer, and a render attached to it
// reports its first frame then (see DeviceMediaRender).
package com.brirolin.core.media.source;

import androidx.core.util.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSource {
    protected final String deviceId;
    private final CopyOnWriteArrayList<Consumer<MediaFrame>> videoObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Consumer<MediaFrame>> audioObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Runnable> stateListeners = new CopyOnWriteArrayList<>();
    private Consumer<Long> firstFrameReceived;
    private Consumer<Float> onFrameRate;
    private boolean producing;
    private boolean videoProduce = true;
    private boolean audioProduce = true;
    private boolean firstReceived;

    protected MediaSource(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Names this source instance in log lines. */
    public String getInstanceIdentity() {
        return "[" + getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this)) + "]";
    }

    /** Called when producing starts (a device source connects its device here). */
    protected void onStartProducing() {
    }

    /** Whether the device or cloud behind this source would stream now. */
    public abstract boolean isReady();

    /** The media time the source would start at (0 for live). */
    public long currentPosition() {
        return 0L;
    }

    public void observeVideoFrame(Consumer<MediaFrame> observer) {
        if (observer != null && !videoObservers.contains(observer)) videoObservers.add(observer);
    }

    public void unObserveVideoFrame(Consumer<MediaFrame> observer) {
        videoObservers.remove(observer);
    }

    public void observeAudioFrame(Consumer<MediaFrame> observer) {
        if (observer != null && !audioObservers.contains(observer)) audioObservers.add(observer);
    }

    public void unObserveAudioFrame(Consumer<MediaFrame> observer) {
        audioObservers.remove(observer);
    }

    public void observeFirstFrameReceived(Consumer<Long> observer) {
        firstFrameReceived = observer;
    }

    public void setOnFrameRate(Consumer<Float> observer) {
        onFrameRate = observer;
    }

    public void enableProduce(boolean enable) {
        producing = enable;
        if (enable) onStartProducing();
        if (!enable) firstReceived = false;
        stateChanged();
    }

    public boolean isProducing() {
        return producing;
    }

    /** Starts or stops producing, as enableProduce, with the video switched on or off. */
    public void enableVideoProduce(boolean enable) {
        videoProduce = enable;
        enableProduce(enable);
    }

    public void enableAudioProduce(boolean enable) {
        audioProduce = enable;
    }

    public boolean isAudioProduceEnabled() {
        return audioProduce;
    }

    /** A render (or the app) is told when producing or readiness changed. */
    public void addStateListener(Runnable listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    protected void stateChanged() {
        if (producing && isReady() && !firstReceived) {
            firstReceived = true;
            if (firstFrameReceived != null) firstFrameReceived.accept(currentPosition());
        }
        for (Runnable r : stateListeners) r.run();
    }
}
