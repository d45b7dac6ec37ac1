/*
 * Binds the views of R.layout.jsc_activity_device_binding: inflate builds the view tree and always
 * hands its root to bind, which looks up each required descendant by id and passes them, with the
 * root, to the private constructor. Callers get either a binding whose fifteen child fields are
 * all non-null or an exception naming the first child that could not be found. The root must be a
 * ConstraintLayout, and every field is final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class JscActivityDeviceBindingBinding implements ViewBinding {
  /**
   * The view handed to bind, reached from outside only through getRoot; every public field below
   * is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * imvProgress1 to imvProgress4, progress1 to progress4 and tvProgress1 to tvProgress4 form three
   * parallel sets of four numbered ids, each looked up separately; changing the count means
   * editing the fields, the constructor and bind together.
   */
  @NonNull
  public final ImageView imvProgress1;

  @NonNull
  public final ImageView imvProgress2;

  @NonNull
  public final ImageView imvProgress3;

  @NonNull
  public final ImageView imvProgress4;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final TextView tvDeviceBindTips;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvProgress2;

  @NonNull
  public final TextView tvProgress3;

  @NonNull
  public final TextView tvProgress4;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private JscActivityDeviceBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView imvProgress1,
      @NonNull ImageView imvProgress2, @NonNull ImageView imvProgress3,
      @NonNull ImageView imvProgress4, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ProgressBar progress1, @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
      @NonNull ProgressBar progress4, @NonNull TextView tvDeviceBindTips,
      @NonNull TextView tvProgress1, @NonNull TextView tvProgress2, @NonNull TextView tvProgress3,
      @NonNull TextView tvProgress4) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imvProgress1 = imvProgress1;
    this.imvProgress2 = imvProgress2;
    this.imvProgress3 = imvProgress3;
    this.imvProgress4 = imvProgress4;
    this.lottieAnimationView = lottieAnimationView;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.tvDeviceBindTips = tvDeviceBindTips;
    this.tvProgress1 = tvProgress1;
    this.tvProgress2 = tvProgress2;
    this.tvProgress3 = tvProgress3;
    this.tvProgress4 = tvProgress4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's layout_
   * attributes from the layout file are ignored.
   */
  @NonNull
  public static JscActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityDeviceBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from it; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.jsc_activity_device_binding, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException; the
    // root is added before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if rootView is a ConstraintLayout holding all fifteen ids below among its
   * descendants; ViewBindings.findChildViewById searches below rootView and never matches rootView
   * itself.
   */
  @NonNull
  public static JscActivityDeviceBindingBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the exception can name it.
    int id;
    // Ids are tried in this fixed order and id is overwritten before each lookup, so after a break
    // it holds the one that failed: if only tv_device_bind_tips were absent, the eleven lookups
    // before it succeed, id is left as R.id.tv_device_bind_tips, and no tv_progress id is tried.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.imv_progress1;
      ImageView imvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (imvProgress1 == null) {
        break missingId;
      }

      id = R.id.imv_progress2;
      ImageView imvProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (imvProgress2 == null) {
        break missingId;
      }

      id = R.id.imv_progress3;
      ImageView imvProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (imvProgress3 == null) {
        break missingId;
      }

      id = R.id.imv_progress4;
      ImageView imvProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (imvProgress4 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.progress1;
      ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      ProgressBar progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      ProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.tv_device_bind_tips;
      TextView tvDeviceBindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindTips == null) {
        break missingId;
      }

      id = R.id.tv_progress1;
      TextView tvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_progress2;
      TextView tvProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress2 == null) {
        break missingId;
      }

      id = R.id.tv_progress3;
      TextView tvProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress3 == null) {
        break missingId;
      }

      id = R.id.tv_progress4;
      TextView tvProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress4 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new JscActivityDeviceBindingBinding((ConstraintLayout) rootView, actionBar,
          imvProgress1, imvProgress2, imvProgress3, imvProgress4, lottieAnimationView, progress1,
          progress2, progress3, progress4, tvDeviceBindTips, tvProgress1, tvProgress2, tvProgress3,
          tvProgress4);
    }
    // getResourceName expands the numeric id to its package:type/entry name, so the message shows
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
