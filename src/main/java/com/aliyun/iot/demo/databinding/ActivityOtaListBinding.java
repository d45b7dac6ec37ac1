/*
 * Binds the activity_ota_list layout: a LinearLayout root with two LinearLayouts
 * (ll_ota_all_latest and ll_ota_no_device), a RecyclerView rv_device_list and a SwipeRefreshLayout
 * srl_device_list. The inflate overloads produce the tree and call bind. bind finds each of the
 * four views by id among the root's descendants, so views nested inside the SwipeRefreshLayout are
 * found too. Only after every lookup succeeds does bind build the object, which keeps all fields
 * non-null. A missing view throws a NullPointerException that names it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ActivityOtaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOtaAllLatest;

  @NonNull
  public final LinearLayout llOtaNoDevice;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlDeviceList;

  /**
   * Called only from bind with references that are already non-null.
   */
  private ActivityOtaListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOtaAllLatest, @NonNull LinearLayout llOtaNoDevice,
      @NonNull RecyclerView rvDeviceList, @NonNull SwipeRefreshLayout srlDeviceList) {
    this.rootView = rootView;
    this.llOtaAllLatest = llOtaAllLatest;
    this.llOtaNoDevice = llOtaNoDevice;
    this.rvDeviceList = rvDeviceList;
    this.srlDeviceList = srlDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_ota_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order. If only srl_device_list is missing, the first three lookups pass,
    // id becomes R.id.srl_device_list, and the break leads to the throw.
    missingId: {
      id = R.id.ll_ota_all_latest;
      LinearLayout llOtaAllLatest = ViewBindings.findChildViewById(rootView, id);
      if (llOtaAllLatest == null) {
        break missingId;
      }

      id = R.id.ll_ota_no_device;
      LinearLayout llOtaNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNoDevice == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_device_list;
      SwipeRefreshLayout srlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ActivityOtaListBinding((LinearLayout) rootView, llOtaAllLatest, llOtaNoDevice,
          rvDeviceList, srlDeviceList);
    }
    // Reports the first unresolved id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
