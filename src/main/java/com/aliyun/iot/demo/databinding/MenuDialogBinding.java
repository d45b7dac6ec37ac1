/*
 * Gives typed access to the menu_dialog layout, a LinearLayout root with three text views for
 * cancel, logout and name. The inflate overloads build the view tree and pass it to bind; bind can
 * also be called on a tree the caller already holds. bind resolves all three children in one pass
 * and throws if any is absent, so every constructed binding holds non-null views.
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

public final class MenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuCancelTextview;

  @NonNull
  public final TextView menuLogoutTextview;

  @NonNull
  public final TextView menuNameTextview;

  private MenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuCancelTextview, @NonNull TextView menuLogoutTextview,
      @NonNull TextView menuNameTextview) {
    this.rootView = rootView;
    this.menuCancelTextview = menuCancelTextview;
    this.menuLogoutTextview = menuLogoutTextview;
    this.menuNameTextview = menuNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params; attaching
    // is done by the explicit addView below, which dereferences parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found;
    // with the logout view absent, the search stops there and menu_name_textview is never looked
    // up.
    missingId: {
      id = R.id.menu_cancel_textview;
      TextView menuCancelTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelTextview == null) {
        break missingId;
      }

      id = R.id.menu_logout_textview;
      TextView menuLogoutTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuLogoutTextview == null) {
        break missingId;
      }

      id = R.id.menu_name_textview;
      TextView menuNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuNameTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new MenuDialogBinding((LinearLayout) rootView, menuCancelTextview, menuLogoutTextview,
          menuNameTextview);
    }
    // Reached only through a break, since the success path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
