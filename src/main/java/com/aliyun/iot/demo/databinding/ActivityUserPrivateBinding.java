/*
 * Gathers the views of the activity_user_private layout, two LinearLayouts and four text views,
 * beneath a RelativeLayout root. Both inflate overloads inflate that layout without attaching it,
 * add it to a parent only on request, and pass it to bind. bind finds the six IDs in a fixed order
 * and throws a NullPointerException naming the first one not found.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Unlike the other holders here, the root is a RelativeLayout, so getRoot and the cast in bind use
 * that type.
 */
public final class ActivityUserPrivateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layDialog;

  @NonNull
  public final LinearLayout llPriv;

  @NonNull
  public final TextView tvJsLogin;

  @NonNull
  public final TextView tvJsReg;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Only bind calls this, after each of the six lookups has returned non-null.
   */
  private ActivityUserPrivateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layDialog, @NonNull LinearLayout llPriv, @NonNull TextView tvJsLogin,
      @NonNull TextView tvJsReg, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.layDialog = layDialog;
    this.llPriv = llPriv;
    this.tvJsLogin = tvJsLogin;
    this.tvJsReg = tvJsReg;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_user_private, parent, false);
    // Passing true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPrivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block means a lookup failed, and it leaves that lookup's ID in id for the
    // error message.
    missingId: {
      id = R.id.lay_dialog;
      LinearLayout layDialog = ViewBindings.findChildViewById(rootView, id);
      if (layDialog == null) {
        break missingId;
      }

      id = R.id.ll_priv;
      LinearLayout llPriv = ViewBindings.findChildViewById(rootView, id);
      if (llPriv == null) {
        break missingId;
      }

      id = R.id.tv_js_login;
      TextView tvJsLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvJsLogin == null) {
        break missingId;
      }

      id = R.id.tv_js_reg;
      TextView tvJsReg = ViewBindings.findChildViewById(rootView, id);
      if (tvJsReg == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityUserPrivateBinding((RelativeLayout) rootView, layDialog, llPriv, tvJsLogin,
          tvJsReg, tvPrivacyPolicy, tvUserAgreement);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable; only
    // the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
