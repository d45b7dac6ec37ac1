/*
 * Binds the activity_new_device_gift layout, a LinearLayout root with an ActionBarView, two
 * TextViews (btn_get_package and btn_start) and an ImageView iv_ai. The inflate overloads create
 * the tree and pass it to bind. bind looks up the four children in declaration order and only then
 * calls the private constructor, so each public field is final and non-null. The first child not
 * found ends construction with a NullPointerException that names its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityNewDeviceGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView btnGetPackage;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView ivAi;

  /**
   * Only bind calls this, once all four views have been found.
   */
  private ActivityNewDeviceGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView btnGetPackage,
      @NonNull TextView btnStart, @NonNull ImageView ivAi) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnGetPackage = btnGetPackage;
    this.btnStart = btnStart;
    this.ivAi = ivAi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDeviceGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDeviceGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_device_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDeviceGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the error message. With action_bar and btn_get_package present but
    // btn_start missing, id is R.id.btn_start when the break jumps out.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_get_package;
      TextView btnGetPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPackage == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityNewDeviceGiftBinding((LinearLayout) rootView, actionBar, btnGetPackage,
          btnStart, ivAi);
    }
    // Converts the first missing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
