/*
 * Binds the ONVIF reset-password form, exposing the action bar, confirm text, two password fields
 * and the icons, rows and labels beside them. inflate produces the tree and passes its root to
 * bind. bind resolves all twelve ids one after another and constructs the binding only once every
 * one is found. The private constructor only stores what bind found, so each field refers to a
 * view inside the same root.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityTuyaOnvifResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etCurrentPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final ImageView ivClearTextCurrentPwd;

  @NonNull
  public final ImageView ivClearTextNewPwd;

  @NonNull
  public final ImageView ivEyeCurrentPwd;

  @NonNull
  public final ImageView ivEyeNewPwd;

  @NonNull
  public final LinearLayout llCurrentPwd;

  @NonNull
  public final LinearLayout llNewPwd;

  @NonNull
  public final TextView tvCurrentPwd;

  @NonNull
  public final TextView tvNewPwd;

  private ActivityTuyaOnvifResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnConfirm,
      @NonNull EditText etCurrentPwd, @NonNull EditText etNewPwd,
      @NonNull ImageView ivClearTextCurrentPwd, @NonNull ImageView ivClearTextNewPwd,
      @NonNull ImageView ivEyeCurrentPwd, @NonNull ImageView ivEyeNewPwd,
      @NonNull LinearLayout llCurrentPwd, @NonNull LinearLayout llNewPwd,
      @NonNull TextView tvCurrentPwd, @NonNull TextView tvNewPwd) {
    // Fields are assigned once here and are final, so a binding keeps pointing at one view tree
    // for its lifetime.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConfirm = btnConfirm;
    this.etCurrentPwd = etCurrentPwd;
    this.etNewPwd = etNewPwd;
    this.ivClearTextCurrentPwd = ivClearTextCurrentPwd;
    this.ivClearTextNewPwd = ivClearTextNewPwd;
    this.ivEyeCurrentPwd = ivEyeCurrentPwd;
    this.ivEyeNewPwd = ivEyeNewPwd;
    this.llCurrentPwd = llCurrentPwd;
    this.llNewPwd = llNewPwd;
    this.tvCurrentPwd = tvCurrentPwd;
    this.tvNewPwd = tvNewPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaOnvifResetPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams; the caller is
    // responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaOnvifResetPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the LinearLayout root that bind
    // casts, not the parent.
    View root = inflater.inflate(R.layout.activity_tuya_onvif_reset_password, parent, false);
    // Needs a non-null parent when true; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaOnvifResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_current_pwd;
      // The generic lookup is cast to the declared type on assignment, so a view with this id that
      // is not an EditText throws ClassCastException here, not a missing-view error.
      EditText etCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear_text_current_pwd;
      ImageView ivClearTextCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearTextCurrentPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear_text_new_pwd;
      ImageView ivClearTextNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearTextNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_eye_current_pwd;
      ImageView ivEyeCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeCurrentPwd == null) {
        break missingId;
      }

      id = R.id.iv_eye_new_pwd;
      ImageView ivEyeNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeNewPwd == null) {
        break missingId;
      }

      id = R.id.ll_current_pwd;
      LinearLayout llCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPwd == null) {
        break missingId;
      }

      id = R.id.ll_new_pwd;
      LinearLayout llNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_current_pwd;
      TextView tvCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPwd == null) {
        break missingId;
      }

      id = R.id.tv_new_pwd;
      TextView tvNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwd == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityTuyaOnvifResetPasswordBinding((LinearLayout) rootView, actionBar,
          btnConfirm, etCurrentPwd, etNewPwd, ivClearTextCurrentPwd, ivClearTextNewPwd,
          ivEyeCurrentPwd, ivEyeNewPwd, llCurrentPwd, llNewPwd, tvCurrentPwd, tvNewPwd);
    }
    // Lookups run in alphabetical order of the id names, so the message names the alphabetically
    // first missing id, not the first in the layout. Example: with both et_ fields present but
    // iv_clear_text_current_pwd and tv_new_pwd absent, only iv_clear_text_current_pwd is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
