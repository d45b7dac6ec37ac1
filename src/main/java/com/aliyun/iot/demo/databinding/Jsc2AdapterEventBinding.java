/*
 * Gives typed access to the five child views of the jsc2_adapter_event layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate the layout and then hand the root to bind. bind
 * finds each required child by id and passes them all to the private constructor. If any child is
 * absent, bind throws instead, so an instance only exists when all five views were found.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AdapterEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final ImageFilterView imagePreview;

  @NonNull
  public final View textCenter;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  private Jsc2AdapterEventBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icIcon,
      @NonNull ImageFilterView imagePreview, @NonNull View textCenter,
      @NonNull TextView textTime, @NonNull TextView textType) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.textCenter = textCenter;
    this.textTime = textTime;
    this.textType = textType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while the false
    // flag stops the inflater from attaching. Attaching happens on the next lines, and only when
    // the caller asks for it.
    View root = inflater.inflate(R.layout.jsc2_adapter_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, if ic_icon is found but image_preview is not, the exception names
    // image_preview.
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageFilterView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.text_center;
      View textCenter = ViewBindings.findChildViewById(rootView, id);
      if (textCenter == null) {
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

      // The cast requires the root to be a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new Jsc2AdapterEventBinding((RelativeLayout) rootView, icIcon, imagePreview,
          textCenter, textTime, textType);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
