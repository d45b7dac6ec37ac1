/*
 * Gives typed access to the views of the activity_fragment_event_ai layout, which is rooted in a
 * LinearLayout and includes an EditText, a custom FlowLayout, two RecyclerViews and a
 * SwipeRefreshLayout. Both inflate overloads build the tree and hand the root to bind; bind also
 * accepts a tree inflated elsewhere. bind looks up eleven views by id in a fixed order, then
 * either builds an instance from them or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.FlowLayout;

public final class ActivityFragmentEventAiBinding implements ViewBinding {
  /**
   * The root passed to bind. Unlike llContainer, it is not found by id; bind casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ImageView icDate;

  @NonNull
  public final RecyclerView listKeywords;

  /**
   * Found by id among the root's descendants, so it is a different view from the root, even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final SwipeRefreshLayout srlEventList;

  @NonNull
  public final RelativeLayout toolbarBlack;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Invoked only by bind once all eleven lookups have returned views; each argument is stored as
   * given.
   */
  private ActivityFragmentEventAiBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtContent, @NonNull FlowLayout flowLayout, @NonNull ImageView icBack,
      @NonNull ImageView icClear, @NonNull ImageView icDate, @NonNull RecyclerView listKeywords,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView rvEventList,
      @NonNull SwipeRefreshLayout srlEventList, @NonNull RelativeLayout toolbarBlack,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.flowLayout = flowLayout;
    this.icBack = icBack;
    this.icClear = icClear;
    this.icDate = icDate;
    this.listKeywords = listKeywords;
    this.llContainer = llContainer;
    this.rvEventList = rvEventList;
    this.srlEventList = srlEventList;
    this.toolbarBlack = toolbarBlack;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentEventAiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not resolved against any parent
    // and the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentEventAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; attach is false so the inflater
    // returns the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_fragment_event_ai, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentEventAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, so the break leaves the id that failed; if both
    // flowLayout and tv_device_name are missing, flowLayout is named because it is looked up
    // first.
    missingId: {
      id = R.id.edt_content;
      // findChildViewById looks only below rootView, not at rootView itself, and the assignment
      // casts the result to EditText, so a view of another type with this id throws
      // ClassCastException.
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      // The declared type is the custom FlowLayout, so a view with this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_clear;
      ImageView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      id = R.id.ic_date;
      ImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.list_keywords;
      RecyclerView listKeywords = ViewBindings.findChildViewById(rootView, id);
      if (listKeywords == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.srl_event_list;
      // The SwipeRefreshLayout is looked up separately from rvEventList, so each must carry its
      // own id in the layout for bind to succeed.
      SwipeRefreshLayout srlEventList = ViewBindings.findChildViewById(rootView, id);
      if (srlEventList == null) {
        break missingId;
      }

      id = R.id.toolbar_black;
      RelativeLayout toolbarBlack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlack == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; rootView must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityFragmentEventAiBinding((LinearLayout) rootView, edtContent, flowLayout,
          icBack, icClear, icDate, listKeywords, llContainer, rvEventList, srlEventList,
          toolbarBlack, tvDeviceName);
    }
    // Reached only through a break; getResourceName converts the numeric id into its
    // package:type/entry name, such as id/srl_event_list, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees that bind and inflate only return fully bound
    // instances.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
