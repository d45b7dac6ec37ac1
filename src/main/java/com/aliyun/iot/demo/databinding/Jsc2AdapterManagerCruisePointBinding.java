/*
 * Binds the jsc2_adapter_manager_cruise_point layout, whose ConstraintLayout root holds an
 * ImageFilterView, a DecryptImageView, two ImageViews, a CardView and a TextView. inflate creates
 * the tree and passes its root to bind. bind resolves six children by id and takes llBgCloud from
 * the root itself rather than from a lookup. An absent child ends binding with a
 * NullPointerException naming its id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.calverex.drawee.view.DecryptImageView;

public final class Jsc2AdapterManagerCruisePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ifvPreview;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final ImageView ivDelPoint;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final CardView layPoint;

  /**
   * Refers to the same object as rootView, because bind assigns it the root instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout llBgCloud;

  @NonNull
  public final TextView tvName;

  private Jsc2AdapterManagerCruisePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ifvPreview, @NonNull DecryptImageView imagePreview,
      @NonNull ImageView ivDelPoint, @NonNull ImageView ivEditName, @NonNull CardView layPoint,
      @NonNull ConstraintLayout llBgCloud, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ifvPreview = ifvPreview;
    this.imagePreview = imagePreview;
    this.ivDelPoint = ivDelPoint;
    this.ivEditName = ivEditName;
    this.layPoint = layPoint;
    this.llBgCloud = llBgCloud;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterManagerCruisePointBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is involved, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterManagerCruisePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off gives the root its layout params. The explicit
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.jsc2_adapter_manager_cruise_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterManagerCruisePointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run ifv_preview, image_preview, iv_del_point, iv_edit_name, lay_point, then tv_name.
    // id tracks the current one, so when lay_point is absent the error names lay_point even if the
    // earlier four succeeded.
    missingId: {
      id = R.id.ifv_preview;
      ImageFilterView ifvPreview = ViewBindings.findChildViewById(rootView, id);
      if (ifvPreview == null) {
        break missingId;
      }

      id = R.id.image_preview;
      DecryptImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.iv_del_point;
      ImageView ivDelPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivDelPoint == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.lay_point;
      CardView layPoint = ViewBindings.findChildViewById(rootView, id);
      if (layPoint == null) {
        break missingId;
      }

      // llBgCloud is the root cast to ConstraintLayout, not a child lookup, so no id is set and
      // this step cannot break to the error path. A root of another type throws ClassCastException
      // here.
      ConstraintLayout llBgCloud = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The first argument is the same cast root as llBgCloud, so getRoot and llBgCloud return the
      // same view.
      return new Jsc2AdapterManagerCruisePointBinding((ConstraintLayout) rootView, ifvPreview,
          imagePreview, ivDelPoint, ivEditName, layPoint, llBgCloud, tvName);
    }
    // Reached only via a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
