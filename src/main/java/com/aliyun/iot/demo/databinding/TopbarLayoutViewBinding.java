/*
 * Binds the top bar layout to a holder with its RelativeLayout root, a back image and two text
 * views. inflate inflates the layout and hands the root to bind. bind finds the three children by
 * id in order and throws a NullPointerException naming the first one that is absent. The fields
 * are final and public, so callers reach the views directly without further lookups.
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

public final class TopbarLayoutViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView topbarBackImageview;

  @NonNull
  public final TextView topbarMenuTextview;

  @NonNull
  public final TextView topbarTitleTextview;

  private TopbarLayoutViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView topbarBackImageview, @NonNull TextView topbarMenuTextview,
      @NonNull TextView topbarTitleTextview) {
    this.rootView = rootView;
    this.topbarBackImageview = topbarBackImageview;
    this.topbarMenuTextview = topbarMenuTextview;
    this.topbarTitleTextview = topbarTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is deferred to the addView call, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.topbar_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarLayoutViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup; its value at a break is the id reported in the error.
    int id;
    missingId: {
      id = R.id.topbar_back_imageview;
      // findChildViewById searches below the root only and returns null on no match. A match of
      // another class fails the assignment with ClassCastException.
      ImageView topbarBackImageview = ViewBindings.findChildViewById(rootView, id);
      if (topbarBackImageview == null) {
        break missingId;
      }

      // Both remaining views are TextViews, so swapping these two ids in the layout would still
      // bind without error.
      id = R.id.topbar_menu_textview;
      TextView topbarMenuTextview = ViewBindings.findChildViewById(rootView, id);
      if (topbarMenuTextview == null) {
        break missingId;
      }

      id = R.id.topbar_title_textview;
      TextView topbarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (topbarTitleTextview == null) {
        break missingId;
      }

      // All three lookups passed by this point. The cast throws if the layout root is not a
      // RelativeLayout.
      return new TopbarLayoutViewBinding((RelativeLayout) rootView, topbarBackImageview,
          topbarMenuTextview, topbarTitleTextview);
    }
    // For example, if only topbar_title_textview is missing, id still holds that id and the
    // message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
