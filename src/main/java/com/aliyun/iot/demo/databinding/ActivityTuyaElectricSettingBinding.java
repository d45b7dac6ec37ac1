/*
 * Turns the inflated layout for a screen with an action bar and three SettingItemView rows into a
 * typed holder. Inflation goes through inflate, which always ends in bind. bind looks up each
 * required child by id and builds the holder only when all four are present. A missing child
 * produces a NullPointerException naming its resource, and the holder's final fields never change
 * after construction.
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

public final class ActivityTuyaElectricSettingBinding implements ViewBinding {

    /**
     * bind obtains this by casting the supplied root, so a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemElectricLowPowerLevel;

    @NonNull
    public final SettingItemView itemElectricPercentage;

    @NonNull
    public final SettingItemView itemElectricPowerSource;

    /**
     * Private, so holders come only from bind, which has already rejected any null view.
     */
    private ActivityTuyaElectricSettingBinding(@NonNull LinearLayout rootView,
                                               @NonNull ActionBarView actionBar,
                                               @NonNull SettingItemView itemElectricLowPowerLevel,
                                               @NonNull SettingItemView itemElectricPercentage,
                                               @NonNull SettingItemView itemElectricPowerSource) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemElectricLowPowerLevel = itemElectricLowPowerLevel;
        this.itemElectricPercentage = itemElectricPercentage;
        this.itemElectricPowerSource = itemElectricPowerSource;
    }

    /**
     * Covariant override that lets callers add the root to a window or container as a
     * LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaElectricSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaElectricSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent lets the inflater build layout params of the right type for the root, while
        // false keeps the root unattached until the check below.
        View root = inflater.inflate(R.layout.activity_tuya_electric_setting, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order action bar, low power level, percentage, power source. The
     * exception names the first of these that is missing.
     */
    @NonNull
    public static ActivityTuyaElectricSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it identifies the failed view for
        // the message below.
        missingId:
        {
            id = R.id.action_bar;
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_electric_low_power_level;
            // A view with this id that is not a SettingItemView makes the cast throw
            // ClassCastException.
            SettingItemView itemElectricLowPowerLevel =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemElectricLowPowerLevel == null) {
                break missingId;
            }

            id = R.id.item_electric_percentage;
            SettingItemView itemElectricPercentage =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemElectricPercentage == null) {
                break missingId;
            }

            id = R.id.item_electric_power_source;
            SettingItemView itemElectricPowerSource =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemElectricPowerSource == null) {
                break missingId;
            }

            return new ActivityTuyaElectricSettingBinding((LinearLayout) rootView, actionBar,
                    itemElectricLowPowerLevel, itemElectricPercentage, itemElectricPowerSource);
        }
        // For example, if only item_electric_percentage is absent, the action bar and low power
        // level lookups pass and the message ends in id/item_electric_percentage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
