/*
 * Binds the activity_brirolin_notification_setting layout to fifteen typed child views plus the
 * root. inflate builds the view tree and passes the root to bind. bind looks up each id in turn
 * and returns an instance only after every lookup succeeds. Otherwise it throws with the resource
 * name of the first id that came back null. Callers reach each view through its public final
 * field, and getRoot gives the LinearLayout that was passed to bind.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Holds the fifteen views of activity_brirolin_notification_setting. Only bind calls the private
 * constructor, so every field is non-null.
 */
public final class ActivityBrirolinNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * This is the only ConstraintLayout field. Its lookup assigns to a ConstraintLayout variable, so
   * a view of another class under cl_push_tips throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clPushTips;

  @NonNull
  public final SettingItemView itemBodySwitch;

  @NonNull
  public final SettingItemView itemCrySwitch;

  @NonNull
  public final SettingItemView itemDoNotDisturbPeriod;

  /**
   * Unlike the other nine items, this one is a SettingDescribeItemView, and the lookup in bind
   * must keep that type.
   */
  @NonNull
  public final SettingDescribeItemView itemDoNotDisturbSwitch;

  @NonNull
  public final SettingItemView itemLowBatterySwitch;

  @NonNull
  public final SettingItemView itemMotionSwitch;

  @NonNull
  public final SettingItemView itemNotificationInterval;

  @NonNull
  public final SettingItemView itemNotificationSwitch;

  @NonNull
  public final SettingItemView itemPirSwitch;

  @NonNull
  public final SettingItemView itemSoundSwitch;

  /**
   * The three TextView fields tvDetectionType, tvOpenPush and tvPushTips share one type, like the
   * nine SettingItemView fields.
   */
  @NonNull
  public final TextView tvDetectionType;

  @NonNull
  public final TextView tvOpenPush;

  @NonNull
  public final TextView tvPushTips;

  /**
   * Nine SettingItemView parameters and three TextView parameters can be exchanged without a
   * compile error. The argument list in bind must follow this order exactly, or views land in the
   * wrong fields.
   */
  private ActivityBrirolinNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout clPushTips,
      @NonNull SettingItemView itemBodySwitch, @NonNull SettingItemView itemCrySwitch,
      @NonNull SettingItemView itemDoNotDisturbPeriod,
      @NonNull SettingDescribeItemView itemDoNotDisturbSwitch,
      @NonNull SettingItemView itemLowBatterySwitch, @NonNull SettingItemView itemMotionSwitch,
      @NonNull SettingItemView itemNotificationInterval,
      @NonNull SettingItemView itemNotificationSwitch, @NonNull SettingItemView itemPirSwitch,
      @NonNull SettingItemView itemSoundSwitch, @NonNull TextView tvDetectionType,
      @NonNull TextView tvOpenPush, @NonNull TextView tvPushTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clPushTips = clPushTips;
    this.itemBodySwitch = itemBodySwitch;
    this.itemCrySwitch = itemCrySwitch;
    this.itemDoNotDisturbPeriod = itemDoNotDisturbPeriod;
    this.itemDoNotDisturbSwitch = itemDoNotDisturbSwitch;
    this.itemLowBatterySwitch = itemLowBatterySwitch;
    this.itemMotionSwitch = itemMotionSwitch;
    this.itemNotificationInterval = itemNotificationInterval;
    this.itemNotificationSwitch = itemNotificationSwitch;
    this.itemPirSwitch = itemPirSwitch;
    this.itemSoundSwitch = itemSoundSwitch;
    this.tvDetectionType = tvDetectionType;
    this.tvOpenPush = tvOpenPush;
    this.tvPushTips = tvPushTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent, if present, only shapes the root's layout
    // parameters. attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_brirolin_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinNotificationSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById looks below rootView for this id. A null result sends control past the
      // block with id still holding the id just tried.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cl_push_tips;
      ConstraintLayout clPushTips = ViewBindings.findChildViewById(rootView, id);
      if (clPushTips == null) {
        break missingId;
      }

      id = R.id.item_body_switch;
      SettingItemView itemBodySwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemBodySwitch == null) {
        break missingId;
      }

      id = R.id.item_cry_switch;
      SettingItemView itemCrySwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemCrySwitch == null) {
        break missingId;
      }

      id = R.id.item_do_not_disturb_period;
      SettingItemView itemDoNotDisturbPeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemDoNotDisturbPeriod == null) {
        break missingId;
      }

      id = R.id.item_do_not_disturb_switch;
      // Assigning to SettingDescribeItemView casts the result, so a view of another class under
      // this id makes the binding fail with ClassCastException.
      SettingDescribeItemView itemDoNotDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemDoNotDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.item_low_battery_switch;
      SettingItemView itemLowBatterySwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemLowBatterySwitch == null) {
        break missingId;
      }

      id = R.id.item_motion_switch;
      SettingItemView itemMotionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSwitch == null) {
        break missingId;
      }

      id = R.id.item_notification_interval;
      SettingItemView itemNotificationInterval = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationInterval == null) {
        break missingId;
      }

      id = R.id.item_notification_switch;
      SettingItemView itemNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.item_pir_switch;
      SettingItemView itemPirSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitch == null) {
        break missingId;
      }

      id = R.id.item_sound_switch;
      SettingItemView itemSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundSwitch == null) {
        break missingId;
      }

      id = R.id.tv_detection_type;
      TextView tvDetectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionType == null) {
        break missingId;
      }

      id = R.id.tv_open_push;
      TextView tvOpenPush = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPush == null) {
        break missingId;
      }

      id = R.id.tv_push_tips;
      TextView tvPushTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTips == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; rootView must be a LinearLayout for the
      // cast to succeed.
      return new ActivityBrirolinNotificationSettingBinding((LinearLayout) rootView, actionBar,
          clPushTips, itemBodySwitch, itemCrySwitch, itemDoNotDisturbPeriod, itemDoNotDisturbSwitch,
          itemLowBatterySwitch, itemMotionSwitch, itemNotificationInterval, itemNotificationSwitch,
          itemPirSwitch, itemSoundSwitch, tvDetectionType, tvOpenPush, tvPushTips);
    }
    // Example: if item_pir_switch is missing, the ten lookups before it succeed and the four after
    // it are skipped. The message then ends with the resource name in the form
    // package:id/item_pir_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
