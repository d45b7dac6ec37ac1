/*
 * Binds fragment_brirolin_service2, a ConstraintLayout root holding four service views. inflate
 * builds the tree and hands the root to bind, which finds service_4g, service_ai, service_cloud
 * and service_vip in that order. It builds the instance only when all four exist.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * The root here is a ConstraintLayout. This layout types its four service_* views as LinearLayout,
 * but FragmentBrirolinServiceBinding binds the same IDs as RelativeLayout, so shared code must not
 * assume one view type.
 */
public final class FragmentBrirolinService2Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast that bind applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout service4g;

  @NonNull
  public final LinearLayout serviceAi;

  @NonNull
  public final LinearLayout serviceCloud;

  @NonNull
  public final LinearLayout serviceVip;

  private FragmentBrirolinService2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout service4g, @NonNull LinearLayout serviceAi,
      @NonNull LinearLayout serviceCloud, @NonNull LinearLayout serviceVip) {
    this.rootView = rootView;
    this.service4g = service4g;
    this.serviceAi = serviceAi;
    this.serviceCloud = serviceCloud;
    this.serviceVip = serviceVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrirolinService2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinService2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate returning the layout root; attaching, if asked for, is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_brirolin_service2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrirolinService2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own ID.
    int id;
    missingId: {
      id = R.id.service_4g;
      // If service_4g in this layout were a RelativeLayout, as in the other service layout, this
      // assignment would throw ClassCastException rather than report a missing view.
      LinearLayout service4g = ViewBindings.findChildViewById(rootView, id);
      if (service4g == null) {
        break missingId;
      }

      id = R.id.service_ai;
      LinearLayout serviceAi = ViewBindings.findChildViewById(rootView, id);
      if (serviceAi == null) {
        break missingId;
      }

      id = R.id.service_cloud;
      LinearLayout serviceCloud = ViewBindings.findChildViewById(rootView, id);
      if (serviceCloud == null) {
        break missingId;
      }

      id = R.id.service_vip;
      LinearLayout serviceVip = ViewBindings.findChildViewById(rootView, id);
      if (serviceVip == null) {
        break missingId;
      }

      // Only reached with all four views found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentBrirolinService2Binding((ConstraintLayout) rootView, service4g, serviceAi,
          serviceCloud, serviceVip);
    }
    // The name of the first ID that was not found goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
