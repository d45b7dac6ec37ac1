/*
 * Binds pop_select_playback, a LinearLayout holding card and cloud rows and their texts, into
 * final fields. inflate builds the view tree without letting the inflater attach it, optionally
 * adds it to the parent, and passes it to bind. bind must find all four children or throw, naming
 * the first one absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class PopSelectPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCloud;

  private PopSelectPlaybackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llCloud, @NonNull TextView tvCard, @NonNull TextView tvCloud) {
    this.rootView = rootView;
    this.llCard = llCard;
    this.llCloud = llCloud;
    this.tvCard = tvCard;
    this.tvCloud = tvCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build suitable LayoutParams for the root, even though
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.pop_select_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Checks run in the order card row, cloud row, card text, cloud text. The first null ends the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded, so every field of the new binding is
      // non-null. The root cast expects a LinearLayout.
      return new PopSelectPlaybackBinding((LinearLayout) rootView, llCard, llCloud, tvCard,
          tvCloud);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
