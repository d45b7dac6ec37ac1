/*
 * Binds the jsc_layout_device_vol layout: a LinearLayout root holding an AppCompatSeekBar and two
 * TextViews. Either inflate overload builds the tree and passes the root to bind, which resolves
 * sb_vol, tv_ok and tv_title in that order. The final fields are filled only when all three are
 * found, and otherwise bind throws, naming the missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscLayoutDeviceVolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar sbVol;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private JscLayoutDeviceVolBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSeekBar sbVol,
      @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sbVol = sbVol;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscLayoutDeviceVolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscLayoutDeviceVolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as this layout's root rather than parent; attaching is done by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.jsc_layout_device_vol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscLayoutDeviceVolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each miss breaks out with id holding the view being sought. For example, with sb_vol present
    // and tv_ok absent, the exception names R.id.tv_ok and tv_title is never looked up.
    missingId: {
      id = R.id.sb_vol;
      // Assigned as an AppCompatSeekBar, so a different view class under sb_vol fails here with
      // ClassCastException.
      AppCompatSeekBar sbVol = ViewBindings.findChildViewById(rootView, id);
      if (sbVol == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new JscLayoutDeviceVolBinding((LinearLayout) rootView, sbVol, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
