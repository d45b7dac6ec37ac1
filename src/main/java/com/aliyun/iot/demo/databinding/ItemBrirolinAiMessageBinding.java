/*
 * Holds the four child views of one message row, found under a RelativeLayout root that comes from
 * item_brirolin_ai_message or from a view passed to bind. Both inflate overloads funnel into bind,
 * so inflation and binding enforce the same rule that every child must be present.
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
 * Typed view references for item_brirolin_ai_message: one AI search result, its picture, event icon, time and text.
 */
public final class ItemBrirolinAiMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView tvSearch1;

  private ItemBrirolinAiMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icIcon, @NonNull ImageView imagePreview, @NonNull TextView textTime, @NonNull TextView tvSearch1) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.textTime = textTime;
    this.tvSearch1 = tvSearch1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView, not by the inflater, so the returned
    // binding is the same whether or not the row was attached; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_brirolin_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinAiMessageBinding bind(@NonNull View rootView) {
    int id;
    // Checks ic_icon, image_preview, text_time and tv_search1 in that order; id tracks the current
    // lookup so the failure message names the first absent one, for instance text_time when the
    // first two exist.
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.tv_search1;
      TextView tvSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch1 == null) {
        break missingId;
      }

      // Only reached when all four lookups returned views, so the constructor never receives null.
      return new ItemBrirolinAiMessageBinding((RelativeLayout) rootView, icIcon, imagePreview, textTime, tvSearch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
