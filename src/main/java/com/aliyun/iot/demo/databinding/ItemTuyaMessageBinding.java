/*
 * Binds an item_tuya_message tree whose root is a RelativeLayout, exposing seven children
 * including two DecryptImageView previews. inflate creates the tree and hands its root to bind.
 * bind resolves the ids in a fixed order and either returns a complete instance or throws, naming
 * the first missing id.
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

/**
 * Every public field is final and non-null after construction, since bind is the only path to the
 * private constructor.
 */
public final class ItemTuyaMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as DecryptImageView rather than ImageView, so bind assigns the lookup result to that
   * type. A view of another class under this id throws ClassCastException in bind.
   */
  @NonNull
  public final DecryptImageView doorbellImagePreview;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final DecryptImageView imagePreview;

  @NonNull
  public final CardView layCardView;

  /**
   * Typed as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View textCenter;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  private ItemTuyaMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull DecryptImageView doorbellImagePreview, @NonNull ImageView icIcon,
      @NonNull DecryptImageView imagePreview, @NonNull CardView layCardView,
      @NonNull View textCenter, @NonNull TextView textTime, @NonNull TextView textType) {
    this.rootView = rootView;
    this.doorbellImagePreview = doorbellImagePreview;
    this.icIcon = icIcon;
    this.imagePreview = imagePreview;
    this.layCardView = layCardView;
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
  public static ItemTuyaMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuyaMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView runs afterwards so that inflate returns the
    // RelativeLayout root that bind casts. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_tuya_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuyaMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order doorbell_image_preview, ic_icon, image_preview, lay_cardView,
    // text_center, text_time, text_type. id is updated before each one, so a break leaves it
    // naming the first absent view; for example, text_center if the first four exist and it does
    // not.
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

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ItemTuyaMessageBinding((RelativeLayout) rootView, doorbellImagePreview, icIcon,
          imagePreview, layCardView, textCenter, textTime, textType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
