/*
 * Holds typed references to a layout with an action bar and three SettingItemView rows. The
 * inflate overloads create the views and delegate to bind, which resolves the four required
 * children by id in a fixed order. It either returns the holder or throws, naming the first id it
 * could not find. The fields are final and set only through the private constructor, so a holder
 * always has all four views.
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

public final class ActivityTuyaDualLightNightVisionSettingBinding implements ViewBinding {

    /**
     * bind casts the given root to LinearLayout, so the layout's top-level element must be a
     * LinearLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final SettingItemView itemDualLightNightVisionClose;

    @NonNull
    public final SettingItemView itemDualLightNightVisionInfrared;

    @NonNull
    public final SettingItemView itemDualLightNightVisionSmart;

    /**
     * Only bind calls this, and only after every lookup returned non-null.
     */
    private ActivityTuyaDualLightNightVisionSettingBinding(@NonNull LinearLayout rootView,
                                                           @NonNull ActionBarView actionBar,
                                                           @NonNull SettingItemView itemDualLightNightVisionClose,
                                                           @NonNull SettingItemView itemDualLightNightVisionInfrared,
                                                           @NonNull SettingItemView itemDualLightNightVisionSmart) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemDualLightNightVisionClose = itemDualLightNightVisionClose;
        this.itemDualLightNightVisionInfrared = itemDualLightNightVisionInfrared;
        this.itemDualLightNightVisionSmart = itemDualLightNightVisionSmart;
    }

    /**
     * Returns the same root instance that was passed to bind, not a copy or a fresh lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaDualLightNightVisionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaDualLightNightVisionSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent,
                                                                         boolean attachToParent) {
        // attachToRoot is always false here. The parent serves only to give the root matching
        // layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_tuya_dual_light_night_vision_setting, parent, false);
        // Calling with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaDualLightNightVisionSettingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error path with id still set
        // to the view being looked up.
        missingId:
        {
            id = R.id.action_bar;
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_dual_light_night_vision_close;
            // If a view with this id exists but is not a SettingItemView, the cast throws
            // ClassCastException rather than the missing-view error.
            SettingItemView itemDualLightNightVisionClose =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemDualLightNightVisionClose == null) {
                break missingId;
            }

            id = R.id.item_dual_light_night_vision_infrared;
            SettingItemView itemDualLightNightVisionInfrared =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemDualLightNightVisionInfrared == null) {
                break missingId;
            }

            id = R.id.item_dual_light_night_vision_smart;
            SettingItemView itemDualLightNightVisionSmart =
                    (SettingItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemDualLightNightVisionSmart == null) {
                break missingId;
            }

            // All four lookups succeeded.
            return new ActivityTuyaDualLightNightVisionSettingBinding((LinearLayout) rootView,
                    actionBar, itemDualLightNightVisionClose, itemDualLightNightVisionInfrared,
                    itemDualLightNightVisionSmart);
        }
        // Converts the id to its resource name so the exception message shows which view is
        // missing, for example one ending in id/item_dual_light_night_vision_smart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
