/*
 * Binds ilop_mine_h5_activity: a LinearLayout root holding a toolbar with back and close icons,
 * two text views, a container and a WebView. Every view is required. inflate creates the tree and
 * forwards the root to bind. bind resolves the seven ids in a fixed order, then either returns a
 * complete instance or throws, naming the first id that could not be found.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class IlopMineH5ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final WebView mineWebview;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  private IlopMineH5ActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack,
      @NonNull ImageView icClose, @NonNull LinearLayout llContainer, @NonNull WebView mineWebview,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.icClose = icClose;
    this.llContainer = llContainer;
    this.mineWebview = mineWebview;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IlopMineH5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached; an activity would then set getRoot()
    // as its content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IlopMineH5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind expects; parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.ilop_mine_h5_activity, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IlopMineH5ActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.mine_webview;
      // The WebView is found like any other child, by id anywhere below the root; a view with this
      // id that is not a WebView throws ClassCastException at this assignment.
      WebView mineWebview = ViewBindings.findChildViewById(rootView, id);
      if (mineWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, which makes it distinct from llContainer;
      // a root of another type throws ClassCastException here.
      return new IlopMineH5ActivityBinding((LinearLayout) rootView, icBack, icClose, llContainer,
          mineWebview, toolbar, tvBack, tvTitle);
    }
    // Lookups stop at the first miss. For example, if ic_close and tv_title are both absent, only
    // ic_close is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
