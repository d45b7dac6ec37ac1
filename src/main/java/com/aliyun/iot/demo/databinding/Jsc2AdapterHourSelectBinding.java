/*
 * Binds the jsc2_adapter_hour_select layout, a LinearLayout root holding an ImageView, a
 * RelativeLayout and a TextView. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves the three children by id in a fixed order and returns a binding only when every
 * one is present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id not found.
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

public final class Jsc2AdapterHourSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagOfEvent;

  @NonNull
  public final RelativeLayout layHour;

  @NonNull
  public final TextView tvHour;

  private Jsc2AdapterHourSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flagOfEvent, @NonNull RelativeLayout layHour, @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.flagOfEvent = flagOfEvent;
    this.layHour = layHour;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterHourSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterHourSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root, but the root is added to it only
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.jsc2_adapter_hour_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterHourSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step records its id before searching, so a break leaves id naming the failed child. If
    // flag_of_event and lay_hour resolve but tv_hour does not, the message names tv_hour.
    missingId: {
      id = R.id.flag_of_event;
      ImageView flagOfEvent = ViewBindings.findChildViewById(rootView, id);
      if (flagOfEvent == null) {
        break missingId;
      }

      id = R.id.lay_hour;
      RelativeLayout layHour = ViewBindings.findChildViewById(rootView, id);
      if (layHour == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      // Casting here assumes the layout's root is a LinearLayout; otherwise a ClassCastException
      // is thrown before any instance exists.
      return new Jsc2AdapterHourSelectBinding((LinearLayout) rootView, flagOfEvent, layHour,
          tvHour);
    }
    // Only a break reaches this point; the id is converted to its resource name for a readable
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
