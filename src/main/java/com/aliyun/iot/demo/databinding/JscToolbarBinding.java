/*
 * Binds the jsc_toolbar layout, whose root is an AppBarLayout holding an ImageView, an androidx
 * Toolbar and a TextView. The inflate overloads build the tree and call bind, which looks up
 * imv_right, toolbar and tv_title in that order. The private constructor is reached only when all
 * three are found, and a missing id instead raises an exception naming it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.google.android.material.appbar.AppBarLayout;

public final class JscToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView imvRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private JscToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView imvRight,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvRight = imvRight;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns this layout's root, not parent; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.jsc_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null. For example, when imv_right exists but toolbar does not, id
    // is R.id.toolbar at the break and tv_title is never checked.
    missingId: {
      id = R.id.imv_right;
      ImageView imvRight = ViewBindings.findChildViewById(rootView, id);
      if (imvRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Assigned as the androidx.appcompat Toolbar, so a view of another Toolbar class under this
      // id fails with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The top view must be an AppBarLayout; any other root type throws ClassCastException here.
      return new JscToolbarBinding((AppBarLayout) rootView, imvRight, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
