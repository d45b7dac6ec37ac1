/*
 * Gives typed access to the views of the debug_layout_view layout, which is placed directly into a
 * caller's parent instead of having a root of its own. inflate adds the layout's views to that
 * parent and then calls bind on the parent, so getRoot returns the parent itself. bind finds the
 * three required children in field order and wraps the top bar view in its own
 * TopbarLayoutViewBinding.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DebugLayoutViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind, not a view this class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TopbarLayoutViewBinding aboutTopbarView;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final LinearLayout sdkList;

  private DebugLayoutViewBinding(@NonNull View rootView,
      @NonNull TopbarLayoutViewBinding aboutTopbarView, @NonNull ImageView lightIcon,
      @NonNull LinearLayout sdkList) {
    this.rootView = rootView;
    this.aboutTopbarView = aboutTopbarView;
    this.lightIcon = lightIcon;
    this.sdkList = sdkList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with the message "parent" before inflation, because the inflated views have
    // nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent; its return value is dropped
    // since bind searches parent.
    inflater.inflate(R.layout.debug_layout_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DebugLayoutViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.about_topbar_view;
      View aboutTopbarView = ViewBindings.findChildViewById(rootView, id);
      if (aboutTopbarView == null) {
        break missingId;
      }
      // The top bar is bound at once, so a failure inside its own bind surfaces before light_icon
      // and sdk_list are checked.
      TopbarLayoutViewBinding binding_aboutTopbarView = TopbarLayoutViewBinding.bind(aboutTopbarView);

      id = R.id.light_icon;
      ImageView lightIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightIcon == null) {
        break missingId;
      }

      id = R.id.sdk_list;
      LinearLayout sdkList = ViewBindings.findChildViewById(rootView, id);
      if (sdkList == null) {
        break missingId;
      }

      return new DebugLayoutViewBinding(rootView, binding_aboutTopbarView, lightIcon, sdkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
