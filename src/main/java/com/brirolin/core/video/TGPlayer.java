/*
 * Wraps a native video decoder loaded from the TGVideoCore library, keeping its pointer in a
 * NativePlayerHandle filled by the constructor's init call. Every public operation takes
 * nativeLock, reads the pointer, and does nothing (or returns 0) when it is zero, so calls made
 * after release or after a zero init result are skipped. Because release detaches the pointer
 * under the same lock, it cannot free the native player while another thread is inside sendPacket,
 * setSurface or a size query.
 */
package com.brirolin.core.video;

import android.util.Log;
import android.view.Surface;

public class TGPlayer {

    private static final String TAG = "TGPlayer";
    public static final int MEDIA_CODEC_VIDEO_HEVC = 80;
    private final Object nativeLock = new Object();
    private final NativePlayerHandle handle = new NativePlayerHandle(0L);

    static {
        // Runs once when the class is first used, before any native method below can be bound.
        System.loadLibrary("TGVideoCore");
    }

    public static void setLogListener(CoreNativeLogListener listener) {
        setNativeLogListener(listener);
    }

    public TGPlayer(int videoType, int isMediaCodec) {
        // HEVC maps to native media type 13, everything else to 1
        int type = 1;
        if (videoType == MEDIA_CODEC_VIDEO_HEVC) {
            type = 13;
        }
        Log.d(TAG, " [init] mediaType = " + type + " isMediaCodec = " + isMediaCodec);
        // A zero return from init leaves the handle at zero, so every later call is skipped.
        this.handle.set(init(type, isMediaCodec));
    }

    private native long init(int type, int isMediaCodec);

    public void decoder(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (nativeLock) {
            long current = handle.current();
            if (current == 0L) {
                return;
            }
            // Packets sent through this overload carry timestamp 0 and pts 0.
            sendPacket(current, data, data.length, 0L, 0);
        }
    }

    public void decoder(byte[] data, long timestamp, int pts) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (nativeLock) {
            long current = handle.current();
            if (current == 0L) {
                return;
            }
            sendPacket(current, data, data.length, timestamp, pts);
        }
    }

    private native void sendPacket(long handle, byte[] data, int length, long timestamp, int pts);

    public void release() {
        synchronized (nativeLock) {
            // Detaching zeroes the stored pointer first, so a second release finds 0 and returns
            // without freeing twice.
            long current = handle.detachForRelease();
            if (current == 0L) {
                return;
            }
            release(current);
        }
    }

    private native void release(long handle);

    public void setSurface(Surface surface) {
        synchronized (nativeLock) {
            long current = handle.current();
            if (current == 0L) {
                return;
            }
            setSurface(current, surface);
        }
    }

    private native void setSurface(long handle, Surface surface);

    public int getVideoWidth() {
        synchronized (nativeLock) {
            long current = handle.current();
            if (current == 0L) {
                return 0;
            }
            return getWidth(current);
        }
    }

    public int getVideoHeight() {
        synchronized (nativeLock) {
            long current = handle.current();
            if (current == 0L) {
                return 0;
            }
            return getHeight(current);
        }
    }

    private native int getWidth(long handle);

    private native int getHeight(long handle);

    private static native void setNativeLogListener(CoreNativeLogListener listener);
}
