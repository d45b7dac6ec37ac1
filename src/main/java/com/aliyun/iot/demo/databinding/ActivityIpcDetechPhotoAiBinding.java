/*
 * Holds typed references to the five views of the activity_ipc_detech_photo_ai layout: a
 * ConstraintLayout root, two ImageViews, a DecryptImageView and two TextViews. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id and only then
 * calls the private constructor, so every public field is set once and is non-null for the life of
 * the object. If a child is missing, construction stops with a NullPointerException that names the
 * missing id.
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
import com.calverex.drawee.view.DecryptImageView;

public final class ActivityIpcDetechPhotoAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private ActivityIpcDetechPhotoAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icBack, @NonNull ImageView icDownload,
      @NonNull DecryptImageView imagePreview, @NonNull TextView tvAi, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.icDownload = icDownload;
    this.imagePreview = imagePreview;
    this.tvAi = tvAi;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpcDetechPhotoAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpcDetechPhotoAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, and the view is added by hand afterwards; a
    // non-null parent still supplies layout params for the root. If attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_ipc_detech_photo_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpcDetechPhotoAiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id that was not
    // found, and the code below the block reports that one.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_download;
      ImageView icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.image_preview;
      DecryptImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityIpcDetechPhotoAiBinding((ConstraintLayout) rootView, icBack, icDownload,
          imagePreview, tvAi, tvTitle);
    }
    // getResourceName returns a package:type/entry string; if tv_ai were the first view absent,
    // the message would end in id/tv_ai.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
