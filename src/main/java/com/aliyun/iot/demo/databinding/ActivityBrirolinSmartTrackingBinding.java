/*
 * Binds the smart tracking screen's layout to typed view fields: an action bar, an introduction
 * item and a tracking switch item. inflate creates the view tree and always finishes through bind.
 * bind finds each view under the root in a fixed order and builds the binding once all are
 * present. If one is absent, bind throws a NullPointerException that names it, and no binding is
 * created.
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

public final class ActivityBrirolinSmartTrackingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it must be a LinearLayout, because bind casts the view it receives
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemSmartTrackingSwitch;

  /**
   * Reachable only from bind, which passes views it has already found, so the NonNull fields hold
   * for every instance.
   */
  private ActivityBrirolinSmartTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingDescribeItemView itemIntroduction,
      @NonNull SettingItemView itemSmartTrackingSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemIntroduction = itemIntroduction;
    this.itemSmartTrackingSwitch = itemSmartTrackingSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinSmartTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container; the resulting root is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinSmartTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that a view is never added twice; when
    // requested, the root is added to the parent explicitly just below, which requires the parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_brirolin_smart_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinSmartTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are looked up in the order action bar, introduction, tracking switch; if the
    // introduction and the switch are both missing, id holds the introduction's id when the block
    // is left, so only that one is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_smart_tracking_switch;
      SettingItemView itemSmartTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartTrackingSwitch == null) {
        break missingId;
      }

      return new ActivityBrirolinSmartTrackingBinding((LinearLayout) rootView, actionBar,
          itemIntroduction, itemSmartTrackingSwitch);
    }
    // Resolves the recorded id through the root's resources to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
