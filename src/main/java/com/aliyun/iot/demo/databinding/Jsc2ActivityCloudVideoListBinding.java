/*
 * Binds the jsc2_activity_cloud_video_list screen: a LinearLayout root holding a floating action
 * button, two RecyclerViews and a SwipeRefreshLayout. inflate builds the tree and passes it to
 * bind, which resolves the four ids in order and returns an instance only when all are present.
 * Its ids and field types match Jsc2ActivityEventListBinding exactly; only the layout resource
 * differs.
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
 * No field can be null on an instance, since the private constructor is reached only from bind
 * after every lookup succeeded.
 */
public final class Jsc2ActivityCloudVideoListBinding implements ViewBinding {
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

  private Jsc2ActivityCloudVideoListBinding(@NonNull LinearLayout rootView,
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
  public static Jsc2ActivityCloudVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityCloudVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the root stays unattached during inflation. Attaching
    // through addView afterwards keeps the returned view the LinearLayout root. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.jsc2_activity_cloud_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityCloudVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out with id set to that view's id. For example, if fab_top and
    // rv_event_list exist but rv_time does not, id is R.id.rv_time and srl_event_list is never
    // checked.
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

      return new Jsc2ActivityCloudVideoListBinding((LinearLayout) rootView, fabTop, rvEventList,
          rvTime, srlEventList);
    }
    // Only the first missing id is named, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
