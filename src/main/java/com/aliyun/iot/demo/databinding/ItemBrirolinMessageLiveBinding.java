/*
 * Gives typed access to the three children of an item_brirolin_message_live tree. inflate builds
 * the tree and passes it to bind. bind resolves image_preview, lay_cardView and tv_time in that
 * order and constructs the binding only when all three are present.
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

/**
 * Binding for item_brirolin_message_live. It has three required children under a LinearLayout root.
 */
public final class ItemBrirolinMessageLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final CardView layCardView;

  @NonNull
  public final TextView tvTime;

  private ItemBrirolinMessageLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imagePreview, @NonNull CardView layCardView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.layCardView = layCardView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinMessageLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinMessageLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView makes inflate return the item root itself
    // rather than the parent, so bind receives the LinearLayout it casts. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_brirolin_message_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinMessageLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Reaching the return means all three lookups succeeded. A null lookup jumps past it with id
    // still holding that view's id; for example, a missing tv_time leaves id equal to
    // R.id.tv_time.
    missingId: {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemBrirolinMessageLiveBinding((LinearLayout) rootView, imagePreview, layCardView,
          tvTime);
    }
    // The failure is reported as a NullPointerException carrying the resource name, so only the
    // first missing id appears even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
