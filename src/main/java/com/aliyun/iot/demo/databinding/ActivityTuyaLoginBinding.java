/*
 * Inflates its layout resource, or accepts an already inflated root, and fills fifteen public
 * final view fields. Fourteen are found by id below the root, and one, main, is the root itself.
 * Both inflate overloads lead into bind, which checks each id in a fixed order and throws on the
 * first one that is absent, so a returned object never has a null field.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.EditTextView;

public final class ActivityTuyaLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnGoogleLogin;

  @NonNull
  public final ImageView btnWechatLogin;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditTextView etvLoginNum;

  @NonNull
  public final EditTextView etvLoginPassword;

  @NonNull
  public final EditTextView etvSelectCountry;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llLoginEdit;

  /**
   * Holds the same object as rootView, not a separate child. It is assigned from the root in bind
   * without any lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLoginBtn;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvRegisterBtn;

  @NonNull
  public final TextView tvResetPasswordBtn;

  @NonNull
  public final TextView tvSelectCountry;

  /**
   * Sixteen positional parameters. rootView and main receive the same LinearLayout, so getRoot and
   * main refer to one view.
   */
  private ActivityTuyaLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnGoogleLogin,
      @NonNull ImageView btnWechatLogin, @NonNull CheckBox checkBox,
      @NonNull EditTextView etvLoginNum, @NonNull EditTextView etvLoginPassword,
      @NonNull EditTextView etvSelectCountry, @NonNull ImageView ivLocation,
      @NonNull LinearLayout llLoginEdit, @NonNull LinearLayout main, @NonNull TextView tvAgreement,
      @NonNull TextView tvLoginBtn, @NonNull TextView tvOtherLogin, @NonNull TextView tvRegisterBtn,
      @NonNull TextView tvResetPasswordBtn, @NonNull TextView tvSelectCountry) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.checkBox = checkBox;
    this.etvLoginNum = etvLoginNum;
    this.etvLoginPassword = etvLoginPassword;
    this.etvSelectCountry = etvSelectCountry;
    this.ivLocation = ivLocation;
    this.llLoginEdit = llLoginEdit;
    this.main = main;
    this.tvAgreement = tvAgreement;
    this.tvLoginBtn = tvLoginBtn;
    this.tvOtherLogin = tvOtherLogin;
    this.tvRegisterBtn = tvRegisterBtn;
    this.tvResetPasswordBtn = tvResetPasswordBtn;
    this.tvSelectCountry = tvSelectCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root. If attachToParent is true, the
    // root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tuya_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. It is cast for main partway through, so a root of another
   * type throws ClassCastException after the first eight lookups succeed, before the remaining ids
   * are checked.
   */
  @NonNull
  public static ActivityTuyaLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_google_login;
      ImageView btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      ImageView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.etv_login_num;
      EditTextView etvLoginNum = ViewBindings.findChildViewById(rootView, id);
      if (etvLoginNum == null) {
        break missingId;
      }

      id = R.id.etv_login_password;
      EditTextView etvLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etvLoginPassword == null) {
        break missingId;
      }

      id = R.id.etv_select_country;
      EditTextView etvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (etvSelectCountry == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_login_edit;
      LinearLayout llLoginEdit = ViewBindings.findChildViewById(rootView, id);
      if (llLoginEdit == null) {
        break missingId;
      }

      // main is taken from the root rather than by id, so id still holds R.id.ll_login_edit here.
      // That has no effect, because nothing below can break before id is reassigned.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_login_btn;
      TextView tvLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBtn == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_register_btn;
      TextView tvRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBtn == null) {
        break missingId;
      }

      id = R.id.tv_reset_password_btn;
      TextView tvResetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      TextView tvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      // rootView is cast again for the root argument. The same cast already succeeded when main
      // was set, so it cannot fail at this point.
      return new ActivityTuyaLoginBinding((LinearLayout) rootView, btnGoogleLogin, btnWechatLogin,
          checkBox, etvLoginNum, etvLoginPassword, etvSelectCountry, ivLocation, llLoginEdit, main,
          tvAgreement, tvLoginBtn, tvOtherLogin, tvRegisterBtn, tvResetPasswordBtn,
          tvSelectCountry);
    }
    // For example, a layout without R.id.tv_agreement but with everything before it passes the
    // main cast, fails at tv_agreement, and names that id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
