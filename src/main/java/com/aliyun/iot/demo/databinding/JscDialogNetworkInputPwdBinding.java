/*
 * Gives typed access to the password dialog layout jsc_dialog_network_input_pwd: an EditText for
 * the password and three text views for cancel, commit and the SSID. Callers inflate the layout,
 * or pass an existing root to bind, which looks up all four children in order and throws on the
 * first one that is missing. The root must be a LinearLayout.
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

public final class JscDialogNetworkInputPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the view under et_pwd must be an EditText or a subclass of it, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvSsid;

  private JscDialogNetworkInputPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etPwd,
      @NonNull TextView tvCancel, @NonNull TextView tvCommit, @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscDialogNetworkInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscDialogNetworkInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, then added by hand when asked, so the value handed to bind
    // is always the dialog's own root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.jsc_dialog_network_input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscDialogNetworkInputPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as et_pwd, tv_cancel, tv_commit, tv_ssid; id is set before each, so a break
    // reports the first absent one, e.g. tv_commit when the first two exist.
    missingId: {
      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, which keeps the @NonNull fields true.
      return new JscDialogNetworkInputPwdBinding((LinearLayout) rootView, etPwd, tvCancel,
          tvCommit, tvSsid);
    }
    // Only a break gets here; the exception message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
