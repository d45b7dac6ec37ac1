/*
 * Binds the sound detection screen's layout to typed view fields. These are the action bar, two
 * switch items (cry and sound detection), an introduction item, two sensitivity items (high and
 * low), a sensitivity container and a sensitivity text. Both inflate overloads create the tree
 * from the layout resource and then call bind. bind resolves each view under the root and returns
 * an instance only when all eight are found. Otherwise it throws a NullPointerException that
 * carries the resource name of the first view missing in its lookup order. Because of this,
 * callers may use every public field without null checks.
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

public final class ActivityBrirolinSoundDetectionBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot; bind casts the incoming root to LinearLayout, so the
   * layout must start with one or the cast throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemCryDetectionSwitch;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemSoundDetectionSwitch;

  /**
   * The high and low sensitivity entries are separate views with separate ids; bind requires both,
   * so a layout that keeps only one still fails to bind.
   */
  @NonNull
  public final SettingDescribeItemView itemSoundSensitivityHigh;

  @NonNull
  public final SettingDescribeItemView itemSoundSensitivityLow;

  /**
   * A LinearLayout found below the root, distinct from rootView itself; it is looked up by its own
   * id and is not the top view.
   */
  @NonNull
  public final LinearLayout llSoundSensitivity;

  @NonNull
  public final TextView tvSoundSensitivity;

  /**
   * Private constructor that only stores references; bind is the sole caller and has already
   * proven all eight views non-null.
   */
  private ActivityBrirolinSoundDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemCryDetectionSwitch,
      @NonNull SettingDescribeItemView itemIntroduction,
      @NonNull SettingItemView itemSoundDetectionSwitch,
      @NonNull SettingDescribeItemView itemSoundSensitivityHigh,
      @NonNull SettingDescribeItemView itemSoundSensitivityLow,
      @NonNull LinearLayout llSoundSensitivity, @NonNull TextView tvSoundSensitivity) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemCryDetectionSwitch = itemCryDetectionSwitch;
    this.itemIntroduction = itemIntroduction;
    this.itemSoundDetectionSwitch = itemSoundDetectionSwitch;
    this.itemSoundSensitivityHigh = itemSoundSensitivityHigh;
    this.itemSoundSensitivityLow = itemSoundSensitivityLow;
    this.llSoundSensitivity = llSoundSensitivity;
    this.tvSoundSensitivity = tvSoundSensitivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinSoundDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinSoundDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but is never asked to attach; attachment
    // happens below, and only then is a non-null parent required.
    View root = inflater.inflate(R.layout.activity_brirolin_sound_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinSoundDetectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching and leaves the block on the first null, so id
    // identifies the view that was not found. If both sensitivity items were missing, the high
    // one, looked up first, would be reported. Reaching the return means all eight lookups
    // succeeded.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_cry_detection_switch;
      SettingItemView itemCryDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemCryDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_sound_detection_switch;
      SettingItemView itemSoundDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.item_sound_sensitivity_high;
      SettingDescribeItemView itemSoundSensitivityHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundSensitivityHigh == null) {
        break missingId;
      }

      id = R.id.item_sound_sensitivity_low;
      SettingDescribeItemView itemSoundSensitivityLow = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundSensitivityLow == null) {
        break missingId;
      }

      id = R.id.ll_sound_sensitivity;
      LinearLayout llSoundSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llSoundSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_sound_sensitivity;
      TextView tvSoundSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundSensitivity == null) {
        break missingId;
      }

      // The root is cast here, after the child lookups, so a root that is not a LinearLayout fails
      // only once all eight children are found.
      return new ActivityBrirolinSoundDetectionBinding((LinearLayout) rootView, actionBar,
          itemCryDetectionSwitch, itemIntroduction, itemSoundDetectionSwitch,
          itemSoundSensitivityHigh, itemSoundSensitivityLow, llSoundSensitivity, tvSoundSensitivity);
    }
    // The id left over from the aborted lookup is resolved to its resource name, so the exception
    // message points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
