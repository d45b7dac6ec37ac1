/*
 * Pinch-zooms a FrameLayout about its pivot with a running scale factor kept between 1 and 5.
 */
package com.galvovia.jscam.app.view;

import android.util.Log;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private float scaleFactor = 1.0f;

    private FrameLayout view;

    public ScaleListener() {
    }

    public ScaleListener(FrameLayout view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Log.d("onScale", "addTouchPlayer: onScale--touch ");
        scaleFactor *= detector.getScaleFactor();
        // 4.0 times a step of 1.5 gives 6.0, stored as 5.0; 1.0 times 0.8 gives 0.8, stored as
        // 1.0, so the view never shrinks below its own size.
        scaleFactor = Math.max(1f, Math.min(scaleFactor, 5.0f));
        if (view != null) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
        // Returning true marks this step as consumed, so the next getScaleFactor is measured from
        // this event.
        return true;
    }
}
