// Stand-in for the Tianmu ad SDK (com.tianmu): floating (suspend) ad; loadAd answers "no ad" through onAdFailed on the main thread unless released; no ad server is reached.
package com.tianmu.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.SuspendAdListener;

public class SuspendAd {
    private final ViewGroup container;
    private SuspendAdListener listener;
    private int style;
    private boolean hideBackground;
    private boolean paused;
    private boolean released;

    public SuspendAd(Context context, ViewGroup container) {
        this.container = container;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setListener(SuspendAdListener listener) {
        this.listener = listener;
    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    public void setHideBackground(boolean hide) {
        this.hideBackground = hide;
    }

    public void loadAd(String posId) {
        TianmuError error = new TianmuError(TianmuError.NO_AD, "no ad for position " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released && listener != null) listener.onAdFailed(error);
        });
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        released = true;
        listener = null;
    }
}
