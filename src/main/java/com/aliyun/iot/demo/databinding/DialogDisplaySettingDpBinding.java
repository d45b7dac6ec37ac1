/*
 * Binds the dialog_display_setting_dp layout to typed references for fifteen child views. The
 * children form three parallel sets named bright, contrast and sharp, each with a
 * ConstraintLayout, a SeekBar, a TextView and a percentage TextView, plus a top container, a close
 * image and a title. Either inflate overload produces the tree and passes it to bind. bind
 * resolves each child by ID and throws on the first one absent, so a constructed binding always
 * holds non-null views. Nothing here links a SeekBar to its percentage text; callers must keep
 * them in step.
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

public final class DialogDisplaySettingDpBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four ConstraintLayout fields map to cl_bright, cl_contrast, cl_sharp and cl_top in that
   * order.
   */
  @NonNull
  public final ConstraintLayout clBright;

  @NonNull
  public final ConstraintLayout clContrast;

  @NonNull
  public final ConstraintLayout clSharp;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * The three SeekBar fields are looked up together. bind groups its lookups by ID prefix, not by
   * the bright, contrast and sharp sets.
   */
  @NonNull
  public final SeekBar seekbarBright;

  @NonNull
  public final SeekBar seekbarContrast;

  @NonNull
  public final SeekBar seekbarSharp;

  @NonNull
  public final TextView tvBright;

  /**
   * Each percentage TextView is a separate view from its plain TextView counterpart, under its own
   * *_percentage ID, so both must exist in the layout.
   */
  @NonNull
  public final TextView tvBrightPercentage;

  @NonNull
  public final TextView tvContrast;

  @NonNull
  public final TextView tvContrastPercentage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvSharp;

  @NonNull
  public final TextView tvSharpPercentage;

  /**
   * Private so that only bind, after checking every child, can create an instance.
   */
  private DialogDisplaySettingDpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBright, @NonNull ConstraintLayout clContrast,
      @NonNull ConstraintLayout clSharp, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivCloseDialog, @NonNull SeekBar seekbarBright,
      @NonNull SeekBar seekbarContrast, @NonNull SeekBar seekbarSharp, @NonNull TextView tvBright,
      @NonNull TextView tvBrightPercentage, @NonNull TextView tvContrast,
      @NonNull TextView tvContrastPercentage, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvSharp, @NonNull TextView tvSharpPercentage) {
    this.rootView = rootView;
    this.clBright = clBright;
    this.clContrast = clContrast;
    this.clSharp = clSharp;
    this.clTop = clTop;
    this.ivCloseDialog = ivCloseDialog;
    this.seekbarBright = seekbarBright;
    this.seekbarContrast = seekbarContrast;
    this.seekbarSharp = seekbarSharp;
    this.tvBright = tvBright;
    this.tvBrightPercentage = tvBrightPercentage;
    this.tvContrast = tvContrast;
    this.tvContrastPercentage = tvContrastPercentage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSharp = tvSharp;
    this.tvSharpPercentage = tvSharpPercentage;
  }

  /**
   * Returns the LinearLayout root instead of a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisplaySettingDpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent can supply layout parameters, then attaches with
   * addView only on request. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static DialogDisplaySettingDpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_display_setting_dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisplaySettingDpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow alphabetical order of ID name, from cl_bright to tv_sharp_percentage. The
      // first absent ID in that order is the one reported.
      id = R.id.cl_bright;
      ConstraintLayout clBright = ViewBindings.findChildViewById(rootView, id);
      if (clBright == null) {
        break missingId;
      }

      id = R.id.cl_contrast;
      ConstraintLayout clContrast = ViewBindings.findChildViewById(rootView, id);
      if (clContrast == null) {
        break missingId;
      }

      id = R.id.cl_sharp;
      ConstraintLayout clSharp = ViewBindings.findChildViewById(rootView, id);
      if (clSharp == null) {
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

      id = R.id.seekbar_bright;
      SeekBar seekbarBright = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBright == null) {
        break missingId;
      }

      id = R.id.seekbar_contrast;
      SeekBar seekbarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = R.id.seekbar_sharp;
      SeekBar seekbarSharp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSharp == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = ViewBindings.findChildViewById(rootView, id);
      if (tvBright == null) {
        break missingId;
      }

      // tv_bright_percentage is checked right after tv_bright. If both are missing, tv_bright is
      // the one named.
      id = R.id.tv_bright_percentage;
      TextView tvBrightPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightPercentage == null) {
        break missingId;
      }

      id = R.id.tv_contrast;
      TextView tvContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvContrast == null) {
        break missingId;
      }

      id = R.id.tv_contrast_percentage;
      TextView tvContrastPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvContrastPercentage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_sharp;
      TextView tvSharp = ViewBindings.findChildViewById(rootView, id);
      if (tvSharp == null) {
        break missingId;
      }

      id = R.id.tv_sharp_percentage;
      TextView tvSharpPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSharpPercentage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new DialogDisplaySettingDpBinding((LinearLayout) rootView, clBright, clContrast,
          clSharp, clTop, ivCloseDialog, seekbarBright, seekbarContrast, seekbarSharp, tvBright,
          tvBrightPercentage, tvContrast, tvContrastPercentage, tvDialogTitle, tvSharp,
          tvSharpPercentage);
    }
    // id was assigned before each lookup, so it names the failed view. For example, if
    // seekbar_contrast and tv_sharp are both absent, the search stops at seekbar_contrast and the
    // message reports that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
