/*
 * Collects the views of the user info layout under one object with final public fields: an avatar
 * image, a copy icon, three LinearLayouts and five text views beneath a LinearLayout root. Callers
 * inflate it with one of the two inflate overloads or bind a root inflated elsewhere. Either way,
 * bind searches for each of the eleven IDs in order. If every view is found it returns the holder;
 * otherwise it throws a NullPointerException naming the first ID that was absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * Built only by bind through the private constructor, so all eleven public fields are non-null
 * once an instance exists.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * ImageFilterView comes from the ConstraintLayout library and is an ImageView subclass, so
   * ImageView calls work on it.
   */
  @NonNull
  public final ImageFilterView ifvAvatar;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPriv;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvLoginOff;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvNickname;

  /**
   * Stores the references as received. A new view in the layout needs a parameter here, a field,
   * and a lookup in bind.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull ImageFilterView ifvAvatar, @NonNull ImageView ivCopy,
      @NonNull LinearLayout llCountry, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llPriv, @NonNull TextView tvAccount, @NonNull TextView tvCountry,
      @NonNull TextView tvLoginOff, @NonNull TextView tvLoginOut, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ifvAvatar = ifvAvatar;
    this.ivCopy = ivCopy;
    this.llCountry = llCountry;
    this.llNickname = llNickname;
    this.llPriv = llPriv;
    this.tvAccount = tvAccount;
    this.tvCountry = tvCountry;
    this.tvLoginOff = tvLoginOff;
    this.tvLoginOut = tvLoginOut;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, which
    // bind needs; any attaching is done just below.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view; only a full
    // pass returns from inside.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ifv_avatar;
      ImageFilterView ifvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ifvAvatar == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_priv;
      LinearLayout llPriv = ViewBindings.findChildViewById(rootView, id);
      if (llPriv == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_login_off;
      TextView tvLoginOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOff == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though every
      // child lookup succeeded.
      return new ActivityUserInfoBinding((LinearLayout) rootView, actionBar, ifvAvatar, ivCopy,
          llCountry, llNickname, llPriv, tvAccount, tvCountry, tvLoginOff, tvLoginOut, tvNickname);
    }
    // Only the first missing ID is reported, since the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
