/*
 * Gives typed access to the thirty views of the R.layout.jsc_activity_device_add layout, whose
 * root is a LinearLayoutCompat. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both inflate overloads hand the new root to
 * bind. bind fetches the views one by one in a fixed order, and a single missing id stops it with
 * a NullPointerException that names that id. An instance exists only after every lookup succeeds,
 * so each public field can be used without null checks. The binding only holds views; it sets no
 * listeners, adapters or animations.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;

public final class JscActivityDeviceAddBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, not plain View, so getRoot() hands back the concrete root class
   * without a cast at the call site.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout btnBleTutorial;

  @NonNull
  public final ConstraintLayout btnQrCodeTutorial;

  @NonNull
  public final TextView btnTurnOn;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView ivBleTutorial;

  @NonNull
  public final ImageView ivOpen1;

  @NonNull
  public final ImageView ivOpen2;

  @NonNull
  public final ImageView ivOpen3;

  @NonNull
  public final ImageView ivQrCodeTutorial;

  /**
   * This and lottieAnimationView are two separate LottieAnimationView instances, found under the
   * different ids lay_animation and lottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView layAnimation;

  @NonNull
  public final RelativeLayout layBluetoothError;

  @NonNull
  public final ConstraintLayout layBluetoothErrorNew;

  @NonNull
  public final LinearLayout laySearch;

  /**
   * Declared as an ImageView because that is the class found under R.id.lay_teach; a layout change
   * to another view class would break the lookup in bind.
   */
  @NonNull
  public final ImageView layTeach;

  @NonNull
  public final RelativeLayout layWifiError;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTutorials;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * bind only finds this RecyclerView. A layout manager and adapter, if needed, must be set by the
   * code that uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvBleTutorial;

  @NonNull
  public final TextView tvBluetoothDescribe;

  @NonNull
  public final TextView tvBluetoothTitle;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvQrCodePairing;

  @NonNull
  public final TextView tvQrCodeTutorial;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTurnOnBle;

  /**
   * Private, and called from bind only after all thirty views are non-null, so no instance can
   * have a missing view.
   */
  private JscActivityDeviceAddBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout btnBleTutorial, @NonNull ConstraintLayout btnQrCodeTutorial,
      @NonNull TextView btnTurnOn, @NonNull ImageView icBack, @NonNull ImageView ivBleTutorial,
      @NonNull ImageView ivOpen1, @NonNull ImageView ivOpen2, @NonNull ImageView ivOpen3,
      @NonNull ImageView ivQrCodeTutorial, @NonNull LottieAnimationView layAnimation,
      @NonNull RelativeLayout layBluetoothError,
      @NonNull ConstraintLayout layBluetoothErrorNew, @NonNull LinearLayout laySearch,
      @NonNull ImageView layTeach, @NonNull RelativeLayout layWifiError,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llTutorials,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvBleTutorial,
      @NonNull TextView tvBluetoothDescribe, @NonNull TextView tvBluetoothTitle,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvQrCodePairing, @NonNull TextView tvQrCodeTutorial,
      @NonNull TextView tvTips, @NonNull TextView tvTurnOnBle) {
    this.rootView = rootView;
    this.btnBleTutorial = btnBleTutorial;
    this.btnQrCodeTutorial = btnQrCodeTutorial;
    this.btnTurnOn = btnTurnOn;
    this.icBack = icBack;
    this.ivBleTutorial = ivBleTutorial;
    this.ivOpen1 = ivOpen1;
    this.ivOpen2 = ivOpen2;
    this.ivOpen3 = ivOpen3;
    this.ivQrCodeTutorial = ivQrCodeTutorial;
    this.layAnimation = layAnimation;
    this.layBluetoothError = layBluetoothError;
    this.layBluetoothErrorNew = layBluetoothErrorNew;
    this.laySearch = laySearch;
    this.layTeach = layTeach;
    this.layWifiError = layWifiError;
    this.llContainer = llContainer;
    this.llTutorials = llTutorials;
    this.lottieAnimationView = lottieAnimationView;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.tvBleTutorial = tvBleTutorial;
    this.tvBluetoothDescribe = tvBluetoothDescribe;
    this.tvBluetoothTitle = tvBluetoothTitle;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvQrCodePairing = tvQrCodePairing;
    this.tvQrCodeTutorial = tvQrCodeTutorial;
    this.tvTips = tvTips;
    this.tvTurnOnBle = tvTurnOnBle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static JscActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is created without parent layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JscActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent shape the root's layout params. When
    // attachToParent is true, parent must not be null, because parent.addView is then called
    // directly.
    View root = inflater.inflate(R.layout.jsc_activity_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same lookups and checks in bind apply.
    return bind(root);
  }

  @NonNull
  public static JscActivityDeviceAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order follows the field order. When several ids are absent, only the first one in
    // this order is reported; for example, a layout lacking both ic_back and toolbar fails on
    // ic_back.
    missingId: {
      id = R.id.btn_ble_tutorial;
      ConstraintLayout btnBleTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnBleTutorial == null) {
        break missingId;
      }

      id = R.id.btn_qr_code_tutorial;
      ConstraintLayout btnQrCodeTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCodeTutorial == null) {
        break missingId;
      }

      id = R.id.btn_turn_on;
      TextView btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_ble_tutorial;
      ImageView ivBleTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivBleTutorial == null) {
        break missingId;
      }

      id = R.id.iv_open_1;
      ImageView ivOpen1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen1 == null) {
        break missingId;
      }

      id = R.id.iv_open_2;
      ImageView ivOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen2 == null) {
        break missingId;
      }

      id = R.id.iv_open_3;
      ImageView ivOpen3 = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen3 == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_tutorial;
      ImageView ivQrCodeTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeTutorial == null) {
        break missingId;
      }

      id = R.id.lay_animation;
      // A view found under this id that is not a LottieAnimationView causes a ClassCastException
      // on assignment, not a null and a break.
      LottieAnimationView layAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layAnimation == null) {
        break missingId;
      }

      id = R.id.lay_bluetooth_error;
      RelativeLayout layBluetoothError = ViewBindings.findChildViewById(rootView, id);
      if (layBluetoothError == null) {
        break missingId;
      }

      id = R.id.lay_bluetooth_error_new;
      ConstraintLayout layBluetoothErrorNew = ViewBindings.findChildViewById(rootView, id);
      if (layBluetoothErrorNew == null) {
        break missingId;
      }

      id = R.id.lay_search;
      LinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.lay_teach;
      ImageView layTeach = ViewBindings.findChildViewById(rootView, id);
      if (layTeach == null) {
        break missingId;
      }

      id = R.id.lay_wifi_error;
      RelativeLayout layWifiError = ViewBindings.findChildViewById(rootView, id);
      if (layWifiError == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_tutorials;
      LinearLayout llTutorials = ViewBindings.findChildViewById(rootView, id);
      if (llTutorials == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // findChildViewById searches descendants of rootView. If rootView is not a ViewGroup,
      // nothing is found, and bind fails on the first id, btn_ble_tutorial.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ble_tutorial;
      TextView tvBleTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvBleTutorial == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_describe;
      TextView tvBluetoothDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothDescribe == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_title;
      TextView tvBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_pairing;
      TextView tvQrCodePairing = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodePairing == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_tutorial;
      TextView tvQrCodeTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTutorial == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means all thirty lookups returned
      // views of the declared classes.
      id = R.id.tv_turn_on_ble;
      TextView tvTurnOnBle = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOnBle == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat. Binding a different root type fails
      // here with a ClassCastException, even after all lookups pass.
      return new JscActivityDeviceAddBinding((LinearLayoutCompat) rootView, btnBleTutorial,
          btnQrCodeTutorial, btnTurnOn, icBack, ivBleTutorial, ivOpen1, ivOpen2, ivOpen3,
          ivQrCodeTutorial, layAnimation, layBluetoothError, layBluetoothErrorNew, laySearch,
          layTeach, layWifiError, llContainer, llTutorials, lottieAnimationView, recyclerview,
          toolbar, tvBleTutorial, tvBluetoothDescribe, tvBluetoothTitle, tvContent1, tvContent2,
          tvContent3, tvQrCodePairing, tvQrCodeTutorial, tvTips, tvTurnOnBle);
    }
    // id still holds the value set just before the failed lookup. For example, if tv_tips is
    // missing, the name comes out as "<package>:id/tv_tips" and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
