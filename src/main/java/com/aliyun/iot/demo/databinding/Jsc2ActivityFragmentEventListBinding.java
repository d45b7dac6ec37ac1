/*
 * Builds a typed holder for the views of the event-list layout, so callers reach them through
 * fields instead of repeated lookups. There are two ways to get one. inflate creates the view tree
 * from R.layout.jsc2_activity_fragment_event_list and passes it to bind, or a caller can call bind
 * directly on a tree already inflated from that layout. bind finds eight child views by ID in a
 * fixed order and builds the binding only when every one is present. Otherwise it throws, naming
 * the first ID it could not find. getRoot returns the top LinearLayout, which the caller places on
 * screen.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2ActivityFragmentEventListBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the given root to LinearLayout, so a root of any other type
   * fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView imvState;

  @NonNull
  public final LinearLayout layType;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so in this class instances come only from bind, which reaches this call only after
   * all eight lookups returned non-null views.
   */
  private Jsc2ActivityFragmentEventListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView icBack,
      @NonNull ImageView icSearch, @NonNull ImageView imvState, @NonNull LinearLayout layType,
      @NonNull LinearLayout llContainer, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.icBack = icBack;
    this.icSearch = icSearch;
    this.imvState = imvState;
    this.layType = layType;
    this.llContainer = llContainer;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivityFragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityFragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root that suit it.
    // Attaching is always left to addView below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.jsc2_activity_fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityFragmentEventListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if fragment_container is found but ic_back is not, id equals R.id.ic_back and the
    // later views are never looked up.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.imv_state;
      ImageView imvState = ViewBindings.findChildViewById(rootView, id);
      if (imvState == null) {
        break missingId;
      }

      id = R.id.lay_type;
      LinearLayout layType = ViewBindings.findChildViewById(rootView, id);
      if (layType == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new Jsc2ActivityFragmentEventListBinding((LinearLayout) rootView, fragmentContainer,
          icBack, icSearch, imvState, layType, llContainer, tvSelectAll, tvTitle);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name, giving a message ending in id/ic_back for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
