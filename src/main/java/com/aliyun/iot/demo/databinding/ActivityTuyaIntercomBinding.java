/*
 * Binds a layout with an action bar and two SettingItemView rows to a typed holder. Both inflate
 * overloads end in bind, which finds the three required children by id and throws, naming the
 * first missing one. The holder's fields are final and filled only by the private constructor.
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

public final class ActivityTuyaIntercomBinding implements ViewBinding {

    /**
     * bind casts the root to LinearLayout, so a different root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemTalkmodeOne;

    @NonNull
    public final SettingItemView itemTalkmodeTwo;

    /**
     * Private, so only bind creates instances, and only after all three lookups succeed.
     */
    private ActivityTuyaIntercomBinding(@NonNull LinearLayout rootView,
                                        @NonNull ActionBarView actionBar,
                                        @NonNull SettingItemView itemTalkmodeOne,
                                        @NonNull SettingItemView itemTalkmodeTwo) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemTalkmodeOne = itemTalkmodeOne;
        this.itemTalkmodeTwo = itemTalkmodeTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaIntercomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaIntercomBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root matching layout params without
        // attaching it yet.
        View root = inflater.inflate(R.layout.activity_tuya_intercom, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaIntercomBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the view that was not found.
        missingId:
        {
            id = R.id.action_bar;
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_talkmode_one;
            // A view with this id that is not a SettingItemView throws ClassCastException at the
            // cast.
            SettingItemView itemTalkmodeOne = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemTalkmodeOne == null) {
                break missingId;
            }

            id = R.id.item_talkmode_two;
            SettingItemView itemTalkmodeTwo = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemTalkmodeTwo == null) {
                break missingId;
            }

            return new ActivityTuyaIntercomBinding((LinearLayout) rootView, actionBar,
                    itemTalkmodeOne, itemTalkmodeTwo);
        }
        // If only item_talkmode_two is missing, the first two lookups pass and the message names a
        // resource ending in id/item_talkmode_two.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
