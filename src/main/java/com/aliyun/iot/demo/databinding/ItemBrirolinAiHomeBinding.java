/*
 * Wraps one list row's preview image and time label, either inflated from item_brirolin_ai_home or
 * bound to a row view that already exists. The parent-taking inflate gives the row its parent's
 * layout params, and bind checks both children before building the holder.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Typed view references for item_brirolin_ai_home: one recommended AI event, its picture and time.
 */
public final class ItemBrirolinAiHomeBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the row root to that class, so a layout with another
   * root type fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView tvTime;

  private ItemBrirolinAiHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePreview, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinAiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinAiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_brirolin_ai_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinAiHomeBinding bind(@NonNull View rootView) {
    int id;
    // image_preview is checked first; if both children are absent only image_preview is named,
    // because the break skips the tv_time lookup.
    missingId: {
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemBrirolinAiHomeBinding((RelativeLayout) rootView, imagePreview, tvTime);
    }
    // Reached only by a break, so id holds the failed lookup and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
