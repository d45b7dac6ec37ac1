/*
 * Binds the splash layout's view tree to typed fields: inflate builds the tree from the layout
 * resource and passes it to bind, which looks up the one required child by ID and throws if it is
 * absent. getRoot and llContainer return the same RelativeLayout.
 */
package com.belrilor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrilor.ad.R;

public final class ActivityAmpsSplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flAds;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout llContainer;

    private ActivityAmpsSplashBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAds,
                                      @NonNull RelativeLayout llContainer) {
        this.rootView = rootView;
        this.flAds = flAds;
        this.llContainer = llContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAmpsSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAmpsSplashBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so root is the layout's own root rather
        // than the parent; attachment happens by hand on the next line, which throws if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_amps_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAmpsSplashBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just tried, so the
        // exception below names exactly the missing view.
        missingId: {
            id = R.id.fl_ads;
            FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
            if (flAds == null) {
                break missingId;
            }

            // No lookup is needed here because llContainer is the root itself.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            return new ActivityAmpsSplashBinding((RelativeLayout) rootView, flAds, llContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
