/*
 * Binds an input row layout rooted in a LinearLayout: an EditText plus icons for clearing text,
 * showing a password, mail, phone, verification and location, a country code picker and a
 * send-verification-code control. Creation goes through the inflate overloads or bind, and only
 * bind calls the private constructor, after fifteen child lookups by ID have each returned a view.
 * No public field refers to the root; it is reached only through getRoot.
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

public final class LayoutEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivUserMail;

  @NonNull
  public final ImageView ivUserPhone;

  @NonNull
  public final ImageView ivVerify;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llSendVerifyCode;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvSendVerifyCode;

  /**
   * Typed as plain View, so bind accepts whatever widget carries the view ID without a narrower
   * cast.
   */
  @NonNull
  public final View view;

  /**
   * Fields are assigned once here and never changed, so a binding stays tied to the tree bind
   * inspected.
   */
  private LayoutEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivClearText, @NonNull ImageView ivEye,
      @NonNull ImageView ivLocation, @NonNull ImageView ivPassword, @NonNull ImageView ivUserMail,
      @NonNull ImageView ivUserPhone, @NonNull ImageView ivVerify,
      @NonNull LinearLayout llCountryCode, @NonNull LinearLayout llSendVerifyCode,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode,
      @NonNull TextView tvSendVerifyCode, @NonNull View view) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivArrowDown = ivArrowDown;
    this.ivClearText = ivClearText;
    this.ivEye = ivEye;
    this.ivLocation = ivLocation;
    this.ivPassword = ivPassword;
    this.ivUserMail = ivUserMail;
    this.ivUserPhone = ivUserPhone;
    this.ivVerify = ivVerify;
    this.llCountryCode = llCountryCode;
    this.llSendVerifyCode = llSendVerifyCode;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvSendVerifyCode = tvSendVerifyCode;
    this.view = view;
  }

  /**
   * Returns the root as a LinearLayout, the type bind cast it to when building the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means attachToParent must stay false, which this overload guarantees.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so the returned view is this layout's root; attaching is
    // left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the failing ID can be reported.
    int id;
    // Lookups run from edit_text to view in declaration order. If only iv_password is missing, the
    // five earlier lookups pass, id is R.id.iv_password at the break, and the nine later ones
    // never run.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_user_mail;
      ImageView ivUserMail = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMail == null) {
        break missingId;
      }

      id = R.id.iv_user_phone;
      ImageView ivUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhone == null) {
        break missingId;
      }

      id = R.id.iv_verify;
      ImageView ivVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivVerify == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.ll_send_verify_code;
      LinearLayout llSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llSendVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_send_verify_code;
      TextView tvSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVerifyCode == null) {
        break missingId;
      }

      // Last lookup; getting past it means all fifteen children were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a LinearLayout surfaces as
      // ClassCastException after the lookups succeed, not as the missing-view error.
      return new LayoutEditTextBinding((LinearLayout) rootView, editText, ivArrowDown, ivClearText,
          ivEye, ivLocation, ivPassword, ivUserMail, ivUserPhone, ivVerify, llCountryCode,
          llSendVerifyCode, tvCountry, tvCountryCode, tvSendVerifyCode, view);
    }
    // getResourceName returns the package:id/name form of the failing ID, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
