/*
 * Binds the activity_ota layout, a LinearLayout root with ten required children: an ActionBarView,
 * an OTAUpgradeButton, two ImageViews, a LinearLayout ll_ota_detail and five TextViews. inflate
 * creates the tree and calls bind. bind looks up the children one by one in a fixed order and
 * builds the object only after all ten are found. Every public field is therefore a final,
 * non-null reference to a view inside the tree returned by getRoot(). A missing child aborts with
 * a NullPointerException that names the first id not found.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.ali.view.OTAUpgradeButton;
import com.galvovia.jscam.app.view.ActionBarView;

public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final OTAUpgradeButton btOtaUpgrade;

  @NonNull
  public final ImageView ivOtaSuccess;

  @NonNull
  public final ImageView ivOtaUpgrade;

  @NonNull
  public final LinearLayout llOtaDetail;

  @NonNull
  public final TextView tvDeviceOffline;

  @NonNull
  public final TextView tvOtaCurrentVersion;

  @NonNull
  public final TextView tvOtaLatestVersion;

  @NonNull
  public final TextView tvUpgradeFailed;

  @NonNull
  public final TextView tvUpgradeTips;

  /**
   * Private; bind supplies all eleven references after checking the ten children for null.
   */
  private ActivityOtaBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull OTAUpgradeButton btOtaUpgrade, @NonNull ImageView ivOtaSuccess,
      @NonNull ImageView ivOtaUpgrade, @NonNull LinearLayout llOtaDetail,
      @NonNull TextView tvDeviceOffline, @NonNull TextView tvOtaCurrentVersion,
      @NonNull TextView tvOtaLatestVersion, @NonNull TextView tvUpgradeFailed,
      @NonNull TextView tvUpgradeTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btOtaUpgrade = btOtaUpgrade;
    this.ivOtaSuccess = ivOtaSuccess;
    this.ivOtaUpgrade = ivOtaUpgrade;
    this.llOtaDetail = llOtaDetail;
    this.tvDeviceOffline = tvDeviceOffline;
    this.tvOtaCurrentVersion = tvOtaCurrentVersion;
    this.tvOtaLatestVersion = tvOtaLatestVersion;
    this.tvUpgradeFailed = tvUpgradeFailed;
    this.tvUpgradeTips = tvUpgradeTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflate. When attachToParent is true, addView does the
    // attaching and needs a non-null parent. A non-null parent without attaching only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. For example, if the first six views exist
    // but tv_ota_current_version does not, the seventh check breaks with id =
    // R.id.tv_ota_current_version, and the remaining three lookups never run.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bt_ota_upgrade;
      // The lookup is typed as OTAUpgradeButton, so the view with this id must be of that type for
      // the assignment to succeed.
      OTAUpgradeButton btOtaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btOtaUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_ota_success;
      ImageView ivOtaSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivOtaSuccess == null) {
        break missingId;
      }

      id = R.id.iv_ota_upgrade;
      ImageView ivOtaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivOtaUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_ota_detail;
      // ll_ota_detail is a LinearLayout under the root, separate from the root LinearLayout
      // itself.
      LinearLayout llOtaDetail = ViewBindings.findChildViewById(rootView, id);
      if (llOtaDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_offline;
      TextView tvDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tv_ota_current_version;
      TextView tvOtaCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_ota_latest_version;
      TextView tvOtaLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_failed;
      TextView tvUpgradeFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeFailed == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the cast needs a LinearLayout
      // root or throws ClassCastException.
      return new ActivityOtaBinding((LinearLayout) rootView, actionBar, btOtaUpgrade, ivOtaSuccess,
          ivOtaUpgrade, llOtaDetail, tvDeviceOffline, tvOtaCurrentVersion, tvOtaLatestVersion,
          tvUpgradeFailed, tvUpgradeTips);
    }
    // Builds the error text from the resource name of the first missing id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
