/*
 * Wraps the humanoid filter screen: the inflate methods create the tree and pass it to bind, which
 * finds the action bar, the filter switch row and the introduction row beneath the root. Only a
 * tree containing all three yields a binding; otherwise bind throws, naming the first absent id in
 * the order action bar, switch, introduction.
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
 * Binding for R.layout.activity_brirolin_humanoid_filter. It holds the action bar, the switch row and
 * the introduction row. Each one is required.
 */
public final class ActivityBrirolinHumanoidFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The plain row type, unlike the introduction row below, which uses the describe-style row type.
   */
  @NonNull
  public final SettingItemView itemHumanoidFilterSwitch;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  /**
   * Called only from bind once all three lookups have returned non-null views.
   */
  private ActivityBrirolinHumanoidFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemHumanoidFilterSwitch,
      @NonNull SettingDescribeItemView itemIntroduction) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemHumanoidFilterSwitch = itemHumanoidFilterSwitch;
    this.itemIntroduction = itemIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinHumanoidFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinHumanoidFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root while still taking layout
    // params from parent; when attaching, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_brirolin_humanoid_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinHumanoidFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_humanoid_filter_switch;
      // A view with this id but of another class throws ClassCastException on this assignment
      // rather than taking the missing-id path.
      SettingItemView itemHumanoidFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemHumanoidFilterSwitch == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new ActivityBrirolinHumanoidFilterBinding((LinearLayout) rootView, actionBar,
          itemHumanoidFilterSwitch, itemIntroduction);
    }
    // Reached only by a break; for example, with the action bar present and the switch row absent,
    // id is still item_humanoid_filter_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
