/*
 * Gives typed, null-checked access to the views of fragment_brirolin_message_live_cozy. Either
 * inflate overload builds the view tree and passes its root to bind, and bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up each required child by ID in a
 * fixed order and calls the private constructor only when every lookup succeeds, so a finished
 * instance never holds a null view. After that the object only hands back the references it
 * captured.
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
 * Holds the root and the fourteen child views of fragment_brirolin_message_live_cozy. Fields are
 * final and set once, and bind only builds an instance after finding every view.
 */
public final class FragmentBrirolinMessageLiveCozyBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout. getRoot returns it with that narrower type, so callers of
   * this class need no cast even though ViewBinding declares getRoot as returning View.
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
  public final LinearLayout llBtn1;

  /**
   * Only the RecyclerView itself is captured; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipBenefits;

  /**
   * Private, so the only route to an instance is bind, which has already rejected every null
   * argument; the constructor itself checks nothing.
   */
  private FragmentBrirolinMessageLiveCozyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDailyHighlights, @NonNull ConstraintLayout btnDailySnapshot,
      @NonNull ConstraintLayout btnDeviceTest, @NonNull ConstraintLayout btnVipBenefits,
      @NonNull ConstraintLayout clHomeAssistant, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDailyHighlights, @NonNull ImageView ivDailySnapshot,
      @NonNull ImageView ivDeviceTest, @NonNull ImageView ivVipBenefits,
      @NonNull LinearLayout llBtn1, @NonNull RecyclerView rvEventList, @NonNull TextView tvTitle,
      @NonNull TextView tvVipBenefits) {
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
    this.llBtn1 = llBtn1;
    this.rvEventList = rvEventList;
    this.tvTitle = tvTitle;
    this.tvVipBenefits = tvVipBenefits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrirolinMessageLiveCozyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinMessageLiveCozyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root. The false flag
    // makes inflate return the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_brirolin_message_live_cozy, parent, false);
    if (attachToParent) {
      // Attachment happens here by hand, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    // Both overloads end in bind, so a layout that lacks any required view fails while inflating,
    // not on first use.
    return bind(root);
  }

  @NonNull
  public static FragmentBrirolinMessageLiveCozyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own ID.
    int id;
    missingId: {
      id = R.id.btn_daily_highlights;
      // The local's declared type sets the cast, so a view with this ID but of another class
      // throws ClassCastException here instead of reaching the missing-view message.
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

      id = R.id.ll_btn_1;
      LinearLayout llBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn1 == null) {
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

      // The root is cast to LinearLayout only after all fourteen lookups pass; a root of another
      // class throws ClassCastException at this point.
      return new FragmentBrirolinMessageLiveCozyBinding((LinearLayout) rootView, btnDailyHighlights,
          btnDailySnapshot, btnDeviceTest, btnVipBenefits, clHomeAssistant, ivArrow,
          ivDailyHighlights, ivDailySnapshot, ivDeviceTest, ivVipBenefits, llBtn1, rvEventList,
          tvTitle, tvVipBenefits);
    }
    // Reached only through a break. getResourceName gives the full name in package:type/entry
    // form, so a missing tv_title shows up as its id/tv_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
