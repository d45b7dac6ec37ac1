/*
 * Binds a layout that pairs a RecyclerView of events with a VideoPlayer. inflate creates
 * R.layout.jsc2_activity_vod_list_player and calls bind. bind finds rv_event_list and then
 * video_player. It returns a binding only when both exist and the root is a LinearLayout, and
 * otherwise throws naming the first missing ID.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.android.iplayer.widget.VideoPlayer;

public final class Jsc2ActivityVodListPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final VideoPlayer videoPlayer;

  private Jsc2ActivityVodListPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEventList, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.rvEventList = rvEventList;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivityVodListPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityVodListPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc2_activity_vod_list_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityVodListPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so the exception names the view that was actually missing.
    missingId: {
      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      // Checked only after rv_event_list was found. If both views are absent, only rv_event_list
      // is reported.
      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new Jsc2ActivityVodListPlayerBinding((LinearLayout) rootView, rvEventList,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
