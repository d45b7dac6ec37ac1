/*
 * Wraps the jsc2_fragment_camera_control layout, whose RelativeLayout root holds a nested white
 * camera control, a container frame, zoom and point icons, an edit icon, a point row and a cruise
 * RecyclerView. bind resolves the nested control first and binds it with the white control
 * binding's own bind. It then looks up the other seven views in order. It returns a complete
 * object or throws on the first view it cannot find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentCameraControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a single view; its fields reach the arrow icons and Group inside the
   * camera_control subtree.
   */
  @NonNull
  public final Jsc2CameraControlWhiteBinding cameraControl;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageFilterView imvAddPoint;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageFilterView ivZoomIn;

  @NonNull
  public final ImageFilterView ivZoomOut;

  @NonNull
  public final LinearLayout layPoint;

  @NonNull
  public final RecyclerView rvCruise;

  private Jsc2FragmentCameraControlBinding(@NonNull RelativeLayout rootView,
      @NonNull Jsc2CameraControlWhiteBinding cameraControl, @NonNull FrameLayout flContainer,
      @NonNull ImageFilterView imvAddPoint, @NonNull ImageView ivEdit,
      @NonNull ImageFilterView ivZoomIn, @NonNull ImageFilterView ivZoomOut,
      @NonNull LinearLayout layPoint, @NonNull RecyclerView rvCruise) {
    this.rootView = rootView;
    this.cameraControl = cameraControl;
    this.flContainer = flContainer;
    this.imvAddPoint = imvAddPoint;
    this.ivEdit = ivEdit;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.layPoint = layPoint;
    this.rvCruise = rvCruise;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2FragmentCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to give the root fitting layout params; it is attached in a separate
   * step when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static Jsc2FragmentCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc2_fragment_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2FragmentCameraControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, and id then holds that view's id. For example, if
    // imv_add_point is absent, the message names imv_add_point and iv_edit through rv_cruise are
    // not checked.
    missingId: {
      id = R.id.camera_control;
      // The nested view is fetched as a plain View because only its subtree is checked, by the
      // nested bind below.
      View cameraControl = ViewBindings.findChildViewById(rootView, id);
      if (cameraControl == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when a view inside camera_control is
      // missing, naming that inner id. This happens before fl_container is checked, so control
      // problems surface first.
      Jsc2CameraControlWhiteBinding binding_cameraControl = Jsc2CameraControlWhiteBinding.bind(cameraControl);

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.imv_add_point;
      ImageFilterView imvAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (imvAddPoint == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_zoom_in;
      ImageFilterView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out;
      ImageFilterView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.lay_point;
      LinearLayout layPoint = ViewBindings.findChildViewById(rootView, id);
      if (layPoint == null) {
        break missingId;
      }

      id = R.id.rv_cruise;
      RecyclerView rvCruise = ViewBindings.findChildViewById(rootView, id);
      if (rvCruise == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; bind on any other root type fails with
      // ClassCastException.
      return new Jsc2FragmentCameraControlBinding((RelativeLayout) rootView, binding_cameraControl,
          flContainer, imvAddPoint, ivEdit, ivZoomIn, ivZoomOut, layPoint, rvCruise);
    }
    // Converts the failing id into its package:type/name form; an id missing from the resources
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
