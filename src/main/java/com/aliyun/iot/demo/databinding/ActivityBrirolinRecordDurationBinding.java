/*
 * Wraps layout activity_brirolin_record_duration, giving typed access to its action bar and four
 * SettingItemView rows. Both inflate overloads lead to bind, which searches for each required id
 * in turn and leaves the labelled block at the first miss to report that id. Only a complete set
 * of five views produces a holder, so every public field is usable straight away. The class keeps
 * no mutable state.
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
 * Holds the root and the four duration rows of layout activity_brirolin_record_duration. Every field
 * is non-null, because only bind builds instances and it rejects a layout with any view missing.
 */
public final class ActivityBrirolinRecordDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The four rows are declared, constructed and checked in text order of their numeric suffixes:
   * 10, 120, 30, 60. 120 therefore comes before 30.
   */
  @NonNull
  public final SettingItemView itemRecordDuration10;

  @NonNull
  public final SettingItemView itemRecordDuration120;

  @NonNull
  public final SettingItemView itemRecordDuration30;

  @NonNull
  public final SettingItemView itemRecordDuration60;

  /**
   * Private, so instances arise only from bind once every lookup has returned non-null.
   */
  private ActivityBrirolinRecordDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemRecordDuration10,
      @NonNull SettingItemView itemRecordDuration120,
      @NonNull SettingItemView itemRecordDuration30,
      @NonNull SettingItemView itemRecordDuration60) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemRecordDuration10 = itemRecordDuration10;
    this.itemRecordDuration120 = itemRecordDuration120;
    this.itemRecordDuration30 = itemRecordDuration30;
    this.itemRecordDuration60 = itemRecordDuration60;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinRecordDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinRecordDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but inflation never attaches. The explicit addView below
    // does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_brirolin_record_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinRecordDurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Because 120 is checked before 30, a layout missing both item_record_duration_30 and
      // item_record_duration_120 reports item_record_duration_120. id keeps the value of the
      // failing lookup when the block is left.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_record_duration_10;
      SettingItemView itemRecordDuration10 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordDuration10 == null) {
        break missingId;
      }

      id = R.id.item_record_duration_120;
      SettingItemView itemRecordDuration120 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordDuration120 == null) {
        break missingId;
      }

      id = R.id.item_record_duration_30;
      SettingItemView itemRecordDuration30 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordDuration30 == null) {
        break missingId;
      }

      id = R.id.item_record_duration_60;
      SettingItemView itemRecordDuration60 = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordDuration60 == null) {
        break missingId;
      }

      // Reached only when all five views were found. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityBrirolinRecordDurationBinding((LinearLayout) rootView, actionBar,
          itemRecordDuration10, itemRecordDuration120, itemRecordDuration30, itemRecordDuration60);
    }
    // getResourceName maps the int id to a name like package:id/item_record_duration_60 for the
    // message, and throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
