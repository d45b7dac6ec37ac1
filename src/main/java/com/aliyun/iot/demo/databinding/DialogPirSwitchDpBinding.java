/*
 * Binds the dialog_pir_switch_dp layout, which holds eighteen child views. There are five option
 * groups (high, low, mid, off, on), each a ConstraintLayout, ImageView and TextView, plus a header
 * of clTop, ivCloseDialog and tvDialogTitle. Callers use an inflate overload or pass an inflated
 * view to bind. bind finds every child once, in a fixed order, and passes them to the private
 * constructor. A returned binding has all eighteen references set; if any id is absent, bind
 * throws and no binding is made.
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

public final class DialogPirSwitchDpBinding implements ViewBinding {
  /**
   * Top element of the layout, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cl, iv and tv fields form parallel sets over the same five suffixes. Adding an option
   * means a field in each set, a constructor parameter and a lookup in bind, all in matching
   * positions.
   */
  @NonNull
  public final ConstraintLayout clPirSwitchHigh;

  @NonNull
  public final ConstraintLayout clPirSwitchLow;

  @NonNull
  public final ConstraintLayout clPirSwitchMid;

  @NonNull
  public final ConstraintLayout clPirSwitchOff;

  @NonNull
  public final ConstraintLayout clPirSwitchOn;

  /**
   * The header ids cl_top, iv_close_dialog and tv_dialog_title are the same names
   * DialogNightVisionDpBinding uses in its layout.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivPirSwitchHigh;

  @NonNull
  public final ImageView ivPirSwitchLow;

  @NonNull
  public final ImageView ivPirSwitchMid;

  @NonNull
  public final ImageView ivPirSwitchOff;

  @NonNull
  public final ImageView ivPirSwitchOn;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPirSwitchHigh;

  @NonNull
  public final TextView tvPirSwitchLow;

  @NonNull
  public final TextView tvPirSwitchMid;

  @NonNull
  public final TextView tvPirSwitchOff;

  @NonNull
  public final TextView tvPirSwitchOn;

  /**
   * Private, so bind is the only caller. With nineteen parameters, six of each view type, the
   * order must match bind's argument list exactly: a swap still compiles but binds the wrong view
   * to a field.
   */
  private DialogPirSwitchDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPirSwitchHigh, @NonNull ConstraintLayout clPirSwitchLow,
      @NonNull ConstraintLayout clPirSwitchMid, @NonNull ConstraintLayout clPirSwitchOff,
      @NonNull ConstraintLayout clPirSwitchOn, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivPirSwitchHigh,
      @NonNull ImageView ivPirSwitchLow, @NonNull ImageView ivPirSwitchMid,
      @NonNull ImageView ivPirSwitchOff, @NonNull ImageView ivPirSwitchOn,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvPirSwitchHigh,
      @NonNull TextView tvPirSwitchLow, @NonNull TextView tvPirSwitchMid,
      @NonNull TextView tvPirSwitchOff, @NonNull TextView tvPirSwitchOn) {
    this.rootView = rootView;
    this.clPirSwitchHigh = clPirSwitchHigh;
    this.clPirSwitchLow = clPirSwitchLow;
    this.clPirSwitchMid = clPirSwitchMid;
    this.clPirSwitchOff = clPirSwitchOff;
    this.clPirSwitchOn = clPirSwitchOn;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivPirSwitchHigh = ivPirSwitchHigh;
    this.ivPirSwitchLow = ivPirSwitchLow;
    this.ivPirSwitchMid = ivPirSwitchMid;
    this.ivPirSwitchOff = ivPirSwitchOff;
    this.ivPirSwitchOn = ivPirSwitchOn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPirSwitchHigh = tvPirSwitchHigh;
    this.tvPirSwitchLow = tvPirSwitchLow;
    this.tvPirSwitchMid = tvPirSwitchMid;
    this.tvPirSwitchOff = tvPirSwitchOff;
    this.tvPirSwitchOn = tvPirSwitchOn;
  }

  /**
   * Returns the LinearLayout the views were found under, the one view to add to a window or parent
   * for the whole dialog.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. The root then has no parent
   * to derive layout params from until it is added somewhere.
   */
  @NonNull
  public static DialogPirSwitchDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPirSwitchDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's top element rather
    // than parent, which bind's cast depends on. A given parent still shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_pir_switch_dp, parent, false);
    // Attaching is done by hand after inflating, and it needs a non-null parent because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPirSwitchDpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is assigned before each lookup, so when a break leaves the block, id holds the id of
    // the view that was not found.
    missingId: {
      // Lookups run in field declaration order: six ConstraintLayouts, then six ImageViews, then
      // six TextViews. When several views are missing, only the first in this order is reported.
      id = R.id.cl_pir_switch_high;
      ConstraintLayout clPirSwitchHigh = ViewBindings.findChildViewById(rootView, id);
      if (clPirSwitchHigh == null) {
        break missingId;
      }

      id = R.id.cl_pir_switch_low;
      ConstraintLayout clPirSwitchLow = ViewBindings.findChildViewById(rootView, id);
      if (clPirSwitchLow == null) {
        break missingId;
      }

      id = R.id.cl_pir_switch_mid;
      ConstraintLayout clPirSwitchMid = ViewBindings.findChildViewById(rootView, id);
      if (clPirSwitchMid == null) {
        break missingId;
      }

      id = R.id.cl_pir_switch_off;
      ConstraintLayout clPirSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (clPirSwitchOff == null) {
        break missingId;
      }

      id = R.id.cl_pir_switch_on;
      ConstraintLayout clPirSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (clPirSwitchOn == null) {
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

      id = R.id.iv_pir_switch_high;
      ImageView ivPirSwitchHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivPirSwitchHigh == null) {
        break missingId;
      }

      id = R.id.iv_pir_switch_low;
      ImageView ivPirSwitchLow = ViewBindings.findChildViewById(rootView, id);
      if (ivPirSwitchLow == null) {
        break missingId;
      }

      id = R.id.iv_pir_switch_mid;
      ImageView ivPirSwitchMid = ViewBindings.findChildViewById(rootView, id);
      if (ivPirSwitchMid == null) {
        break missingId;
      }

      id = R.id.iv_pir_switch_off;
      ImageView ivPirSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (ivPirSwitchOff == null) {
        break missingId;
      }

      id = R.id.iv_pir_switch_on;
      ImageView ivPirSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (ivPirSwitchOn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_pir_switch_high;
      TextView tvPirSwitchHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSwitchHigh == null) {
        break missingId;
      }

      id = R.id.tv_pir_switch_low;
      TextView tvPirSwitchLow = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSwitchLow == null) {
        break missingId;
      }

      id = R.id.tv_pir_switch_mid;
      TextView tvPirSwitchMid = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSwitchMid == null) {
        break missingId;
      }

      id = R.id.tv_pir_switch_off;
      TextView tvPirSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSwitchOff == null) {
        break missingId;
      }

      id = R.id.tv_pir_switch_on;
      TextView tvPirSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSwitchOn == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout's top
      // element is a LinearLayout; another type would fail here with ClassCastException.
      return new DialogPirSwitchDpBinding((LinearLayout) rootView, clPirSwitchHigh, clPirSwitchLow,
          clPirSwitchMid, clPirSwitchOff, clPirSwitchOn, clTop, ivCloseDialog, ivPirSwitchHigh,
          ivPirSwitchLow, ivPirSwitchMid, ivPirSwitchOff, ivPirSwitchOn, tvDialogTitle,
          tvPirSwitchHigh, tvPirSwitchLow, tvPirSwitchMid, tvPirSwitchOff, tvPirSwitchOn);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, for example
    // ending in id/cl_pir_switch_mid when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying that name, never as a binding with
    // an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
