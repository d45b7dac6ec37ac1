/*
 * Binds the fragment_tuya_camera_control layout. Besides four plain child views, it exposes an
 * included sub-layout through its own Jsc2CameraControlWhiteBinding, so callers reach the inner
 * views through cameraControl. inflate builds the tree and hands its root to bind. bind resolves
 * the ids in order and either returns a complete instance or throws, naming the first id it could
 * not find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class FragmentTuyaCameraControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding rather than a view: the included layout's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final Jsc2CameraControlWhiteBinding cameraControl;

  @NonNull
  public final FrameLayout flCameraControl;

  @NonNull
  public final ImageFilterView ivZoomIn;

  @NonNull
  public final ImageFilterView ivZoomOut;

  @NonNull
  public final LinearLayout layZoom;

  private FragmentTuyaCameraControlBinding(@NonNull RelativeLayout rootView,
      @NonNull Jsc2CameraControlWhiteBinding cameraControl,
      @NonNull FrameLayout flCameraControl, @NonNull ImageFilterView ivZoomIn,
      @NonNull ImageFilterView ivZoomOut, @NonNull LinearLayout layZoom) {
    this.rootView = rootView;
    this.cameraControl = cameraControl;
    this.flCameraControl = flCameraControl;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.layZoom = layZoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTuyaCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTuyaCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, so the returned view is always the layout's
    // root, which is what bind expects; a null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_tuya_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTuyaCameraControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.camera_control;
      // Kept as a plain View here; typing it and resolving its children is left to
      // Jsc2CameraControlWhiteBinding.bind on the next line.
      View cameraControl = ViewBindings.findChildViewById(rootView, id);
      if (cameraControl == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found and before the remaining
      // lookups. For example, if lay_zoom is later missing, this nested binding has already been
      // created but is discarded along with the rest.
      Jsc2CameraControlWhiteBinding binding_cameraControl = Jsc2CameraControlWhiteBinding.bind(cameraControl);

      id = R.id.fl_camera_control;
      FrameLayout flCameraControl = ViewBindings.findChildViewById(rootView, id);
      if (flCameraControl == null) {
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

      id = R.id.lay_zoom;
      LinearLayout layZoom = ViewBindings.findChildViewById(rootView, id);
      if (layZoom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentTuyaCameraControlBinding((RelativeLayout) rootView, binding_cameraControl,
          flCameraControl, ivZoomIn, ivZoomOut, layZoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
