/*
 * Wraps the dialog_brirolin_pir_dp layout in a binding whose LinearLayout root exposes twelve
 * named child views as public final fields. Both inflate overloads end in bind, which resolves
 * each child ID in turn. It then either passes all of them to the private constructor or throws an
 * exception naming the absent ID. The high, mid and low rows each contribute a ConstraintLayout,
 * an ImageView and a TextView, alongside a top container, a close icon and a title.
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
 * Typed handles to the views of dialog_brirolin_pir_dp. Once bind returns, every field is non-null,
 * so callers need no null checks.
 */
public final class DialogBrirolinPirDpBinding implements ViewBinding {
  /**
   * The inflated root; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPirHigh;

  @NonNull
  public final ConstraintLayout clPirLow;

  @NonNull
  public final ConstraintLayout clPirMid;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivPirHigh;

  @NonNull
  public final ImageView ivPirLow;

  @NonNull
  public final ImageView ivPirMid;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPirHigh;

  @NonNull
  public final TextView tvPirLow;

  @NonNull
  public final TextView tvPirMid;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded; the
   * arguments are stored as given.
   */
  private DialogBrirolinPirDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPirHigh, @NonNull ConstraintLayout clPirLow,
      @NonNull ConstraintLayout clPirMid, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivPirHigh, @NonNull ImageView ivPirLow,
      @NonNull ImageView ivPirMid, @NonNull TextView tvDialogTitle, @NonNull TextView tvPirHigh,
      @NonNull TextView tvPirLow, @NonNull TextView tvPirMid) {
    this.rootView = rootView;
    this.clPirHigh = clPirHigh;
    this.clPirLow = clPirLow;
    this.clPirMid = clPirMid;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.ivPirHigh = ivPirHigh;
    this.ivPirLow = ivPirLow;
    this.ivPirMid = ivPirMid;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPirHigh = tvPirHigh;
    this.tvPirLow = tvPirLow;
    this.tvPirMid = tvPirMid;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static DialogBrirolinPirDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static DialogBrirolinPirDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params can be built from it, but false is
    // given so the view is attached only by the explicit addView below, and bind then runs on that
    // same root.
    View root = inflater.inflate(R.layout.dialog_brirolin_pir_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrirolinPirDpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call with id
    // still holding the ID that failed. For example, if cl_pir_high is found but cl_pir_low is
    // not, id equals R.id.cl_pir_low at the jump, and the ten later IDs are never looked up.
    missingId: {
      id = R.id.cl_pir_high;
      ConstraintLayout clPirHigh = ViewBindings.findChildViewById(rootView, id);
      if (clPirHigh == null) {
        break missingId;
      }

      id = R.id.cl_pir_low;
      ConstraintLayout clPirLow = ViewBindings.findChildViewById(rootView, id);
      if (clPirLow == null) {
        break missingId;
      }

      id = R.id.cl_pir_mid;
      ConstraintLayout clPirMid = ViewBindings.findChildViewById(rootView, id);
      if (clPirMid == null) {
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

      id = R.id.iv_pir_high;
      ImageView ivPirHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivPirHigh == null) {
        break missingId;
      }

      id = R.id.iv_pir_low;
      ImageView ivPirLow = ViewBindings.findChildViewById(rootView, id);
      if (ivPirLow == null) {
        break missingId;
      }

      id = R.id.iv_pir_mid;
      ImageView ivPirMid = ViewBindings.findChildViewById(rootView, id);
      if (ivPirMid == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_pir_high;
      TextView tvPirHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvPirHigh == null) {
        break missingId;
      }

      id = R.id.tv_pir_low;
      TextView tvPirLow = ViewBindings.findChildViewById(rootView, id);
      if (tvPirLow == null) {
        break missingId;
      }

      id = R.id.tv_pir_mid;
      TextView tvPirMid = ViewBindings.findChildViewById(rootView, id);
      if (tvPirMid == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the root view is not a LinearLayout.
      return new DialogBrirolinPirDpBinding((LinearLayout) rootView, clPirHigh, clPirLow, clPirMid,
          clTop, ivCloseDialog, ivPirHigh, ivPirLow, ivPirMid, tvDialogTitle, tvPirHigh, tvPirLow,
          tvPirMid);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException rather than a null field, which keeps the
    // non-null guarantee on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
