/*
 * Binds the dialog_select_msg_type layout to typed fields: a top ConstraintLayout, a close image,
 * a RecyclerView and a title. Either inflate overload builds the tree and passes its root to bind.
 * bind finds the four children in order and throws NullPointerException naming the first id it
 * cannot find. The root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogSelectMsgTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * The list view is only looked up here. No adapter or layout manager is set, so the caller must
   * do that before the list shows items.
   */
  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Reached only through bind, after all four lookups have returned non-null views.
   */
  private DialogSelectMsgTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivCloseDialog,
      @NonNull RecyclerView rvType, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.rvType = rvType;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMsgTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectMsgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added with
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_select_msg_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMsgTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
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

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogSelectMsgTypeBinding((LinearLayout) rootView, clTop, ivCloseDialog, rvType,
          tvDialogTitle);
    }
    // If rv_type is missing, the message names R.id.rv_type, because id still holds the value from
    // that failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
