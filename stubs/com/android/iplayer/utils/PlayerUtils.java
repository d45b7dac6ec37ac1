/*
 * Detaches a view from its ViewGroup parent, if any.
 */
package com.android.iplayer.utils;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for iPlayer's PlayerUtils (not served): view helpers. */
public class PlayerUtils {
    private static final PlayerUtils INSTANCE = new PlayerUtils();

    public static PlayerUtils getInstance() {
        return INSTANCE;
    }

    public void removeViewFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
