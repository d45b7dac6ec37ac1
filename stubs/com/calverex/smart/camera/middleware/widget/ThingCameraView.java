// Stand-in for the renamed vendor camera SDK (the vendor video view (a plain view: no renderer)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;

/** Hosts the video sink a player draws into; the stand-in sink draws nothing. */
public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private View created;
    private OnRenderDirectionCallback directionCallback;

    public ThingCameraView(Context context) { super(context); }

    public ThingCameraView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setViewCallback(AbsVideoViewCallback callback) { this.callback = callback; }

    public void setOnRenderDirectionCallback(OnRenderDirectionCallback callback) { this.directionCallback = callback; }

    public OnRenderDirectionCallback getOnRenderDirectionCallback() { return directionCallback; }

    public void createVideoView(String devId) {
        removeView(created);
        created = new Sink(getContext());
        addView(created, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        created.setOnClickListener(v -> { if (callback != null) callback.videoViewClick(); });
        if (callback != null) callback.onCreated(created);
    }

    /** The video sink for a P2P provider: the stand-in has one kind. */
    public void createVideoView(int sdkProvider) { createVideoView((String) null); }

    public Object createdView() { return created; }

    /** Renderer lifecycle: the stand-in sink has nothing to resume. */
    public void onResume() {}

    /** Fisheye (panorama) rendering settings: kept, nothing is rendered. */
    private int eapilMode, eapilRenderType;

    public void setEapilViewTemple(String devId, int template) {}

    public void setEapilViewMode(int mode) { this.eapilMode = mode; }

    public void setEapilRenderType(int type) { this.eapilRenderType = type; }

    /** Which part of a split picture this view shows (lens type and index). */
    private int type, index;

    public void setType(int type) { this.type = type; }

    public void setIndex(int index) { this.index = index; }

    static final class Sink extends View implements IRegistorIOTCListener {
        Sink(Context context) { super(context); }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {}
    }
}
