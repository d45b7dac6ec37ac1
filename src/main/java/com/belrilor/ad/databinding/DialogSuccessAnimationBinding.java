/*
 * Binds the success-dialog layout: inflate builds the tree from its resource, and bind fetches the
 * background image, the Lottie animation view and the message text by ID, in that order, before
 * wrapping them with the root ConstraintLayout. A binding is returned only when all three are
 * found, so callers can use each field without null checks.
 */
package com.belrilor.ad.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.belrilor.ad.R;

public final class DialogSuccessAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgSuccess;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvReceiveSuccess;

  private DialogSuccessAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBgSuccess, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView tvReceiveSuccess) {
    this.rootView = rootView;
    this.ivBgSuccess = ivBgSuccess;
    this.lottieAnimationView = lottieAnimationView;
    this.tvReceiveSuccess = tvReceiveSuccess;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps root as the layout's own root; the manual addView below
    // attaches it instead, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_success_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: break leaves id set to the ID just tried, so if the Lottie
    // view is absent the message names lottieAnimationView even though the image was found, and
    // tv_receive_success is never searched.
    missingId: {
      id = R.id.iv_bg_success;
      ImageView ivBgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSuccess == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tv_receive_success;
      TextView tvReceiveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSuccess == null) {
        break missingId;
      }

      return new DialogSuccessAnimationBinding((ConstraintLayout) rootView, ivBgSuccess,
          lottieAnimationView, tvReceiveSuccess);
    }
    // getResourceName turns the numeric ID back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
