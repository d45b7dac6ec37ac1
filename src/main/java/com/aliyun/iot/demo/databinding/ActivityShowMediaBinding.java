/*
 * Binds the media-display screen layout to typed view references. inflate builds the
 * activity_show_media tree and hands its root to bind. bind looks up an action bar and a
 * RecyclerView by ID, then builds the binding through the private constructor. If either view is
 * missing, bind throws a NullPointerException naming it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * 显示媒体文件的界面
 */
public final class ActivityShowMediaBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot as ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView abvShowMedia;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind once both views were found.
     */
    private ActivityShowMediaBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView abvShowMedia,
                                     @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.abvShowMedia = abvShowMedia;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params for the root; attaching is left to addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_show_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShowMediaBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its ID.
        int id;
        // id is set before each search: if abv_show_media resolves but recycler_view does not, the
        // break leaves id at recycler_view, and the message names it.
        missingId:
        {
            id = R.id.abv_show_media;
            ActionBarView abvShowMedia = ViewBindings.findChildViewById(rootView, id);
            if (abvShowMedia == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityShowMediaBinding((LinearLayout) rootView, abvShowMedia, recyclerView);
        }
        // Full resource name of the missing ID, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
