/*
 * Binds the activity_brirolin_testing layout to typed fields, either from a fresh inflation or
 * from a root that already exists. Both inflate overloads lead into bind. It looks up each
 * required child by resource ID and stops at the first lookup that returns null. Otherwise it
 * passes every view it found to the private constructor in one call. The object holds only
 * references to views in the hierarchy it came from, so changes made through a field show on
 * screen, and binding the same root twice gives two objects pointing at the same views.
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
import com.galvovia.jscam.app.view.CircleProgressView;
import com.galvovia.jscam.app.view.ZoomableViewGroup;

/**
 * Typed handles to the views of the activity_brirolin_testing layout. Every field is fixed at
 * construction and non-null, because the only way in is through bind, which refuses any layout
 * where a required view is missing.
 */
public final class ActivityBrirolinTestingBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, kept private and exposed only through getRoot. Bind casts the view
   * it receives to ConstraintLayout before storing it, so a layout whose root is another type
   * fails at that cast with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the action_bar ID, which is the first lookup in bind. A root with no children, or
   * a wrong layout, is therefore reported as missing this view before any other.
   */
  @NonNull
  public final ActionBarView actionBar;

  /**
   * Typed as TextView, so any TextView subclass declared under btn_retest binds here. Click
   * handling is attached by callers, not by this class.
   */
  @NonNull
  public final TextView btnRetest;

  /**
   * The two video groups have separate IDs and are checked in order, camera_video_view1 before
   * camera_video_view2. If both are absent, the error names only the first.
   */
  @NonNull
  public final ZoomableViewGroup cameraVideoView1;

  @NonNull
  public final ZoomableViewGroup cameraVideoView2;

  /**
   * Each field is typed by the class declared here. If the XML tag changes without this type
   * changing, the mismatch shows up as a ClassCastException at the matching lookup in bind,
   * because the generic lookup's result is cast on assignment.
   */
  @NonNull
  public final ConstraintLayout clDeviceOffline;

  @NonNull
  public final ConstraintLayout clOfflineSuggestion;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clVideo;

  /**
   * Shares its naming with clDeviceOffline and tvDeviceOffline, but each of these is bound on its
   * own by ID, and nothing here links them.
   */
  @NonNull
  public final ImageView ivDeviceOffline;

  /**
   * Each of the six numbered rows has a Failed image and a Success image as separate fields,
   * looked up Failed first in bind. Code that switches between the two must hold both references
   * itself.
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
  public final ImageView ivProgress4Failed;

  @NonNull
  public final ImageView ivProgress4Success;

  @NonNull
  public final ImageView ivProgress5Failed;

  @NonNull
  public final ImageView ivProgress5Success;

  @NonNull
  public final ImageView ivProgress6Failed;

  @NonNull
  public final ImageView ivProgress6Success;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  /**
   * layError, layLoading and llTestProgress are all LinearLayout containers and all required, so a
   * layout variant that lacks any of them cannot be bound.
   */
  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout llTestProgress;

  /**
   * Comes from the Lottie library. The binding only fetches the view; starting or stopping its
   * animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final ProgressBar pbState;

  /**
   * playerBrirolin, playerBrirolinDouble and the two cameraVideoView fields share one type.
   * Swapping any two of them in the constructor call would still compile and would quietly bind
   * the wrong view.
   */
  @NonNull
  public final ZoomableViewGroup playerBrirolin;

  @NonNull
  public final ZoomableViewGroup playerBrirolinDouble;

  /**
   * progress1 to progress6 are plain ProgressBar handles, one per numbered row. They are separate
   * from pbState and from the circle view in progressPercent.
   */
  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final ProgressBar progress5;

  @NonNull
  public final ProgressBar progress6;

  /**
   * A custom view from the app's own view package, bound like the rest. Bind reports it as
   * progress_percent if it is absent.
   */
  @NonNull
  public final CircleProgressView progressPercent;

  /**
   * rlItem1 to rlItem6 hold the RelativeLayout row containers, numbered to match progress1 to
   * progress6, tvProgress1 to tvProgress6 and the icon pairs.
   */
  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlItem5;

  @NonNull
  public final RelativeLayout rlItem6;

  /**
   * The TextView fields follow alphabetical ID order, like every other list in this class. Keeping
   * the declarations, parameters, lookups and constructor arguments in that same order makes a
   * misplaced entry easy to spot.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDeviceOffline;

  @NonNull
  public final TextView tvEverythingOk;

  @NonNull
  public final TextView tvOfflineSuggestion1;

  @NonNull
  public final TextView tvOfflineSuggestion2;

  @NonNull
  public final TextView tvOfflineTitle;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPleaseWait;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvProgress2;

  /**
   * tvProgress2Signal and tvProgress5CardStatus are extra labels that only rows 2 and 5 have. The
   * other rows carry just their tvProgress text.
   */
  @NonNull
  public final TextView tvProgress2Signal;

  @NonNull
  public final TextView tvProgress3;

  @NonNull
  public final TextView tvProgress4;

  @NonNull
  public final TextView tvProgress5;

  @NonNull
  public final TextView tvProgress5CardStatus;

  @NonNull
  public final TextView tvProgress6;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind. Many neighbouring parameters share a type, so
   * reordering this list without reordering the call in bind still compiles but wires views to the
   * wrong fields.
   */
  private ActivityBrirolinTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnRetest,
      @NonNull ZoomableViewGroup cameraVideoView1, @NonNull ZoomableViewGroup cameraVideoView2,
      @NonNull ConstraintLayout clDeviceOffline, @NonNull ConstraintLayout clOfflineSuggestion,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clVideo,
      @NonNull ImageView ivDeviceOffline, @NonNull ImageView ivProgress1Failed,
      @NonNull ImageView ivProgress1Success, @NonNull ImageView ivProgress2Failed,
      @NonNull ImageView ivProgress2Success, @NonNull ImageView ivProgress3Failed,
      @NonNull ImageView ivProgress3Success, @NonNull ImageView ivProgress4Failed,
      @NonNull ImageView ivProgress4Success, @NonNull ImageView ivProgress5Failed,
      @NonNull ImageView ivProgress5Success, @NonNull ImageView ivProgress6Failed,
      @NonNull ImageView ivProgress6Success, @NonNull ConstraintLayout layDoubleCamera,
      @NonNull LinearLayout layError, @NonNull LinearLayout layLoading,
      @NonNull LinearLayout llTestProgress, @NonNull LottieAnimationView lottieAnim,
      @NonNull ProgressBar pbState, @NonNull ZoomableViewGroup playerBrirolin,
      @NonNull ZoomableViewGroup playerBrirolinDouble, @NonNull ProgressBar progress1,
      @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
      @NonNull ProgressBar progress4, @NonNull ProgressBar progress5,
      @NonNull ProgressBar progress6, @NonNull CircleProgressView progressPercent,
      @NonNull RelativeLayout rlItem1, @NonNull RelativeLayout rlItem2,
      @NonNull RelativeLayout rlItem3, @NonNull RelativeLayout rlItem4,
      @NonNull RelativeLayout rlItem5, @NonNull RelativeLayout rlItem6, @NonNull TextView tvAction,
      @NonNull TextView tvDeviceOffline, @NonNull TextView tvEverythingOk,
      @NonNull TextView tvOfflineSuggestion1, @NonNull TextView tvOfflineSuggestion2,
      @NonNull TextView tvOfflineTitle, @NonNull TextView tvPercentage,
      @NonNull TextView tvPleaseWait, @NonNull TextView tvProblem, @NonNull TextView tvProgress1,
      @NonNull TextView tvProgress2, @NonNull TextView tvProgress2Signal,
      @NonNull TextView tvProgress3, @NonNull TextView tvProgress4, @NonNull TextView tvProgress5,
      @NonNull TextView tvProgress5CardStatus, @NonNull TextView tvProgress6,
      @NonNull TextView tvState, @NonNull TextView tvSuggestion, @NonNull TextView tvTips) {
    // Plain reference copies with no checks. Non-null values rest entirely on bind having rejected
    // every null before this call.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnRetest = btnRetest;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2 = cameraVideoView2;
    this.clDeviceOffline = clDeviceOffline;
    this.clOfflineSuggestion = clOfflineSuggestion;
    this.clPlayer = clPlayer;
    this.clVideo = clVideo;
    this.ivDeviceOffline = ivDeviceOffline;
    this.ivProgress1Failed = ivProgress1Failed;
    this.ivProgress1Success = ivProgress1Success;
    this.ivProgress2Failed = ivProgress2Failed;
    this.ivProgress2Success = ivProgress2Success;
    this.ivProgress3Failed = ivProgress3Failed;
    this.ivProgress3Success = ivProgress3Success;
    this.ivProgress4Failed = ivProgress4Failed;
    this.ivProgress4Success = ivProgress4Success;
    this.ivProgress5Failed = ivProgress5Failed;
    this.ivProgress5Success = ivProgress5Success;
    this.ivProgress6Failed = ivProgress6Failed;
    this.ivProgress6Success = ivProgress6Success;
    this.layDoubleCamera = layDoubleCamera;
    this.layError = layError;
    this.layLoading = layLoading;
    this.llTestProgress = llTestProgress;
    this.lottieAnim = lottieAnim;
    this.pbState = pbState;
    this.playerBrirolin = playerBrirolin;
    this.playerBrirolinDouble = playerBrirolinDouble;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.progressPercent = progressPercent;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlItem5 = rlItem5;
    this.rlItem6 = rlItem6;
    this.tvAction = tvAction;
    this.tvDeviceOffline = tvDeviceOffline;
    this.tvEverythingOk = tvEverythingOk;
    this.tvOfflineSuggestion1 = tvOfflineSuggestion1;
    this.tvOfflineSuggestion2 = tvOfflineSuggestion2;
    this.tvOfflineTitle = tvOfflineTitle;
    this.tvPercentage = tvPercentage;
    this.tvPleaseWait = tvPleaseWait;
    this.tvProblem = tvProblem;
    this.tvProgress1 = tvProgress1;
    this.tvProgress2 = tvProgress2;
    this.tvProgress2Signal = tvProgress2Signal;
    this.tvProgress3 = tvProgress3;
    this.tvProgress4 = tvProgress4;
    this.tvProgress5 = tvProgress5;
    this.tvProgress5CardStatus = tvProgress5CardStatus;
    this.tvProgress6 = tvProgress6;
    this.tvState = tvState;
    this.tvSuggestion = tvSuggestion;
    this.tvTips = tvTips;
  }

  /**
   * Returns the root stored at construction. For inflate results this is the freshly inflated
   * layout, not the parent that was passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot to a hierarchy itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityBrirolinTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView. With a null parent and true, that call throws NullPointerException before bind
   * runs.
   */
  @NonNull
  public static ActivityBrirolinTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, but the returned view is the layout's own root rather than the parent, which
    // bind needs for its cast and its search.
    View root = inflater.inflate(R.layout.activity_brirolin_testing, parent, false);
    // Attaching by hand after inflation keeps the returned value as the layout root. When false,
    // the view stays detached for the caller to add.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing-view error is thrown only once the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, such as a content view set up elsewhere. Each
   * required view is searched for beneath rootView, and the object is built only if all of them
   * are present.
   */
  @NonNull
  public static ActivityBrirolinTestingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // Labeled block that ends in a return, so control can never fall off its end. The code after
    // the block runs only when a break missingId leaves it, with id holding the last ID tried.
    missingId: {
      // id is set before each lookup so that, when a lookup fails, it still holds the failing ID
      // for the error message.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_retest;
      TextView btnRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.camera_video_view1;
      ZoomableViewGroup cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView1 == null) {
        break missingId;
      }

      id = R.id.camera_video_view2;
      ZoomableViewGroup cameraVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView2 == null) {
        break missingId;
      }

      id = R.id.cl_device_offline;
      ConstraintLayout clDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceOffline == null) {
        break missingId;
      }

      id = R.id.cl_offline_suggestion;
      ConstraintLayout clOfflineSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (clOfflineSuggestion == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.cl_video;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.iv_device_offline;
      ImageView ivDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOffline == null) {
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

      id = R.id.iv_progress4_failed;
      ImageView ivProgress4Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress4Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress4_success;
      ImageView ivProgress4Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress4Success == null) {
        break missingId;
      }

      id = R.id.iv_progress5_failed;
      ImageView ivProgress5Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress5Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress5_success;
      ImageView ivProgress5Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress5Success == null) {
        break missingId;
      }

      id = R.id.iv_progress6_failed;
      ImageView ivProgress6Failed = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress6Failed == null) {
        break missingId;
      }

      id = R.id.iv_progress6_success;
      ImageView ivProgress6Success = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress6Success == null) {
        break missingId;
      }

      id = R.id.lay_double_camera;
      ConstraintLayout layDoubleCamera = ViewBindings.findChildViewById(rootView, id);
      if (layDoubleCamera == null) {
        break missingId;
      }

      id = R.id.lay_error;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.ll_test_progress;
      LinearLayout llTestProgress = ViewBindings.findChildViewById(rootView, id);
      if (llTestProgress == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.player_brirolin;
      ZoomableViewGroup playerBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolin == null) {
        break missingId;
      }

      id = R.id.player_brirolin_double;
      ZoomableViewGroup playerBrirolinDouble = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolinDouble == null) {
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

      id = R.id.progress5;
      ProgressBar progress5 = ViewBindings.findChildViewById(rootView, id);
      if (progress5 == null) {
        break missingId;
      }

      id = R.id.progress6;
      ProgressBar progress6 = ViewBindings.findChildViewById(rootView, id);
      if (progress6 == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      CircleProgressView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.rl_item_1;
      RelativeLayout rlItem1 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem1 == null) {
        break missingId;
      }

      id = R.id.rl_item_2;
      RelativeLayout rlItem2 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem2 == null) {
        break missingId;
      }

      id = R.id.rl_item_3;
      RelativeLayout rlItem3 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem3 == null) {
        break missingId;
      }

      id = R.id.rl_item_4;
      RelativeLayout rlItem4 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem4 == null) {
        break missingId;
      }

      id = R.id.rl_item_5;
      RelativeLayout rlItem5 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem5 == null) {
        break missingId;
      }

      id = R.id.rl_item_6;
      RelativeLayout rlItem6 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem6 == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_device_offline;
      TextView tvDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_everything_ok;
      TextView tvEverythingOk = ViewBindings.findChildViewById(rootView, id);
      if (tvEverythingOk == null) {
        break missingId;
      }

      id = R.id.tv_offline_suggestion_1;
      TextView tvOfflineSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineSuggestion1 == null) {
        break missingId;
      }

      id = R.id.tv_offline_suggestion_2;
      TextView tvOfflineSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineSuggestion2 == null) {
        break missingId;
      }

      id = R.id.tv_offline_title;
      TextView tvOfflineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTitle == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_please_wait;
      TextView tvPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseWait == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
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

      id = R.id.tv_progress2_signal;
      TextView tvProgress2Signal = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress2Signal == null) {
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

      id = R.id.tv_progress5;
      TextView tvProgress5 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress5 == null) {
        break missingId;
      }

      id = R.id.tv_progress5_card_status;
      TextView tvProgress5CardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress5CardStatus == null) {
        break missingId;
      }

      id = R.id.tv_progress6;
      TextView tvProgress6 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress6 == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast assumes the layout root
      // is a ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityBrirolinTestingBinding((ConstraintLayout) rootView, actionBar, btnRetest,
          cameraVideoView1, cameraVideoView2, clDeviceOffline, clOfflineSuggestion, clPlayer,
          clVideo, ivDeviceOffline, ivProgress1Failed, ivProgress1Success, ivProgress2Failed,
          ivProgress2Success, ivProgress3Failed, ivProgress3Success, ivProgress4Failed,
          ivProgress4Success, ivProgress5Failed, ivProgress5Success, ivProgress6Failed,
          ivProgress6Success, layDoubleCamera, layError, layLoading, llTestProgress, lottieAnim,
          pbState, playerBrirolin, playerBrirolinDouble, progress1, progress2, progress3, progress4,
          progress5, progress6, progressPercent, rlItem1, rlItem2, rlItem3, rlItem4, rlItem5,
          rlItem6, tvAction, tvDeviceOffline, tvEverythingOk, tvOfflineSuggestion1,
          tvOfflineSuggestion2, tvOfflineTitle, tvPercentage, tvPleaseWait, tvProblem, tvProgress1,
          tvProgress2, tvProgress2Signal, tvProgress3, tvProgress4, tvProgress5,
          tvProgress5CardStatus, tvProgress6, tvState, tvSuggestion, tvTips);
    }
    // Turns the numeric ID back into its full resource name. For example, if only tv_tips is
    // absent, every earlier lookup passes, id is R.id.tv_tips, and the name ends in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a caller never gets an object with any
    // field unset. The message names only the first missing view in lookup order, even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
