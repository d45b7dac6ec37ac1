/*
 * Gives typed access to the menu_dialog_ipc_level layout, whose root is a RelativeLayout holding
 * two LinearLayout rows and two text views. inflate creates the tree and delegates to bind, which
 * fetches the four children in order and throws on the first one missing. Unlike most of these
 * dialog bindings, the root type here is RelativeLayout, so bind and getRoot both use that type.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class MenuDialogIpcLevelBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layLevelHd;

  @NonNull
  public final LinearLayout layLevelSd;

  @NonNull
  public final TextView tvLevelHd;

  @NonNull
  public final TextView tvLevelSd;

  private MenuDialogIpcLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layLevelHd, @NonNull LinearLayout layLevelSd,
      @NonNull TextView tvLevelHd, @NonNull TextView tvLevelSd) {
    this.rootView = rootView;
    this.layLevelHd = layLevelHd;
    this.layLevelSd = layLevelSd;
    this.tvLevelHd = tvLevelHd;
    this.tvLevelSd = tvLevelSd;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogIpcLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogIpcLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is handled by the addView below.
    View root = inflater.inflate(R.layout.menu_dialog_ipc_level, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogIpcLevelBinding bind(@NonNull View rootView) {
    int id;
    // Rows come before texts, and each step records its id first; if lay_level_sd and tv_level_hd
    // are both missing, only lay_level_sd is named.
    missingId: {
      id = R.id.lay_level_hd;
      LinearLayout layLevelHd = ViewBindings.findChildViewById(rootView, id);
      if (layLevelHd == null) {
        break missingId;
      }

      id = R.id.lay_level_sd;
      LinearLayout layLevelSd = ViewBindings.findChildViewById(rootView, id);
      if (layLevelSd == null) {
        break missingId;
      }

      id = R.id.tv_level_hd;
      TextView tvLevelHd = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelHd == null) {
        break missingId;
      }

      id = R.id.tv_level_sd;
      TextView tvLevelSd = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelSd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, for instance a LinearLayout
      // root.
      return new MenuDialogIpcLevelBinding((RelativeLayout) rootView, layLevelHd, layLevelSd,
          tvLevelHd, tvLevelSd);
    }
    // Reached only by a break, because a full match returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
