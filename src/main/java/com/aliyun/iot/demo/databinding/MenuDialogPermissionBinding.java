/*
 * Gives typed access to the menu_dialog_permission layout: a LinearLayout root holding a nested
 * action row and four text views for cancel, content, confirm and title. inflate builds the tree
 * and delegates to bind, and bind can also wrap a tree the caller already has. bind fetches the
 * five children in order and throws on the first one absent, so a returned binding always has all
 * fields set.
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

public final class MenuDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested in the root, distinct from rootView despite the shared type.
   */
  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private MenuDialogPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layAction, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layAction = layAction;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller positions the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done below, so the inflater always
    // returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.menu_dialog_permission, parent, false);
    // Requires parent to be non-null when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The action row is checked before the texts, and each id is stored before its lookup; if
    // lay_action is missing, the search ends at once and only that id is reported.
    missingId: {
      id = R.id.lay_action;
      LinearLayout layAction = ViewBindings.findChildViewById(rootView, id);
      if (layAction == null) {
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

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new MenuDialogPermissionBinding((LinearLayout) rootView, layAction, tvCancel, tvContent,
          tvSure, tvTitle);
    }
    // getResourceName maps the stored id to its resource name for the message, throwing
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
