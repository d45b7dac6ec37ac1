/*
 * Binds the suspend_layout_view layout, whose root is itself the only exposed view. inflate builds
 * the layout without attaching it, adds it to parent only when asked, and bind wraps the root. No
 * child lookup happens, so binding fails only on a null root or one that is not a FrameLayout.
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

public final class SuspendLayoutViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSuspend;

  private SuspendLayoutViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSuspend) {
    this.rootView = rootView;
    this.flSuspend = flSuspend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuspendLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuspendLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suspend_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuspendLayoutViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flSuspend is the same object as the root, so both fields refer to one view.
    FrameLayout flSuspend = (FrameLayout) rootView;

    return new SuspendLayoutViewBinding((FrameLayout) rootView, flSuspend);
  }
}
