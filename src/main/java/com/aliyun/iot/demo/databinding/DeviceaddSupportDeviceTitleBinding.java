/*
 * Wraps the deviceadd_support_device_title layout, exposing only its ConstraintLayout root with no
 * child view fields. inflate always inflates with attachToRoot false and attaches by hand, so the
 * returned root is the layout's own view; bind just checks for null and casts.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aliyun.iot.demo.R;

public final class DeviceaddSupportDeviceTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DeviceaddSupportDeviceTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceaddSupportDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceaddSupportDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deviceadd_support_device_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceaddSupportDeviceTitleBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" on null; a non-null view that is not a ConstraintLayout
    // fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeviceaddSupportDeviceTitleBinding((ConstraintLayout) rootView);
  }
}
