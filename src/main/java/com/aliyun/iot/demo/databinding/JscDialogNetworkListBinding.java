/*
 * Gives typed access to the network list dialog jsc_dialog_network_list: a close icon and the
 * RecyclerView that shows the list. inflate always delegates to bind, which finds both children by
 * ID in order and throws a NullPointerException naming the first one missing. The root must be a
 * LinearLayout.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscDialogNetworkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as RecyclerView, so rv_net_list must be that class or a subclass; the list still
   * needs an adapter and a layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView rvNetList;

  private JscDialogNetworkListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvNetList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvNetList = rvNetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscDialogNetworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscDialogNetworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so bind always sees the dialog root; a true
    // flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.jsc_dialog_network_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscDialogNetworkListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_close is checked before rv_net_list; if both are absent, the error names only iv_close,
    // because the first break ends the search.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_net_list;
      RecyclerView rvNetList = ViewBindings.findChildViewById(rootView, id);
      if (rvNetList == null) {
        break missingId;
      }

      return new JscDialogNetworkListBinding((LinearLayout) rootView, ivClose, rvNetList);
    }
    // Reached only on a break; the numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
