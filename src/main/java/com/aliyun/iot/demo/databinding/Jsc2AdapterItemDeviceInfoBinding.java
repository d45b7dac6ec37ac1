/*
 * Binds the jsc2_adapter_item_device_info layout, whose LinearLayout root holds two TextViews. The
 * inflate overloads inflate the layout and pass the root to bind. bind checks the two required ids
 * in order and either returns a binding or throws with the name of the first id not found.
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

public final class Jsc2AdapterItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivDisplayName;

  @NonNull
  public final TextView ivDisplayValue;

  private Jsc2AdapterItemDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivDisplayName, @NonNull TextView ivDisplayValue) {
    this.rootView = rootView;
    this.ivDisplayName = ivDisplayName;
    this.ivDisplayValue = ivDisplayValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params but is not attached by the inflater; addView
    // below attaches it only if requested.
    View root = inflater.inflate(R.layout.jsc2_adapter_item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterItemDeviceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the child that was not found. If
    // ivDisplayName resolves but iv_display_value does not, the message names iv_display_value.
    missingId: {
      id = R.id.iv_display_name;
      TextView ivDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayName == null) {
        break missingId;
      }

      id = R.id.iv_display_value;
      TextView ivDisplayValue = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayValue == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type fails the cast.
      return new Jsc2AdapterItemDeviceInfoBinding((LinearLayout) rootView, ivDisplayName,
          ivDisplayValue);
    }
    // Runs only after a break; turns the id into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
