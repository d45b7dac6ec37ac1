/*
 * Binds the dialog_device_volume_dp layout to typed references for its five child views. inflate
 * creates the tree and passes its root to bind, which checks each required child and either builds
 * the binding or throws. Since the constructor is private and called only after every lookup
 * succeeds, no public field is ever null. The root view must be a LinearLayout.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogDeviceVolumeDpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * Bound to the seekbar_volume ID; the lookup assigns it as a SeekBar, so a layout element of
   * another type would make bind fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvVolume;

  private DialogDeviceVolumeDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivCloseDialog,
      @NonNull SeekBar seekbarVolume, @NonNull TextView tvDialogTitle, @NonNull TextView tvVolume) {
    this.rootView = rootView;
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
  public static DialogDeviceVolumeDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout parameters, because inflation never attaches. Passing
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogDeviceVolumeDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_volume_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceVolumeDpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, from cl_top to tv_volume, and that order
      // decides which absent view is reported.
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

      // Reached only after all five lookups returned non-null views.
      return new DialogDeviceVolumeDpBinding((LinearLayout) rootView, clTop, ivCloseDialog,
          seekbarVolume, tvDialogTitle, tvVolume);
    }
    // id holds the last ID tried. If, say, only tv_volume is missing, the first four lookups pass,
    // id is tv_volume, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
