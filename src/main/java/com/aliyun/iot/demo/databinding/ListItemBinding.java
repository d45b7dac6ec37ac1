/*
 * Binds the list item layout: a RelativeLayout root, two TextViews, an ImageView and a plain View
 * used as a top line. inflate builds the tree and hands it to bind. bind looks up the four
 * children in order and throws a NullPointerException naming the first one missing. rlItem is the
 * root itself rather than a child, so it and getRoot() are one object.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alpha;

  /**
   * Held as an ImageView despite its name, so the lookup requires an ImageView under that id.
   */
  @NonNull
  public final ImageView code;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlItem;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast error.
   */
  @NonNull
  public final View viewItemTopLine;

  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView alpha,
      @NonNull ImageView code, @NonNull TextView name, @NonNull RelativeLayout rlItem,
      @NonNull View viewItemTopLine) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.code = code;
    this.name = name;
    this.rlItem = rlItem;
    this.viewItemTopLine = viewItemTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item root. When attachToParent is
    // true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still holding the failing id. For example, if alpha and
    // code are found but name is not, the message names name.
    missingId: {
      id = R.id.alpha;
      TextView alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Filled from the root without a lookup, so its id is never checked. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.view_item_top_line;
      View viewItemTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewItemTopLine == null) {
        break missingId;
      }

      return new ListItemBinding((RelativeLayout) rootView, alpha, code, name, rlItem,
          viewItemTopLine);
    }
    // Reached only via break. getResourceName converts the numeric id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
