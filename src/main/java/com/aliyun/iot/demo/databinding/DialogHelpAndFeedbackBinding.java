/*
 * Binds eight children of the dialog_help_and_feedback layout to final fields; the layout's root
 * must be a ConstraintLayout. Control flows from either inflate overload into bind. bind resolves
 * the IDs one after another, stops at the first that is not found and reports it in a
 * NullPointerException. A complete set goes to the private constructor, and getRoot later returns
 * the same root that was passed to bind.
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

public final class DialogHelpAndFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to TextView on assignment in bind. A view of another class under
   * this ID therefore throws ClassCastException there.
   */
  @NonNull
  public final TextView btnMoreHelp;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * Only this container is bound; its own children get no fields here.
   */
  @NonNull
  public final LinearLayout llOfflineDays;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContentBtn;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvOfflineDays;

  /**
   * Parameter order matches the field order, and bind passes the views in that same order.
   */
  private DialogHelpAndFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMoreHelp, @NonNull ImageView ivCloseDialog,
      @NonNull LinearLayout llOfflineDays, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvContentBtn,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvOfflineDays) {
    this.rootView = rootView;
    this.btnMoreHelp = btnMoreHelp;
    this.ivCloseDialog = ivCloseDialog;
    this.llOfflineDays = llOfflineDays;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContentBtn = tvContentBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvOfflineDays = tvOfflineDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but never lets the inflater attach. The
    // explicit addView below attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_help_and_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpAndFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // Eight lookups run in alphabetical field order. If only tv_content_2 is missing, four lookups
    // succeed, the fifth fails, and id is R.id.tv_content_2 when control jumps past the block.
    missingId: {
      id = R.id.btn_more_help;
      TextView btnMoreHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreHelp == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ll_offline_days;
      LinearLayout llOfflineDays = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineDays == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_btn;
      TextView tvContentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvContentBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_offline_days;
      TextView tvOfflineDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineDays == null) {
        break missingId;
      }

      return new DialogHelpAndFeedbackBinding((ConstraintLayout) rootView, btnMoreHelp,
          ivCloseDialog, llOfflineDays, tvContent1, tvContent2, tvContentBtn, tvDialogTitle,
          tvOfflineDays);
    }
    // Reached only through a break, so id is always the failing lookup's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
