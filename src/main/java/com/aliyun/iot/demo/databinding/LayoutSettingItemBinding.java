/*
 * Binds the general setting item layout: a LinearLayout root and ten required children, exposed as
 * final fields. Both inflate overloads build the tree and hand the root to bind. bind finds each
 * child by id in a fixed order, with a NullPointerException naming the first id it cannot find.
 * llContainer is the root itself rather than a child, so it and getRoot() refer to one object.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class LayoutSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNewUpgrade;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * The same view as rootView, not a nested container; edits to it affect the whole item.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Typed as SwitchButton, so a view with this id of another class causes ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSwitch,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivCopy, @NonNull ImageView ivIcon,
      @NonNull ImageView ivNewUpgrade, @NonNull ImageView ivSelected, @NonNull ImageView ivSwitch,
      @NonNull LinearLayout llContainer, @NonNull SwitchButton switchBtn,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flSwitch = flSwitch;
    this.ivArrowRight = ivArrowRight;
    this.ivCopy = ivCopy;
    this.ivIcon = ivIcon;
    this.ivNewUpgrade = ivNewUpgrade;
    this.ivSelected = ivSelected;
    this.ivSwitch = ivSwitch;
    this.llContainer = llContainer;
    this.switchBtn = switchBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root unattached and without layout parameters from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root itself is returned for bind. Attaching is done
    // afterwards with addView, and passing attachToParent as true with a null parent is not
    // supported.
    View root = inflater.inflate(R.layout.layout_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with id still set
    // to the failing id. For example, if iv_copy is absent, the break happens right after
    // iv_arrow_right succeeded, and the message names iv_copy.
    missingId: {
      id = R.id.fl_switch;
      FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flSwitch == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_new_upgrade;
      ImageView ivNewUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // Filled from the root without a lookup, so this step can never trigger the missing-view
      // path. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.switch_btn;
      SwitchButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all ten child lookups returned non-null views. The root appears both as
      // rootView and as llContainer.
      return new LayoutSettingItemBinding((LinearLayout) rootView, flSwitch, ivArrowRight, ivCopy,
          ivIcon, ivNewUpgrade, ivSelected, ivSwitch, llContainer, switchBtn, tvContent, tvTitle);
    }
    // Reached only via break. getResourceName turns the id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
