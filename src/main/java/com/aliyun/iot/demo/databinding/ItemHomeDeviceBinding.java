/*
 * Binds a device card item layout rooted at a LinearLayout that has twenty-one children found by
 * id. The root itself is exposed again as llContainer. inflate builds the tree from the layout
 * resource and passes the root to bind. bind walks the ids in a fixed order, stops at the first
 * absent one and throws with its resource name; otherwise it builds the binding with all
 * twenty-two public fields filled. The fields are final, so a binding always refers to the views
 * found at bind time.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Implements ViewBinding for access through getRoot. The private constructor means bind is the
 * only way to get an instance.
 */
public final class ItemHomeDeviceBinding implements ViewBinding {
  /**
   * The layout root, also stored in llContainer; the two fields always hold the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMiddle;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivDevicePlay;

  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivNetType;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCardStatus;

  /**
   * Not a separate child: bind fills it with the root itself, so it equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llPlayback;

  @NonNull
  public final LinearLayout llRecharge;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvCardStatus;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceOffline;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvPower;

  /**
   * Parameter order must match the call at the end of bind. Many neighbouring parameters share a
   * type, so swapping two would still compile but would wire the wrong views to the fields.
   */
  private ItemHomeDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMiddle, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivDevicePlay,
      @NonNull ImageView ivDeviceStatus, @NonNull ImageView ivImage, @NonNull ImageView ivImage2,
      @NonNull ImageView ivNetType, @NonNull ImageView ivPower, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCardStatus, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llPlayback,
      @NonNull LinearLayout llRecharge, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llShare, @NonNull TextView tvCardStatus,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceOffline,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvPower) {
    this.rootView = rootView;
    this.clMiddle = clMiddle;
    this.clTop = clTop;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDevicePlay = ivDevicePlay;
    this.ivDeviceStatus = ivDeviceStatus;
    this.ivImage = ivImage;
    this.ivImage2 = ivImage2;
    this.ivNetType = ivNetType;
    this.ivPower = ivPower;
    this.llBottom = llBottom;
    this.llCardStatus = llCardStatus;
    this.llContainer = llContainer;
    this.llMessage = llMessage;
    this.llPlayback = llPlayback;
    this.llRecharge = llRecharge;
    this.llSettings = llSettings;
    this.llShare = llShare;
    this.tvCardStatus = tvCardStatus;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceOffline = tvDeviceOffline;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvPower = tvPower;
  }

  /**
   * Returns the root narrowed to LinearLayout by the covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and layout params declared on it in the
    // layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, because inflating with attachToRoot true would return the parent instead
    // of the layout root. The parent still shapes the root's layout params. attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs up to twenty-one lookups under rootView in the order of the fields, with one cast of the
   * root in between.
   */
  @NonNull
  public static ItemHomeDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.cl_middle;
      ConstraintLayout clMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clMiddle == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_play;
      ImageView ivDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePlay == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_net_type;
      ImageView ivNetType = ViewBindings.findChildViewById(rootView, id);
      if (ivNetType == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_card_status;
      LinearLayout llCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (llCardStatus == null) {
        break missingId;
      }

      // The root is cast here, between lookups, with no id check, so this step can never trigger
      // the break. A root that is not a LinearLayout throws ClassCastException at this point,
      // after the first eleven children were found.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_playback;
      LinearLayout llPlayback = ViewBindings.findChildViewById(rootView, id);
      if (llPlayback == null) {
        break missingId;
      }

      id = R.id.ll_recharge;
      LinearLayout llRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llRecharge == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_card_status;
      TextView tvCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCardStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_offline;
      TextView tvDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // rootView reaches the constructor twice: once as the root and once through the llContainer
      // cast above.
      return new ItemHomeDeviceBinding((LinearLayout) rootView, clMiddle, clTop, ivDeviceIcon,
          ivDevicePlay, ivDeviceStatus, ivImage, ivImage2, ivNetType, ivPower, llBottom,
          llCardStatus, llContainer, llMessage, llPlayback, llRecharge, llSettings, llShare,
          tvCardStatus, tvDeviceName, tvDeviceOffline, tvDeviceStatus, tvPower);
    }
    // If every id up to ll_card_status resolves but ll_message does not, id is R.id.ll_message.
    // The message then names that id, since the llContainer cast in between sets no id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException at bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
