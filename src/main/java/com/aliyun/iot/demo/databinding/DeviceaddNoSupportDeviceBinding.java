/*
 * Gives typed access to the deviceadd_no_support_device layout: its ConstraintLayout root, the
 * ImageView iv_fail and the TextView tv_title. The inflate overloads create the layout detached
 * and optionally add it to parent before calling bind. bind requires both children; the first one
 * not found ends the labeled block early and becomes the id named in the thrown
 * NullPointerException.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DeviceaddNoSupportDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView tvTitle;

  private DeviceaddNoSupportDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFail = ivFail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceaddNoSupportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceaddNoSupportDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deviceadd_no_support_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceaddNoSupportDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // iv_fail is checked before tv_title, so if both are missing only iv_fail is reported.
      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both children exist; the root is then cast, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DeviceaddNoSupportDeviceBinding((ConstraintLayout) rootView, ivFail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
