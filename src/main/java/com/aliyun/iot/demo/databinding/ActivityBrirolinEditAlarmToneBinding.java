/*
 * Wraps the alarm tone editing screen: the inflate methods build the tree and end in bind, which
 * finds the action bar and the tone list beneath the root. bind returns a binding only when both
 * are found, and otherwise throws with the missing id's resource name.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * Binding for R.layout.activity_brirolin_edit_alarm_tone. Both child views are required, and the root
 * must be a LinearLayout.
 */
public final class ActivityBrirolinEditAlarmToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RecyclerView rvAlarmTone;

  private ActivityBrirolinEditAlarmToneBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull RecyclerView rvAlarmTone) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvAlarmTone = rvAlarmTone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinEditAlarmToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinEditAlarmToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params but still returns
    // the layout root; the optional attach happens next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_brirolin_edit_alarm_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinEditAlarmToneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_bar;
      // A view with this id but of another class throws ClassCastException on this assignment, not
      // the missing-id error.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rv_alarm_tone;
      RecyclerView rvAlarmTone = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmTone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when both children were found.
      return new ActivityBrirolinEditAlarmToneBinding((LinearLayout) rootView, actionBar, rvAlarmTone);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
