/*
 * Binds the views of the activity_device_live_multi_channel layout to twenty typed fields. inflate
 * builds the tree and passes its root to bind, which collects the views in a fixed order and hands
 * them to the private constructor. The root must be a LinearLayout, and it also serves as the
 * container field, so container and getRoot return the same object. If a child ID is missing, bind
 * throws NullPointerException naming the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ActivityDeviceLiveMultiChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audio;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView card;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final TextView connect;

  /**
   * Holds the same object as rootView; bind sets it without a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opButtons;

  /**
   * Unlike the other player fields, this one is a ConstraintLayout. The view under
   * player_container must have that class, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final FrameLayout playerContainer1;

  @NonNull
  public final FrameLayout playerContainer2;

  @NonNull
  public final FrameLayout playerContainerParent;

  @NonNull
  public final ImageView resolutions;

  @NonNull
  public final TextView switchCameraIndex;

  @NonNull
  public final TextView switchDisplayMode;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private, so instances come only from bind, which supplies checked, non-null views in this
   * parameter order.
   */
  private ActivityDeviceLiveMultiChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audio, @NonNull ImageView back, @NonNull ImageView card,
      @NonNull ImageView cloud, @NonNull TextView connect, @NonNull LinearLayout container,
      @NonNull ImageView cover, @NonNull ImageView fullScreen, @NonNull FrameLayout loading,
      @NonNull TextView name, @NonNull LinearLayout opButtons,
      @NonNull ConstraintLayout playerContainer, @NonNull FrameLayout playerContainer1,
      @NonNull FrameLayout playerContainer2, @NonNull FrameLayout playerContainerParent,
      @NonNull ImageView resolutions, @NonNull TextView switchCameraIndex,
      @NonNull TextView switchDisplayMode, @NonNull TextView tips, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.audio = audio;
    this.back = back;
    this.card = card;
    this.cloud = cloud;
    this.connect = connect;
    this.container = container;
    this.cover = cover;
    this.fullScreen = fullScreen;
    this.loading = loading;
    this.name = name;
    this.opButtons = opButtons;
    this.playerContainer = playerContainer;
    this.playerContainer1 = playerContainer1;
    this.playerContainer2 = playerContainer2;
    this.playerContainerParent = playerContainerParent;
    this.resolutions = resolutions;
    this.switchCameraIndex = switchCameraIndex;
    this.switchDisplayMode = switchDisplayMode;
    this.tips = tips;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLiveMultiChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLiveMultiChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root; parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_device_live_multi_channel, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLiveMultiChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to the throw after this block; success returns from inside it.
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

      id = R.id.card;
      ImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cloud;
      ImageView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // There is no lookup or null check here, because container is the root itself and
      // findChildViewById searches only below the root. The cast throws ClassCastException if the
      // root is not a LinearLayout, before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      // id still holds R.id.connect at this point, but it is reassigned before the lookup, so a
      // failure reports cover.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.player_container;
      ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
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

      id = R.id.resolutions;
      ImageView resolutions = ViewBindings.findChildViewById(rootView, id);
      if (resolutions == null) {
        break missingId;
      }

      id = R.id.switch_camera_index;
      TextView switchCameraIndex = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraIndex == null) {
        break missingId;
      }

      id = R.id.switch_display_mode;
      TextView switchDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDisplayMode == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // This is the last of the nineteen ID lookups; getting past it means every child was found.
      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the container step has already cast it.
      return new ActivityDeviceLiveMultiChannelBinding((LinearLayout) rootView, audio, back, card,
          cloud, connect, container, cover, fullScreen, loading, name, opButtons, playerContainer,
          playerContainer1, playerContainer2, playerContainerParent, resolutions, switchCameraIndex,
          switchDisplayMode, tips, topBar);
    }
    // Reached only through a break, so id is always one of the nineteen looked-up IDs, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
