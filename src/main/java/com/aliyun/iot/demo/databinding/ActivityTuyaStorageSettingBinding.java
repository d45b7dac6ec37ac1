/*
 * Looks up the views of the storage settings layout by resource ID and keeps them in typed, final
 * fields, so callers reach them without repeated lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which both end in bind, or passes an already inflated
 * root straight to bind. bind checks the IDs one at a time in a fixed order and builds the holder
 * only when every view is present. Otherwise it throws, naming the first ID it could not find. The
 * resulting object exposes the LinearLayout root through getRoot so the caller can attach or show
 * it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Instances come only from bind, since the constructor is private, so every field has passed
 * bind's null check before anyone reads it.
 */
public final class ActivityTuyaStorageSettingBinding implements ViewBinding {
  /**
   * The view that bind was given, held as a LinearLayout; it is private and reached through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are fixed at construction and each refers to a descendant of rootView found
   * by its layout ID, so code may use them directly without null checks.
   */
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout clCapacity;

  @NonNull
  public final SettingItemView itemMuteRecordSwitch;

  @NonNull
  public final SettingItemView itemRecordingResolutionHd;

  @NonNull
  public final SettingItemView itemRecordingResolutionSd;

  @NonNull
  public final SettingItemView itemSdcardCapacityResidue;

  @NonNull
  public final SettingItemView itemSdcardCapacityTotal;

  @NonNull
  public final SettingItemView itemSdcardCapacityUsed;

  @NonNull
  public final SettingItemView itemSdcardRecordMode;

  @NonNull
  public final SettingItemView itemSdcardRecordModeBrirolin;

  @NonNull
  public final SettingItemView itemSdcardRecordSwitch;

  @NonNull
  public final ImageView ivCycle;

  @NonNull
  public final ImageView ivSdCard;

  @NonNull
  public final LinearLayout llSdState;

  @NonNull
  public final ProgressBar pbSdCapacity;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvRecordingResolutionBrirolin;

  @NonNull
  public final TextView tvResiduePercentage;

  @NonNull
  public final TextView tvSdState;

  @NonNull
  public final TextView tvSdcardFormat;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsedPercentage;

  /**
   * Stores each view as given, with no checks of its own, because bind is the only caller and
   * rejects nulls first. Adding a field means adding a parameter here and a matching lookup in
   * bind, in the same order.
   */
  private ActivityTuyaStorageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout clCapacity,
      @NonNull SettingItemView itemMuteRecordSwitch,
      @NonNull SettingItemView itemRecordingResolutionHd,
      @NonNull SettingItemView itemRecordingResolutionSd,
      @NonNull SettingItemView itemSdcardCapacityResidue,
      @NonNull SettingItemView itemSdcardCapacityTotal,
      @NonNull SettingItemView itemSdcardCapacityUsed,
      @NonNull SettingItemView itemSdcardRecordMode,
      @NonNull SettingItemView itemSdcardRecordModeBrirolin,
      @NonNull SettingItemView itemSdcardRecordSwitch, @NonNull ImageView ivCycle,
      @NonNull ImageView ivSdCard, @NonNull LinearLayout llSdState, @NonNull ProgressBar pbSdCapacity,
      @NonNull TextView tvPercentage, @NonNull TextView tvRecordingResolutionBrirolin,
      @NonNull TextView tvResiduePercentage, @NonNull TextView tvSdState,
      @NonNull TextView tvSdcardFormat, @NonNull TextView tvTips, @NonNull TextView tvUsedPercentage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clCapacity = clCapacity;
    this.itemMuteRecordSwitch = itemMuteRecordSwitch;
    this.itemRecordingResolutionHd = itemRecordingResolutionHd;
    this.itemRecordingResolutionSd = itemRecordingResolutionSd;
    this.itemSdcardCapacityResidue = itemSdcardCapacityResidue;
    this.itemSdcardCapacityTotal = itemSdcardCapacityTotal;
    this.itemSdcardCapacityUsed = itemSdcardCapacityUsed;
    this.itemSdcardRecordMode = itemSdcardRecordMode;
    this.itemSdcardRecordModeBrirolin = itemSdcardRecordModeBrirolin;
    this.itemSdcardRecordSwitch = itemSdcardRecordSwitch;
    this.ivCycle = ivCycle;
    this.ivSdCard = ivSdCard;
    this.llSdState = llSdState;
    this.pbSdCapacity = pbSdCapacity;
    this.tvPercentage = tvPercentage;
    this.tvRecordingResolutionBrirolin = tvRecordingResolutionBrirolin;
    this.tvResiduePercentage = tvResiduePercentage;
    this.tvSdState = tvSdState;
    this.tvSdcardFormat = tvSdcardFormat;
    this.tvTips = tvTips;
    this.tvUsedPercentage = tvUsedPercentage;
  }

  /**
   * Returns the same root object bind received, so changes made through it show up in the live
   * hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. The returned root
   * has no parent, and its layout attributes are not turned into layout params because there is no
   * container to build them.
   */
  @NonNull
  public static ActivityTuyaStorageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds its children. Passing
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityTuyaStorageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent. A non-null parent is still used to build fitting layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.activity_tuya_storage_setting, parent, false);
    // Attaching is done by hand after inflation, so the returned root is the new view even when it
    // has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView and wraps them. rootView must be a LinearLayout, or
   * the cast at the end throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityTuyaStorageSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup leaves this block by break, skipping the constructor call and falling
    // through to the error path below; a full pass returns from inside it.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the ID that
      // was not found.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      // The lookups run in this fixed order and stop at the first miss. If both cl_capacity and
      // tv_tips were absent, the message would name only cl_capacity.
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cl_capacity;
      ConstraintLayout clCapacity = ViewBindings.findChildViewById(rootView, id);
      if (clCapacity == null) {
        break missingId;
      }

      id = R.id.item_mute_record_switch;
      SettingItemView itemMuteRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemMuteRecordSwitch == null) {
        break missingId;
      }

      id = R.id.item_recording_resolution_hd;
      SettingItemView itemRecordingResolutionHd = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordingResolutionHd == null) {
        break missingId;
      }

      id = R.id.item_recording_resolution_sd;
      SettingItemView itemRecordingResolutionSd = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordingResolutionSd == null) {
        break missingId;
      }

      id = R.id.item_sdcard_capacity_residue;
      SettingItemView itemSdcardCapacityResidue = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardCapacityResidue == null) {
        break missingId;
      }

      id = R.id.item_sdcard_capacity_total;
      SettingItemView itemSdcardCapacityTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardCapacityTotal == null) {
        break missingId;
      }

      id = R.id.item_sdcard_capacity_used;
      SettingItemView itemSdcardCapacityUsed = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardCapacityUsed == null) {
        break missingId;
      }

      id = R.id.item_sdcard_record_mode;
      SettingItemView itemSdcardRecordMode = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardRecordMode == null) {
        break missingId;
      }

      id = R.id.item_sdcard_record_mode_brirolin;
      SettingItemView itemSdcardRecordModeBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardRecordModeBrirolin == null) {
        break missingId;
      }

      id = R.id.item_sdcard_record_switch;
      SettingItemView itemSdcardRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardRecordSwitch == null) {
        break missingId;
      }

      id = R.id.iv_cycle;
      ImageView ivCycle = ViewBindings.findChildViewById(rootView, id);
      if (ivCycle == null) {
        break missingId;
      }

      id = R.id.iv_sd_card;
      ImageView ivSdCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSdCard == null) {
        break missingId;
      }

      id = R.id.ll_sd_state;
      LinearLayout llSdState = ViewBindings.findChildViewById(rootView, id);
      if (llSdState == null) {
        break missingId;
      }

      id = R.id.pb_sd_capacity;
      ProgressBar pbSdCapacity = ViewBindings.findChildViewById(rootView, id);
      if (pbSdCapacity == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_recording_resolution_brirolin;
      TextView tvRecordingResolutionBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingResolutionBrirolin == null) {
        break missingId;
      }

      id = R.id.tv_residue_percentage;
      TextView tvResiduePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvResiduePercentage == null) {
        break missingId;
      }

      id = R.id.tv_sd_state;
      TextView tvSdState = ViewBindings.findChildViewById(rootView, id);
      if (tvSdState == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_format;
      TextView tvSdcardFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardFormat == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_used_percentage;
      TextView tvUsedPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedPercentage == null) {
        break missingId;
      }

      // Reached only when every check passed; the cast assumes the layout root is a LinearLayout.
      return new ActivityTuyaStorageSettingBinding((LinearLayout) rootView, actionBar, clCapacity,
          itemMuteRecordSwitch, itemRecordingResolutionHd, itemRecordingResolutionSd,
          itemSdcardCapacityResidue, itemSdcardCapacityTotal, itemSdcardCapacityUsed,
          itemSdcardRecordMode, itemSdcardRecordModeBrirolin, itemSdcardRecordSwitch, ivCycle, ivSdCard,
          llSdState, pbSdCapacity, tvPercentage, tvRecordingResolutionBrirolin, tvResiduePercentage,
          tvSdState, tvSdcardFormat, tvTips, tvUsedPercentage);
    }
    // Turns the numeric ID left in id into its resource name, so the error shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
