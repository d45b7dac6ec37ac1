/*
 * Binds fragment_brirolin_service, whose views come in four groups sharing the 4g, ai, cloud and
 * vip suffixes: a RelativeLayout, an ImageFilterView logo and a status TextView for each, plus the
 * scroll view slParent. inflate builds the tree and passes its root to bind, which fetches the
 * thirteen children in declaration order and gives up at the first missing one. The private
 * constructor only stores what bind found, so every field of a returned instance is non-null and
 * never changes.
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
 * Holds the RelativeLayout root and the thirteen child views of fragment_brirolin_service. slParent
 * is a NestedScrollView found beneath the root like any other view, not the root itself.
 */
public final class FragmentBrirolinServiceBinding implements ViewBinding {
  /**
   * bind casts the passed root to RelativeLayout, so getRoot can expose that narrower type.
   */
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

  /**
   * service_4g and the other service_* IDs are RelativeLayout here but LinearLayout in
   * FragmentBrirolinService2Binding. The same R.id value does not fix the type, so each binding's
   * field type is the one to use.
   */
  @NonNull
  public final RelativeLayout service4g;

  /**
   * Each status TextView is a separate lookup; bind does not check that it lies inside its
   * matching service RelativeLayout.
   */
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

  @NonNull
  public final NestedScrollView slParent;

  /**
   * No checks here; bind supplies thirteen non-null children and the cast root.
   */
  private FragmentBrirolinServiceBinding(@NonNull RelativeLayout rootView,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrirolinServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. attachToRoot stays false, so the returned View is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_brirolin_service, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrirolinServiceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own ID.
    int id;
    missingId: {
      id = R.id.logo_service_4g;
      // Runs first, so when several views are missing, logo_service_4g wins the error message
      // whenever it is among them.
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
      // Declared as RelativeLayout; if service_4g in this layout were any other class, the
      // implicit cast on this assignment would throw ClassCastException instead of reaching the
      // missing-view message.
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
      // If only sl_parent is missing, all twelve earlier lookups still run before this one fails.
      NestedScrollView slParent = ViewBindings.findChildViewById(rootView, id);
      if (slParent == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root comes after every child lookup, so a wrong root class
      // surfaces as ClassCastException only once all children exist.
      return new FragmentBrirolinServiceBinding((RelativeLayout) rootView, logoService4g,
          logoServiceAi, logoServiceCloud, logoServiceVip, service4g, service4gStatus, serviceAi,
          serviceAiStatus, serviceCloud, serviceCloudStatus, serviceVip, serviceVipStatus,
          slParent);
    }
    // id still holds the ID of the lookup that broke out, so its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so it passes up through inflate to whichever
    // caller built this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
