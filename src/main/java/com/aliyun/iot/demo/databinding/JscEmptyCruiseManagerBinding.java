/*
 * Gives typed access to the jsc_empty_cruise_manager layout: the add icon ic_add, and layAdd,
 * which is the RelativeLayout root itself. inflate delegates to bind, which looks up only ic_add
 * and throws a NullPointerException naming it if it is absent.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscEmptyCruiseManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icAdd;

  /**
   * Refers to the same object as rootView, so getRoot() and layAdd can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout layAdd;

  private JscEmptyCruiseManagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icAdd,
      @NonNull RelativeLayout layAdd) {
    this.rootView = rootView;
    this.icAdd = icAdd;
    this.layAdd = layAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscEmptyCruiseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscEmptyCruiseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc_empty_cruise_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscEmptyCruiseManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ic_add;
      ImageView icAdd = ViewBindings.findChildViewById(rootView, id);
      if (icAdd == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is the lay_add view, so it is cast directly and
      // cannot be missing.
      RelativeLayout layAdd = (RelativeLayout) rootView;

      return new JscEmptyCruiseManagerBinding((RelativeLayout) rootView, icAdd, layAdd);
    }
    // Only a missing ic_add can reach this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
