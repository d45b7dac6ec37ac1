/*
 * Binds the dialog_siren_dp layout to typed fields: a ToggleButton, a top ConstraintLayout, a
 * close image and a title text. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up the four children in order and throws NullPointerException naming the first
 * missing id. The root must be a LinearLayout.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogSirenDpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ToggleButton keeps its own checked state. The binding only holds the reference and never
   * reads or sets that state.
   */
  @NonNull
  public final ToggleButton btnSiren;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so bind is the only way to construct a binding, and only after all four views are
   * found.
   */
  private DialogSirenDpBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton btnSiren,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnSiren = btnSiren;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSirenDpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSirenDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added through
    // parent.addView below.
    View root = inflater.inflate(R.layout.dialog_siren_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSirenDpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_siren;
      ToggleButton btnSiren = ViewBindings.findChildViewById(rootView, id);
      if (btnSiren == null) {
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogSirenDpBinding((LinearLayout) rootView, btnSiren, clTop, ivCloseDialog,
          tvDialogTitle);
    }
    // For example, if btn_siren is missing, the first check breaks out with id still set to
    // R.id.btn_siren, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
