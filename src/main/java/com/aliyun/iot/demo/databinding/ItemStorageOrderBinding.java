/*
 * Holds the five text views of one order row, from an inflated item_storage_order or from an
 * existing LinearLayout-rooted view. Both inflate overloads end in bind. It resolves tv_end,
 * tv_name, tv_no, tv_start and tv_state in that order and builds the holder only when all five are
 * found.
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

/**
 * Typed view references for item_storage_order: one cloud storage order, its plan, number, period and state.
 */
public final class ItemStorageOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvState;

  private ItemStorageOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEnd, @NonNull TextView tvName, @NonNull TextView tvNo, @NonNull TextView tvStart, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvEnd = tvEnd;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvStart = tvStart;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row itself for bind; addView
    // handles a requested attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_storage_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the one that failed; for
    // example, a row without tv_start but with the first three reports tv_start, and tv_state is
    // never checked.
    missingId: {
      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other class throws ClassCastException even
      // though every child was found.
      return new ItemStorageOrderBinding((LinearLayout) rootView, tvEnd, tvName, tvNo, tvStart, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
