/*
 * Binds R.layout.jsc_activity_device_reset: inflate builds the tree and calls bind, which needs a
 * LinearLayout root with descendants whose ids are action_bar, tv_error and tv_next, then stores
 * all four views in final fields.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class JscActivityDeviceResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNext;

  private JscActivityDeviceResetBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView tvError, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tvError = tvError;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivityDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the addView below does that only when asked,
    // and before bind runs, so the root stays in parent even if bind then throws.
    View root = inflater.inflate(R.layout.jsc_activity_device_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscActivityDeviceResetBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the exception can name it.
    int id;
    // Lookups run action_bar, tv_error, then tv_next; if tv_error is absent, id is left at
    // R.id.tv_error and tv_next is never looked up.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; a child of the wrong
      // type fails earlier, at its own assignment.
      return new JscActivityDeviceResetBinding((LinearLayout) rootView, actionBar, tvError, tvNext);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
