/*
 * Wraps an inflated settings layout in a typed holder that exposes nine required child views. Both
 * inflate overloads build the view tree and pass it to bind, so a missing view is caught the same
 * way on either route. bind resolves each child by id in a fixed order and either builds the
 * holder or throws. The holder has no state beyond final fields, which are assigned once in the
 * private constructor.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityTuyaDisplaySettingBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the supplied root to LinearLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final ConstraintLayout clBright;

    @NonNull
    public final ConstraintLayout clSharp;

    @NonNull
    public final SeekBar seekbarBright;

    @NonNull
    public final SeekBar seekbarSharp;

    @NonNull
    public final TextView tvBright;

    @NonNull
    public final TextView tvBrightPercentage;

    @NonNull
    public final TextView tvSharp;

    @NonNull
    public final TextView tvSharpPercentage;

    /**
     * Private, so bind is the only way to get an instance, and every field it passes in has
     * already been checked for null.
     */
    private ActivityTuyaDisplaySettingBinding(@NonNull LinearLayout rootView,
                                              @NonNull ActionBarView actionBar,
                                              @NonNull ConstraintLayout clBright,
                                              @NonNull ConstraintLayout clSharp,
                                              @NonNull SeekBar seekbarBright,
                                              @NonNull SeekBar seekbarSharp,
                                              @NonNull TextView tvBright,
                                              @NonNull TextView tvBrightPercentage,
                                              @NonNull TextView tvSharp,
                                              @NonNull TextView tvSharpPercentage) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.clBright = clBright;
        this.clSharp = clSharp;
        this.seekbarBright = seekbarBright;
        this.seekbarSharp = seekbarSharp;
        this.tvBright = tvBright;
        this.tvBrightPercentage = tvBrightPercentage;
        this.tvSharp = tvSharp;
        this.tvSharpPercentage = tvSharpPercentage;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching.
     */
    @NonNull
    public static ActivityTuyaDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent is passed so the inflater can make layout params of the parent's type for the
        // root. attachToRoot stays false so that attaching is decided by the flag below.
        View root = inflater.inflate(R.layout.activity_tuya_display_setting, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view it cannot find. Because lookups
     * run in a fixed order, only the earliest missing view is reported when several are absent.
     */
    @NonNull
    public static ActivityTuyaDisplaySettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labeled block leaves
        // id holding the view that was not found.
        missingId:
        {
            id = R.id.action_bar;
            // A view with this id but of another class fails the cast with ClassCastException, not
            // the missing-view error.
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.cl_bright;
            ConstraintLayout clBright = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clBright == null) {
                break missingId;
            }

            id = R.id.cl_sharp;
            ConstraintLayout clSharp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSharp == null) {
                break missingId;
            }

            id = R.id.seekbar_bright;
            SeekBar seekbarBright = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbarBright == null) {
                break missingId;
            }

            id = R.id.seekbar_sharp;
            SeekBar seekbarSharp = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbarSharp == null) {
                break missingId;
            }

            id = R.id.tv_bright;
            TextView tvBright = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBright == null) {
                break missingId;
            }

            id = R.id.tv_bright_percentage;
            TextView tvBrightPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBrightPercentage == null) {
                break missingId;
            }

            id = R.id.tv_sharp;
            TextView tvSharp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSharp == null) {
                break missingId;
            }

            id = R.id.tv_sharp_percentage;
            TextView tvSharpPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSharpPercentage == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new ActivityTuyaDisplaySettingBinding((LinearLayout) rootView, actionBar,
                    clBright, clSharp, seekbarBright, seekbarSharp, tvBright, tvBrightPercentage,
                    tvSharp, tvSharpPercentage);
        }
        // Turns the numeric id into its full resource name so the message identifies the view. If
        // tv_sharp is absent, for example, the name ends in id/tv_sharp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
