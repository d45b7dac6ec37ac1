/*
 * Gives typed access to the views of the activity_play_video layout. Both inflate overloads end in
 * bind, and a caller can also pass an already inflated root to bind directly. bind looks up each
 * required child by ID and builds the instance only when every one is found. Otherwise it throws,
 * naming the first missing resource.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.android.iplayer.widget.VideoPlayer;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a child: bind passes the cast root as both arguments.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final VideoPlayer videoPlayer;

  private ActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView icBack,
      @NonNull FrameLayout playerContainer, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.icBack = icBack;
    this.playerContainer = playerContainer;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout parameters. Attaching happens
    // below, so attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, break out and report its ID.
    int id;
    missingId: {
      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException before
      // any child lookup.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityPlayVideoBinding((ConstraintLayout) rootView, clContainer, icBack,
          playerContainer, videoPlayer);
    }
    // id still holds the lookup that just failed, so when several children are missing the
    // earliest checked is named. For example, ic_back is reported before video_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
