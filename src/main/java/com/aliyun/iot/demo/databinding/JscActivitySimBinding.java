/*
 * Binds R.layout.jsc_activity_sim, whose LinearLayout root must contain a WebView with id wv_sim;
 * inflate creates the tree and bind resolves that single child, throwing a NullPointerException
 * that names wv_sim when it is absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscActivitySimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child field; bind returns a binding only after finding it, so it is non-null for the
   * binding's whole lifetime.
   */
  @NonNull
  public final WebView wvSim;

  private JscActivitySimBinding(@NonNull LinearLayout rootView, @NonNull WebView wvSim) {
    this.rootView = rootView;
    this.wvSim = wvSim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivitySimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivitySimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc_activity_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscActivitySimBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the exception can name it.
    int id;
    // Only one id is tried, so after a break id always equals R.id.wv_sim.
    missingId: {
      id = R.id.wv_sim;
      WebView wvSim = ViewBindings.findChildViewById(rootView, id);
      if (wvSim == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new JscActivitySimBinding((LinearLayout) rootView, wvSim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
