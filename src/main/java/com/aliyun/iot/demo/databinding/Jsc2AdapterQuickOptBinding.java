/*
 * Binds the jsc2_adapter_quick_opt layout under a LinearLayout root. The layout holds an
 * ImageFilterView and a TextView, and llBgCloud is the root itself. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up the two children, and a missing one ends in
 * a NullPointerException naming its id.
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

public final class Jsc2AdapterQuickOptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ifvIcon;

  /**
   * Holds the root view again, since bind sets it from rootView rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llBgCloud;

  @NonNull
  public final TextView tvName;

  private Jsc2AdapterQuickOptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ifvIcon, @NonNull LinearLayout llBgCloud, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ifvIcon = ifvIcon;
    this.llBgCloud = llBgCloud;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterQuickOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterQuickOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params only; adding the root to parent is left to the
    // explicit check below.
    View root = inflater.inflate(R.layout.jsc2_adapter_quick_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterQuickOptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it names the missing view. If ifv_icon
    // resolves and tv_name does not, the message names tv_name.
    missingId: {
      id = R.id.ifv_icon;
      ImageFilterView ifvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ifvIcon == null) {
        break missingId;
      }

      // Casting the root instead of searching means llBgCloud needs no id and cannot trigger the
      // error path. A non-LinearLayout root throws ClassCastException.
      LinearLayout llBgCloud = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new Jsc2AdapterQuickOptBinding((LinearLayout) rootView, ifvIcon, llBgCloud, tvName);
    }
    // The numeric id of the failed lookup becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
