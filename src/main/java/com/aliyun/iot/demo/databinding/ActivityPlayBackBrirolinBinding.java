/*
 * Turns one inflated layout into a set of typed, non-null view references, so callers reach each
 * widget without doing id lookups themselves. A caller either inflates the layout through one of
 * the two inflate overloads or passes an already inflated root to bind. Both routes end in bind,
 * which looks up each required child id in a fixed order. Only when every lookup succeeds does
 * bind hand all the views to the private constructor. A missing id stops binding with a
 * NullPointerException that names it, so a binding either has every field filled or is never
 * created. The object keeps no state beyond these final references, and getRoot returns the same
 * root LinearLayout that is also exposed as layPlayback.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.calverex.smart.android.camera.timeline.ThingTimelineView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.galvovia.jscam.app.view.ZoomableViewGroup;

/**
 * Holds one reference to every view in R.layout.activity_play_back_brirolin that bind() requires.
 * Every field is set once in the private constructor, and only bind() calls it. Each view passed a
 * null check there, except layPlayback, which is the root itself. The views belong to the inflated
 * hierarchy, so holding a binding keeps that whole hierarchy reachable.
 */
public final class ActivityPlayBackBrirolinBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. bind passes the same cast root here and again as
   * layPlayback, so getRoot() == layPlayback holds for every instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a ConstraintLayout rather than a button class. The assignment in bind casts the
   * found view to this type, so a view of another class under this id throws ClassCastException
   * during bind, not the missing-id NullPointerException.
   */
  @NonNull
  public final ConstraintLayout btnDownload;

  @NonNull
  public final TextView btnHelpAndFeedback;

  /**
   * The only ThingCameraView field. The two fields after it are ZoomableViewGroup references bound
   * from different ids, so the three are separate views.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  /**
   * cameraVideoView1, cameraVideoView2 and playerBrirolin all share the ZoomableViewGroup type.
   * Each comes from its own id, so calls on one do not reach the others through this class.
   */
  @NonNull
  public final ZoomableViewGroup cameraVideoView1;

  @NonNull
  public final ZoomableViewGroup cameraVideoView2;

  /**
   * The only ToggleButton here, so it is the one field whose checked state the widget itself keeps
   * between calls, as any CompoundButton does.
   */
  @NonNull
  public final ToggleButton cardPauseResume;

  @NonNull
  public final ImageView cardVideoFullScreen;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView icCameraView2Close;

  @NonNull
  public final ImageView icChangePlace;

  @NonNull
  public final ImageView icChangePlaceCenter;

  @NonNull
  public final ImageView icChangePositionCenter;

  @NonNull
  public final ImageView icCloudPlan;

  @NonNull
  public final ImageView icNavigation;

  @NonNull
  public final ImageView icNavigationBottom;

  @NonNull
  public final ImageView icNavigationLeft;

  @NonNull
  public final ImageView icNavigationRight;

  @NonNull
  public final ImageView icNavigationTop;

  @NonNull
  public final ImageView imvError;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBtnDownload;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCancelDownload;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseMobileTips;

  @NonNull
  public final ImageView ivDateArrowDown;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivExitFull;

  /**
   * Typed as LinearLayout although the ImageView fields around it share its prefix. Code that
   * casts it to ImageView fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout ivMultiplier;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordFull;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivScreenshotFull;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSoundFull;

  @NonNull
  public final ImageView ivTypeArrowDown;

  @NonNull
  public final ConstraintLayout layCameraView2;

  /**
   * An ImageView, while the other fields with the same prefix are layout containers. Only
   * ImageView methods apply to it without a cast.
   */
  @NonNull
  public final ImageView layCameraView2Bg;

  /**
   * The only RelativeLayout among the fields, so layout params for its children are
   * RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout layCloudTips;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout layMobileTips;

  @NonNull
  public final ConstraintLayout layNavigation;

  @NonNull
  public final ConstraintLayout layNavigationTouch;

  /**
   * Not found by id: bind casts the root itself into this field. It is therefore the same object
   * that getRoot returns, and changing its visibility changes the whole bound hierarchy.
   */
  @NonNull
  public final LinearLayout layPlayback;

  @NonNull
  public final LinearLayout layTimer;

  @NonNull
  public final LinearLayout llCalendar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llPlaybackType;

  @NonNull
  public final LinearLayout llPlayerOptFull;

  @NonNull
  public final LinearLayout llRecordFull;

  @NonNull
  public final LinearLayout llScreenshotFull;

  @NonNull
  public final LinearLayout llSoundFull;

  @NonNull
  public final LinearLayout llTools;

  /**
   * The only ProgressBar field. bind sets no progress, range or indeterminate mode, so it starts
   * in whatever state the layout gives it.
   */
  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final ZoomableViewGroup playerBrirolin;

  /**
   * bind attaches neither an adapter nor a layout manager to this list. Whatever it shows has to
   * be wired up outside this class.
   */
  @NonNull
  public final RecyclerView rvEventList;

  /**
   * timeline and timelineFull are two ThingTimelineView instances found under separate ids. This
   * class does not link them, so updating one leaves the other unchanged unless the caller updates
   * both.
   */
  @NonNull
  public final ThingTimelineView timeline;

  /**
   * The LinearLayout wrapping behaviour is not set here. Like every field, it is only a reference
   * to the view with the timeline_bg id.
   */
  @NonNull
  public final LinearLayout timelineBg;

  @NonNull
  public final ThingTimelineView timelineFull;

  @NonNull
  public final LinearLayout timelineFullBg;

  @NonNull
  public final ConstraintLayout timelineFullLay;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNavigationTips;

  @NonNull
  public final TextView tvPlaybackType;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores each argument as given and checks none of them, relying on bind to have rejected nulls
   * first. Many parameters share a type; for example, dozens are ImageView. Swapping two of them
   * still compiles but binds the wrong widget to a field. So when an id is added, keep the field
   * declarations, these parameters and the argument list in bind in the same order.
   */
  private ActivityPlayBackBrirolinBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDownload, @NonNull TextView btnHelpAndFeedback,
      @NonNull ThingCameraView cameraVideoView, @NonNull ZoomableViewGroup cameraVideoView1,
      @NonNull ZoomableViewGroup cameraVideoView2, @NonNull ToggleButton cardPauseResume,
      @NonNull ImageView cardVideoFullScreen, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clSettings,
      @NonNull ConstraintLayout clTop, @NonNull ImageView icCameraView2Close,
      @NonNull ImageView icChangePlace, @NonNull ImageView icChangePlaceCenter,
      @NonNull ImageView icChangePositionCenter, @NonNull ImageView icCloudPlan,
      @NonNull ImageView icNavigation, @NonNull ImageView icNavigationBottom,
      @NonNull ImageView icNavigationLeft, @NonNull ImageView icNavigationRight,
      @NonNull ImageView icNavigationTop, @NonNull ImageView imvError, @NonNull ImageView ivBack,
      @NonNull ImageView ivBtnDownload, @NonNull ImageView ivCalendar,
      @NonNull ImageView ivCancelDownload, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseMobileTips, @NonNull ImageView ivDateArrowDown,
      @NonNull ImageView ivDownload, @NonNull ImageView ivExitFull,
      @NonNull LinearLayout ivMultiplier, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRecordFull, @NonNull ImageView ivReplay,
      @NonNull ImageView ivScreenshot, @NonNull ImageView ivScreenshotFull,
      @NonNull ImageView ivSound, @NonNull ImageView ivSoundFull,
      @NonNull ImageView ivTypeArrowDown, @NonNull ConstraintLayout layCameraView2,
      @NonNull ImageView layCameraView2Bg, @NonNull RelativeLayout layCloudTips,
      @NonNull ConstraintLayout layDoubleCamera, @NonNull LinearLayout layError,
      @NonNull LinearLayout layLoading, @NonNull LinearLayout layMobileTips,
      @NonNull ConstraintLayout layNavigation, @NonNull ConstraintLayout layNavigationTouch,
      @NonNull LinearLayout layPlayback, @NonNull LinearLayout layTimer,
      @NonNull LinearLayout llCalendar, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llPlaybackType, @NonNull LinearLayout llPlayerOptFull,
      @NonNull LinearLayout llRecordFull, @NonNull LinearLayout llScreenshotFull,
      @NonNull LinearLayout llSoundFull, @NonNull LinearLayout llTools, @NonNull ProgressBar pbState,
      @NonNull ZoomableViewGroup playerBrirolin, @NonNull RecyclerView rvEventList,
      @NonNull ThingTimelineView timeline, @NonNull LinearLayout timelineBg,
      @NonNull ThingTimelineView timelineFull, @NonNull LinearLayout timelineFullBg,
      @NonNull ConstraintLayout timelineFullLay, @NonNull TextView tvAction, @NonNull TextView tvD,
      @NonNull TextView tvDate, @NonNull TextView tvNavigationTips,
      @NonNull TextView tvPlaybackType, @NonNull TextView tvPlayerTime,
      @NonNull TextView tvRightText, @NonNull TextView tvSpeed, @NonNull TextView tvState,
      @NonNull TextView tvTimer, @NonNull TextView tvTips) {
    // rootView is stored first, and the same object arrives again as layPlayback further down, so
    // the two fields are aliases.
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnHelpAndFeedback = btnHelpAndFeedback;
    this.cameraVideoView = cameraVideoView;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2 = cameraVideoView2;
    this.cardPauseResume = cardPauseResume;
    this.cardVideoFullScreen = cardVideoFullScreen;
    this.clBottom = clBottom;
    this.clPlayer = clPlayer;
    this.clSettings = clSettings;
    this.clTop = clTop;
    this.icCameraView2Close = icCameraView2Close;
    this.icChangePlace = icChangePlace;
    this.icChangePlaceCenter = icChangePlaceCenter;
    this.icChangePositionCenter = icChangePositionCenter;
    this.icCloudPlan = icCloudPlan;
    this.icNavigation = icNavigation;
    this.icNavigationBottom = icNavigationBottom;
    this.icNavigationLeft = icNavigationLeft;
    this.icNavigationRight = icNavigationRight;
    this.icNavigationTop = icNavigationTop;
    this.imvError = imvError;
    this.ivBack = ivBack;
    this.ivBtnDownload = ivBtnDownload;
    this.ivCalendar = ivCalendar;
    this.ivCancelDownload = ivCancelDownload;
    this.ivClose = ivClose;
    this.ivCloseMobileTips = ivCloseMobileTips;
    this.ivDateArrowDown = ivDateArrowDown;
    this.ivDownload = ivDownload;
    this.ivExitFull = ivExitFull;
    this.ivMultiplier = ivMultiplier;
    this.ivRecord = ivRecord;
    this.ivRecordFull = ivRecordFull;
    this.ivReplay = ivReplay;
    this.ivScreenshot = ivScreenshot;
    this.ivScreenshotFull = ivScreenshotFull;
    this.ivSound = ivSound;
    this.ivSoundFull = ivSoundFull;
    this.ivTypeArrowDown = ivTypeArrowDown;
    this.layCameraView2 = layCameraView2;
    this.layCameraView2Bg = layCameraView2Bg;
    this.layCloudTips = layCloudTips;
    this.layDoubleCamera = layDoubleCamera;
    this.layError = layError;
    this.layLoading = layLoading;
    this.layMobileTips = layMobileTips;
    this.layNavigation = layNavigation;
    this.layNavigationTouch = layNavigationTouch;
    this.layPlayback = layPlayback;
    this.layTimer = layTimer;
    this.llCalendar = llCalendar;
    this.llContainer = llContainer;
    this.llPlaybackType = llPlaybackType;
    this.llPlayerOptFull = llPlayerOptFull;
    this.llRecordFull = llRecordFull;
    this.llScreenshotFull = llScreenshotFull;
    this.llSoundFull = llSoundFull;
    this.llTools = llTools;
    this.pbState = pbState;
    this.playerBrirolin = playerBrirolin;
    this.rvEventList = rvEventList;
    this.timeline = timeline;
    this.timelineBg = timelineBg;
    this.timelineFull = timelineFull;
    this.timelineFullBg = timelineFullBg;
    this.timelineFullLay = timelineFullLay;
    this.tvAction = tvAction;
    this.tvD = tvD;
    this.tvDate = tvDate;
    this.tvNavigationTips = tvNavigationTips;
    this.tvPlaybackType = tvPlaybackType;
    this.tvPlayerTime = tvPlayerTime;
    this.tvRightText = tvRightText;
    this.tvSpeed = tvSpeed;
    this.tvState = tvState;
    this.tvTimer = tvTimer;
    this.tvTips = tvTips;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout through a covariant override, so
   * callers can use LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. With no parent to build LayoutParams from,
   * LayoutInflater drops the root's layout_ attributes, so the caller sets the root's size when it
   * places the view.
   */
  @NonNull
  public static ActivityPlayBackBrirolinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Works with or without a parent. When attachToParent is true, parent must be non-null, because
   * addView is called on it directly. The layout root, not the parent, is what gets bound in both
   * cases.
   */
  @NonNull
  public static ActivityPlayBackBrirolinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With true, LayoutInflater
    // would return the parent instead of the layout root, and bind would then search the wrong
    // view. The parent is still passed so that the root's layout_ attributes become LayoutParams
    // of the parent's type.
    View root = inflater.inflate(R.layout.activity_play_back_brirolin, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child. This happens before
      // bind runs, so if bind throws for a missing id, the root stays attached to the parent.
      parent.addView(root);
    }
    // Both inflate paths converge here, so a layout missing a required id fails the same way
    // whether it was inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Binds a root inflated elsewhere. The root must be a LinearLayout, and every required id must
   * resolve to a view of the declared class. It returns a fully filled binding. Otherwise it
   * throws a NullPointerException when an id is absent, or a ClassCastException when a view has
   * the wrong class. It never returns null, and it makes no changes to the views themselves.
   */
  @NonNull
  public static ActivityPlayBackBrirolinBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets any lookup jump past the return to the throw below. Leaving the
    // block is therefore the only way to reach the error path, and id still holds the value
    // assigned just before the failed lookup. For example, if btn_download is found but
    // btn_help_and_feedback is not, id equals R.id.btn_help_and_feedback at the break. The message
    // then names that view.
    missingId: {
      // The checks run in this fixed order, and the first miss ends the block, so only one id is
      // ever reported. If both btn_download and tv_tips are absent, the error names btn_download
      // alone. Fixing it can then expose the next missing id.
      id = R.id.btn_download;
      ConstraintLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_help_and_feedback;
      TextView btnHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpAndFeedback == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ThingCameraView happens on this assignment. A
      // view of another class under camera_video_view throws ClassCastException here, before the
      // null check.
      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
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

      id = R.id.card_pause_resume;
      ToggleButton cardPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (cardPauseResume == null) {
        break missingId;
      }

      id = R.id.card_video_full_screen;
      ImageView cardVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (cardVideoFullScreen == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.cl_settings;
      ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ic_camera_view2_close;
      ImageView icCameraView2Close = ViewBindings.findChildViewById(rootView, id);
      if (icCameraView2Close == null) {
        break missingId;
      }

      id = R.id.ic_change_place;
      ImageView icChangePlace = ViewBindings.findChildViewById(rootView, id);
      if (icChangePlace == null) {
        break missingId;
      }

      id = R.id.ic_change_place_center;
      ImageView icChangePlaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (icChangePlaceCenter == null) {
        break missingId;
      }

      id = R.id.ic_change_position_center;
      ImageView icChangePositionCenter = ViewBindings.findChildViewById(rootView, id);
      if (icChangePositionCenter == null) {
        break missingId;
      }

      id = R.id.ic_cloud_plan;
      ImageView icCloudPlan = ViewBindings.findChildViewById(rootView, id);
      if (icCloudPlan == null) {
        break missingId;
      }

      id = R.id.ic_navigation;
      ImageView icNavigation = ViewBindings.findChildViewById(rootView, id);
      if (icNavigation == null) {
        break missingId;
      }

      id = R.id.ic_navigation_bottom;
      ImageView icNavigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationBottom == null) {
        break missingId;
      }

      id = R.id.ic_navigation_left;
      ImageView icNavigationLeft = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationLeft == null) {
        break missingId;
      }

      id = R.id.ic_navigation_right;
      ImageView icNavigationRight = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationRight == null) {
        break missingId;
      }

      id = R.id.ic_navigation_top;
      ImageView icNavigationTop = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationTop == null) {
        break missingId;
      }

      id = R.id.imv_error;
      ImageView imvError = ViewBindings.findChildViewById(rootView, id);
      if (imvError == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_download;
      ImageView ivBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDownload == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_cancel_download;
      ImageView ivCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDownload == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_mobile_tips;
      ImageView ivCloseMobileTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMobileTips == null) {
        break missingId;
      }

      id = R.id.iv_date_arrow_down;
      ImageView ivDateArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_exit_full;
      ImageView ivExitFull = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFull == null) {
        break missingId;
      }

      // The lookup result is assigned to LinearLayout. If the layout ever gave this id to an
      // ImageView, bind would throw ClassCastException here, not report a missing view.
      id = R.id.iv_multiplier;
      LinearLayout ivMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiplier == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_record_full;
      ImageView ivRecordFull = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordFull == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_full;
      ImageView ivScreenshotFull = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotFull == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_sound_full;
      ImageView ivSoundFull = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundFull == null) {
        break missingId;
      }

      id = R.id.iv_type_arrow_down;
      ImageView ivTypeArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeArrowDown == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2;
      ConstraintLayout layCameraView2 = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2 == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2_bg;
      ImageView layCameraView2Bg = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2Bg == null) {
        break missingId;
      }

      id = R.id.lay_cloud_tips;
      RelativeLayout layCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (layCloudTips == null) {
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

      id = R.id.lay_mobile_tips;
      LinearLayout layMobileTips = ViewBindings.findChildViewById(rootView, id);
      if (layMobileTips == null) {
        break missingId;
      }

      id = R.id.lay_navigation;
      ConstraintLayout layNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layNavigation == null) {
        break missingId;
      }

      id = R.id.lay_navigation_touch;
      ConstraintLayout layNavigationTouch = ViewBindings.findChildViewById(rootView, id);
      if (layNavigationTouch == null) {
        break missingId;
      }

      // The root itself is cast without an id lookup, and id is not reassigned. A root that is not
      // a LinearLayout throws ClassCastException at this point, once the earlier lookups have
      // succeeded. The NullPointerException path is not taken, and the stale id is never read.
      LinearLayout layPlayback = (LinearLayout) rootView;

      id = R.id.lay_timer;
      LinearLayout layTimer = ViewBindings.findChildViewById(rootView, id);
      if (layTimer == null) {
        break missingId;
      }

      id = R.id.ll_calendar;
      LinearLayout llCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llCalendar == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_playback_type;
      LinearLayout llPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackType == null) {
        break missingId;
      }

      id = R.id.ll_player_opt_full;
      LinearLayout llPlayerOptFull = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerOptFull == null) {
        break missingId;
      }

      id = R.id.ll_record_full;
      LinearLayout llRecordFull = ViewBindings.findChildViewById(rootView, id);
      if (llRecordFull == null) {
        break missingId;
      }

      id = R.id.ll_screenshot_full;
      LinearLayout llScreenshotFull = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshotFull == null) {
        break missingId;
      }

      id = R.id.ll_sound_full;
      LinearLayout llSoundFull = ViewBindings.findChildViewById(rootView, id);
      if (llSoundFull == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      // The third ZoomableViewGroup lookup. Because its id differs from camera_video_view1 and
      // camera_video_view2, a successful find here yields a third, separate view.
      id = R.id.player_brirolin;
      ZoomableViewGroup playerBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolin == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      // timeline and timeline_full are looked up separately. If only the full version is absent,
      // the check at timeline_full fails even though timeline was found, and no binding is
      // produced.
      id = R.id.timeline;
      ThingTimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timeline_bg;
      LinearLayout timelineBg = ViewBindings.findChildViewById(rootView, id);
      if (timelineBg == null) {
        break missingId;
      }

      id = R.id.timeline_full;
      ThingTimelineView timelineFull = ViewBindings.findChildViewById(rootView, id);
      if (timelineFull == null) {
        break missingId;
      }

      id = R.id.timeline_full_bg;
      LinearLayout timelineFullBg = ViewBindings.findChildViewById(rootView, id);
      if (timelineFullBg == null) {
        break missingId;
      }

      id = R.id.timeline_full_lay;
      ConstraintLayout timelineFullLay = ViewBindings.findChildViewById(rootView, id);
      if (timelineFullLay == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_navigation_tips;
      TextView tvNavigationTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTips == null) {
        break missingId;
      }

      id = R.id.tv_playback_type;
      TextView tvPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackType == null) {
        break missingId;
      }

      id = R.id.tv_player_time;
      TextView tvPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The final check. If only tv_tips is missing, every earlier lookup has already succeeded,
      // yet their results are dropped and nothing is stored.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when every lookup in the block found its view. The argument order must match
      // the constructor's parameter order exactly. rootView is cast again here and is the same
      // object as layPlayback.
      return new ActivityPlayBackBrirolinBinding((LinearLayout) rootView, btnDownload,
          btnHelpAndFeedback, cameraVideoView, cameraVideoView1, cameraVideoView2, cardPauseResume,
          cardVideoFullScreen, clBottom, clPlayer, clSettings, clTop, icCameraView2Close,
          icChangePlace, icChangePlaceCenter, icChangePositionCenter, icCloudPlan, icNavigation,
          icNavigationBottom, icNavigationLeft, icNavigationRight, icNavigationTop, imvError,
          ivBack, ivBtnDownload, ivCalendar, ivCancelDownload, ivClose, ivCloseMobileTips,
          ivDateArrowDown, ivDownload, ivExitFull, ivMultiplier, ivRecord, ivRecordFull, ivReplay,
          ivScreenshot, ivScreenshotFull, ivSound, ivSoundFull, ivTypeArrowDown, layCameraView2,
          layCameraView2Bg, layCloudTips, layDoubleCamera, layError, layLoading, layMobileTips,
          layNavigation, layNavigationTouch, layPlayback, layTimer, llCalendar, llContainer,
          llPlaybackType, llPlayerOptFull, llRecordFull, llScreenshotFull, llSoundFull, llTools,
          pbState, playerBrirolin, rvEventList, timeline, timelineBg, timelineFull, timelineFullBg,
          timelineFullLay, tvAction, tvD, tvDate, tvNavigationTips, tvPlaybackType, tvPlayerTime,
          tvRightText, tvSpeed, tvState, tvTimer, tvTips);
    }
    // Only the failure path reaches this line. getResourceName turns the int id into text of the
    // form package:type/entry. For example, a missing tv_tips gives a name ending in
    // ":id/tv_tips". It uses the root's own Resources, so the name comes from the resources the
    // view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's return. The full
    // message reads "Missing required view with ID: " followed by that resource name, which lets
    // the failing id be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
