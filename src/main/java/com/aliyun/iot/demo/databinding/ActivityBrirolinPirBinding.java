/*
 * Wraps layout activity_brirolin_pir and exposes its action bar, setting rows, a container and a
 * text view as typed fields. A call to either inflate builds the tree and passes it to bind, which
 * checks nine views one by one and constructs the holder only when all are present. A failed
 * lookup throws before any holder exists, so callers never need null checks on the fields. Nothing
 * is shared between instances, and each holds only final references.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Holds the root, the action bar and eight views of layout activity_brirolin_pir. These are
 * SettingItemView and SettingDescribeItemView rows, a nested LinearLayout and a TextView. Every
 * field is non-null, since only bind builds instances and it refuses a layout with any view
 * missing.
 */
public final class ActivityBrirolinPirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingDescribeItemView itemIntroduction;

  @NonNull
  public final SettingItemView itemPirOff;

  @NonNull
  public final SettingDescribeItemView itemPirSensitivityHigh;

  @NonNull
  public final SettingDescribeItemView itemPirSensitivityLow;

  @NonNull
  public final SettingDescribeItemView itemPirSensitivityMid;

  @NonNull
  public final SettingItemView itemPirSwitch;

  /**
   * The field is typed as a plain LinearLayout. If a view with this id has an incompatible type,
   * the assignment in bind throws ClassCastException, because findChildViewById returns a generic
   * type that is cast at that point.
   */
  @NonNull
  public final LinearLayout llPirSensitivity;

  @NonNull
  public final TextView tvPirSensitivity;

  /**
   * Private, so the nine non-null references can only come from bind's checked path.
   */
  private ActivityBrirolinPirBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull SettingDescribeItemView itemIntroduction, @NonNull SettingItemView itemPirOff,
      @NonNull SettingDescribeItemView itemPirSensitivityHigh,
      @NonNull SettingDescribeItemView itemPirSensitivityLow,
      @NonNull SettingDescribeItemView itemPirSensitivityMid,
      @NonNull SettingItemView itemPirSwitch, @NonNull LinearLayout llPirSensitivity,
      @NonNull TextView tvPirSensitivity) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemIntroduction = itemIntroduction;
    this.itemPirOff = itemPirOff;
    this.itemPirSensitivityHigh = itemPirSensitivityHigh;
    this.itemPirSensitivityLow = itemPirSensitivityLow;
    this.itemPirSensitivityMid = itemPirSensitivityMid;
    this.itemPirSwitch = itemPirSwitch;
    this.llPirSensitivity = llPirSensitivity;
    this.tvPirSensitivity = tvPirSensitivity;
  }

  /**
   * Returns the view that bind received, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinPirBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinPirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, so the root is added by
    // addView below. Passing true with a null parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_brirolin_pir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinPirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The nine ids are tried in this order: action_bar, item_introduction, item_pir_off,
      // item_pir_sensitivity_high, _low, _mid, item_pir_switch, ll_pir_sensitivity,
      // tv_pir_sensitivity. If both item_pir_off and tv_pir_sensitivity are missing, the exception
      // names item_pir_off, because id is overwritten only on success.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      SettingDescribeItemView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_pir_off;
      SettingItemView itemPirOff = ViewBindings.findChildViewById(rootView, id);
      if (itemPirOff == null) {
        break missingId;
      }

      id = R.id.item_pir_sensitivity_high;
      SettingDescribeItemView itemPirSensitivityHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSensitivityHigh == null) {
        break missingId;
      }

      id = R.id.item_pir_sensitivity_low;
      SettingDescribeItemView itemPirSensitivityLow = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSensitivityLow == null) {
        break missingId;
      }

      id = R.id.item_pir_sensitivity_mid;
      SettingDescribeItemView itemPirSensitivityMid = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSensitivityMid == null) {
        break missingId;
      }

      id = R.id.item_pir_switch;
      SettingItemView itemPirSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSwitch == null) {
        break missingId;
      }

      // This container and the text view below are looked up like the custom rows, so a missing
      // one fails bind just as a missing row does.
      id = R.id.ll_pir_sensitivity;
      LinearLayout llPirSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (llPirSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_pir_sensitivity;
      TextView tvPirSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvPirSensitivity == null) {
        break missingId;
      }

      // Runs only when no break occurred. The root must itself be a LinearLayout, otherwise the
      // cast throws ClassCastException.
      return new ActivityBrirolinPirBinding((LinearLayout) rootView, actionBar, itemIntroduction,
          itemPirOff, itemPirSensitivityHigh, itemPirSensitivityLow, itemPirSensitivityMid,
          itemPirSwitch, llPirSensitivity, tvPirSensitivity);
    }
    // Resolves the last id tried into its resource name, for example package:id/item_pir_switch.
    // An unknown id makes getResourceName throw Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
