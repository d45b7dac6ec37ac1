/*
 * Wraps an inflated fragment_brirolin_service_cozy view tree and gives typed access to its
 * thirteen required child views and to its RelativeLayout root. Callers either call inflate, which
 * builds the tree and passes its root to bind, or call bind on a tree they already hold. bind
 * resolves the ids in a fixed order and either returns a fully populated instance or throws, so a
 * half-filled binding is never handed out. The instance holds no state beyond these final view
 * references.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Holds the views of fragment_brirolin_service_cozy. Every field is set once in the constructor and
 * is non-null, because bind builds an instance only after each lookup has succeeded.
 */
public final class FragmentBrirolinServiceCozyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView logoService4g;

  @NonNull
  public final ImageFilterView logoServiceAi;

  @NonNull
  public final ImageFilterView logoServiceCloud;

  @NonNull
  public final ImageFilterView logoServiceVip;

  @NonNull
  public final RelativeLayout service4g;

  @NonNull
  public final TextView service4gStatus;

  @NonNull
  public final RelativeLayout serviceAi;

  @NonNull
  public final TextView serviceAiStatus;

  @NonNull
  public final RelativeLayout serviceCloud;

  @NonNull
  public final TextView serviceCloudStatus;

  @NonNull
  public final RelativeLayout serviceVip;

  @NonNull
  public final TextView serviceVipStatus;

  /**
   * Found among the root's descendants, so it is a scroll container inside the RelativeLayout
   * root, not the root itself.
   */
  @NonNull
  public final NestedScrollView slParent;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling it.
   */
  private FragmentBrirolinServiceCozyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView logoService4g, @NonNull ImageFilterView logoServiceAi,
      @NonNull ImageFilterView logoServiceCloud, @NonNull ImageFilterView logoServiceVip,
      @NonNull RelativeLayout service4g, @NonNull TextView service4gStatus,
      @NonNull RelativeLayout serviceAi, @NonNull TextView serviceAiStatus,
      @NonNull RelativeLayout serviceCloud, @NonNull TextView serviceCloudStatus,
      @NonNull RelativeLayout serviceVip, @NonNull TextView serviceVipStatus,
      @NonNull NestedScrollView slParent) {
    this.rootView = rootView;
    this.logoService4g = logoService4g;
    this.logoServiceAi = logoServiceAi;
    this.logoServiceCloud = logoServiceCloud;
    this.logoServiceVip = logoServiceVip;
    this.service4g = service4g;
    this.service4gStatus = service4gStatus;
    this.serviceAi = serviceAi;
    this.serviceAiStatus = serviceAiStatus;
    this.serviceCloud = serviceCloud;
    this.serviceCloudStatus = serviceCloudStatus;
    this.serviceVip = serviceVip;
    this.serviceVipStatus = serviceVipStatus;
    this.slParent = slParent;
  }

  /**
   * Returns the view that was passed to bind, already typed as RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentBrirolinServiceCozyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinServiceCozyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build layout params for that
    // parent but still return the layout's own root. Inflating with true would return the parent
    // instead, and bind would then search under the wrong view.
    View root = inflater.inflate(R.layout.fragment_brirolin_service_cozy, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrirolinServiceCozyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on failure id names the view that was absent. For
      // example, if logo_service_ai is missing, the block breaks with id equal to
      // R.id.logo_service_ai, and the message names that resource. Lookups stop at the first miss,
      // so only one missing view is ever reported.
      id = R.id.logo_service_4g;
      ImageFilterView logoService4g = ViewBindings.findChildViewById(rootView, id);
      if (logoService4g == null) {
        break missingId;
      }

      id = R.id.logo_service_ai;
      ImageFilterView logoServiceAi = ViewBindings.findChildViewById(rootView, id);
      if (logoServiceAi == null) {
        break missingId;
      }

      id = R.id.logo_service_cloud;
      ImageFilterView logoServiceCloud = ViewBindings.findChildViewById(rootView, id);
      if (logoServiceCloud == null) {
        break missingId;
      }

      id = R.id.logo_service_vip;
      ImageFilterView logoServiceVip = ViewBindings.findChildViewById(rootView, id);
      if (logoServiceVip == null) {
        break missingId;
      }

      id = R.id.service_4g;
      RelativeLayout service4g = ViewBindings.findChildViewById(rootView, id);
      if (service4g == null) {
        break missingId;
      }

      id = R.id.service_4g_status;
      TextView service4gStatus = ViewBindings.findChildViewById(rootView, id);
      if (service4gStatus == null) {
        break missingId;
      }

      id = R.id.service_ai;
      RelativeLayout serviceAi = ViewBindings.findChildViewById(rootView, id);
      if (serviceAi == null) {
        break missingId;
      }

      id = R.id.service_ai_status;
      TextView serviceAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceAiStatus == null) {
        break missingId;
      }

      id = R.id.service_cloud;
      RelativeLayout serviceCloud = ViewBindings.findChildViewById(rootView, id);
      if (serviceCloud == null) {
        break missingId;
      }

      id = R.id.service_cloud_status;
      TextView serviceCloudStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceCloudStatus == null) {
        break missingId;
      }

      id = R.id.service_vip;
      RelativeLayout serviceVip = ViewBindings.findChildViewById(rootView, id);
      if (serviceVip == null) {
        break missingId;
      }

      id = R.id.service_vip_status;
      TextView serviceVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceVipStatus == null) {
        break missingId;
      }

      id = R.id.sl_parent;
      NestedScrollView slParent = ViewBindings.findChildViewById(rootView, id);
      if (slParent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException rather than with the missing-view exception.
      return new FragmentBrirolinServiceCozyBinding((RelativeLayout) rootView, logoService4g,
          logoServiceAi, logoServiceCloud, logoServiceVip, service4g, service4gStatus, serviceAi,
          serviceAiStatus, serviceCloud, serviceCloudStatus, serviceVip, serviceVipStatus, slParent);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
