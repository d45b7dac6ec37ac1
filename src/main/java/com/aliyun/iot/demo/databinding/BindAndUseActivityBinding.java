/*
 * Binds the bind_and_use_activity layout, whose root is a RelativeLayout holding two buttons and a
 * FrameLayout panel. inflate builds the view tree and hands its root to bind. bind finds the three
 * children by ID and returns a binding with direct references to them. If a lookup fails, it
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class BindAndUseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bindAndUseBtn;

  /**
   * If the view with this ID is not a FrameLayout, bind fails with a ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  public final FrameLayout bindInfoPanel;

  @NonNull
  public final Button ilopBindBackBtn;

  private BindAndUseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bindAndUseBtn, @NonNull FrameLayout bindInfoPanel,
      @NonNull Button ilopBindBackBtn) {
    this.rootView = rootView;
    this.bindAndUseBtn = bindAndUseBtn;
    this.bindInfoPanel = bindInfoPanel;
    this.ilopBindBackBtn = ilopBindBackBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindAndUseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindAndUseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.bind_and_use_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindAndUseActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: bind button, info panel, back button. The first null breaks to
    // the throw, with id left on that view's ID.
    missingId: {
      id = R.id.bind_and_use_btn;
      Button bindAndUseBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindAndUseBtn == null) {
        break missingId;
      }

      id = R.id.bind_info_panel;
      FrameLayout bindInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (bindInfoPanel == null) {
        break missingId;
      }

      id = R.id.ilop_bind_back_btn;
      Button ilopBindBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ilopBindBackBtn == null) {
        break missingId;
      }

      return new BindAndUseActivityBinding((RelativeLayout) rootView, bindAndUseBtn, bindInfoPanel,
          ilopBindBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
