/*
 * Wraps the jsc2_fragment_event_list layout under a LinearLayout root. It exposes a select-mode
 * bar with a delete label and selected-count label, date and search icons with their date
 * containers, and two RecyclerViews, one of them inside a SwipeRefreshLayout. inflate builds the
 * tree and bind resolves all ten children by id in field order. bind returns a binding only when
 * every view is found; otherwise it throws on the first missing one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectMode;

  @NonNull
  public final ImageView icDate;

  @NonNull
  public final ImageView icSearch;

  /**
   * layDate and rlDate are separate containers of different types, LinearLayout and
   * RelativeLayout, and are looked up under separate ids.
   */
  @NonNull
  public final LinearLayout layDate;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final RecyclerView rvTime;

  /**
   * A SwipeRefreshLayout reports the pull-down refresh gesture to a listener set on it; the
   * binding only keeps the reference.
   */
  @NonNull
  public final SwipeRefreshLayout srlEventList;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Private: bind is the only caller, after all ten lookups have returned non-null views.
   */
  private Jsc2FragmentEventListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectMode, @NonNull ImageView icDate,
      @NonNull ImageView icSearch, @NonNull LinearLayout layDate, @NonNull RelativeLayout rlDate,
      @NonNull RecyclerView rvEventList, @NonNull RecyclerView rvTime,
      @NonNull SwipeRefreshLayout srlEventList, @NonNull TextView tvDelete,
      @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.clSelectMode = clSelectMode;
    this.icDate = icDate;
    this.icSearch = icSearch;
    this.layDate = layDate;
    this.rlDate = rlDate;
    this.rvEventList = rvEventList;
    this.rvTime = rvTime;
    this.srlEventList = srlEventList;
    this.tvDelete = tvDelete;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used so the root gets layout params for it; the root is added in a
    // separate call and only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc2_fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2FragmentEventListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each check breaks out on null with id naming the view that was not found. For example, if
    // rv_time is missing, the break leaves id equal to R.id.rv_time, and srl_event_list, tv_delete
    // and tv_selected_count are not looked up.
    missingId: {
      id = R.id.cl_select_mode;
      ConstraintLayout clSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (clSelectMode == null) {
        break missingId;
      }

      id = R.id.ic_date;
      ImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.lay_date;
      LinearLayout layDate = ViewBindings.findChildViewById(rootView, id);
      if (layDate == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.srl_event_list;
      // The found view is returned as the declared SwipeRefreshLayout type with no explicit cast.
      SwipeRefreshLayout srlEventList = ViewBindings.findChildViewById(rootView, id);
      if (srlEventList == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; bind on a root of another type throws
      // ClassCastException.
      return new Jsc2FragmentEventListBinding((LinearLayout) rootView, clSelectMode, icDate,
          icSearch, layDate, rlDate, rvEventList, rvTime, srlEventList, tvDelete, tvSelectedCount);
    }
    // The full resource name, such as package:id/rv_time, goes into the message; an id unknown to
    // the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
