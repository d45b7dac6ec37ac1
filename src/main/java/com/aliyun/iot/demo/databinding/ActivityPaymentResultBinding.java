/*
 * Binds the activity_payment_result layout, a LinearLayout root with two LinearLayouts (ll_fail
 * and ll_sucess) and three TextViews (tv_main, tv_order_list and tv_reason). inflate builds the
 * tree and passes it to bind. bind looks up the five children in a fixed sequence and constructs
 * the binding only once all are present, so each public field refers to a non-null view in the
 * root's subtree. Any child not found aborts with a NullPointerException that carries its resource
 * name.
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

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llSucess;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvOrderList;

  @NonNull
  public final TextView tvReason;

  /**
   * Private; instances come only from bind, after all five checks.
   */
  private ActivityPaymentResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFail,
      @NonNull LinearLayout llSucess, @NonNull TextView tvMain, @NonNull TextView tvOrderList,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.llFail = llFail;
    this.llSucess = llSucess;
    this.tvMain = tvMain;
    this.tvOrderList = tvOrderList;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the addView below is the only place the root joins parent; a
    // true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. Example: if ll_fail and ll_sucess exist but tv_main does
    // not, the third check breaks with id = R.id.tv_main.
    missingId: {
      id = R.id.ll_fail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.ll_sucess;
      LinearLayout llSucess = ViewBindings.findChildViewById(rootView, id);
      if (llSucess == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_order_list;
      TextView tvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderList == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityPaymentResultBinding((LinearLayout) rootView, llFail, llSucess, tvMain,
          tvOrderList, tvReason);
    }
    // Maps the missing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
