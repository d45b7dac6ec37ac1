/*
 * Binds a layout with an action bar and three SettingItemView rows to a typed holder. The inflate
 * overloads inflate the layout and pass the root to bind, which finds each required child by id.
 * It returns the holder once all four are found and otherwise throws, naming the missing id. The
 * fields are final and assigned only in the private constructor.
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

public final class ActivityTuyaFlipAngleBinding implements ViewBinding {

    /**
     * Set from the root given to bind, which is cast to LinearLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemFlipAngle180;

    @NonNull
    public final SettingItemView itemFlipAngle270;

    @NonNull
    public final SettingItemView itemFlipAngle90;

    /**
     * Reached only from bind after every view was found.
     */
    private ActivityTuyaFlipAngleBinding(@NonNull LinearLayout rootView,
                                         @NonNull ActionBarView actionBar,
                                         @NonNull SettingItemView itemFlipAngle180,
                                         @NonNull SettingItemView itemFlipAngle270,
                                         @NonNull SettingItemView itemFlipAngle90) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemFlipAngle180 = itemFlipAngle180;
        this.itemFlipAngle270 = itemFlipAngle270;
        this.itemFlipAngle90 = itemFlipAngle90;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaFlipAngleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because it is used for addView without
     * a check.
     */
    @NonNull
    public static ActivityTuyaFlipAngleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false so attaching is controlled by the flag. The parent still lets the
        // root's layout params match its container.
        View root = inflater.inflate(R.layout.activity_tuya_flip_angle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaFlipAngleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run 180, then 270, then 90, so if both item_flip_angle_270 and
        // item_flip_angle_90 are missing, the loop breaks at 270 and only that id is reported.
        missingId:
        {
            id = R.id.action_bar;
            // Each lookup casts its result, so a view of the wrong class throws ClassCastException
            // instead of reaching the missing-view path.
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_flip_angle_180;
            SettingItemView itemFlipAngle180 = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemFlipAngle180 == null) {
                break missingId;
            }

            id = R.id.item_flip_angle_270;
            SettingItemView itemFlipAngle270 = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemFlipAngle270 == null) {
                break missingId;
            }

            id = R.id.item_flip_angle_90;
            SettingItemView itemFlipAngle90 = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemFlipAngle90 == null) {
                break missingId;
            }

            return new ActivityTuyaFlipAngleBinding((LinearLayout) rootView, actionBar,
                    itemFlipAngle180, itemFlipAngle270, itemFlipAngle90);
        }
        // Resolves the stored id to its resource name, such as one ending in
        // id/item_flip_angle_180, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
