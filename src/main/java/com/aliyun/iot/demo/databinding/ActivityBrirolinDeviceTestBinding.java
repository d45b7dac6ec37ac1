/*
 * Wraps the device test screen layout: the inflate methods build the view tree and always finish
 * in bind, which gathers one typed reference per named child and passes them to the private
 * constructor. Callers holding a tree inflated elsewhere can call bind directly. Either bind
 * returns a binding with every reference set, or it throws and names the first required child that
 * was not found, in lookup order.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Binding for R.layout.activity_brirolin_device_test. bind resolves every field exactly once and
 * nothing reassigns it, so callers can keep the references for as long as the inflated hierarchy
 * lives.
 */
public final class ActivityBrirolinDeviceTestBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object that llContainer holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGoTest;

  @NonNull
  public final ConstraintLayout clTestItem;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCardStatus;

  @NonNull
  public final ImageView ivDetectAlarm;

  @NonNull
  public final ImageView ivDeviceOnline;

  @NonNull
  public final ImageView ivFirmwareVersion;

  @NonNull
  public final ImageView ivNetSignal;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivVideoFootage;

  /**
   * This is the root itself, not a separate child; bind takes it by casting the root, not by
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvCardStatus;

  @NonNull
  public final TextView tvDetectAlarm;

  @NonNull
  public final TextView tvDeviceOnline;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvNetSignal;

  @NonNull
  public final TextView tvTestItem;

  @NonNull
  public final TextView tvVideoFootage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private ActivityBrirolinDeviceTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGoTest, @NonNull ConstraintLayout clTestItem,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull ImageView ivCardStatus,
      @NonNull ImageView ivDetectAlarm, @NonNull ImageView ivDeviceOnline,
      @NonNull ImageView ivFirmwareVersion, @NonNull ImageView ivNetSignal,
      @NonNull ImageView ivPoint, @NonNull ImageView ivVideoFootage,
      @NonNull ConstraintLayout llContainer, @NonNull TextView tvCardStatus,
      @NonNull TextView tvDetectAlarm, @NonNull TextView tvDeviceOnline,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvNetSignal,
      @NonNull TextView tvTestItem, @NonNull TextView tvVideoFootage) {
    this.rootView = rootView;
    this.btnGoTest = btnGoTest;
    this.clTestItem = clTestItem;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivCardStatus = ivCardStatus;
    this.ivDetectAlarm = ivDetectAlarm;
    this.ivDeviceOnline = ivDeviceOnline;
    this.ivFirmwareVersion = ivFirmwareVersion;
    this.ivNetSignal = ivNetSignal;
    this.ivPoint = ivPoint;
    this.ivVideoFootage = ivVideoFootage;
    this.llContainer = llContainer;
    this.tvCardStatus = tvCardStatus;
    this.tvDetectAlarm = tvDetectAlarm;
    this.tvDeviceOnline = tvDeviceOnline;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvNetSignal = tvNetSignal;
    this.tvTestItem = tvTestItem;
    this.tvVideoFootage = tvVideoFootage;
  }

  /**
   * Covariant override: callers get the ConstraintLayout type directly, with no cast needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout params written on the XML root are not applied and the view is
   * left unattached.
   */
  @NonNull
  public static ActivityBrirolinDeviceTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinDeviceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root, not the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_brirolin_device_test, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinDeviceTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block ends in a return, so the two lines after it are reached only by a break from one
    // of the null checks.
    missingId: {
      id = R.id.btn_go_test;
      // findChildViewById is generic, so a view with this id but another class throws
      // ClassCastException on this assignment instead of taking the missing-id path.
      TextView btnGoTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTest == null) {
        break missingId;
      }

      id = R.id.cl_test_item;
      ConstraintLayout clTestItem = ViewBindings.findChildViewById(rootView, id);
      if (clTestItem == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_card_status;
      ImageView ivCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCardStatus == null) {
        break missingId;
      }

      id = R.id.iv_detect_alarm;
      ImageView ivDetectAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivDetectAlarm == null) {
        break missingId;
      }

      id = R.id.iv_device_online;
      ImageView ivDeviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOnline == null) {
        break missingId;
      }

      id = R.id.iv_firmware_version;
      ImageView ivFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.iv_net_signal;
      ImageView ivNetSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivNetSignal == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.iv_video_footage;
      ImageView ivVideoFootage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFootage == null) {
        break missingId;
      }

      // The lookup helper searches beneath the root, so the root's own id would not be found; the
      // root is cast instead. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the lookups above have already run.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_card_status;
      TextView tvCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCardStatus == null) {
        break missingId;
      }

      id = R.id.tv_detect_alarm;
      TextView tvDetectAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectAlarm == null) {
        break missingId;
      }

      id = R.id.tv_device_online;
      TextView tvDeviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOnline == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_net_signal;
      TextView tvNetSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvNetSignal == null) {
        break missingId;
      }

      id = R.id.tv_test_item;
      TextView tvTestItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTestItem == null) {
        break missingId;
      }

      id = R.id.tv_video_footage;
      TextView tvVideoFootage = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFootage == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts give the same object that
      // llContainer holds.
      return new ActivityBrirolinDeviceTestBinding((ConstraintLayout) rootView, btnGoTest, clTestItem,
          clTop, ivBack, ivCardStatus, ivDetectAlarm, ivDeviceOnline, ivFirmwareVersion, ivNetSignal,
          ivPoint, ivVideoFootage, llContainer, tvCardStatus, tvDetectAlarm, tvDeviceOnline,
          tvFirmwareVersion, tvNetSignal, tvTestItem, tvVideoFootage);
    }
    // id still holds the value tried last, so the message names the first view that was missing.
    // For example, if iv_back is absent but btn_go_test, cl_test_item and cl_top are present, the
    // name comes out in the form package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
