/*
 * Gives typed access to the five views of the R.layout.jsc_activity_device_add_wifi layout,
 * including a GifImageView from the pl.droidsonroids gif library, beneath a LinearLayout root.
 * Both inflate overloads pass the inflated root to bind. bind returns an instance only if all five
 * ids are found, so no field is ever null.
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

import pl.droidsonroids.gif.GifImageView;

public final class JscActivityDeviceAddWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvWifiTest;

  private JscActivityDeviceAddWifiBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull GifImageView gifImageView,
      @NonNull TextView tvError, @NonNull TextView tvNext, @NonNull TextView tvWifiTest) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.gifImageView = gifImageView;
    this.tvError = tvError;
    this.tvNext = tvNext;
    this.tvWifiTest = tvWifiTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivityDeviceAddWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityDeviceAddWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. If attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.jsc_activity_device_add_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscActivityDeviceAddWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so a layout missing both tv_error and tv_next reports tv_error.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_wifi_test;
      TextView tvWifiTest = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTest == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type fails here with a
      // ClassCastException.
      return new JscActivityDeviceAddWifiBinding((LinearLayout) rootView, actionBar, gifImageView,
          tvError, tvNext, tvWifiTest);
    }
    // For a missing tv_wifi_test, id holds R.id.tv_wifi_test, which resolves to
    // "<package>:id/tv_wifi_test" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
