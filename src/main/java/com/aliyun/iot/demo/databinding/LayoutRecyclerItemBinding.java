/*
 * Binds the recycler item layout so callers reach its views through typed fields instead of their
 * own lookups. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * four child views by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The resulting object only holds references: getRoot returns the
 * LinearLayoutCompat root, and each public field points into that same tree.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class LayoutRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Held as a TextView, not a Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final Button btnOperate;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final TextView tvName;

  private LayoutRecyclerItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnConnect, @NonNull Button btnOperate, @NonNull ImageView ivRssi,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnOperate = btnOperate;
    this.ivRssi = ivRssi;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root rather than the
    // parent, and that root is what bind needs. When attachToParent is true, the root is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the id that failed.
    // For example, if btnConnect is found but btnOperate is not, the message names btnOperate and
    // the two later lookups never run.
    missingId: {
      id = R.id.btnConnect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnOperate;
      Button btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.ivRssi;
      ImageView ivRssi = ViewBindings.findChildViewById(rootView, id);
      if (ivRssi == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayoutCompat.
      return new LayoutRecyclerItemBinding((LinearLayoutCompat) rootView, btnConnect, btnOperate,
          ivRssi, tvName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
