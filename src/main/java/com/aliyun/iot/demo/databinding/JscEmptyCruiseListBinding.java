/*
 * Wraps the jsc_empty_cruise_list layout, whose binding exposes no child views, only its
 * FrameLayout root. inflate delegates to bind, which rejects a null root and casts it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aliyun.iot.demo.R;

public final class JscEmptyCruiseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private JscEmptyCruiseListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscEmptyCruiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscEmptyCruiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc_empty_cruise_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscEmptyCruiseListBinding bind(@NonNull View rootView) {
    // This is the only check, and it throws a NullPointerException whose message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a FrameLayout root; any other class throws ClassCastException.
    return new JscEmptyCruiseListBinding((FrameLayout) rootView);
  }
}
