/*
 * Gives typed access to the device page layout jsc_fragment_device_page: a title text, an
 * add-device icon, a pull-to-refresh container and the RecyclerView of devices. Callers inflate
 * the page, or bind an existing root, usually the one a fragment returns from its view creation.
 * bind resolves all four children in a fixed order and either returns a fully filled holder or
 * throws naming the first missing ID. The root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscFragmentDevicePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ignoreTitle;

  @NonNull
  public final ImageView ivAddDevice;

  /**
   * The SwipeRefreshLayout is required, so a layout variant without lay_refresh fails at bind time
   * instead of leaving this field null.
   */
  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvDevice;

  private JscFragmentDevicePageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ignoreTitle, @NonNull ImageView ivAddDevice,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.ignoreTitle = ignoreTitle;
    this.ivAddDevice = ivAddDevice;
    this.layRefresh = layRefresh;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscFragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscFragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so bind receives the page's own root;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc_fragment_device_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscFragmentDevicePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so after a break id still holds the ID that was not
    // found.
    missingId: {
      id = R.id.ignore_title;
      TextView ignoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (ignoreTitle == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      // Found as a descendant of the root by ID, like the other children; rv_device is then
      // searched the same way even though it may sit inside this container.
      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // Reached only when all four views are non-null; the root is cast to LinearLayout here.
      return new JscFragmentDevicePageBinding((LinearLayout) rootView, ignoreTitle, ivAddDevice,
          layRefresh, rvDevice);
    }
    // Only a break leads here; for example, if rv_device alone is missing, the message names
    // rv_device after the first three lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
