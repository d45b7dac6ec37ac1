/*
 * Wraps a dialog layout whose root is a ConstraintLayout and whose required children are a Button,
 * an ImageView and two TextViews. bind looks these up in order and builds the instance only if all
 * four exist, and both inflate overloads end in bind, so no instance carries a null view.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
public final class DialogCameraPermissionBinding implements ViewBinding {
  /**
   * Stored with the root's own type so getRoot hands callers a ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSet;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogCameraPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSet,
      @NonNull ImageView ivCloseDialog, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btSet = btSet;
    this.ivCloseDialog = ivCloseDialog;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root, not the parent; the parent is used
    // only for layout parameters and, when attachToParent is true, must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and lands on the throw, with id still set to the lookup that
    // failed; bt_set is checked first, tv_dialog_title last.
    missingId: {
      id = R.id.bt_set;
      Button btSet = ViewBindings.findChildViewById(rootView, id);
      if (btSet == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new DialogCameraPermissionBinding((ConstraintLayout) rootView, btSet, ivCloseDialog,
          tvDialogContent, tvDialogTitle);
    }
    // For example, if tv_dialog_content is absent, id holds R.id.tv_dialog_content and the message
    // ends in id/tv_dialog_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
