/*
 * Gives callers typed access to the views of one inflated layout, so they need no repeated
 * findViewById calls. Calls run from inflate to bind to the private constructor. The one-argument
 * inflate delegates to the three-argument one, which inflates the layout unattached, adds it to a
 * parent if asked, and hands the root to bind. bind looks up each of the 35 required children in a
 * fixed order, then either builds the binding or throws an exception naming the first id it could
 * not find. Once built, a binding holds only final references and never looks views up again.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingNewItemView;

/**
 * Typed references to the views in layout activity_brirolin_ipc_setting_new that carry an id, plus
 * its root LinearLayout. The constructor is private, so instances come only from inflate or bind.
 * bind throws before building one if any view is absent, so every field is non-null once you hold
 * a binding.
 */
public final class ActivityBrirolinIpcSettingNewBinding implements ViewBinding {
  /**
   * The inflated layout root, passed in by bind after a cast; getRoot returns it typed as
   * LinearLayout, so callers need no cast of their own.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once by the constructor, so a binding reflects the
   * view tree as it was when bind ran; views added or replaced later are not picked up.
   */
  @NonNull
  public final ActionBarView abvSettings;

  @NonNull
  public final ConstraintLayout btnAiRecognition;

  @NonNull
  public final ConstraintLayout btnCloudPlayback;

  @NonNull
  public final LinearLayout btnDetection;

  @NonNull
  public final LinearLayout btnScreenSettings;

  @NonNull
  public final LinearLayout btnSoundSettings;

  @NonNull
  public final ConstraintLayout btnVipPackage;

  @NonNull
  public final ConstraintLayout clDeviceInfo;

  @NonNull
  public final SettingNewItemView itemDeviceUpgrade;

  @NonNull
  public final SettingNewItemView itemHelpCenter;

  @NonNull
  public final SettingNewItemView itemMessageSettings;

  @NonNull
  public final SettingNewItemView itemNetworkDetection;

  @NonNull
  public final SettingNewItemView itemOtherSettings;

  @NonNull
  public final SettingNewItemView itemRebootDevice;

  @NonNull
  public final SettingNewItemView itemStorageSettings;

  @NonNull
  public final ImageView ivAiRecognition;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCloudLogo;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivVipPackage;

  @NonNull
  public final LinearLayout llBasicSettings;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llOtherSettings;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvAiStatus;

  @NonNull
  public final TextView tvCloudStatus;

  @NonNull
  public final TextView tvDeviceConnecting;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceUnbind;

  @NonNull
  public final TextView tvOfflineTips;

  @NonNull
  public final TextView tvVipStatus;

  /**
   * Only stores references. Arguments are positional and many share a type (seven
   * SettingNewItemView, seven ImageView, eight TextView), so swapping two of them in bind would
   * compile and silently point fields at the wrong views; keep bind's argument order in step with
   * this list.
   */
  private ActivityBrirolinIpcSettingNewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvSettings, @NonNull ConstraintLayout btnAiRecognition,
      @NonNull ConstraintLayout btnCloudPlayback, @NonNull LinearLayout btnDetection,
      @NonNull LinearLayout btnScreenSettings, @NonNull LinearLayout btnSoundSettings,
      @NonNull ConstraintLayout btnVipPackage, @NonNull ConstraintLayout clDeviceInfo,
      @NonNull SettingNewItemView itemDeviceUpgrade, @NonNull SettingNewItemView itemHelpCenter,
      @NonNull SettingNewItemView itemMessageSettings,
      @NonNull SettingNewItemView itemNetworkDetection,
      @NonNull SettingNewItemView itemOtherSettings, @NonNull SettingNewItemView itemRebootDevice,
      @NonNull SettingNewItemView itemStorageSettings, @NonNull ImageView ivAiRecognition,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivCloudLogo, @NonNull ImageView ivCopy,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivEditName,
      @NonNull ImageView ivVipPackage, @NonNull LinearLayout llBasicSettings,
      @NonNull LinearLayout llOffline, @NonNull LinearLayout llOtherSettings,
      @NonNull LinearLayout llService, @NonNull LinearLayout llTop, @NonNull TextView tvAiStatus,
      @NonNull TextView tvCloudStatus, @NonNull TextView tvDeviceConnecting,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceUnbind, @NonNull TextView tvOfflineTips,
      @NonNull TextView tvVipStatus) {
    this.rootView = rootView;
    this.abvSettings = abvSettings;
    this.btnAiRecognition = btnAiRecognition;
    this.btnCloudPlayback = btnCloudPlayback;
    this.btnDetection = btnDetection;
    this.btnScreenSettings = btnScreenSettings;
    this.btnSoundSettings = btnSoundSettings;
    this.btnVipPackage = btnVipPackage;
    this.clDeviceInfo = clDeviceInfo;
    this.itemDeviceUpgrade = itemDeviceUpgrade;
    this.itemHelpCenter = itemHelpCenter;
    this.itemMessageSettings = itemMessageSettings;
    this.itemNetworkDetection = itemNetworkDetection;
    this.itemOtherSettings = itemOtherSettings;
    this.itemRebootDevice = itemRebootDevice;
    this.itemStorageSettings = itemStorageSettings;
    this.ivAiRecognition = ivAiRecognition;
    this.ivArrowRight = ivArrowRight;
    this.ivCloudLogo = ivCloudLogo;
    this.ivCopy = ivCopy;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivEditName = ivEditName;
    this.ivVipPackage = ivVipPackage;
    this.llBasicSettings = llBasicSettings;
    this.llOffline = llOffline;
    this.llOtherSettings = llOtherSettings;
    this.llService = llService;
    this.llTop = llTop;
    this.tvAiStatus = tvAiStatus;
    this.tvCloudStatus = tvCloudStatus;
    this.tvDeviceConnecting = tvDeviceConnecting;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceUnbind = tvDeviceUnbind;
    this.tvOfflineTips = tvOfflineTips;
    this.tvVipStatus = tvVipStatus;
  }

  /**
   * Satisfies ViewBinding; the narrower LinearLayout return type holds because bind only
   * constructs a binding after casting its root to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; without a parent the root's own
   * layout params are not applied, and the caller attaches the root, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityBrirolinIpcSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached even when attachToParent is true: passing parent with false still lets the
   * inflater build layout params from parent, and the explicit addView below then attaches that
   * same root. When attachToParent is true, parent must be non-null because it is dereferenced
   * directly.
   */
  @NonNull
  public static ActivityBrirolinIpcSettingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brirolin_ipc_setting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child view throws only once the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout; rootView must be a LinearLayout whose tree
   * holds all 35 ids, otherwise the cast or the missing-id path throws.
   */
  @NonNull
  public static ActivityBrirolinIpcSettingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single failure exit: any null lookup breaks out to the throw
    // below and skips the constructor, so no partly filled binding is ever returned.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      // Example: if only tv_device_id were absent, the first 30 lookups succeed, the 31st returns
      // null, and the message names tv_device_id.
      id = R.id.abv_settings;
      // ViewBindings.findChildViewById searches beneath rootView and returns null rather than
      // throwing when nothing matches; the result is cast to the declared type without a check in
      // the source, so a view of another class under this id fails here with ClassCastException.
      ActionBarView abvSettings = ViewBindings.findChildViewById(rootView, id);
      if (abvSettings == null) {
        break missingId;
      }

      id = R.id.btn_ai_recognition;
      ConstraintLayout btnAiRecognition = ViewBindings.findChildViewById(rootView, id);
      if (btnAiRecognition == null) {
        break missingId;
      }

      id = R.id.btn_cloud_playback;
      ConstraintLayout btnCloudPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudPlayback == null) {
        break missingId;
      }

      id = R.id.btn_detection;
      LinearLayout btnDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnDetection == null) {
        break missingId;
      }

      id = R.id.btn_screen_settings;
      LinearLayout btnScreenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenSettings == null) {
        break missingId;
      }

      id = R.id.btn_sound_settings;
      LinearLayout btnSoundSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundSettings == null) {
        break missingId;
      }

      id = R.id.btn_vip_package;
      ConstraintLayout btnVipPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnVipPackage == null) {
        break missingId;
      }

      id = R.id.cl_device_info;
      ConstraintLayout clDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceInfo == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first in this order
      // is reported; the next one surfaces only after that one is present.
      id = R.id.item_device_upgrade;
      SettingNewItemView itemDeviceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceUpgrade == null) {
        break missingId;
      }

      id = R.id.item_help_center;
      SettingNewItemView itemHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpCenter == null) {
        break missingId;
      }

      id = R.id.item_message_settings;
      SettingNewItemView itemMessageSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageSettings == null) {
        break missingId;
      }

      id = R.id.item_network_detection;
      SettingNewItemView itemNetworkDetection = ViewBindings.findChildViewById(rootView, id);
      if (itemNetworkDetection == null) {
        break missingId;
      }

      id = R.id.item_other_settings;
      SettingNewItemView itemOtherSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherSettings == null) {
        break missingId;
      }

      id = R.id.item_reboot_device;
      SettingNewItemView itemRebootDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemRebootDevice == null) {
        break missingId;
      }

      id = R.id.item_storage_settings;
      SettingNewItemView itemStorageSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemStorageSettings == null) {
        break missingId;
      }

      id = R.id.iv_ai_recognition;
      ImageView ivAiRecognition = ViewBindings.findChildViewById(rootView, id);
      if (ivAiRecognition == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_cloud_logo;
      ImageView ivCloudLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudLogo == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_vip_package;
      ImageView ivVipPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivVipPackage == null) {
        break missingId;
      }

      id = R.id.ll_basic_settings;
      LinearLayout llBasicSettings = ViewBindings.findChildViewById(rootView, id);
      if (llBasicSettings == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_other_settings;
      LinearLayout llOtherSettings = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSettings == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_ai_status;
      TextView tvAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiStatus == null) {
        break missingId;
      }

      id = R.id.tv_cloud_status;
      TextView tvCloudStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_connecting;
      TextView tvDeviceConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnecting == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_unbind;
      TextView tvDeviceUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUnbind == null) {
        break missingId;
      }

      id = R.id.tv_offline_tips;
      TextView tvOfflineTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded. The root's type is first checked here, so a
      // root that is not a LinearLayout throws ClassCastException rather than a missing-id error.
      return new ActivityBrirolinIpcSettingNewBinding((LinearLayout) rootView, abvSettings,
          btnAiRecognition, btnCloudPlayback, btnDetection, btnScreenSettings, btnSoundSettings,
          btnVipPackage, clDeviceInfo, itemDeviceUpgrade, itemHelpCenter, itemMessageSettings,
          itemNetworkDetection, itemOtherSettings, itemRebootDevice, itemStorageSettings,
          ivAiRecognition, ivArrowRight, ivCloudLogo, ivCopy, ivDeviceIcon, ivEditName,
          ivVipPackage, llBasicSettings, llOffline, llOtherSettings, llService, llTop, tvAiStatus,
          tvCloudStatus, tvDeviceConnecting, tvDeviceId, tvDeviceName, tvDeviceUnbind, tvOfflineTips,
          tvVipStatus);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form, so the message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that inflate this layout get this exception from the inflate call itself, because
    // inflate ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
