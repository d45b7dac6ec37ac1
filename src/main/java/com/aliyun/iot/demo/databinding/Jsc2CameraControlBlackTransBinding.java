/*
 * Wraps the jsc2_camera_control_black_trans layout as typed view references: image views for the
 * pan and zoom controls and a Group over them. inflate builds the view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the object only when all twelve
 * are present, so every public field is non-null once an instance exists. The field names and
 * types match those of the white control binding. Code that works on one of them can therefore
 * address the same members on the other.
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

public final class Jsc2CameraControlBlackTransBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ImageFilterView is the ConstraintLayout image view that supports filter effects and rounding;
   * eptzBg, eptzBgC and icPoint use it, and the arrow icons are plain ImageViews.
   */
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
   * A ConstraintLayout Group draws nothing itself; setting its visibility sets that of each view
   * it references in the layout.
   */
  @NonNull
  public final Group ptzGroup;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private Jsc2CameraControlBlackTransBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static Jsc2CameraControlBlackTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root joins it in a separate
   * addView call, and only when attachToParent is true, so passing true with a null parent throws.
   */
  @NonNull
  public static Jsc2CameraControlBlackTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc2_camera_control_black_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2CameraControlBlackTransBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still
    // holding the id that failed. Lookups run in field order and stop at the first miss. For
    // example, if eptz_bg is present but eptz_bg_c is not, the break leaves id equal to
    // R.id.eptz_bg_c, and the ids after it are never checked.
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
      // The lookup is generic, so the Group is returned as the declared type with no explicit
      // cast.
      Group ptzGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptzGroup == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes bind got this layout's root view; any other
      // type throws ClassCastException here.
      return new Jsc2CameraControlBlackTransBinding((ConstraintLayout) rootView, eptzBg, eptzBgC,
          icControlDown, icControlLeft, icControlRight, icControlUp, icPoint, jscIvDown,
          jscIvLeft, jscIvRight, jscIvUp, ptzGroup);
    }
    // Turns the numeric id into its package:type/name form for the message; an id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a null return, so callers get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
