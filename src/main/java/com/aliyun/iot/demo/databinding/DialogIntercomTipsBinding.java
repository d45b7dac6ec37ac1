/*
 * Binds the four children of the dialog_intercom_tips layout to final fields, with a
 * ConstraintLayout root. inflate produces the view tree. bind resolves each ID in turn, throws for
 * the first missing one, and otherwise builds the holder through the private constructor.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogIntercomTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a Button. A view of another class under this ID makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final LinearLayout llPics;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDistance;

  /**
   * Performs no checks, because bind has already ensured none of these is null.
   */
  private DialogIntercomTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGotIt,
      @NonNull LinearLayout llPics, @NonNull TextView tvDialogTitle, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.llPics = llPics;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntercomTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntercomTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself comes back. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_intercom_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntercomTipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    // If the root holds btn_got_it but not ll_pics, the second lookup breaks out with id set to
    // R.id.ll_pics, and the last two IDs are never checked.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.ll_pics;
      LinearLayout llPics = ViewBindings.findChildViewById(rootView, id);
      if (llPics == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogIntercomTipsBinding((ConstraintLayout) rootView, btnGotIt, llPics,
          tvDialogTitle, tvDistance);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
