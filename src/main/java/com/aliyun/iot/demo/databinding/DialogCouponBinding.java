/*
 * Provides typed access to a layout rooted in a ConstraintLayout with three required children: a
 * TextView and two ImageViews. Both inflate overloads funnel into bind, which builds the instance
 * only when all three ids are found.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Use this class to access view elements in code rather than hard coded view ids.
 */
public final class DialogCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass; a view of
   * another type fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoupon;

  private DialogCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReceive,
      @NonNull ImageView ivClose, @NonNull ImageView ivCoupon) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.ivClose = ivClose;
    this.ivCoupon = ivCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root; the optional attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break names the missing view; btn_receive is checked
    // first, then iv_close, then iv_coupon.
    missingId: {
      id = R.id.btn_receive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a ConstraintLayout or the cast
      // throws.
      return new DialogCouponBinding((ConstraintLayout) rootView, btnReceive, ivClose, ivCoupon);
    }
    // If iv_coupon alone is absent, the exception message ends with id/iv_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
