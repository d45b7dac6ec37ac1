/*
 * Binds R.layout.jsc_adapter_cloud_item, a ConstraintLayout root with nine required descendants:
 * two ImageViews, one RelativeLayout and six TextViews. inflate builds the tree and always ends in
 * bind, which resolves the ids in a fixed order and either builds the binding with all nine views
 * or throws a NullPointerException naming the first one missing. The binding only holds the views;
 * it sets no text or images itself.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscAdapterCloudItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvEvent;

  @NonNull
  public final ImageView imvEventStorage;

  /**
   * Typed as RelativeLayout, so the view with id ll_bg_cloud must be a RelativeLayout or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llBgCloud;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventStorage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOld;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind once all nine views are found, so every public field is non-null.
   */
  private JscAdapterCloudItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvEvent, @NonNull ImageView imvEventStorage,
      @NonNull RelativeLayout llBgCloud, @NonNull TextView tvEvent,
      @NonNull TextView tvEventStorage, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceOld, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imvEvent = imvEvent;
    this.imvEventStorage = imvEventStorage;
    this.llBgCloud = llBgCloud;
    this.tvEvent = tvEvent;
    this.tvEventStorage = tvEventStorage;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceOld = tvPriceOld;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscAdapterCloudItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes from the layout file are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscAdapterCloudItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is the separate addView step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc_adapter_cloud_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscAdapterCloudItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the exception can name it.
    int id;
    // The order is imv_event, imv_event_storage, ll_bg_cloud, then the six text ids; with tv_price
    // and tv_status both missing, the exception names only tv_price, because the chain breaks at
    // the first null and never reaches tv_status.
    missingId: {
      id = R.id.imv_event;
      ImageView imvEvent = ViewBindings.findChildViewById(rootView, id);
      if (imvEvent == null) {
        break missingId;
      }

      id = R.id.imv_event_storage;
      ImageView imvEventStorage = ViewBindings.findChildViewById(rootView, id);
      if (imvEventStorage == null) {
        break missingId;
      }

      id = R.id.ll_bg_cloud;
      RelativeLayout llBgCloud = ViewBindings.findChildViewById(rootView, id);
      if (llBgCloud == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_event_storage;
      TextView tvEventStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStorage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_old;
      TextView tvPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOld == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new JscAdapterCloudItemBinding((ConstraintLayout) rootView, imvEvent, imvEventStorage,
          llBgCloud, tvEvent, tvEventStorage, tvName, tvPrice, tvPriceOld, tvStatus);
    }
    // Expands the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
