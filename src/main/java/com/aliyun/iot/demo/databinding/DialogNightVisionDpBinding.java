/*
 * Binds the dialog_night_vision_dp layout to typed fields, so callers reach its views without
 * repeated id lookups. Both inflate overloads end in bind, and callers can also call bind on a
 * view they inflated themselves. bind looks up all twelve child views first and only then calls
 * the private constructor. A binding therefore exists only when every view was found, and it keeps
 * those references for as long as the caller holds it. If any id is absent, bind throws instead of
 * returning a partly filled binding.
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

public final class DialogNightVisionDpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three groups share the suffixes auto, off and on. Each group is a ConstraintLayout, an
   * ImageView and a TextView, found by the ids cl_night_vision_*, iv_night_vision_* and
   * tv_night_vision_*.
   */
  @NonNull
  public final ConstraintLayout clNightVisionAuto;

  @NonNull
  public final ConstraintLayout clNightVisionOff;

  @NonNull
  public final ConstraintLayout clNightVisionOn;

  /**
   * clTop, ivCloseDialog and tvDialogTitle come from the ids cl_top, iv_close_dialog and
   * tv_dialog_title, which DialogPirSwitchDpBinding also looks up in its own layout.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivNightVisionAuto;

  @NonNull
  public final ImageView ivNightVisionOff;

  @NonNull
  public final ImageView ivNightVisionOn;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvNightVisionAuto;

  @NonNull
  public final TextView tvNightVisionOff;

  @NonNull
  public final TextView tvNightVisionOn;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   * Parameter order must match bind's argument list: many parameters share a type, so a swap
   * compiles but wires the wrong view to a field.
   */
  private DialogNightVisionDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNightVisionAuto, @NonNull ConstraintLayout clNightVisionOff,
      @NonNull ConstraintLayout clNightVisionOn, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivNightVisionAuto,
      @NonNull ImageView ivNightVisionOff, @NonNull ImageView ivNightVisionOn,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvNightVisionAuto,
      @NonNull TextView tvNightVisionOff, @NonNull TextView tvNightVisionOn) {
    this.rootView = rootView;
    this.clNightVisionAuto = clNightVisionAuto;
    this.clNightVisionOff = clNightVisionOff;
    this.clNightVisionOn = clNightVisionOn;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivNightVisionAuto = ivNightVisionAuto;
    this.ivNightVisionOff = ivNightVisionOff;
    this.ivNightVisionOn = ivNightVisionOn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNightVisionAuto = tvNightVisionAuto;
    this.tvNightVisionOff = tvNightVisionOff;
    this.tvNightVisionOn = tvNightVisionOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent the inflater cannot build layout
   * params for the top element, so its layout_width and layout_height wait until something adds
   * the view to a container.
   */
  @NonNull
  public static DialogNightVisionDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNightVisionDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the layout's own top element, which bind
    // needs to cast. A given parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_night_vision_dp, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNightVisionDpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is stored before each lookup, so after a break it still names the view that failed.
    // Lookups run in field order, so when several views are missing, the one listed first is the
    // one reported.
    missingId: {
      id = R.id.cl_night_vision_auto;
      ConstraintLayout clNightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (clNightVisionAuto == null) {
        break missingId;
      }

      id = R.id.cl_night_vision_off;
      ConstraintLayout clNightVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (clNightVisionOff == null) {
        break missingId;
      }

      id = R.id.cl_night_vision_on;
      ConstraintLayout clNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (clNightVisionOn == null) {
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

      id = R.id.iv_night_vision_auto;
      ImageView ivNightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivNightVisionAuto == null) {
        break missingId;
      }

      id = R.id.iv_night_vision_off;
      ImageView ivNightVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (ivNightVisionOff == null) {
        break missingId;
      }

      id = R.id.iv_night_vision_on;
      ImageView ivNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (ivNightVisionOn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_night_vision_auto;
      TextView tvNightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvNightVisionAuto == null) {
        break missingId;
      }

      id = R.id.tv_night_vision_off;
      TextView tvNightVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (tvNightVisionOff == null) {
        break missingId;
      }

      id = R.id.tv_night_vision_on;
      TextView tvNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (tvNightVisionOn == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's top element
      // is a LinearLayout; any other type fails here with ClassCastException.
      return new DialogNightVisionDpBinding((LinearLayout) rootView, clNightVisionAuto,
          clNightVisionOff, clNightVisionOn, clTop, ivCloseDialog, ivNightVisionAuto,
          ivNightVisionOff, ivNightVisionOn, tvDialogTitle, tvNightVisionAuto, tvNightVisionOff,
          tvNightVisionOn);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry (for example
    // ending in id/cl_top when that view is absent), so the message names the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so no binding with a null
    // field ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
