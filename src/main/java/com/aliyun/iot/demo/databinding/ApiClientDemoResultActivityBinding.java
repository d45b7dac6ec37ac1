/*
 * Binds the api_client_demo_result_activity layout, a LinearLayout root with a copy button and a
 * text field. Both inflate overloads end in bind. bind looks up the two children by ID and either
 * returns a binding holding both or throws, naming the missing one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ApiClientDemoResultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apiClientDemoResultCopyButton;

  @NonNull
  public final EditText apiClientDemoResultEdittext;

  private ApiClientDemoResultActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button apiClientDemoResultCopyButton,
      @NonNull EditText apiClientDemoResultEdittext) {
    this.rootView = rootView;
    this.apiClientDemoResultCopyButton = apiClientDemoResultCopyButton;
    this.apiClientDemoResultEdittext = apiClientDemoResultEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApiClientDemoResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiClientDemoResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating makes inflate return the layout root rather than the
    // parent. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.api_client_demo_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApiClientDemoResultActivityBinding bind(@NonNull View rootView) {
    int id;
    // The copy button is looked up first, so if both views are absent the message names the copy
    // button's ID.
    missingId: {
      id = R.id.api_client_demo_result_copy_button;
      Button apiClientDemoResultCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoResultCopyButton == null) {
        break missingId;
      }

      id = R.id.api_client_demo_result_edittext;
      EditText apiClientDemoResultEdittext = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoResultEdittext == null) {
        break missingId;
      }

      return new ApiClientDemoResultActivityBinding((LinearLayout) rootView,
          apiClientDemoResultCopyButton, apiClientDemoResultEdittext);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
