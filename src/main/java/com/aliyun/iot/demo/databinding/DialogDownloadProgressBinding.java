/*
 * Binds the dialog_download_progress layout to typed references for three child views. One of them
 * is the project's CustomProgressBarView. inflate builds the tree and passes it to bind, which
 * checks each child in turn. bind constructs the binding only when all three are present and
 * otherwise throws, naming the first missing ID.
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
import com.galvovia.jscam.app.view.CustomProgressBarView;

public final class DialogDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDownload;

  /**
   * Typed as CustomProgressBarView, so the progress_bar element in the layout must be that class
   * or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomProgressBarView progressBar;

  @NonNull
  public final TextView tvProgress;

  private DialogDownloadProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDownload, @NonNull CustomProgressBarView progressBar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnCancelDownload = btnCancelDownload;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself; it is added to parent only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static DialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Order here is btn_cancel_download, progress_bar, tv_progress; if progress_bar and
      // tv_progress are both absent, progress_bar is reported.
      id = R.id.btn_cancel_download;
      TextView btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a LinearLayout for the cast.
      return new DialogDownloadProgressBinding((LinearLayout) rootView, btnCancelDownload,
          progressBar, tvProgress);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
