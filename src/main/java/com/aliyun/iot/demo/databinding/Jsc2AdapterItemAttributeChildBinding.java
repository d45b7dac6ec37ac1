/*
 * Wraps the jsc2_adapter_item_attribute_child layout, a LinearLayout root holding two TextViews
 * and two ImageFilterViews. Callers obtain an instance either by inflating through one of the
 * inflate methods or by passing an existing root to bind. Both routes run the same lookups. bind
 * checks the four ids one after another and either builds the binding through the private
 * constructor or throws with the first unresolved id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AdapterItemAttributeChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivDisplayName;

  @NonNull
  public final TextView ivDisplayValue;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final ImageFilterView ivRight;

  private Jsc2AdapterItemAttributeChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivDisplayName, @NonNull TextView ivDisplayValue,
      @NonNull ImageFilterView ivIcon, @NonNull ImageFilterView ivRight) {
    this.rootView = rootView;
    this.ivDisplayName = ivDisplayName;
    this.ivDisplayValue = ivDisplayValue;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterItemAttributeChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterItemAttributeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params consistent with
    // that container. The addView that follows then attaches it only on request.
    View root = inflater.inflate(R.layout.jsc2_adapter_item_attribute_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterItemAttributeChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order iv_display_name, iv_display_value, iv_icon, iv_right. id always
    // holds the one being tried, so when iv_icon is absent the error names iv_icon even though the
    // two text views were found.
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

      id = R.id.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageFilterView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // The root must actually be a LinearLayout for this cast to succeed.
      return new Jsc2AdapterItemAttributeChildBinding((LinearLayout) rootView, ivDisplayName,
          ivDisplayValue, ivIcon, ivRight);
    }
    // This point is reached only after a break; the stored id becomes a resource name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
