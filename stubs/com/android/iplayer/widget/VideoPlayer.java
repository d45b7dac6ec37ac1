/*
 * Shows decoded video on its own TextureView, with an optional controller stacked over it and the
 * height set to width times ratio when ratio is positive. prepareAsync drops any old decoder,
 * takes one from the listener or else from ExoPlayerFactory, binds it to the surface if one
 * exists, and starts it in onPrepared; a surface that appears later is bound by the texture
 * listener. Every state change goes through setState, which reports it to the listener; onPause
 * acts only in STATE_START and onResume only in STATE_PAUSE.
 */
package com.android.iplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.iplayer.base.AbstractMediaPlayer;
import com.android.iplayer.controller.VideoController;
import com.android.iplayer.listener.OnPlayerEventListener;
import com.android.iplayer.media.core.ExoPlayerFactory;

/**
 * Stand-in for iPlayer's VideoPlayer (com.android.iplayer, not served): a frame holding a texture
 * for the picture and the controller on top; plays a URL or file path with the decoder the
 * listener picks, and follows the activity's pause, resume and destroy.
 */
public class VideoPlayer extends FrameLayout implements AbstractMediaPlayer.Callback {
    public static final int STATE_RESET = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETION = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_DESTROY = 6;

    private final TextureView textureView;
    private VideoController controller;
    private OnPlayerEventListener listener;
    private AbstractMediaPlayer player;
    private String dataSource;
    private Surface surface;
    private float ratio;
    private int state = STATE_RESET;
    private boolean landscapeWindowTranslucent;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (player != null) player.setSurface(surface);
            }
            @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) { }
            @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) player.setSurface(null);
                surface = null;
                return true;
            }
            @Override public void onSurfaceTextureUpdated(SurfaceTexture st) { }
        });
    }

    public void setController(VideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            if (controller.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public VideoController getController() { return controller; }

    public void setOnPlayerActionListener(OnPlayerEventListener listener) { this.listener = listener; }

    public void setDataSource(String url) { this.dataSource = url; }

    public String getDataSource() { return dataSource; }

    public int getPlayerState() { return state; }

    /** Height as a share of width (0.5625 for 16:9). */
    public void viewRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setLandscapeWindowTranslucent(boolean translucent) { landscapeWindowTranslucent = translucent; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Opens the data source and starts playing once it is ready. */
    public void prepareAsync() {
        releasePlayer();
        if (dataSource == null || dataSource.isEmpty()) {
            onError("no data source");
            return;
        }
        AbstractMediaPlayer p = listener != null ? listener.createMediaPlayer() : null;
        player = p != null ? p : ExoPlayerFactory.create().createPlayer(getContext());
        player.setCallback(this);
        try {
            player.setDataSource(dataSource);
            if (surface != null) player.setSurface(surface);
            setState(STATE_PREPARE, null);
            player.prepareAsync();
        } catch (Exception e) {
            onError(String.valueOf(e.getMessage()));
        }
    }

    public boolean isPlaying() { return player != null && player.isPlaying(); }

    public void onPause() {
        if (player != null && state == STATE_START) {
            player.pause();
            setState(STATE_PAUSE, null);
        }
    }

    public void onResume() {
        if (player != null && state == STATE_PAUSE) {
            player.start();
            setState(STATE_START, null);
        }
    }

    public void onStop() {
        if (player != null && (state == STATE_START || state == STATE_PAUSE)) player.stop();
        setState(STATE_RESET, null);
    }

    public void onReset() {
        if (player != null) player.reset();
        setState(STATE_RESET, null);
    }

    public void onDestroy() {
        releasePlayer();
        setState(STATE_DESTROY, null);
    }

    /** True when the screen may go back: a landscape player first returns to portrait. */
    public boolean isBackPressed() {
        Context c = getContext();
        if (c instanceof Activity && ((Activity) c).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity) c).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }

    private void releasePlayer() {
        if (player != null) {
            player.setCallback(null);
            player.release();
            player = null;
        }
    }

    private void setState(int state, String message) {
        this.state = state;
        if (listener != null) listener.onPlayerState(state, message);
    }

    @Override public void onPrepared() {
        if (player == null) return;
        player.start();
        setState(STATE_START, null);
    }

    @Override public void onCompletion() { setState(STATE_COMPLETION, null); }

    @Override public void onError(String message) { setState(STATE_ERROR, message); }
}
