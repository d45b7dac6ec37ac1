/*
 * Gives typed access to the menu_dialog_login layout, a LinearLayout root with a cancel text view
 * and two option text views. inflate creates the tree and hands it to bind, which resolves the
 * three children in order and throws on the first one missing. The cancel view id matches the one
 * in menu_dialog, and each binding looks it up only under its own root.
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

public final class MenuDialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuCancelTextview;

  @NonNull
  public final TextView menuOp1Textview;

  @NonNull
  public final TextView menuOp2Textview;

  private MenuDialogLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuCancelTextview, @NonNull TextView menuOp1Textview,
      @NonNull TextView menuOp2Textview) {
    this.rootView = rootView;
    this.menuCancelTextview = menuCancelTextview;
    this.menuOp1Textview = menuOp1Textview;
    this.menuOp2Textview = menuOp2Textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the optional attach follows below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.menu_dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // Cancel is checked first, then option one, then option two; id is set before each lookup, so
    // a break always names the view being searched.
    missingId: {
      id = R.id.menu_cancel_textview;
      TextView menuCancelTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelTextview == null) {
        break missingId;
      }

      id = R.id.menu_op1_textview;
      TextView menuOp1Textview = ViewBindings.findChildViewById(rootView, id);
      if (menuOp1Textview == null) {
        break missingId;
      }

      id = R.id.menu_op2_textview;
      TextView menuOp2Textview = ViewBindings.findChildViewById(rootView, id);
      if (menuOp2Textview == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
      return new MenuDialogLoginBinding((LinearLayout) rootView, menuCancelTextview, menuOp1Textview,
          menuOp2Textview);
    }
    // Reached only by a break, since success returns from within the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
