/*
 * Binds the jsc_fragment_message_page layout, exposing an ImageView, a RecyclerView and a
 * DatePickerTimeline as final fields next to the LinearLayout root. Both inflate overloads inflate
 * the layout and pass its root into bind, which is also the entry point for a view inflated
 * elsewhere. bind either finds every required child or throws, and only bind calls the private
 * constructor, so a returned binding never holds a null field.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.vivekkaushik.datepicker.DatePickerTimeline;

public final class JscFragmentMessagePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFakeBarBg;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final DatePickerTimeline timePick;

  private JscFragmentMessagePageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFakeBarBg, @NonNull RecyclerView rvMessage,
      @NonNull DatePickerTimeline timePick) {
    this.rootView = rootView;
    this.ivFakeBarBg = ivFakeBarBg;
    this.rvMessage = rvMessage;
    this.timePick = timePick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscFragmentMessagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscFragmentMessagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attaching happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc_fragment_message_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscFragmentMessagePageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A lookup that returns null jumps past the return to the throw, with id still holding the
    // view just sought. For example, a layout lacking rv_message names R.id.rv_message even though
    // iv_fake_bar_bg was found first.
    missingId: {
      id = R.id.iv_fake_bar_bg;
      ImageView ivFakeBarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeBarBg == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.time_pick;
      // The result is assigned as a DatePickerTimeline, so a different view class under time_pick
      // fails here with ClassCastException.
      DatePickerTimeline timePick = ViewBindings.findChildViewById(rootView, id);
      if (timePick == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
      return new JscFragmentMessagePageBinding((LinearLayout) rootView, ivFakeBarBg, rvMessage,
          timePick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
