/*
 * Wraps the jsc2_all_new_card_video_activity layout as typed view references. inflate builds the
 * view tree and hands its root to bind, which looks up the single TextureView under the
 * ConstraintLayout root and stores both.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2AllNewCardVideoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView tvPlayer;

  private Jsc2AllNewCardVideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView tvPlayer) {
    this.rootView = rootView;
    this.tvPlayer = tvPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jsc2AllNewCardVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attach set to false, so the root only takes layout
   * params that suit that parent; it is added to the parent here only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static Jsc2AllNewCardVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jsc2_all_new_card_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jsc2AllNewCardVideoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_player;
      // Returns null when no descendant has this id, which sends control to the error path below.
      TextureView tvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must get the root of this layout; any other view
      // type fails here with ClassCastException.
      return new Jsc2AllNewCardVideoActivityBinding((ConstraintLayout) rootView, tvPlayer);
    }
    // getResourceName gives the full name, such as package:id/tv_player, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
