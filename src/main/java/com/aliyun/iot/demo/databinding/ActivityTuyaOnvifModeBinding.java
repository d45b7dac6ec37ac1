/*
 * Binds the ONVIF mode layout, holding the action bar and two setting items as typed, non-null
 * fields. inflate creates the tree and hands its root to bind. bind looks up the three ids in
 * order and builds the binding only if all are present.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

public final class ActivityTuyaOnvifModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemOnvifDynamic;

  @NonNull
  public final SettingItemView itemOnvifStatic;

  private ActivityTuyaOnvifModeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemOnvifDynamic,
      @NonNull SettingItemView itemOnvifStatic) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemOnvifDynamic = itemOnvifDynamic;
    this.itemOnvifStatic = itemOnvifStatic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaOnvifModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes yield no LayoutParams; the caller attaches the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaOnvifModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root, which bind needs; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_tuya_onvif_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaOnvifModeBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_onvif_dynamic;
      SettingItemView itemOnvifDynamic = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifDynamic == null) {
        break missingId;
      }

      id = R.id.item_onvif_static;
      SettingItemView itemOnvifStatic = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifStatic == null) {
        break missingId;
      }

      // All three locals are non-null here; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ActivityTuyaOnvifModeBinding((LinearLayout) rootView, actionBar, itemOnvifDynamic,
          itemOnvifStatic);
    }
    // id names the lookup that broke out: with action_bar and item_onvif_dynamic found but
    // item_onvif_static absent, the message ends with the package:id/item_onvif_static resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
