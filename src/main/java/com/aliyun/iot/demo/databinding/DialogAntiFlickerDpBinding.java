/*
 * Inflates or wraps a dialog layout rooted in a LinearLayout and keeps typed references to twelve
 * of its child views: four ConstraintLayouts, four ImageViews and four TextViews. Both inflate
 * overloads create the view tree and hand it to bind, which is the only caller of the private
 * constructor. bind throws at the first absent id, so every returned instance has all twelve
 * references set, as the @NonNull marks promise.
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
 * Use this class to access view elements in code rather than hard coded view ids.
 */
public final class DialogAntiFlickerDpBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAntiFlicker50hz;

  @NonNull
  public final ConstraintLayout clAntiFlicker60hz;

  @NonNull
  public final ConstraintLayout clAntiFlickerClose;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivAntiFlicker50hz;

  @NonNull
  public final ImageView ivAntiFlicker60hz;

  @NonNull
  public final ImageView ivAntiFlickerClose;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvAntiFlicker50hz;

  @NonNull
  public final TextView tvAntiFlicker60hz;

  @NonNull
  public final TextView tvAntiFlickerClose;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so every instance comes from bind after each argument has been checked against null.
   */
  private DialogAntiFlickerDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAntiFlicker50hz, @NonNull ConstraintLayout clAntiFlicker60hz,
      @NonNull ConstraintLayout clAntiFlickerClose, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivAntiFlicker50hz, @NonNull ImageView ivAntiFlicker60hz,
      @NonNull ImageView ivAntiFlickerClose, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvAntiFlicker50hz, @NonNull TextView tvAntiFlicker60hz,
      @NonNull TextView tvAntiFlickerClose, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.clAntiFlicker50hz = clAntiFlicker50hz;
    this.clAntiFlicker60hz = clAntiFlicker60hz;
    this.clAntiFlickerClose = clAntiFlickerClose;
    this.clTop = clTop;
    this.ivAntiFlicker50hz = ivAntiFlicker50hz;
    this.ivAntiFlicker60hz = ivAntiFlicker60hz;
    this.ivAntiFlickerClose = ivAntiFlickerClose;
    this.ivCloseDialog = ivCloseDialog;
    this.tvAntiFlicker50hz = tvAntiFlicker50hz;
    this.tvAntiFlicker60hz = tvAntiFlicker60hz;
    this.tvAntiFlickerClose = tvAntiFlickerClose;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAntiFlickerDpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAntiFlickerDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's root rather than the
    // parent, which bind needs; the parent only lends layout parameters. Attaching is done by hand
    // instead, so attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_anti_flicker_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAntiFlickerDpBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only a full set
    // of views reaches the return. Checks run in a fixed order, so only the first missing view is
    // reported: with both cl_anti_flicker_60hz and tv_dialog_title absent, the break comes at
    // cl_anti_flicker_60hz.
    missingId: {
      id = R.id.cl_anti_flicker_50hz;
      ConstraintLayout clAntiFlicker50hz = ViewBindings.findChildViewById(rootView, id);
      if (clAntiFlicker50hz == null) {
        break missingId;
      }

      id = R.id.cl_anti_flicker_60hz;
      ConstraintLayout clAntiFlicker60hz = ViewBindings.findChildViewById(rootView, id);
      if (clAntiFlicker60hz == null) {
        break missingId;
      }

      id = R.id.cl_anti_flicker_close;
      ConstraintLayout clAntiFlickerClose = ViewBindings.findChildViewById(rootView, id);
      if (clAntiFlickerClose == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_anti_flicker_50hz;
      ImageView ivAntiFlicker50hz = ViewBindings.findChildViewById(rootView, id);
      if (ivAntiFlicker50hz == null) {
        break missingId;
      }

      id = R.id.iv_anti_flicker_60hz;
      ImageView ivAntiFlicker60hz = ViewBindings.findChildViewById(rootView, id);
      if (ivAntiFlicker60hz == null) {
        break missingId;
      }

      id = R.id.iv_anti_flicker_close;
      ImageView ivAntiFlickerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAntiFlickerClose == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_anti_flicker_50hz;
      TextView tvAntiFlicker50hz = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiFlicker50hz == null) {
        break missingId;
      }

      id = R.id.tv_anti_flicker_60hz;
      TextView tvAntiFlicker60hz = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiFlicker60hz == null) {
        break missingId;
      }

      id = R.id.tv_anti_flicker_close;
      TextView tvAntiFlickerClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiFlickerClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type gets through all lookups and then
      // fails here with a ClassCastException.
      return new DialogAntiFlickerDpBinding((LinearLayout) rootView, clAntiFlicker50hz,
          clAntiFlicker60hz, clAntiFlickerClose, clTop, ivAntiFlicker50hz, ivAntiFlicker60hz,
          ivAntiFlickerClose, ivCloseDialog, tvAntiFlicker50hz, tvAntiFlicker60hz,
          tvAntiFlickerClose, tvDialogTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so in the example above
    // the message ends in id/cl_anti_flicker_60hz. The local may share the label's name because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
