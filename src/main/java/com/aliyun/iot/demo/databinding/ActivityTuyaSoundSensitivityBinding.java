/*
 * Binds the sound sensitivity layout to an action bar and two setting item views held in final,
 * non-null fields. The inflate overloads inflate the layout and hand the root to bind. bind checks
 * the three children in order and throws an exception naming the first one not found.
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

public final class ActivityTuyaSoundSensitivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemSoundSensitivityHigh;

  @NonNull
  public final SettingItemView itemSoundSensitivityLow;

  private ActivityTuyaSoundSensitivityBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull SettingItemView itemSoundSensitivityHigh,
      @NonNull SettingItemView itemSoundSensitivityLow) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemSoundSensitivityHigh = itemSoundSensitivityHigh;
    this.itemSoundSensitivityLow = itemSoundSensitivityLow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaSoundSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout_ attributes are dropped for lack of a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaSoundSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false. When attachToParent is true, the view is added explicitly
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tuya_sound_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaSoundSensitivityBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the failed view. Reaching the return means all three
    // lookups succeeded.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_sound_sensitivity_high;
      SettingItemView itemSoundSensitivityHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundSensitivityHigh == null) {
        break missingId;
      }

      id = R.id.item_sound_sensitivity_low;
      SettingItemView itemSoundSensitivityLow = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundSensitivityLow == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityTuyaSoundSensitivityBinding((LinearLayout) rootView, actionBar,
          itemSoundSensitivityHigh, itemSoundSensitivityLow);
    }
    // For example, if item_sound_sensitivity_low is missing, the first two lookups pass and the
    // message names that third ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
