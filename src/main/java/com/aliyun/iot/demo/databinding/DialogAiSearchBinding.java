/*
 * Binds the dialog_ai_search layout, whose root is a LinearLayout, to twenty typed child fields:
 * one ConstraintLayout, one EditText, nine ImageViews, five RelativeLayouts, one ScrollView and
 * three TextViews. inflate creates the layout detached, attaches it to parent only when asked, and
 * passes the root to bind. bind looks up every child in the order the fields are declared and
 * builds the binding only after all twenty are found; the first missing id stops the search and is
 * named in a NullPointerException. The private constructor is reached only from bind.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class DialogAiSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers need no cast to use LinearLayout
   * methods.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView icAi;

  @NonNull
  public final ImageView icSent;

  @NonNull
  public final ImageView imvAi;

  @NonNull
  public final ImageView imvHead1;

  @NonNull
  public final ImageView imvHead2;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final RelativeLayout layAi;

  @NonNull
  public final RelativeLayout layEdit;

  @NonNull
  public final RelativeLayout layPhoto;

  @NonNull
  public final RelativeLayout layResult;

  @NonNull
  public final RelativeLayout layText;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView photoViewDouble;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvResult;

  /**
   * Parameters come in the same order as bind's lookups and the field declarations; with many
   * same-typed neighbours, such as the nine ImageViews, two swapped arguments would still compile,
   * so keep the order aligned when editing.
   */
  private DialogAiSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull EditText edtContent, @NonNull ImageView icAi,
      @NonNull ImageView icSent, @NonNull ImageView imvAi, @NonNull ImageView imvHead1,
      @NonNull ImageView imvHead2, @NonNull ImageView ivClearText,
      @NonNull ImageView ivCloseDialog, @NonNull RelativeLayout layAi,
      @NonNull RelativeLayout layEdit, @NonNull RelativeLayout layPhoto,
      @NonNull RelativeLayout layResult, @NonNull RelativeLayout layText,
      @NonNull ImageView photoView, @NonNull ImageView photoViewDouble,
      @NonNull ScrollView scrollView, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvQuestion, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.edtContent = edtContent;
    this.icAi = icAi;
    this.icSent = icSent;
    this.imvAi = imvAi;
    this.imvHead1 = imvHead1;
    this.imvHead2 = imvHead2;
    this.ivClearText = ivClearText;
    this.ivCloseDialog = ivCloseDialog;
    this.layAi = layAi;
    this.layEdit = layEdit;
    this.layPhoto = layPhoto;
    this.layResult = layResult;
    this.layText = layText;
    this.photoView = photoView;
    this.photoViewDouble = photoViewDouble;
    this.scrollView = scrollView;
    this.tvDialogTitle = tvDialogTitle;
    this.tvQuestion = tvQuestion;
    this.tvResult = tvResult;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
   * for overriding methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no container layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the LinearLayout root, not parent;
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_ai_search, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiSearchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with one break, skipping
    // construction.
    missingId: {
      id = R.id.cl_top;
      // The lookup result is assigned to the declared type, so a view with id cl_top that is not a
      // ConstraintLayout throws ClassCastException here instead of reaching the missing-view path.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.ic_ai;
      ImageView icAi = ViewBindings.findChildViewById(rootView, id);
      if (icAi == null) {
        break missingId;
      }

      id = R.id.ic_sent;
      ImageView icSent = ViewBindings.findChildViewById(rootView, id);
      if (icSent == null) {
        break missingId;
      }

      id = R.id.imv_ai;
      ImageView imvAi = ViewBindings.findChildViewById(rootView, id);
      if (imvAi == null) {
        break missingId;
      }

      id = R.id.imv_head1;
      ImageView imvHead1 = ViewBindings.findChildViewById(rootView, id);
      if (imvHead1 == null) {
        break missingId;
      }

      id = R.id.imv_head2;
      ImageView imvHead2 = ViewBindings.findChildViewById(rootView, id);
      if (imvHead2 == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.lay_ai;
      RelativeLayout layAi = ViewBindings.findChildViewById(rootView, id);
      if (layAi == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      RelativeLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.lay_photo;
      RelativeLayout layPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layPhoto == null) {
        break missingId;
      }

      id = R.id.lay_result;
      RelativeLayout layResult = ViewBindings.findChildViewById(rootView, id);
      if (layResult == null) {
        break missingId;
      }

      id = R.id.lay_text;
      RelativeLayout layText = ViewBindings.findChildViewById(rootView, id);
      if (layText == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_view_double;
      ImageView photoViewDouble = ViewBindings.findChildViewById(rootView, id);
      if (photoViewDouble == null) {
        break missingId;
      }

      // This id is camel-case, unlike the snake_case ids around it, so it must match the layout's
      // id exactly as written.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Last of the twenty lookups; reaching the return below means none of them was null.
      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Only now is rootView cast; a root that is not a LinearLayout throws ClassCastException
      // even though every child was found.
      return new DialogAiSearchBinding((LinearLayout) rootView, clTop, edtContent, icAi, icSent,
          imvAi, imvHead1, imvHead2, ivClearText, ivCloseDialog, layAi, layEdit, layPhoto,
          layResult, layText, photoView, photoViewDouble, scrollView, tvDialogTitle, tvQuestion,
          tvResult);
    }
    // Example: if lay_edit and tv_result are both absent, the search stops at lay_edit, id still
    // holds its value, and only lay_edit's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
