/*
 * Binds the device_panel_layout layout, whose root is a RelativeLayout, to four typed fields:
 * three TextViews and one ImageView. inflate creates the root unattached, adds it to parent only
 * on request, and delegates to bind. bind resolves the children in field order and stops at the
 * first id it cannot find, turning that id into a resource name for the exception message.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DevicePanelLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView devicePanelName;

  @NonNull
  public final TextView devicePanelStatus;

  @NonNull
  public final TextView devicePanelType;

  @NonNull
  public final ImageView ivImage;

  private DevicePanelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView devicePanelName, @NonNull TextView devicePanelStatus,
      @NonNull TextView devicePanelType, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.devicePanelName = devicePanelName;
    this.devicePanelStatus = devicePanelStatus;
    this.devicePanelType = devicePanelType;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the inflated RelativeLayout; with
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.device_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePanelLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.device_panel_name;
      // The lookup result is assigned as a TextView, so a view with this id but of another class
      // fails here with ClassCastException.
      TextView devicePanelName = ViewBindings.findChildViewById(rootView, id);
      if (devicePanelName == null) {
        break missingId;
      }

      id = R.id.device_panel_status;
      TextView devicePanelStatus = ViewBindings.findChildViewById(rootView, id);
      if (devicePanelStatus == null) {
        break missingId;
      }

      id = R.id.device_panel_type;
      TextView devicePanelType = ViewBindings.findChildViewById(rootView, id);
      if (devicePanelType == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new DevicePanelLayoutBinding((RelativeLayout) rootView, devicePanelName,
          devicePanelStatus, devicePanelType, ivImage);
    }
    // Example: if only iv_image is absent, the three TextViews are found, the last lookup breaks
    // out with id set to iv_image, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
