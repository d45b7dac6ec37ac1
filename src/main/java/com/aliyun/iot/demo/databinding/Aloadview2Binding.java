/*
 * Binds the aloadview2 layout: an icon, two TextViews and the root LinearLayout, which is also
 * exposed under a second field name. bind finds the three children by id and throws a
 * NullPointerException naming the first missing one. For the layout field, bind uses the root
 * itself instead of searching for it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Aloadview2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aloadview2ImageviewIcon;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout aloadview2LinearlayoutRoot;

  @NonNull
  public final TextView aloadview2TextviewRetry;

  @NonNull
  public final TextView aloadview2TextviewTip;

  private Aloadview2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView aloadview2ImageviewIcon,
      @NonNull LinearLayout aloadview2LinearlayoutRoot, @NonNull TextView aloadview2TextviewRetry,
      @NonNull TextView aloadview2TextviewTip) {
    this.rootView = rootView;
    this.aloadview2ImageviewIcon = aloadview2ImageviewIcon;
    this.aloadview2LinearlayoutRoot = aloadview2LinearlayoutRoot;
    this.aloadview2TextviewRetry = aloadview2TextviewRetry;
    this.aloadview2TextviewTip = aloadview2TextviewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Aloadview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Aloadview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aloadview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Aloadview2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aloadview2_imageview_icon;
      ImageView aloadview2ImageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (aloadview2ImageviewIcon == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up. This cast comes after the icon lookup,
      // so a missing icon is reported as a missing id even when the root is not a LinearLayout.
      // With the icon present, a wrong root type throws ClassCastException here.
      LinearLayout aloadview2LinearlayoutRoot = (LinearLayout) rootView;

      id = R.id.aloadview2_textview_retry;
      TextView aloadview2TextviewRetry = ViewBindings.findChildViewById(rootView, id);
      if (aloadview2TextviewRetry == null) {
        break missingId;
      }

      id = R.id.aloadview2_textview_tip;
      TextView aloadview2TextviewTip = ViewBindings.findChildViewById(rootView, id);
      if (aloadview2TextviewTip == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the layout field, both as the same
      // LinearLayout.
      return new Aloadview2Binding((LinearLayout) rootView, aloadview2ImageviewIcon,
          aloadview2LinearlayoutRoot, aloadview2TextviewRetry, aloadview2TextviewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
