/*
 * Binds the views of the activity_wifi_test layout to typed fields, so callers reach each view
 * without doing their own id lookups. Callers can use either inflate method, which both end in
 * bind, or pass an already inflated tree straight to bind. bind checks twenty-four ids under the
 * root in a fixed order and throws on the first one it cannot find, so a returned binding holds a
 * non-null reference for every field. The instance keeps no state beyond these final references,
 * which the private constructor sets once.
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

/**
 * The constructor is private, so only bind can build an instance. The public fields are final, so
 * a binding always points at the views found when it was built; following a different view tree
 * needs a fresh bind call.
 */
public final class ActivityWifiTestBinding implements ViewBinding {
  /**
   * The same object bind received, already cast to LinearLayout; getRoot returns it.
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
   * The three numbered progress groups each have a failed image, a success image, a ProgressBar
   * and a TextView. bind looks each one up separately, so each needs its own id in the layout.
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
  public final LinearLayout llSpeed;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final TextView tvDownloadSpeed;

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

  @NonNull
  public final TextView tvUploadSpeed;

  /**
   * Stores references only and does no checks, because bind has already rejected any missing view.
   */
  private ActivityWifiTestBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull TextView btnRetest, @NonNull ConstraintLayout clTested,
      @NonNull ConstraintLayout clTesting, @NonNull ImageView ivNetworkStatus,
      @NonNull ImageView ivProgress1Failed, @NonNull ImageView ivProgress1Success,
      @NonNull ImageView ivProgress2Failed, @NonNull ImageView ivProgress2Success,
      @NonNull ImageView ivProgress3Failed, @NonNull ImageView ivProgress3Success,
      @NonNull RelativeLayout layLocationError, @NonNull LinearLayout llSpeed,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ProgressBar progress1,
      @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
      @NonNull TextView tvDownloadSpeed, @NonNull TextView tvNetworkStatus,
      @NonNull TextView tvProgress1, @NonNull TextView tvProgress2, @NonNull TextView tvProgress3,
      @NonNull TextView tvTips, @NonNull TextView tvUploadSpeed) {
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
    this.llSpeed = llSpeed;
    this.lottieAnimationView = lottieAnimationView;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvProgress1 = tvProgress1;
    this.tvProgress2 = tvProgress2;
    this.tvProgress3 = tvProgress3;
    this.tvTips = tvTips;
    this.tvUploadSpeed = tvUploadSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root gets no layout params from a parent, and the
   * caller must add it to a container.
   */
  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from adding the root itself, while a non-null parent
    // still supplies layout params for the root's layout attributes. If attaching is requested, it
    // happens below instead.
    View root = inflater.inflate(R.layout.activity_wifi_test, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is added before bind runs, so if bind throws, the view stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView and returns a binding only if all twenty-four are
   * found. Otherwise it throws a NullPointerException naming the first missing id. rootView must
   * itself be a LinearLayout, or the cast at the end throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static ActivityWifiTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block gives every failed lookup one shared exit. Each break skips the
    // constructor call and falls through to the exception below, with id still set to the failing
    // resource.
    missingId: {
      id = R.id.action_bar;
      // Each step writes id before searching, so whatever id holds at a break is exactly the one
      // that was not found. The order of lookups only decides which id is reported when several
      // are missing.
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

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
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

      id = R.id.tv_download_speed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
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

      id = R.id.tv_upload_speed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      return new ActivityWifiTestBinding((LinearLayout) rootView, actionBar, btnRetest, clTested,
          clTesting, ivNetworkStatus, ivProgress1Failed, ivProgress1Success, ivProgress2Failed,
          ivProgress2Success, ivProgress3Failed, ivProgress3Success, layLocationError, llSpeed,
          lottieAnimationView, progress1, progress2, progress3, tvDownloadSpeed, tvNetworkStatus,
          tvProgress1, tvProgress2, tvProgress3, tvTips, tvUploadSpeed);
    }
    // For example, if action_bar is found but btn_retest is not, the block breaks with id set to
    // R.id.btn_retest. getResourceName turns that into a name of the form package:id/btn_retest,
    // and tv_tips and the other later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
