/*
 * Gives typed access to the menu_dialog_date_picker layout, a LinearLayout root holding a
 * MaterialCalendarView from the material calendar view library, a close image and a title text.
 * inflate creates the tree and delegates to bind, which finds the three children in order and
 * throws on the first one missing. A returned binding therefore always has all four views set.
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
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class MenuDialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCalendarView datepicker;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView tvTitle;

  private MenuDialogDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView datepicker, @NonNull ImageView icClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.datepicker = datepicker;
    this.icClose = icClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.menu_dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // The calendar is looked up first, then the close icon, then the title; id always holds the id
    // of the lookup in progress, so a break reports exactly that view.
    missingId: {
      id = R.id.datepicker;
      // The lookup is generic, so the found view is assigned as a MaterialCalendarView, and a view
      // of another class under this id fails with ClassCastException rather than being reported as
      // missing.
      MaterialCalendarView datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new MenuDialogDatePickerBinding((LinearLayout) rootView, datepicker, icClose, tvTitle);
    }
    // Only a break reaches this point, since a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
