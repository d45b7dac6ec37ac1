/*
 * Binds the views of the native_self_render_view layout into typed fields. inflate builds the
 * layout without attaching it, adds it to parent only when asked, then hands the root to bind,
 * which looks up each required child by ID. bind checks the children in a fixed order and stops at
 * the first one not found, throwing with that ID's resource name, so a binding is only built with
 * every field found. The root must be a LinearLayout, since bind casts it.
 */
package com.belrilor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrilor.ad.R;

public final class NativeSelfRenderViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as the layout's root LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ConstraintLayout flImageMediaContainer;

  @NonNull
  public final ImageView ivAdTarget;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private NativeSelfRenderViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ConstraintLayout flImageMediaContainer,
      @NonNull ImageView ivAdTarget, @NonNull ImageView ivClose,
      @NonNull FrameLayout nativeAdContainer, @NonNull RelativeLayout rlAdContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flImageMediaContainer = flImageMediaContainer;
    this.ivAdTarget = ivAdTarget;
    this.ivClose = ivClose;
    this.nativeAdContainer = nativeAdContainer;
    this.rlAdContainer = rlAdContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeSelfRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSelfRenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params and attaching is always false here, so the view
    // joins parent only through addView below; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.native_self_render_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSelfRenderViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, and only the return at its end leaves
    // it normally, so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flImageMediaContainer;
      ConstraintLayout flImageMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageMediaContainer == null) {
        break missingId;
      }

      id = R.id.ivAdTarget;
      ImageView ivAdTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTarget == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rlAdContainer;
      RelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new NativeSelfRenderViewBinding((LinearLayout) rootView, flContent,
          flImageMediaContainer, ivAdTarget, ivClose, nativeAdContainer, rlAdContainer, tvDesc,
          tvTitle);
    }
    // For example, if tvDesc is absent, id still holds R.id.tvDesc and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
