/*
 * Binds the dialog_number_picker layout: bind looks up seven child views once and keeps them as
 * final fields. They are a NumberPicker, three TextViews, a LinearLayout and two plain Views. Both
 * inflate overloads inflate the layout detached and end in bind. bind either returns a complete
 * binding or throws, naming the first missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogNumberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider and line are typed only as View, so callers get no widget-specific methods on them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final View line;

  /**
   * Its id is numberPicker in camel case, unlike the snake_case ids of the other views. Renaming
   * it in the layout means R.id.numberPicker in bind no longer resolves.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private DialogNumberPickerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout layAction, @NonNull View line, @NonNull NumberPicker numberPicker,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.layAction = layAction;
    this.line = line;
    this.numberPicker = numberPicker;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's top element; attaching, if asked for, happens
    // afterwards.
    View root = inflater.inflate(R.layout.dialog_number_picker, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is set before each lookup, so its value after a break identifies the missing view.
    // The order is divider, lay_action, line, numberPicker, tv_cancel, tv_sure, tv_title.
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

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the layout's top element to be
      // a LinearLayout.
      return new DialogNumberPickerBinding((LinearLayout) rootView, divider, layAction, line,
          numberPicker, tvCancel, tvSure, tvTitle);
    }
    // Resolves the id to its resource name for the message, for example ending in id/tv_sure when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
