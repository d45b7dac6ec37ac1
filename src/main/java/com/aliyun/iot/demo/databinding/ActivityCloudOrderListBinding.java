/*
 * Binds the activity_cloud_order_list layout's LinearLayout root, its RecyclerView and its
 * SwipeRefreshLayout into one object. inflate hands the new tree to bind, which requires both ids
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ActivityCloudOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final SwipeRefreshLayout srlOrders;

  private ActivityCloudOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOrders, @NonNull SwipeRefreshLayout srlOrders) {
    this.rootView = rootView;
    this.rvOrders = rvOrders;
    this.srlOrders = srlOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_cloud_order_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudOrderListBinding bind(@NonNull View rootView) {
    int id;
    // rv_orders is checked before srl_orders, so if both are missing, the message names rv_orders.
    missingId: {
      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.srl_orders;
      SwipeRefreshLayout srlOrders = ViewBindings.findChildViewById(rootView, id);
      if (srlOrders == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityCloudOrderListBinding((LinearLayout) rootView, rvOrders, srlOrders);
    }
    // Reached only through a break; id still holds the first missing view's id, turned here into
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
