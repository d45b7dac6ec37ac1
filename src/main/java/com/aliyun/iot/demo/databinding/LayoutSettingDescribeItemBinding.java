/*
 * Binds the setting item layout that carries a description, exposing the root and its children as
 * final fields. inflate builds the tree and passes the root to bind. bind searches for eleven
 * required children in a fixed order and throws a NullPointerException naming the first missing
 * id. llContainer is not searched for: it is filled with the root itself, so llContainer and
 * getRoot() return the same LinearLayout. Callers should treat that field as the whole item, not
 * as an inner group.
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

public final class LayoutSettingDescribeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSwitch;

  /**
   * The same object as rootView, so changing its visibility, padding or children changes the
   * entire item.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llCruiseTime;

  /**
   * The lookup's result is assigned to this SwitchButton type. A view with the switch_btn id but a
   * different class makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCruiseTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private LayoutSettingDescribeItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSwitch, @NonNull ImageView ivArrowRight, @NonNull ImageView ivSelected,
      @NonNull ImageView ivSwitch, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llCruiseTime, @NonNull SwitchButton switchBtn,
      @NonNull TextView tvContent, @NonNull TextView tvCruiseTime, @NonNull TextView tvDescription,
      @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flSwitch = flSwitch;
    this.ivArrowRight = ivArrowRight;
    this.ivSelected = ivSelected;
    this.ivSwitch = ivSwitch;
    this.llContainer = llContainer;
    this.llCruiseTime = llCruiseTime;
    this.switchBtn = switchBtn;
    this.tvContent = tvContent;
    this.tvCruiseTime = tvCruiseTime;
    this.tvDescription = tvDescription;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingDescribeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's own layout attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDescribeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the item root that
    // bind expects. The parent is used only to build layout parameters, and when attachToParent is
    // true the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_describe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDescribeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is set before each lookup, a break leaves it at the failing id. For example, if
    // every view through iv_switch is found but ll_cruise_time is absent, the exception names
    // ll_cruise_time and the remaining six lookups are skipped.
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

      // No lookup and no null check here: the root fills this field directly. Its id is therefore
      // never verified, and the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_cruise_time;
      LinearLayout llCruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (llCruiseTime == null) {
        break missingId;
      }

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

      id = R.id.tv_cruise_time;
      TextView tvCruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCruiseTime == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is stored twice, once as rootView
      // and once as llContainer.
      return new LayoutSettingDescribeItemBinding((LinearLayout) rootView, flSwitch, ivArrowRight,
          ivSelected, ivSwitch, llContainer, llCruiseTime, switchBtn, tvContent, tvCruiseTime,
          tvDescription, tvTag, tvTitle);
    }
    // Runs only after a break. getResourceName converts the id left in id into its resource name,
    // so the message identifies the absent entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
