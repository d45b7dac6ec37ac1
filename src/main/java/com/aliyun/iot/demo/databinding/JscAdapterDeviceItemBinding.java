/*
 * Builds a holder of fifteen typed child views of the jsc_adapter_device_item layout, looked up
 * once so that an adapter can read fields instead of searching the tree on every use. Control
 * always runs inflate, then bind, then the private constructor; bind is also usable on its own
 * with a root that has already been inflated. bind checks the IDs in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it, so no partly filled
 * holder is ever returned. The root must be a ConstraintLayout, and each ID must map to the class
 * its field declares, or a ClassCastException is thrown.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscAdapterDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageFilterView rather than ImageView, so the view under ignore_bg must be that
   * class; another class under the same ID fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ImageFilterView ignoreBg;

  @NonNull
  public final LinearLayout ignoreBottom;

  @NonNull
  public final LinearLayout ignoreTop;

  @NonNull
  public final ImageView imvDevice;

  @NonNull
  public final ImageFilterView ivImage;

  @NonNull
  public final ImageView ivQuickMenu;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llLiuliang;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private JscAdapterDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ignoreBg, @NonNull LinearLayout ignoreBottom,
      @NonNull LinearLayout ignoreTop, @NonNull ImageView imvDevice,
      @NonNull ImageFilterView ivImage, @NonNull ImageView ivQuickMenu,
      @NonNull LinearLayout llCloud, @NonNull LinearLayout llLiuliang,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llShare, @NonNull LinearLayout llUpload,
      @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ignoreBg = ignoreBg;
    this.ignoreBottom = ignoreBottom;
    this.ignoreTop = ignoreTop;
    this.imvDevice = imvDevice;
    this.ivImage = ivImage;
    this.ivQuickMenu = ivQuickMenu;
    this.llCloud = llCloud;
    this.llLiuliang = llLiuliang;
    this.llMessage = llMessage;
    this.llRecord = llRecord;
    this.llSetting = llSetting;
    this.llShare = llShare;
    this.llUpload = llUpload;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscAdapterDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscAdapterDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is supplied: the parent still supplies layout params,
    // and the manual addView below means bind always receives the item's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.jsc_adapter_device_item, parent, false);
    // A true flag with a null parent throws on addView; adapters that create rows normally pass
    // false and let the list attach the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscAdapterDeviceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before it searches, so on a break id names the first missing view. With
    // fifteen lookups in a row, an early miss hides any later ones; for example, if ll_cloud is
    // absent, the method throws on that ID and never checks ll_liuliang through tv_state.
    missingId: {
      id = R.id.ignore_bg;
      ImageFilterView ignoreBg = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBg == null) {
        break missingId;
      }

      id = R.id.ignore_bottom;
      LinearLayout ignoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBottom == null) {
        break missingId;
      }

      id = R.id.ignore_top;
      LinearLayout ignoreTop = ViewBindings.findChildViewById(rootView, id);
      if (ignoreTop == null) {
        break missingId;
      }

      // imv_device is a plain ImageView, unlike the two ImageFilterView fields around it, so
      // swapping their classes in the layout would break the cast for one of them.
      id = R.id.imv_device;
      ImageView imvDevice = ViewBindings.findChildViewById(rootView, id);
      if (imvDevice == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageFilterView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_quick_menu;
      ImageView ivQuickMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickMenu == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.ll_liuliang;
      LinearLayout llLiuliang = ViewBindings.findChildViewById(rootView, id);
      if (llLiuliang == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the constructor's argument order must match
      // its parameter list exactly, since several adjacent parameters share the type LinearLayout
      // and a swap would still compile.
      return new JscAdapterDeviceItemBinding((ConstraintLayout) rootView, ignoreBg, ignoreBottom,
          ignoreTop, imvDevice, ivImage, ivQuickMenu, llCloud, llLiuliang, llMessage, llRecord,
          llSetting, llShare, llUpload, tvName, tvState);
    }
    // Only a break reaches here; getResourceName turns the stored integer into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
