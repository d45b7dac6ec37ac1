/*
 * Binds the reset-password screen layout to final, non-null fields for its action bar, four input
 * views, the edit container and the submit text view. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up each child in order and constructs the object only when
 * all are present. Otherwise it throws an exception naming the first missing ID.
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
import com.galvovia.jscam.app.view.EditTextView;

public final class ActivityTuyaResetPasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It holds the same instance as main, since bind uses the root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView abvResetPwd;

  @NonNull
  public final EditTextView etvResetPwdNum;

  @NonNull
  public final EditTextView etvResetPwdPassword;

  @NonNull
  public final EditTextView etvResetPwdVerify;

  @NonNull
  public final EditTextView etvSelectCountry;

  @NonNull
  public final LinearLayout llResetPwdEdit;

  /**
   * The root LinearLayout itself, taken by a cast in bind rather than found among the children.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvResetPwdBtn;

  private ActivityTuyaResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvResetPwd, @NonNull EditTextView etvResetPwdNum,
      @NonNull EditTextView etvResetPwdPassword, @NonNull EditTextView etvResetPwdVerify,
      @NonNull EditTextView etvSelectCountry, @NonNull LinearLayout llResetPwdEdit,
      @NonNull LinearLayout main, @NonNull TextView tvResetPwdBtn) {
    this.rootView = rootView;
    this.abvResetPwd = abvResetPwd;
    this.etvResetPwdNum = etvResetPwdNum;
    this.etvResetPwdPassword = etvResetPwdPassword;
    this.etvResetPwdVerify = etvResetPwdVerify;
    this.etvSelectCountry = etvSelectCountry;
    this.llResetPwdEdit = llResetPwdEdit;
    this.main = main;
    this.tvResetPwdBtn = tvResetPwdBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that the caller attaches itself, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is fixed at false, so attachToParent alone decides whether addView runs.
    // When it is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_tuya_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups share id so that, after a break, the error code knows which ID failed. Only the
    // first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.abv_reset_pwd;
      ActionBarView abvResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (abvResetPwd == null) {
        break missingId;
      }

      id = R.id.etv_reset_pwd_num;
      EditTextView etvResetPwdNum = ViewBindings.findChildViewById(rootView, id);
      if (etvResetPwdNum == null) {
        break missingId;
      }

      id = R.id.etv_reset_pwd_password;
      EditTextView etvResetPwdPassword = ViewBindings.findChildViewById(rootView, id);
      if (etvResetPwdPassword == null) {
        break missingId;
      }

      id = R.id.etv_reset_pwd_verify;
      EditTextView etvResetPwdVerify = ViewBindings.findChildViewById(rootView, id);
      if (etvResetPwdVerify == null) {
        break missingId;
      }

      id = R.id.etv_select_country;
      EditTextView etvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (etvSelectCountry == null) {
        break missingId;
      }

      id = R.id.ll_reset_pwd_edit;
      LinearLayout llResetPwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (llResetPwdEdit == null) {
        break missingId;
      }

      // The cast cannot return null, so it needs no check. It throws ClassCastException if the
      // root is some other view type.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_reset_pwd_btn;
      TextView tvResetPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPwdBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root is passed both as rootView and,
      // through main, as a public field.
      return new ActivityTuyaResetPasswordBinding((LinearLayout) rootView, abvResetPwd,
          etvResetPwdNum, etvResetPwdPassword, etvResetPwdVerify, etvSelectCountry, llResetPwdEdit,
          main, tvResetPwdBtn);
    }
    // Builds the message from the resource entry name of the failed ID rather than its int value,
    // so the log names the missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
