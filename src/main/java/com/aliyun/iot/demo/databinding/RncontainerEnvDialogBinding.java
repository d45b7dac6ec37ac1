/*
 * Wraps the dialog layout's root and its three text views in one typed holder. Either inflate
 * overload builds the layout and hands the root to bind, or callers pass an existing root to bind
 * directly. bind looks up each required child by id and builds the instance. Every field is final
 * and set once, so a holder stays tied to the single view tree it was bound to.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class RncontainerEnvDialogBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuCancelTextview;

  @NonNull
  public final TextView rncontainerEnvReleaseTextview;

  @NonNull
  public final TextView rncontainerEnvTestTextview;

  private RncontainerEnvDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuCancelTextview, @NonNull TextView rncontainerEnvReleaseTextview,
      @NonNull TextView rncontainerEnvTestTextview) {
    this.rootView = rootView;
    this.menuCancelTextview = menuCancelTextview;
    this.rncontainerEnvReleaseTextview = rncontainerEnvReleaseTextview;
    this.rncontainerEnvTestTextview = rncontainerEnvTestTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RncontainerEnvDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RncontainerEnvDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params from the root's XML attributes, and
    // the inflater never attaches. When attachToParent is true the root is added below, so a null
    // parent with true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.rncontainer_env_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RncontainerEnvDialogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.menu_cancel_textview;
      TextView menuCancelTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelTextview == null) {
        break missingId;
      }

      id = R.id.rncontainer_env_release_textview;
      TextView rncontainerEnvReleaseTextview = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerEnvReleaseTextview == null) {
        break missingId;
      }

      id = R.id.rncontainer_env_test_textview;
      TextView rncontainerEnvTestTextview = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerEnvTestTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new RncontainerEnvDialogBinding((LinearLayout) rootView, menuCancelTextview,
          rncontainerEnvReleaseTextview, rncontainerEnvTestTextview);
    }
    // Reached only through a break. getResourceName turns the stored id into a name of the form
    // package:id/entry, for example ending in id/rncontainer_env_test_textview when only that
    // third lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
