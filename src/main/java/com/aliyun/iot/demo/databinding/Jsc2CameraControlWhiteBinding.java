/*
 * Wraps the jsc2_camera_control_white layout as typed view references to its control icons, its
 * ImageFilterViews and a Group. It has the same ids, field names and field types as the
 * black-trans control binding; the two differ only in the layout resource they inflate. inflate
 * creates the view tree and passes it to bind, which resolves all twelve children or throws. The
 * fragment camera control binding builds one of these from its nested camera_control view.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2CameraControlWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView eptzBg;

  @NonNull
  public final ImageFilterView eptzBgC;

  @NonNull
  public final ImageView icControlDown;

  @NonNull
  public final ImageView icControlLeft;

  @NonNull
  public final ImageView icControlRight;

  @NonNull
  public final ImageView icControlUp;

  /**
   * icPoint shares the ImageFilterView type with eptzBg and eptzBgC, while the eight arrow views
   * are plain ImageViews, so code that needs the filter methods can only use these three.
   */
  @NonNull
  public final ImageFilterView icPoint;

  @NonNull
  public final ImageView jscIvDown;

  @NonNull
  public final ImageView jscIvLeft;

  @NonNull
  public final ImageView jscIvRight;

  @NonNull
  public final ImageView jscIvUp;

  /**
   * Changing this Group's visibility changes the visibility of every view it references, so the
   * control views can be shown or hidden through one call.
   */
  @NonNull
  public final Group ptzGroup;

  /**
   * Reached only from bind, which passes a non-null reference for each of the twelve views.
   */
  private Jsc2CameraControlWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView eptzBg, @NonNull ImageFilterView eptzBgC,
      @NonNull ImageView icControlDown, @NonNull ImageView icControlLeft,
      @NonNull ImageView icControlRight, @NonNull ImageView icControlUp,
      @NonNull ImageFilterView icPoint, @NonNull ImageView jscIvDown, @NonNull ImageView jscIvLeft,
      @NonNull ImageView jscIvRight, @NonNull ImageView jscIvUp, @NonNull Group ptzGroup) {
    this.rootView = rootView;
    this.eptzBg = eptzBg;
    this.eptzBgC = eptzBgC;
    this.icControlDown = icControlDown;
    this.icControlLeft = icControlLeft;
    this.icControlRight = icControlRight;
    this.icControlUp = icControlUp;
    this.icPoint = icPoint;
    this.jscIvDown = jscIvDown;
    this.jscIvLeft = jscIvLeft;
    this.jscIvRight = jscIvRight;
    this.jscIvUp = jscIvUp;
    this.ptzGroup = ptzGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the root gets no parent-specific layout params and stays
   * detached.
   */
  @NonNull
  public static Jsc2CameraControlWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2CameraControlWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; attachment is the separate addView below, done
    // only when asked, so a null parent with attachToParent true ends in NullPointerException.
    View root = inflater.inflate(R.layout.jsc2_camera_control_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2CameraControlWhiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was not found, so a
    // single error path serves all twelve checks. Say jsc_iv_left is absent: the break happens
    // with id equal to R.id.jsc_iv_left, so jsc_iv_right, jsc_iv_up and ptz_group are never looked
    // up.
    missingId: {
      id = R.id.eptz_bg;
      ImageFilterView eptzBg = ViewBindings.findChildViewById(rootView, id);
      if (eptzBg == null) {
        break missingId;
      }

      id = R.id.eptz_bg_c;
      ImageFilterView eptzBgC = ViewBindings.findChildViewById(rootView, id);
      if (eptzBgC == null) {
        break missingId;
      }

      id = R.id.ic_control_down;
      ImageView icControlDown = ViewBindings.findChildViewById(rootView, id);
      if (icControlDown == null) {
        break missingId;
      }

      id = R.id.ic_control_left;
      ImageView icControlLeft = ViewBindings.findChildViewById(rootView, id);
      if (icControlLeft == null) {
        break missingId;
      }

      id = R.id.ic_control_right;
      ImageView icControlRight = ViewBindings.findChildViewById(rootView, id);
      if (icControlRight == null) {
        break missingId;
      }

      id = R.id.ic_control_up;
      ImageView icControlUp = ViewBindings.findChildViewById(rootView, id);
      if (icControlUp == null) {
        break missingId;
      }

      id = R.id.ic_point;
      ImageFilterView icPoint = ViewBindings.findChildViewById(rootView, id);
      if (icPoint == null) {
        break missingId;
      }

      id = R.id.jsc_iv_down;
      ImageView jscIvDown = ViewBindings.findChildViewById(rootView, id);
      if (jscIvDown == null) {
        break missingId;
      }

      id = R.id.jsc_iv_left;
      ImageView jscIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (jscIvLeft == null) {
        break missingId;
      }

      id = R.id.jsc_iv_right;
      ImageView jscIvRight = ViewBindings.findChildViewById(rootView, id);
      if (jscIvRight == null) {
        break missingId;
      }

      id = R.id.jsc_iv_up;
      ImageView jscIvUp = ViewBindings.findChildViewById(rootView, id);
      if (jscIvUp == null) {
        break missingId;
      }

      id = R.id.ptz_group;
      Group ptzGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptzGroup == null) {
        break missingId;
      }

      // The unchecked cast requires the root of this layout to be a ConstraintLayout; when this
      // binding is built through the fragment binding, the cast applies to the nested
      // camera_control view.
      return new Jsc2CameraControlWhiteBinding((ConstraintLayout) rootView, eptzBg, eptzBgC,
          icControlDown, icControlLeft, icControlRight, icControlUp, icPoint, jscIvDown,
          jscIvLeft, jscIvRight, jscIvUp, ptzGroup);
    }
    // The resource name is resolved only after a failure, so a successful bind never calls
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
