/*
 * Binds the views of the dialog_dual_light_night_vision_dp layout to typed final fields, so
 * callers reach them without looking each one up themselves. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up twelve child IDs in a fixed order and builds
 * the holder through the private constructor only when every one is found. The root must be a
 * LinearLayout because bind casts it to one, and getRoot returns that same object. No field
 * changes after construction, so one instance stays tied to one inflated view tree.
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
 * Holds one reference for each looked-up child plus the root. Instances come only from bind, since
 * the constructor is private.
 */
public final class DialogDualLightNightVisionDpBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDualLightNightVisionClose;

  @NonNull
  public final ConstraintLayout clDualLightNightVisionInfrared;

  @NonNull
  public final ConstraintLayout clDualLightNightVisionSmart;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivDualLightNightVisionClose;

  @NonNull
  public final ImageView ivDualLightNightVisionInfrared;

  @NonNull
  public final ImageView ivDualLightNightVisionSmart;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDualLightNightVisionClose;

  @NonNull
  public final TextView tvDualLightNightVisionInfrared;

  @NonNull
  public final TextView tvDualLightNightVisionSmart;

  /**
   * Stores views that have already been found and does no lookups or null checks itself, so bind
   * is where the non-null guarantee of every field is set up.
   */
  private DialogDualLightNightVisionDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDualLightNightVisionClose,
      @NonNull ConstraintLayout clDualLightNightVisionInfrared,
      @NonNull ConstraintLayout clDualLightNightVisionSmart, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivDualLightNightVisionClose,
      @NonNull ImageView ivDualLightNightVisionInfrared,
      @NonNull ImageView ivDualLightNightVisionSmart, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDualLightNightVisionClose,
      @NonNull TextView tvDualLightNightVisionInfrared,
      @NonNull TextView tvDualLightNightVisionSmart) {
    this.rootView = rootView;
    this.clDualLightNightVisionClose = clDualLightNightVisionClose;
    this.clDualLightNightVisionInfrared = clDualLightNightVisionInfrared;
    this.clDualLightNightVisionSmart = clDualLightNightVisionSmart;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivDualLightNightVisionClose = ivDualLightNightVisionClose;
    this.ivDualLightNightVisionInfrared = ivDualLightNightVisionInfrared;
    this.ivDualLightNightVisionSmart = ivDualLightNightVisionSmart;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDualLightNightVisionClose = tvDualLightNightVisionClose;
    this.tvDualLightNightVisionInfrared = tvDualLightNightVisionInfrared;
    this.tvDualLightNightVisionSmart = tvDualLightNightVisionSmart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. With a null parent, the root's layout_ attributes are not turned into
   * LayoutParams, so whatever hosts the view decides how it is sized.
   */
  @NonNull
  public static DialogDualLightNightVisionDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualLightNightVisionDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the root view itself is returned, not the
    // parent, and can be passed to bind. The parent is still used to build layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_dual_light_night_vision_dp, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualLightNightVisionDpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // id is assigned before each lookup so that it still holds the failing ID when a break leaves
    // this block. For example, if cl_top is absent, the first three lookups succeed and id is
    // R.id.cl_top at the break. That name is reported even if later views are missing too.
    missingId: {
      id = R.id.cl_dual_light_night_vision_close;
      ConstraintLayout clDualLightNightVisionClose = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightNightVisionClose == null) {
        break missingId;
      }

      id = R.id.cl_dual_light_night_vision_infrared;
      ConstraintLayout clDualLightNightVisionInfrared = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightNightVisionInfrared == null) {
        break missingId;
      }

      id = R.id.cl_dual_light_night_vision_smart;
      ConstraintLayout clDualLightNightVisionSmart = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightNightVisionSmart == null) {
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

      id = R.id.iv_dual_light_night_vision_close;
      ImageView ivDualLightNightVisionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightNightVisionClose == null) {
        break missingId;
      }

      id = R.id.iv_dual_light_night_vision_infrared;
      ImageView ivDualLightNightVisionInfrared = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightNightVisionInfrared == null) {
        break missingId;
      }

      id = R.id.iv_dual_light_night_vision_smart;
      ImageView ivDualLightNightVisionSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightNightVisionSmart == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dual_light_night_vision_close;
      TextView tvDualLightNightVisionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightNightVisionClose == null) {
        break missingId;
      }

      id = R.id.tv_dual_light_night_vision_infrared;
      TextView tvDualLightNightVisionInfrared = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightNightVisionInfrared == null) {
        break missingId;
      }

      id = R.id.tv_dual_light_night_vision_smart;
      TextView tvDualLightNightVisionSmart = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightNightVisionSmart == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new DialogDualLightNightVisionDpBinding((LinearLayout) rootView,
          clDualLightNightVisionClose, clDualLightNightVisionInfrared, clDualLightNightVisionSmart,
          clTop, ivCloseDialog, ivDualLightNightVisionClose, ivDualLightNightVisionInfrared,
          ivDualLightNightVisionSmart, tvDialogTitle, tvDualLightNightVisionClose,
          tvDualLightNightVisionInfrared, tvDualLightNightVisionSmart);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like id/cl_top instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
