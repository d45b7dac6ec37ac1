/*
 * Gives typed access to the menu_dialog_location layout: a LinearLayout root with a close icon,
 * six text views and a plain divider view. The inflate overloads create the tree from that layout
 * and pass it to bind, and bind can also wrap a tree inflated elsewhere. bind looks up all eight
 * children in a fixed order and either returns a complete binding or throws naming the first id it
 * could not find. Several child ids are also used by the bluetooth dialog layout, but each binding
 * searches only under its own root.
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

public final class MenuDialogLocationBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot; its LinearLayout type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView tvAllowPermission;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationPermission;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvOpenLocation;

  /**
   * Typed as plain View, so any view class under view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private MenuDialogLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView icClose,
      @NonNull TextView tvAllowPermission, @NonNull TextView tvContent,
      @NonNull TextView tvLocation, @NonNull TextView tvLocationPermission,
      @NonNull TextView tvLocationTitle, @NonNull TextView tvOpenLocation, @NonNull View viewLine) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.tvAllowPermission = tvAllowPermission;
    this.tvContent = tvContent;
    this.tvLocation = tvLocation;
    this.tvLocationPermission = tvLocationPermission;
    this.tvLocationTitle = tvLocationTitle;
    this.tvOpenLocation = tvOpenLocation;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout root itself, so bind sees
    // the view it expects whether or not a parent is given.
    View root = inflater.inflate(R.layout.menu_dialog_location, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break reports exactly the view that failed; with
    // tv_content missing, the five views after it are never looked up.
    missingId: {
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_allow_permission;
      TextView tvAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowPermission == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_permission;
      TextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_location;
      TextView tvOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLocation == null) {
        break missingId;
      }

      // Looked up last, so a missing divider is reported only when all other views were found.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // after all eight children matched.
      return new MenuDialogLocationBinding((LinearLayout) rootView, icClose, tvAllowPermission,
          tvContent, tvLocation, tvLocationPermission, tvLocationTitle, tvOpenLocation, viewLine);
    }
    // getResourceName turns the recorded id into a readable name, throwing
    // Resources.NotFoundException if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
