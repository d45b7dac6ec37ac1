/*
 * Wraps the deviceadd_local_scan_title layout as a binding with no child fields, just its
 * ConstraintLayout root. inflate builds the layout without attaching it, calls parent.addView only
 * when attachToParent is true, then passes the root to bind.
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

public final class DeviceaddLocalScanTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DeviceaddLocalScanTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceaddLocalScanTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceaddLocalScanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deviceadd_local_scan_title, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceaddLocalScanTitleBinding bind(@NonNull View rootView) {
    // Checked explicitly because a cast of null would not throw and the binding would hold a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeviceaddLocalScanTitleBinding((ConstraintLayout) rootView);
  }
}
