/*
 * Binds the widgets of the three-channel live layout to typed final fields, so callers reach each
 * view without doing their own lookups. The static inflate methods build the view tree from
 * R.layout.activity_device_live_three_channel and pass it to bind. bind finds every required child
 * by id and hands them all to the private constructor, and it can also be called on a tree
 * inflated elsewhere. Lookups run in a fixed order, and the first id that is not found stops
 * construction with a NullPointerException naming that resource, so a returned binding never holds
 * a null view. The root LinearLayout is stored twice, once as rootView and once as container.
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
 * The constructor is private, so instances come only from bind; every field is final and set once,
 * which ties a binding to exactly one inflated tree.
 */
public final class ActivityDeviceLiveThreeChannelBinding implements ViewBinding {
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
   * Not found by id: bind casts the root view itself to LinearLayout and stores it here, so
   * container and getRoot() are one instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opButtons;

  /**
   * First of three per-channel FrameLayouts numbered 0 to 2; each one is looked up by its own id,
   * separately from playerContainerParent.
   */
  @NonNull
  public final FrameLayout playerContainer0;

  @NonNull
  public final FrameLayout playerContainer1;

  @NonNull
  public final FrameLayout playerContainer2;

  @NonNull
  public final FrameLayout playerContainerParent;

  @NonNull
  public final ImageView resolutions;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Only copies references and checks nothing, so bind must resolve every argument before calling
   * it.
   */
  private ActivityDeviceLiveThreeChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audio, @NonNull ImageView back, @NonNull ImageView card,
      @NonNull ImageView cloud, @NonNull TextView connect, @NonNull LinearLayout container,
      @NonNull ImageView cover, @NonNull FrameLayout loading, @NonNull TextView name,
      @NonNull LinearLayout opButtons, @NonNull FrameLayout playerContainer0,
      @NonNull FrameLayout playerContainer1, @NonNull FrameLayout playerContainer2,
      @NonNull FrameLayout playerContainerParent, @NonNull ImageView resolutions,
      @NonNull ImageView setting, @NonNull TextView tips, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.audio = audio;
    this.back = back;
    this.card = card;
    this.cloud = cloud;
    this.connect = connect;
    this.container = container;
    this.cover = cover;
    this.loading = loading;
    this.name = name;
    this.opButtons = opButtons;
    this.playerContainer0 = playerContainer0;
    this.playerContainer1 = playerContainer1;
    this.playerContainer2 = playerContainer2;
    this.playerContainerParent = playerContainerParent;
    this.resolutions = resolutions;
    this.setting = setting;
    this.tips = tips;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the host the top-level view to install, for example as an activity's content view.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLiveThreeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLiveThreeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while the attach itself is left to the step below.
    View root = inflater.inflate(R.layout.activity_device_live_three_channel, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the view is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLiveThreeChannelBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout; because it sits
      // after the connect lookup, a missing audio, back, card, cloud or connect view is reported
      // before a wrong root type would be.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.player_container_0;
      FrameLayout playerContainer0 = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer0 == null) {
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

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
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

      // Reached only when every lookup found its view, so each argument is non-null here.
      return new ActivityDeviceLiveThreeChannelBinding((LinearLayout) rootView, audio, back, card,
          cloud, connect, container, cover, loading, name, opButtons, playerContainer0,
          playerContainer1, playerContainer2, playerContainerParent, resolutions, setting, tips,
          topBar);
    }
    // id still holds the last value assigned, which is the id whose lookup failed. For example, if
    // cover and tips were both absent, the block broke out at cover and cover's full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
