/*
 * Wraps the inflated fragment_brirolin_message_live layout so callers reach its thirteen child
 * views through typed fields instead of repeated id lookups. Control runs from inflate to bind to
 * the private constructor: inflate builds the view tree, bind resolves each required id against
 * that tree, and the constructor only stores what bind found. The instance keeps nothing beyond
 * these final references, so it always refers to the single tree it was bound to, and a freshly
 * inflated tree needs a new bind call.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Holds typed references to the views in fragment_brirolin_message_live. Every field is non-null
 * because bind() throws before construction when any required id is absent.
 */
public final class FragmentBrirolinMessageLiveBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind guarantees it is the LinearLayout at the top of
   * the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnDailyHighlights;

  @NonNull
  public final ConstraintLayout btnDailySnapshot;

  @NonNull
  public final ConstraintLayout btnDeviceTest;

  @NonNull
  public final ConstraintLayout btnVipBenefits;

  @NonNull
  public final ConstraintLayout clHomeAssistant;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDailyHighlights;

  @NonNull
  public final ImageView ivDailySnapshot;

  @NonNull
  public final ImageView ivDeviceTest;

  @NonNull
  public final ImageView ivVipBenefits;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipBenefits;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every argument
   * before it gets here.
   */
  private FragmentBrirolinMessageLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDailyHighlights, @NonNull ConstraintLayout btnDailySnapshot,
      @NonNull ConstraintLayout btnDeviceTest, @NonNull ConstraintLayout btnVipBenefits,
      @NonNull ConstraintLayout clHomeAssistant, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDailyHighlights, @NonNull ImageView ivDailySnapshot,
      @NonNull ImageView ivDeviceTest, @NonNull ImageView ivVipBenefits,
      @NonNull RecyclerView rvEventList, @NonNull TextView tvTitle, @NonNull TextView tvVipBenefits) {
    this.rootView = rootView;
    this.btnDailyHighlights = btnDailyHighlights;
    this.btnDailySnapshot = btnDailySnapshot;
    this.btnDeviceTest = btnDeviceTest;
    this.btnVipBenefits = btnVipBenefits;
    this.clHomeAssistant = clHomeAssistant;
    this.ivArrow = ivArrow;
    this.ivDailyHighlights = ivDailyHighlights;
    this.ivDailySnapshot = ivDailySnapshot;
    this.ivDeviceTest = ivDeviceTest;
    this.ivVipBenefits = ivVipBenefits;
    this.rvEventList = rvEventList;
    this.tvTitle = tvTitle;
    this.tvVipBenefits = tvVipBenefits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; with a null parent the
   * inflater has nothing to build the root's layout params from.
   */
  @NonNull
  public static FragmentBrirolinMessageLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinMessageLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below; passing parent here still lets the
    // inflater give the root layout params that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_brirolin_message_live, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added before bind runs, so if bind throws, root is already a child of parent.
    return bind(root);
  }

  /**
   * Performs no inflation and only reads ids, so it works on any view tree whose root is a
   * LinearLayout and whose descendants carry all thirteen ids.
   */
  @NonNull
  public static FragmentBrirolinMessageLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_daily_highlights;
      ConstraintLayout btnDailyHighlights = ViewBindings.findChildViewById(rootView, id);
      if (btnDailyHighlights == null) {
        break missingId;
      }

      id = R.id.btn_daily_snapshot;
      ConstraintLayout btnDailySnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnDailySnapshot == null) {
        break missingId;
      }

      id = R.id.btn_device_test;
      ConstraintLayout btnDeviceTest = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceTest == null) {
        break missingId;
      }

      id = R.id.btn_vip_benefits;
      ConstraintLayout btnVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnVipBenefits == null) {
        break missingId;
      }

      id = R.id.cl_home_assistant;
      ConstraintLayout clHomeAssistant = ViewBindings.findChildViewById(rootView, id);
      if (clHomeAssistant == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_daily_highlights;
      ImageView ivDailyHighlights = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyHighlights == null) {
        break missingId;
      }

      id = R.id.iv_daily_snapshot;
      ImageView ivDailySnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivDailySnapshot == null) {
        break missingId;
      }

      id = R.id.iv_device_test;
      ImageView ivDeviceTest = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTest == null) {
        break missingId;
      }

      id = R.id.iv_vip_benefits;
      ImageView ivVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBenefits == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_benefits;
      TextView tvVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBenefits == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the cast is the final check and
      // throws ClassCastException if the root is not a LinearLayout.
      return new FragmentBrirolinMessageLiveBinding((LinearLayout) rootView, btnDailyHighlights,
          btnDailySnapshot, btnDeviceTest, btnVipBenefits, clHomeAssistant, ivArrow,
          ivDailyHighlights, ivDailySnapshot, ivDeviceTest, ivVipBenefits, rvEventList, tvTitle,
          tvVipBenefits);
    }
    // Only a break reaches this line, so id still holds the first id whose lookup returned null;
    // getResourceName expands it to the full package:type/entry form, e.g. a missing tv_title is
    // reported as "Missing required view with ID: <package>:id/tv_title". Only that first id is
    // named, so supplying it may surface the next missing one in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
