/*
 * Binds the anti-flicker settings layout: a LinearLayout root with an action bar and three
 * selectable setting items. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the four children in order, throws naming the first missing id, and otherwise
 * passes them to the private constructor.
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
 * Instances exist only through bind, so all four child fields are non-null for the life of the
 * object.
 */
public final class ActivityTuyaAntiFlickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemAntiFlicker50hz;

    @NonNull
    public final SettingItemView itemAntiFlicker60hz;

    @NonNull
    public final SettingItemView itemAntiFlickerClose;

    /**
     * Stores references only; no check is repeated here because bind is the only caller.
     */
    private ActivityTuyaAntiFlickerBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull SettingItemView itemAntiFlicker50hz,
            @NonNull SettingItemView itemAntiFlicker60hz,
            @NonNull SettingItemView itemAntiFlickerClose) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemAntiFlicker50hz = itemAntiFlicker50hz;
        this.itemAntiFlicker60hz = itemAntiFlicker60hz;
        this.itemAntiFlickerClose = itemAntiFlickerClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaAntiFlickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of parent. Attaching is then
        // done below with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tuya_anti_flicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaAntiFlickerBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        // Order matters for error reporting: if the 60hz and close items are both missing, only
        // the 60hz id appears in the exception, since the block exits at its lookup.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_anti_flicker_50hz;
            // An id that matches a view of another type is not treated as missing: the unchecked
            // generic assignment throws ClassCastException here instead.
            SettingItemView itemAntiFlicker50hz = ViewBindings.findChildViewById(rootView, id);
            if (itemAntiFlicker50hz == null) {
                break missingId;
            }

            id = R.id.item_anti_flicker_60hz;
            SettingItemView itemAntiFlicker60hz = ViewBindings.findChildViewById(rootView, id);
            if (itemAntiFlicker60hz == null) {
                break missingId;
            }

            id = R.id.item_anti_flicker_close;
            SettingItemView itemAntiFlickerClose = ViewBindings.findChildViewById(rootView, id);
            if (itemAntiFlickerClose == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null.
            return new ActivityTuyaAntiFlickerBinding((LinearLayout) rootView, actionBar,
                    itemAntiFlicker50hz, itemAntiFlicker60hz, itemAntiFlickerClose);
        }
        // id holds the id that failed; for example, after a miss on the close item it is
        // R.id.item_anti_flicker_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
