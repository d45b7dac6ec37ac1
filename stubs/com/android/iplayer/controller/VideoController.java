package com.android.iplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for iPlayer's controller (not served): the layer over the video that holds the control
 * widgets and the touch settings the screens set.
 */
public class VideoController extends FrameLayout {
    private boolean canTouchInPortrait = true;
    private boolean canTouchPosition = true;
    private boolean gestureEnabled = true;
    private boolean doubleTapTogglePlayEnabled = true;
    private boolean showLocker = true;

    public VideoController(Context context) {
        super(context);
    }

    public void setCanTouchInPortrait(boolean enabled) { canTouchInPortrait = enabled; }
    public void setCanTouchPosition(boolean enabled) { canTouchPosition = enabled; }
    public void setGestureEnabled(boolean enabled) { gestureEnabled = enabled; }
    public void setDoubleTapTogglePlayEnabled(boolean enabled) { doubleTapTogglePlayEnabled = enabled; }
    public void showLocker(boolean show) { showLocker = show; }

    public boolean isCanTouchInPortrait() { return canTouchInPortrait; }
    public boolean isGestureEnabled() { return gestureEnabled; }
}
