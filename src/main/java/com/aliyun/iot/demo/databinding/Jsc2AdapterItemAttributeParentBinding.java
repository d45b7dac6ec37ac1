/*
 * Provides fields for the three children of the jsc2_adapter_item_attribute_parent layout under a
 * LinearLayout root: one TextView and two ImageFilterViews. inflate creates the view tree and
 * forwards the root to bind. bind looks up the children by id, stopping at the first one absent,
 * and throws a NullPointerException naming it. When all three are found, bind constructs the
 * binding around them.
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

public final class Jsc2AdapterItemAttributeParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivDisplayName;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final ImageFilterView ivRight;

  private Jsc2AdapterItemAttributeParentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivDisplayName, @NonNull ImageFilterView ivIcon,
      @NonNull ImageFilterView ivRight) {
    this.rootView = rootView;
    this.ivDisplayName = ivDisplayName;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterItemAttributeParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterItemAttributeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment is left to the conditional addView so
    // that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.jsc2_adapter_item_attribute_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterItemAttributeParentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code. id then holds the
    // failed id; for example, a missing iv_right after the other two succeed yields a message
    // naming iv_right.
    missingId: {
      id = R.id.iv_display_name;
      TextView ivDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayName == null) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new Jsc2AdapterItemAttributeParentBinding((LinearLayout) rootView, ivDisplayName,
          ivIcon, ivRight);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
