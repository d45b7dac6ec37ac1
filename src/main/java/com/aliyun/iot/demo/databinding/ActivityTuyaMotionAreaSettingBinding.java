/*
 * Inflates its layout resource, or takes an inflated root, and captures two TextViews, a
 * FrameLayout, an ImageView and a ResizableFrameView by id below a ConstraintLayout root. inflate
 * defers to bind, which checks the five ids in order and throws a NullPointerException naming the
 * first absent one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ResizableFrameView;

public final class ActivityTuyaMotionAreaSettingBinding implements ViewBinding {
  /**
   * Here the root type is ConstraintLayout. bind's final cast fails if the layout's top view is of
   * another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivPic;

  /**
   * Looked up last, so it is named in an error only when btn_cancel, btn_save, fl_pic and iv_pic
   * were all found.
   */
  @NonNull
  public final ResizableFrameView picFrame;

  private ActivityTuyaMotionAreaSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSave, @NonNull FrameLayout flPic,
      @NonNull ImageView ivPic, @NonNull ResizableFrameView picFrame) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.flPic = flPic;
    this.ivPic = ivPic;
    this.picFrame = picFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaMotionAreaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaMotionAreaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The root is added to a non-null parent only when
    // attachToParent is true, and bind then runs on the inflated root.
    View root = inflater.inflate(R.layout.activity_tuya_motion_area_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaMotionAreaSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      FrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.pic_frame;
      ResizableFrameView picFrame = ViewBindings.findChildViewById(rootView, id);
      if (picFrame == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups pass.
      return new ActivityTuyaMotionAreaSettingBinding((ConstraintLayout) rootView, btnCancel,
          btnSave, flPic, ivPic, picFrame);
    }
    // getResourceName gives the package:id/name form of the failing id, for example
    // package:id/fl_pic when fl_pic is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
