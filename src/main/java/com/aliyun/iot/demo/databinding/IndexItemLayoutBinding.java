/*
 * Binds the index item layout: both inflate overloads build the view tree and pass its root to
 * bind, which finds five required children by ID and hands them with the root to the private
 * constructor. Every field is set once and is non-null, so callers read the views directly instead
 * of repeating lookups.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.google.android.flexbox.FlexboxLayout;

public final class IndexItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout actionLy;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView status;

  @NonNull
  public final RelativeLayout statusLy;

  @NonNull
  public final TextView title;

  private IndexItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout actionLy,
      @NonNull View icon, @NonNull TextView status, @NonNull RelativeLayout statusLy,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionLy = actionLy;
    this.icon = icon;
    this.status = status;
    this.statusLy = statusLy;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent's layout params apply while inflate
    // still returns the item root itself. With true it would return the parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.index_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the first missing
    // view in this order. For example, if action_ly is found but icon is not, the message names
    // icon.
    missingId: {
      id = R.id.action_ly;
      FlexboxLayout actionLy = ViewBindings.findChildViewById(rootView, id);
      if (actionLy == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_ly;
      RelativeLayout statusLy = ViewBindings.findChildViewById(rootView, id);
      if (statusLy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new IndexItemLayoutBinding((LinearLayout) rootView, actionLy, icon, status, statusLy,
          title);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
