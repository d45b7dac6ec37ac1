/*
 * Binds the night-vision setting layout, exposing its action bar, three describe items and two
 * image views as typed fields. Inflation goes through the three-argument inflate, which hands the
 * root to bind. bind resolves the six children in a fixed order and constructs the binding only
 * when all six exist. It never returns a partly filled instance.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;

public final class ActivityTuyaNightVisionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemNightVisionAuto;

  @NonNull
  public final SettingDescribeItemView itemNightVisionOff;

  @NonNull
  public final SettingDescribeItemView itemNightVisionOn;

  @NonNull
  public final ImageView ivDaytime;

  @NonNull
  public final ImageView ivNight;

  private ActivityTuyaNightVisionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingDescribeItemView itemNightVisionAuto,
      @NonNull SettingDescribeItemView itemNightVisionOff,
      @NonNull SettingDescribeItemView itemNightVisionOn, @NonNull ImageView ivDaytime,
      @NonNull ImageView ivNight) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemNightVisionAuto = itemNightVisionAuto;
    this.itemNightVisionOff = itemNightVisionOff;
    this.itemNightVisionOn = itemNightVisionOn;
    this.ivDaytime = ivDaytime;
    this.ivNight = ivNight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaNightVisionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; the view
    // gets default params when it is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaNightVisionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root that bind
    // expects, while parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_tuya_night_vision_setting, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaNightVisionSettingBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_night_vision_auto;
      SettingDescribeItemView itemNightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionAuto == null) {
        break missingId;
      }

      id = R.id.item_night_vision_off;
      SettingDescribeItemView itemNightVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionOff == null) {
        break missingId;
      }

      id = R.id.item_night_vision_on;
      SettingDescribeItemView itemNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionOn == null) {
        break missingId;
      }

      id = R.id.iv_daytime;
      ImageView ivDaytime = ViewBindings.findChildViewById(rootView, id);
      if (ivDaytime == null) {
        break missingId;
      }

      id = R.id.iv_night;
      ImageView ivNight = ViewBindings.findChildViewById(rootView, id);
      if (ivNight == null) {
        break missingId;
      }

      // Each local was checked above, so every constructor argument is non-null; the LinearLayout
      // cast throws ClassCastException if the layout root has another type.
      return new ActivityTuyaNightVisionSettingBinding((LinearLayout) rootView, actionBar,
          itemNightVisionAuto, itemNightVisionOff, itemNightVisionOn, ivDaytime, ivNight);
    }
    // id still holds the lookup that broke out, and later ids are never tried: with the three
    // describe items present and iv_daytime absent, iv_night is not searched and the message names
    // iv_daytime as package:id/iv_daytime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
