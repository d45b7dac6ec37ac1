/*
 * Gives typed access to the ONVIF settings screen: the action bar plus four setting items. inflate
 * builds the view tree from the layout resource and passes its root to bind. bind resolves each id
 * in order and creates the binding only when all five views are found. Otherwise it throws with
 * the first missing id.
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

public final class ActivityTuyaOnvifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemOnvifIpAddress;

  @NonNull
  public final SettingItemView itemOnvifMode;

  @NonNull
  public final SettingItemView itemOnvifResetPassword;

  @NonNull
  public final SettingItemView itemOnvifSwitch;

  private ActivityTuyaOnvifBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull SettingItemView itemOnvifIpAddress, @NonNull SettingItemView itemOnvifMode,
      @NonNull SettingItemView itemOnvifResetPassword,
      @NonNull SettingItemView itemOnvifSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemOnvifIpAddress = itemOnvifIpAddress;
    this.itemOnvifMode = itemOnvifMode;
    this.itemOnvifResetPassword = itemOnvifResetPassword;
    this.itemOnvifSwitch = itemOnvifSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaOnvifBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are ignored
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaOnvifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout root rather than parent;
    // attaching, when asked for, happens next by hand.
    View root = inflater.inflate(R.layout.activity_tuya_onvif, parent, false);
    // parent may be null only while attachToParent is false, since addView on a null parent
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaOnvifBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_onvif_ip_address;
      SettingItemView itemOnvifIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifIpAddress == null) {
        break missingId;
      }

      id = R.id.item_onvif_mode;
      SettingItemView itemOnvifMode = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifMode == null) {
        break missingId;
      }

      id = R.id.item_onvif_reset_password;
      SettingItemView itemOnvifResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifResetPassword == null) {
        break missingId;
      }

      id = R.id.item_onvif_switch;
      SettingItemView itemOnvifSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemOnvifSwitch == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the cast requires the layout root to be a
      // LinearLayout, else ClassCastException.
      return new ActivityTuyaOnvifBinding((LinearLayout) rootView, actionBar, itemOnvifIpAddress,
          itemOnvifMode, itemOnvifResetPassword, itemOnvifSwitch);
    }
    // Each break leaves id at the view that was absent. If ip_address and mode exist but
    // reset_password does not, the switch item is never looked up, and the exception text names
    // reset_password in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
