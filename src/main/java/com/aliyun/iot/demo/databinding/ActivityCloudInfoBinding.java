/*
 * Binds the views of the activity_cloud_info layout, whose root is a ConstraintLayout, into final
 * typed references. inflate creates the tree and passes it to bind. bind looks up all thirteen
 * required ids under the root in declaration order and constructs the binding only after that, so
 * a returned instance has no null view. The first absent id ends the lookups and produces a
 * NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ActivityCloudInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icBack;

  /**
   * Held as a TextView, unlike the ImageView fields around it; the view at ic_buy must be a
   * TextView or a subclass of one for bind to succeed.
   */
  @NonNull
  public final TextView icBuy;

  @NonNull
  public final ImageView icBuyList;

  @NonNull
  public final ImageView icCloudScene;

  @NonNull
  public final ImageView icCloudSmart;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final RelativeLayout layDevice;

  @NonNull
  public final LinearLayout layIcon;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvDeviceTime;

  /**
   * Private so that only bind, after finding every view, can create an instance.
   */
  private ActivityCloudInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icBack,
      @NonNull TextView icBuy, @NonNull ImageView icBuyList, @NonNull ImageView icCloudScene,
      @NonNull ImageView icCloudSmart, @NonNull ImageView icIcon, @NonNull RelativeLayout layDevice,
      @NonNull LinearLayout layIcon, @NonNull RelativeLayout toolbar, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvDeviceTime) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.icBuy = icBuy;
    this.icBuyList = icBuyList;
    this.icCloudScene = icCloudScene;
    this.icCloudSmart = icCloudSmart;
    this.icIcon = icIcon;
    this.layDevice = layDevice;
    this.layIcon = layIcon;
    this.toolbar = toolbar;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceTime = tvDeviceTime;
  }

  /**
   * Returns the ConstraintLayout given to bind, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the three-argument form does the work.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the explicit check below.
    View root = inflater.inflate(R.layout.activity_cloud_info, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the missing view.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      // Example: if ic_buy is absent, the ic_back lookup has already passed, id now holds
      // R.id.ic_buy, and the message names that entry while the eleven later lookups are skipped.
      id = R.id.ic_buy;
      TextView icBuy = ViewBindings.findChildViewById(rootView, id);
      if (icBuy == null) {
        break missingId;
      }

      id = R.id.ic_buy_list;
      ImageView icBuyList = ViewBindings.findChildViewById(rootView, id);
      if (icBuyList == null) {
        break missingId;
      }

      id = R.id.ic_cloud_scene;
      ImageView icCloudScene = ViewBindings.findChildViewById(rootView, id);
      if (icCloudScene == null) {
        break missingId;
      }

      id = R.id.ic_cloud_smart;
      ImageView icCloudSmart = ViewBindings.findChildViewById(rootView, id);
      if (icCloudSmart == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.lay_device;
      RelativeLayout layDevice = ViewBindings.findChildViewById(rootView, id);
      if (layDevice == null) {
        break missingId;
      }

      id = R.id.lay_icon;
      LinearLayout layIcon = ViewBindings.findChildViewById(rootView, id);
      if (layIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_time;
      TextView tvDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTime == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityCloudInfoBinding((ConstraintLayout) rootView, icBack, icBuy, icBuyList,
          icCloudScene, icCloudSmart, icIcon, layDevice, layIcon, toolbar, tvDeviceId, tvDeviceName,
          tvDeviceStatus, tvDeviceTime);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
