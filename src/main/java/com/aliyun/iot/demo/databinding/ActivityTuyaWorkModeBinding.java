/*
 * Holds the action bar and the two describe-item rows of the work mode layout, found by ID beneath
 * a LinearLayout root. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent by hand when asked, and hand the root to bind. bind checks the three IDs in order and
 * throws a NullPointerException naming the first one that is absent.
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

public final class ActivityTuyaWorkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemWorkModeContinue;

  @NonNull
  public final SettingDescribeItemView itemWorkModeSave;

  /**
   * Only bind calls this, after checking all three views for null, so the fields are never null.
   */
  private ActivityTuyaWorkModeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull SettingDescribeItemView itemWorkModeContinue,
      @NonNull SettingDescribeItemView itemWorkModeSave) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemWorkModeContinue = itemWorkModeContinue;
    this.itemWorkModeSave = itemWorkModeSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root, which it must be able to
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_tuya_work_mode, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaWorkModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break means a lookup failed; id then still holds that ID for the
    // message below.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_work_mode_continue;
      SettingDescribeItemView itemWorkModeContinue = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkModeContinue == null) {
        break missingId;
      }

      id = R.id.item_work_mode_save;
      SettingDescribeItemView itemWorkModeSave = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkModeSave == null) {
        break missingId;
      }

      return new ActivityTuyaWorkModeBinding((LinearLayout) rootView, actionBar, itemWorkModeContinue,
          itemWorkModeSave);
    }
    // The resource name lets the error show the missing ID by name instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
