/*
 * Wraps layout activity_brirolin_record_mode, exposing its action bar and four SettingItemView
 * rows as non-null fields. inflate creates the tree and optionally attaches it to a parent, then
 * defers to bind. bind checks the ids in sequence and either returns a complete holder or throws
 * naming the first absent view. Instances hold only final view references and share no state.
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
 * Holds the root and the four mode rows of layout activity_brirolin_record_mode. Every field is
 * non-null, because only bind builds instances and it rejects a layout with any view missing.
 */
public final class ActivityBrirolinRecordModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The rows run alarm, auto, full_time, off here and in both the constructor and bind, so the
   * first missing view is always judged in this order.
   */
  @NonNull
  public final SettingItemView itemRecordModeAlarm;

  @NonNull
  public final SettingItemView itemRecordModeAuto;

  @NonNull
  public final SettingItemView itemRecordModeFullTime;

  @NonNull
  public final SettingItemView itemRecordModeOff;

  /**
   * Private, so bind's null checks are the only gate through which these references are set.
   */
  private ActivityBrirolinRecordModeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemRecordModeAlarm,
      @NonNull SettingItemView itemRecordModeAuto,
      @NonNull SettingItemView itemRecordModeFullTime,
      @NonNull SettingItemView itemRecordModeOff) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemRecordModeAlarm = itemRecordModeAlarm;
    this.itemRecordModeAuto = itemRecordModeAuto;
    this.itemRecordModeFullTime = itemRecordModeFullTime;
    this.itemRecordModeOff = itemRecordModeOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinRecordModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinRecordModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here, so adding to the parent happens only through addView below. A
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_brirolin_record_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinRecordModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // For example, if item_record_mode_auto and item_record_mode_off are both missing, the auto
      // lookup fails first. The block is left with id set to item_record_mode_auto, and that name
      // appears in the message.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_record_mode_alarm;
      SettingItemView itemRecordModeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeAlarm == null) {
        break missingId;
      }

      id = R.id.item_record_mode_auto;
      SettingItemView itemRecordModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeAuto == null) {
        break missingId;
      }

      id = R.id.item_record_mode_full_time;
      SettingItemView itemRecordModeFullTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeFullTime == null) {
        break missingId;
      }

      id = R.id.item_record_mode_off;
      SettingItemView itemRecordModeOff = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeOff == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed. The cast requires the root itself to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityBrirolinRecordModeBinding((LinearLayout) rootView, actionBar,
          itemRecordModeAlarm, itemRecordModeAuto, itemRecordModeFullTime, itemRecordModeOff);
    }
    // Converts the failing id to a name like package:id/item_record_mode_off. An id missing from
    // the resources makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
