/*
 * Binds a list-item layout rooted in a LinearLayout, exposing a title, a toggle button, an image
 * button inside a frame and a right arrow. Both inflate overloads end in bind, which resolves the
 * five children by ID in a fixed order and constructs the binding only if none is missing.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class LayoutDetectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBtn;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBtn;

  /**
   * Same object as the root view; bind fills it by casting the root, so it is never searched for
   * as a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ToggleButton toggleBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bindings come only from bind, after each lookup has succeeded.
   */
  private LayoutDetectionItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBtn,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivBtn,
      @NonNull LinearLayout llContainer, @NonNull ToggleButton toggleBtn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBtn = flBtn;
    this.ivArrowRight = ivArrowRight;
    this.ivBtn = ivBtn;
    this.llContainer = llContainer;
    this.toggleBtn = toggleBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below by hand, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_detection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetectionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the failing ID can be reported.
    int id;
    // If toggle_btn is absent while fl_btn, iv_arrow_right and iv_btn are found, id holds
    // R.id.toggle_btn at the break and that name is reported.
    missingId: {
      id = R.id.fl_btn;
      FrameLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before toggle_btn and
      // tv_title are looked up.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.toggle_btn;
      ToggleButton toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDetectionItemBinding((LinearLayout) rootView, flBtn, ivArrowRight, ivBtn,
          llContainer, toggleBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
