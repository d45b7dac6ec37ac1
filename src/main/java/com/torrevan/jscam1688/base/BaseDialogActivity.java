/*
 * Base for activities shown as dialogs. It turns off the open and close transition animations and
 * sizes the window to 90% of the display width. The width is applied in a posted task after the
 * base onCreate, and the no-animation call is repeated around each lifecycle step so no transition
 * plays.
 */
package com.torrevan.jscam1688.base;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

@SuppressLint("WrongConstant")
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoAnim();
        // Posted to the main looper so the width is applied after onCreate returns and the window
        // attributes set up by the theme are in place.
        new Handler(Looper.getMainLooper()).post(() -> {

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point point = new Point();
            display.getSize(point);
            // For example, a 1080 px wide display gives a 972 px window; the height is left as the
            // theme sets it.
            lp.width = (int) (0.9F * point.x);
            getWindow().setAttributes(lp);
        });
    }

    @Override
    protected void onDestroy() {
        setNoAnim();
        super.onDestroy();
    }

    private void setNoAnim() {
        // Passing 0 for both animations suppresses the transition, and it has to be called around
        // each transition point to take effect.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        setNoAnim();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        setNoAnim();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        setNoAnim();
        super.onPause();
    }
}
