/*
 * Holds typed references to the four required views of the device_listview_item layout, whose root
 * is a FrameLayout. Both inflate overloads build the layout detached, optionally add it to the
 * given parent, and hand its root to bind. bind finds each child by id in field order and returns
 * a binding only when all four exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DeviceListviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button listItemDeviceAction;

  @NonNull
  public final ImageView listItemDeviceIcon;

  @NonNull
  public final TextView listItemDeviceMac;

  @NonNull
  public final TextView listItemDeviceName;

  private DeviceListviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull Button listItemDeviceAction, @NonNull ImageView listItemDeviceIcon,
      @NonNull TextView listItemDeviceMac, @NonNull TextView listItemDeviceName) {
    this.rootView = rootView;
    this.listItemDeviceAction = listItemDeviceAction;
    this.listItemDeviceIcon = listItemDeviceIcon;
    this.listItemDeviceMac = listItemDeviceMac;
    this.listItemDeviceName = listItemDeviceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout itself rather than parent; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.device_listview_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListviewItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.list_item_device_action;
      Button listItemDeviceAction = ViewBindings.findChildViewById(rootView, id);
      if (listItemDeviceAction == null) {
        break missingId;
      }

      id = R.id.list_item_device_icon;
      ImageView listItemDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemDeviceIcon == null) {
        break missingId;
      }

      id = R.id.list_item_device_mac;
      TextView listItemDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (listItemDeviceMac == null) {
        break missingId;
      }

      id = R.id.list_item_device_name;
      TextView listItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (listItemDeviceName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new DeviceListviewItemBinding((FrameLayout) rootView, listItemDeviceAction,
          listItemDeviceIcon, listItemDeviceMac, listItemDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
