/*
 * Holds the two children of jsc2_activity_cruise_manager, a RecyclerView and a SwipeRefreshLayout,
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind checks rv_cruise,
 * then srl_cruise, and constructs the binding only when both are found.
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

/**
 * 巡航管理页面
 */
public final class Jsc2ActivityCruiseManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCruise;

  @NonNull
  public final SwipeRefreshLayout srlCruise;

  private Jsc2ActivityCruiseManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCruise, @NonNull SwipeRefreshLayout srlCruise) {
    this.rootView = rootView;
    this.rvCruise = rvCruise;
    this.srlCruise = srlCruise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2ActivityCruiseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2ActivityCruiseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached with addView after inflation, so inflate returns the root rather than
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.jsc2_activity_cruise_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2ActivityCruiseManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If rv_cruise is missing, the break happens at once and srl_cruise is never looked up; id
    // then names rv_cruise in the exception.
    missingId: {
      id = R.id.rv_cruise;
      RecyclerView rvCruise = ViewBindings.findChildViewById(rootView, id);
      if (rvCruise == null) {
        break missingId;
      }

      id = R.id.srl_cruise;
      SwipeRefreshLayout srlCruise = ViewBindings.findChildViewById(rootView, id);
      if (srlCruise == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new Jsc2ActivityCruiseManagerBinding((LinearLayout) rootView, rvCruise, srlCruise);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
