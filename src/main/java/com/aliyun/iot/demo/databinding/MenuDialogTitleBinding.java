/*
 * Binds the menu_dialog_title layout to one object of final fields: title, content, left-aligned
 * content, cancel and confirm TextViews, an action LinearLayout, and two plain Views, divider and
 * line. inflate produces the view tree and defers to bind, which resolves all eight children by id
 * in a fixed order and stops at the first one that is absent. The LinearLayout root is kept
 * private and exposed through getRoot.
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

public final class MenuDialogTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentLeft;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private MenuDialogTitleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout layAction, @NonNull View line, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvContentLeft, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.layAction = layAction;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvContentLeft = tvContentLeft;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form for callers with no container: the root is left detached, and its XML
    // layout_ attributes have no parent to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When the inflater attaches, it returns
    // parent rather than the layout root, so passing false and calling addView afterwards means
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.menu_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labeled block gives every failed lookup one shared exit. A break skips straight past the
    // constructor call to the throw below, with id still set to the view that was missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lay_action;
      LinearLayout layAction = ViewBindings.findChildViewById(rootView, id);
      if (layAction == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_left;
      TextView tvContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLeft == null) {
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

      return new MenuDialogTitleBinding((LinearLayout) rootView, divider, layAction, line,
          tvCancel, tvContent, tvContentLeft, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
