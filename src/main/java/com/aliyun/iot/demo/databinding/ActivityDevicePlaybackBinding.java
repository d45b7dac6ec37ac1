/*
 * Binds the widgets of the device playback layout to typed final fields, which include a
 * RecyclerView, a SeekBar, three day labels and several player containers. inflate builds the tree
 * from R.layout.activity_device_playback, optionally attaches it to a parent, and then calls bind.
 * bind looks up each required child by id in alphabetical field order and passes the results to
 * the private constructor. The first view that is missing aborts with a NullPointerException
 * carrying its resource name, so any binding that is returned has every field set. The root
 * LinearLayout is stored both as rootView and as container.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * The private constructor means every instance comes out of bind, and the final fields fix a
 * binding to the single tree it was built from.
 */
public final class ActivityDevicePlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView connect;

  /**
   * Not looked up: bind casts the root view to LinearLayout and stores it here, so container is
   * getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView currentProgress;

  /**
   * day1, day2 and day3 are three separate TextViews, each resolved by its own id; the days
   * LinearLayout is also resolved independently, so one of them missing fails bind even if the
   * others exist.
   */
  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView fullScreen;

  /**
   * Typed as RecyclerView, so the layout's view with id list must be a RecyclerView or a subclass
   * for the field to hold it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opButtons;

  @NonNull
  public final ImageView pauseResume;

  @NonNull
  public final TextView playTimestamp;

  /**
   * Main FrameLayout among three player containers; playerContainerParent and playerContainerPip
   * are each resolved by their own id.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout playerContainerParent;

  @NonNull
  public final FrameLayout playerContainerPip;

  @NonNull
  public final ImageView screenRecord;

  @NonNull
  public final ImageView screenShot;

  /**
   * The SeekBar widget proper, distinct from timelineSeekbar, which is a FrameLayout.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView speedPlay;

  @NonNull
  public final TextView timelineEnd;

  /**
   * Although the name says seekbar, this field is a FrameLayout, not a SeekBar.
   */
  @NonNull
  public final FrameLayout timelineSeekbar;

  @NonNull
  public final TextView timelineStart;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Only assigns the arguments in order; all validation happens in bind before this runs.
   */
  private ActivityDevicePlaybackBinding(@NonNull LinearLayout rootView, @NonNull ImageView audio,
      @NonNull ImageView back, @NonNull RelativeLayout bottomLayout, @NonNull TextView connect,
      @NonNull LinearLayout container, @NonNull ImageView cover,
      @NonNull TextView currentProgress, @NonNull TextView day1, @NonNull TextView day2,
      @NonNull TextView day3, @NonNull LinearLayout days, @NonNull TextView emptyView,
      @NonNull ImageView fullScreen, @NonNull RecyclerView list, @NonNull FrameLayout loading,
      @NonNull TextView name, @NonNull LinearLayout opButtons, @NonNull ImageView pauseResume,
      @NonNull TextView playTimestamp, @NonNull FrameLayout playerContainer,
      @NonNull FrameLayout playerContainerParent, @NonNull FrameLayout playerContainerPip,
      @NonNull ImageView screenRecord, @NonNull ImageView screenShot, @NonNull SeekBar seekbar,
      @NonNull ImageView speedPlay, @NonNull TextView timelineEnd,
      @NonNull FrameLayout timelineSeekbar, @NonNull TextView timelineStart, @NonNull TextView tips,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.audio = audio;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.connect = connect;
    this.container = container;
    this.cover = cover;
    this.currentProgress = currentProgress;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.days = days;
    this.emptyView = emptyView;
    this.fullScreen = fullScreen;
    this.list = list;
    this.loading = loading;
    this.name = name;
    this.opButtons = opButtons;
    this.pauseResume = pauseResume;
    this.playTimestamp = playTimestamp;
    this.playerContainer = playerContainer;
    this.playerContainerParent = playerContainerParent;
    this.playerContainerPip = playerContainerPip;
    this.screenRecord = screenRecord;
    this.screenShot = screenShot;
    this.seekbar = seekbar;
    this.speedPlay = speedPlay;
    this.timelineEnd = timelineEnd;
    this.timelineSeekbar = timelineSeekbar;
    this.timelineStart = timelineStart;
    this.tips = tips;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Top-level view of the layout, for example passed to setContentView by the host.
    return rootView;
  }

  @NonNull
  public static ActivityDevicePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params have no container to resolve
    // against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false for attach lets the inflater derive the root's layout
    // params from parent and leaves attaching to the next step.
    View root = inflater.inflate(R.layout.activity_device_playback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the view already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePlaybackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it follows the
      // audio, back, bottom_layout and connect lookups, so any of those being missing is reported
      // first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.current_progress;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.day_1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      // Later lookups assign into typed locals from a generic lookup, so a view whose id matches
      // but whose class does not fit the local's type fails with ClassCastException, not with the
      // missing-view exception below.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.op_buttons;
      LinearLayout opButtons = ViewBindings.findChildViewById(rootView, id);
      if (opButtons == null) {
        break missingId;
      }

      id = R.id.pause_resume;
      ImageView pauseResume = ViewBindings.findChildViewById(rootView, id);
      if (pauseResume == null) {
        break missingId;
      }

      id = R.id.play_timestamp;
      TextView playTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (playTimestamp == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_container_parent;
      FrameLayout playerContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerParent == null) {
        break missingId;
      }

      id = R.id.player_container_pip;
      FrameLayout playerContainerPip = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerPip == null) {
        break missingId;
      }

      id = R.id.screen_record;
      ImageView screenRecord = ViewBindings.findChildViewById(rootView, id);
      if (screenRecord == null) {
        break missingId;
      }

      id = R.id.screen_shot;
      ImageView screenShot = ViewBindings.findChildViewById(rootView, id);
      if (screenShot == null) {
        break missingId;
      }

      // Resolves the SeekBar; if it is missing, id holds R.id.seekbar when the block exits, and
      // the message names that resource.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.speed_play;
      ImageView speedPlay = ViewBindings.findChildViewById(rootView, id);
      if (speedPlay == null) {
        break missingId;
      }

      id = R.id.timeline_end;
      TextView timelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (timelineEnd == null) {
        break missingId;
      }

      id = R.id.timeline_seekbar;
      FrameLayout timelineSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (timelineSeekbar == null) {
        break missingId;
      }

      id = R.id.timeline_start;
      TextView timelineStart = ViewBindings.findChildViewById(rootView, id);
      if (timelineStart == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Last lookup in the sequence; passing it proves that every one of the required ids was
      // found.
      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to LinearLayout again for
      // rootView, and container holds the same instance.
      return new ActivityDevicePlaybackBinding((LinearLayout) rootView, audio, back, bottomLayout,
          connect, container, cover, currentProgress, day1, day2, day3, days, emptyView, fullScreen,
          list, loading, name, opButtons, pauseResume, playTimestamp, playerContainer,
          playerContainerParent, playerContainerPip, screenRecord, screenShot, seekbar, speedPlay,
          timelineEnd, timelineSeekbar, timelineStart, tips, topBar);
    }
    // id holds the id assigned just before the failing lookup. For example, if both list and tips
    // are absent, the block exits at list because it comes first, and getResourceName turns that
    // numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the problem is a layout without a
    // required id; callers catching binding failures must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
