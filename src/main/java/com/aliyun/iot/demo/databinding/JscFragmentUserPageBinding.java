/*
 * Binds the jsc_fragment_user_page layout, whose root is a ConstraintLayout, to ten typed child
 * views: four LinearLayouts, an ImageFilterView, four SettingNewItemView rows and a TextView. The
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by id in
 * a fixed order and calls the private constructor only after all ten are found, so the fields are
 * either all set together or the call fails. The fields are public and final, so callers read
 * views straight off the binding once it exists.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.SettingNewItemView;

public final class JscFragmentUserPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAlbums;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final ImageFilterView ifvAvatar;

  @NonNull
  public final SettingNewItemView itemAbout;

  @NonNull
  public final SettingNewItemView itemHelpCenter;

  @NonNull
  public final SettingNewItemView itemLanguage;

  @NonNull
  public final SettingNewItemView itemMessageCenter;

  /**
   * Held as a TextView. bind assigns the lookup result to that type, so a different view class
   * under iv_username fails with ClassCastException.
   */
  @NonNull
  public final TextView ivUsername;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llUser;

  /**
   * Only bind calls this, once every lookup has returned non-null. The arguments map one to one
   * onto the fields in declaration order.
   */
  private JscFragmentUserPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAlbums, @NonNull LinearLayout btnSettings,
      @NonNull ImageFilterView ifvAvatar, @NonNull SettingNewItemView itemAbout,
      @NonNull SettingNewItemView itemHelpCenter, @NonNull SettingNewItemView itemLanguage,
      @NonNull SettingNewItemView itemMessageCenter, @NonNull TextView ivUsername,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llUser) {
    this.rootView = rootView;
    this.btnAlbums = btnAlbums;
    this.btnSettings = btnSettings;
    this.ifvAvatar = ifvAvatar;
    this.itemAbout = itemAbout;
    this.itemHelpCenter = itemHelpCenter;
    this.itemLanguage = itemLanguage;
    this.itemMessageCenter = itemMessageCenter;
    this.ivUsername = ivUsername;
    this.llContainer = llContainer;
    this.llUser = llUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JscFragmentUserPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach: the root's layout_ attributes are not turned into
    // params, and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscFragmentUserPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's own root instead of parent; attaching is left
    // to addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.jsc_fragment_user_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JscFragmentUserPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Ten lookups run in field order, and the first null result breaks out with id still set to
    // it. For example, if btn_albums through item_language are all found but item_message_center
    // is absent, id is left as R.id.item_message_center, the exception names it, and iv_username,
    // ll_container and ll_user are never checked.
    missingId: {
      id = R.id.btn_albums;
      LinearLayout btnAlbums = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbums == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.ifv_avatar;
      ImageFilterView ifvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ifvAvatar == null) {
        break missingId;
      }

      id = R.id.item_about;
      SettingNewItemView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_help_center;
      SettingNewItemView itemHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpCenter == null) {
        break missingId;
      }

      id = R.id.item_language;
      SettingNewItemView itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.item_message_center;
      SettingNewItemView itemMessageCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageCenter == null) {
        break missingId;
      }

      id = R.id.iv_username;
      TextView ivUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivUsername == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other top view type throws ClassCastException
      // here.
      return new JscFragmentUserPageBinding((ConstraintLayout) rootView, btnAlbums, btnSettings,
          ifvAvatar, itemAbout, itemHelpCenter, itemLanguage, itemMessageCenter, ivUsername,
          llContainer, llUser);
    }
    // getResourceName turns the int id into its package:type/entry text, ending for example in
    // id/item_message_center, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
