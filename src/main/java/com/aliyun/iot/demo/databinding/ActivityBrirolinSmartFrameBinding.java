/*
 * Binds the smart frame screen's layout to typed view fields. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up the action bar, the
 * introduction item and the switch item among the root's descendants. It returns a binding only
 * when all three are found; otherwise it throws, naming the first one that is absent. Callers use
 * the public fields and getRoot once they have an instance.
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

public final class ActivityBrirolinSmartFrameBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts whatever view it is given to
   * LinearLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemSmartFrameSwitch;

  /**
   * Private, so the only way to get an instance is through bind, after every field has been
   * checked non-null.
   */
  private ActivityBrirolinSmartFrameBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingDescribeItemView itemIntroduction,
      @NonNull SettingItemView itemSmartFrameSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemIntroduction = itemIntroduction;
    this.itemSmartFrameSwitch = itemSmartFrameSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinSmartFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinSmartFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can supply layout params, while attachment
    // is left to the step below; attaching needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_brirolin_smart_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinSmartFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the view that was
    // missing, and the later lookups are skipped; the return inside is reached only when all three
    // views exist.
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

      id = R.id.item_smart_frame_switch;
      SettingItemView itemSmartFrameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartFrameSwitch == null) {
        break missingId;
      }

      return new ActivityBrirolinSmartFrameBinding((LinearLayout) rootView, actionBar,
          itemIntroduction, itemSmartFrameSwitch);
    }
    // Turns the failing id into its resource name, so a layout lacking item_introduction, for
    // example, produces a message that names that entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
