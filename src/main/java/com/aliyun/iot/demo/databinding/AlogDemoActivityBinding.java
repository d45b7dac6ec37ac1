/*
 * Binds the alog_demo_activity layout's two Buttons, five RadioButtons, a RadioGroup, an EditText,
 * a ScrollView and a TextView to public final fields under a LinearLayout root. Both inflate
 * methods inflate that layout and hand the result to bind. bind looks up the eleven ids in
 * alphabetical order of their names and returns a binding only when each one is found. The first
 * missing id ends the search and is reported by resource name in a NullPointerException.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Instances exist only through bind. Each field refers to a view found under the root at bind time
 * and never changes.
 */
public final class AlogDemoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alogClearBtn;

  @NonNull
  public final Button alogCopyBtn;

  /**
   * The five RadioButtons and the RadioGroup are separate fields, each looked up on its own; bind
   * does not check how they are nested in the layout.
   */
  @NonNull
  public final RadioButton alogDBtn;

  @NonNull
  public final RadioButton alogEBtn;

  @NonNull
  public final RadioButton alogIBtn;

  @NonNull
  public final EditText alogKeywordsEt;

  @NonNull
  public final RadioGroup alogRg;

  @NonNull
  public final ScrollView alogShowSv;

  @NonNull
  public final TextView alogShowTv;

  @NonNull
  public final RadioButton alogVBtn;

  @NonNull
  public final RadioButton alogWBtn;

  private AlogDemoActivityBinding(@NonNull LinearLayout rootView, @NonNull Button alogClearBtn,
      @NonNull Button alogCopyBtn, @NonNull RadioButton alogDBtn, @NonNull RadioButton alogEBtn,
      @NonNull RadioButton alogIBtn, @NonNull EditText alogKeywordsEt,
      @NonNull RadioGroup alogRg, @NonNull ScrollView alogShowSv, @NonNull TextView alogShowTv,
      @NonNull RadioButton alogVBtn, @NonNull RadioButton alogWBtn) {
    this.rootView = rootView;
    this.alogClearBtn = alogClearBtn;
    this.alogCopyBtn = alogCopyBtn;
    this.alogDBtn = alogDBtn;
    this.alogEBtn = alogEBtn;
    this.alogIBtn = alogIBtn;
    this.alogKeywordsEt = alogKeywordsEt;
    this.alogRg = alogRg;
    this.alogShowSv = alogShowSv;
    this.alogShowTv = alogShowTv;
    this.alogVBtn = alogVBtn;
    this.alogWBtn = alogWBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no parent layout params, and
   * the caller must add the root to a container.
   */
  @NonNull
  public static AlogDemoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlogDemoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens through addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alog_demo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains all eleven ids. A missing id throws
   * NullPointerException, and a wrong root type throws ClassCastException only after every lookup
   * succeeds.
   */
  @NonNull
  public static AlogDemoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alog_clear_btn;
      Button alogClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogClearBtn == null) {
        break missingId;
      }

      id = R.id.alog_copy_btn;
      Button alogCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogCopyBtn == null) {
        break missingId;
      }

      id = R.id.alog_d_btn;
      RadioButton alogDBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogDBtn == null) {
        break missingId;
      }

      id = R.id.alog_e_btn;
      RadioButton alogEBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogEBtn == null) {
        break missingId;
      }

      id = R.id.alog_i_btn;
      RadioButton alogIBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogIBtn == null) {
        break missingId;
      }

      // For instance, if the first five views are present but alog_keywords_et is absent, the
      // block breaks here with id set to R.id.alog_keywords_et, and alog_rg through alog_w_btn are
      // never searched.
      id = R.id.alog_keywords_et;
      EditText alogKeywordsEt = ViewBindings.findChildViewById(rootView, id);
      if (alogKeywordsEt == null) {
        break missingId;
      }

      id = R.id.alog_rg;
      RadioGroup alogRg = ViewBindings.findChildViewById(rootView, id);
      if (alogRg == null) {
        break missingId;
      }

      id = R.id.alog_show_sv;
      ScrollView alogShowSv = ViewBindings.findChildViewById(rootView, id);
      if (alogShowSv == null) {
        break missingId;
      }

      id = R.id.alog_show_tv;
      TextView alogShowTv = ViewBindings.findChildViewById(rootView, id);
      if (alogShowTv == null) {
        break missingId;
      }

      id = R.id.alog_v_btn;
      RadioButton alogVBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogVBtn == null) {
        break missingId;
      }

      id = R.id.alog_w_btn;
      RadioButton alogWBtn = ViewBindings.findChildViewById(rootView, id);
      if (alogWBtn == null) {
        break missingId;
      }

      return new AlogDemoActivityBinding((LinearLayout) rootView, alogClearBtn, alogCopyBtn,
          alogDBtn, alogEBtn, alogIBtn, alogKeywordsEt, alogRg, alogShowSv, alogShowTv, alogVBtn,
          alogWBtn);
    }
    // getResourceName turns the integer id left by the failed lookup into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
