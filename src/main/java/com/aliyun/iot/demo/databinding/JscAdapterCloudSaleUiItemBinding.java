/*
 * Holds typed references to the image view and two text views of the
 * jsc_adapter_cloud_sale_ui_item layout, so callers use fields instead of repeated lookups. Both
 * inflate overloads end in bind, which finds each required child by ID and either builds the
 * holder or throws, naming the first ID not found. The root given to bind must be a
 * ConstraintLayout because it is cast to one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscAdapterCloudSaleUiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIc;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvInfo;

  private JscAdapterCloudSaleUiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIc, @NonNull TextView tvExplain, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ivIc = ivIc;
    this.tvExplain = tvExplain;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscAdapterCloudSaleUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscAdapterCloudSaleUiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given: the parent still supplies layout params, while
    // attaching by hand below keeps bind working on the layout's own root rather than on the
    // parent.
    View root = inflater.inflate(R.layout.jsc_adapter_cloud_sale_ui_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscAdapterCloudSaleUiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID before searching, so a break leaves id holding the first missing
    // one; for example, if iv_ic is found but tv_explain is not, id is tv_explain and tv_info is
    // never searched.
    missingId: {
      id = R.id.iv_ic;
      ImageView ivIc = ViewBindings.findChildViewById(rootView, id);
      if (ivIc == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new JscAdapterCloudSaleUiItemBinding((ConstraintLayout) rootView, ivIc, tvExplain,
          tvInfo);
    }
    // Reached only through a break; the numeric ID becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
