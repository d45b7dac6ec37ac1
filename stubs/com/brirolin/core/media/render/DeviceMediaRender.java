// Stand-in for the vendor SDK's renderer of a media source (com.brirolin.core.media.render): no picture is decoded
// or drawn. attach() puts a plain black view into the app's container. While playing (from the start, and again
// after play(true) or enableVideoRender(true)), once its source is producing and ready (device connected, recording
// or cloud video present), it reports the first frame rendered, the render start and the source's media time, as
// the screens wait for. screenshot() gives a plain black placeholder picture of the last frame, screenRecord() a
// recorder that writes placeholder files.
package com.brirolin.core.media.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.brirolin.core.media.source.MediaFrame;
import com.brirolin.core.media.source.MediaSource;
import com.tg.data.media.AvSyncController;

public class DeviceMediaRender {
    public interface RenderStatusObserver {
        default void onStart() {}
        default void onComplete() {}
    }

    /** Lets through the frames of one camera of a multi-camera source. */
    public static class MediaFrameFilterByCameraIndex {
        private final int cameraIndex;

        public MediaFrameFilterByCameraIndex(int cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        public int getCameraIndex() {
            return cameraIndex;
        }

        public boolean accept(MediaFrame frame) {
            return frame.getData() != null && frame.getData().getSubType() == cameraIndex;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 360;

    private final Context context;
    private final MediaSource source;
    private final Runnable sourceListener = this::update;
    private final DeviceScreenRecord screenRecord;
    private View surface;
    private ViewGroup container;
    private Consumer<Long> firstFrameRendered;
    private Consumer<Long> onTimestampUpdate;
    private Consumer<Long> onVideoDelayUpdate;
    private RenderStatusObserver renderStatusObserver;
    private MediaFrameFilterByCameraIndex videoFrameFilter;
    private AvSyncController avSyncController;
    private AudioMode audioMode = AudioMode.MODE_NORMAL;
    private boolean playing = true;
    private boolean paused;
    private boolean muted;
    private boolean audioRender = true;
    private boolean videoRender = true;
    private volatile boolean rendered;
    private long lastReceivedFrameTimestamp;

    public DeviceMediaRender(Context context, MediaSource source) {
        this.context = context;
        this.source = source;
        this.screenRecord = new DeviceScreenRecord(context);
        source.addStateListener(sourceListener);
    }

    public void attach(ViewGroup container, ViewGroup.LayoutParams params) {
        detach();
        this.container = container;
        surface = new View(container.getContext());
        surface.setBackgroundColor(Color.BLACK);
        container.addView(surface, params);
    }

    public void detach() {
        if (container != null && surface != null) container.removeView(surface);
        container = null;
        surface = null;
    }

    public void play(boolean play) {
        playing = play;
        if (!play) rendered = false;
        update();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        update();
    }

    public void reset() {
        rendered = false;
        update();
    }

    public void resize() {
        if (surface != null) surface.requestLayout();
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean getMuted() {
        return muted;
    }

    public void enableAudio(boolean enable) {
        audioRender = enable;
    }

    public void enableAudioRender(boolean enable) {
        audioRender = enable;
    }

    /** Starts or stops rendering the video, as play. */
    public void enableVideoRender(boolean enable) {
        videoRender = enable;
        play(enable);
    }

    public void setAudioOutputChannel(AudioMode mode) {
        audioMode = mode;
    }

    public AudioMode getAudioOutputChannel() {
        return audioMode;
    }

    public void setAvSyncController(AvSyncController controller) {
        avSyncController = controller;
    }

    public void setVideoFrameFilter(MediaFrameFilterByCameraIndex filter) {
        videoFrameFilter = filter;
    }

    public void setRenderStatusObserver(RenderStatusObserver observer) {
        renderStatusObserver = observer;
    }

    public void observeFirstFrameRendered(Consumer<Long> observer) {
        firstFrameRendered = observer;
    }

    public void setOnTimestampUpdate(Consumer<Long> observer) {
        onTimestampUpdate = observer;
    }

    public void setOnVideoDelayUpdate(Consumer<Long> observer) {
        onVideoDelayUpdate = observer;
    }

    public void setLastReceivedFrameTimestamp(long timestamp) {
        lastReceivedFrameTimestamp = timestamp;
    }

    public boolean isRendered() {
        return rendered;
    }

    /** A black placeholder of the last picture, or null before anything was rendered. */
    public Bitmap screenshot() {
        if (!rendered) return null;
        int w = surface != null && surface.getWidth() > 0 ? surface.getWidth() : DEFAULT_WIDTH;
        int h = surface != null && surface.getHeight() > 0 ? surface.getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public DeviceScreenRecord screenRecord() {
        return screenRecord;
    }

    private void update() {
        if (!playing || paused || rendered || !source.isProducing() || !source.isReady()) return;
        rendered = true;
        long time = source.currentPosition();
        if (avSyncController != null) avSyncController.update(time);
        MAIN.post(() -> {
            if (!rendered) return;
            if (renderStatusObserver != null) renderStatusObserver.onStart();
            if (firstFrameRendered != null) firstFrameRendered.accept(time);
            if (onTimestampUpdate != null && time > 0) onTimestampUpdate.accept(time);
        });
    }
}
