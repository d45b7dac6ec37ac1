/*
 * Gives the start screen layout a typed holder whose one view field is the root LinearLayout
 * itself. inflate inflates the layout and defers to bind, which checks for null and casts without
 * any child lookup.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aliyun.iot.demo.R;

public final class StartActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    private StartActivityBinding(@NonNull LinearLayout rootView,
                                 @NonNull LinearLayout llContainer) {
        this.rootView = rootView;
        this.llContainer = llContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.start_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartActivityBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would produce a holder
        // with null fields instead of failing here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root view, so llContainer and getRoot return the same object. A
        // root of another class throws ClassCastException.
        LinearLayout llContainer = (LinearLayout) rootView;

        return new StartActivityBinding((LinearLayout) rootView, llContainer);
    }
}
