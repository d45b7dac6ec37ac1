/*
 * Binds the jsc2_adapter_simple_cruise_point layout, a ConstraintLayout root holding one
 * ImageFilterView. llBgCloud is the root itself. The inflate overloads inflate the layout and pass
 * the root to bind. With only one child to look up, bind checks it directly and throws with its
 * resource name if it is absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AdapterSimpleCruisePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvPreview;

  /**
   * Same object as rootView; bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout llBgCloud;

  private Jsc2AdapterSimpleCruisePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvPreview, @NonNull ConstraintLayout llBgCloud) {
    this.rootView = rootView;
    this.ifvPreview = ifvPreview;
    this.llBgCloud = llBgCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterSimpleCruisePointBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is used, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterSimpleCruisePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here sets the root's layout params, while attachment is left to the conditional
    // addView.
    View root = inflater.inflate(R.layout.jsc2_adapter_simple_cruise_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterSimpleCruisePointBinding bind(@NonNull View rootView) {
    // With only one lookup, bind needs no labeled block: it throws as soon as ifv_preview is not
    // found.
    int id = R.id.ifv_preview;
    ImageFilterView ifvPreview = ViewBindings.findChildViewById(rootView, id);
    if (ifvPreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No id lookup is needed for llBgCloud; the cast root serves as it, and a root of any other
    // type throws ClassCastException.
    ConstraintLayout llBgCloud = (ConstraintLayout) rootView;

    return new Jsc2AdapterSimpleCruisePointBinding((ConstraintLayout) rootView, ifvPreview,
        llBgCloud);
  }
}
