/*
 * Gives typed access to the views of the activity_device_playback_multi_channel layout, whose root
 * is a LinearLayout, so callers never look up ids themselves. Both inflate overloads build the
 * view tree and pass its root to bind; bind can also be called on a tree inflated elsewhere. bind
 * looks up twenty views by id in a fixed order and either builds an instance or throws. An
 * instance therefore only exists when every required view was found, and the final fields hold
 * those views for the binding's lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ActivityDevicePlaybackMultiChannelBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; it is the same object that bind stores in
   * container.
   */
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
   * Not found by id: bind casts the root view itself into this field, so container and getRoot()
   * always return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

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
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opButtons;

  @NonNull
  public final TextView playTimestamp;

  @NonNull
  public final FrameLayout playerContainer1;

  @NonNull
  public final FrameLayout playerContainer2;

  @NonNull
  public final FrameLayout playerContainerParent;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Called only from bind, after every lookup has succeeded, so every argument is non-null when it
   * is stored.
   */
  private ActivityDevicePlaybackMultiChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audio, @NonNull ImageView back, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView connect, @NonNull LinearLayout container, @NonNull ImageView cover,
      @NonNull TextView day1, @NonNull TextView day2, @NonNull TextView day3,
      @NonNull LinearLayout days, @NonNull TextView emptyView, @NonNull RecyclerView list,
      @NonNull FrameLayout loading, @NonNull TextView name, @NonNull LinearLayout opButtons,
      @NonNull TextView playTimestamp, @NonNull FrameLayout playerContainer1,
      @NonNull FrameLayout playerContainer2, @NonNull FrameLayout playerContainerParent,
      @NonNull TextView tips, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.audio = audio;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.connect = connect;
    this.container = container;
    this.cover = cover;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.days = days;
    this.emptyView = emptyView;
    this.list = list;
    this.loading = loading;
    this.name = name;
    this.opButtons = opButtons;
    this.playTimestamp = playTimestamp;
    this.playerContainer1 = playerContainer1;
    this.playerContainer2 = playerContainer2;
    this.playerContainerParent = playerContainerParent;
    this.tips = tips;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent LayoutParams to
   * resolve against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityDevicePlaybackMultiChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePlaybackMultiChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create LayoutParams of the parent's type for the
    // root, but attaching is left to the next lines so that bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_playback_multi_channel, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing, the exception is
    // thrown with the root already attached to the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the casts below throw ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public static ActivityDevicePlaybackMultiChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; because
    // the order is fixed, a tree missing both back and tips reports back.
    missingId: {
      id = R.id.audio;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The assignment casts the match to ImageView, so a view with this id but of another
      // type throws ClassCastException here.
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

      // This cast sits between lookups: if audio, back, bottomLayout and connect are all found but
      // the root is not a LinearLayout, bind fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.play_timestamp;
      TextView playTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (playTimestamp == null) {
        break missingId;
      }

      id = R.id.player_container_1;
      FrameLayout playerContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer1 == null) {
        break missingId;
      }

      id = R.id.player_container_2;
      FrameLayout playerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer2 == null) {
        break missingId;
      }

      id = R.id.player_container_parent;
      FrameLayout playerContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerParent == null) {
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

      // Reached only when all twenty lookups succeeded; rootView is cast again for the
      // constructor, so rootView and container are the same object.
      return new ActivityDevicePlaybackMultiChannelBinding((LinearLayout) rootView, audio, back,
          bottomLayout, connect, container, cover, day1, day2, day3, days, emptyView, list, loading,
          name, opButtons, playTimestamp, playerContainer1, playerContainer2, playerContainerParent,
          tips, topBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message ends in a readable name such as id/cover rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller of bind or inflate ever receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
