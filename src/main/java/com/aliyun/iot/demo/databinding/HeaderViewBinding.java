/*
 * Binds header_view, whose root LinearLayout also serves as llHeaderBack, along with three child
 * views found by id. inflate creates the tree and calls bind. bind returns a filled instance, or
 * throws with the resource name of the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class HeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView code;

  @NonNull
  public final TextView ilopPagestartDefaultCountryName;

  @NonNull
  public final LinearLayout llHeaderBack;

  @NonNull
  public final RelativeLayout rlChina;

  private HeaderViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView code,
      @NonNull TextView ilopPagestartDefaultCountryName, @NonNull LinearLayout llHeaderBack,
      @NonNull RelativeLayout rlChina) {
    this.rootView = rootView;
    this.code = code;
    this.ilopPagestartDefaultCountryName = ilopPagestartDefaultCountryName;
    this.llHeaderBack = llHeaderBack;
    this.rlChina = rlChina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false returns the header's own root, which bind needs; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The id is stored before the lookup, so if the image is missing the exception names code.
      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.ilop_pagestart_default_country_name;
      TextView ilopPagestartDefaultCountryName = ViewBindings.findChildViewById(rootView, id);
      if (ilopPagestartDefaultCountryName == null) {
        break missingId;
      }

      // No lookup happens here, because llHeaderBack is the root view itself and findChildViewById
      // searches only the root's children. As a result, llHeaderBack and getRoot() are the same
      // object. The cast runs before rl_china is checked, so a non-LinearLayout root throws
      // ClassCastException at this point.
      LinearLayout llHeaderBack = (LinearLayout) rootView;

      id = R.id.rl_china;
      RelativeLayout rlChina = ViewBindings.findChildViewById(rootView, id);
      if (rlChina == null) {
        break missingId;
      }

      return new HeaderViewBinding((LinearLayout) rootView, code, ilopPagestartDefaultCountryName,
          llHeaderBack, rlChina);
    }
    // Reached only by a break; id then holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
