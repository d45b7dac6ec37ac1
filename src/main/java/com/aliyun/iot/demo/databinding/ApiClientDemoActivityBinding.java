/*
 * Binds the views of the api_client_demo_activity layout: a LinearLayout root holding four text
 * fields, two radio groups, four radio buttons and a test button. Both inflate overloads go
 * through bind. bind looks up each child by ID in a fixed order. It either builds the binding from
 * all eleven views or throws, naming the first view it could not find. Callers reach the views
 * through the public final fields and the root through getRoot; the private constructor sets each
 * reference once.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class ApiClientDemoActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText apiClientDemoApiVersionEdittext;

  @NonNull
  public final EditText apiClientDemoHostEdittext;

  @NonNull
  public final RadioButton apiClientDemoLanguageCnRadiobutton;

  @NonNull
  public final RadioButton apiClientDemoLanguageEnRadiobutton;

  @NonNull
  public final RadioGroup apiClientDemoLanguageRadiogroup;

  @NonNull
  public final EditText apiClientDemoParamsEdittext;

  @NonNull
  public final EditText apiClientDemoPathEdittext;

  @NonNull
  public final RadioButton apiClientDemoSchemeHttpRadiobutton;

  @NonNull
  public final RadioButton apiClientDemoSchemeHttpsRadiobutton;

  @NonNull
  public final RadioGroup apiClientDemoSchemeRadiogroup;

  @NonNull
  public final Button apiClientDemoTestButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field holds a
   * non-null view for the life of the binding.
   */
  private ApiClientDemoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText apiClientDemoApiVersionEdittext,
      @NonNull EditText apiClientDemoHostEdittext,
      @NonNull RadioButton apiClientDemoLanguageCnRadiobutton,
      @NonNull RadioButton apiClientDemoLanguageEnRadiobutton,
      @NonNull RadioGroup apiClientDemoLanguageRadiogroup,
      @NonNull EditText apiClientDemoParamsEdittext, @NonNull EditText apiClientDemoPathEdittext,
      @NonNull RadioButton apiClientDemoSchemeHttpRadiobutton,
      @NonNull RadioButton apiClientDemoSchemeHttpsRadiobutton,
      @NonNull RadioGroup apiClientDemoSchemeRadiogroup, @NonNull Button apiClientDemoTestButton) {
    this.rootView = rootView;
    this.apiClientDemoApiVersionEdittext = apiClientDemoApiVersionEdittext;
    this.apiClientDemoHostEdittext = apiClientDemoHostEdittext;
    this.apiClientDemoLanguageCnRadiobutton = apiClientDemoLanguageCnRadiobutton;
    this.apiClientDemoLanguageEnRadiobutton = apiClientDemoLanguageEnRadiobutton;
    this.apiClientDemoLanguageRadiogroup = apiClientDemoLanguageRadiogroup;
    this.apiClientDemoParamsEdittext = apiClientDemoParamsEdittext;
    this.apiClientDemoPathEdittext = apiClientDemoPathEdittext;
    this.apiClientDemoSchemeHttpRadiobutton = apiClientDemoSchemeHttpRadiobutton;
    this.apiClientDemoSchemeHttpsRadiobutton = apiClientDemoSchemeHttpsRadiobutton;
    this.apiClientDemoSchemeRadiogroup = apiClientDemoSchemeRadiogroup;
    this.apiClientDemoTestButton = apiClientDemoTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ApiClientDemoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiClientDemoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false and attaches separately below, so the parent only supplies layout params
    // for the root. Attaching inside inflate would make it return the parent instead of the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.api_client_demo_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root view that holds all eleven required IDs, not only one produced by inflate.
   */
  @NonNull
  public static ApiClientDemoActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw. Lookups run in the order below, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.api_client_demo_api_version_edittext;
      EditText apiClientDemoApiVersionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoApiVersionEdittext == null) {
        break missingId;
      }

      id = R.id.api_client_demo_host_edittext;
      EditText apiClientDemoHostEdittext = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoHostEdittext == null) {
        break missingId;
      }

      id = R.id.api_client_demo_language_cn_radiobutton;
      RadioButton apiClientDemoLanguageCnRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoLanguageCnRadiobutton == null) {
        break missingId;
      }

      id = R.id.api_client_demo_language_en_radiobutton;
      RadioButton apiClientDemoLanguageEnRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoLanguageEnRadiobutton == null) {
        break missingId;
      }

      id = R.id.api_client_demo_language_radiogroup;
      RadioGroup apiClientDemoLanguageRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoLanguageRadiogroup == null) {
        break missingId;
      }

      id = R.id.api_client_demo_params_edittext;
      EditText apiClientDemoParamsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoParamsEdittext == null) {
        break missingId;
      }

      id = R.id.api_client_demo_path_edittext;
      EditText apiClientDemoPathEdittext = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoPathEdittext == null) {
        break missingId;
      }

      id = R.id.api_client_demo_scheme_http_radiobutton;
      RadioButton apiClientDemoSchemeHttpRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoSchemeHttpRadiobutton == null) {
        break missingId;
      }

      id = R.id.api_client_demo_scheme_https_radiobutton;
      RadioButton apiClientDemoSchemeHttpsRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoSchemeHttpsRadiobutton == null) {
        break missingId;
      }

      id = R.id.api_client_demo_scheme_radiogroup;
      RadioGroup apiClientDemoSchemeRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoSchemeRadiogroup == null) {
        break missingId;
      }

      id = R.id.api_client_demo_test_button;
      Button apiClientDemoTestButton = ViewBindings.findChildViewById(rootView, id);
      if (apiClientDemoTestButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast assumes the layout root is
      // a LinearLayout.
      return new ApiClientDemoActivityBinding((LinearLayout) rootView,
          apiClientDemoApiVersionEdittext, apiClientDemoHostEdittext,
          apiClientDemoLanguageCnRadiobutton, apiClientDemoLanguageEnRadiobutton,
          apiClientDemoLanguageRadiogroup, apiClientDemoParamsEdittext,
          apiClientDemoPathEdittext, apiClientDemoSchemeHttpRadiobutton,
          apiClientDemoSchemeHttpsRadiobutton, apiClientDemoSchemeRadiogroup,
          apiClientDemoTestButton);
    }
    // getResourceName gives the full resource name. For example, if the host field is missing, id
    // still holds R.id.api_client_demo_host_edittext and the message ends with
    // "id/api_client_demo_host_edittext".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result, so callers see the failure
    // at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
