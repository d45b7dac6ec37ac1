/*
 * Binds the ad-frame item layout, whose LinearLayout root must hold a FrameLayout child with ID
 * fl_amps_native; inflate builds the tree and bind locates that child, returning a binding only
 * when it is present and throwing otherwise.
 */
package com.belrilor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrilor.ad.R;

public final class ItemAdFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAmpsNative;

  private ItemAdFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAmpsNative) {
    this.rootView = rootView;
    this.flAmpsNative = flAmpsNative;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so root stays the layout's own root; the addView below
    // attaches it, and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_ad_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_amps_native;
      FrameLayout flAmpsNative = ViewBindings.findChildViewById(rootView, id);
      if (flAmpsNative == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemAdFrameBinding((LinearLayout) rootView, flAmpsNative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
