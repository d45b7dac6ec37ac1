/*
 * Binds the switch screen whose action bar is abv_pir, plus five setting items (high, low, mid,
 * off, on) as typed fields. Both inflate overloads end in bind. bind finds the six views by id in
 * a fixed order and creates the binding only when none is missing, so every public field is
 * non-null. On the first absent view it throws with that view's resource name.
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

public final class ActivityTuyaPirSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView abvPir;

  @NonNull
  public final SettingItemView itemPirSwitchHigh;

  @NonNull
  public final SettingItemView itemPirSwitchLow;

  @NonNull
  public final SettingItemView itemPirSwitchMid;

  @NonNull
  public final SettingItemView itemPirSwitchOff;

  @NonNull
  public final SettingItemView itemPirSwitchOn;

  private ActivityTuyaPirSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvPir, @NonNull SettingItemView itemPirSwitchHigh,
      @NonNull SettingItemView itemPirSwitchLow, @NonNull SettingItemView itemPirSwitchMid,
      @NonNull SettingItemView itemPirSwitchOff, @NonNull SettingItemView itemPirSwitchOn) {
    this.rootView = rootView;
    this.abvPir = abvPir;
    this.itemPirSwitchHigh = itemPirSwitchHigh;
    this.itemPirSwitchLow = itemPirSwitchLow;
    this.itemPirSwitchMid = itemPirSwitchMid;
    this.itemPirSwitchOff = itemPirSwitchOff;
    this.itemPirSwitchOn = itemPirSwitchOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaPirSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent drops the root's layout_ attributes because no LayoutParams can be
    // generated; attach the returned root yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaPirSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root for bind; the parent is used
    // only for LayoutParams.
    View root = inflater.inflate(R.layout.activity_tuya_pir_switch, parent, false);
    if (attachToParent) {
      // Executes only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaPirSwitchBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      // This screen uses abv_pir, not action_bar, for its action bar, so a layout carrying only
      // action_bar fails on this first lookup.
      id = R.id.abv_pir;
      ActionBarView abvPir = ViewBindings.findChildViewById(rootView, id);
      if (abvPir == null) {
        break missingId;
      }

      id = R.id.item_pir_switch_high;
      SettingItemView itemPirSwitchHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitchHigh == null) {
        break missingId;
      }

      id = R.id.item_pir_switch_low;
      SettingItemView itemPirSwitchLow = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitchLow == null) {
        break missingId;
      }

      id = R.id.item_pir_switch_mid;
      SettingItemView itemPirSwitchMid = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitchMid == null) {
        break missingId;
      }

      id = R.id.item_pir_switch_off;
      SettingItemView itemPirSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitchOff == null) {
        break missingId;
      }

      id = R.id.item_pir_switch_on;
      SettingItemView itemPirSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitchOn == null) {
        break missingId;
      }

      // Every argument was checked above; the LinearLayout cast throws ClassCastException if the
      // root has a different type.
      return new ActivityTuyaPirSwitchBinding((LinearLayout) rootView, abvPir, itemPirSwitchHigh,
          itemPirSwitchLow, itemPirSwitchMid, itemPirSwitchOff, itemPirSwitchOn);
    }
    // id keeps the failed lookup: if the high, low and mid items exist but item_pir_switch_off is
    // absent, item_pir_switch_on is never searched and the message names the off item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
