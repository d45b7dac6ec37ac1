/*
 * Gives typed access to the views of the new settings screen layout. It uses the same flow as the
 * other bindings: inflate creates the tree from R.layout.jsc2_activity_setting_new_ui and calls
 * bind, or a caller binds an existing tree. bind must find sixteen child views, three ImageViews,
 * ten RelativeLayouts and three TextViews, before it builds the object. If any is missing it
 * throws with that view's resource name. Once built, the fields never change, so they can be read
 * for the whole life of the view tree without further null checks.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2ActivitySettingNewUiBinding implements ViewBinding {
  /**
   * Top view of the layout. It is filled by casting the view given to bind, so that view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icHeader;

  @NonNull
  public final ImageView icHeaderLeft;

  @NonNull
  public final ImageView ivNewUpgrade;

  @NonNull
  public final RelativeLayout layBaseSetting;

  @NonNull
  public final RelativeLayout layDetectSettings;

  @NonNull
  public final RelativeLayout layDeviceFaq;

  @NonNull
  public final RelativeLayout layDeviceRestart;

  @NonNull
  public final RelativeLayout layDeviceUpdate;

  @NonNull
  public final RelativeLayout layInfo;

  @NonNull
  public final RelativeLayout layRedEye;

  @NonNull
  public final RelativeLayout layShareSettings;

  @NonNull
  public final RelativeLayout layStoreSettings;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView tvDetectSettings;

  @NonNull
  public final TextView tvDeviceMove;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, and called only from bind, after each of the sixteen lookups has returned a view.
   * This keeps every public field non-null.
   */
  private Jsc2ActivitySettingNewUiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icHeader, @NonNull ImageView icHeaderLeft, @NonNull ImageView ivNewUpgrade,
      @NonNull RelativeLayout layBaseSetting, @NonNull RelativeLayout layDetectSettings,
      @NonNull RelativeLayout layDeviceFaq, @NonNull RelativeLayout layDeviceRestart,
      @NonNull RelativeLayout layDeviceUpdate, @NonNull RelativeLayout layInfo,
      @NonNull RelativeLayout layRedEye, @NonNull RelativeLayout layShareSettings,
      @NonNull RelativeLayout layStoreSettings, @NonNull RelativeLayout layTitle,
      @NonNull TextView tvDetectSettings, @NonNull TextView tvDeviceMove,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.icHeader = icHeader;
    this.icHeaderLeft = icHeaderLeft;
    this.ivNewUpgrade = ivNewUpgrade;
    this.layBaseSetting = layBaseSetting;
    this.layDetectSettings = layDetectSettings;
    this.layDeviceFaq = layDeviceFaq;
    this.layDeviceRestart = layDeviceRestart;
    this.layDeviceUpdate = layDeviceUpdate;
    this.layInfo = layInfo;
    this.layRedEye = layRedEye;
    this.layShareSettings = layShareSettings;
    this.layStoreSettings = layStoreSettings;
    this.layTitle = layTitle;
    this.tvDetectSettings = tvDetectSettings;
    this.tvDeviceMove = tvDeviceMove;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivitySettingNewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivitySettingNewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the false argument keeps the inflater from
    // attaching. The manual addView below does the attaching instead, so a null parent with
    // attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.jsc2_activity_setting_new_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivitySettingNewUiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The lookups run in the order listed, and the first null one stops the search. If lay_info
    // and tv_device_name are both absent, only lay_info is reported, because id holds
    // R.id.lay_info when the break happens.
    missingId: {
      id = R.id.ic_header;
      ImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.ic_header_left;
      ImageView icHeaderLeft = ViewBindings.findChildViewById(rootView, id);
      if (icHeaderLeft == null) {
        break missingId;
      }

      id = R.id.iv_new_upgrade;
      ImageView ivNewUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUpgrade == null) {
        break missingId;
      }

      id = R.id.lay_base_setting;
      RelativeLayout layBaseSetting = ViewBindings.findChildViewById(rootView, id);
      if (layBaseSetting == null) {
        break missingId;
      }

      id = R.id.lay_detect_settings;
      RelativeLayout layDetectSettings = ViewBindings.findChildViewById(rootView, id);
      if (layDetectSettings == null) {
        break missingId;
      }

      id = R.id.lay_device_faq;
      RelativeLayout layDeviceFaq = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceFaq == null) {
        break missingId;
      }

      id = R.id.lay_device_restart;
      RelativeLayout layDeviceRestart = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceRestart == null) {
        break missingId;
      }

      id = R.id.lay_device_update;
      RelativeLayout layDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.lay_info;
      RelativeLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.lay_red_eye;
      RelativeLayout layRedEye = ViewBindings.findChildViewById(rootView, id);
      if (layRedEye == null) {
        break missingId;
      }

      id = R.id.lay_share_settings;
      RelativeLayout layShareSettings = ViewBindings.findChildViewById(rootView, id);
      if (layShareSettings == null) {
        break missingId;
      }

      id = R.id.lay_store_settings;
      RelativeLayout layStoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (layStoreSettings == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_detect_settings;
      TextView tvDetectSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectSettings == null) {
        break missingId;
      }

      id = R.id.tv_device_move;
      TextView tvDeviceMove = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMove == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast of rootView fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new Jsc2ActivitySettingNewUiBinding((LinearLayout) rootView, icHeader, icHeaderLeft,
          ivNewUpgrade, layBaseSetting, layDetectSettings, layDeviceFaq, layDeviceRestart,
          layDeviceUpdate, layInfo, layRedEye, layShareSettings, layStoreSettings, layTitle,
          tvDetectSettings, tvDeviceMove, tvDeviceName);
    }
    // Runs only after a break. id names the missing view, and getResourceName turns it into a
    // readable package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
