/*
 * Binds the jsc_fragment_found_page layout: the view tree is inflated, and bind looks up four
 * RelativeLayout children by id and stores them in final fields next to the LinearLayout root.
 * Both inflate overloads end in bind, and bind can also take a view inflated elsewhere, so every
 * path follows the same lookup rules. The binding keeps no other state. A layout missing any of
 * the four ids makes bind throw, so no binding is ever built with a null field.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscFragmentFoundPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layDevice1;

  @NonNull
  public final RelativeLayout layDevice2;

  @NonNull
  public final RelativeLayout layDevice3;

  @NonNull
  public final RelativeLayout layDevice4;

  /**
   * Only bind calls this, and only after all four lookups have returned non-null views.
   */
  private JscFragmentFoundPageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layDevice1, @NonNull RelativeLayout layDevice2,
      @NonNull RelativeLayout layDevice3, @NonNull RelativeLayout layDevice4) {
    this.rootView = rootView;
    this.layDevice1 = layDevice1;
    this.layDevice2 = layDevice2;
    this.layDevice3 = layDevice3;
    this.layDevice4 = layDevice4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscFragmentFoundPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscFragmentFoundPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, which is what
    // bind needs, while parent still supplies layout params; attaching is then done by addView.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.jsc_fragment_found_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscFragmentFoundPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if lay_device1 is found
    // but lay_device2 is not, id still holds R.id.lay_device2 when the break jumps past the
    // return, so that id is named and lay_device3 is never checked.
    missingId: {
      id = R.id.lay_device1;
      RelativeLayout layDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (layDevice1 == null) {
        break missingId;
      }

      id = R.id.lay_device2;
      RelativeLayout layDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (layDevice2 == null) {
        break missingId;
      }

      id = R.id.lay_device3;
      RelativeLayout layDevice3 = ViewBindings.findChildViewById(rootView, id);
      if (layDevice3 == null) {
        break missingId;
      }

      id = R.id.lay_device4;
      RelativeLayout layDevice4 = ViewBindings.findChildViewById(rootView, id);
      if (layDevice4 == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new JscFragmentFoundPageBinding((LinearLayout) rootView, layDevice1, layDevice2,
          layDevice3, layDevice4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
