/*
 * Gives typed access to the views of the activity_playback_new layout, one public field per
 * required child plus the LinearLayout root. Both inflate overloads end in bind. bind runs a fixed
 * sequence of ID lookups under the root, stops at the first one that returns null, and throws with
 * that resource name. Only when all lookups succeed does it cast the root and pass every view to
 * the private constructor. The instance then only hands out the found views and does no further
 * work on them.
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
import com.hdl.ruler.RulerView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

public final class ActivityPlaybackNewBinding implements ViewBinding {
  /**
   * This is the view every child lookup searches under. It is itself never looked up by ID, only
   * cast once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned once in the constructor. bind constructs only after all
   * lookups succeed, so no field of a built instance is null.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ToggleButton cardPauseResume;

  @NonNull
  public final ImageView cardVideoFullScreen;

  /**
   * The field type is what bind assigns the lookup result to. A view of another class under
   * cl_bottom would fail with ClassCastException in bind, not with the missing-ID error.
   */
  @NonNull
  public final LinearLayout clBottom;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCalendar;

  /**
   * Each ImageView field maps to exactly one ID in bind. Adding a field means adding its lookup, a
   * constructor parameter and an assignment, in matching positions.
   */
  @NonNull
  public final ImageView ivCancelDownload;

  @NonNull
  public final ImageView ivCloudDownload;

  @NonNull
  public final ImageView ivDateArrowDown;

  @NonNull
  public final ImageView ivExitFull;

  @NonNull
  public final ImageView ivMultiplier;

  @NonNull
  public final ImageView ivNoRecord;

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

  /**
   * These four RelativeLayout fields come from four separate IDs. Each is a distinct view object,
   * since one view carries one ID.
   */
  @NonNull
  public final RelativeLayout layRulerCard;

  @NonNull
  public final RelativeLayout layRulerCardFull;

  @NonNull
  public final RelativeLayout layRulerCloud;

  @NonNull
  public final RelativeLayout layRulerCloudFull;

  @NonNull
  public final LinearLayout layTimer;

  @NonNull
  public final LinearLayout llCalendar;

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
   * Four RulerView fields follow, each bound to its own ID. Configuring one through this binding
   * leaves the other three untouched.
   */
  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final RulerView rulerViewCard;

  @NonNull
  public final RulerView rulerViewCardFull;

  @NonNull
  public final RulerView rulerViewFull;

  /**
   * RecyclerView fields are only found here; nothing in this class sets an adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final RecyclerView rvTime;

  /**
   * The TextView fields run to the end of the list. Like every other field, each must exist in the
   * layout or bind throws.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvPlaybackType;

  @NonNull
  public final TextView tvRulerTime;

  @NonNull
  public final TextView tvRulerTimeCard;

  @NonNull
  public final TextView tvRulerTimeCardFull;

  @NonNull
  public final TextView tvRulerTimeFull;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so a swapped argument in bind would still compile but wire the
   * wrong view to a field. Keep this order identical to the call in bind.
   */
  private ActivityPlaybackNewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCameraView cameraVideoView, @NonNull ToggleButton cardPauseResume,
      @NonNull ImageView cardVideoFullScreen, @NonNull LinearLayout clBottom,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clSettings,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivBack, @NonNull ImageView ivCalendar,
      @NonNull ImageView ivCancelDownload, @NonNull ImageView ivCloudDownload,
      @NonNull ImageView ivDateArrowDown, @NonNull ImageView ivExitFull,
      @NonNull ImageView ivMultiplier, @NonNull ImageView ivNoRecord, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRecordFull, @NonNull ImageView ivReplay,
      @NonNull ImageView ivScreenshot, @NonNull ImageView ivScreenshotFull,
      @NonNull ImageView ivSound, @NonNull ImageView ivSoundFull,
      @NonNull ImageView ivTypeArrowDown, @NonNull RelativeLayout layRulerCard,
      @NonNull RelativeLayout layRulerCardFull, @NonNull RelativeLayout layRulerCloud,
      @NonNull RelativeLayout layRulerCloudFull, @NonNull LinearLayout layTimer,
      @NonNull LinearLayout llCalendar, @NonNull LinearLayout llPlaybackType,
      @NonNull LinearLayout llPlayerOptFull, @NonNull LinearLayout llRecordFull,
      @NonNull LinearLayout llScreenshotFull, @NonNull LinearLayout llSoundFull,
      @NonNull LinearLayout llTools, @NonNull ProgressBar pbState, @NonNull RulerView rulerView,
      @NonNull RulerView rulerViewCard, @NonNull RulerView rulerViewCardFull,
      @NonNull RulerView rulerViewFull, @NonNull RecyclerView rvEventList,
      @NonNull RecyclerView rvTime, @NonNull TextView tvDate, @NonNull TextView tvDownload,
      @NonNull TextView tvNoRecord, @NonNull TextView tvNodata, @NonNull TextView tvPlaybackType,
      @NonNull TextView tvRulerTime, @NonNull TextView tvRulerTimeCard,
      @NonNull TextView tvRulerTimeCardFull, @NonNull TextView tvRulerTimeFull,
      @NonNull TextView tvState, @NonNull TextView tvTimer) {
    // Plain assignments only; no view is configured, measured or attached here.
    this.rootView = rootView;
    this.cameraVideoView = cameraVideoView;
    this.cardPauseResume = cardPauseResume;
    this.cardVideoFullScreen = cardVideoFullScreen;
    this.clBottom = clBottom;
    this.clPlayer = clPlayer;
    this.clSettings = clSettings;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivCalendar = ivCalendar;
    this.ivCancelDownload = ivCancelDownload;
    this.ivCloudDownload = ivCloudDownload;
    this.ivDateArrowDown = ivDateArrowDown;
    this.ivExitFull = ivExitFull;
    this.ivMultiplier = ivMultiplier;
    this.ivNoRecord = ivNoRecord;
    this.ivRecord = ivRecord;
    this.ivRecordFull = ivRecordFull;
    this.ivReplay = ivReplay;
    this.ivScreenshot = ivScreenshot;
    this.ivScreenshotFull = ivScreenshotFull;
    this.ivSound = ivSound;
    this.ivSoundFull = ivSoundFull;
    this.ivTypeArrowDown = ivTypeArrowDown;
    this.layRulerCard = layRulerCard;
    this.layRulerCardFull = layRulerCardFull;
    this.layRulerCloud = layRulerCloud;
    this.layRulerCloudFull = layRulerCloudFull;
    this.layTimer = layTimer;
    this.llCalendar = llCalendar;
    this.llPlaybackType = llPlaybackType;
    this.llPlayerOptFull = llPlayerOptFull;
    this.llRecordFull = llRecordFull;
    this.llScreenshotFull = llScreenshotFull;
    this.llSoundFull = llSoundFull;
    this.llTools = llTools;
    this.pbState = pbState;
    this.rulerView = rulerView;
    this.rulerViewCard = rulerViewCard;
    this.rulerViewCardFull = rulerViewCardFull;
    this.rulerViewFull = rulerViewFull;
    this.rvEventList = rvEventList;
    this.rvTime = rvTime;
    this.tvDate = tvDate;
    this.tvDownload = tvDownload;
    this.tvNoRecord = tvNoRecord;
    this.tvNodata = tvNodata;
    this.tvPlaybackType = tvPlaybackType;
    this.tvRulerTime = tvRulerTime;
    this.tvRulerTimeCard = tvRulerTimeCard;
    this.tvRulerTimeCardFull = tvRulerTimeCardFull;
    this.tvRulerTimeFull = tvRulerTimeFull;
    this.tvState = tvState;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind cast to LinearLayout, using the covariant return allowed when
    // overriding ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attachToParent is passed as false. The parent only
    // supplies layout parameters. Attaching is done by hand below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_playback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. With attachToParent true, a missing child therefore throws only
    // after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackNewBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, break out and report its ID.
    int id;
    // The labeled block gives the lookups a single exit. Each null result breaks out with id set
    // to the failed ID, skipping construction, and the block is left normally only through the
    // return at its end.
    missingId: {
      // The lookups run top to bottom, 53 in all. Reordering them changes only which ID is
      // reported when more than one is missing.
      id = R.id.camera_video_view;
      // findChildViewById searches below the root. Its generic result is cast to the declared type
      // at this assignment, so a view of the wrong class throws ClassCastException here rather
      // than breaking out.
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

      // The looked-up view must be a LinearLayout to match the clBottom field type; any other
      // class fails at this assignment.
      id = R.id.cl_bottom;
      LinearLayout clBottom = ViewBindings.findChildViewById(rootView, id);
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

      // A missing iv_back stops the sequence here. None of the 45 later IDs are looked up, and the
      // message names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.iv_cloud_download;
      ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDownload == null) {
        break missingId;
      }

      id = R.id.iv_date_arrow_down;
      ImageView ivDateArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_exit_full;
      ImageView ivExitFull = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFull == null) {
        break missingId;
      }

      id = R.id.iv_multiplier;
      ImageView ivMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiplier == null) {
        break missingId;
      }

      id = R.id.iv_no_record;
      ImageView ivNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRecord == null) {
        break missingId;
      }

      // If both iv_record and tv_timer are absent, the sequence stops here and the exception names
      // iv_record; tv_timer is never reached.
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

      // The four ruler layout lookups each need their own ID. A layout that reused one ID would
      // still fill only one of these through that ID and break on the others.
      id = R.id.lay_ruler_card;
      RelativeLayout layRulerCard = ViewBindings.findChildViewById(rootView, id);
      if (layRulerCard == null) {
        break missingId;
      }

      id = R.id.lay_ruler_card_full;
      RelativeLayout layRulerCardFull = ViewBindings.findChildViewById(rootView, id);
      if (layRulerCardFull == null) {
        break missingId;
      }

      id = R.id.lay_ruler_cloud;
      RelativeLayout layRulerCloud = ViewBindings.findChildViewById(rootView, id);
      if (layRulerCloud == null) {
        break missingId;
      }

      id = R.id.lay_ruler_cloud_full;
      RelativeLayout layRulerCloudFull = ViewBindings.findChildViewById(rootView, id);
      if (layRulerCloudFull == null) {
        break missingId;
      }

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

      // pb_state is required like every other child; no lookup in this method is treated as
      // optional.
      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      // A missing ruler_view is reported before any of ruler_view_card, ruler_view_card_full or
      // ruler_view_full, because it is checked first.
      id = R.id.ruler_view;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.ruler_view_card;
      RulerView rulerViewCard = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewCard == null) {
        break missingId;
      }

      id = R.id.ruler_view_card_full;
      RulerView rulerViewCardFull = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewCardFull == null) {
        break missingId;
      }

      id = R.id.ruler_view_full;
      RulerView rulerViewFull = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewFull == null) {
        break missingId;
      }

      // Only the view is found; whatever fills these lists lives outside this class.
      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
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

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // tv_nodata and tv_no_record are separate IDs with separate lookups. Each must be present
      // for bind to succeed.
      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_playback_type;
      TextView tvPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackType == null) {
        break missingId;
      }

      id = R.id.tv_ruler_time;
      TextView tvRulerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRulerTime == null) {
        break missingId;
      }

      id = R.id.tv_ruler_time_card;
      TextView tvRulerTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvRulerTimeCard == null) {
        break missingId;
      }

      id = R.id.tv_ruler_time_card_full;
      TextView tvRulerTimeCardFull = ViewBindings.findChildViewById(rootView, id);
      if (tvRulerTimeCardFull == null) {
        break missingId;
      }

      id = R.id.tv_ruler_time_full;
      TextView tvRulerTimeFull = ViewBindings.findChildViewById(rootView, id);
      if (tvRulerTimeFull == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all 53 children were found and the break path is
      // no longer reachable.
      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found. A root of another
      // class therefore throws ClassCastException, and only when no child is missing; otherwise
      // the missing-ID exception comes first.
      return new ActivityPlaybackNewBinding((LinearLayout) rootView, cameraVideoView, cardPauseResume,
          cardVideoFullScreen, clBottom, clPlayer, clSettings, clTop, ivBack, ivCalendar,
          ivCancelDownload, ivCloudDownload, ivDateArrowDown, ivExitFull, ivMultiplier, ivNoRecord,
          ivRecord, ivRecordFull, ivReplay, ivScreenshot, ivScreenshotFull, ivSound, ivSoundFull,
          ivTypeArrowDown, layRulerCard, layRulerCardFull, layRulerCloud, layRulerCloudFull,
          layTimer, llCalendar, llPlaybackType, llPlayerOptFull, llRecordFull, llScreenshotFull,
          llSoundFull, llTools, pbState, rulerView, rulerViewCard, rulerViewCardFull, rulerViewFull,
          rvEventList, rvTime, tvDate, tvDownload, tvNoRecord, tvNodata, tvPlaybackType, tvRulerTime,
          tvRulerTimeCard, tvRulerTimeCardFull, tvRulerTimeFull, tvState, tvTimer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. If
    // tv_timer was the first missing view, the text ends with id/tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated layout lacks a view this binding requires.
    // Keep every ID looked up above present in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
