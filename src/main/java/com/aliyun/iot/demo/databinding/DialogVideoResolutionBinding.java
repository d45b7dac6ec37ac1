/*
 * Binds the dialog_video_resolution layout to typed public fields; its LinearLayout root holds a
 * top bar and three numbered resolution rows. inflate inflates the layout and passes its root to
 * bind. bind looks up all twelve child IDs and only then calls the private constructor, so a
 * binding object never exists with a missing view. getRoot hands back the same LinearLayout that
 * was bound.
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
 * Every public field is final and set once in the constructor. Row N, for N from 1 to 3, is made
 * of resolutionN as its container, ivResolutionN as its ImageView and tvResolutionN as its
 * TextView.
 */
public final class DialogVideoResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivResolution1;

  @NonNull
  public final ImageView ivResolution2;

  @NonNull
  public final ImageView ivResolution3;

  /**
   * The row containers have no cl prefix, unlike clTop, because each field name follows its layout
   * ID directly (resolution1 to resolution3).
   */
  @NonNull
  public final ConstraintLayout resolution1;

  @NonNull
  public final ConstraintLayout resolution2;

  @NonNull
  public final ConstraintLayout resolution3;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvResolution1;

  @NonNull
  public final TextView tvResolution2;

  @NonNull
  public final TextView tvResolution3;

  /**
   * Parameter order matches the lookup order in bind, which is alphabetical by layout ID, from
   * cl_top through tv_resolution3.
   */
  private DialogVideoResolutionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivResolution1, @NonNull ImageView ivResolution2,
      @NonNull ImageView ivResolution3, @NonNull ConstraintLayout resolution1,
      @NonNull ConstraintLayout resolution2, @NonNull ConstraintLayout resolution3,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvResolution1,
      @NonNull TextView tvResolution2, @NonNull TextView tvResolution3) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivResolution1 = ivResolution1;
    this.ivResolution2 = ivResolution2;
    this.ivResolution3 = ivResolution3;
    this.resolution1 = resolution1;
    this.resolution2 = resolution2;
    this.resolution3 = resolution3;
    this.tvDialogTitle = tvDialogTitle;
    this.tvResolution1 = tvResolution1;
    this.tvResolution2 = tvResolution2;
    this.tvResolution3 = tvResolution3;
  }

  /**
   * Returns the root passed to the constructor, typed as LinearLayout rather than the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the result is detached, and its root carries no
   * layout params derived from a parent.
   */
  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forbidding attachment lets the inflater build the root's layout params
    // from parent. Attaching, if requested, is done by hand on the next lines, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a child still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogVideoResolutionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // break skips to the error path below with id left at the first ID not found. For example, if
    // only tv_resolution3 were missing, all eleven earlier lookups succeed and the message names
    // tv_resolution3.
    missingId: {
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

      id = R.id.iv_resolution1;
      ImageView ivResolution1 = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution1 == null) {
        break missingId;
      }

      id = R.id.iv_resolution2;
      ImageView ivResolution2 = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution2 == null) {
        break missingId;
      }

      id = R.id.iv_resolution3;
      ImageView ivResolution3 = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution3 == null) {
        break missingId;
      }

      id = R.id.resolution1;
      ConstraintLayout resolution1 = ViewBindings.findChildViewById(rootView, id);
      if (resolution1 == null) {
        break missingId;
      }

      id = R.id.resolution2;
      ConstraintLayout resolution2 = ViewBindings.findChildViewById(rootView, id);
      if (resolution2 == null) {
        break missingId;
      }

      id = R.id.resolution3;
      ConstraintLayout resolution3 = ViewBindings.findChildViewById(rootView, id);
      if (resolution3 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolution1;
      TextView tvResolution1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution1 == null) {
        break missingId;
      }

      id = R.id.tv_resolution2;
      TextView tvResolution2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution2 == null) {
        break missingId;
      }

      id = R.id.tv_resolution3;
      TextView tvResolution3 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution3 == null) {
        break missingId;
      }

      // The cast assumes the inflated or supplied root is a LinearLayout; any other view type
      // fails here with ClassCastException after all lookups have passed.
      return new DialogVideoResolutionBinding((LinearLayout) rootView, clTop, ivCloseDialog,
          ivResolution1, ivResolution2, ivResolution3, resolution1, resolution2, resolution3,
          tvDialogTitle, tvResolution1, tvResolution2, tvResolution3);
    }
    // Only reached by a break, so id is always the ID that was not found; getResourceName expands
    // it to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
