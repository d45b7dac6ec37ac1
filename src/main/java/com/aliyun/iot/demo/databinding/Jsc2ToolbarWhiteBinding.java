/*
 * Binds the jsc2_toolbar_white layout exactly as the black toolbar binding does: the root must be
 * an AppBarLayout with a Toolbar child under id toolbar, and bind either returns both or throws
 * with the missing id's resource name.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.google.android.material.appbar.AppBarLayout;

public final class Jsc2ToolbarWhiteBinding implements ViewBinding {

    /**
     * The AppBarLayout root returned by getRoot(); bind obtains it by casting the view it was
     * given.
     */
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private Jsc2ToolbarWhiteBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static Jsc2ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached tree: no parent supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Jsc2ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root is the inflated view that bind casts; a true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.jsc2_toolbar_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Jsc2ToolbarWhiteBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new Jsc2ToolbarWhiteBinding((AppBarLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
