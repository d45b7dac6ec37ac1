/*
 * Provides the views of the screen where a freshly bound device is named: the action bar, device
 * icon and type, the name field with its clear button, the quick-naming list, the tips text and
 * the next button. It is created from activity_bind_success by inflate or from an existing
 * hierarchy by bind, and both paths run the same eight id lookups. All eight references are final
 * and non-null once construction succeeds, because bind throws instead of returning a partial
 * holder.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * Typed view references for activity_bind_success: naming a device that was just bound.
 */
public final class ActivityBindSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final RecyclerView rvQuickNaming;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  private ActivityBindSuccessBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull ImageView deviceIcon, @NonNull EditText etName, @NonNull ImageView ivClearText, @NonNull RecyclerView rvQuickNaming, @NonNull TextView tvDeviceType, @NonNull TextView tvNext, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.deviceIcon = deviceIcon;
    this.etName = etName;
    this.ivClearText = ivClearText;
    this.rvQuickNaming = rvQuickNaming;
    this.tvDeviceType = tvDeviceType;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to inflate but false for attaching means the root takes the parent's layout
    // params and is returned as itself; attaching happens only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order and stop at the first null; id is assigned before each
    // lookup so that after a break it holds the missing view's id, e.g. a layout lacking
    // rv_quick_naming fails with that name while tv_device_type, tv_next and tv_tips go unchecked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.rv_quick_naming;
      RecyclerView rvQuickNaming = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickNaming == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityBindSuccessBinding((LinearLayout) rootView, actionBar, deviceIcon, etName, ivClearText, rvQuickNaming, tvDeviceType, tvNext, tvTips);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
