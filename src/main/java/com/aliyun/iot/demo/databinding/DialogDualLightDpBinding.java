/*
 * Binds the dialog_dual_light_dp layout to typed references for twelve child views. Besides a top
 * container, a close image and a title, the children form three parallel sets named auto, ir and
 * off. Each set has a ConstraintLayout, an ImageView and a TextView. inflate produces the tree and
 * hands it to bind, which checks every child by ID and builds the binding only when none is
 * absent. Every public field is therefore non-null. Nothing here ties a set's views together;
 * callers must update each set's image and text themselves.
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

public final class DialogDualLightDpBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three ConstraintLayout fields, one per set, mapped to cl_dual_light_auto, cl_dual_light_ir and
   * cl_dual_light_off.
   */
  @NonNull
  public final ConstraintLayout clDualLightAuto;

  @NonNull
  public final ConstraintLayout clDualLightIr;

  @NonNull
  public final ConstraintLayout clDualLightOff;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * The per-set ImageView fields are separate from ivCloseDialog; all four are looked up by their
   * own IDs.
   */
  @NonNull
  public final ImageView ivDualLightAuto;

  @NonNull
  public final ImageView ivDualLightIr;

  @NonNull
  public final ImageView ivDualLightOff;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * The per-set TextView fields follow the same auto, ir, off naming as the containers and images,
   * under the tv_dual_light_ prefix.
   */
  @NonNull
  public final TextView tvDualLightAuto;

  @NonNull
  public final TextView tvDualLightIr;

  @NonNull
  public final TextView tvDualLightOff;

  /**
   * Private so that instances exist only after bind has checked all twelve children.
   */
  private DialogDualLightDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDualLightAuto, @NonNull ConstraintLayout clDualLightIr,
      @NonNull ConstraintLayout clDualLightOff, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivDualLightAuto,
      @NonNull ImageView ivDualLightIr, @NonNull ImageView ivDualLightOff,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvDualLightAuto,
      @NonNull TextView tvDualLightIr, @NonNull TextView tvDualLightOff) {
    this.rootView = rootView;
    this.clDualLightAuto = clDualLightAuto;
    this.clDualLightIr = clDualLightIr;
    this.clDualLightOff = clDualLightOff;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivDualLightAuto = ivDualLightAuto;
    this.ivDualLightIr = ivDualLightIr;
    this.ivDualLightOff = ivDualLightOff;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDualLightAuto = tvDualLightAuto;
    this.tvDualLightIr = tvDualLightIr;
    this.tvDualLightOff = tvDualLightOff;
  }

  /**
   * Covariant return of LinearLayout, so callers need no cast on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualLightDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes only the root's layout parameters unless attachToParent is true. In that case
   * the root is added with addView, and a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogDualLightDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dual_light_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualLightDpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups go in alphabetical order of ID name, grouped by prefix rather than by set. All
      // three containers are checked before any image, and all images before any text.
      id = R.id.cl_dual_light_auto;
      ConstraintLayout clDualLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightAuto == null) {
        break missingId;
      }

      id = R.id.cl_dual_light_ir;
      ConstraintLayout clDualLightIr = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightIr == null) {
        break missingId;
      }

      id = R.id.cl_dual_light_off;
      ConstraintLayout clDualLightOff = ViewBindings.findChildViewById(rootView, id);
      if (clDualLightOff == null) {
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

      id = R.id.iv_dual_light_auto;
      ImageView ivDualLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightAuto == null) {
        break missingId;
      }

      id = R.id.iv_dual_light_ir;
      ImageView ivDualLightIr = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightIr == null) {
        break missingId;
      }

      id = R.id.iv_dual_light_off;
      ImageView ivDualLightOff = ViewBindings.findChildViewById(rootView, id);
      if (ivDualLightOff == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // If tv_dialog_title and tv_dual_light_auto are both missing, tv_dialog_title is checked
      // first and is the one reported.
      id = R.id.tv_dual_light_auto;
      TextView tvDualLightAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightAuto == null) {
        break missingId;
      }

      id = R.id.tv_dual_light_ir;
      TextView tvDualLightIr = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightIr == null) {
        break missingId;
      }

      id = R.id.tv_dual_light_off;
      TextView tvDualLightOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDualLightOff == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast still requires the root to be a
      // LinearLayout.
      return new DialogDualLightDpBinding((LinearLayout) rootView, clDualLightAuto, clDualLightIr,
          clDualLightOff, clTop, ivCloseDialog, ivDualLightAuto, ivDualLightIr, ivDualLightOff,
          tvDialogTitle, tvDualLightAuto, tvDualLightIr, tvDualLightOff);
    }
    // Each step set id before searching, so it names the view that failed. For example, with only
    // iv_dual_light_ir absent, seven lookups pass and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
