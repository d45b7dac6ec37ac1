/*
 * Binds the alarm tone item layout: inflate builds the tree and passes the root to bind. bind
 * finds three required children by ID and uses the root itself as the llContainer field. The
 * fields are final and non-null once the private constructor runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ItemAlarmToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayTone;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Refers to the same object as rootView, so getRoot() and llContainer can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  private ItemAlarmToneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlayTone,
      @NonNull ImageView ivSelected, @NonNull LinearLayout llContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlayTone = ivPlayTone;
    this.ivSelected = ivSelected;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmToneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id records which one; if iv_play_tone is present but
    // iv_selected is missing, the message names iv_selected.
    missingId: {
      id = R.id.iv_play_tone;
      ImageView ivPlayTone = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayTone == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // No lookup is needed because llContainer is the root, so this step cannot break. It leaves
      // id at iv_selected until the tv_title lookup reassigns it.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and for llContainer above; both casts throw
      // ClassCastException if it is another type.
      return new ItemAlarmToneBinding((LinearLayout) rootView, ivPlayTone, ivSelected, llContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
