/*
 * Binds the dialog_select_play_speed layout to fifteen typed fields. Four sets share the suffixes
 * 025x, 05x, 1x and 2x, each a ConstraintLayout, an ImageView and a TextView. A top
 * ConstraintLayout, a close image and a title complete the set. Either inflate overload inflates
 * the layout and passes the root to bind. bind resolves all fifteen children before constructing
 * the binding, so no field is ever null. The root must be a LinearLayout.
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

public final class DialogSelectPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cl, iv and tv fields with the same suffix form a set by name only; this class does not
   * link them in code.
   */
  @NonNull
  public final ConstraintLayout cl025x;

  @NonNull
  public final ConstraintLayout cl05x;

  @NonNull
  public final ConstraintLayout cl1x;

  @NonNull
  public final ConstraintLayout cl2x;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView iv025x;

  @NonNull
  public final ImageView iv05x;

  @NonNull
  public final ImageView iv1x;

  @NonNull
  public final ImageView iv2x;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tv025x;

  @NonNull
  public final TextView tv05x;

  @NonNull
  public final TextView tv1x;

  @NonNull
  public final TextView tv2x;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so instances come only from bind, which passes each view in the same order it looked
   * them up.
   */
  private DialogSelectPlaySpeedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl025x, @NonNull ConstraintLayout cl05x,
      @NonNull ConstraintLayout cl1x, @NonNull ConstraintLayout cl2x,
      @NonNull ConstraintLayout clTop, @NonNull ImageView iv025x, @NonNull ImageView iv05x,
      @NonNull ImageView iv1x, @NonNull ImageView iv2x, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tv025x, @NonNull TextView tv05x, @NonNull TextView tv1x,
      @NonNull TextView tv2x, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.cl025x = cl025x;
    this.cl05x = cl05x;
    this.cl1x = cl1x;
    this.cl2x = cl2x;
    this.clTop = clTop;
    this.iv025x = iv025x;
    this.iv05x = iv05x;
    this.iv1x = iv1x;
    this.iv2x = iv2x;
    this.ivCloseDialog = ivCloseDialog;
    this.tv025x = tv025x;
    this.tv05x = tv05x;
    this.tv1x = tv1x;
    this.tv2x = tv2x;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogSelectPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // params. Attaching is done by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_select_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPlaySpeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The fifteen lookups go layouts first, then images, then text views. If both cl_2x and
      // tv_1x are missing, the exception names cl_2x, because the first failure ends the search.
      id = R.id.cl_025x;
      ConstraintLayout cl025x = ViewBindings.findChildViewById(rootView, id);
      if (cl025x == null) {
        break missingId;
      }

      id = R.id.cl_05x;
      ConstraintLayout cl05x = ViewBindings.findChildViewById(rootView, id);
      if (cl05x == null) {
        break missingId;
      }

      id = R.id.cl_1x;
      ConstraintLayout cl1x = ViewBindings.findChildViewById(rootView, id);
      if (cl1x == null) {
        break missingId;
      }

      id = R.id.cl_2x;
      ConstraintLayout cl2x = ViewBindings.findChildViewById(rootView, id);
      if (cl2x == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_025x;
      ImageView iv025x = ViewBindings.findChildViewById(rootView, id);
      if (iv025x == null) {
        break missingId;
      }

      id = R.id.iv_05x;
      ImageView iv05x = ViewBindings.findChildViewById(rootView, id);
      if (iv05x == null) {
        break missingId;
      }

      id = R.id.iv_1x;
      ImageView iv1x = ViewBindings.findChildViewById(rootView, id);
      if (iv1x == null) {
        break missingId;
      }

      id = R.id.iv_2x;
      ImageView iv2x = ViewBindings.findChildViewById(rootView, id);
      if (iv2x == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_025x;
      TextView tv025x = ViewBindings.findChildViewById(rootView, id);
      if (tv025x == null) {
        break missingId;
      }

      id = R.id.tv_05x;
      TextView tv05x = ViewBindings.findChildViewById(rootView, id);
      if (tv05x == null) {
        break missingId;
      }

      id = R.id.tv_1x;
      TextView tv1x = ViewBindings.findChildViewById(rootView, id);
      if (tv1x == null) {
        break missingId;
      }

      id = R.id.tv_2x;
      TextView tv2x = ViewBindings.findChildViewById(rootView, id);
      if (tv2x == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // This line runs only when every lookup succeeded. The cast to LinearLayout throws
      // ClassCastException for a root of any other type.
      return new DialogSelectPlaySpeedBinding((LinearLayout) rootView, cl025x, cl05x, cl1x, cl2x,
          clTop, iv025x, iv05x, iv1x, iv2x, ivCloseDialog, tv025x, tv05x, tv1x, tv2x,
          tvDialogTitle);
    }
    // id holds the value from the step that failed. getResourceName expands it to a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
