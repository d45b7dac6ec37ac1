/*
 * Binds the sound settings screen's layout to typed view fields. There are thirteen views besides
 * the root: an action bar, an enable-sound item, three constraint containers, three seek bars and
 * five text views for device volume, siren volume and siren duration. inflate builds the tree from
 * the layout resource and forwards its root to bind. bind searches the root's descendants for each
 * id in a fixed order. It constructs the binding only once every view has been found, so all
 * public fields are non-null on any instance. A missing view stops the search at that point, and
 * bind throws a NullPointerException carrying that view's resource name. getRoot exposes the top
 * LinearLayout for the caller to display.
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
import com.galvovia.jscam.app.view.SettingItemView;

public final class ActivityBrirolinSoundSettingsBinding implements ViewBinding {
  /**
   * Holds the layout's top view; bind casts the given root to LinearLayout without checking, so a
   * different root type throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * The three constraint containers are looked up by their own ids and are required like every
   * other field; none of them is the root.
   */
  @NonNull
  public final ConstraintLayout clDeviceVolume;

  @NonNull
  public final ConstraintLayout clSirenDuration;

  @NonNull
  public final ConstraintLayout clSirenVolume;

  @NonNull
  public final SettingItemView itemEnableSound;

  /**
   * The three seek bars are plain framework SeekBar instances; their ranges and listeners are not
   * set here and are left to the code using the binding.
   */
  @NonNull
  public final SeekBar seekbarDeviceVolume;

  @NonNull
  public final SeekBar seekbarSirenDuration;

  @NonNull
  public final SeekBar seekbarSirenVolume;

  /**
   * The five text views are bound separately from the seek bars; nothing in this class links a
   * seek bar's progress to any label.
   */
  @NonNull
  public final TextView tvDeviceVolume;

  @NonNull
  public final TextView tvDeviceVolumePercentage;

  @NonNull
  public final TextView tvSirenDurationPercentage;

  @NonNull
  public final TextView tvSirenSettings;

  @NonNull
  public final TextView tvSirenVolumePercentage;

  /**
   * Private fourteen-argument constructor that only assigns references; bind is its only caller,
   * passing views already checked for null.
   */
  private ActivityBrirolinSoundSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout clDeviceVolume,
      @NonNull ConstraintLayout clSirenDuration, @NonNull ConstraintLayout clSirenVolume,
      @NonNull SettingItemView itemEnableSound, @NonNull SeekBar seekbarDeviceVolume,
      @NonNull SeekBar seekbarSirenDuration, @NonNull SeekBar seekbarSirenVolume,
      @NonNull TextView tvDeviceVolume, @NonNull TextView tvDeviceVolumePercentage,
      @NonNull TextView tvSirenDurationPercentage, @NonNull TextView tvSirenSettings,
      @NonNull TextView tvSirenVolumePercentage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clDeviceVolume = clDeviceVolume;
    this.clSirenDuration = clSirenDuration;
    this.clSirenVolume = clSirenVolume;
    this.itemEnableSound = itemEnableSound;
    this.seekbarDeviceVolume = seekbarDeviceVolume;
    this.seekbarSirenDuration = seekbarSirenDuration;
    this.seekbarSirenVolume = seekbarSirenVolume;
    this.tvDeviceVolume = tvDeviceVolume;
    this.tvDeviceVolumePercentage = tvDeviceVolumePercentage;
    this.tvSirenDurationPercentage = tvSirenDurationPercentage;
    this.tvSirenSettings = tvSirenSettings;
    this.tvSirenVolumePercentage = tvSirenVolumePercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinSoundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no container supplies layout params and the root is returned without
    // being attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinSoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without the
    // inflater adding the view; the explicit addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_brirolin_sound_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinSoundSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from the action bar through the siren volume percentage text, and the first null
    // breaks out with id naming that view. If the device volume seek bar and the siren settings
    // text were both absent, only the seek bar, found earlier in the sequence, would be reported.
    // Falling through to the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cl_device_volume;
      ConstraintLayout clDeviceVolume = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceVolume == null) {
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

      id = R.id.item_enable_sound;
      SettingItemView itemEnableSound = ViewBindings.findChildViewById(rootView, id);
      if (itemEnableSound == null) {
        break missingId;
      }

      id = R.id.seekbar_device_volume;
      SeekBar seekbarDeviceVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDeviceVolume == null) {
        break missingId;
      }

      id = R.id.seekbar_siren_duration;
      SeekBar seekbarSirenDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSirenDuration == null) {
        break missingId;
      }

      id = R.id.seekbar_siren_volume;
      SeekBar seekbarSirenVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSirenVolume == null) {
        break missingId;
      }

      id = R.id.tv_device_volume;
      TextView tvDeviceVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVolume == null) {
        break missingId;
      }

      id = R.id.tv_device_volume_percentage;
      TextView tvDeviceVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVolumePercentage == null) {
        break missingId;
      }

      id = R.id.tv_siren_duration_percentage;
      TextView tvSirenDurationPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenDurationPercentage == null) {
        break missingId;
      }

      id = R.id.tv_siren_settings;
      TextView tvSirenSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenSettings == null) {
        break missingId;
      }

      id = R.id.tv_siren_volume_percentage;
      TextView tvSirenVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenVolumePercentage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all thirteen children have been
      // found.
      return new ActivityBrirolinSoundSettingsBinding((LinearLayout) rootView, actionBar,
          clDeviceVolume, clSirenDuration, clSirenVolume, itemEnableSound, seekbarDeviceVolume,
          seekbarSirenDuration, seekbarSirenVolume, tvDeviceVolume, tvDeviceVolumePercentage,
          tvSirenDurationPercentage, tvSirenSettings, tvSirenVolumePercentage);
    }
    // Converts the last recorded id into its resource name, so the thrown message identifies which
    // required view the inflated layout did not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
