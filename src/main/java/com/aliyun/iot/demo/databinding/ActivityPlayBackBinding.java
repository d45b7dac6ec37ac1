/*
 * Wraps the view tree inflated from the activity_play_back layout and exposes the views the screen
 * works with as typed, non-null public fields, so callers never look them up by id themselves.
 * Control enters through either inflate overload, which inflates the layout and passes the root to
 * bind, or straight through bind when a root view already exists. bind resolves each id under the
 * root in a fixed order and then either builds the object through the private constructor or
 * throws on the first id it cannot find. The root must be a LinearLayout, and it is stored both as
 * rootView and as layPlayback.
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
 * Holds only view references: every field is final and set once in the private constructor, so a
 * binding never changes which views it points to, though the views themselves stay mutable.
 */
public final class ActivityPlayBackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same cast root for this field and
   * for layPlayback, so both refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnDownload;

  @NonNull
  public final TextView btnHelpAndFeedback;

  /**
   * bind requires the view with id camera_video_view to be a ThingCameraView or a subclass; any
   * other class fails with a ClassCastException during the lookup.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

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
  public final ImageView icCloudPlan;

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
   * Typed as LinearLayout, unlike the ImageView fields around it, so the layout must keep
   * iv_multiplier on a LinearLayout or a subclass, or bind fails on the cast.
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
  public final RelativeLayout layCloudTips;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout layMobileTips;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it is always the same
   * object that getRoot returns.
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

  @NonNull
  public final ProgressBar pbState;

  /**
   * Resolved from id player_brirolin and must be a ZoomableViewGroup or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final ZoomableViewGroup playerBrirolin;

  @NonNull
  public final RecyclerView rvEventList;

  /**
   * timeline and timelineFull share a type but come from two different ids, timeline and
   * timeline_full, so each field points to its own view.
   */
  @NonNull
  public final ThingTimelineView timeline;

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
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPlaybackType;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned non-null. Many parameters share a type, such as the ImageView run, so
   * swapping two arguments in bind would still compile but would bind fields to the wrong views;
   * the argument order there must match this list.
   */
  private ActivityPlayBackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDownload, @NonNull TextView btnHelpAndFeedback,
      @NonNull ThingCameraView cameraVideoView, @NonNull ToggleButton cardPauseResume,
      @NonNull ImageView cardVideoFullScreen, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clSettings,
      @NonNull ConstraintLayout clTop, @NonNull ImageView icCloudPlan, @NonNull ImageView imvError,
      @NonNull ImageView ivBack, @NonNull ImageView ivBtnDownload, @NonNull ImageView ivCalendar,
      @NonNull ImageView ivCancelDownload, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseMobileTips, @NonNull ImageView ivDateArrowDown,
      @NonNull ImageView ivDownload, @NonNull ImageView ivExitFull,
      @NonNull LinearLayout ivMultiplier, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRecordFull, @NonNull ImageView ivReplay, @NonNull ImageView ivScreenshot,
      @NonNull ImageView ivScreenshotFull, @NonNull ImageView ivSound,
      @NonNull ImageView ivSoundFull, @NonNull ImageView ivTypeArrowDown,
      @NonNull RelativeLayout layCloudTips, @NonNull LinearLayout layError,
      @NonNull LinearLayout layLoading, @NonNull LinearLayout layMobileTips,
      @NonNull LinearLayout layPlayback, @NonNull LinearLayout layTimer,
      @NonNull LinearLayout llCalendar, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llPlaybackType, @NonNull LinearLayout llPlayerOptFull,
      @NonNull LinearLayout llRecordFull, @NonNull LinearLayout llScreenshotFull,
      @NonNull LinearLayout llSoundFull, @NonNull LinearLayout llTools, @NonNull ProgressBar pbState,
      @NonNull ZoomableViewGroup playerBrirolin, @NonNull RecyclerView rvEventList,
      @NonNull ThingTimelineView timeline, @NonNull LinearLayout timelineBg,
      @NonNull ThingTimelineView timelineFull, @NonNull LinearLayout timelineFullBg,
      @NonNull ConstraintLayout timelineFullLay, @NonNull TextView tvAction, @NonNull TextView tvD,
      @NonNull TextView tvDate, @NonNull TextView tvDownload, @NonNull TextView tvPlaybackType,
      @NonNull TextView tvPlayerTime, @NonNull TextView tvSpeed, @NonNull TextView tvState,
      @NonNull TextView tvTimer, @NonNull TextView tvTips) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // the lookups in bind.
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnHelpAndFeedback = btnHelpAndFeedback;
    this.cameraVideoView = cameraVideoView;
    this.cardPauseResume = cardPauseResume;
    this.cardVideoFullScreen = cardVideoFullScreen;
    this.clBottom = clBottom;
    this.clPlayer = clPlayer;
    this.clSettings = clSettings;
    this.clTop = clTop;
    this.icCloudPlan = icCloudPlan;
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
    this.layCloudTips = layCloudTips;
    this.layError = layError;
    this.layLoading = layLoading;
    this.layMobileTips = layMobileTips;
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
    this.tvDownload = tvDownload;
    this.tvPlaybackType = tvPlaybackType;
    this.tvPlayerTime = tvPlayerTime;
    this.tvSpeed = tvSpeed;
    this.tvState = tvState;
    this.tvTimer = tvTimer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, unchanged, and the same object as layPlayback.
    return rootView;
  }

  @NonNull
  public static ActivityPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // unattached for the caller to place itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static ActivityPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the inflater never attaches the root itself; a non-null parent
    // is still handed over, which lets LayoutInflater build layout params for the root from its
    // layout attributes. The manual addView below then attaches the root at most once.
    View root = inflater.inflate(R.layout.activity_play_back, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a view is missing, the root stays attached to the parent when
    // bind throws.
    return bind(root);
  }

  /**
   * Accepts any root view, including one inflated elsewhere. The root must be a LinearLayout whose
   * descendants carry every id listed below with a compatible view class. A missing id ends in a
   * NullPointerException naming that id, a wrong view class in a ClassCastException, and a root
   * that is not a LinearLayout in a ClassCastException at the layPlayback cast, which is reached
   * only after the earlier lookups succeed.
   */
  @NonNull
  public static ActivityPlayBackBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with id naming that view.
    int id;
    // A labeled block, not a loop: a break jumps past the return to the throw below, and the only
    // normal exit is the return at the end of the block.
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the failing id. For
      // example, if btn_download is found but btn_help_and_feedback is not, id holds
      // R.id.btn_help_and_feedback when control reaches the throw.
      id = R.id.btn_download;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. Its generic result is cast to the declared local type here, so a view of the wrong
      // class throws instead of returning null.
      ConstraintLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      // This null check, repeated after each lookup, is the only test bind makes; the fields
      // therefore stay non-null only as long as every lookup keeps its check.
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_help_and_feedback;
      TextView btnHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpAndFeedback == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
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

      id = R.id.ic_cloud_plan;
      ImageView icCloudPlan = ViewBindings.findChildViewById(rootView, id);
      if (icCloudPlan == null) {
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

      // Looked up as a LinearLayout, matching the field type; an ImageView under this id would
      // fail here with a ClassCastException, not a missing-view error.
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

      id = R.id.lay_cloud_tips;
      RelativeLayout layCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (layCloudTips == null) {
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

      // No lookup and no null check: the root itself becomes layPlayback. Because this cast sits
      // after lay_mobile_tips, a root that is not a LinearLayout fails here only once the earlier
      // lookups have passed; if any of them misses first, the missing-view error is thrown
      // instead.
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

      // The ZoomableViewGroup for player_brirolin is resolved like the others; its children, if
      // they carry ids used here, are still found, because the search covers all descendants of
      // the root.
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

      // timeline and timeline_full are separate lookups, so removing either id from the layout
      // breaks bind even if the other remains.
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

      // Must also be a ThingTimelineView; the shared type means a mix-up between timeline and
      // timeline_full ids would not show up as a cast error.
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

      // timeline_full_lay is looked up separately from timeline_full, so the full timeline view
      // and its ConstraintLayout container are independent fields.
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

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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

      // The last lookup; only when tv_tips is also found does control reach the return, so no
      // partially filled binding is ever created.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The argument order must mirror the constructor parameters. The cast root is passed both as
      // rootView and as layPlayback, so the two fields name the same view.
      return new ActivityPlayBackBinding((LinearLayout) rootView, btnDownload, btnHelpAndFeedback,
          cameraVideoView, cardPauseResume, cardVideoFullScreen, clBottom, clPlayer, clSettings,
          clTop, icCloudPlan, imvError, ivBack, ivBtnDownload, ivCalendar, ivCancelDownload, ivClose,
          ivCloseMobileTips, ivDateArrowDown, ivDownload, ivExitFull, ivMultiplier, ivRecord,
          ivRecordFull, ivReplay, ivScreenshot, ivScreenshotFull, ivSound, ivSoundFull,
          ivTypeArrowDown, layCloudTips, layError, layLoading, layMobileTips, layPlayback, layTimer,
          llCalendar, llContainer, llPlaybackType, llPlayerOptFull, llRecordFull, llScreenshotFull,
          llSoundFull, llTools, pbState, playerBrirolin, rvEventList, timeline, timelineBg,
          timelineFull, timelineFullBg, timelineFullLay, tvAction, tvD, tvDate, tvDownload,
          tvPlaybackType, tvPlayerTime, tvSpeed, tvState, tvTimer, tvTips);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name of the form package:id/entry, for example one ending in id/tv_tips when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException passes straight up to whoever called bind or an inflate overload;
    // nothing here catches it, and the message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
