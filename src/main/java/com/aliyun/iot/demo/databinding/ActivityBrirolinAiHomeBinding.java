/*
 * Wraps an already built view tree for the AI home layout in an object whose public final fields
 * point at its named child views, so callers skip repeated id lookups. Either inflate overload
 * builds the tree from R.layout.activity_brirolin_ai_home, optionally adds it to a parent, and
 * hands the root to bind. bind can also be called directly on a tree built elsewhere. bind looks
 * up each required id in a fixed order inside a labeled block, and at the first miss it leaves the
 * block and throws with that id's resource name. Instances share no state; each binding holds
 * references into the one tree it was given.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Holds typed references to the views of R.layout.activity_brirolin_ai_home, resolved once in bind.
 * The only constructor is private and bind throws before calling it if any lookup fails, so every
 * public field is non-null.
 */
public final class ActivityBrirolinAiHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCollapseExpand;

  @NonNull
  public final TextView btnGoActivate;

  @NonNull
  public final ConstraintLayout clEditText;

  @NonNull
  public final ConstraintLayout clNotSupportAi;

  @NonNull
  public final ConstraintLayout clSearchTop;

  @NonNull
  public final ConstraintLayout clSupportAi;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivNotSupport;

  @NonNull
  public final RecyclerView listKeywords;

  /**
   * Set from the root itself rather than from a lookup, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llContainerTop1;

  @NonNull
  public final LinearLayout llContainerTop2;

  @NonNull
  public final LinearLayout llHighlyRecommend;

  @NonNull
  public final LinearLayout llNoEvent;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ConstraintLayout llTodaySummary;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final SwipeRefreshLayout srlRecommend;

  @NonNull
  public final SwipeRefreshLayout srlSearchList;

  @NonNull
  public final TextView tvNotSupport;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup has succeeded, so the references are stored without
   * being checked again.
   */
  private ActivityBrirolinAiHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCollapseExpand, @NonNull TextView btnGoActivate,
      @NonNull ConstraintLayout clEditText, @NonNull ConstraintLayout clNotSupportAi,
      @NonNull ConstraintLayout clSearchTop, @NonNull ConstraintLayout clSupportAi,
      @NonNull ConstraintLayout clTop, @NonNull EditText editText, @NonNull ImageView ivBack,
      @NonNull ImageView ivBack2, @NonNull ImageView ivClear, @NonNull ImageView ivDate,
      @NonNull ImageView ivNotSupport, @NonNull RecyclerView listKeywords,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llContainerTop1,
      @NonNull LinearLayout llContainerTop2, @NonNull LinearLayout llHighlyRecommend,
      @NonNull LinearLayout llNoEvent, @NonNull LinearLayout llSearch,
      @NonNull ConstraintLayout llTodaySummary, @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvSearchList, @NonNull SwipeRefreshLayout srlRecommend,
      @NonNull SwipeRefreshLayout srlSearchList, @NonNull TextView tvNotSupport,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvSummary,
      @NonNull TextView tvSummaryTitle, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCollapseExpand = btnCollapseExpand;
    this.btnGoActivate = btnGoActivate;
    this.clEditText = clEditText;
    this.clNotSupportAi = clNotSupportAi;
    this.clSearchTop = clSearchTop;
    this.clSupportAi = clSupportAi;
    this.clTop = clTop;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivClear = ivClear;
    this.ivDate = ivDate;
    this.ivNotSupport = ivNotSupport;
    this.listKeywords = listKeywords;
    this.llContainer = llContainer;
    this.llContainerTop1 = llContainerTop1;
    this.llContainerTop2 = llContainerTop2;
    this.llHighlyRecommend = llHighlyRecommend;
    this.llNoEvent = llNoEvent;
    this.llSearch = llSearch;
    this.llTodaySummary = llTodaySummary;
    this.rvRecommend = rvRecommend;
    this.rvSearchList = rvSearchList;
    this.srlRecommend = srlRecommend;
    this.srlSearchList = srlSearchList;
    this.tvNotSupport = tvNotSupport;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvSummary = tvSummary;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinAiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree for the caller to attach through getRoot(). With no parent, the
    // root's layout_* attributes from the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinAiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attach stays
    // false so the returned root is the layout's own root rather than the parent; the explicit
    // addView below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_brirolin_ai_home, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as bind's exception, after the tree may already have been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinAiHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search so that a break leaves
    // it naming the view that was not found.
    int id;
    // Each break below jumps past the return to the throw after this block. The first absent id
    // wins, so when several views are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_collapse_expand;
      // The result type is inferred from the local's declared type. A view that has this id but a
      // different class therefore fails with ClassCastException here, rather than being reported
      // as missing.
      TextView btnCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseExpand == null) {
        break missingId;
      }

      id = R.id.btn_go_activate;
      TextView btnGoActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnGoActivate == null) {
        break missingId;
      }

      id = R.id.cl_edit_text;
      ConstraintLayout clEditText = ViewBindings.findChildViewById(rootView, id);
      if (clEditText == null) {
        break missingId;
      }

      id = R.id.cl_not_support_ai;
      ConstraintLayout clNotSupportAi = ViewBindings.findChildViewById(rootView, id);
      if (clNotSupportAi == null) {
        break missingId;
      }

      id = R.id.cl_search_top;
      ConstraintLayout clSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (clSearchTop == null) {
        break missingId;
      }

      id = R.id.cl_support_ai;
      ConstraintLayout clSupportAi = ViewBindings.findChildViewById(rootView, id);
      if (clSupportAi == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_not_support;
      ImageView ivNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSupport == null) {
        break missingId;
      }

      id = R.id.list_keywords;
      RecyclerView listKeywords = ViewBindings.findChildViewById(rootView, id);
      if (listKeywords == null) {
        break missingId;
      }

      // Uses the root itself, not a child, so no id is set and no null check is needed. If the
      // root is not a LinearLayout, this cast throws ClassCastException, but only after every
      // earlier lookup has succeeded.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_container_top_1;
      LinearLayout llContainerTop1 = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop1 == null) {
        break missingId;
      }

      id = R.id.ll_container_top_2;
      LinearLayout llContainerTop2 = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTop2 == null) {
        break missingId;
      }

      id = R.id.ll_highly_recommend;
      LinearLayout llHighlyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llHighlyRecommend == null) {
        break missingId;
      }

      id = R.id.ll_no_event;
      LinearLayout llNoEvent = ViewBindings.findChildViewById(rootView, id);
      if (llNoEvent == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_today_summary;
      // Looked up as a ConstraintLayout, so the element with this id must be that class or a
      // subclass for the implicit cast to pass.
      ConstraintLayout llTodaySummary = ViewBindings.findChildViewById(rootView, id);
      if (llTodaySummary == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.srl_recommend;
      SwipeRefreshLayout srlRecommend = ViewBindings.findChildViewById(rootView, id);
      if (srlRecommend == null) {
        break missingId;
      }

      id = R.id.srl_search_list;
      SwipeRefreshLayout srlSearchList = ViewBindings.findChildViewById(rootView, id);
      if (srlSearchList == null) {
        break missingId;
      }

      id = R.id.tv_not_support;
      TextView tvNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupport == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_summary_title;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again here and is
      // the same object already held as llContainer.
      return new ActivityBrirolinAiHomeBinding((LinearLayout) rootView, btnCollapseExpand,
          btnGoActivate, clEditText, clNotSupportAi, clSearchTop, clSupportAi, clTop, editText,
          ivBack, ivBack2, ivClear, ivDate, ivNotSupport, listKeywords, llContainer,
          llContainerTop1, llContainerTop2, llHighlyRecommend, llNoEvent, llSearch,
          llTodaySummary, rvRecommend, rvSearchList, srlRecommend, srlSearchList, tvNotSupport,
          tvRecommendTitle, tvSummary, tvSummaryTitle, tvTips, tvTitle);
    }
    // Example: if iv_date is absent, id still equals R.id.iv_date here, and the message ends with
    // the full resource name that getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
