/*
 * Wraps layout activity_brirolin_picture_mode so that callers reach its action bar and four
 * SettingItemView rows through typed fields rather than repeated lookups. The inflate methods
 * build the view tree and hand it to bind. bind finds each required view in a fixed order and
 * either returns a holder or throws. A holder therefore never exists with a view absent, and after
 * construction it keeps nothing but these final references.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * Holds the root and the four setting rows of layout activity_brirolin_picture_mode. Every field is
 * non-null, because only bind creates instances and it rejects a layout with any view missing.
 */
public final class ActivityBrirolinPictureModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemFlip;

  @NonNull
  public final SettingItemView itemFlipMirror;

  @NonNull
  public final SettingItemView itemMirror;

  @NonNull
  public final SettingItemView itemNormal;

  /**
   * Private, so the only path that sets these references is bind, after its null checks.
   */
  private ActivityBrirolinPictureModeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemFlip,
      @NonNull SettingItemView itemFlipMirror, @NonNull SettingItemView itemMirror,
      @NonNull SettingItemView itemNormal) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemFlip = itemFlip;
    this.itemFlipMirror = itemFlipMirror;
    this.itemMirror = itemMirror;
    this.itemNormal = itemNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinPictureModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinPictureModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach is false, so attaching happens only in
    // the step below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_brirolin_picture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinPictureModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order: action_bar, item_flip, item_flip_mirror, item_mirror,
      // item_normal. If both item_flip and item_mirror are absent, id still holds item_flip when
      // the block is left, so only that one is reported.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_flip;
      SettingItemView itemFlip = ViewBindings.findChildViewById(rootView, id);
      if (itemFlip == null) {
        break missingId;
      }

      id = R.id.item_flip_mirror;
      SettingItemView itemFlipMirror = ViewBindings.findChildViewById(rootView, id);
      if (itemFlipMirror == null) {
        break missingId;
      }

      id = R.id.item_mirror;
      SettingItemView itemMirror = ViewBindings.findChildViewById(rootView, id);
      if (itemMirror == null) {
        break missingId;
      }

      id = R.id.item_normal;
      SettingItemView itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityBrirolinPictureModeBinding((LinearLayout) rootView, actionBar, itemFlip,
          itemFlipMirror, itemMirror, itemNormal);
    }
    // getResourceName turns the int id into a readable name such as package:id/item_flip for the
    // message, and itself throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
