/*
 * Gives typed access to a dialog layout rooted in a LinearLayout with six required children: a
 * ToggleButton, a ConstraintLayout, an ImageView, a SeekBar and two TextViews. inflate creates the
 * view tree and hands it to bind; bind is the only caller of the private constructor and throws on
 * the first absent id, so each instance holds six non-null view references.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Use this class to access view elements in code rather than hard coded view ids.
 */
public final class DialogAudibleAlarmDpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btnSiren;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvVolume;

  private DialogAudibleAlarmDpBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btnSiren, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull SeekBar seekbarVolume,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnSiren = btnSiren;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.seekbarVolume = seekbarVolume;
    this.tvDialogTitle = tvDialogTitle;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudibleAlarmDpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudibleAlarmDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so bind always gets this layout's own root; a
    // true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_audible_alarm_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudibleAlarmDpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_siren, cl_top, iv_close_dialog, seekbar_volume,
    // tv_dialog_title, tv_volume; id is set before each, so the first one missing is the one
    // reported even if later ones are missing too.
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

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // LinearLayout and throws a ClassCastException otherwise.
      return new DialogAudibleAlarmDpBinding((LinearLayout) rootView, btnSiren, clTop, ivCloseDialog,
          seekbarVolume, tvDialogTitle, tvVolume);
    }
    // The message carries the resource name of the failing id, such as one ending in
    // id/seekbar_volume when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
