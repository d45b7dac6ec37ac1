/*
 * Wraps the inflated fragment_device_page layout and gives typed access to its child views, four
 * of which are held as nested binding objects from the com.belrilor.ad.databinding package instead
 * of as views. inflate builds the tree and passes it to bind. bind looks up the thirty-nine ids in
 * field order, wraps four of the found views with their own bind methods and hands everything to
 * the private constructor, which only stores it. A missing id stops bind at the first gap and
 * becomes a NullPointerException naming that id, so a returned instance has every field set.
 * Coordination among the views, such as the three refresh layouts and the three recycler views, is
 * left to whoever holds the binding.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.iot.demo.R;
import com.belrilor.ad.databinding.NativeLayoutViewBinding;
import com.belrilor.ad.databinding.NativeSelfRenderSmallViewBinding;
import com.belrilor.ad.databinding.NativeSelfRenderViewBinding;
import com.belrilor.ad.databinding.SuspendLayoutViewBinding;

/**
 * Four public fields (flAmpsBanner, flAvatar, flSelfRender, flSelfRenderSmall) hold binding
 * objects rather than views, so the views of those included layouts are reached one level deeper,
 * through those objects.
 */
public final class FragmentDevicePageBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind casts it to LinearLayout, so its type is fixed by the
   * layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTurnOn;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * The view found under fl_amps_banner is not stored here; only the binding built from it is
   * kept.
   */
  @NonNull
  public final NativeLayoutViewBinding flAmpsBanner;

  @NonNull
  public final FrameLayout flAmpsNative;

  @NonNull
  public final SuspendLayoutViewBinding flAvatar;

  @NonNull
  public final NativeSelfRenderViewBinding flSelfRender;

  @NonNull
  public final NativeSelfRenderSmallViewBinding flSelfRenderSmall;

  @NonNull
  public final ImageView ivAddDeviceTest;

  @NonNull
  public final ImageView ivAddDeviceTop;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFourGrid;

  @NonNull
  public final ImageView ivOpen1;

  @NonNull
  public final ImageView ivOpen2;

  @NonNull
  public final ImageView ivOpen3;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final RelativeLayout layAmpsBanner;

  @NonNull
  public final LottieAnimationView layAnimation;

  @NonNull
  public final RelativeLayout layAvatar;

  @NonNull
  public final ConstraintLayout layBluetoothError;

  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LinearLayoutCompat netTips;

  @NonNull
  public final RecyclerView rvBleDevices;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final RecyclerView rvSmallDevice;

  @NonNull
  public final SwipeRefreshLayout srlDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlEmptyList;

  @NonNull
  public final SwipeRefreshLayout srlSmallDeviceList;

  @NonNull
  public final TextView tvAddDeviceBottom;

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
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTutorial;

  /**
   * Arguments arrive in field order from the single call in bind. Many of them share a type (nine
   * TextView, nine ImageView, three RecyclerView, three SwipeRefreshLayout), so swapping two of
   * them would still compile and wire the wrong views silently; any change here must stay in step
   * with that call.
   */
  private FragmentDevicePageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTurnOn,
      @NonNull ConstraintLayout clNoDevice, @NonNull ConstraintLayout clTop,
      @NonNull NativeLayoutViewBinding flAmpsBanner, @NonNull FrameLayout flAmpsNative,
      @NonNull SuspendLayoutViewBinding flAvatar, @NonNull NativeSelfRenderViewBinding flSelfRender,
      @NonNull NativeSelfRenderSmallViewBinding flSelfRenderSmall, @NonNull ImageView ivAddDeviceTest,
      @NonNull ImageView ivAddDeviceTop, @NonNull ImageView ivEmpty, @NonNull ImageView ivFourGrid,
      @NonNull ImageView ivOpen1, @NonNull ImageView ivOpen2, @NonNull ImageView ivOpen3,
      @NonNull ImageView ivPlay, @NonNull ImageView ivTutorial,
      @NonNull RelativeLayout layAmpsBanner, @NonNull LottieAnimationView layAnimation,
      @NonNull RelativeLayout layAvatar, @NonNull ConstraintLayout layBluetoothError,
      @NonNull LinearLayout laySearch, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LinearLayoutCompat netTips, @NonNull RecyclerView rvBleDevices,
      @NonNull RecyclerView rvDevice, @NonNull RecyclerView rvSmallDevice,
      @NonNull SwipeRefreshLayout srlDeviceList, @NonNull SwipeRefreshLayout srlEmptyList,
      @NonNull SwipeRefreshLayout srlSmallDeviceList, @NonNull TextView tvAddDeviceBottom,
      @NonNull TextView tvBluetoothDescribe, @NonNull TextView tvBluetoothTitle,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvEmpty, @NonNull TextView tvTips, @NonNull TextView tvTutorial) {
    this.rootView = rootView;
    this.btnTurnOn = btnTurnOn;
    this.clNoDevice = clNoDevice;
    this.clTop = clTop;
    this.flAmpsBanner = flAmpsBanner;
    this.flAmpsNative = flAmpsNative;
    this.flAvatar = flAvatar;
    this.flSelfRender = flSelfRender;
    this.flSelfRenderSmall = flSelfRenderSmall;
    this.ivAddDeviceTest = ivAddDeviceTest;
    this.ivAddDeviceTop = ivAddDeviceTop;
    this.ivEmpty = ivEmpty;
    this.ivFourGrid = ivFourGrid;
    this.ivOpen1 = ivOpen1;
    this.ivOpen2 = ivOpen2;
    this.ivOpen3 = ivOpen3;
    this.ivPlay = ivPlay;
    this.ivTutorial = ivTutorial;
    this.layAmpsBanner = layAmpsBanner;
    this.layAnimation = layAnimation;
    this.layAvatar = layAvatar;
    this.layBluetoothError = layBluetoothError;
    this.laySearch = laySearch;
    this.lottieAnimationView = lottieAnimationView;
    this.netTips = netTips;
    this.rvBleDevices = rvBleDevices;
    this.rvDevice = rvDevice;
    this.rvSmallDevice = rvSmallDevice;
    this.srlDeviceList = srlDeviceList;
    this.srlEmptyList = srlEmptyList;
    this.srlSmallDeviceList = srlSmallDeviceList;
    this.tvAddDeviceBottom = tvAddDeviceBottom;
    this.tvBluetoothDescribe = tvBluetoothDescribe;
    this.tvBluetoothTitle = tvBluetoothTitle;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvEmpty = tvEmpty;
    this.tvTips = tvTips;
    this.tvTutorial = tvTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout's root gets no layout params from a
   * parent; the caller must add the view and give it params.
   */
  @NonNull
  public static FragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached directly; the parent is passed only so the root receives layout
    // params matching the parent's type, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_device_page, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens first, so a failure inside bind leaves root already added to parent.
    return bind(root);
  }

  /**
   * Reads ids from an existing tree and inflates nothing, so it accepts any view tree whose root
   * is a LinearLayout and whose descendants carry all thirty-nine ids, with four of them also
   * acceptable to the nested bind methods.
   */
  @NonNull
  public static FragmentDevicePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_turn_on;
      // findChildViewById is generic, so the assignment itself casts: a view with this id but of
      // an incompatible class throws ClassCastException here instead of taking the null branch.
      TextView btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.cl_no_device;
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fl_amps_banner;
      // Looked up as a plain View because only the included layout's binding is kept; the null
      // check stays in this class so a missing fl_amps_banner is reported with its own id, like
      // every other field.
      View flAmpsBanner = ViewBindings.findChildViewById(rootView, id);
      if (flAmpsBanner == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id is checked; nothing here catches, so
      // whatever it throws leaves this method in place of the missing-id exception at the end.
      NativeLayoutViewBinding binding_flAmpsBanner = NativeLayoutViewBinding.bind(flAmpsBanner);

      id = R.id.fl_amps_native;
      FrameLayout flAmpsNative = ViewBindings.findChildViewById(rootView, id);
      if (flAmpsNative == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      View flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }
      // Same two steps as fl_amps_banner: find the view, then replace it with its wrapping
      // binding, which is the only thing passed on to the constructor.
      SuspendLayoutViewBinding binding_flAvatar = SuspendLayoutViewBinding.bind(flAvatar);

      id = R.id.fl_self_render;
      View flSelfRender = ViewBindings.findChildViewById(rootView, id);
      if (flSelfRender == null) {
        break missingId;
      }
      // fl_self_render and fl_self_render_small are bound by separate binding classes, so each
      // nested bind applies its own requirements to its own view.
      NativeSelfRenderViewBinding binding_flSelfRender = NativeSelfRenderViewBinding.bind(flSelfRender);

      id = R.id.fl_self_render_small;
      View flSelfRenderSmall = ViewBindings.findChildViewById(rootView, id);
      if (flSelfRenderSmall == null) {
        break missingId;
      }
      NativeSelfRenderSmallViewBinding binding_flSelfRenderSmall = NativeSelfRenderSmallViewBinding.bind(flSelfRenderSmall);

      id = R.id.iv_add_device_test;
      ImageView ivAddDeviceTest = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceTest == null) {
        break missingId;
      }

      id = R.id.iv_add_device_top;
      ImageView ivAddDeviceTop = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceTop == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_four_grid;
      ImageView ivFourGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivFourGrid == null) {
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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.lay_amps_banner;
      RelativeLayout layAmpsBanner = ViewBindings.findChildViewById(rootView, id);
      if (layAmpsBanner == null) {
        break missingId;
      }

      // lay_animation and lottieAnimationView are two separate LottieAnimationView ids, and each
      // must exist; neither lookup stands in for the other.
      id = R.id.lay_animation;
      LottieAnimationView layAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layAnimation == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RelativeLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_bluetooth_error;
      ConstraintLayout layBluetoothError = ViewBindings.findChildViewById(rootView, id);
      if (layBluetoothError == null) {
        break missingId;
      }

      id = R.id.lay_search;
      LinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      // This id is written in camel case rather than snake case, so the R.id reference matches the
      // field name exactly; renaming the id in the layout means renaming this reference as well.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.net_tips;
      LinearLayoutCompat netTips = ViewBindings.findChildViewById(rootView, id);
      if (netTips == null) {
        break missingId;
      }

      id = R.id.rv_ble_devices;
      RecyclerView rvBleDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvBleDevices == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.rv_small_device;
      RecyclerView rvSmallDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSmallDevice == null) {
        break missingId;
      }

      // The three SwipeRefreshLayout ids are checked one after another with no test of nesting
      // between them; each only has to exist somewhere under the root.
      id = R.id.srl_device_list;
      SwipeRefreshLayout srlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_empty_list;
      SwipeRefreshLayout srlEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (srlEmptyList == null) {
        break missingId;
      }

      id = R.id.srl_small_device_list;
      SwipeRefreshLayout srlSmallDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (srlSmallDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_add_device_bottom;
      TextView tvAddDeviceBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceBottom == null) {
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

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      // Reached only when every lookup found a view and all four nested binds returned; the root
      // cast is the last check and throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new FragmentDevicePageBinding((LinearLayout) rootView, btnTurnOn, clNoDevice, clTop,
          binding_flAmpsBanner, flAmpsNative, binding_flAvatar, binding_flSelfRender,
          binding_flSelfRenderSmall, ivAddDeviceTest, ivAddDeviceTop, ivEmpty, ivFourGrid, ivOpen1,
          ivOpen2, ivOpen3, ivPlay, ivTutorial, layAmpsBanner, layAnimation, layAvatar,
          layBluetoothError, laySearch, lottieAnimationView, netTips, rvBleDevices, rvDevice,
          rvSmallDevice, srlDeviceList, srlEmptyList, srlSmallDeviceList, tvAddDeviceBottom,
          tvBluetoothDescribe, tvBluetoothTitle, tvContent1, tvContent2, tvContent3, tvEmpty,
          tvTips, tvTutorial);
    }
    // Only a break gets here, so id is the first one whose lookup came back null. getResourceName
    // expands it to package:type/entry form, e.g. a missing rv_device yields "Missing required
    // view with ID: <package>:id/rv_device", and later ids stay unchecked until that one is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
