/*
 * Exposes the five children of the jsc2_adapter_record layout under a LinearLayout root: an
 * ImageFilterView, a RelativeLayout, a LottieAnimationView and two TextViews. Callers inflate the
 * layout through an inflate overload, which forwards to bind, or call bind on an existing root.
 * bind resolves the children in a fixed order and constructs the binding only when all of them
 * exist. If one is absent, it throws with the resource name of the first id it could not find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;

public final class Jsc2AdapterRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivEvent;

  @NonNull
  public final RelativeLayout layEvent;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvTime;

  private Jsc2AdapterRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivEvent, @NonNull RelativeLayout layEvent,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView tvLength,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivEvent = ivEvent;
    this.layEvent = layEvent;
    this.lottieAnimationView = lottieAnimationView;
    this.tvLength = tvLength;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation, with no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params without being attached; attachment comes only from the
    // addView guarded below.
    View root = inflater.inflate(R.layout.jsc2_adapter_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup exit straight to the error code. Because id is
    // overwritten before every lookup, a missing lottieAnimationView after iv_event and lay_event
    // succeed produces a message naming lottieAnimationView.
    missingId: {
      id = R.id.iv_event;
      ImageFilterView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.lay_event;
      RelativeLayout layEvent = ViewBindings.findChildViewById(rootView, id);
      if (layEvent == null) {
        break missingId;
      }

      // This id keeps the camel-case name used in the layout, unlike the snake-case ids around it.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Jsc2AdapterRecordBinding((LinearLayout) rootView, ivEvent, layEvent,
          lottieAnimationView, tvLength, tvTime);
    }
    // Reached only through a break; the failed id is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
