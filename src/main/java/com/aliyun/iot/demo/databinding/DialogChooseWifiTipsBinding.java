/*
 * Provides typed access to a dialog layout rooted in a ConstraintLayout with four required
 * children: a Button, a LinearLayout and two TextViews. inflate builds the tree and calls bind,
 * which checks each id in turn and throws on the first missing one, so a returned instance never
 * holds a null view.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Use this class to access view elements in code rather than hard coded view ids.
 */
public final class DialogChooseWifiTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final LinearLayout llPics;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDistance;

  private DialogChooseWifiTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGotIt,
      @NonNull LinearLayout llPics, @NonNull TextView tvDialogTitle, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.llPics = llPics;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseWifiTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseWifiTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as this layout's root; when attachToParent is
    // true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_wifi_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseWifiTipsBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides the error: with both ll_pics and tv_distance absent, the break
    // happens at ll_pics and only that name is reported.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.ll_pics;
      LinearLayout llPics = ViewBindings.findChildViewById(rootView, id);
      if (llPics == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws a ClassCastException.
      return new DialogChooseWifiTipsBinding((ConstraintLayout) rootView, btnGotIt, llPics,
          tvDialogTitle, tvDistance);
    }
    // Converts id to its package:type/entry resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
