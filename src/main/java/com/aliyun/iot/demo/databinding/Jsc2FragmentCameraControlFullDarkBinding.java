/*
 * Wraps the jsc2_fragment_camera_control_full_dark layout: a LinearLayout root holding a nested
 * black-trans camera control and two zoom icons. bind binds the camera_control subtree with the
 * black-trans binding and then finds the zoom views. It returns a complete object or throws on the
 * first missing view.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentCameraControlFullDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the camera_control view; it exposes the same members as the white
   * control binding used in the fragment camera control binding.
   */
  @NonNull
  public final Jsc2CameraControlBlackTransBinding cameraControl;

  @NonNull
  public final ImageFilterView ivZoomIn;

  @NonNull
  public final ImageFilterView ivZoomOut;

  private Jsc2FragmentCameraControlFullDarkBinding(@NonNull LinearLayout rootView,
      @NonNull Jsc2CameraControlBlackTransBinding cameraControl,
      @NonNull ImageFilterView ivZoomIn, @NonNull ImageFilterView ivZoomOut) {
    this.rootView = rootView;
    this.cameraControl = cameraControl;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2FragmentCameraControlFullDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2FragmentCameraControlFullDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is a separate step, so passing true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.jsc2_fragment_camera_control_full_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2FragmentCameraControlFullDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_control;
      View cameraControl = ViewBindings.findChildViewById(rootView, id);
      if (cameraControl == null) {
        break missingId;
      }
      // A missing view inside the nested control raises the black-trans binding's own exception,
      // which names that inner id, before iv_zoom_in is looked up.
      Jsc2CameraControlBlackTransBinding binding_cameraControl = Jsc2CameraControlBlackTransBinding.bind(cameraControl);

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

      // The unchecked cast requires a LinearLayout root, which holds when bind gets the root of
      // this layout.
      return new Jsc2FragmentCameraControlFullDarkBinding((LinearLayout) rootView,
          binding_cameraControl, ivZoomIn, ivZoomOut);
    }
    // id still holds the lookup that failed, so if iv_zoom_out is the only view missing, the
    // message names iv_zoom_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
