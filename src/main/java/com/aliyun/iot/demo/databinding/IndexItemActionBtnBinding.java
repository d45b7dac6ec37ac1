/*
 * Binds index_item_action_btn, a layout whose root is itself a Button with no children to resolve.
 * inflate builds the view and passes it to bind, which wraps it after a null check and a cast.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aliyun.iot.demo.R;

public final class IndexItemActionBtnBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private IndexItemActionBtnBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexItemActionBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params; the caller adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexItemActionBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the Button itself rather than the parent, which is what bind casts;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.index_item_action_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexItemActionBtnBinding bind(@NonNull View rootView) {
    // The parameter is marked @NonNull, but the annotation is not enforced at run time, so this
    // check gives a direct failure naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups because the whole layout is this Button; a root of any other type
    // throws ClassCastException.
    return new IndexItemActionBtnBinding((Button) rootView);
  }
}
