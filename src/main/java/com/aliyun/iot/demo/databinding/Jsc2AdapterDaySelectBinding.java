/*
 * Binds the views of one day cell in a day-selection list: a flag image, a CardView and two
 * TextViews. inflate creates R.layout.jsc2_adapter_day_select and calls bind. bind finds
 * flag_of_event, lay_cardView, tv_dom and tv_dow in that order, and builds the binding only when
 * all four exist under a LinearLayout root. Otherwise it throws with the resource name of the
 * first ID it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AdapterDaySelectBinding implements ViewBinding {
  /**
   * Top view of the cell. bind casts the given root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagOfEvent;

  @NonNull
  public final CardView layCardView;

  @NonNull
  public final TextView tvDom;

  @NonNull
  public final TextView tvDow;

  /**
   * Private, and called only from bind after all four lookups succeed, so every public field is
   * non-null.
   */
  private Jsc2AdapterDaySelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flagOfEvent, @NonNull CardView layCardView, @NonNull TextView tvDom,
      @NonNull TextView tvDow) {
    this.rootView = rootView;
    this.flagOfEvent = flagOfEvent;
    this.layCardView = layCardView;
    this.tvDom = tvDom;
    this.tvDow = tvDow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AdapterDaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jsc2AdapterDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the root's layout params; attaching is left to addView below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.jsc2_adapter_day_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AdapterDaySelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before every lookup. For example, if flag_of_event and lay_cardView are
    // found but tv_dom is missing, id holds R.id.tv_dom at the break and tv_dow is never searched.
    missingId: {
      id = R.id.flag_of_event;
      ImageView flagOfEvent = ViewBindings.findChildViewById(rootView, id);
      if (flagOfEvent == null) {
        break missingId;
      }

      id = R.id.lay_cardView;
      CardView layCardView = ViewBindings.findChildViewById(rootView, id);
      if (layCardView == null) {
        break missingId;
      }

      id = R.id.tv_dom;
      TextView tvDom = ViewBindings.findChildViewById(rootView, id);
      if (tvDom == null) {
        break missingId;
      }

      id = R.id.tv_dow;
      TextView tvDow = ViewBindings.findChildViewById(rootView, id);
      if (tvDow == null) {
        break missingId;
      }

      return new Jsc2AdapterDaySelectBinding((LinearLayout) rootView, flagOfEvent, layCardView,
          tvDom, tvDow);
    }
    // Runs only after a break. getResourceName turns id into its package:type/entry name, which is
    // added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
