/*
 * Binds the jsc2_activity_event_list screen, resolving a floating action button, two RecyclerViews
 * and a SwipeRefreshLayout under a LinearLayout root. Both inflate overloads end in bind. bind
 * looks up fab_top, rv_event_list, rv_time and srl_event_list in that order and throws on the
 * first one that is absent, so an instance always has all four.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Same ids and field types as Jsc2ActivityCloudVideoListBinding, bound to a different layout
 * resource.
 */
public final class Jsc2ActivityEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabTop;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final RecyclerView rvTime;

  @NonNull
  public final SwipeRefreshLayout srlEventList;

  private Jsc2ActivityEventListBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabTop, @NonNull RecyclerView rvEventList,
      @NonNull RecyclerView rvTime, @NonNull SwipeRefreshLayout srlEventList) {
    this.rootView = rootView;
    this.fabTop = fabTop;
    this.rvEventList = rvEventList;
    this.rvTime = rvTime;
    this.srlEventList = srlEventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivityEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating unattached lets its layout params apply, yet inflate still
    // returns the root itself. The later addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.jsc2_activity_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityEventListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the missing
    // view; for example, R.id.fab_top if the very first lookup fails.
    missingId: {
      id = R.id.fab_top;
      FloatingActionButton fabTop = ViewBindings.findChildViewById(rootView, id);
      if (fabTop == null) {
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
      SwipeRefreshLayout srlEventList = ViewBindings.findChildViewById(rootView, id);
      if (srlEventList == null) {
        break missingId;
      }

      return new Jsc2ActivityEventListBinding((LinearLayout) rootView, fabTop, rvEventList, rvTime,
          srlEventList);
    }
    // The resource name makes the message readable; only one id is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
