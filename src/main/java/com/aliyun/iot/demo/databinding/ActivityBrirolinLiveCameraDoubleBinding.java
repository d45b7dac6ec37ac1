/*
 * Wraps an inflated activity_brirolin_live_camera_double view tree in one object that holds a
 * typed reference to each view this class lists. The inflate methods build the tree from the
 * layout resource, can add it to a parent, and then pass the new root to bind. bind can also be
 * called on a tree that already exists. It looks up each id in a fixed order, stops at the first
 * one it cannot find and reports that id by its resource name. Only when every lookup succeeds
 * does it call the private constructor, which stores the references. An instance holds nothing but
 * these final references, so it stays tied to the one tree it was built from.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.iot.demo.R;

/**
 * Typed view references for the layout activity_brirolin_live_camera_double, whose root element is a
 * LinearLayout. Every public field is non-null once an instance exists, because bind refuses to
 * build one if any required id is absent. Adding, removing or renaming a view id in that layout
 * means changing the field, the constructor parameter, the lookup in bind and the constructor call
 * together.
 */
public final class ActivityBrirolinLiveCameraDoubleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * LinearLayout, so it is the top of the tree where every other field was found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first id bind looks up. If the layout lacks btn_help_and_feedback, the error names
   * this id whatever else is missing. It is typed TextView despite the btn prefix, so only
   * TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnHelpAndFeedback;

  /**
   * cameraVideoView1 and cameraVideoView2 are two separate FrameLayouts found by the distinct ids
   * camera_video_view1 and camera_video_view2. Nothing in this class ties them together, so any
   * change to one has to be made to the other by hand.
   */
  @NonNull
  public final FrameLayout cameraVideoView1;

  @NonNull
  public final FrameLayout cameraVideoView2;

  @NonNull
  public final ConstraintLayout clRenewal;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icCameraView2Close;

  @NonNull
  public final ImageView icChangePlace;

  @NonNull
  public final ImageView icChangePlaceCenter;

  @NonNull
  public final ImageView icChangePositionCenter;

  @NonNull
  public final ImageView icNavigation;

  @NonNull
  public final ImageView icNavigationBottom;

  @NonNull
  public final ImageView icNavigationLeft;

  @NonNull
  public final ImageView icNavigationRight;

  @NonNull
  public final ImageView icNavigationTop;

  @NonNull
  public final ImageView icSetting;

  @NonNull
  public final ImageView iv4g;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDirect;

  /**
   * Declared as ImageFilterView, not ImageView like its neighbours. The element with id
   * iv_exit_full must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageFilterView ivExitFull;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivModeDouble;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSound;

  /**
   * ivSound, ivSoundDouble, ivSoundFull and ivSoundTopDouble are four distinct views with their
   * own ids. The same split into plain, Double and Full variants repeats for the mic, photo and
   * record fields below, and each reference only affects its own view.
   */
  @NonNull
  public final ImageView ivSoundDouble;

  @NonNull
  public final ImageView ivSoundFull;

  @NonNull
  public final ImageView ivSoundTopDouble;

  @NonNull
  public final ImageView ivSwitchMic;

  @NonNull
  public final ImageView ivSwitchMicDouble;

  @NonNull
  public final ImageView ivSwitchMicFull;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTakePhotoDouble;

  @NonNull
  public final ImageView ivTakePhotoFull;

  @NonNull
  public final ImageView ivVideoRecord;

  @NonNull
  public final ImageView ivVideoRecordDouble;

  @NonNull
  public final ImageView ivVideoRecordFull;

  @NonNull
  public final ConstraintLayout layCameraView2;

  /**
   * Typed ImageView even though the lay prefix is used by the layout containers around it. Go by
   * the declared type, not the name, when calling methods on it.
   */
  @NonNull
  public final ImageView layCameraView2Bg;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout layMobileTips;

  @NonNull
  public final ConstraintLayout layNavigation;

  @NonNull
  public final ConstraintLayout layNavigationTouch;

  @NonNull
  public final ConstraintLayout layPlayer;

  @NonNull
  public final ConstraintLayout layPlayerArea;

  @NonNull
  public final RelativeLayout layPlayerTop;

  @NonNull
  public final RelativeLayout layPlayerTopDouble;

  /**
   * Another lay-prefixed field that is typed ImageView, so layout-container methods are not
   * available on it without a cast.
   */
  @NonNull
  public final ImageView layShowLimit;

  /**
   * Declared as plain View, so the element with id lay_space can be of any view class. Its lookup
   * in bind can only fail because the id is absent, never because of a type mismatch.
   */
  @NonNull
  public final View laySpace;

  @NonNull
  public final LinearLayout layTimer;

  @NonNull
  public final LinearLayout llDoublePlayerOptFull;

  @NonNull
  public final LinearLayout llNavBar;

  @NonNull
  public final LinearLayout llNavControl;

  @NonNull
  public final LinearLayout llNavMessage;

  @NonNull
  public final LinearLayout llNavOpt;

  @NonNull
  public final LinearLayout llNavPlay;

  @NonNull
  public final LinearLayout llNavPoint;

  @NonNull
  public final LinearLayout llPlayerOpt;

  @NonNull
  public final LinearLayout llPlayerOptFull;

  /**
   * Typed RelativeLayout although the ll prefix elsewhere marks LinearLayout fields. Changing the
   * element's class in the layout means changing this type, the constructor parameter and the
   * local in bind together.
   */
  @NonNull
  public final RelativeLayout llStateMask;

  @NonNull
  public final LinearLayout llTopDockFull;

  @NonNull
  public final FrameLayout lyCctFull;

  @NonNull
  public final ImageView navControl;

  /**
   * Each nav field is paired with a Choose field, for control, message, opt, play and point. Every
   * one is its own ImageView found by its own id, so showing or hiding one of a pair does not
   * affect the other.
   */
  @NonNull
  public final ImageView navControlChoose;

  @NonNull
  public final ImageView navMessage;

  @NonNull
  public final ImageView navMessageChoose;

  @NonNull
  public final ImageView navOpt;

  @NonNull
  public final ImageView navOptChoose;

  @NonNull
  public final ImageView navPlay;

  @NonNull
  public final ImageView navPlayChoose;

  @NonNull
  public final ImageView navPoint;

  @NonNull
  public final ImageView navPointChoose;

  /**
   * The only ProgressBar in the binding, found by id pb_state.
   */
  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final FrameLayout playerBrirolin;

  @NonNull
  public final RelativeLayout toolbarBlack;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelDouble;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNavigationTips;

  @NonNull
  public final TextView tvOpt;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlayerInfo;

  @NonNull
  public final TextView tvPlayerInfoDouble;

  @NonNull
  public final TextView tvPlayerInfoFull;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvRenewal;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTips;

  /**
   * Looked up last in bind. Its presence is checked only after every other id has been found.
   */
  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private, so bind is the only way to get an instance. The arguments are positional and many
   * share a type. Swapping two ImageView arguments here or in the call in bind still compiles, but
   * leaves two fields pointing at each other's views. Keep the parameter list, the assignments and
   * the call in bind in the same order.
   */
  private ActivityBrirolinLiveCameraDoubleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHelpAndFeedback, @NonNull FrameLayout cameraVideoView1,
      @NonNull FrameLayout cameraVideoView2, @NonNull ConstraintLayout clRenewal,
      @NonNull ImageView icBack, @NonNull ImageView icCameraView2Close,
      @NonNull ImageView icChangePlace, @NonNull ImageView icChangePlaceCenter,
      @NonNull ImageView icChangePositionCenter, @NonNull ImageView icNavigation,
      @NonNull ImageView icNavigationBottom, @NonNull ImageView icNavigationLeft,
      @NonNull ImageView icNavigationRight, @NonNull ImageView icNavigationTop,
      @NonNull ImageView icSetting, @NonNull ImageView iv4g, @NonNull ImageView ivAi,
      @NonNull ImageView ivClose, @NonNull ImageView ivDirect,
      @NonNull ImageFilterView ivExitFull, @NonNull ImageView ivFull,
      @NonNull ImageView ivModeDouble, @NonNull ImageView ivPower, @NonNull ImageView ivSound,
      @NonNull ImageView ivSoundDouble, @NonNull ImageView ivSoundFull,
      @NonNull ImageView ivSoundTopDouble, @NonNull ImageView ivSwitchMic,
      @NonNull ImageView ivSwitchMicDouble, @NonNull ImageView ivSwitchMicFull,
      @NonNull ImageView ivTakePhoto, @NonNull ImageView ivTakePhotoDouble,
      @NonNull ImageView ivTakePhotoFull, @NonNull ImageView ivVideoRecord,
      @NonNull ImageView ivVideoRecordDouble, @NonNull ImageView ivVideoRecordFull,
      @NonNull ConstraintLayout layCameraView2, @NonNull ImageView layCameraView2Bg,
      @NonNull ConstraintLayout layDoubleCamera, @NonNull LinearLayout layError,
      @NonNull LinearLayout layLoading, @NonNull LinearLayout layMobileTips,
      @NonNull ConstraintLayout layNavigation, @NonNull ConstraintLayout layNavigationTouch,
      @NonNull ConstraintLayout layPlayer, @NonNull ConstraintLayout layPlayerArea,
      @NonNull RelativeLayout layPlayerTop, @NonNull RelativeLayout layPlayerTopDouble,
      @NonNull ImageView layShowLimit, @NonNull View laySpace, @NonNull LinearLayout layTimer,
      @NonNull LinearLayout llDoublePlayerOptFull, @NonNull LinearLayout llNavBar,
      @NonNull LinearLayout llNavControl, @NonNull LinearLayout llNavMessage,
      @NonNull LinearLayout llNavOpt, @NonNull LinearLayout llNavPlay,
      @NonNull LinearLayout llNavPoint, @NonNull LinearLayout llPlayerOpt,
      @NonNull LinearLayout llPlayerOptFull, @NonNull RelativeLayout llStateMask,
      @NonNull LinearLayout llTopDockFull, @NonNull FrameLayout lyCctFull,
      @NonNull ImageView navControl, @NonNull ImageView navControlChoose,
      @NonNull ImageView navMessage, @NonNull ImageView navMessageChoose,
      @NonNull ImageView navOpt, @NonNull ImageView navOptChoose, @NonNull ImageView navPlay,
      @NonNull ImageView navPlayChoose, @NonNull ImageView navPoint,
      @NonNull ImageView navPointChoose, @NonNull ProgressBar pbState,
      @NonNull FrameLayout playerBrirolin, @NonNull RelativeLayout toolbarBlack,
      @NonNull TextView tvAction, @NonNull TextView tvControl, @NonNull TextView tvD,
      @NonNull TextView tvDeviceName, @NonNull TextView tvLevel, @NonNull TextView tvLevelDouble,
      @NonNull TextView tvMessage, @NonNull TextView tvNavigationTips, @NonNull TextView tvOpt,
      @NonNull TextView tvPlay, @NonNull TextView tvPlayerInfo,
      @NonNull TextView tvPlayerInfoDouble, @NonNull TextView tvPlayerInfoFull,
      @NonNull TextView tvPlayerTime, @NonNull TextView tvPoint, @NonNull TextView tvPower,
      @NonNull TextView tvRenewal, @NonNull TextView tvState, @NonNull TextView tvTimer,
      @NonNull TextView tvTips, @NonNull ViewPager2 vp2) {
    // Stored without a check. bind only reaches this constructor after its cast of the root to
    // LinearLayout has succeeded and every lookup has returned a non-null view.
    this.rootView = rootView;
    this.btnHelpAndFeedback = btnHelpAndFeedback;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2 = cameraVideoView2;
    this.clRenewal = clRenewal;
    this.icBack = icBack;
    this.icCameraView2Close = icCameraView2Close;
    this.icChangePlace = icChangePlace;
    this.icChangePlaceCenter = icChangePlaceCenter;
    this.icChangePositionCenter = icChangePositionCenter;
    this.icNavigation = icNavigation;
    this.icNavigationBottom = icNavigationBottom;
    this.icNavigationLeft = icNavigationLeft;
    this.icNavigationRight = icNavigationRight;
    this.icNavigationTop = icNavigationTop;
    this.icSetting = icSetting;
    this.iv4g = iv4g;
    this.ivAi = ivAi;
    this.ivClose = ivClose;
    this.ivDirect = ivDirect;
    this.ivExitFull = ivExitFull;
    this.ivFull = ivFull;
    this.ivModeDouble = ivModeDouble;
    this.ivPower = ivPower;
    this.ivSound = ivSound;
    this.ivSoundDouble = ivSoundDouble;
    this.ivSoundFull = ivSoundFull;
    this.ivSoundTopDouble = ivSoundTopDouble;
    this.ivSwitchMic = ivSwitchMic;
    this.ivSwitchMicDouble = ivSwitchMicDouble;
    this.ivSwitchMicFull = ivSwitchMicFull;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTakePhotoDouble = ivTakePhotoDouble;
    this.ivTakePhotoFull = ivTakePhotoFull;
    this.ivVideoRecord = ivVideoRecord;
    this.ivVideoRecordDouble = ivVideoRecordDouble;
    this.ivVideoRecordFull = ivVideoRecordFull;
    this.layCameraView2 = layCameraView2;
    this.layCameraView2Bg = layCameraView2Bg;
    this.layDoubleCamera = layDoubleCamera;
    this.layError = layError;
    this.layLoading = layLoading;
    this.layMobileTips = layMobileTips;
    this.layNavigation = layNavigation;
    this.layNavigationTouch = layNavigationTouch;
    this.layPlayer = layPlayer;
    this.layPlayerArea = layPlayerArea;
    this.layPlayerTop = layPlayerTop;
    this.layPlayerTopDouble = layPlayerTopDouble;
    this.layShowLimit = layShowLimit;
    this.laySpace = laySpace;
    this.layTimer = layTimer;
    this.llDoublePlayerOptFull = llDoublePlayerOptFull;
    this.llNavBar = llNavBar;
    this.llNavControl = llNavControl;
    this.llNavMessage = llNavMessage;
    this.llNavOpt = llNavOpt;
    this.llNavPlay = llNavPlay;
    this.llNavPoint = llNavPoint;
    this.llPlayerOpt = llPlayerOpt;
    this.llPlayerOptFull = llPlayerOptFull;
    this.llStateMask = llStateMask;
    this.llTopDockFull = llTopDockFull;
    this.lyCctFull = lyCctFull;
    this.navControl = navControl;
    this.navControlChoose = navControlChoose;
    this.navMessage = navMessage;
    this.navMessageChoose = navMessageChoose;
    this.navOpt = navOpt;
    this.navOptChoose = navOptChoose;
    this.navPlay = navPlay;
    this.navPlayChoose = navPlayChoose;
    this.navPoint = navPoint;
    this.navPointChoose = navPointChoose;
    this.pbState = pbState;
    this.playerBrirolin = playerBrirolin;
    this.toolbarBlack = toolbarBlack;
    this.tvAction = tvAction;
    this.tvControl = tvControl;
    this.tvD = tvD;
    this.tvDeviceName = tvDeviceName;
    this.tvLevel = tvLevel;
    this.tvLevelDouble = tvLevelDouble;
    this.tvMessage = tvMessage;
    this.tvNavigationTips = tvNavigationTips;
    this.tvOpt = tvOpt;
    this.tvPlay = tvPlay;
    this.tvPlayerInfo = tvPlayerInfo;
    this.tvPlayerInfoDouble = tvPlayerInfoDouble;
    this.tvPlayerInfoFull = tvPlayerInfoFull;
    this.tvPlayerTime = tvPlayerTime;
    this.tvPoint = tvPoint;
    this.tvPower = tvPower;
    this.tvRenewal = tvRenewal;
    this.tvState = tvState;
    this.tvTimer = tvTimer;
    this.tvTips = tvTips;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
    // LinearLayout methods on the root without casting.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller is responsible for placing getRoot into whatever will host it.
   */
  @NonNull
  public static ActivityBrirolinLiveCameraDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. If parent is non-null, the root takes its layout params from
   * parent whether or not it is attached.
   */
  @NonNull
  public static ActivityBrirolinLiveCameraDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. With attachToRoot true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view. Passing parent still lets the inflater apply that parent's
    // layout params to the new root.
    View root = inflater.inflate(R.layout.activity_brirolin_live_camera_double, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a required id is missing, the exception is
    // thrown while the new root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only if the view is a LinearLayout and every id listed below
   * can be found under it. On the first absent id it throws NullPointerException naming that id.
   * On a view of the wrong class it throws ClassCastException.
   */
  @NonNull
  public static ActivityBrirolinLiveCameraDoubleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break jumps out of this labeled block, past the return, to the error code at its end,
    // while id still holds the id whose lookup failed. Each break follows an assignment to id, so
    // the compiler accepts reading id after the block.
    missingId: {
      // Each step has the same three parts: set id, look it up, break on null. Setting id first is
      // what lets the error message name the right view. findChildViewById is generic, so its
      // result is cast to the declared local type at the assignment. A view that has the right id
      // but a different class throws ClassCastException here instead of taking the missing-id
      // path.
      id = R.id.btn_help_and_feedback;
      TextView btnHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpAndFeedback == null) {
        break missingId;
      }

      // Lookups run in declaration order. Adding a new id anywhere in this sequence changes which
      // id is reported when several are missing, but not whether bind succeeds.
      id = R.id.camera_video_view1;
      FrameLayout cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView1 == null) {
        break missingId;
      }

      id = R.id.camera_video_view2;
      FrameLayout cameraVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView2 == null) {
        break missingId;
      }

      id = R.id.cl_renewal;
      ConstraintLayout clRenewal = ViewBindings.findChildViewById(rootView, id);
      if (clRenewal == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_camera_view2_close;
      ImageView icCameraView2Close = ViewBindings.findChildViewById(rootView, id);
      if (icCameraView2Close == null) {
        break missingId;
      }

      id = R.id.ic_change_place;
      ImageView icChangePlace = ViewBindings.findChildViewById(rootView, id);
      if (icChangePlace == null) {
        break missingId;
      }

      id = R.id.ic_change_place_center;
      ImageView icChangePlaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (icChangePlaceCenter == null) {
        break missingId;
      }

      id = R.id.ic_change_position_center;
      ImageView icChangePositionCenter = ViewBindings.findChildViewById(rootView, id);
      if (icChangePositionCenter == null) {
        break missingId;
      }

      id = R.id.ic_navigation;
      ImageView icNavigation = ViewBindings.findChildViewById(rootView, id);
      if (icNavigation == null) {
        break missingId;
      }

      id = R.id.ic_navigation_bottom;
      ImageView icNavigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationBottom == null) {
        break missingId;
      }

      id = R.id.ic_navigation_left;
      ImageView icNavigationLeft = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationLeft == null) {
        break missingId;
      }

      id = R.id.ic_navigation_right;
      ImageView icNavigationRight = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationRight == null) {
        break missingId;
      }

      id = R.id.ic_navigation_top;
      ImageView icNavigationTop = ViewBindings.findChildViewById(rootView, id);
      if (icNavigationTop == null) {
        break missingId;
      }

      id = R.id.ic_setting;
      ImageView icSetting = ViewBindings.findChildViewById(rootView, id);
      if (icSetting == null) {
        break missingId;
      }

      id = R.id.iv_4g;
      ImageView iv4g = ViewBindings.findChildViewById(rootView, id);
      if (iv4g == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_direct;
      ImageView ivDirect = ViewBindings.findChildViewById(rootView, id);
      if (ivDirect == null) {
        break missingId;
      }

      id = R.id.iv_exit_full;
      // The local type must match the field type, ImageFilterView. If the layout declares a plain
      // ImageView with this id, the cast at this assignment fails.
      ImageFilterView ivExitFull = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFull == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_mode_double;
      ImageView ivModeDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivModeDouble == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_sound_double;
      ImageView ivSoundDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundDouble == null) {
        break missingId;
      }

      id = R.id.iv_sound_full;
      ImageView ivSoundFull = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundFull == null) {
        break missingId;
      }

      id = R.id.iv_sound_top_double;
      ImageView ivSoundTopDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundTopDouble == null) {
        break missingId;
      }

      id = R.id.iv_switch_mic;
      ImageView ivSwitchMic = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMic == null) {
        break missingId;
      }

      id = R.id.iv_switch_mic_double;
      ImageView ivSwitchMicDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMicDouble == null) {
        break missingId;
      }

      id = R.id.iv_switch_mic_full;
      ImageView ivSwitchMicFull = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchMicFull == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_double;
      ImageView ivTakePhotoDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoDouble == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_full;
      ImageView ivTakePhotoFull = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoFull == null) {
        break missingId;
      }

      id = R.id.iv_video_record;
      ImageView ivVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecord == null) {
        break missingId;
      }

      id = R.id.iv_video_record_double;
      ImageView ivVideoRecordDouble = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecordDouble == null) {
        break missingId;
      }

      id = R.id.iv_video_record_full;
      ImageView ivVideoRecordFull = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecordFull == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2;
      ConstraintLayout layCameraView2 = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2 == null) {
        break missingId;
      }

      id = R.id.lay_camera_view2_bg;
      ImageView layCameraView2Bg = ViewBindings.findChildViewById(rootView, id);
      if (layCameraView2Bg == null) {
        break missingId;
      }

      id = R.id.lay_double_camera;
      ConstraintLayout layDoubleCamera = ViewBindings.findChildViewById(rootView, id);
      if (layDoubleCamera == null) {
        break missingId;
      }

      id = R.id.lay_error;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.lay_mobile_tips;
      LinearLayout layMobileTips = ViewBindings.findChildViewById(rootView, id);
      if (layMobileTips == null) {
        break missingId;
      }

      id = R.id.lay_navigation;
      ConstraintLayout layNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layNavigation == null) {
        break missingId;
      }

      id = R.id.lay_navigation_touch;
      ConstraintLayout layNavigationTouch = ViewBindings.findChildViewById(rootView, id);
      if (layNavigationTouch == null) {
        break missingId;
      }

      id = R.id.lay_player;
      ConstraintLayout layPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layPlayer == null) {
        break missingId;
      }

      id = R.id.lay_player_area;
      ConstraintLayout layPlayerArea = ViewBindings.findChildViewById(rootView, id);
      if (layPlayerArea == null) {
        break missingId;
      }

      id = R.id.lay_player_top;
      RelativeLayout layPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (layPlayerTop == null) {
        break missingId;
      }

      id = R.id.lay_player_top_double;
      RelativeLayout layPlayerTopDouble = ViewBindings.findChildViewById(rootView, id);
      if (layPlayerTopDouble == null) {
        break missingId;
      }

      id = R.id.lay_show_limit;
      // The local is typed ImageView to match the field. A container element with id
      // lay_show_limit would make this assignment throw, even though the name suggests a layout.
      ImageView layShowLimit = ViewBindings.findChildViewById(rootView, id);
      if (layShowLimit == null) {
        break missingId;
      }

      id = R.id.lay_space;
      // Typed View, so this assignment cannot fail on class. Only a null result, meaning the id is
      // absent, leaves the block.
      View laySpace = ViewBindings.findChildViewById(rootView, id);
      if (laySpace == null) {
        break missingId;
      }

      id = R.id.lay_timer;
      LinearLayout layTimer = ViewBindings.findChildViewById(rootView, id);
      if (layTimer == null) {
        break missingId;
      }

      id = R.id.ll_double_player_opt_full;
      LinearLayout llDoublePlayerOptFull = ViewBindings.findChildViewById(rootView, id);
      if (llDoublePlayerOptFull == null) {
        break missingId;
      }

      id = R.id.ll_nav_bar;
      LinearLayout llNavBar = ViewBindings.findChildViewById(rootView, id);
      if (llNavBar == null) {
        break missingId;
      }

      id = R.id.ll_nav_control;
      LinearLayout llNavControl = ViewBindings.findChildViewById(rootView, id);
      if (llNavControl == null) {
        break missingId;
      }

      id = R.id.ll_nav_message;
      LinearLayout llNavMessage = ViewBindings.findChildViewById(rootView, id);
      if (llNavMessage == null) {
        break missingId;
      }

      id = R.id.ll_nav_opt;
      LinearLayout llNavOpt = ViewBindings.findChildViewById(rootView, id);
      if (llNavOpt == null) {
        break missingId;
      }

      id = R.id.ll_nav_play;
      LinearLayout llNavPlay = ViewBindings.findChildViewById(rootView, id);
      if (llNavPlay == null) {
        break missingId;
      }

      id = R.id.ll_nav_point;
      LinearLayout llNavPoint = ViewBindings.findChildViewById(rootView, id);
      if (llNavPoint == null) {
        break missingId;
      }

      id = R.id.ll_player_opt;
      LinearLayout llPlayerOpt = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerOpt == null) {
        break missingId;
      }

      id = R.id.ll_player_opt_full;
      LinearLayout llPlayerOptFull = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerOptFull == null) {
        break missingId;
      }

      id = R.id.ll_state_mask;
      // The local type RelativeLayout must match the element with id ll_state_mask, regardless of
      // the ll prefix.
      RelativeLayout llStateMask = ViewBindings.findChildViewById(rootView, id);
      if (llStateMask == null) {
        break missingId;
      }

      id = R.id.ll_top_dock_full;
      LinearLayout llTopDockFull = ViewBindings.findChildViewById(rootView, id);
      if (llTopDockFull == null) {
        break missingId;
      }

      id = R.id.ly_cct_full;
      FrameLayout lyCctFull = ViewBindings.findChildViewById(rootView, id);
      if (lyCctFull == null) {
        break missingId;
      }

      id = R.id.nav_control;
      ImageView navControl = ViewBindings.findChildViewById(rootView, id);
      if (navControl == null) {
        break missingId;
      }

      id = R.id.nav_control_choose;
      ImageView navControlChoose = ViewBindings.findChildViewById(rootView, id);
      if (navControlChoose == null) {
        break missingId;
      }

      id = R.id.nav_message;
      ImageView navMessage = ViewBindings.findChildViewById(rootView, id);
      if (navMessage == null) {
        break missingId;
      }

      id = R.id.nav_message_choose;
      ImageView navMessageChoose = ViewBindings.findChildViewById(rootView, id);
      if (navMessageChoose == null) {
        break missingId;
      }

      id = R.id.nav_opt;
      ImageView navOpt = ViewBindings.findChildViewById(rootView, id);
      if (navOpt == null) {
        break missingId;
      }

      id = R.id.nav_opt_choose;
      ImageView navOptChoose = ViewBindings.findChildViewById(rootView, id);
      if (navOptChoose == null) {
        break missingId;
      }

      id = R.id.nav_play;
      ImageView navPlay = ViewBindings.findChildViewById(rootView, id);
      if (navPlay == null) {
        break missingId;
      }

      id = R.id.nav_play_choose;
      ImageView navPlayChoose = ViewBindings.findChildViewById(rootView, id);
      if (navPlayChoose == null) {
        break missingId;
      }

      id = R.id.nav_point;
      ImageView navPoint = ViewBindings.findChildViewById(rootView, id);
      if (navPoint == null) {
        break missingId;
      }

      id = R.id.nav_point_choose;
      ImageView navPointChoose = ViewBindings.findChildViewById(rootView, id);
      if (navPointChoose == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.player_brirolin;
      FrameLayout playerBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolin == null) {
        break missingId;
      }

      id = R.id.toolbar_black;
      RelativeLayout toolbarBlack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlack == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_double;
      TextView tvLevelDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDouble == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_navigation_tips;
      TextView tvNavigationTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTips == null) {
        break missingId;
      }

      id = R.id.tv_opt;
      TextView tvOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpt == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_player_info;
      TextView tvPlayerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInfo == null) {
        break missingId;
      }

      id = R.id.tv_player_info_double;
      TextView tvPlayerInfoDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInfoDouble == null) {
        break missingId;
      }

      id = R.id.tv_player_info_full;
      TextView tvPlayerInfoFull = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInfoFull == null) {
        break missingId;
      }

      id = R.id.tv_player_time;
      TextView tvPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_renewal;
      TextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vp2;
      // This is the last check. Reaching the return below means every id in the sequence was
      // found.
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of a class other than LinearLayout
      // that happens to contain every id passes all the checks above and then throws
      // ClassCastException rather than the missing-id error.
      return new ActivityBrirolinLiveCameraDoubleBinding((LinearLayout) rootView, btnHelpAndFeedback,
          cameraVideoView1, cameraVideoView2, clRenewal, icBack, icCameraView2Close, icChangePlace,
          icChangePlaceCenter, icChangePositionCenter, icNavigation, icNavigationBottom,
          icNavigationLeft, icNavigationRight, icNavigationTop, icSetting, iv4g, ivAi, ivClose,
          ivDirect, ivExitFull, ivFull, ivModeDouble, ivPower, ivSound, ivSoundDouble, ivSoundFull,
          ivSoundTopDouble, ivSwitchMic, ivSwitchMicDouble, ivSwitchMicFull, ivTakePhoto,
          ivTakePhotoDouble, ivTakePhotoFull, ivVideoRecord, ivVideoRecordDouble, ivVideoRecordFull,
          layCameraView2, layCameraView2Bg, layDoubleCamera, layError, layLoading, layMobileTips,
          layNavigation, layNavigationTouch, layPlayer, layPlayerArea, layPlayerTop,
          layPlayerTopDouble, layShowLimit, laySpace, layTimer, llDoublePlayerOptFull, llNavBar,
          llNavControl, llNavMessage, llNavOpt, llNavPlay, llNavPoint, llPlayerOpt, llPlayerOptFull,
          llStateMask, llTopDockFull, lyCctFull, navControl, navControlChoose, navMessage,
          navMessageChoose, navOpt, navOptChoose, navPlay, navPlayChoose, navPoint, navPointChoose,
          pbState, playerBrirolin, toolbarBlack, tvAction, tvControl, tvD, tvDeviceName, tvLevel,
          tvLevelDouble, tvMessage, tvNavigationTips, tvOpt, tvPlay, tvPlayerInfo,
          tvPlayerInfoDouble, tvPlayerInfoFull, tvPlayerTime, tvPoint, tvPower, tvRenewal, tvState,
          tvTimer, tvTips, vp2);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form. For
    // example, if btn_help_and_feedback, camera_video_view1 and camera_video_view2 exist but
    // cl_renewal does not, the checks stop at the fourth step and the name ends in :id/cl_renewal.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. If several are absent, restoring that
    // one and retrying reveals the next. The exception is a NullPointerException even though
    // nothing was dereferenced, so callers catching it here are catching a missing view, not a
    // null access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
