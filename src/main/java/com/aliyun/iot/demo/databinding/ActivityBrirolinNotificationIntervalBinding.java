/*
 * Binds the activity_brirolin_notification_interval layout. inflate builds the tree and calls
 * bind, which finds the action bar and five interval items under the root and passes them to the
 * private constructor. If an id cannot be found, bind throws, naming the first such id.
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
 * Holds the five interval items of activity_brirolin_notification_interval. bind sets every field,
 * and none is ever null.
 */
public final class ActivityBrirolinNotificationIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Fields and lookups follow the textual order of the id names, not the number of minutes.
   * item_10_minute comes before item_1_minute because the character 0 sorts before the underscore.
   */
  @NonNull
  public final SettingItemView item10Minute;

  @NonNull
  public final SettingItemView item1Minute;

  @NonNull
  public final SettingItemView item30Minute;

  @NonNull
  public final SettingItemView item3Minute;

  @NonNull
  public final SettingItemView item5Minute;

  /**
   * All five interval parameters are SettingItemView, so swapped arguments still compile. The
   * order here and in bind's constructor call must match.
   */
  private ActivityBrirolinNotificationIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView item10Minute,
      @NonNull SettingItemView item1Minute, @NonNull SettingItemView item30Minute,
      @NonNull SettingItemView item3Minute, @NonNull SettingItemView item5Minute) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.item10Minute = item10Minute;
    this.item1Minute = item1Minute;
    this.item30Minute = item30Minute;
    this.item3Minute = item3Minute;
    this.item5Minute = item5Minute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinNotificationIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinNotificationIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, and parent only lends layout parameters. The root is added
    // to parent below when attachToParent is true, which fails with NullPointerException on a null
    // parent.
    View root = inflater.inflate(R.layout.activity_brirolin_notification_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinNotificationIntervalBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block; id then names that view.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The declared type fixes the cast applied to the lookup result, so a view of another class
      // under this id throws ClassCastException.
      id = R.id.item_10_minute;
      SettingItemView item10Minute = ViewBindings.findChildViewById(rootView, id);
      if (item10Minute == null) {
        break missingId;
      }

      id = R.id.item_1_minute;
      SettingItemView item1Minute = ViewBindings.findChildViewById(rootView, id);
      if (item1Minute == null) {
        break missingId;
      }

      id = R.id.item_30_minute;
      SettingItemView item30Minute = ViewBindings.findChildViewById(rootView, id);
      if (item30Minute == null) {
        break missingId;
      }

      id = R.id.item_3_minute;
      SettingItemView item3Minute = ViewBindings.findChildViewById(rootView, id);
      if (item3Minute == null) {
        break missingId;
      }

      id = R.id.item_5_minute;
      SettingItemView item5Minute = ViewBindings.findChildViewById(rootView, id);
      if (item5Minute == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; rootView itself must be a LinearLayout
      // for the cast.
      return new ActivityBrirolinNotificationIntervalBinding((LinearLayout) rootView, actionBar,
          item10Minute, item1Minute, item30Minute, item3Minute, item5Minute);
    }
    // Example: if item_1_minute and item_3_minute are both absent, the break at item_1_minute
    // comes first, so only that id's resource name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
