/*
 * Binds the menu_dialog_single layout to typed fields. Both inflate overloads read the layout and
 * hand its root to bind, which looks up the action row, the confirm text and the title text by id
 * and stores them alongside the LinearLayout root. bind is the one place that checks the view
 * tree, so callers that inflate and callers holding an already inflated view get the same fully
 * resolved object, or an exception.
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

public final class MenuDialogSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private MenuDialogSingleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layAction,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layAction = layAction;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build LayoutParams and is told not to attach. Attaching
    // happens below, once and only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.menu_dialog_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogSingleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.lay_action;
      LinearLayout layAction = ViewBindings.findChildViewById(rootView, id);
      if (layAction == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MenuDialogSingleBinding((LinearLayout) rootView, layAction, tvSure, tvTitle);
    }
    // This is reached only through a break, so id holds the last id tried. For example, if tv_sure
    // is absent, getResourceName yields a name ending in id/tv_sure and the message reports that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
