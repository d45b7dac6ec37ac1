/*
 * Binds the views of R.layout.jsc_activity_device_choose_wifi: inflate builds the tree and passes
 * its root to bind, which resolves sixteen descendants by id and gives them, with the root, to the
 * private constructor. llBg is not looked up; it is the root itself cast to LinearLayout, so llBg
 * and getRoot() return the same object. A missing descendant stops binding with a
 * NullPointerException that names the first absent id, and a root that is not a LinearLayout fails
 * with ClassCastException.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class JscActivityDeviceChooseWifiBinding implements ViewBinding {
  /**
   * The same instance as llBg; outside code reaches it through getRoot or through llBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Declared as TextView, so the view with id btn_open_location must be a TextView or a subclass
   * such as Button, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnOpenLocation;

  @NonNull
  public final TextView chooseWifiTips;

  @NonNull
  public final ImageView icLock;

  @NonNull
  public final ImageView imvChangeWifi;

  @NonNull
  public final ImageView imvEye;

  @NonNull
  public final ImageView imvWifi;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layLocationError;

  @NonNull
  public final RelativeLayout layWifi;

  /**
   * Holds the root rather than a child, because bind assigns it from rootView directly.
   */
  @NonNull
  public final LinearLayout llBg;

  /**
   * password and tvWifi are EditText fields, so their layout entries must be editable text views;
   * a plain TextView there would fail the cast at the assignment in bind.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final EditText tvWifi;

  @NonNull
  public final TextView tvWifiTest;

  @NonNull
  public final TextView wifiPwdTips;

  @NonNull
  public final TextView wifiTips;

  /**
   * Called only from bind; the root arrives twice, as rootView and as llBg, and both fields end up
   * referring to it.
   */
  private JscActivityDeviceChooseWifiBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnOpenLocation,
      @NonNull TextView chooseWifiTips, @NonNull ImageView icLock, @NonNull ImageView imvChangeWifi,
      @NonNull ImageView imvEye, @NonNull ImageView imvWifi, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout layLocationError, @NonNull RelativeLayout layWifi,
      @NonNull LinearLayout llBg, @NonNull EditText password, @NonNull TextView tvNext,
      @NonNull EditText tvWifi, @NonNull TextView tvWifiTest, @NonNull TextView wifiPwdTips,
      @NonNull TextView wifiTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnOpenLocation = btnOpenLocation;
    this.chooseWifiTips = chooseWifiTips;
    this.icLock = icLock;
    this.imvChangeWifi = imvChangeWifi;
    this.imvEye = imvEye;
    this.imvWifi = imvWifi;
    this.ivIcon = ivIcon;
    this.layLocationError = layLocationError;
    this.layWifi = layWifi;
    this.llBg = llBg;
    this.password = password;
    this.tvNext = tvNext;
    this.tvWifi = tvWifi;
    this.tvWifiTest = tvWifiTest;
    this.wifiPwdTips = wifiPwdTips;
    this.wifiTips = wifiTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivityDeviceChooseWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityDeviceChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; attaching happens through the
    // addView below, only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc_activity_device_choose_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscActivityDeviceChooseWifiBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the exception can name it.
    int id;
    // After a break, id holds the last id tried: with only password absent, the ten lookups before
    // it succeed, llBg is set from rootView, and id stays R.id.password when the block exits.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_open_location;
      TextView btnOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLocation == null) {
        break missingId;
      }

      id = R.id.choose_wifi_tips;
      TextView chooseWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (chooseWifiTips == null) {
        break missingId;
      }

      id = R.id.ic_lock;
      ImageView icLock = ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.imv_change_wifi;
      ImageView imvChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (imvChangeWifi == null) {
        break missingId;
      }

      id = R.id.imv_eye;
      ImageView imvEye = ViewBindings.findChildViewById(rootView, id);
      if (imvEye == null) {
        break missingId;
      }

      id = R.id.imv_wifi;
      ImageView imvWifi = ViewBindings.findChildViewById(rootView, id);
      if (imvWifi == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay_location_error;
      RelativeLayout layLocationError = ViewBindings.findChildViewById(rootView, id);
      if (layLocationError == null) {
        break missingId;
      }

      id = R.id.lay_wifi;
      RelativeLayout layWifi = ViewBindings.findChildViewById(rootView, id);
      if (layWifi == null) {
        break missingId;
      }

      // There is no lookup or null check here, because findChildViewById searches below rootView
      // and would not return the root; this cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      EditText tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test;
      TextView tvWifiTest = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTest == null) {
        break missingId;
      }

      id = R.id.wifi_pwd_tips;
      TextView wifiPwdTips = ViewBindings.findChildViewById(rootView, id);
      if (wifiPwdTips == null) {
        break missingId;
      }

      id = R.id.wifi_tips;
      TextView wifiTips = ViewBindings.findChildViewById(rootView, id);
      if (wifiTips == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the constructor the same
      // LinearLayout already held in llBg.
      return new JscActivityDeviceChooseWifiBinding((LinearLayout) rootView, actionBar,
          btnOpenLocation, chooseWifiTips, icLock, imvChangeWifi, imvEye, imvWifi, ivIcon,
          layLocationError, layWifi, llBg, password, tvNext, tvWifi, tvWifiTest, wifiPwdTips,
          wifiTips);
    }
    // getResourceName expands the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
