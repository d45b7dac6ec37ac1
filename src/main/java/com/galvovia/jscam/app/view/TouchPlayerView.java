/*
 * A FrameLayout that listens to its own touches for pinch and drag. Every touch event goes to a
 * scale detector and a gesture detector, and both use this view as their listener. A pinch
 * multiplies a zoom factor clamped to the range 0.8 to 10, and a drag records the current finger
 * point. Either one invalidates the view, and onDraw then scales the canvas by that factor,
 * pivoting on the recorded point.
 */
package com.galvovia.jscam.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchPlayerView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private float mScaleFactor = 1.f;
    /**
     * Held in this view's own coordinates, from getX and getY; it stays at 0,0 until the first
     * drag.
     */
    private Vector2D mLastTouchPoint = new Vector2D();

    public TouchPlayerView(@NonNull Context context) {
        super(context);
        // Every constructor builds both detectors. A constructor added later must do the same, or
        // onTouchEvent would call a null detector.
        mScaleDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);
    }

    public TouchPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);
    }

    public TouchPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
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
        mLastTouchPoint.setX(e2.getX());
        mLastTouchPoint.setY(e2.getY());
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mScaleFactor *= detector.getScaleFactor();
        // 8 times a step of 1.5 gives 12, stored as 10; 1 times 0.5 gives 0.5, stored as 0.8.
        mScaleFactor = Math.max(0.8f, Math.min(mScaleFactor, 10.0f));
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false here would make the detector ignore the rest of this pinch, so onScale
        // would never fire.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * A non-static inner class, so each instance holds a reference to its TouchPlayerView; its
     * fields are public and mutable.
     */
    class Vector2D {
        public float x, y;

        public Vector2D() {

        }

        public Vector2D(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.scale(mScaleFactor, mScaleFactor, mLastTouchPoint.x, mLastTouchPoint.y);
    }
}
