/*
 * Binds the basic-settings layout: a LinearLayout root with an action bar and seven setting items.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up the eight
 * children in a fixed order and either builds the binding or throws with the resource name of the
 * first id it cannot find. Adding a view to this binding means adding a field, a constructor
 * parameter and a lookup step in the same order.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * The private constructor plus the checks in bind keep all eight child fields non-null; a layout
 * that lacks any of them cannot produce an instance.
 */
public final class ActivityTuyaBasicSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemAntiFlicker;

    @NonNull
    public final SettingItemView itemCalibration;

    @NonNull
    public final SettingItemView itemFlipAngle;

    @NonNull
    public final SettingItemView itemImageFlip;

    @NonNull
    public final SettingItemView itemIntercom;

    @NonNull
    public final SettingItemView itemStatusIndicator;

    @NonNull
    public final SettingItemView itemTimeWatermark;

    /**
     * Argument order must match the call in bind exactly. Because all seven items share one type,
     * swapped arguments would compile and silently bind the wrong views.
     */
    private ActivityTuyaBasicSettingBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull SettingItemView itemAntiFlicker,
            @NonNull SettingItemView itemCalibration, @NonNull SettingItemView itemFlipAngle,
            @NonNull SettingItemView itemImageFlip, @NonNull SettingItemView itemIntercom,
            @NonNull SettingItemView itemStatusIndicator,
            @NonNull SettingItemView itemTimeWatermark) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemAntiFlicker = itemAntiFlicker;
        this.itemCalibration = itemCalibration;
        this.itemFlipAngle = itemFlipAngle;
        this.itemImageFlip = itemImageFlip;
        this.itemIntercom = itemIntercom;
        this.itemStatusIndicator = itemStatusIndicator;
        this.itemTimeWatermark = itemTimeWatermark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaBasicSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root carries no parent-supplied
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaBasicSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the layout root rather than parent, which
        // bind needs to cast.
        View root = inflater.inflate(R.layout.activity_tuya_basic_setting, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaBasicSettingBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        // The first null lookup leaves the block. If, say, item_calibration and item_intercom are
        // both missing, only item_calibration is reported.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_anti_flicker;
            SettingItemView itemAntiFlicker = ViewBindings.findChildViewById(rootView, id);
            if (itemAntiFlicker == null) {
                break missingId;
            }

            id = R.id.item_calibration;
            SettingItemView itemCalibration = ViewBindings.findChildViewById(rootView, id);
            if (itemCalibration == null) {
                break missingId;
            }

            id = R.id.item_flip_angle;
            SettingItemView itemFlipAngle = ViewBindings.findChildViewById(rootView, id);
            if (itemFlipAngle == null) {
                break missingId;
            }

            id = R.id.item_image_flip;
            SettingItemView itemImageFlip = ViewBindings.findChildViewById(rootView, id);
            if (itemImageFlip == null) {
                break missingId;
            }

            id = R.id.item_intercom;
            SettingItemView itemIntercom = ViewBindings.findChildViewById(rootView, id);
            if (itemIntercom == null) {
                break missingId;
            }

            id = R.id.item_status_indicator;
            SettingItemView itemStatusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusIndicator == null) {
                break missingId;
            }

            id = R.id.item_time_watermark;
            SettingItemView itemTimeWatermark = ViewBindings.findChildViewById(rootView, id);
            if (itemTimeWatermark == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityTuyaBasicSettingBinding((LinearLayout) rootView, actionBar,
                    itemAntiFlicker, itemCalibration, itemFlipAngle, itemImageFlip, itemIntercom,
                    itemStatusIndicator, itemTimeWatermark);
        }
        // id is the id checked last before the break; for example, R.id.item_time_watermark when
        // only that final item is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
