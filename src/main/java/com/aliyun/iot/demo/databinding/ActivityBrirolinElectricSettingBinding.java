/*
 * Wraps the electric setting screen: the inflate methods create the tree, and bind looks up the
 * action bar and the three setting rows beneath the root in a fixed order. The private constructor
 * receives them only after all four are found. If one is missing, bind throws with that id's
 * resource name, checking in the order action bar, constant power mode, low power level, power
 * saving mode.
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
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Binding for R.layout.activity_brirolin_electric_setting. It holds the action bar and the three
 * power setting rows. All are required, so none of the fields is ever null.
 */
public final class ActivityBrirolinElectricSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The two mode rows share the describe-style row type, while the low power level row uses the
   * plain row type; the layout's view classes must match these types.
   */
  @NonNull
  public final SettingDescribeItemView itemConstantPowerMode;

  @NonNull
  public final SettingItemView itemElectricLowPowerLevel;

  @NonNull
  public final SettingDescribeItemView itemPowerSavingMode;

  /**
   * Reached only from bind after all four lookups succeed.
   */
  private ActivityBrirolinElectricSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull SettingDescribeItemView itemConstantPowerMode,
      @NonNull SettingItemView itemElectricLowPowerLevel,
      @NonNull SettingDescribeItemView itemPowerSavingMode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemConstantPowerMode = itemConstantPowerMode;
    this.itemElectricLowPowerLevel = itemElectricLowPowerLevel;
    this.itemPowerSavingMode = itemPowerSavingMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinElectricSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinElectricSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that the returned view is the layout root, not the parent;
    // with the flag set, attaching is done by hand next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brirolin_electric_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinElectricSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_constant_power_mode;
      // The lookup is generic, so a view with this id but of another class throws
      // ClassCastException on this assignment instead of breaking out.
      SettingDescribeItemView itemConstantPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (itemConstantPowerMode == null) {
        break missingId;
      }

      id = R.id.item_electric_low_power_level;
      SettingItemView itemElectricLowPowerLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemElectricLowPowerLevel == null) {
        break missingId;
      }

      id = R.id.item_power_saving_mode;
      SettingDescribeItemView itemPowerSavingMode = ViewBindings.findChildViewById(rootView, id);
      if (itemPowerSavingMode == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even after every child has been
      // found.
      return new ActivityBrirolinElectricSettingBinding((LinearLayout) rootView, actionBar,
          itemConstantPowerMode, itemElectricLowPowerLevel, itemPowerSavingMode);
    }
    // id holds the last lookup tried; for example, if only the power saving row is missing, the
    // message names item_power_saving_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
