// Stand-in for the vendor SDK's recorder of a render or downloader (com.brirolin.core.media.render): it keeps the
// started state and the frames' count, and finish() writes a plain placeholder file where the app asks for the
// video (no video is encoded), then reports it as the recorder's observers expect.
package com.brirolin.core.media.render;

import android.content.Context;

import androidx.core.util.Consumer;

import com.tg.data.http.entity.AVFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class DeviceScreenRecord {
    public interface RecordStatusObserver {
        default void onStart() {}
        default void onDurationUpdate(long duration) {}
        default void onComplete(boolean success, String path) {}
    }

    public interface RecordingLifecycleObserver {
        default void onStart() {}
        default void onStop() {}
        default void onRecordingStart() {}
        default void onRecordingStop() {}
    }

    private final Context context;
    private RecordStatusObserver statusObserver;
    private RecordingLifecycleObserver lifecycleObserver;
    private volatile boolean started;
    private long startedAt;
    private int codecId;
    private int witdh;
    private int height;
    private int videoFrames;
    private int audioFrames;

    public DeviceScreenRecord(Context context) {
        this.context = context;
    }

    public void setRecordStatusObserver(RecordStatusObserver observer) { statusObserver = observer; }
    public void setRecordingLifecycleObserver(RecordingLifecycleObserver observer) { lifecycleObserver = observer; }
    public void setCodecId(int codecId) { this.codecId = codecId; }
    public int getWitdh() { return witdh; }
    public void setWitdh(int witdh) { this.witdh = witdh; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isStarted() { return started; }

    public boolean start() {
        if (started) return false;
        started = true;
        startedAt = System.currentTimeMillis();
        videoFrames = 0;
        audioFrames = 0;
        if (lifecycleObserver != null) {
            lifecycleObserver.onStart();
            lifecycleObserver.onRecordingStart();
        }
        if (statusObserver != null) statusObserver.onStart();
        return true;
    }

    public void appendVideo(AVFrames frame) {
        if (started && frame != null) videoFrames++;
    }

    public void appendAudio(AVFrames frame) {
        if (started && frame != null) audioFrames++;
    }

    public void finish(Consumer<Boolean> callback) {
        finish(new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath(), callback);
    }

    public void finish(String path, Consumer<Boolean> callback) {
        boolean success = false;
        if (started) {
            long duration = System.currentTimeMillis() - startedAt;
            stop();
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("placeholder recording: " + duration + " ms, " + videoFrames + " video and " + audioFrames
                        + " audio frames\n").getBytes(StandardCharsets.UTF_8));
                success = true;
            } catch (IOException e) {
                success = false;
            }
            if (statusObserver != null) {
                statusObserver.onDurationUpdate(duration);
                statusObserver.onComplete(success, path);
            }
        }
        if (callback != null) callback.accept(success);
    }

    public void stopSilently() {
        if (started) stop();
    }

    private void stop() {
        started = false;
        if (lifecycleObserver != null) {
            lifecycleObserver.onStop();
            lifecycleObserver.onRecordingStop();
        }
    }
}
