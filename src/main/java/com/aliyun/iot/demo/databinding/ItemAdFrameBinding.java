/*
 * Binds the ad frame item layout, whose root holds a single required FrameLayout child; inflate
 * builds the tree and passes the root to bind, which checks that child and builds the instance.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ItemAdFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAmpsNative;

  private ItemAdFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAmpsNative) {
    this.rootView = rootView;
    this.flAmpsNative = flAmpsNative;
  }

  @Override
  @NonNull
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
    // Inflated against the parent for layout params but not attached, so the returned view is the
    // item root that bind expects; any attaching is done separately below.
    View root = inflater.inflate(R.layout.item_ad_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, any break leaves id set to fl_amps_native, so the exception always
    // names that view.
    missingId: {
      id = R.id.fl_amps_native;
      FrameLayout flAmpsNative = ViewBindings.findChildViewById(rootView, id);
      if (flAmpsNative == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemAdFrameBinding((LinearLayout) rootView, flAmpsNative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
