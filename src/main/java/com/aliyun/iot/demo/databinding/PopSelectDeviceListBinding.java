/*
 * Binds pop_select_device_list: a LinearLayout with three LinearLayout rows, for multi-preview,
 * picture mode and device sorting, plus one TextView for each. inflate builds the tree, and bind
 * resolves the six children. bind returns a binding only when every child is present; otherwise it
 * throws with the first missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class PopSelectDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMultiPreview;

  @NonNull
  public final LinearLayout llPicMode;

  @NonNull
  public final LinearLayout llSortDevices;

  @NonNull
  public final TextView tvMultiPreview;

  @NonNull
  public final TextView tvPicMode;

  @NonNull
  public final TextView tvSortDevices;

  private PopSelectDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMultiPreview, @NonNull LinearLayout llPicMode,
      @NonNull LinearLayout llSortDevices, @NonNull TextView tvMultiPreview,
      @NonNull TextView tvPicMode, @NonNull TextView tvSortDevices) {
    this.rootView = rootView;
    this.llMultiPreview = llMultiPreview;
    this.llPicMode = llPicMode;
    this.llSortDevices = llSortDevices;
    this.tvMultiPreview = tvMultiPreview;
    this.tvPicMode = tvPicMode;
    this.tvSortDevices = tvSortDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent-specific LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout's own
    // LinearLayout and bind can cast it. addView then attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_select_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The six lookups check the rows first, then the texts. For example, with ll_pic_mode absent,
    // the block breaks with id equal to R.id.ll_pic_mode and the remaining lookups are skipped.
    missingId: {
      id = R.id.ll_multi_preview;
      LinearLayout llMultiPreview = ViewBindings.findChildViewById(rootView, id);
      if (llMultiPreview == null) {
        break missingId;
      }

      id = R.id.ll_pic_mode;
      LinearLayout llPicMode = ViewBindings.findChildViewById(rootView, id);
      if (llPicMode == null) {
        break missingId;
      }

      id = R.id.ll_sort_devices;
      LinearLayout llSortDevices = ViewBindings.findChildViewById(rootView, id);
      if (llSortDevices == null) {
        break missingId;
      }

      id = R.id.tv_multi_preview;
      TextView tvMultiPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiPreview == null) {
        break missingId;
      }

      id = R.id.tv_pic_mode;
      TextView tvPicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPicMode == null) {
        break missingId;
      }

      id = R.id.tv_sort_devices;
      TextView tvSortDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDevices == null) {
        break missingId;
      }

      return new PopSelectDeviceListBinding((LinearLayout) rootView, llMultiPreview, llPicMode,
          llSortDevices, tvMultiPreview, tvPicMode, tvSortDevices);
    }
    // getResourceName returns the package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/ll_pic_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
