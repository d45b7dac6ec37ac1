/*
 * Holds typed references to the views of an action bar layout rooted in a LinearLayout: a title, a
 * save text, a country selector and several image buttons. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated view to bind. Both routes
 * end in bind, which looks up the children by ID and calls the private constructor only after all
 * eight lookups return a view. The fields are final, so one binding stays tied to one view tree.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class LayoutActionBarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectCountry;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivFunctionBtn;

  @NonNull
  public final ImageView ivLocation;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSelectCountry;

  @NonNull
  public final TextView tvTitle;

  private LayoutActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectCountry, @NonNull ImageView ivBack,
      @NonNull ImageView ivDeleteBtn, @NonNull ImageView ivFunctionBtn,
      @NonNull ImageView ivLocation, @NonNull LinearLayout llContainer, @NonNull TextView tvSave,
      @NonNull TextView tvSelectCountry, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSelectCountry = clSelectCountry;
    this.ivBack = ivBack;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivFunctionBtn = ivFunctionBtn;
    this.ivLocation = ivLocation;
    this.llContainer = llContainer;
    this.tvSave = tvSave;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to build LayoutParams from, and
    // attachToParent must stay false since true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply LayoutParams without attaching, so the returned
    // view is the layout's own root rather than the parent. Attaching is then done by hand, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so the failing ID can be reported.
    int id;
    // For example, if cl_select_country is found but iv_back is not, the break leaves id at
    // R.id.iv_back and control skips straight to the throw below.
    missingId: {
      id = R.id.cl_select_country;
      ConstraintLayout clSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (clSelectCountry == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_function_btn;
      ImageView ivFunctionBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionBtn == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // No ID is assigned here, and a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      TextView tvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutActionBarBinding((LinearLayout) rootView, clSelectCountry, ivBack,
          ivDeleteBtn, ivFunctionBtn, ivLocation, llContainer, tvSave, tvSelectCountry, tvTitle);
    }
    // getResourceName yields the full package:id/name form, so a missing tv_title produces a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
