/*
 * Binds the myaccounttab_fragment_layout view tree: seven RelativeLayout rows, a user logo
 * ImageView and a username TextView, all below a LinearLayout root. Either inflate overload builds
 * the tree and passes its root to bind. bind finds the nine children by id and only then
 * constructs the binding, so an instance never exists with a child unresolved. Fields are public
 * and final, so callers reach each view directly but cannot replace them after binding.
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

public final class MyaccounttabFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout myAbout;

  @NonNull
  public final RelativeLayout myFeedback;

  @NonNull
  public final RelativeLayout myLanguage;

  @NonNull
  public final RelativeLayout myMessage;

  @NonNull
  public final RelativeLayout myOta;

  @NonNull
  public final RelativeLayout myThd;

  @NonNull
  public final RelativeLayout myUserinfo;

  @NonNull
  public final ImageView myUserlogoImageview;

  @NonNull
  public final TextView myUsernameTextview;

  private MyaccounttabFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout myAbout, @NonNull RelativeLayout myFeedback,
      @NonNull RelativeLayout myLanguage, @NonNull RelativeLayout myMessage,
      @NonNull RelativeLayout myOta, @NonNull RelativeLayout myThd,
      @NonNull RelativeLayout myUserinfo, @NonNull ImageView myUserlogoImageview,
      @NonNull TextView myUsernameTextview) {
    this.rootView = rootView;
    this.myAbout = myAbout;
    this.myFeedback = myFeedback;
    this.myLanguage = myLanguage;
    this.myMessage = myMessage;
    this.myOta = myOta;
    this.myThd = myThd;
    this.myUserinfo = myUserinfo;
    this.myUserlogoImageview = myUserlogoImageview;
    this.myUsernameTextview = myUsernameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyaccounttabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the result's root has
    // no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyaccounttabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so root stays the
    // layout's own root. Had the inflater attached, it would return parent, and bind would receive
    // that instead.
    View root = inflater.inflate(R.layout.myaccounttab_fragment_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyaccounttabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in id-name order, from my_about to my_username_textview. If several views are
    // absent, only the first in that order is reported.
    missingId: {
      id = R.id.my_about;
      RelativeLayout myAbout = ViewBindings.findChildViewById(rootView, id);
      if (myAbout == null) {
        break missingId;
      }

      id = R.id.my_feedback;
      RelativeLayout myFeedback = ViewBindings.findChildViewById(rootView, id);
      if (myFeedback == null) {
        break missingId;
      }

      id = R.id.my_language;
      RelativeLayout myLanguage = ViewBindings.findChildViewById(rootView, id);
      if (myLanguage == null) {
        break missingId;
      }

      id = R.id.my_message;
      RelativeLayout myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.my_ota;
      RelativeLayout myOta = ViewBindings.findChildViewById(rootView, id);
      if (myOta == null) {
        break missingId;
      }

      id = R.id.my_thd;
      RelativeLayout myThd = ViewBindings.findChildViewById(rootView, id);
      if (myThd == null) {
        break missingId;
      }

      id = R.id.my_userinfo;
      RelativeLayout myUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfo == null) {
        break missingId;
      }

      id = R.id.my_userlogo_imageview;
      ImageView myUserlogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (myUserlogoImageview == null) {
        break missingId;
      }

      id = R.id.my_username_textview;
      TextView myUsernameTextview = ViewBindings.findChildViewById(rootView, id);
      if (myUsernameTextview == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. A different root type
      // fails here with ClassCastException, not with the missing-view message.
      return new MyaccounttabFragmentLayoutBinding((LinearLayout) rootView, myAbout, myFeedback,
          myLanguage, myMessage, myOta, myThd, myUserinfo, myUserlogoImageview, myUsernameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
