/*
 * Binds the first AI message item layout, whose RelativeLayout root holds seven required children:
 * two DecryptImageView previews, an icon, a card, a plain View and two text views. inflate builds
 * the tree and passes the root to bind, which finds each child by ID and passes all of them with
 * the root to the private constructor. Every field is assigned once in that constructor and is
 * non-null afterwards.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.calverex.drawee.view.DecryptImageView;

public final class ItemAiMessage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecryptImageView doorbellImagePreview;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final CardView layCardView;

  /**
   * Typed only as View, so no text-specific calls are available through this field without a cast.
   */
  @NonNull
  public final View textCenter;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView tvResult;

  private ItemAiMessage1Binding(@NonNull RelativeLayout rootView,
      @NonNull DecryptImageView doorbellImagePreview, @NonNull ImageView icIcon,
      @NonNull DecryptImageView imagePreview, @NonNull CardView layCardView,
      @NonNull View textCenter, @NonNull TextView textTime, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.doorbellImagePreview = doorbellImagePreview;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.layCardView = layCardView;
    this.textCenter = textCenter;
    this.textTime = textTime;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessage1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false still returns this item's root, which bind
    // needs; true would return the parent instead.
    View root = inflater.inflate(R.layout.item_ai_message1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessage1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the order below and stop at the first null, and id is reassigned before each
    // one. If the first five are found but text_time is missing, id stays at text_time and
    // tv_result is never looked up.
    missingId: {
      id = R.id.doorbell_image_preview;
      DecryptImageView doorbellImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (doorbellImagePreview == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.image_preview;
      DecryptImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.lay_cardView;
      CardView layCardView = ViewBindings.findChildViewById(rootView, id);
      if (layCardView == null) {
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

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different type throws ClassCastException.
      return new ItemAiMessage1Binding((RelativeLayout) rootView, doorbellImagePreview, icIcon,
          imagePreview, layCardView, textCenter, textTime, tvResult);
    }
    // Reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
