/*
 * Binds the AI message item layout that carries three search text views. It also has the same
 * preview, icon, card, center view and time views as the first AI message item. inflate builds the
 * tree and hands the root to bind, which looks up all nine required children by ID and passes them
 * with the root to the private constructor. Every field is final and set there, so a built
 * instance never holds a null view.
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

public final class ItemAiMessageBinding implements ViewBinding {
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

  @NonNull
  public final View textCenter;

  @NonNull
  public final TextView textTime;

  /**
   * tvSearch1 to tvSearch3 are three separate required views; bind fails if any one is absent,
   * even when the other two are present.
   */
  @NonNull
  public final TextView tvSearch1;

  @NonNull
  public final TextView tvSearch2;

  @NonNull
  public final TextView tvSearch3;

  private ItemAiMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull DecryptImageView doorbellImagePreview, @NonNull ImageView icIcon,
      @NonNull DecryptImageView imagePreview, @NonNull CardView layCardView,
      @NonNull View textCenter, @NonNull TextView textTime, @NonNull TextView tvSearch1,
      @NonNull TextView tvSearch2, @NonNull TextView tvSearch3) {
    this.rootView = rootView;
    this.doorbellImagePreview = doorbellImagePreview;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.layCardView = layCardView;
    this.textCenter = textCenter;
    this.textTime = textTime;
    this.tvSearch1 = tvSearch1;
    this.tvSearch2 = tvSearch2;
    this.tvSearch3 = tvSearch3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container supplies layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the item root for bind. When attachToParent is true,
    // the root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_ai_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is assigned to id just before its lookup, so at a break id holds the first missing
    // view in the order below. For example, if everything through tv_search1 is found but
    // tv_search2 is not, the message names tv_search2 and tv_search3 is not searched.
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

      id = R.id.tv_search1;
      TextView tvSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch1 == null) {
        break missingId;
      }

      id = R.id.tv_search2;
      TextView tvSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch2 == null) {
        break missingId;
      }

      id = R.id.tv_search3;
      TextView tvSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch3 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type throws
      // ClassCastException here.
      return new ItemAiMessageBinding((RelativeLayout) rootView, doorbellImagePreview, icIcon,
          imagePreview, layCardView, textCenter, textTime, tvSearch1, tvSearch2, tvSearch3);
    }
    // Reached only from a break; the resource name of id becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
