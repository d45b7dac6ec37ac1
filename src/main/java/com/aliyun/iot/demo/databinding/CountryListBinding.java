/*
 * Binds the country_list layout, a RelativeLayout root holding a toolbar, a country ListView, an
 * OASiderBar, a button, and text and image views. bind looks up eight children by ID and reuses
 * the root itself for llContainer. It builds the binding only when every lookup succeeds; the
 * first missing ID ends in a NullPointerException that names it. The two inflate overloads differ
 * only in whether the root gets a parent and is attached to it.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.aliyun.iot.ilop.startpage.list.main.view.OASiderBar;

public final class CountryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSelectCountry;

  @NonNull
  public final RelativeLayout countryLayout;

  /**
   * If the view with this ID is not an OASiderBar or a subclass of it, bind fails with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final OASiderBar countryLetterListView;

  @NonNull
  public final ListView countryList;

  @NonNull
  public final ImageView icBack;

  /**
   * Same object as rootView and getRoot, taken from the cast in bind with no lookup.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSelectedCountry;

  private CountryListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSelectCountry,
      @NonNull RelativeLayout countryLayout, @NonNull OASiderBar countryLetterListView,
      @NonNull ListView countryList, @NonNull ImageView icBack,
      @NonNull RelativeLayout llContainer, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvDeviceName, @NonNull TextView tvSelectedCountry) {
    this.rootView = rootView;
    this.btnSelectCountry = btnSelectCountry;
    this.countryLayout = countryLayout;
    this.countryLetterListView = countryLetterListView;
    this.countryList = countryList;
    this.icBack = icBack;
    this.llContainer = llContainer;
    this.toolbar = toolbar;
    this.tvDeviceName = tvDeviceName;
    this.tvSelectedCountry = tvSelectedCountry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root. parent, when given,
    // supplies the root's layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow this order. On a null result the break skips to the throw with id still
    // naming that lookup, so only the first missing view appears in the message.
    missingId: {
      id = R.id.btn_select_country;
      Button btnSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCountry == null) {
        break missingId;
      }

      id = R.id.country_layout;
      RelativeLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countryLetterListView;
      OASiderBar countryLetterListView = ViewBindings.findChildViewById(rootView, id);
      if (countryLetterListView == null) {
        break missingId;
      }

      id = R.id.country_list;
      ListView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      // The root layout itself is the container view.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // id stays at R.id.ic_back through the llContainer step, which cannot fail, and is
      // reassigned here before the toolbar lookup.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_selected_country;
      TextView tvSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountry == null) {
        break missingId;
      }

      // All eight looked-up views are non-null here; rootView is passed twice, once as the root
      // and once as llContainer.
      return new CountryListBinding((RelativeLayout) rootView, btnSelectCountry, countryLayout,
          countryLetterListView, countryList, icBack, llContainer, toolbar, tvDeviceName,
          tvSelectedCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
