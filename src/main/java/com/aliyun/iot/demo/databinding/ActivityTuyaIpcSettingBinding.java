/*
 * Inflates its layout resource, or takes an already inflated root, and exposes one ActionBarView,
 * 27 SettingItemView views, a nested LinearLayout and seven TextViews as public, non-null final
 * fields. Both inflate overloads end in bind, which looks up each child view by id in a fixed
 * order and passes them all to the private constructor in one call. If any lookup returns null,
 * bind throws instead of building a partial object, so every public field of a returned instance
 * is set. The object only holds references; it keeps no other state and changes nothing in the
 * views.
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
 * Only bind can create an instance, because the constructor is private. Callers get one through
 * inflate or bind and then read the public fields directly; getRoot is the only getter.
 */
public final class ActivityTuyaIpcSettingBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind. It is the view passed to bind or produced
   * by inflate, and is never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout lacking R.id.action_bar is reported by that id even if
   * other views are also missing.
   */
  @NonNull
  public final ActionBarView actionBar;

  /**
   * The 27 SettingItemView fields from here through itemWorkMode are checked in bind in the same
   * order they are declared. Each must exist under its own id somewhere below the root.
   */
  @NonNull
  public final SettingItemView itemBasicSetting;

  @NonNull
  public final SettingItemView itemCheckNetwork;

  @NonNull
  public final SettingItemView itemCruiseSetting;

  @NonNull
  public final SettingItemView itemDetectionSetting;

  @NonNull
  public final SettingItemView itemDeviceInfo;

  @NonNull
  public final SettingItemView itemDeviceName;

  @NonNull
  public final SettingItemView itemDeviceUpgrade;

  @NonNull
  public final SettingItemView itemDeviceVolume;

  @NonNull
  public final SettingItemView itemDisplaySetting;

  @NonNull
  public final SettingItemView itemDualLightNightVisionSetting;

  @NonNull
  public final SettingItemView itemElectricSetting;

  @NonNull
  public final SettingItemView itemFaq;

  @NonNull
  public final SettingItemView itemLightSetting;

  @NonNull
  public final SettingItemView itemNightVisionSetting;

  @NonNull
  public final SettingItemView itemNotificationSetting;

  @NonNull
  public final SettingItemView itemOfflineRemind;

  @NonNull
  public final SettingItemView itemOnvif;

  @NonNull
  public final SettingItemView itemPirSwitch;

  @NonNull
  public final SettingItemView itemPrivateMode;

  @NonNull
  public final SettingItemView itemRebootDevice;

  @NonNull
  public final SettingItemView itemRecordDuration;

  @NonNull
  public final SettingItemView itemShareManagement;

  @NonNull
  public final SettingItemView itemSirenVolume;

  @NonNull
  public final SettingItemView itemSleepSetting;

  @NonNull
  public final SettingItemView itemStorageSetting;

  @NonNull
  public final SettingItemView itemVip;

  @NonNull
  public final SettingItemView itemWorkMode;

  /**
   * A LinearLayout child located by R.id.ll_offline, separate from rootView. bind treats it as
   * required like the others.
   */
  @NonNull
  public final LinearLayout llOffline;

  /**
   * The seven TextView fields are looked up after llOffline and are the last checks in bind. One
   * of them is reported as missing only when every earlier view was found.
   */
  @NonNull
  public final TextView tvAdvancedSetting;

  @NonNull
  public final TextView tvBasicSetting;

  @NonNull
  public final TextView tvDeviceUnbind;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOfflineTips;

  @NonNull
  public final TextView tvOtherSetting;

  @NonNull
  public final TextView tvStorageSetting;

  /**
   * Stores the 37 arguments in the matching fields. Parameters are positional and many share the
   * type SettingItemView, so swapping two in bind's call would still compile but leave fields
   * pointing at the wrong views. Keep the argument list in bind aligned with this signature.
   */
  private ActivityTuyaIpcSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemBasicSetting,
      @NonNull SettingItemView itemCheckNetwork, @NonNull SettingItemView itemCruiseSetting,
      @NonNull SettingItemView itemDetectionSetting, @NonNull SettingItemView itemDeviceInfo,
      @NonNull SettingItemView itemDeviceName, @NonNull SettingItemView itemDeviceUpgrade,
      @NonNull SettingItemView itemDeviceVolume, @NonNull SettingItemView itemDisplaySetting,
      @NonNull SettingItemView itemDualLightNightVisionSetting,
      @NonNull SettingItemView itemElectricSetting, @NonNull SettingItemView itemFaq,
      @NonNull SettingItemView itemLightSetting, @NonNull SettingItemView itemNightVisionSetting,
      @NonNull SettingItemView itemNotificationSetting, @NonNull SettingItemView itemOfflineRemind,
      @NonNull SettingItemView itemOnvif, @NonNull SettingItemView itemPirSwitch,
      @NonNull SettingItemView itemPrivateMode, @NonNull SettingItemView itemRebootDevice,
      @NonNull SettingItemView itemRecordDuration, @NonNull SettingItemView itemShareManagement,
      @NonNull SettingItemView itemSirenVolume, @NonNull SettingItemView itemSleepSetting,
      @NonNull SettingItemView itemStorageSetting, @NonNull SettingItemView itemVip,
      @NonNull SettingItemView itemWorkMode, @NonNull LinearLayout llOffline,
      @NonNull TextView tvAdvancedSetting, @NonNull TextView tvBasicSetting,
      @NonNull TextView tvDeviceUnbind, @NonNull TextView tvOffline, @NonNull TextView tvOfflineTips,
      @NonNull TextView tvOtherSetting, @NonNull TextView tvStorageSetting) {
    // No copying or checking happens here; bind has already made sure every argument is non-null.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemBasicSetting = itemBasicSetting;
    this.itemCheckNetwork = itemCheckNetwork;
    this.itemCruiseSetting = itemCruiseSetting;
    this.itemDetectionSetting = itemDetectionSetting;
    this.itemDeviceInfo = itemDeviceInfo;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceUpgrade = itemDeviceUpgrade;
    this.itemDeviceVolume = itemDeviceVolume;
    this.itemDisplaySetting = itemDisplaySetting;
    this.itemDualLightNightVisionSetting = itemDualLightNightVisionSetting;
    this.itemElectricSetting = itemElectricSetting;
    this.itemFaq = itemFaq;
    this.itemLightSetting = itemLightSetting;
    this.itemNightVisionSetting = itemNightVisionSetting;
    this.itemNotificationSetting = itemNotificationSetting;
    this.itemOfflineRemind = itemOfflineRemind;
    this.itemOnvif = itemOnvif;
    this.itemPirSwitch = itemPirSwitch;
    this.itemPrivateMode = itemPrivateMode;
    this.itemRebootDevice = itemRebootDevice;
    this.itemRecordDuration = itemRecordDuration;
    this.itemShareManagement = itemShareManagement;
    this.itemSirenVolume = itemSirenVolume;
    this.itemSleepSetting = itemSleepSetting;
    this.itemStorageSetting = itemStorageSetting;
    this.itemVip = itemVip;
    this.itemWorkMode = itemWorkMode;
    this.llOffline = llOffline;
    this.tvAdvancedSetting = tvAdvancedSetting;
    this.tvBasicSetting = tvBasicSetting;
    this.tvDeviceUnbind = tvDeviceUnbind;
    this.tvOffline = tvOffline;
    this.tvOfflineTips = tvOfflineTips;
    this.tvOtherSetting = tvOtherSetting;
    this.tvStorageSetting = tvStorageSetting;
  }

  /**
   * Returns the same root held since construction. The covariant return type LinearLayout lets
   * callers use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityTuyaIpcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies the layout params for the inflated root even though the inflation
   * call below never attaches it.
   */
  @NonNull
  public static ActivityTuyaIpcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the new root rather than
    // parent. Attaching is then done by hand below, which keeps bind working on the inflated view
    // itself.
    View root = inflater.inflate(R.layout.activity_tuya_ipc_setting, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception thrown by bind. By then the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and that contains every required id. The
   * cast at the end throws ClassCastException otherwise, but only after all lookups succeed.
   */
  @NonNull
  public static ActivityTuyaIpcSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // Each local declared inside this block is in scope only here. Code after the block can only
    // be reached through a break, so the throw below never runs after a successful build.
    missingId: {
      // id is reassigned before every lookup. It must be set before the call, not after, or a
      // failure would report the previous view's id.
      id = R.id.action_bar;
      // findChildViewById searches the views under rootView by id, and the result type is inferred
      // from the local variable. A view of another class at that id fails with ClassCastException
      // here instead of returning null.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Checks follow the field declaration order. With both item_basic_setting and item_work_mode
      // absent, only item_basic_setting is named in the error.
      id = R.id.item_basic_setting;
      SettingItemView itemBasicSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemBasicSetting == null) {
        break missingId;
      }

      id = R.id.item_check_network;
      SettingItemView itemCheckNetwork = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckNetwork == null) {
        break missingId;
      }

      id = R.id.item_cruise_setting;
      SettingItemView itemCruiseSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemCruiseSetting == null) {
        break missingId;
      }

      id = R.id.item_detection_setting;
      SettingItemView itemDetectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemDetectionSetting == null) {
        break missingId;
      }

      id = R.id.item_device_info;
      SettingItemView itemDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceInfo == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      SettingItemView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.item_device_upgrade;
      SettingItemView itemDeviceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceUpgrade == null) {
        break missingId;
      }

      id = R.id.item_device_volume;
      SettingItemView itemDeviceVolume = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceVolume == null) {
        break missingId;
      }

      id = R.id.item_display_setting;
      SettingItemView itemDisplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (itemDisplaySetting == null) {
        break missingId;
      }

      id = R.id.item_dual_light_night_vision_setting;
      SettingItemView itemDualLightNightVisionSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemDualLightNightVisionSetting == null) {
        break missingId;
      }

      id = R.id.item_electric_setting;
      SettingItemView itemElectricSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemElectricSetting == null) {
        break missingId;
      }

      id = R.id.item_faq;
      SettingItemView itemFaq = ViewBindings.findChildViewById(rootView, id);
      if (itemFaq == null) {
        break missingId;
      }

      id = R.id.item_light_setting;
      SettingItemView itemLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemLightSetting == null) {
        break missingId;
      }

      id = R.id.item_night_vision_setting;
      SettingItemView itemNightVisionSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionSetting == null) {
        break missingId;
      }

      id = R.id.item_notification_setting;
      SettingItemView itemNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationSetting == null) {
        break missingId;
      }

      id = R.id.item_offline_remind;
      SettingItemView itemOfflineRemind = ViewBindings.findChildViewById(rootView, id);
      if (itemOfflineRemind == null) {
        break missingId;
      }

      id = R.id.item_onvif;
      SettingItemView itemOnvif = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvif == null) {
        break missingId;
      }

      id = R.id.item_pir_switch;
      SettingItemView itemPirSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitch == null) {
        break missingId;
      }

      id = R.id.item_private_mode;
      SettingItemView itemPrivateMode = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateMode == null) {
        break missingId;
      }

      id = R.id.item_reboot_device;
      SettingItemView itemRebootDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemRebootDevice == null) {
        break missingId;
      }

      id = R.id.item_record_duration;
      SettingItemView itemRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordDuration == null) {
        break missingId;
      }

      id = R.id.item_share_management;
      SettingItemView itemShareManagement = ViewBindings.findChildViewById(rootView, id);
      if (itemShareManagement == null) {
        break missingId;
      }

      id = R.id.item_siren_volume;
      SettingItemView itemSirenVolume = ViewBindings.findChildViewById(rootView, id);
      if (itemSirenVolume == null) {
        break missingId;
      }

      id = R.id.item_sleep_setting;
      SettingItemView itemSleepSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSleepSetting == null) {
        break missingId;
      }

      id = R.id.item_storage_setting;
      SettingItemView itemStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemStorageSetting == null) {
        break missingId;
      }

      id = R.id.item_vip;
      SettingItemView itemVip = ViewBindings.findChildViewById(rootView, id);
      if (itemVip == null) {
        break missingId;
      }

      id = R.id.item_work_mode;
      SettingItemView itemWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkMode == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.tv_advanced_setting;
      TextView tvAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSetting == null) {
        break missingId;
      }

      id = R.id.tv_basic_setting;
      TextView tvBasicSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicSetting == null) {
        break missingId;
      }

      id = R.id.tv_device_unbind;
      TextView tvDeviceUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUnbind == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_offline_tips;
      TextView tvOfflineTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTips == null) {
        break missingId;
      }

      id = R.id.tv_other_setting;
      TextView tvOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSetting == null) {
        break missingId;
      }

      // This is the last required view. Once it is found, every local is non-null and the block
      // can build the binding.
      id = R.id.tv_storage_setting;
      TextView tvStorageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageSetting == null) {
        break missingId;
      }

      // Passes rootView itself, cast, as the root. The argument order here mirrors the constructor
      // one to one.
      return new ActivityTuyaIpcSettingBinding((LinearLayout) rootView, actionBar, itemBasicSetting,
          itemCheckNetwork, itemCruiseSetting, itemDetectionSetting, itemDeviceInfo, itemDeviceName,
          itemDeviceUpgrade, itemDeviceVolume, itemDisplaySetting, itemDualLightNightVisionSetting,
          itemElectricSetting, itemFaq, itemLightSetting, itemNightVisionSetting,
          itemNotificationSetting, itemOfflineRemind, itemOnvif, itemPirSwitch, itemPrivateMode,
          itemRebootDevice, itemRecordDuration, itemShareManagement, itemSirenVolume,
          itemSleepSetting, itemStorageSetting, itemVip, itemWorkMode, llOffline, tvAdvancedSetting,
          tvBasicSetting, tvDeviceUnbind, tvOffline, tvOfflineTips, tvOtherSetting,
          tvStorageSetting);
    }
    // Turns the numeric id into its resource name for the message. For example, if item_faq is the
    // first missing view, id equals R.id.item_faq and the name comes back in the form
    // package:id/item_faq. getResourceName throws Resources.NotFoundException instead if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
