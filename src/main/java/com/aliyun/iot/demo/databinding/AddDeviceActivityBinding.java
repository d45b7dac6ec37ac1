/*
 * Binds two buttons and a RecyclerView from the add_device_activity layout to fields under a
 * RelativeLayout root. Both inflate methods end in bind, which throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class AddDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDeviceaddBle;

  @NonNull
  public final Button ilopMainBackBtn;

  @NonNull
  public final RecyclerView rvDevice;

  private AddDeviceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDeviceaddBle, @NonNull Button ilopMainBackBtn,
      @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.btnDeviceaddBle = btnDeviceaddBle;
    this.ilopMainBackBtn = ilopMainBackBtn;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params. parent must
    // be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.add_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order btn_deviceadd_ble, ilop_main_back_btn, rv_device. If the first
    // button is missing, its id is reported and the other two are never searched.
    missingId: {
      id = R.id.btn_deviceadd_ble;
      Button btnDeviceaddBle = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceaddBle == null) {
        break missingId;
      }

      id = R.id.ilop_main_back_btn;
      Button ilopMainBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ilopMainBackBtn == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A different root type passes every lookup and then
      // fails this cast with ClassCastException.
      return new AddDeviceActivityBinding((RelativeLayout) rootView, btnDeviceaddBle,
          ilopMainBackBtn, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
