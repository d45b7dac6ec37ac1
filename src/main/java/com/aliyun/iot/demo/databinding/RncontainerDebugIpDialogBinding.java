/*
 * Binds rncontainer_debug_ip_dialog to final fields: a LinearLayout with two EditText views whose
 * ids name an ip and a port, and two TextViews whose ids name cancel and ok. inflate creates the
 * tree and hands it to bind, which resolves the four children by id and builds the binding only if
 * none is missing. No input handling lives here; callers read text from the public EditText
 * fields.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class RncontainerDebugIpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rncontainerDebugIpCancelTextview;

  @NonNull
  public final EditText rncontainerDebugIpEdittext;

  @NonNull
  public final TextView rncontainerDebugIpOkTextview;

  @NonNull
  public final EditText rncontainerDebugPortEdittext;

  private RncontainerDebugIpDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rncontainerDebugIpCancelTextview,
      @NonNull EditText rncontainerDebugIpEdittext, @NonNull TextView rncontainerDebugIpOkTextview,
      @NonNull EditText rncontainerDebugPortEdittext) {
    this.rootView = rootView;
    this.rncontainerDebugIpCancelTextview = rncontainerDebugIpCancelTextview;
    this.rncontainerDebugIpEdittext = rncontainerDebugIpEdittext;
    this.rncontainerDebugIpOkTextview = rncontainerDebugIpOkTextview;
    this.rncontainerDebugPortEdittext = rncontainerDebugPortEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RncontainerDebugIpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater drops the root's layout_ attributes and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RncontainerDebugIpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view, it would return parent rather than this layout's root, so
    // attaching is done by hand below. parent must then be non-null.
    View root = inflater.inflate(R.layout.rncontainer_debug_ip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RncontainerDebugIpDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups follow id-name order: cancel text, ip field, ok text, port field. With the cancel
    // text present and both EditText views absent, the message names
    // rncontainer_debug_ip_edittext.
    missingId: {
      id = R.id.rncontainer_debug_ip_cancel_textview;
      TextView rncontainerDebugIpCancelTextview = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerDebugIpCancelTextview == null) {
        break missingId;
      }

      id = R.id.rncontainer_debug_ip_edittext;
      EditText rncontainerDebugIpEdittext = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerDebugIpEdittext == null) {
        break missingId;
      }

      id = R.id.rncontainer_debug_ip_ok_textview;
      TextView rncontainerDebugIpOkTextview = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerDebugIpOkTextview == null) {
        break missingId;
      }

      id = R.id.rncontainer_debug_port_edittext;
      EditText rncontainerDebugPortEdittext = ViewBindings.findChildViewById(rootView, id);
      if (rncontainerDebugPortEdittext == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout.
      return new RncontainerDebugIpDialogBinding((LinearLayout) rootView,
          rncontainerDebugIpCancelTextview, rncontainerDebugIpEdittext,
          rncontainerDebugIpOkTextview, rncontainerDebugPortEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
