/*
 * Drags a FrameLayout with the finger: each scroll from a GestureDetector shifts the view's
 * translation by that scroll step, while taps, presses and flings are left unhandled.
 */
package com.galvovia.jscam.app.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GestureListener implements GestureDetector.OnGestureListener {

    /**
     * Set only by the one-argument constructor; onScroll reads it without a null check.
     */
    private FrameLayout view;

    public GestureListener() {
    }

    public GestureListener(FrameLayout view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("GestureListener", "onScroll: e1 = " + e1.getRawX() + ": e2 = " + e2.getRawX() + ",distanceX = " + distanceX + "distanceY=" + distanceY);
        // Offsets from the gesture's first touch to the current one; they only build the logged
        // edges and do not move the view.
        int disX = (int) (e1.getRawX() - e2.getRawX());
        int disY = (int) (e1.getRawY() - e2.getRawY());
        int newLeft = view.getLeft() + disX;
        int newTop = view.getTop() + disY;
        int newRight = view.getRight() + disX;
        int newBottom = view.getBottom() + disY;

        Log.d("GestureListener", "onScroll: newLeft = " + newLeft + ",newTop = " + newTop + "newRight=" + newRight + "newBottom=" + newBottom);
        // distanceX and distanceY are previous minus current position since the last callback, so
        // subtracting them follows the finger: a 10 px drag to the right gives distanceX -10 and
        // raises translationX by 10.
        view.setTranslationX(view.getTranslationX() - distanceX);
        view.setTranslationY(view.getTranslationY() - distanceY);

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
