/*
 * Wraps the activity_brirolin_monitor_area_edit layout in a typed holder. Both inflate overloads
 * build the view tree and hand its root to bind, which looks up five child views by id and gives
 * them, with the root, to the private constructor. A caller holding a tree it inflated itself can
 * call bind directly. bind throws instead of returning when any of the five ids is absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.BrirolinResizableFrameView;

/**
 * Holds the views of activity_brirolin_monitor_area_edit. Only bind calls the private constructor, so
 * every field is non-null once an instance exists.
 */
public final class ActivityBrirolinMonitorAreaEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView abvModifyMonitorArea;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final BrirolinResizableFrameView picFrame;

  @NonNull
  public final TextView tvTips;

  private ActivityBrirolinMonitorAreaEditBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvModifyMonitorArea, @NonNull FrameLayout flPic,
      @NonNull ImageView ivPic, @NonNull BrirolinResizableFrameView picFrame,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.abvModifyMonitorArea = abvModifyMonitorArea;
    this.flPic = flPic;
    this.ivPic = ivPic;
    this.picFrame = picFrame;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinMonitorAreaEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is attached to
    // nothing, so the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinMonitorAreaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the root. Attaching happens in
    // the next step, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_brirolin_monitor_area_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinMonitorAreaEditBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.abv_modify_monitor_area;
      // The result is cast to the variable's declared type on assignment. A view with this id but
      // another class throws ClassCastException rather than taking the missing-view path.
      ActionBarView abvModifyMonitorArea = ViewBindings.findChildViewById(rootView, id);
      if (abvModifyMonitorArea == null) {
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
      BrirolinResizableFrameView picFrame = ViewBindings.findChildViewById(rootView, id);
      if (picFrame == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityBrirolinMonitorAreaEditBinding((LinearLayout) rootView, abvModifyMonitorArea,
          flPic, ivPic, picFrame, tvTips);
    }
    // Example: if iv_pic is absent, the first two lookups succeed and id stays R.id.iv_pic.
    // pic_frame and tv_tips are never searched, and the message ends with a name of the form
    // package:id/iv_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
