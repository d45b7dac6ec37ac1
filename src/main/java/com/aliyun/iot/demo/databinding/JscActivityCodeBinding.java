/*
 * Gives typed access to the nine views of the R.layout.jsc_activity_code layout, all held under
 * one LinearLayout root. Both inflate overloads end in bind. bind looks up each view by id in a
 * fixed order and builds an instance only once all nine are found; otherwise it throws, naming the
 * first id it could not find. The constructor is private and only bind calls it, so every field of
 * an instance is non-null and stays fixed for the instance's life.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.galvovia.jscam.app.view.ActionBarView;

public final class JscActivityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final LinearLayout layBindLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView showLoading;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  private JscActivityCodeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull ConstraintLayout clCode, @NonNull ImageView ivCode,
      @NonNull LinearLayout layBindLoading, @NonNull ProgressBar progressBar,
      @NonNull TextView showLoading, @NonNull SpinKitView spinKit, @NonNull TextView tvState,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clCode = clCode;
    this.ivCode = ivCode;
    this.layBindLoading = layBindLoading;
    this.progressBar = progressBar;
    this.showLoading = showLoading;
    this.spinKit = spinKit;
    this.tvState = tvState;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the inflated views get no parent layout params and
    // are not attached anywhere; the caller places getRoot() itself, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and attaching
    // happens by hand below. When attachToParent is true, parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.jsc_activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscActivityCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below the root, not the root itself. If a view under this id
      // has a different class, the assignment fails with a ClassCastException instead of yielding
      // null.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cl_code;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.lay_bind_loading;
      LinearLayout layBindLoading = ViewBindings.findChildViewById(rootView, id);
      if (layBindLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showLoading;
      TextView showLoading = ViewBindings.findChildViewById(rootView, id);
      if (showLoading == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, as the root of this layout is. Any other
      // root type fails here, and only after all nine lookups have passed.
      return new JscActivityCodeBinding((LinearLayout) rootView, actionBar, clCode, ivCode,
          layBindLoading, progressBar, showLoading, spinKit, tvState, tvTips);
    }
    // Example: if action_bar and cl_code are found but iv_code is not, id still holds
    // R.id.iv_code. getResourceName turns it into "<package>:id/iv_code", and the exception
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
