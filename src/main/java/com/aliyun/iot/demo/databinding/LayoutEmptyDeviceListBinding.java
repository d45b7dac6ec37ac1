/*
 * Binds the views of a layout rooted in a ConstraintLayout, exposing name and add texts, two
 * ImageFilterView instances, two image views and three LinearLayout containers. bind casts the
 * root first, then looks up nine children by ID in a fixed order. The binding is built only if
 * every lookup returns a view; otherwise bind throws naming the first missing ID. The inflate
 * overloads only produce the root view and hand it to bind.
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

public final class LayoutEmptyDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot, filled by casting rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final LinearLayout emptyBottom;

  @NonNull
  public final ImageFilterView ignoreBg;

  @NonNull
  public final LinearLayout ignoreTop;

  @NonNull
  public final ImageView imvDevice;

  @NonNull
  public final ImageFilterView ivImage;

  @NonNull
  public final ImageView ivQuickMenu;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView tvEmptyAdd;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind creates instances, once the cast and nine lookups have succeeded.
   */
  private LayoutEmptyDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull LinearLayout emptyBottom,
      @NonNull ImageFilterView ignoreBg, @NonNull LinearLayout ignoreTop,
      @NonNull ImageView imvDevice, @NonNull ImageFilterView ivImage,
      @NonNull ImageView ivQuickMenu, @NonNull LinearLayout llSetting, @NonNull TextView tvEmptyAdd,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyBottom = emptyBottom;
    this.ignoreBg = ignoreBg;
    this.ignoreTop = ignoreTop;
    this.imvDevice = imvDevice;
    this.ivImage = ivImage;
    this.ivQuickMenu = ivQuickMenu;
    this.llSetting = llSetting;
    this.tvEmptyAdd = tvEmptyAdd;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root for bind; the parent only
    // supplies LayoutParams, and attaching via addView requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_empty_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the failing ID can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is assigned, so a root that is not a
      // ConstraintLayout fails with ClassCastException without reaching the missing-view path. The
      // compiler accepts the later use of id because every break follows an assignment to it.
      ConstraintLayout empty = (ConstraintLayout) rootView;

      id = R.id.empty_bottom;
      LinearLayout emptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyBottom == null) {
        break missingId;
      }

      id = R.id.ignore_bg;
      ImageFilterView ignoreBg = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBg == null) {
        break missingId;
      }

      id = R.id.ignore_top;
      LinearLayout ignoreTop = ViewBindings.findChildViewById(rootView, id);
      if (ignoreTop == null) {
        break missingId;
      }

      id = R.id.imv_device;
      ImageView imvDevice = ViewBindings.findChildViewById(rootView, id);
      if (imvDevice == null) {
        break missingId;
      }

      // If iv_image is the first missing child, id is R.id.iv_image at the break and the four
      // lookups after it are skipped.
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

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_empty_add;
      TextView tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutEmptyDeviceListBinding((ConstraintLayout) rootView, empty, emptyBottom,
          ignoreBg, ignoreTop, imvDevice, ivImage, ivQuickMenu, llSetting, tvEmptyAdd, tvName);
    }
    // For that case the message reads Missing required view with ID: followed by the full
    // package:id/iv_image name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
