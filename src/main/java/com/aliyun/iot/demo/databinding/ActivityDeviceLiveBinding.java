/*
 * Binds the views of the activity_device_live layout to typed fields, so callers can reach them
 * without calling findViewById each time. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up all thirty-three child views by ID in a fixed order and passes
 * them to the private constructor. The fields are final and set once, so if a view is later
 * replaced in the tree, its field still points at the old object. If any required child is absent,
 * bind throws NullPointerException naming the first missing ID, and no binding is built.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Instances come only from bind, since the constructor is private and both inflate overloads end
 * in bind.
 */
public final class ActivityDeviceLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and is assigned once in the constructor; bind has checked
   * each one for null before construction.
   */
  @NonNull
  public final ImageView audio;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bitrateLabel;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cloudPlayback;

  @NonNull
  public final TextView connect;

  /**
   * Unlike the root, container comes from an ID lookup below the root, so it is a descendant view
   * and never the root itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView debuggingAssistantBtn;

  @NonNull
  public final TextView frameRateLabel;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ImageView localPlayback;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opButtons;

  @NonNull
  public final TextView playTimestamp;

  @NonNull
  public final RelativeLayout playTimestampLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout playerContainerParent;

  @NonNull
  public final ImageView resolutions;

  @NonNull
  public final TextView screenAbility;

  @NonNull
  public final ImageView screenRecord;

  @NonNull
  public final ImageView screenShot;

  @NonNull
  public final ImageView talkBack;

  @NonNull
  public final LinearLayout talkBackBtn;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView videoChat;

  @NonNull
  public final LinearLayout videoChatBtn;

  @NonNull
  public final LinearLayout videoChatControl;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View videoChatCover;

  @NonNull
  public final FrameLayout videoChatPreviewContainer;

  @NonNull
  public final TextView videoDelayLabel;

  /**
   * The parameter order must match the argument order in the constructor call at the end of bind,
   * because several parameters share a type and a swap would still compile.
   */
  private ActivityDeviceLiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView audio,
      @NonNull ImageView back, @NonNull TextView bitrateLabel, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cloudPlayback, @NonNull TextView connect, @NonNull FrameLayout container,
      @NonNull ImageView cover, @NonNull ImageView debuggingAssistantBtn,
      @NonNull TextView frameRateLabel, @NonNull ImageView fullScreen, @NonNull FrameLayout loading,
      @NonNull ImageView localPlayback, @NonNull TextView name, @NonNull LinearLayout opButtons,
      @NonNull TextView playTimestamp, @NonNull RelativeLayout playTimestampLayout,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout playerContainerParent,
      @NonNull ImageView resolutions, @NonNull TextView screenAbility, @NonNull ImageView screenRecord,
      @NonNull ImageView screenShot, @NonNull ImageView talkBack, @NonNull LinearLayout talkBackBtn,
      @NonNull TextView tips, @NonNull RelativeLayout topBar, @NonNull ImageView videoChat,
      @NonNull LinearLayout videoChatBtn, @NonNull LinearLayout videoChatControl,
      @NonNull View videoChatCover, @NonNull FrameLayout videoChatPreviewContainer,
      @NonNull TextView videoDelayLabel) {
    this.rootView = rootView;
    this.audio = audio;
    this.back = back;
    this.bitrateLabel = bitrateLabel;
    this.bottomLayout = bottomLayout;
    this.cloudPlayback = cloudPlayback;
    this.connect = connect;
    this.container = container;
    this.cover = cover;
    this.debuggingAssistantBtn = debuggingAssistantBtn;
    this.frameRateLabel = frameRateLabel;
    this.fullScreen = fullScreen;
    this.loading = loading;
    this.localPlayback = localPlayback;
    this.name = name;
    this.opButtons = opButtons;
    this.playTimestamp = playTimestamp;
    this.playTimestampLayout = playTimestampLayout;
    this.playerContainer = playerContainer;
    this.playerContainerParent = playerContainerParent;
    this.resolutions = resolutions;
    this.screenAbility = screenAbility;
    this.screenRecord = screenRecord;
    this.screenShot = screenShot;
    this.talkBack = talkBack;
    this.talkBackBtn = talkBackBtn;
    this.tips = tips;
    this.topBar = topBar;
    this.videoChat = videoChat;
    this.videoChatBtn = videoChatBtn;
    this.videoChatControl = videoChatControl;
    this.videoChatCover = videoChatCover;
    this.videoChatPreviewContainer = videoChatPreviewContainer;
    this.videoDelayLabel = videoDelayLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the inflater returns the layout's own root rather than the
    // parent. parent, when given, only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_device_live, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, while success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed, and the
      // error message uses it.
      id = R.id.audio;
      // findChildViewById searches the root's descendants, not the root. If a view under this ID
      // has another class, the assignment throws ClassCastException instead of breaking.
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bitrate_label;
      TextView bitrateLabel = ViewBindings.findChildViewById(rootView, id);
      if (bitrateLabel == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cloud_playback;
      ImageView cloudPlayback = ViewBindings.findChildViewById(rootView, id);
      if (cloudPlayback == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.debugging_assistant_btn;
      ImageView debuggingAssistantBtn = ViewBindings.findChildViewById(rootView, id);
      if (debuggingAssistantBtn == null) {
        break missingId;
      }

      id = R.id.frame_rate_label;
      TextView frameRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameRateLabel == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.local_playback;
      ImageView localPlayback = ViewBindings.findChildViewById(rootView, id);
      if (localPlayback == null) {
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

      id = R.id.play_timestamp;
      TextView playTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (playTimestamp == null) {
        break missingId;
      }

      id = R.id.play_timestamp_layout;
      RelativeLayout playTimestampLayout = ViewBindings.findChildViewById(rootView, id);
      if (playTimestampLayout == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // Both player containers are searched from the root, so neither lookup depends on the
      // other's result.
      id = R.id.player_container_parent;
      FrameLayout playerContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerParent == null) {
        break missingId;
      }

      id = R.id.resolutions;
      ImageView resolutions = ViewBindings.findChildViewById(rootView, id);
      if (resolutions == null) {
        break missingId;
      }

      id = R.id.screen_ability;
      TextView screenAbility = ViewBindings.findChildViewById(rootView, id);
      if (screenAbility == null) {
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

      id = R.id.talk_back;
      ImageView talkBack = ViewBindings.findChildViewById(rootView, id);
      if (talkBack == null) {
        break missingId;
      }

      id = R.id.talk_back_btn;
      LinearLayout talkBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (talkBackBtn == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.video_chat;
      ImageView videoChat = ViewBindings.findChildViewById(rootView, id);
      if (videoChat == null) {
        break missingId;
      }

      id = R.id.video_chat_btn;
      LinearLayout videoChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoChatBtn == null) {
        break missingId;
      }

      id = R.id.video_chat_control;
      LinearLayout videoChatControl = ViewBindings.findChildViewById(rootView, id);
      if (videoChatControl == null) {
        break missingId;
      }

      id = R.id.video_chat_cover;
      View videoChatCover = ViewBindings.findChildViewById(rootView, id);
      if (videoChatCover == null) {
        break missingId;
      }

      id = R.id.video_chat_preview_container;
      FrameLayout videoChatPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoChatPreviewContainer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirty-three views were
      // found.
      id = R.id.video_delay_label;
      TextView videoDelayLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoDelayLabel == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout root has another
      // type. That happens only after every child lookup has succeeded.
      return new ActivityDeviceLiveBinding((FrameLayout) rootView, audio, back, bitrateLabel,
          bottomLayout, cloudPlayback, connect, container, cover, debuggingAssistantBtn,
          frameRateLabel, fullScreen, loading, localPlayback, name, opButtons, playTimestamp,
          playTimestampLayout, playerContainer, playerContainerParent, resolutions, screenAbility,
          screenRecord, screenShot, talkBack, talkBackBtn, tips, topBar, videoChat, videoChatBtn,
          videoChatControl, videoChatCover, videoChatPreviewContainer, videoDelayLabel);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, if
    // audio and back are found but bitrate_label is not, id holds R.id.bitrate_label and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without a required view fail at bind time, rather than leaving
    // a null in a field that is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
