/*
 * Binds the toolbar layout to a holder exposing its root RelativeLayout and five child views.
 * inflate inflates the layout and passes its root to bind, which fetches each child by id in a
 * fixed order before calling the private constructor. All fields are final, so each inflate call
 * yields a separate tree and a separate holder.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class SimpleToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton toolbarBack;

  /**
   * Typed as a plain View, so whatever widget class the layout uses under this id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final LinearLayout toolbarLl;

  @NonNull
  public final ImageButton toolbarMenu;

  @NonNull
  public final TextView toolbarTitle;

  private SimpleToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton toolbarBack,
      @NonNull View toolbarLine, @NonNull LinearLayout toolbarLl,
      @NonNull ImageButton toolbarMenu, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarLine = toolbarLine;
    this.toolbarLl = toolbarLl;
    this.toolbarMenu = toolbarMenu;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent only supplies layout params. Attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the child that was not found.
    int id;
    missingId: {
      id = R.id.toolbar_back;
      // findChildViewById searches the root's descendants and returns null on no match. Its
      // generic result means a view of the wrong class throws ClassCastException here instead of
      // returning null.
      ImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_ll;
      LinearLayout toolbarLl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLl == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageButton toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded, so every constructor argument is
      // non-null. The root cast still throws if the layout root is not a RelativeLayout.
      return new SimpleToolbarBinding((RelativeLayout) rootView, toolbarBack, toolbarLine,
          toolbarLl, toolbarMenu, toolbarTitle);
    }
    // For example, if toolbar_back and toolbar_line exist but toolbar_ll does not, id still holds
    // R.id.toolbar_ll and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
