/*
 * Binds the views of one cloud-video list item: a preview image, an icon and two text views for
 * time and type. inflate creates R.layout.jsc2_adapter_cloud_video, passing the parent so the row
 * gets suitable layout params, and calls bind. bind finds the four children in order and builds
 * the binding only when all exist and the root is a ConstraintLayout. Otherwise it throws, naming
 * the first missing ID.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AdapterCloudVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView imagePreview;

  /**
   * Typed as ImageFilterView, the same as imagePreview. bind assigns the view with ID text_icon to
   * this type, so that view must be an ImageFilterView or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ImageFilterView textIcon;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  private Jsc2AdapterCloudVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView imagePreview, @NonNull ImageFilterView textIcon,
      @NonNull TextView textTime, @NonNull TextView textType) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.textIcon = textIcon;
    this.textTime = textTime;
    this.textType = textType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterCloudVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterCloudVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The addView below attaches only on request, and with a null parent
    // that call throws.
    View root = inflater.inflate(R.layout.jsc2_adapter_cloud_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterCloudVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before each lookup, so a break reports the exact missing view. If
    // image_preview is found but text_icon is not, the message names text_icon and text_time is
    // never searched.
    missingId: {
      id = R.id.image_preview;
      ImageFilterView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.text_icon;
      ImageFilterView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the item's root to be a
      // ConstraintLayout.
      return new Jsc2AdapterCloudVideoBinding((ConstraintLayout) rootView, imagePreview, textIcon,
          textTime, textType);
    }
    // getResourceName turns the int ID into a package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
