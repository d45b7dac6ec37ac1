/*
 * Binds the activity_brirolin_motion_detection layout to typed fields. inflate creates the tree
 * from the layout resource and passes its root to bind. bind searches that root for nine ids in a
 * fixed order and stops at the first that yields null. Only when all nine are found does it build
 * an instance through the private constructor.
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
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Holds the nine views of activity_brirolin_motion_detection. Only bind calls the private
 * constructor, so no field is ever null.
 */
public final class ActivityBrirolinMotionDetectionBinding implements ViewBinding {
  /**
   * getRoot returns this, which is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemHumanDetectionSwitch;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemMotionDetectionSwitch;

  /**
   * The high, low and mid sensitivity items share the SettingDescribeItemView type, as does
   * itemIntroduction.
   */
  @NonNull
  public final SettingDescribeItemView itemMotionSensitivityHigh;

  @NonNull
  public final SettingDescribeItemView itemMotionSensitivityLow;

  @NonNull
  public final SettingDescribeItemView itemMotionSensitivityMid;

  @NonNull
  public final LinearLayout llMotionSensitivity;

  @NonNull
  public final TextView tvMotionSensitivity;

  /**
   * Four parameters share SettingDescribeItemView and two share SettingItemView, so the compiler
   * cannot catch arguments swapped among them. The call in bind must keep this order.
   */
  private ActivityBrirolinMotionDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemHumanDetectionSwitch,
      @NonNull SettingDescribeItemView itemIntroduction,
      @NonNull SettingItemView itemMotionDetectionSwitch,
      @NonNull SettingDescribeItemView itemMotionSensitivityHigh,
      @NonNull SettingDescribeItemView itemMotionSensitivityLow,
      @NonNull SettingDescribeItemView itemMotionSensitivityMid,
      @NonNull LinearLayout llMotionSensitivity, @NonNull TextView tvMotionSensitivity) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemHumanDetectionSwitch = itemHumanDetectionSwitch;
    this.itemIntroduction = itemIntroduction;
    this.itemMotionDetectionSwitch = itemMotionDetectionSwitch;
    this.itemMotionSensitivityHigh = itemMotionSensitivityHigh;
    this.itemMotionSensitivityLow = itemMotionSensitivityLow;
    this.itemMotionSensitivityMid = itemMotionSensitivityMid;
    this.llMotionSensitivity = llMotionSensitivity;
    this.tvMotionSensitivity = tvMotionSensitivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinMotionDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinMotionDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. When attachToParent is true the root is
    // added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_brirolin_motion_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinMotionDetectionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Each lookup's generic result is cast to the declared type at assignment. A view found
      // under this id but of another class throws ClassCastException, not the NullPointerException
      // below.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_human_detection_switch;
      SettingItemView itemHumanDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemHumanDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_motion_detection_switch;
      SettingItemView itemMotionDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_high;
      SettingDescribeItemView itemMotionSensitivityHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityHigh == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_low;
      SettingDescribeItemView itemMotionSensitivityLow = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityLow == null) {
        break missingId;
      }

      id = R.id.item_motion_sensitivity_mid;
      SettingDescribeItemView itemMotionSensitivityMid = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionSensitivityMid == null) {
        break missingId;
      }

      id = R.id.ll_motion_sensitivity;
      LinearLayout llMotionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llMotionSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_motion_sensitivity;
      TextView tvMotionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSensitivity == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout throws ClassCastException at this cast, even after
      // all nine views were found.
      return new ActivityBrirolinMotionDetectionBinding((LinearLayout) rootView, actionBar,
          itemHumanDetectionSwitch, itemIntroduction, itemMotionDetectionSwitch,
          itemMotionSensitivityHigh, itemMotionSensitivityLow, itemMotionSensitivityMid,
          llMotionSensitivity, tvMotionSensitivity);
    }
    // Example: with item_motion_sensitivity_low absent, five lookups succeed and the sixth breaks
    // out with id set to R.id.item_motion_sensitivity_low. The last three are skipped, and
    // getResourceName turns that id into a name such as package:id/item_motion_sensitivity_low for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
