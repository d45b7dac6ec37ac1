/*
 * Binds the dialog_resolutions_dp layout to twelve typed fields. These are three groups named
 * auto, hd and sd, each a ConstraintLayout with a matching ImageView and TextView, plus a top
 * ConstraintLayout, a close image and a title text. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves every child before constructing the binding, so a
 * binding never holds a null view. The root must be a LinearLayout, because bind casts it and
 * getRoot returns that type.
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
 * Every view reference is a final field set once in the constructor, so it points to the same view
 * for the life of the binding.
 */
public final class DialogResolutionsDpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The auto, hd and sd fields come in parallel sets of ConstraintLayout, ImageView and TextView
   * that share a suffix. The pairing is by name only; this class does not link them in code.
   */
  @NonNull
  public final ConstraintLayout clResolutionAuto;

  @NonNull
  public final ConstraintLayout clResolutionHd;

  @NonNull
  public final ConstraintLayout clResolutionSd;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivResolutionAuto;

  @NonNull
  public final ImageView ivResolutionHd;

  @NonNull
  public final ImageView ivResolutionSd;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvResolutionAuto;

  @NonNull
  public final TextView tvResolutionHd;

  @NonNull
  public final TextView tvResolutionSd;

  /**
   * Private, so bind is the only way to build a binding; by the time it runs, bind has found all
   * twelve children.
   */
  private DialogResolutionsDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clResolutionAuto, @NonNull ConstraintLayout clResolutionHd,
      @NonNull ConstraintLayout clResolutionSd, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivResolutionAuto,
      @NonNull ImageView ivResolutionHd, @NonNull ImageView ivResolutionSd,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvResolutionAuto,
      @NonNull TextView tvResolutionHd, @NonNull TextView tvResolutionSd) {
    this.rootView = rootView;
    this.clResolutionAuto = clResolutionAuto;
    this.clResolutionHd = clResolutionHd;
    this.clResolutionSd = clResolutionSd;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivResolutionAuto = ivResolutionAuto;
    this.ivResolutionHd = ivResolutionHd;
    this.ivResolutionSd = ivResolutionSd;
    this.tvDialogTitle = tvDialogTitle;
    this.tvResolutionAuto = tvResolutionAuto;
    this.tvResolutionHd = tvResolutionHd;
    this.tvResolutionSd = tvResolutionSd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was handed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogResolutionsDpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResolutionsDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. When attachToParent is true, the view is
    // added below, and a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_resolutions_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolutionsDpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The lookups run in field order: layouts, then images, then text views. If both cl_top and
      // tv_resolution_sd are missing, only cl_top is reported, because the first failure ends the
      // search.
      id = R.id.cl_resolution_auto;
      ConstraintLayout clResolutionAuto = ViewBindings.findChildViewById(rootView, id);
      if (clResolutionAuto == null) {
        break missingId;
      }

      id = R.id.cl_resolution_hd;
      ConstraintLayout clResolutionHd = ViewBindings.findChildViewById(rootView, id);
      if (clResolutionHd == null) {
        break missingId;
      }

      id = R.id.cl_resolution_sd;
      ConstraintLayout clResolutionSd = ViewBindings.findChildViewById(rootView, id);
      if (clResolutionSd == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_resolution_auto;
      ImageView ivResolutionAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionAuto == null) {
        break missingId;
      }

      id = R.id.iv_resolution_hd;
      ImageView ivResolutionHd = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionHd == null) {
        break missingId;
      }

      id = R.id.iv_resolution_sd;
      ImageView ivResolutionSd = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionSd == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolution_auto;
      TextView tvResolutionAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionAuto == null) {
        break missingId;
      }

      id = R.id.tv_resolution_hd;
      TextView tvResolutionHd = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionHd == null) {
        break missingId;
      }

      id = R.id.tv_resolution_sd;
      TextView tvResolutionSd = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionSd == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was given a root of another
      // type.
      return new DialogResolutionsDpBinding((LinearLayout) rootView, clResolutionAuto, clResolutionHd,
          clResolutionSd, clTop, ivCloseDialog, ivResolutionAuto, ivResolutionHd, ivResolutionSd,
          tvDialogTitle, tvResolutionAuto, tvResolutionHd, tvResolutionSd);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into a
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
