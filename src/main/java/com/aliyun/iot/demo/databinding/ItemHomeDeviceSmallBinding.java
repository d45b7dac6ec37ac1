/*
 * Binds a compact device item layout rooted at a RelativeLayout with nine children looked up by
 * id. The root itself is exposed again as rlContainer. The layout holds separate online and
 * offline variants of a net-type icon, a container and a status text, and bind requires both
 * variants of each. inflate builds the tree and hands its root to bind. bind either returns the
 * filled binding or throws an exception naming the first absent id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Implements ViewBinding. Instances come only from bind, and every field is final once set.
 */
public final class ItemHomeDeviceSmallBinding implements ViewBinding {
  /**
   * The layout root, the same object that bind also stores in rlContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ifvPreview;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivNetTypeOffline;

  @NonNull
  public final ImageView ivNetTypeOnline;

  @NonNull
  public final LinearLayout llNetOffline;

  @NonNull
  public final LinearLayout llNetOnline;

  /**
   * Filled from the root itself rather than by an id lookup, so it always equals getRoot.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatusOffline;

  @NonNull
  public final TextView tvDeviceStatusOnline;

  /**
   * Arguments must arrive in this order. Several neighbours share a type, such as the paired
   * online and offline views, so a swap would compile but misassign them.
   */
  private ItemHomeDeviceSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ifvPreview, @NonNull ImageView ivDeviceIcon,
      @NonNull ImageView ivNetTypeOffline, @NonNull ImageView ivNetTypeOnline,
      @NonNull LinearLayout llNetOffline, @NonNull LinearLayout llNetOnline,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatusOffline, @NonNull TextView tvDeviceStatusOnline) {
    this.rootView = rootView;
    this.ifvPreview = ifvPreview;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivNetTypeOffline = ivNetTypeOffline;
    this.ivNetTypeOnline = ivNetTypeOnline;
    this.llNetOffline = llNetOffline;
    this.llNetOnline = llNetOnline;
    this.rlContainer = rlContainer;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatusOffline = tvDeviceStatusOffline;
    this.tvDeviceStatusOnline = tvDeviceStatusOnline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand so bind gets the layout root, not the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_device_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order, with the root cast between the sixth and seventh lookup.
   */
  @NonNull
  public static ItemHomeDeviceSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ifv_preview;
      ImageFilterView ifvPreview = ViewBindings.findChildViewById(rootView, id);
      if (ifvPreview == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_net_type_offline;
      ImageView ivNetTypeOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivNetTypeOffline == null) {
        break missingId;
      }

      id = R.id.iv_net_type_online;
      ImageView ivNetTypeOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivNetTypeOnline == null) {
        break missingId;
      }

      id = R.id.ll_net_offline;
      LinearLayout llNetOffline = ViewBindings.findChildViewById(rootView, id);
      if (llNetOffline == null) {
        break missingId;
      }

      id = R.id.ll_net_online;
      LinearLayout llNetOnline = ViewBindings.findChildViewById(rootView, id);
      if (llNetOnline == null) {
        break missingId;
      }

      // A cast with no id check, so it never sets id or breaks. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first six children were found.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status_offline;
      TextView tvDeviceStatusOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatusOffline == null) {
        break missingId;
      }

      id = R.id.tv_device_status_online;
      TextView tvDeviceStatusOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatusOnline == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded and the cast passed.
      return new ItemHomeDeviceSmallBinding((RelativeLayout) rootView, ifvPreview, ivDeviceIcon,
          ivNetTypeOffline, ivNetTypeOnline, llNetOffline, llNetOnline, rlContainer, tvDeviceName,
          tvDeviceStatusOffline, tvDeviceStatusOnline);
    }
    // If ll_net_online is found but tv_device_name is not, id is R.id.tv_device_name, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
