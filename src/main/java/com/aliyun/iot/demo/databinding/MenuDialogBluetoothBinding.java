/*
 * Gives typed access to the menu_dialog_bluetooth layout: a LinearLayout root holding two image
 * views and seven text views. The inflate overloads create the tree from that layout and hand it
 * to bind, while bind alone wraps a tree built elsewhere, such as one inflated by a dialog. bind
 * looks up all nine children in a fixed order and either returns a binding with every field set or
 * throws naming the first missing id, so callers never see a partly filled binding. The fields are
 * final and public, so the same view objects stay reachable for as long as the binding is kept.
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

public final class MenuDialogBluetoothBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its LinearLayout type matches the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBlue;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView tvAllowPermission;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final TextView tvBluetooth;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOpenBlue;

  @NonNull
  public final TextView tvOpenLocation;

  @NonNull
  public final TextView tvPermissions;

  private MenuDialogBluetoothBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBlue,
      @NonNull ImageView icClose, @NonNull TextView tvAllowPermission, @NonNull TextView tvBlue,
      @NonNull TextView tvBluetooth, @NonNull TextView tvLocation, @NonNull TextView tvOpenBlue,
      @NonNull TextView tvOpenLocation, @NonNull TextView tvPermissions) {
    this.rootView = rootView;
    this.icBlue = icBlue;
    this.icClose = icClose;
    this.tvAllowPermission = tvAllowPermission;
    this.tvBlue = tvBlue;
    this.tvBluetooth = tvBluetooth;
    this.tvLocation = tvLocation;
    this.tvOpenBlue = tvOpenBlue;
    this.tvOpenLocation = tvOpenLocation;
    this.tvPermissions = tvPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the root themselves, for example by passing getRoot
    // to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes the layout params, and the
    // optional attach happens in the next step so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.menu_dialog_bluetooth, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each records its id first; if both tv_blue and
    // tv_location are missing, only tv_blue is reported, because the first break ends the search.
    missingId: {
      id = R.id.ic_blue;
      ImageView icBlue = ViewBindings.findChildViewById(rootView, id);
      if (icBlue == null) {
        break missingId;
      }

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

      id = R.id.tv_blue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth;
      TextView tvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_open_blue;
      TextView tvOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBlue == null) {
        break missingId;
      }

      id = R.id.tv_open_location;
      TextView tvOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLocation == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissions == null) {
        break missingId;
      }

      // The root is cast without a check, so a non-LinearLayout root fails here with
      // ClassCastException after all children were found.
      return new MenuDialogBluetoothBinding((LinearLayout) rootView, icBlue, icClose,
          tvAllowPermission, tvBlue, tvBluetooth, tvLocation, tvOpenBlue, tvOpenLocation,
          tvPermissions);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
