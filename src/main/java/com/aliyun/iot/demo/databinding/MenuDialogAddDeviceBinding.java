/*
 * Binds the add-device menu dialog layout: a RelativeLayout root and four LinearLayout rows.
 * inflate builds the tree and passes it to bind. bind looks up the rows in a fixed order and
 * throws a NullPointerException naming the first missing id. All fields are final and refer into
 * the single tree given to bind.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class MenuDialogAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layAdd4G;

  @NonNull
  public final LinearLayout layAddWifi;

  @NonNull
  public final LinearLayout layAddWired;

  @NonNull
  public final LinearLayout layScan;

  private MenuDialogAddDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layAdd4G, @NonNull LinearLayout layAddWifi,
      @NonNull LinearLayout layAddWired, @NonNull LinearLayout layScan) {
    this.rootView = rootView;
    this.layAdd4G = layAdd4G;
    this.layAddWifi = layAddWifi;
    this.layAddWired = layAddWired;
    this.layScan = layScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the dialog root is returned. Attaching happens afterwards only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.menu_dialog_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing row breaks out with id still set to that row's id. For example, if lay_add_4G and
    // lay_add_wifi are found but lay_add_wired is not, the message names lay_add_wired and
    // lay_scan is not checked.
    missingId: {
      id = R.id.lay_add_4G;
      LinearLayout layAdd4G = ViewBindings.findChildViewById(rootView, id);
      if (layAdd4G == null) {
        break missingId;
      }

      id = R.id.lay_add_wifi;
      LinearLayout layAddWifi = ViewBindings.findChildViewById(rootView, id);
      if (layAddWifi == null) {
        break missingId;
      }

      id = R.id.lay_add_wired;
      LinearLayout layAddWired = ViewBindings.findChildViewById(rootView, id);
      if (layAddWired == null) {
        break missingId;
      }

      id = R.id.lay_scan;
      LinearLayout layScan = ViewBindings.findChildViewById(rootView, id);
      if (layScan == null) {
        break missingId;
      }

      // Reached only when all four rows were found. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new MenuDialogAddDeviceBinding((RelativeLayout) rootView, layAdd4G, layAddWifi,
          layAddWired, layScan);
    }
    // Runs only after a break. getResourceName converts the id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
