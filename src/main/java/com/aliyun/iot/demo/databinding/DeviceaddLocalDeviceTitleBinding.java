/*
 * Wraps the deviceadd_local_device_title layout, which has no child views bound, so the only field
 * is its ConstraintLayout root. Both inflate overloads inflate it detached, add it to parent when
 * asked, and pass it to bind.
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

public final class DeviceaddLocalDeviceTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DeviceaddLocalDeviceTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceaddLocalDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceaddLocalDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deviceadd_local_device_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceaddLocalDeviceTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new DeviceaddLocalDeviceTitleBinding((ConstraintLayout) rootView);
  }
}
