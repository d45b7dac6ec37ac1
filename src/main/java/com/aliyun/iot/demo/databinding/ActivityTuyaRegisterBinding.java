/*
 * Turns the register screen layout into an object of typed, non-null view references so callers
 * avoid repeated lookups. Both inflate overloads end in bind, and bind can also be called on a
 * view that is already inflated. bind resolves each required child in a fixed order. It either
 * builds the instance from the found views or throws, naming the first ID it could not find. After
 * construction every field is final, and getRoot returns the root view, ready for setContentView
 * or for adding to a container.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.EditTextView;

public final class ActivityTuyaRegisterBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the same object as the public field main,
   * because bind fills both from the one root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView abvRegister;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditTextView etvRegisterNum;

  @NonNull
  public final EditTextView etvRegisterPassword;

  @NonNull
  public final EditTextView etvRegisterVerify;

  @NonNull
  public final EditTextView etvSelectCountry;

  @NonNull
  public final LinearLayout llRegisterEdit;

  /**
   * Not a child view: bind casts the root view to get this, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvRegisterBtn;

  private ActivityTuyaRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvRegister, @NonNull CheckBox checkBox,
      @NonNull EditTextView etvRegisterNum, @NonNull EditTextView etvRegisterPassword,
      @NonNull EditTextView etvRegisterVerify, @NonNull EditTextView etvSelectCountry,
      @NonNull LinearLayout llRegisterEdit, @NonNull LinearLayout main,
      @NonNull TextView tvAgreement, @NonNull TextView tvRegisterBtn) {
    this.rootView = rootView;
    this.abvRegister = abvRegister;
    this.checkBox = checkBox;
    this.etvRegisterNum = etvRegisterNum;
    this.etvRegisterPassword = etvRegisterPassword;
    this.etvRegisterVerify = etvRegisterVerify;
    this.etvSelectCountry = etvSelectCountry;
    this.llRegisterEdit = llRegisterEdit;
    this.main = main;
    this.tvAgreement = tvAgreement;
    this.tvRegisterBtn = tvRegisterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuyaRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no container to build layout params for, so the
    // layout_ attributes on its root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuyaRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is always done
    // by hand below, so a caller passing true for attachToParent must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_tuya_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already inflated, and attached if asked, before bind runs, so a throw from bind
    // leaves it in that state.
    return bind(root);
  }

  @NonNull
  public static ActivityTuyaRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. Falling through to the return means every lookup succeeded, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.abv_register;
      ActionBarView abvRegister = ViewBindings.findChildViewById(rootView, id);
      if (abvRegister == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.etv_register_num;
      EditTextView etvRegisterNum = ViewBindings.findChildViewById(rootView, id);
      if (etvRegisterNum == null) {
        break missingId;
      }

      id = R.id.etv_register_password;
      EditTextView etvRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etvRegisterPassword == null) {
        break missingId;
      }

      id = R.id.etv_register_verify;
      EditTextView etvRegisterVerify = ViewBindings.findChildViewById(rootView, id);
      if (etvRegisterVerify == null) {
        break missingId;
      }

      id = R.id.etv_select_country;
      EditTextView etvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (etvSelectCountry == null) {
        break missingId;
      }

      id = R.id.ll_register_edit;
      LinearLayout llRegisterEdit = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterEdit == null) {
        break missingId;
      }

      // No lookup or null check here, since the root itself is used. A root that is not a
      // LinearLayout throws ClassCastException at this cast, not the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_register_btn;
      TextView tvRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBtn == null) {
        break missingId;
      }

      return new ActivityTuyaRegisterBinding((LinearLayout) rootView, abvRegister, checkBox,
          etvRegisterNum, etvRegisterPassword, etvRegisterVerify, etvSelectCountry, llRegisterEdit,
          main, tvAgreement, tvRegisterBtn);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, if
    // tv_agreement is absent, id still holds R.id.tv_agreement and the message ends with that
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
