/*
 * Turns an inflated fragment_brirolin_message_new tree into one object whose fields point at its
 * views. Both inflate overloads end in bind, which resolves the children top to bottom and stops
 * at the first ID it cannot find; only a complete set reaches the private constructor. Nothing
 * here sets listeners, adapters or text, and no state is kept beyond the view references.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Holds the root and the twelve child views of fragment_brirolin_message_new. bind requires all
 * twelve, so none of them is optional.
 */
public final class FragmentBrirolinMessageNewBinding implements ViewBinding {
  /**
   * The top view of the layout; every public field below sits somewhere in its tree, because bind
   * searches only under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeAssistant;

  @NonNull
  public final ConstraintLayout clSelectMode;

  @NonNull
  public final ImageView icDate;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layDate;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final RecyclerView rvTime;

  /**
   * bind checks only that srl_event_list and rv_event_list both exist under the root, not that the
   * list sits inside the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout srlEventList;

  @NonNull
  public final TextView tvAiStatus;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Stores the references as given, with no checks of its own; bind is the caller that guarantees
   * none is null.
   */
  private FragmentBrirolinMessageNewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHomeAssistant, @NonNull ConstraintLayout clSelectMode,
      @NonNull ImageView icDate, @NonNull ImageView ivArrow, @NonNull LinearLayout layDate,
      @NonNull RelativeLayout rlDate, @NonNull RecyclerView rvEventList,
      @NonNull RecyclerView rvTime, @NonNull SwipeRefreshLayout srlEventList,
      @NonNull TextView tvAiStatus, @NonNull TextView tvDelete,
      @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.clHomeAssistant = clHomeAssistant;
    this.clSelectMode = clSelectMode;
    this.icDate = icDate;
    this.ivArrow = ivArrow;
    this.layDate = layDate;
    this.rlDate = rlDate;
    this.rvEventList = rvEventList;
    this.rvTime = rvTime;
    this.srlEventList = srlEventList;
    this.tvAiStatus = tvAiStatus;
    this.tvDelete = tvDelete;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrirolinMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a caller that attaches the root itself; the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrirolinMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // what bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_brirolin_message_new, parent, false);
    if (attachToParent) {
      // Calls addView directly, so attachToParent true must come with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrirolinMessageNewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own ID.
    int id;
    missingId: {
      id = R.id.cl_home_assistant;
      // findChildViewById walks the root's children and searches inside each one, so the root's
      // own ID never satisfies a lookup.
      ConstraintLayout clHomeAssistant = ViewBindings.findChildViewById(rootView, id);
      if (clHomeAssistant == null) {
        break missingId;
      }

      // Order decides the message: if cl_select_mode and rv_time are both absent, id still holds
      // cl_select_mode when the break fires, so that name is reported.
      id = R.id.cl_select_mode;
      ConstraintLayout clSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (clSelectMode == null) {
        break missingId;
      }

      id = R.id.ic_date;
      ImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lay_date;
      LinearLayout layDate = ViewBindings.findChildViewById(rootView, id);
      if (layDate == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.srl_event_list;
      SwipeRefreshLayout srlEventList = ViewBindings.findChildViewById(rootView, id);
      if (srlEventList == null) {
        break missingId;
      }

      id = R.id.tv_ai_status;
      TextView tvAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiStatus == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Reached only when all twelve locals are non-null; the LinearLayout cast on the root is the
      // last thing that can fail.
      return new FragmentBrirolinMessageNewBinding((LinearLayout) rootView, clHomeAssistant,
          clSelectMode, icDate, ivArrow, layDate, rlDate, rvEventList, rvTime, srlEventList,
          tvAiStatus, tvDelete, tvSelectedCount);
    }
    // id holds the ID of the lookup that broke out, and its resource name makes the failure
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
