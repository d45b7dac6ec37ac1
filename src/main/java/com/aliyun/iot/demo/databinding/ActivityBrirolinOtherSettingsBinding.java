/*
 * Binds the activity_brirolin_other_settings layout. inflate creates the tree and calls bind,
 * which resolves the action bar, six SettingItemView rows and two TextView tips by id under the
 * root. It then builds the holder through the private constructor. A missing id stops bind at that
 * id and throws, while a view of the wrong class under a known id throws ClassCastException at its
 * assignment instead.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Holds the views of activity_brirolin_other_settings. Only bind creates instances, so no field is
 * null.
 */
public final class ActivityBrirolinOtherSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemElectricSetting;

  @NonNull
  public final SettingItemView itemPrivacyModeSwitch;

  /**
   * Its id is item_reportLog, so lookups and failure messages use that exact spelling.
   */
  @NonNull
  public final SettingItemView itemReportLog;

  @NonNull
  public final SettingItemView itemSleepSetting;

  @NonNull
  public final SettingItemView itemSoftwareDecodingSwitch;

  @NonNull
  public final SettingItemView itemStatusIndicator;

  /**
   * Apart from the action bar, the two TextView fields are the only views here that are not
   * SettingItemView.
   */
  @NonNull
  public final TextView tvPrivacyTips;

  @NonNull
  public final TextView tvSoftwareDecodingTips;

  /**
   * Six SettingItemView and two TextView parameters can swap without a compile error, so bind's
   * constructor call must list them in this order.
   */
  private ActivityBrirolinOtherSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemElectricSetting,
      @NonNull SettingItemView itemPrivacyModeSwitch, @NonNull SettingItemView itemReportLog,
      @NonNull SettingItemView itemSleepSetting,
      @NonNull SettingItemView itemSoftwareDecodingSwitch,
      @NonNull SettingItemView itemStatusIndicator, @NonNull TextView tvPrivacyTips,
      @NonNull TextView tvSoftwareDecodingTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemElectricSetting = itemElectricSetting;
    this.itemPrivacyModeSwitch = itemPrivacyModeSwitch;
    this.itemReportLog = itemReportLog;
    this.itemSleepSetting = itemSleepSetting;
    this.itemSoftwareDecodingSwitch = itemSoftwareDecodingSwitch;
    this.itemStatusIndicator = itemStatusIndicator;
    this.tvPrivacyTips = tvPrivacyTips;
    this.tvSoftwareDecodingTips = tvSoftwareDecodingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinOtherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching; the caller must
    // place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinOtherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the optional parent only provides layout parameters.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_brirolin_other_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinOtherSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block; id then names that view.
    int id;
    missingId: {
      // Lookups run in the order below, and the first null result ends the block with id set to
      // that view's id.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_electric_setting;
      SettingItemView itemElectricSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemElectricSetting == null) {
        break missingId;
      }

      id = R.id.item_privacy_mode_switch;
      SettingItemView itemPrivacyModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyModeSwitch == null) {
        break missingId;
      }

      id = R.id.item_reportLog;
      SettingItemView itemReportLog = ViewBindings.findChildViewById(rootView, id);
      if (itemReportLog == null) {
        break missingId;
      }

      id = R.id.item_sleep_setting;
      SettingItemView itemSleepSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSleepSetting == null) {
        break missingId;
      }

      id = R.id.item_software_decoding_switch;
      SettingItemView itemSoftwareDecodingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSoftwareDecodingSwitch == null) {
        break missingId;
      }

      id = R.id.item_status_indicator;
      SettingItemView itemStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusIndicator == null) {
        break missingId;
      }

      id = R.id.tv_privacy_tips;
      TextView tvPrivacyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTips == null) {
        break missingId;
      }

      id = R.id.tv_software_decoding_tips;
      TextView tvSoftwareDecodingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareDecodingTips == null) {
        break missingId;
      }

      // All nine lookups returned views; the cast requires rootView to be a LinearLayout.
      return new ActivityBrirolinOtherSettingsBinding((LinearLayout) rootView, actionBar,
          itemElectricSetting, itemPrivacyModeSwitch, itemReportLog, itemSleepSetting,
          itemSoftwareDecodingSwitch, itemStatusIndicator, tvPrivacyTips, tvSoftwareDecodingTips);
    }
    // Example: if tv_privacy_tips is absent, the seven lookups before it succeed and
    // tv_software_decoding_tips is never searched. The message then names tv_privacy_tips by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
