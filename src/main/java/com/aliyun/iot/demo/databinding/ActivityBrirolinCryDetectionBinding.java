/*
 * Wraps the cry detection layout's view tree and exposes its three custom child views as typed
 * fields. inflate builds the tree from R.layout.activity_brirolin_cry_detection, optionally
 * attaches it to a parent, and passes it to bind. bind finds the children in order and throws
 * naming the first absent one.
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
 * Typed references to the views of R.layout.activity_brirolin_cry_detection. All three fields are set
 * only through bind and are never null.
 */
public final class ActivityBrirolinCryDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemCryDetectionSwitch;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  private ActivityBrirolinCryDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemCryDetectionSwitch,
      @NonNull SettingDescribeItemView itemIntroduction) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemCryDetectionSwitch = itemCryDetectionSwitch;
    this.itemIntroduction = itemIntroduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinCryDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinCryDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the layout's own root, and the parent only shapes layout
    // params. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_brirolin_cry_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinCryDetectionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup. For example, with item_introduction absent, the
    // throw below names that resource after the first two lookups have succeeded.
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

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout. It
      // runs only after all three lookups succeed.
      return new ActivityBrirolinCryDetectionBinding((LinearLayout) rootView, actionBar,
          itemCryDetectionSwitch, itemIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
