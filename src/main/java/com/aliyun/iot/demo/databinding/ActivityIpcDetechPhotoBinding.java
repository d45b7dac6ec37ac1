/*
 * Holds typed references to the six views of the activity_ipc_detech_photo layout under a
 * ConstraintLayout root. It uses the same ids ic_back, ic_download, image_preview and tv_title as
 * the AI photo binding, plus a LinearLayout ll_container and a PhotoView photo_view. The inflate
 * overloads create the tree, and bind checks each child in a fixed order before building the
 * object. That makes every public field a non-null, final reference. The first missing view aborts
 * with a NullPointerException that carries its resource name.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.calverex.drawee.view.DecryptImageView;

public final class ActivityIpcDetechPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, after all six lookups have succeeded.
   */
  private ActivityIpcDetechPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icBack, @NonNull ImageView icDownload,
      @NonNull DecryptImageView imagePreview, @NonNull LinearLayout llContainer,
      @NonNull PhotoView photoView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.icDownload = icDownload;
    this.imagePreview = imagePreview;
    this.llContainer = llContainer;
    this.photoView = photoView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpcDetechPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned binding's root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpcDetechPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to inflate is always false, whatever attachToParent says, so attaching
    // happens only through the explicit addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ipc_detech_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpcDetechPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written. For example, if image_preview is present but ll_container
    // is absent, the first three succeed, id is set to R.id.ll_container, and the break sends
    // control to the throw.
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

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout holds only while the layout's root element has that type;
      // otherwise it throws ClassCastException.
      return new ActivityIpcDetechPhotoBinding((ConstraintLayout) rootView, icBack, icDownload,
          imagePreview, llContainer, photoView, tvTitle);
    }
    // Turns the last id assigned into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
