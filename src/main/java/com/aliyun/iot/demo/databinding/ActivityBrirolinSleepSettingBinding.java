/*
 * Binds the activity_brirolin_sleep_setting layout. inflate creates the view tree and hands it to
 * bind, which looks up the action bar and the three minute rows in order. bind then either builds
 * the binding or throws, naming the first missing id. getRoot returns the bound LinearLayout root.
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
 * Typed handles for activity_brirolin_sleep_setting: an action bar and three SettingItemView rows.
 * Built only by bind, so all fields are non-null once an instance exists.
 */
public final class ActivityBrirolinSleepSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView item10Minute;

  @NonNull
  public final SettingItemView item15Minute;

  @NonNull
  public final SettingItemView item5Minute;

  /**
   * After rootView the argument order is actionBar, item10Minute, item15Minute, item5Minute.
   * Because the three rows share a type, swapping them in bind's call would compile and bind the
   * wrong rows.
   */
  private ActivityBrirolinSleepSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull SettingItemView item10Minute, @NonNull SettingItemView item15Minute,
      @NonNull SettingItemView item5Minute) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.item10Minute = item10Minute;
    this.item15Minute = item15Minute;
    this.item5Minute = item5Minute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinSleepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinSleepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching, when requested, is done by addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brirolin_sleep_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinSleepSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When a lookup returns null, id holds that view's id. For example, if item_15_minute is
    // absent, action_bar and item_10_minute are found, item_5_minute is never looked up, and the
    // message names item_15_minute.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_10_minute;
      SettingItemView item10Minute = ViewBindings.findChildViewById(rootView, id);
      if (item10Minute == null) {
        break missingId;
      }

      id = R.id.item_15_minute;
      SettingItemView item15Minute = ViewBindings.findChildViewById(rootView, id);
      if (item15Minute == null) {
        break missingId;
      }

      id = R.id.item_5_minute;
      SettingItemView item5Minute = ViewBindings.findChildViewById(rootView, id);
      if (item5Minute == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityBrirolinSleepSettingBinding((LinearLayout) rootView, actionBar,
          item10Minute, item15Minute, item5Minute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
