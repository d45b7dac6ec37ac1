/*
 * Binds the dialog_cruise_time_setting layout to typed references for its nine child views, so
 * callers need no findViewById calls of their own. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up every child by ID and stops at the first one that is
 * absent; only when all are found does it call the private constructor. Because instances are
 * created only through bind, every public field is non-null. The root must be a LinearLayout, or
 * the cast in bind throws ClassCastException.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogCruiseTimeSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * The two TimePicker fields come from the IDs timePicker_end and timePicker_start, which are
   * spelled in camel case unlike the other IDs here; bind relies on those exact spellings.
   */
  @NonNull
  public final TimePicker timePickerEnd;

  @NonNull
  public final TimePicker timePickerStart;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogCruiseTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSave, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clTime, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull TimePicker timePickerEnd,
      @NonNull TimePicker timePickerStart, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.clBottom = clBottom;
    this.clTime = clTime;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.timePickerEnd = timePickerEnd;
    this.timePickerStart = timePickerStart;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCruiseTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout parameters for the
   * root; the root is then added by hand when attachToParent is true. In that case parent must be
   * non-null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static DialogCruiseTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cruise_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCruiseTimeSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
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

      id = R.id.timePicker_end;
      TimePicker timePickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (timePickerEnd == null) {
        break missingId;
      }

      id = R.id.timePicker_start;
      TimePicker timePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (timePickerStart == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so the constructor never receives a null
      // child.
      return new DialogCruiseTimeSettingBinding((LinearLayout) rootView, btnCancel, btnSave,
          clBottom, clTime, clTop, ivCloseDialog, timePickerEnd, timePickerStart, tvDialogTitle);
    }
    // Each step assigns id before its lookup, so id still holds the ID that failed. For example,
    // if btn_save and cl_time are both absent, lookups run in ID order and stop at btn_save, and
    // the message names only that ID, as the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
