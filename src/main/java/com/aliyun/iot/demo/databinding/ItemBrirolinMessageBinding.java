/*
 * Wraps one inflated item_brirolin_message tree and resolves nine child views once, so callers
 * read typed fields instead of repeating lookups. Both inflate overloads end in bind. bind looks
 * each id up in a fixed order and either builds the instance through the private constructor or
 * throws, naming the first id it could not find. Each instance holds references only to the views
 * of its own tree.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Holds the views of item_brirolin_message so callers read fields instead of searching by id. Every
 * field is non-null once an instance exists, because bind throws rather than build with a missing
 * view.
 */
public final class ItemBrirolinMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final CardView layCardView;

  @NonNull
  public final LinearLayout layGoAI;

  @NonNull
  public final ConstraintLayout layMessage;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  @NonNull
  public final ToggleButton toggleBtn;

  @NonNull
  public final TextView tvPlaying;

  /**
   * Private, so bind is the only route to an instance, and it supplies each argument only after
   * that view's lookup returned non-null.
   */
  private ItemBrirolinMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icIcon,
      @NonNull ImageView imagePreview, @NonNull CardView layCardView,
      @NonNull LinearLayout layGoAI, @NonNull ConstraintLayout layMessage,
      @NonNull TextView textTime, @NonNull TextView textType, @NonNull ToggleButton toggleBtn,
      @NonNull TextView tvPlaying) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.layCardView = layCardView;
    this.layGoAI = layGoAI;
    this.layMessage = layMessage;
    this.textTime = textTime;
    this.textType = textType;
    this.toggleBtn = toggleBtn;
    this.tvPlaying = tvPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes have no parent to build layout params
    // from, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but still passes parent so its layout params apply. Attaching afterwards
    // with addView makes inflate return the layout root itself rather than the parent, and bind
    // needs that root. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_brirolin_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view. For example, if ic_icon and image_preview are found but lay_cardView is not,
    // the later lookups never run and the message names lay_cardView.
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.lay_cardView;
      CardView layCardView = ViewBindings.findChildViewById(rootView, id);
      if (layCardView == null) {
        break missingId;
      }

      id = R.id.layGoAI;
      LinearLayout layGoAI = ViewBindings.findChildViewById(rootView, id);
      if (layGoAI == null) {
        break missingId;
      }

      id = R.id.lay_message;
      ConstraintLayout layMessage = ViewBindings.findChildViewById(rootView, id);
      if (layMessage == null) {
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

      id = R.id.toggle_btn;
      ToggleButton toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemBrirolinMessageBinding((LinearLayout) rootView, icIcon, imagePreview, layCardView,
          layGoAI, layMessage, textTime, textType, toggleBtn, tvPlaying);
    }
    // getResourceName gives the full package:type/entry name for the failed id, so the message
    // shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
