/*
 * Binds the dialog_purchase_cloud layout, whose top element is a ConstraintLayout rather than a
 * LinearLayout as in the other bindings here. bind looks up three Buttons, two ImageViews and a
 * TextView and keeps them as final fields. Both inflate overloads inflate detached and finish in
 * bind. bind throws, naming the first missing id, instead of returning a partial binding.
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

public final class DialogPurchaseCloudBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind's cast requires the layout's
   * top element to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three buttons come from btn_activate_vip, btn_purchase_cloud and btn_receive_for_free. The
   * binding sets no listeners; callers attach them through these fields.
   */
  @NonNull
  public final Button btnActivateVip;

  @NonNull
  public final Button btnPurchaseCloud;

  @NonNull
  public final Button btnReceiveForFree;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvTopic;

  /**
   * Private; bind is its only caller and passes views already checked for null, in parameter
   * order.
   */
  private DialogPurchaseCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnActivateVip, @NonNull Button btnPurchaseCloud,
      @NonNull Button btnReceiveForFree, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivCloseDialog, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnActivateVip = btnActivateVip;
    this.btnPurchaseCloud = btnPurchaseCloud;
    this.btnReceiveForFree = btnReceiveForFree;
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
  public static DialogPurchaseCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's top element, which bind casts; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_purchase_cloud, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseCloudBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is stored before each lookup, so after a break it names the missing view. The order
    // is btn_activate_vip, btn_purchase_cloud, btn_receive_for_free, iv_bg_top, iv_close_dialog,
    // tv_topic.
    missingId: {
      id = R.id.btn_activate_vip;
      Button btnActivateVip = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateVip == null) {
        break missingId;
      }

      id = R.id.btn_purchase_cloud;
      Button btnPurchaseCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseCloud == null) {
        break missingId;
      }

      id = R.id.btn_receive_for_free;
      Button btnReceiveForFree = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveForFree == null) {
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

      // Reached only when all six views exist; the cast fails with ClassCastException if the top
      // element is not a ConstraintLayout.
      return new DialogPurchaseCloudBinding((ConstraintLayout) rootView, btnActivateVip,
          btnPurchaseCloud, btnReceiveForFree, ivBgTop, ivCloseDialog, tvTopic);
    }
    // Resolves the id to its resource name for the message, for example ending in id/tv_topic when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
