/*
 * Holds direct references to the about screen's action bar, update badge, three rows and version
 * text. They are built either by inflating activity_about or by binding a view that already
 * exists. Both inflate overloads end in bind, which looks up each required child by id in a fixed
 * order. It then either builds the holder or throws for the first child it cannot find. The fields
 * are set once in the private constructor, so callers read views without repeated lookups.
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

/**
 * Typed view references for activity_about: the app version row, the privacy and log upload rows.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the layout, typed LinearLayout because bind casts the given view to that class;
   * getRoot hands back this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView ivNewUpdate;

  @NonNull
  public final LinearLayout llPriv;

  @NonNull
  public final LinearLayout llUploadLog;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull ImageView ivNewUpdate, @NonNull LinearLayout llPriv, @NonNull LinearLayout llUploadLog, @NonNull LinearLayout llVersion, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivNewUpdate = ivNewUpdate;
    this.llPriv = llPriv;
    this.llUploadLog = llUploadLog;
    this.llVersion = llVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params and return
    // the row root itself rather than the parent, which bind needs; attaching is left to the
    // explicit addView below, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so on a break id still names the failed
    // lookup; for example, if ll_priv is absent the exception names ll_priv, not action_bar, and
    // the later ids are never checked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_new_update;
      ImageView ivNewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUpdate == null) {
        break missingId;
      }

      id = R.id.ll_priv;
      LinearLayout llPriv = ViewBindings.findChildViewById(rootView, id);
      if (llPriv == null) {
        break missingId;
      }

      id = R.id.ll_upload_log;
      LinearLayout llUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLog == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, actionBar, ivNewUpdate, llPriv, llUploadLog, llVersion, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
