/*
 * Binds the four required children of one inflated layout, plus its LinearLayout root, to typed
 * final fields. Calls flow from inflate to bind to the private constructor, and bind either
 * returns a complete binding or throws an exception naming the first id it did not find.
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
 * Typed references to the id'd views of layout activity_brirolin_monitor_area, rooted in a
 * LinearLayout. bind makes all four children required, so the fields are never null.
 */
public final class ActivityBrirolinMonitorAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemEditMonitorArea;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemMonitorAreaSwitch;

  /**
   * Two parameters share SettingItemView, so swapping itemEditMonitorArea and
   * itemMonitorAreaSwitch in bind's call would compile yet wire each field to the other view.
   */
  private ActivityBrirolinMonitorAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemEditMonitorArea,
      @NonNull SettingDescribeItemView itemIntroduction,
      @NonNull SettingItemView itemMonitorAreaSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemEditMonitorArea = itemEditMonitorArea;
    this.itemIntroduction = itemIntroduction;
    this.itemMonitorAreaSwitch = itemMonitorAreaSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinMonitorAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflating with parent but without
   * attaching lets the inflater apply layout params from parent before addView attaches the root.
   */
  @NonNull
  public static ActivityBrirolinMonitorAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brirolin_monitor_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinMonitorAreaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order. Example: if only item_introduction is missing, action_bar and
    // item_edit_monitor_area are found, the third lookup returns null, and the break leaves id at
    // R.id.item_introduction for the message.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_edit_monitor_area;
      SettingItemView itemEditMonitorArea = ViewBindings.findChildViewById(rootView, id);
      if (itemEditMonitorArea == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_monitor_area_switch;
      SettingItemView itemMonitorAreaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemMonitorAreaSwitch == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityBrirolinMonitorAreaBinding((LinearLayout) rootView, actionBar,
          itemEditMonitorArea, itemIntroduction, itemMonitorAreaSwitch);
    }
    // getResourceName gives the id's package:type/name form, so the message names the missing view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
