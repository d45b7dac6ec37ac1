/*
 * Binds the siren settings layout to typed fields for its action bar, two ConstraintLayout rows,
 * two SeekBars and four TextViews. The inflate overloads inflate the layout, optionally add it to
 * a parent, then call bind. bind resolves all nine children in declaration order and either
 * returns a fully populated instance or throws an exception naming the first absent ID. Unlike the
 * other screens, no field exposes the root directly, so getRoot is the only way to reach it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityTuyaSirenSettingBinding implements ViewBinding {
  /**
   * Set only from the root cast in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout clSirenDuration;

  @NonNull
  public final ConstraintLayout clSirenVolume;

  @NonNull
  public final SeekBar seekbarSirenDuration;

  @NonNull
  public final SeekBar seekbarSirenVolume;

  @NonNull
  public final TextView tvSirenDuration;

  @NonNull
  public final TextView tvSirenDurationSecond;

  @NonNull
  public final TextView tvSirenVolume;

  @NonNull
  public final TextView tvSirenVolumePercentage;

  private ActivityTuyaSirenSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout clSirenDuration,
      @NonNull ConstraintLayout clSirenVolume, @NonNull SeekBar seekbarSirenDuration,
      @NonNull SeekBar seekbarSirenVolume, @NonNull TextView tvSirenDuration,
      @NonNull TextView tvSirenDurationSecond, @NonNull TextView tvSirenVolume,
      @NonNull TextView tvSirenVolumePercentage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clSirenDuration = clSirenDuration;
    this.clSirenVolume = clSirenVolume;
    this.seekbarSirenDuration = seekbarSirenDuration;
    this.seekbarSirenVolume = seekbarSirenVolume;
    this.tvSirenDuration = tvSirenDuration;
    this.tvSirenDurationSecond = tvSirenDurationSecond;
    this.tvSirenVolume = tvSirenVolume;
    this.tvSirenVolumePercentage = tvSirenVolumePercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaSirenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
    // The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaSirenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even with a parent. Passing the parent only shapes the layout
    // params, and the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_tuya_siren_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaSirenSettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block acting as a single exit for failed lookups: any null lookup breaks here,
    // leaving id set to the ID that was not found.
    missingId: {
      // Each ID is stored in id before its lookup. This order is what makes the error message name
      // the view that failed, not the one before it.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cl_siren_duration;
      ConstraintLayout clSirenDuration = ViewBindings.findChildViewById(rootView, id);
      if (clSirenDuration == null) {
        break missingId;
      }

      id = R.id.cl_siren_volume;
      ConstraintLayout clSirenVolume = ViewBindings.findChildViewById(rootView, id);
      if (clSirenVolume == null) {
        break missingId;
      }

      id = R.id.seekbar_siren_duration;
      // The lookup is generic, so the result is typed as SeekBar by assignment. A view with this
      // ID but another class throws ClassCastException instead of the missing-view error.
      SeekBar seekbarSirenDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSirenDuration == null) {
        break missingId;
      }

      id = R.id.seekbar_siren_volume;
      SeekBar seekbarSirenVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSirenVolume == null) {
        break missingId;
      }

      id = R.id.tv_siren_duration;
      TextView tvSirenDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenDuration == null) {
        break missingId;
      }

      id = R.id.tv_siren_duration_second;
      TextView tvSirenDurationSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenDurationSecond == null) {
        break missingId;
      }

      id = R.id.tv_siren_volume;
      TextView tvSirenVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenVolume == null) {
        break missingId;
      }

      id = R.id.tv_siren_volume_percentage;
      TextView tvSirenVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenVolumePercentage == null) {
        break missingId;
      }

      // Here the root is cast only after all nine lookups pass. A root that is not a LinearLayout
      // therefore fails at this point, not earlier.
      return new ActivityTuyaSirenSettingBinding((LinearLayout) rootView, actionBar,
          clSirenDuration, clSirenVolume, seekbarSirenDuration, seekbarSirenVolume,
          tvSirenDuration, tvSirenDurationSecond, tvSirenVolume, tvSirenVolumePercentage);
    }
    // For example, if seekbar_siren_volume is absent, the first four lookups pass, the fifth
    // breaks out, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
