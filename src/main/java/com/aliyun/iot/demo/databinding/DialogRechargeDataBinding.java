/*
 * Binds the dialog_recharge_data layout to typed fields so callers can reach its three buttons,
 * two images and one text view without looking up ids themselves. Both inflate overloads build the
 * view tree and pass its root to bind. bind can also be called directly on a root that is already
 * inflated. bind looks up each required child in a fixed order and stops at the first one it
 * cannot find. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogRechargeDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnActivateVip;

  @NonNull
  public final Button btnReceiveForFree;

  @NonNull
  public final Button btnRechargeData;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvTopic;

  /**
   * Private, so instances come only from bind, which has already checked that none of the child
   * views is null.
   */
  private DialogRechargeDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnActivateVip, @NonNull Button btnReceiveForFree,
      @NonNull Button btnRechargeData, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivCloseDialog, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnActivateVip = btnActivateVip;
    this.btnReceiveForFree = btnReceiveForFree;
    this.btnRechargeData = btnRechargeData;
    this.ivBgTop = ivBgTop;
    this.ivCloseDialog = ivCloseDialog;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot set to false lets the inflater build layout params from
    // parent without adding the view. Attaching happens explicitly below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_recharge_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_activate_vip;
      Button btnActivateVip = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateVip == null) {
        break missingId;
      }

      id = R.id.btn_receive_for_free;
      Button btnReceiveForFree = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveForFree == null) {
        break missingId;
      }

      id = R.id.btn_recharge_data;
      Button btnRechargeData = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeData == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogRechargeDataBinding((ConstraintLayout) rootView, btnActivateVip,
          btnReceiveForFree, btnRechargeData, ivBgTop, ivCloseDialog, tvTopic);
    }
    // For example, if iv_bg_top is absent, id still holds R.id.iv_bg_top. getResourceName then
    // gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
