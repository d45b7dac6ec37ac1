/*
 * Binds the views of one item layout into final fields, so callers reach its thirteen named
 * children without repeated lookups. The inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind looks up every required child by id in a fixed order.
 * It then either builds the binding or throws an exception that names the first absent id. Each
 * instance holds only the views it was built from; instances share no state.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;
import com.calverex.drawee.view.DecryptImageView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, because the constructor is private.
 */
public final class ItemCloudEventBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivDownloadWaiting;

  @NonNull
  public final ImageView ivDownloaded;

  @NonNull
  public final ImageView ivEventIcon;

  @NonNull
  public final ImageFilterView ivPicture;

  @NonNull
  public final RelativeLayout layPicture;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only. bind null-checks every child before calling this, which is what keeps
   * the NonNull annotations true.
   */
  private ItemCloudEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout frame,
      @NonNull DecryptImageView imagePreview, @NonNull ImageView ivCheckIcon,
      @NonNull ImageView ivDownloadWaiting, @NonNull ImageView ivDownloaded,
      @NonNull ImageView ivEventIcon, @NonNull ImageFilterView ivPicture,
      @NonNull RelativeLayout layPicture, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull View progressBar, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.frame = frame;
    this.imagePreview = imagePreview;
    this.ivCheckIcon = ivCheckIcon;
    this.ivDownloadWaiting = ivDownloadWaiting;
    this.ivDownloaded = ivDownloaded;
    this.ivEventIcon = ivEventIcon;
    this.ivPicture = ivPicture;
    this.layPicture = layPicture;
    this.lottieAnimationView = lottieAnimationView;
    this.progressBar = progressBar;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on every call, narrowed to ConstraintLayout by the covariant override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and layout params declared on it in
   * the layout are not applied.
   */
  @NonNull
  public static ItemCloudEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and then added by hand. LayoutInflater.inflate with
   * attachToRoot true returns the parent rather than the layout root, while passing the parent
   * still lets the root's layout params be built for it. When attachToParent is true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ItemCloudEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView. The cast of rootView to ConstraintLayout happens
   * only after every child is found, so a root of another type fails with ClassCastException only
   * at the very end.
   */
  @NonNull
  public static ItemCloudEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image_preview;
      DecryptImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.iv_check_icon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.iv_download_waiting;
      ImageView ivDownloadWaiting = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadWaiting == null) {
        break missingId;
      }

      id = R.id.iv_downloaded;
      ImageView ivDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloaded == null) {
        break missingId;
      }

      id = R.id.iv_event_icon;
      ImageView ivEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventIcon == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageFilterView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.lay_picture;
      RelativeLayout layPicture = ViewBindings.findChildViewById(rootView, id);
      if (layPicture == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The labelled block is left either here
      // by return or by one of the breaks above.
      return new ItemCloudEventBinding((ConstraintLayout) rootView, clContainer, frame,
          imagePreview, ivCheckIcon, ivDownloadWaiting, ivDownloaded, ivEventIcon, ivPicture,
          layPicture, lottieAnimationView, progressBar, tvDate, tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if cl_container is
    // found but frame is not, id is R.id.frame, and the message ends with that id's full resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a layout lacking any listed id fails as soon as it is
    // bound rather than at first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
