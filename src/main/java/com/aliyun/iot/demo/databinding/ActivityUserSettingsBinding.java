/*
 * Finds the views of the user settings layout, an action bar, four setting item rows and a text
 * view beneath a LinearLayout root, and keeps them in final public fields. Both inflate overloads
 * end in bind, which checks the six IDs one after another. It either returns the filled holder or
 * throws a NullPointerException naming the first ID that was absent. getRoot hands back the root
 * that bind was given.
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
 * The private constructor makes bind the sole source of instances, so none of the fields is ever
 * null.
 */
public final class ActivityUserSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemCheckUpdate;

  @NonNull
  public final SettingItemView itemClearCache;

  @NonNull
  public final SettingItemView itemDeleteAccount;

  @NonNull
  public final SettingItemView itemResetPassword;

  @NonNull
  public final TextView tvSignOut;

  /**
   * Assigns each reference unchanged; the parameter order must match the constructor call at the
   * end of bind.
   */
  private ActivityUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemCheckUpdate,
      @NonNull SettingItemView itemClearCache, @NonNull SettingItemView itemDeleteAccount,
      @NonNull SettingItemView itemResetPassword, @NonNull TextView tvSignOut) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemCheckUpdate = itemCheckUpdate;
    this.itemClearCache = itemClearCache;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemResetPassword = itemResetPassword;
    this.tvSignOut = tvSignOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_user_settings, parent, false);
    // When attaching, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out here with id still set to that view's ID; reaching the return
    // means all six were found.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_check_update;
      SettingItemView itemCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckUpdate == null) {
        break missingId;
      }

      id = R.id.item_clear_cache;
      SettingItemView itemClearCache = ViewBindings.findChildViewById(rootView, id);
      if (itemClearCache == null) {
        break missingId;
      }

      id = R.id.item_delete_account;
      SettingItemView itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.item_reset_password;
      SettingItemView itemResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemResetPassword == null) {
        break missingId;
      }

      id = R.id.tv_sign_out;
      TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ActivityUserSettingsBinding((LinearLayout) rootView, actionBar, itemCheckUpdate,
          itemClearCache, itemDeleteAccount, itemResetPassword, tvSignOut);
    }
    // Converts the stored ID to its resource name for the message; because lookups stop at the
    // first null, only one missing view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
