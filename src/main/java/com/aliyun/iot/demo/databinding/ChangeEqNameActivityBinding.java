/*
 * Binds the change_eq_name_activity layout: a LinearLayout root with an edit field, an image view
 * and two text views. Both inflate overloads inflate the layout unattached and add it to a parent
 * when asked. Both then call bind, which resolves the four children by ID in a fixed order. It
 * returns a binding holding them, or throws a NullPointerException with the resource name of the
 * first one absent.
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

public final class ChangeEqNameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeNameBack;

  @NonNull
  public final ImageView changeNameCancel;

  @NonNull
  public final EditText changeNameEt;

  @NonNull
  public final TextView changeNameSave;

  /**
   * Called only from bind with four non-null views, which the public final fields then keep for
   * the binding's lifetime.
   */
  private ChangeEqNameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeNameBack, @NonNull ImageView changeNameCancel,
      @NonNull EditText changeNameEt, @NonNull TextView changeNameSave) {
    this.rootView = rootView;
    this.changeNameBack = changeNameBack;
    this.changeNameCancel = changeNameCancel;
    this.changeNameEt = changeNameEt;
    this.changeNameSave = changeNameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEqNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEqNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from it; the addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.change_eq_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEqNameActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is back, cancel, edit field, save, so a layout lacking both cancel and save
    // reports only cancel.
    missingId: {
      id = R.id.change_name_back;
      TextView changeNameBack = ViewBindings.findChildViewById(rootView, id);
      if (changeNameBack == null) {
        break missingId;
      }

      id = R.id.change_name_cancel;
      ImageView changeNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (changeNameCancel == null) {
        break missingId;
      }

      id = R.id.change_name_et;
      EditText changeNameEt = ViewBindings.findChildViewById(rootView, id);
      if (changeNameEt == null) {
        break missingId;
      }

      id = R.id.change_name_save;
      TextView changeNameSave = ViewBindings.findChildViewById(rootView, id);
      if (changeNameSave == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ChangeEqNameActivityBinding((LinearLayout) rootView, changeNameBack,
          changeNameCancel, changeNameEt, changeNameSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
