/*
 * Binds the add-device layout to a holder with its LinearLayout root, two FrameLayouts, a
 * background image and a title. inflate inflates the layout and hands the root to bind. bind looks
 * up the four children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. Because every field is final and set only in the private constructor, a holder
 * always reflects the one tree passed to bind.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ViewAddBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deviceAdd;

  @NonNull
  public final FrameLayout deviceAddArraw;

  @NonNull
  public final ImageView deviceaddIvBleaddBg;

  @NonNull
  public final TextView tvTitle;

  private ViewAddBleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout deviceAdd,
      @NonNull FrameLayout deviceAddArraw, @NonNull ImageView deviceaddIvBleaddBg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.deviceAdd = deviceAdd;
    this.deviceAddArraw = deviceAddArraw;
    this.deviceaddIvBleaddBg = deviceaddIvBleaddBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params. Attaching is done by the addView below,
    // which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_add_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddBleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the error message reads it after a break.
    int id;
    missingId: {
      id = R.id.device_add;
      // findChildViewById skips the root and returns null when no descendant matches. A match of
      // another class throws ClassCastException.
      FrameLayout deviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (deviceAdd == null) {
        break missingId;
      }

      id = R.id.device_add_arraw;
      // Both FrameLayouts share a type, so only their ids distinguish them; swapping those ids in
      // the layout would still bind.
      FrameLayout deviceAddArraw = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddArraw == null) {
        break missingId;
      }

      id = R.id.deviceadd_iv_bleadd_bg;
      ImageView deviceaddIvBleaddBg = ViewBindings.findChildViewById(rootView, id);
      if (deviceaddIvBleaddBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded, so no argument is null. The cast throws if the layout root is
      // not a LinearLayout.
      return new ViewAddBleBinding((LinearLayout) rootView, deviceAdd, deviceAddArraw,
          deviceaddIvBleaddBg, tvTitle);
    }
    // For example, if device_add and device_add_arraw exist but tv_title does not, id holds
    // R.id.tv_title and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
