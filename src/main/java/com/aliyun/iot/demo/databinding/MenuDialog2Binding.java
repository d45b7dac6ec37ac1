/*
 * Binds the two-option menu dialog layout: a LinearLayout root and five TextView entries. Either
 * inflate overload builds the tree and calls bind. bind finds the five entries by id in a fixed
 * order and throws a NullPointerException naming the first id that is absent. Every field is final
 * and set once in the private constructor, so a binding always refers to one inflated tree.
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

public final class MenuDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuCancelTextview;

  @NonNull
  public final TextView menuLogoutTextview;

  @NonNull
  public final TextView menuNameTextview;

  @NonNull
  public final TextView menuResetTextview;

  @NonNull
  public final TextView menuUnregTextview;

  private MenuDialog2Binding(@NonNull LinearLayout rootView, @NonNull TextView menuCancelTextview,
      @NonNull TextView menuLogoutTextview, @NonNull TextView menuNameTextview,
      @NonNull TextView menuResetTextview, @NonNull TextView menuUnregTextview) {
    this.rootView = rootView;
    this.menuCancelTextview = menuCancelTextview;
    this.menuLogoutTextview = menuLogoutTextview;
    this.menuNameTextview = menuNameTextview;
    this.menuResetTextview = menuResetTextview;
    this.menuUnregTextview = menuUnregTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout attributes are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the dialog root for bind. When
    // attachToParent is true the root is added separately, which requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialog2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is assigned just before each lookup, a break leaves it pointing at the absent
    // view. For example, if menu_cancel_textview and menu_logout_textview exist but
    // menu_name_textview does not, the exception names menu_name_textview and the last two lookups
    // are skipped.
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

      id = R.id.menu_reset_textview;
      TextView menuResetTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuResetTextview == null) {
        break missingId;
      }

      id = R.id.menu_unreg_textview;
      TextView menuUnregTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuUnregTextview == null) {
        break missingId;
      }

      // Reached only when all five entries were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MenuDialog2Binding((LinearLayout) rootView, menuCancelTextview,
          menuLogoutTextview, menuNameTextview, menuResetTextview, menuUnregTextview);
    }
    // Only reachable by break. getResourceName turns the failing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
