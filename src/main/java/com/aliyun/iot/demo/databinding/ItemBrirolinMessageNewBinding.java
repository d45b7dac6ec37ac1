/*
 * Binds an item_brirolin_message_new tree, resolving eight children into final fields. The inflate
 * overloads build the tree and pass its root to bind. bind performs the lookups in a fixed order
 * and stops at the first missing one, then either returns a fully populated instance or throws.
 * Callers therefore never see a partly filled binding.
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
 * Binding for item_brirolin_message_new. Unlike ItemBrirolinMessageBinding, it has iv_icon and line but
 * no layGoAI or tv_playing.
 */
public final class ItemBrirolinMessageNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CardView layCardView;

  @NonNull
  public final ConstraintLayout layMessage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  @NonNull
  public final ToggleButton toggleBtn;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemBrirolinMessageNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePreview, @NonNull ImageView ivIcon,
      @NonNull CardView layCardView, @NonNull ConstraintLayout layMessage, @NonNull View line,
      @NonNull TextView textTime, @NonNull TextView textType, @NonNull ToggleButton toggleBtn) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.ivIcon = ivIcon;
    this.layCardView = layCardView;
    this.layMessage = layMessage;
    this.line = line;
    this.textTime = textTime;
    this.textType = textType;
    this.toggleBtn = toggleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root is attached afterwards so that inflate
    // returns the root rather than the parent. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_brirolin_message_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinMessageNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order (image_preview, iv_icon, lay_cardView, lay_message, line, text_time,
    // text_type, toggle_btn) decides which id is reported. For example, with both line and
    // toggle_btn missing, the break happens at line and toggle_btn is never checked.
    missingId: {
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay_cardView;
      CardView layCardView = ViewBindings.findChildViewById(rootView, id);
      if (layCardView == null) {
        break missingId;
      }

      id = R.id.lay_message;
      ConstraintLayout layMessage = ViewBindings.findChildViewById(rootView, id);
      if (layMessage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new ItemBrirolinMessageNewBinding((LinearLayout) rootView, imagePreview, ivIcon,
          layCardView, layMessage, line, textTime, textType, toggleBtn);
    }
    // Converts the failed id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
