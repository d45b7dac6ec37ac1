/*
 * Wraps the motion-sensitivity screen's inflated layout and exposes its action bar and three
 * setting items as typed fields. Both inflate overloads end in bind, which looks up each child by
 * id in a fixed order. It calls the private constructor only after all four lookups return a view,
 * so no public field is null. A caller that already has the view tree can skip inflation and call
 * bind directly.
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

public final class ActivityTuyaMotionSensitivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemMotionSensitivityHigh;

  @NonNull
  public final SettingItemView itemMotionSensitivityLow;

  @NonNull
  public final SettingItemView itemMotionSensitivityMid;

  private ActivityTuyaMotionSensitivityBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemMotionSensitivityHigh,
      @NonNull SettingItemView itemMotionSensitivityLow,
      @NonNull SettingItemView itemMotionSensitivityMid) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemMotionSensitivityHigh = itemMotionSensitivityHigh;
    this.itemMotionSensitivityLow = itemMotionSensitivityLow;
    this.itemMotionSensitivityMid = itemMotionSensitivityMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaMotionSensitivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root element's layout_ attributes with nothing to build
    // LayoutParams from, so they are dropped; use the three-argument overload when the future
    // parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaMotionSensitivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // and bind would search the wrong root; parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_tuya_motion_sensitivity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaMotionSensitivityBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_high;
      SettingItemView itemMotionSensitivityHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityHigh == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_low;
      SettingItemView itemMotionSensitivityLow = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityLow == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_mid;
      SettingItemView itemMotionSensitivityMid = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityMid == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException here even though every child was found.
      return new ActivityTuyaMotionSensitivityBinding((LinearLayout) rootView, actionBar,
          itemMotionSensitivityHigh, itemMotionSensitivityLow, itemMotionSensitivityMid);
    }
    // Reached only through a break, so id holds the first failed lookup: if high is found but low
    // is absent, id is R.id.item_motion_sensitivity_low, mid is never searched, and the message
    // ends with the package:id/entry name of low.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
