package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Binding for item_brirolin_message_type. Unlike the other item bindings here, its root is a
 * ConstraintLayout, so getRoot returns that type.
 */
public final class ItemBrirolinMessageTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvChoose;

  @NonNull
  public final TextView tvType;

  private ItemBrirolinMessageTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvChoose, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.imvChoose = imvChoose;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrirolinMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrirolinMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params only. When attachToParent is true, it must not be
    // null.
    View root = inflater.inflate(R.layout.item_brirolin_message_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrirolinMessageTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If either imv_choose or tv_type is absent, id still names it on leaving the block, and the
    // exception message shows its resource name.
    missingId: {
      id = R.id.imv_choose;
      ImageView imvChoose = ViewBindings.findChildViewById(rootView, id);
      if (imvChoose == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root.
      return new ItemBrirolinMessageTypeBinding((ConstraintLayout) rootView, imvChoose, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
