/*
 * Binds an item layout rooted at a CardView with three required children: an icon, an inner
 * ConstraintLayout and a name label. inflate builds the tree and hands the root to bind. bind
 * looks the children up in order and either returns the binding or throws an exception naming the
 * first absent id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final, so a
 * binding keeps the views it was built with.
 */
public final class ItemDeviceQuickNamingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView name;

  private ItemDeviceQuickNamingBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemRoot = itemRoot;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceQuickNamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceQuickNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so the returned root is the CardView, not the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_quick_naming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceQuickNamingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_root;
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found, so a root of another
      // type raises ClassCastException here.
      return new ItemDeviceQuickNamingBinding((CardView) rootView, icon, itemRoot, name);
    }
    // If icon is found but item_root is not, id is R.id.item_root, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
