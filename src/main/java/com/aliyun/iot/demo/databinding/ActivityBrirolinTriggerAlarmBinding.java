/*
 * Binds the trigger-alarm settings layout: a LinearLayout root holding an action bar, a
 * description item and a switch item. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the three children in order and, on the first miss, throws with that
 * view's resource name; otherwise it builds the binding.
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
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Binding for R.layout.activity_brirolin_trigger_alarm, with the root and three children. All fields
 * are non-null because bind builds the object only after every lookup succeeds.
 */
public final class ActivityBrirolinTriggerAlarmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingDescribeItemView itemIntroduction;

    @NonNull
    public final SettingItemView itemTriggerAlarmSwitch;

    /**
     * Stores the references unchecked; bind has already ensured none is null.
     */
    private ActivityBrirolinTriggerAlarmBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull SettingDescribeItemView itemIntroduction,
            @NonNull SettingItemView itemTriggerAlarmSwitch) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemIntroduction = itemIntroduction;
        this.itemTriggerAlarmSwitch = itemTriggerAlarmSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrirolinTriggerAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrirolinTriggerAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself, while parent still supplies
        // its layout params.
        View root = inflater.inflate(R.layout.activity_brirolin_trigger_alarm, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrirolinTriggerAlarmBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        // If both action_bar and item_switch are missing, only action_bar is reported, because it
        // is checked first and the block is left at the first failure.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_introduction;
            SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (itemIntroduction == null) {
                break missingId;
            }

            id = R.id.item_trigger_alarm_switch;
            SettingItemView itemTriggerAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemTriggerAlarmSwitch == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout. That
            // check happens only after all three lookups have passed.
            return new ActivityBrirolinTriggerAlarmBinding((LinearLayout) rootView, actionBar,
                    itemIntroduction, itemTriggerAlarmSwitch);
        }
        // id holds the id checked last: for example, R.id.item_introduction when the action bar
        // was found but the description item was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
