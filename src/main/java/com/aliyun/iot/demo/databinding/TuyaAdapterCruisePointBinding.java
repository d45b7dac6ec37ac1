/*
 * Builds a holder for a list item layout that shows a point with its name, images and a card.
 * inflate inflates the layout and passes the root to bind. bind resolves each child by id, but
 * stores the root ConstraintLayout itself as llBgCloud rather than searching for it. As a result
 * rootView and llBgCloud always refer to the same object. Any child that is absent stops binding
 * with a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.calverex.drawee.view.DecryptImageView;

public final class TuyaAdapterCruisePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icPoint;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final CardView layPoint;

  /**
   * Same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout llBgCloud;

  @NonNull
  public final TextView tvPointName;

  private TuyaAdapterCruisePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icPoint, @NonNull DecryptImageView imagePreview,
      @NonNull ImageView imvAdd, @NonNull CardView layPoint, @NonNull ConstraintLayout llBgCloud,
      @NonNull TextView tvPointName) {
    this.rootView = rootView;
    this.icPoint = icPoint;
    this.imagePreview = imagePreview;
    this.imvAdd = imvAdd;
    this.layPoint = layPoint;
    this.llBgCloud = llBgCloud;
    this.tvPointName = tvPointName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuyaAdapterCruisePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuyaAdapterCruisePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens by hand below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tuya_adapter_cruise_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuyaAdapterCruisePointBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure message can name the first absent view.
    int id;
    missingId: {
      id = R.id.ic_point;
      ImageView icPoint = ViewBindings.findChildViewById(rootView, id);
      if (icPoint == null) {
        break missingId;
      }

      id = R.id.image_preview;
      // The view under image_preview must be a DecryptImageView. Another class throws
      // ClassCastException at this assignment rather than breaking out.
      DecryptImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imv_add;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
        break missingId;
      }

      id = R.id.lay_point;
      CardView layPoint = ViewBindings.findChildViewById(rootView, id);
      if (layPoint == null) {
        break missingId;
      }

      // The root layout itself carries the ll_bg_cloud id.
      ConstraintLayout llBgCloud = (ConstraintLayout) rootView;

      // The root is cast rather than searched because findChildViewById skips the view it is
      // given. For the same reason, no error can ever name ll_bg_cloud. A root of another class
      // throws ClassCastException instead.
      id = R.id.tv_point_name;
      TextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      // All five child lookups succeeded, so every argument is non-null. llBgCloud and the cast
      // root are the same view.
      return new TuyaAdapterCruisePointBinding((ConstraintLayout) rootView, icPoint, imagePreview,
          imvAdd, layPoint, llBgCloud, tvPointName);
    }
    // For example, if lay_point is present but tv_point_name is not, id holds R.id.tv_point_name
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
