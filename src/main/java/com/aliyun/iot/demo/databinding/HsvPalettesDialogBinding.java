/*
 * Binds hsv_palettes_dialog: a RelativeLayout root holding an ImageView and a ListView, both
 * required. inflate builds the tree and hands its root to bind. bind looks up the two ids in order
 * and returns an instance only if both are found, otherwise it throws.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class HsvPalettesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hsvPalettesCancleIv;

  @NonNull
  public final ListView hsvPalettesLv;

  private HsvPalettesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView hsvPalettesCancleIv, @NonNull ListView hsvPalettesLv) {
    this.rootView = rootView;
    this.hsvPalettesCancleIv = hsvPalettesCancleIv;
    this.hsvPalettesLv = hsvPalettesLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsvPalettesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HsvPalettesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately, so bind always
    // receives the dialog's own root. A null parent is only allowed with attachToParent false.
    View root = inflater.inflate(R.layout.hsv_palettes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HsvPalettesDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.hsv_palettes_cancle_iv;
      // Checked first, so if both views are missing, the exception names hsv_palettes_cancle_iv.
      ImageView hsvPalettesCancleIv = ViewBindings.findChildViewById(rootView, id);
      if (hsvPalettesCancleIv == null) {
        break missingId;
      }

      id = R.id.hsv_palettes_lv;
      ListView hsvPalettesLv = ViewBindings.findChildViewById(rootView, id);
      if (hsvPalettesLv == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new HsvPalettesDialogBinding((RelativeLayout) rootView, hsvPalettesCancleIv, hsvPalettesLv);
    }
    // The id left from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
