/*
 * Wraps one shared-user row around its SettingItemView, either inflating item_shared_user or
 * binding an existing LinearLayout-rooted row. Both inflate overloads end in bind, which throws a
 * NullPointerException naming item_user if that view is absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Typed view references for item_shared_user: one user a device is shared with.
 */
public final class ItemSharedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView itemUser;

  private ItemSharedUserBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView itemUser) {
    this.rootView = rootView;
    this.itemUser = itemUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so bind receives the row root; when attachToParent is
    // true the row is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shared_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_user;
      // The lookup result is assigned straight to SettingItemView, so a view with this id of a
      // different class fails with a ClassCastException, not the missing-view error.
      SettingItemView itemUser = ViewBindings.findChildViewById(rootView, id);
      if (itemUser == null) {
        break missingId;
      }

      return new ItemSharedUserBinding((LinearLayout) rootView, itemUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
