/*
 * Binds the record mode layout and exposes its action bar and two setting items, ctns and event,
 * as typed fields. inflate builds the tree and passes its root to bind. bind looks up the three
 * ids in order and constructs the binding only if all are found, otherwise it throws naming the
 * first absent id.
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

public final class ActivityTuyaRecordModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final SettingItemView itemRecordModeCtns;

  @NonNull
  public final SettingItemView itemRecordModeEvent;

  private ActivityTuyaRecordModeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull SettingItemView itemRecordModeCtns,
      @NonNull SettingItemView itemRecordModeEvent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.itemRecordModeCtns = itemRecordModeCtns;
    this.itemRecordModeEvent = itemRecordModeEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaRecordModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams; the returned root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaRecordModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root that bind
    // casts.
    View root = inflater.inflate(R.layout.activity_tuya_record_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaRecordModeBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, which names the missing view in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.item_record_mode_ctns;
      SettingItemView itemRecordModeCtns = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeCtns == null) {
        break missingId;
      }

      id = R.id.item_record_mode_event;
      SettingItemView itemRecordModeEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordModeEvent == null) {
        break missingId;
      }

      // All three views exist at this point; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ActivityTuyaRecordModeBinding((LinearLayout) rootView, actionBar,
          itemRecordModeCtns, itemRecordModeEvent);
    }
    // id holds the lookup that broke out: if action_bar and item_record_mode_ctns are found but
    // item_record_mode_event is not, the message ends with package:id/item_record_mode_event.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
