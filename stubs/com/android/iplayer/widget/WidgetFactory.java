/*
 * Adds a centered loading spinner once; its tag makes later calls skip.
 */
package com.android.iplayer.widget;

import android.widget.ProgressBar;

import com.android.iplayer.controller.VideoController;

/** Stand-in for iPlayer's WidgetFactory (not served): adds the default control widget (a loading bar). */
public class WidgetFactory {
    public static void bindDefaultControls(VideoController controller) {
        if (controller == null || controller.findViewWithTag("loading") != null) return;
        ProgressBar loading = new ProgressBar(controller.getContext());
        loading.setTag("loading");
        controller.addView(loading, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }
}
