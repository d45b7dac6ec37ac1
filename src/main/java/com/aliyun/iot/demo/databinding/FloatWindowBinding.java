/*
 * Binds the float_window layout, a LinearLayout root with four child views: window_about_view,
 * window_home_view, window_log_view and window_scan_view. Each is typed as a plain View. inflate
 * passes the freshly inflated root to bind, which resolves the four IDs in that order and throws
 * on the first one that is absent. A FloatWindowBinding is therefore only built when all four are
 * present.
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

public final class FloatWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so only the View API is available on these fields without a cast.
   */
  @NonNull
  public final View windowAboutView;

  @NonNull
  public final View windowHomeView;

  @NonNull
  public final View windowLogView;

  @NonNull
  public final View windowScanView;

  private FloatWindowBinding(@NonNull LinearLayout rootView, @NonNull View windowAboutView,
      @NonNull View windowHomeView, @NonNull View windowLogView, @NonNull View windowScanView) {
    this.rootView = rootView;
    this.windowAboutView = windowAboutView;
    this.windowHomeView = windowHomeView;
    this.windowLogView = windowLogView;
    this.windowScanView = windowScanView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachToParent set to true triggers the explicit
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // Leaving this block by break skips the constructor, and id then still holds the failing ID.
    // For example, id is R.id.window_log_view when the about and home views were found but the log
    // view was not.
    missingId: {
      id = R.id.window_about_view;
      View windowAboutView = ViewBindings.findChildViewById(rootView, id);
      if (windowAboutView == null) {
        break missingId;
      }

      id = R.id.window_home_view;
      View windowHomeView = ViewBindings.findChildViewById(rootView, id);
      if (windowHomeView == null) {
        break missingId;
      }

      id = R.id.window_log_view;
      View windowLogView = ViewBindings.findChildViewById(rootView, id);
      if (windowLogView == null) {
        break missingId;
      }

      id = R.id.window_scan_view;
      View windowScanView = ViewBindings.findChildViewById(rootView, id);
      if (windowScanView == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout or the cast
      // throws.
      return new FloatWindowBinding((LinearLayout) rootView, windowAboutView, windowHomeView,
          windowLogView, windowScanView);
    }
    // Converts the failed numeric ID to its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
