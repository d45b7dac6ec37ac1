/*
 * Binds the device-volume screen: an action bar, a ConstraintLayout holding the volume controls, a
 * SeekBar and two TextViews. inflate creates the tree from R.layout.activity_tuya_device_volume
 * and hands it to bind. bind resolves the five ids in order and either returns a complete binding
 * or throws a NullPointerException naming the first absent id.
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

public final class ActivityTuyaDeviceVolumeBinding implements ViewBinding {
    /**
     * The root that all five lookups searched. bind casts it to LinearLayout, so another root type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ActionBarView actionBar;
    
    @NonNull
    public final ConstraintLayout clDeviceVolume;
    
    @NonNull
    public final SeekBar seekbarDeviceVolume;
    
    @NonNull
    public final TextView tvDeviceVolume;
    
    @NonNull
    public final TextView tvDeviceVolumePercentage;
    
    /**
     * Reached only through bind after all five views were found. The parameter order must match
     * that call.
     */
    private ActivityTuyaDeviceVolumeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
            @NonNull ConstraintLayout clDeviceVolume, @NonNull SeekBar seekbarDeviceVolume,
            @NonNull TextView tvDeviceVolume, @NonNull TextView tvDeviceVolumePercentage) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.clDeviceVolume = clDeviceVolume;
        this.seekbarDeviceVolume = seekbarDeviceVolume;
        this.tvDeviceVolume = tvDeviceVolume;
        this.tvDeviceVolumePercentage = tvDeviceVolumePercentage;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityTuyaDeviceVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root is unattached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityTuyaDeviceVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root, not the parent. The parent is
        // used only for layout params until addView attaches the root. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_tuya_device_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityTuyaDeviceVolumeBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the failing id survives the break.
        int id;
        missingId: {
            id = R.id.action_bar;
            // Each null result jumps past every later lookup and the return. Only the first
            // missing id is reported.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            
            id = R.id.cl_device_volume;
            ConstraintLayout clDeviceVolume = ViewBindings.findChildViewById(rootView, id);
            if (clDeviceVolume == null) {
                break missingId;
            }
            
            id = R.id.seekbar_device_volume;
            SeekBar seekbarDeviceVolume = ViewBindings.findChildViewById(rootView, id);
            if (seekbarDeviceVolume == null) {
                break missingId;
            }
            
            id = R.id.tv_device_volume;
            TextView tvDeviceVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceVolume == null) {
                break missingId;
            }
            
            id = R.id.tv_device_volume_percentage;
            TextView tvDeviceVolumePercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceVolumePercentage == null) {
                break missingId;
            }
            
            // Runs only if every lookup found its view, so no field of the binding is null.
            return new ActivityTuyaDeviceVolumeBinding((LinearLayout) rootView, actionBar, clDeviceVolume,
                    seekbarDeviceVolume, tvDeviceVolume, tvDeviceVolumePercentage);
        }
        // The resource name, in the form package:id/seekbar_device_volume, makes the exception say
        // which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
