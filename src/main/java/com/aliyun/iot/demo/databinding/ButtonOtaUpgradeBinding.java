/*
 * Binds the button_ota_upgrade layout: a RelativeLayout root holding an image view and a text
 * view. bind looks up the two children by ID and uses the root itself for rlOtaContainer, so that
 * field and getRoot return the same object. If either lookup fails, bind throws a
 * NullPointerException naming that ID.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ButtonOtaUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOtaProgress;

  /**
   * Same object as rootView, set from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlOtaContainer;

  @NonNull
  public final TextView tvOtaMsg;

  private ButtonOtaUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOtaProgress, @NonNull RelativeLayout rlOtaContainer,
      @NonNull TextView tvOtaMsg) {
    this.rootView = rootView;
    this.ivOtaProgress = ivOtaProgress;
    this.rlOtaContainer = rlOtaContainer;
    this.tvOtaMsg = tvOtaMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonOtaUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonOtaUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when asked, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.button_ota_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonOtaUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_ota_progress;
      ImageView ivOtaProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivOtaProgress == null) {
        break missingId;
      }

      // The root layout itself is the container view.
      RelativeLayout rlOtaContainer = (RelativeLayout) rootView;

      // Only the two child lookups can break out; the container needs no check because rootView is
      // non-null.
      id = R.id.tv_ota_msg;
      TextView tvOtaMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaMsg == null) {
        break missingId;
      }

      return new ButtonOtaUpgradeBinding((RelativeLayout) rootView, ivOtaProgress,
          rlOtaContainer, tvOtaMsg);
    }
    // For example, if the message view is missing, id holds R.id.tv_ota_msg and the text ends with
    // "id/tv_ota_msg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
