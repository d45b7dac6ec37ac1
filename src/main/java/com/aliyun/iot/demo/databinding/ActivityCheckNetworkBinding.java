/*
 * Binds the views of the activity_check_network layout into one object of typed, final references,
 * so callers reach each view without their own lookups. Either inflate overload inflates the
 * layout and passes the new tree to bind. bind resolves every required id under the root in a
 * fixed order and builds the instance only after all of them are found. The first id that cannot
 * be found stops the lookups and raises a NullPointerException naming it, so a returned binding
 * never holds a null view. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityCheckNetworkBinding implements ViewBinding {
  /**
   * Top of the bound view tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView btnRetest;

  @NonNull
  public final ConstraintLayout clTested;

  @NonNull
  public final ConstraintLayout clTesting;

  @NonNull
  public final ImageView ivNetworkStatus;

  /**
   * Each of the three numbered steps has its own failed and success icon, matching progress1 to
   * progress3 and tvProgress1 to tvProgress3 below.
   */
  @NonNull
  public final ImageView ivProgress1Failed;

  @NonNull
  public final ImageView ivProgress1Success;

  @NonNull
  public final ImageView ivProgress2Failed;

  @NonNull
  public final ImageView ivProgress2Success;

  @NonNull
  public final ImageView ivProgress3Failed;

  @NonNull
  public final ImageView ivProgress3Success;

  @NonNull
  public final RelativeLayout layLocationError;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final TextView tvAverageSpeed;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvProgress2;

  @NonNull
  public final TextView tvProgress3;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores references and checks nothing itself.
   */
  private ActivityCheckNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnRetest,
      @NonNull ConstraintLayout clTested, @NonNull ConstraintLayout clTesting,
      @NonNull ImageView ivNetworkStatus, @NonNull ImageView ivProgress1Failed,
      @NonNull ImageView ivProgress1Success, @NonNull ImageView ivProgress2Failed,
      @NonNull ImageView ivProgress2Success, @NonNull ImageView ivProgress3Failed,
      @NonNull ImageView ivProgress3Success, @NonNull RelativeLayout layLocationError,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ProgressBar progress1,
      @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
      @NonNull TextView tvAverageSpeed, @NonNull TextView tvNetworkStatus,
      @NonNull TextView tvProgress1, @NonNull TextView tvProgress2, @NonNull TextView tvProgress3,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnRetest = btnRetest;
    this.clTested = clTested;
    this.clTesting = clTesting;
    this.ivNetworkStatus = ivNetworkStatus;
    this.ivProgress1Failed = ivProgress1Failed;
    this.ivProgress1Success = ivProgress1Success;
    this.ivProgress2Failed = ivProgress2Failed;
    this.ivProgress2Success = ivProgress2Success;
    this.ivProgress3Failed = ivProgress3Failed;
    this.ivProgress3Success = ivProgress3Success;
    this.layLocationError = layLocationError;
    this.lottieAnimationView = lottieAnimationView;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.tvAverageSpeed = tvAverageSpeed;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvProgress1 = tvProgress1;
    this.tvProgress2 = tvProgress2;
    this.tvProgress3 = tvProgress3;
    this.tvTips = tvTips;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, returning the same view
   * that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root has no
   * parent.
   */
  @NonNull
  public static ActivityCheckNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching, leaving that step to the check below.
    View root = inflater.inflate(R.layout.activity_check_network, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly. The
    // view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckNetworkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the throw below still knows which
    // id was being looked up.
    int id;
    // Each lookup breaks out of this block on null, which skips the return and falls through to
    // the throw. Reaching the end of the block means all twenty-two views exist.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id, so when several ids are
      // missing, only the earliest one here is reported.
      id = R.id.action_bar;
      // findChildViewById returns null when no view with this id exists under rootView. The typed
      // local also assumes the layout gives that id an ActionBarView.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_retest;
      TextView btnRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.cl_tested;
      ConstraintLayout clTested = ViewBindings.findChildViewById(rootView, id);
      if (clTested == null) {
        break missingId;
      }

      id = R.id.cl_testing;
      ConstraintLayout clTesting = ViewBindings.findChildViewById(rootView, id);
      if (clTesting == null) {
        break missingId;
      }

      id = R.id.iv_network_status;
      ImageView ivNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStatus == null) {
        break missingId;
      }

      // Example: if iv_progress1_failed is absent, id already holds R.id.iv_progress1_failed when
      // the break happens, the message names that entry, and the sixteen later lookups never run.
      id = R.id.iv_progress1_failed;
      ImageView ivProgress1Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress1Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress1_success;
      ImageView ivProgress1Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress1Success == null) {
        break missingId;
      }

      id = R.id.iv_progress2_failed;
      ImageView ivProgress2Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress2Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress2_success;
      ImageView ivProgress2Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress2Success == null) {
        break missingId;
      }

      id = R.id.iv_progress3_failed;
      ImageView ivProgress3Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress3Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress3_success;
      ImageView ivProgress3Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress3Success == null) {
        break missingId;
      }

      id = R.id.lay_location_error;
      RelativeLayout layLocationError = ViewBindings.findChildViewById(rootView, id);
      if (layLocationError == null) {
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

      id = R.id.tv_average_speed;
      TextView tvAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeed == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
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

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityCheckNetworkBinding((LinearLayout) rootView, actionBar, btnRetest,
          clTested, clTesting, ivNetworkStatus, ivProgress1Failed, ivProgress1Success,
          ivProgress2Failed, ivProgress2Success, ivProgress3Failed, ivProgress3Success,
          layLocationError, lottieAnimationView, progress1, progress2, progress3, tvAverageSpeed,
          tvNetworkStatus, tvProgress1, tvProgress2, tvProgress3, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported through this exception, so bind either returns a
    // complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
