/*
 * Binds header_view_location_fail, whose LinearLayout root doubles as llHeaderFailBack, plus three
 * children found by id. inflate produces the tree and defers to bind. bind either returns a
 * complete instance or throws with the resource name of the first missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.aliyun.iot.ilop.startpage.list.main.view.LineTextView;

public final class HeaderViewLocationFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeaderFailBack;

  @NonNull
  public final RelativeLayout rlChina;

  @NonNull
  public final LineTextView tvLocationAgain;

  @NonNull
  public final TextView tvLocationFail;

  private HeaderViewLocationFailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeaderFailBack, @NonNull RelativeLayout rlChina,
      @NonNull LineTextView tvLocationAgain, @NonNull TextView tvLocationFail) {
    this.rootView = rootView;
    this.llHeaderFailBack = llHeaderFailBack;
    this.rlChina = rlChina;
    this.tvLocationAgain = tvLocationAgain;
    this.tvLocationFail = tvLocationFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewLocationFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header with no container layout params; adding it to a hierarchy is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewLocationFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; parent only shapes its layout params
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.header_view_location_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewLocationFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked. llHeaderFailBack and getRoot() are the same
      // view.
      LinearLayout llHeaderFailBack = (LinearLayout) rootView;

      id = R.id.rl_china;
      RelativeLayout rlChina = ViewBindings.findChildViewById(rootView, id);
      if (rlChina == null) {
        break missingId;
      }

      id = R.id.tv_location_again;
      // findChildViewById returns whatever type is requested, so a view with this id that is not a
      // LineTextView throws ClassCastException at this assignment rather than taking the
      // missing-view path.
      LineTextView tvLocationAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAgain == null) {
        break missingId;
      }

      id = R.id.tv_location_fail;
      TextView tvLocationFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationFail == null) {
        break missingId;
      }

      return new HeaderViewLocationFailBinding((LinearLayout) rootView, llHeaderFailBack, rlChina,
          tvLocationAgain, tvLocationFail);
    }
    // Only the first missing id is reported; for example, if both rl_china and tv_location_fail
    // are absent, the message names rl_china.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
