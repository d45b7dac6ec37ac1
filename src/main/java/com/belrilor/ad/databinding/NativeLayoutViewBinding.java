/*
 * Binds a layout whose root FrameLayout is itself the native-ad container, so bind does no child
 * lookup and both getRoot and flAmpsNative return the same object.
 */
package com.belrilor.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrilor.ad.R;

public final class NativeLayoutViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAmpsNative;

  private NativeLayoutViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAmpsNative) {
    this.rootView = rootView;
    this.flAmpsNative = flAmpsNative;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own root; when attachToParent is true
    // it is added by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.native_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeLayoutViewBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a message naming rootView rather than at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flAmpsNative = (FrameLayout) rootView;

    return new NativeLayoutViewBinding((FrameLayout) rootView, flAmpsNative);
  }
}
