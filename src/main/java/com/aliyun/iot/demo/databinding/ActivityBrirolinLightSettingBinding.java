/*
 * Binds the nine required children of one inflated layout, plus its LinearLayout root, to typed
 * final fields for callers. The one-argument inflate passes through to the three-argument form,
 * which inflates unattached, adds the root to parent on request and hands it to bind. bind looks
 * up each id in turn, then either builds the binding or throws for the first missing one. No view
 * is looked up again after construction.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;

/**
 * Typed references to the id'd views of layout activity_brirolin_light_setting, rooted in a
 * LinearLayout. Instances come only from inflate or bind, and every field is non-null because bind
 * throws rather than building a partial binding.
 */
public final class ActivityBrirolinLightSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind casts the root to this type before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemLightAuto;

  @NonNull
  public final SettingDescribeItemView itemLightIr;

  @NonNull
  public final SettingDescribeItemView itemLightOff;

  @NonNull
  public final ImageView ivDaytime;

  @NonNull
  public final ImageView ivNight;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Only stores references. Three parameters share SettingDescribeItemView and three share
   * ImageView, so bind's argument order must match this list, or fields would point at the wrong
   * views without any compile error.
   */
  private ActivityBrirolinLightSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingDescribeItemView itemLightAuto,
      @NonNull SettingDescribeItemView itemLightIr, @NonNull SettingDescribeItemView itemLightOff,
      @NonNull ImageView ivDaytime, @NonNull ImageView ivNight, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemLightAuto = itemLightAuto;
    this.itemLightIr = itemLightIr;
    this.itemLightOff = itemLightOff;
    this.ivDaytime = ivDaytime;
    this.ivNight = ivNight;
    this.ivTips = ivTips;
    this.llTips = llTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent but with attachToRoot false, so layout params come from parent, then
   * attaches by hand; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityBrirolinLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brirolin_light_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinLightSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the throw below. Example: with only iv_night missing, action_bar
    // through iv_daytime are found, id is left at R.id.iv_night, and the exception message names
    // that resource instead of a raw integer.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_light_auto;
      SettingDescribeItemView itemLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemLightAuto == null) {
        break missingId;
      }

      id = R.id.item_light_ir;
      SettingDescribeItemView itemLightIr = ViewBindings.findChildViewById(rootView, id);
      if (itemLightIr == null) {
        break missingId;
      }

      id = R.id.item_light_off;
      SettingDescribeItemView itemLightOff = ViewBindings.findChildViewById(rootView, id);
      if (itemLightOff == null) {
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

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout fails at this cast with ClassCastException, after
      // every child lookup has already succeeded.
      return new ActivityBrirolinLightSettingBinding((LinearLayout) rootView, actionBar, itemLightAuto,
          itemLightIr, itemLightOff, ivDaytime, ivNight, ivTips, llTips, tvTips);
    }
    // id still holds the value assigned just before the failed lookup, so the name matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
