/*
 * Binds the grid cell layout into one holder with eighteen final view fields. These cover two
 * camera views, a second camera panel with its container, close icon and background, a double
 * camera panel, error and loading views, the brirolin player and its two video views, and five
 * labels. inflate inflates the layout and passes its root to bind. bind resolves seventeen
 * children by id in a fixed order, uses the root itself as clContainer, and only then calls the
 * constructor. Any absent id stops the sequence and throws, so a returned holder has every field
 * non-null.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.galvovia.jscam.app.view.ZoomableViewGroup;

public final class TuyaItemFourGridBinding implements ViewBinding {
  /**
   * The same ConstraintLayout object as clContainer, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cameraVideoView and cameraVideoView1 share one view class but come from separate ids, looked
   * up one after the other.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final ThingCameraView cameraVideoView1;

  @NonNull
  public final FrameLayout cameraVideoView2Container;

  /**
   * Bound to the root, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView icCameraView2Close;

  @NonNull
  public final ConstraintLayout layCameraView2;

  @NonNull
  public final ImageView layCameraView2Bg;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout playerBrirolin;

  @NonNull
  public final ZoomableViewGroup brirolinVideoView1;

  @NonNull
  public final ZoomableViewGroup brirolinVideoView2;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDeviceOffline;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  /**
   * Arguments map to fields by position only. Many share a type: five TextViews, four
   * ConstraintLayouts and two each of ThingCameraView, FrameLayout, ImageView and
   * ZoomableViewGroup. Swapping two same-typed arguments in bind would compile and silently bind
   * the wrong views.
   */
  private TuyaItemFourGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCameraView cameraVideoView, @NonNull ThingCameraView cameraVideoView1,
      @NonNull FrameLayout cameraVideoView2Container, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView icCameraView2Close, @NonNull ConstraintLayout layCameraView2,
      @NonNull ImageView layCameraView2Bg, @NonNull ConstraintLayout layDoubleCamera,
      @NonNull LinearLayout layError, @NonNull ProgressBar pbLoading,
      @NonNull FrameLayout playerBrirolin, @NonNull ZoomableViewGroup brirolinVideoView1,
      @NonNull ZoomableViewGroup brirolinVideoView2, @NonNull TextView tvAction,
      @NonNull TextView tvDeviceOffline, @NonNull TextView tvName, @NonNull TextView tvState,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cameraVideoView = cameraVideoView;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2Container = cameraVideoView2Container;
    this.clContainer = clContainer;
    this.icCameraView2Close = icCameraView2Close;
    this.layCameraView2 = layCameraView2;
    this.layCameraView2Bg = layCameraView2Bg;
    this.layDoubleCamera = layDoubleCamera;
    this.layError = layError;
    this.pbLoading = pbLoading;
    this.playerBrirolin = playerBrirolin;
    this.brirolinVideoView1 = brirolinVideoView1;
    this.brirolinVideoView2 = brirolinVideoView2;
    this.tvAction = tvAction;
    this.tvDeviceOffline = tvDeviceOffline;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuyaItemFourGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuyaItemFourGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the inflater never attaches. With attachToParent
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.tuya_item_four_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuyaItemFourGridBinding bind(@NonNull View rootView) {
    // Assigned before each of the seventeen lookups, so after a break it names the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.camera_video_view;
      // findChildViewById searches the root's descendants and returns null on no match. A match of
      // the wrong class throws ClassCastException here instead.
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.camera_video_view1;
      ThingCameraView cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView1 == null) {
        break missingId;
      }

      id = R.id.camera_video_view2_container;
      // Typed as FrameLayout; a view of another class under this id fails at this assignment.
      FrameLayout cameraVideoView2Container = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView2Container == null) {
        break missingId;
      }

      // The root layout itself carries the cl_container id.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // clContainer is taken from the root because a child search skips the root view. If the root
      // is not a ConstraintLayout, the cast throws ClassCastException before this lookup runs.
      id = R.id.ic_camera_view2_close;
      ImageView icCameraView2Close = ViewBindings.findChildViewById(rootView, id);
      if (icCameraView2Close == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2;
      // layCameraView2 and layDoubleCamera are both ConstraintLayouts, so only the ids keep them
      // apart.
      ConstraintLayout layCameraView2 = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2 == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2_bg;
      ImageView layCameraView2Bg = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2Bg == null) {
        break missingId;
      }

      id = R.id.lay_double_camera;
      ConstraintLayout layDoubleCamera = ViewBindings.findChildViewById(rootView, id);
      if (layDoubleCamera == null) {
        break missingId;
      }

      id = R.id.lay_error;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // A wrong widget class under pb_loading throws ClassCastException rather than leading to the
      // missing-view error below.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.player_brirolin;
      // playerBrirolin is a FrameLayout, while the two brirolin video views looked up next must be
      // of a different class.
      FrameLayout playerBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolin == null) {
        break missingId;
      }

      id = R.id.brirolin_video_view1;
      // Both brirolin video views must be ZoomableViewGroup instances in the layout.
      ZoomableViewGroup brirolinVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (brirolinVideoView1 == null) {
        break missingId;
      }

      id = R.id.brirolin_video_view2;
      ZoomableViewGroup brirolinVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (brirolinVideoView2 == null) {
        break missingId;
      }

      id = R.id.tv_action;
      // The five TextViews are resolved in id order: tv_action, tv_device_offline, tv_name,
      // tv_state, tv_tips.
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_device_offline;
      TextView tvDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // This is the last lookup. If only tv_tips is missing, all sixteen earlier lookups succeed
      // before the error names tv_tips.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The order matches the constructor parameters, with clContainer fifth. The root cast here
      // cannot fail because the same cast already succeeded above.
      return new TuyaItemFourGridBinding((ConstraintLayout) rootView, cameraVideoView,
          cameraVideoView1, cameraVideoView2Container, clContainer, icCameraView2Close,
          layCameraView2, layCameraView2Bg, layDoubleCamera, layError, pbLoading, playerBrirolin,
          brirolinVideoView1, brirolinVideoView2, tvAction, tvDeviceOffline, tvName, tvState, tvTips);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if lay_error is
    // absent, id holds R.id.lay_error and the message ends in id/lay_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
