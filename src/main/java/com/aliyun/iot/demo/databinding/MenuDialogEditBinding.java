/*
 * Gives typed access to the menu_dialog_edit layout: a LinearLayout root with a divider, an edit
 * field, a clear icon, a nested action row and five text views. inflate builds the tree from that
 * layout and hands it to bind; bind can also wrap a tree the caller already inflated. bind
 * resolves the nine children in a fixed order and throws on the first one absent, so any binding
 * it returns has every field non-null. Because the fields are public and final, callers wire
 * listeners and text straight onto these views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class MenuDialogEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts a view of any class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView ivClearText;

  /**
   * A LinearLayout nested inside the root, separate from rootView even though both share the type.
   */
  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  private MenuDialogEditBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditText edtContent, @NonNull ImageView ivClearText,
      @NonNull LinearLayout layAction, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.divider = divider;
    this.edtContent = edtContent;
    this.ivClearText = ivClearText;
    this.layAction = layAction;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.menu_dialog_edit, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that after a break it still names the view not found;
    // with edt_content missing, the search ends there and the seven views after it are not looked
    // up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.lay_action;
      // The nested row is found by id beneath the root, so it must carry lay_action itself rather
      // than being the root view.
      LinearLayout layAction = ViewBindings.findChildViewById(rootView, id);
      if (layAction == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new MenuDialogEditBinding((LinearLayout) rootView, divider, edtContent, ivClearText,
          layAction, tvCancel, tvSure, tvTips, tvTitle, tvWarning);
    }
    // getResourceName converts the stored id into its resource name for the message, throwing
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
