/*
 * Binds a layout whose root is a ConstraintLayout holding a single VideoPlayer. inflate creates
 * R.layout.jsc2_activity_vod_player and calls bind. bind returns the binding only when a child
 * with ID video_player is found, and otherwise throws naming that ID.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.android.iplayer.widget.VideoPlayer;

public final class Jsc2ActivityVodPlayerBinding implements ViewBinding {
  /**
   * A ConstraintLayout rather than the LinearLayout used by the sibling bindings, so both the cast
   * in bind and getRoot's return type follow this layout's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoPlayer videoPlayer;

  private Jsc2ActivityVodPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent is honoured by addView below, which
    // requires the parent to be non-null.
    View root = inflater.inflate(R.layout.jsc2_activity_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityVodPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // There is a single lookup, so a break always leaves id at R.id.video_player.
    missingId: {
      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new Jsc2ActivityVodPlayerBinding((ConstraintLayout) rootView, videoPlayer);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
