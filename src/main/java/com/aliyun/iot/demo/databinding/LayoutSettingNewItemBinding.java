/*
 * Binds the newer setting item layout: a LinearLayout root with an arrow image, an icon, an
 * upgrade marker image and a title. inflate builds the tree and passes the root to bind. bind
 * checks the four children in order and throws a NullPointerException naming the first absent one.
 * llContainer is assigned the root itself, so it and getRoot() are the same object.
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

public final class LayoutSettingNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNewUpgrade;

  /**
   * The root view under another name, not an inner layout.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivIcon, @NonNull ImageView ivNewUpgrade,
      @NonNull LinearLayout llContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivIcon = ivIcon;
    this.ivNewUpgrade = ivNewUpgrade;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the item root is what comes back. Adding it to the parent
    // happens only afterwards, and only when a non-null parent is given with attachToParent set.
    View root = inflater.inflate(R.layout.layout_setting_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingNewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so on a break it names the view that was missing. For
    // example, with ivArrowRight and ivIcon present but iv_new_upgrade absent, the message reports
    // iv_new_upgrade and tv_title is never looked up.
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_new_upgrade;
      ImageView ivNewUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUpgrade == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so no missing-view check applies. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutSettingNewItemBinding((LinearLayout) rootView, ivArrowRight, ivIcon,
          ivNewUpgrade, llContainer, tvTitle);
    }
    // Only reachable through a break. getResourceName renders the failing id as its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
