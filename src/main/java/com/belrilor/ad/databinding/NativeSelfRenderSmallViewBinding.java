/*
 * Binds the small self-rendered native-ad layout: inflate builds the tree from its resource, and
 * bind looks up eight required children by ID in a fixed order: content and media containers, the
 * ad-target and close images, the two ad containers, then the description and title texts. Only
 * when every one is found does it wrap them with the root LinearLayout, so a binding never holds a
 * null field. The first missing view aborts the whole bind with an exception naming that view.
 */
package com.belrilor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrilor.ad.R;

public final class NativeSelfRenderSmallViewBinding implements ViewBinding {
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
  public final ConstraintLayout rlAdContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private NativeSelfRenderSmallViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ConstraintLayout flImageMediaContainer,
      @NonNull ImageView ivAdTarget, @NonNull ImageView ivClose,
      @NonNull FrameLayout nativeAdContainer, @NonNull ConstraintLayout rlAdContainer,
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

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeSelfRenderSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSelfRenderSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so root is the layout's own root; addView below attaches
    // it when asked, throwing if parent is null.
    View root = inflater.inflate(R.layout.native_self_render_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSelfRenderSmallViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error report: id is overwritten before each lookup and break
    // leaves it on the first ID not found. For example, if ivClose is missing, flContent,
    // flImageMediaContainer and ivAdTarget were found, the exception names ivClose, and the later
    // IDs are never searched.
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
      ConstraintLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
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

      // The cast expects a LinearLayout root; a different root type throws ClassCastException
      // here, after all eight lookups have succeeded.
      return new NativeSelfRenderSmallViewBinding((LinearLayout) rootView, flContent,
          flImageMediaContainer, ivAdTarget, ivClose, nativeAdContainer, rlAdContainer, tvDesc,
          tvTitle);
    }
    // getResourceName converts the failing numeric ID to its resource name so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
