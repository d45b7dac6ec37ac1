/*
 * Wraps the detection settings layout's view tree and holds its action bar, nine DetectionItemView
 * rows and four TextViews as typed fields. inflate builds the tree from
 * R.layout.activity_brirolin_detection_setting_new and hands the root to bind, which can also wrap
 * a tree inflated elsewhere. bind runs fourteen lookups in field order and stops at the first miss
 * by breaking out of a labeled block, then throws with that id's name. Only a complete set of
 * views yields an instance.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.DetectionItemView;

/**
 * Typed references to the views of R.layout.activity_brirolin_detection_setting_new. Instances come
 * only from bind, so every field is non-null.
 */
public final class ActivityBrirolinDetectionSettingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final DetectionItemView itemCryDetection;

  @NonNull
  public final DetectionItemView itemHumanoidFilter;

  @NonNull
  public final DetectionItemView itemMonitorArea;

  @NonNull
  public final DetectionItemView itemMotionDetection;

  @NonNull
  public final DetectionItemView itemPir;

  @NonNull
  public final DetectionItemView itemSmartFrame;

  @NonNull
  public final DetectionItemView itemSmartTracking;

  @NonNull
  public final DetectionItemView itemSoundDetection;

  @NonNull
  public final DetectionItemView itemTriggerAlarm;

  @NonNull
  public final TextView tvLinkage;

  @NonNull
  public final TextView tvMotionIdentification;

  @NonNull
  public final TextView tvSoundIdentification;

  @NonNull
  public final TextView tvTips;

  /**
   * Called only from bind once every lookup has returned non-null. Nine parameters share the
   * DetectionItemView type, so swapping two would still compile; keep this list and the argument
   * order in bind aligned.
   */
  private ActivityBrirolinDetectionSettingNewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull DetectionItemView itemCryDetection,
      @NonNull DetectionItemView itemHumanoidFilter, @NonNull DetectionItemView itemMonitorArea,
      @NonNull DetectionItemView itemMotionDetection, @NonNull DetectionItemView itemPir,
      @NonNull DetectionItemView itemSmartFrame, @NonNull DetectionItemView itemSmartTracking,
      @NonNull DetectionItemView itemSoundDetection, @NonNull DetectionItemView itemTriggerAlarm,
      @NonNull TextView tvLinkage, @NonNull TextView tvMotionIdentification,
      @NonNull TextView tvSoundIdentification, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemCryDetection = itemCryDetection;
    this.itemHumanoidFilter = itemHumanoidFilter;
    this.itemMonitorArea = itemMonitorArea;
    this.itemMotionDetection = itemMotionDetection;
    this.itemPir = itemPir;
    this.itemSmartFrame = itemSmartFrame;
    this.itemSmartTracking = itemSmartTracking;
    this.itemSoundDetection = itemSoundDetection;
    this.itemTriggerAlarm = itemTriggerAlarm;
    this.tvLinkage = tvLinkage;
    this.tvMotionIdentification = tvMotionIdentification;
    this.tvSoundIdentification = tvSoundIdentification;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinDetectionSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching. The caller attaches getRoot() itself, and the
    // root's XML layout params are not applied without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinDetectionSettingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. The parent only supplies layout params, and
    // inflating with true would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.activity_brirolin_detection_setting_new, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView. The tree is
    // added before bind has checked it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinDetectionSettingNewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the block can name it.
    int id;
    // Worked case: if item_pir is absent, the five lookups before it succeed, the sixth breaks
    // out, and the message names item_pir. Later views such as tv_tips are never checked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_cry_detection;
      // The DetectionItemView type is inferred from this local, so a view with this id but a
      // different class throws ClassCastException at the assignment instead of breaking out.
      DetectionItemView itemCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (itemCryDetection == null) {
        break missingId;
      }

      id = R.id.item_humanoid_filter;
      DetectionItemView itemHumanoidFilter = ViewBindings.findChildViewById(rootView, id);
      if (itemHumanoidFilter == null) {
        break missingId;
      }

      id = R.id.item_monitor_area;
      DetectionItemView itemMonitorArea = ViewBindings.findChildViewById(rootView, id);
      if (itemMonitorArea == null) {
        break missingId;
      }

      id = R.id.item_motion_detection;
      DetectionItemView itemMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionDetection == null) {
        break missingId;
      }

      id = R.id.item_pir;
      DetectionItemView itemPir = ViewBindings.findChildViewById(rootView, id);
      if (itemPir == null) {
        break missingId;
      }

      id = R.id.item_smart_frame;
      DetectionItemView itemSmartFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartFrame == null) {
        break missingId;
      }

      id = R.id.item_smart_tracking;
      DetectionItemView itemSmartTracking = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartTracking == null) {
        break missingId;
      }

      id = R.id.item_sound_detection;
      DetectionItemView itemSoundDetection = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundDetection == null) {
        break missingId;
      }

      id = R.id.item_trigger_alarm;
      DetectionItemView itemTriggerAlarm = ViewBindings.findChildViewById(rootView, id);
      if (itemTriggerAlarm == null) {
        break missingId;
      }

      id = R.id.tv_linkage;
      TextView tvLinkage = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkage == null) {
        break missingId;
      }

      id = R.id.tv_motion_identification;
      TextView tvMotionIdentification = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionIdentification == null) {
        break missingId;
      }

      id = R.id.tv_sound_identification;
      TextView tvSoundIdentification = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundIdentification == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only on full success. The root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ActivityBrirolinDetectionSettingNewBinding((LinearLayout) rootView, actionBar,
          itemCryDetection, itemHumanoidFilter, itemMonitorArea, itemMotionDetection, itemPir,
          itemSmartFrame, itemSmartTracking, itemSoundDetection, itemTriggerAlarm, tvLinkage,
          tvMotionIdentification, tvSoundIdentification, tvTips);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
