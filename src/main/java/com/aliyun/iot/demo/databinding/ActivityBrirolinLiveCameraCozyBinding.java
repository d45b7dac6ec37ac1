/*
 * Gives typed, non-null access to the views of one inflated activity layout. inflate builds the
 * view tree from the layout resource, can add it to a parent, and then hands the root to bind.
 * bind can also be called on a tree inflated elsewhere. bind looks up each required id under the
 * root in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Otherwise it passes every found view to the private constructor. The result only
 * holds references set once, with the root exposed through getRoot and also stored as llContainer,
 * and one included layout held as its own nested binding.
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
import com.belrilor.ad.databinding.SuspendLayoutViewBinding;
import com.galvovia.jscam.app.view.ColorLockTextView;
import com.galvovia.jscam.app.view.ZoomableViewGroup;

import pl.droidsonroids.gif.GifImageView;

/**
 * Typed references to the views of activity_brirolin_live_camera_cozy. Every listed id is required,
 * and the layout root must be a LinearLayout. Instances come only from bind, directly or through
 * inflate, so a binding exists only when every view was found.
 */
public final class ActivityBrirolinLiveCameraCozyBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which the ViewBinding interface requires. It is the
   * same object as the public llContainer field, because bind passes the cast root for both, so
   * either gives the identical LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpAndFeedback;

  /**
   * Declared as ZoomableViewGroup, like cameraVideoView2 and playerBrirolin, so callers use it
   * with that class's type without casting. The view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ZoomableViewGroup cameraVideoView1;

  @NonNull
  public final ZoomableViewGroup cameraVideoView2;

  @NonNull
  public final ConstraintLayout clRenewal;

  /**
   * Holds the nested binding built from the fl_suspend view, not the view itself. The views inside
   * that included layout are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final SuspendLayoutViewBinding flSuspend;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library. Typing the field this way lets
   * callers use its GIF-specific methods without a cast, and requires the layout to use that class
   * here.
   */
  @NonNull
  public final GifImageView gifCat;

  @NonNull
  public final GifImageView gifParrot;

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
  public final ImageView imvDoubleShow;

  @NonNull
  public final ImageView iv4g;

  @NonNull
  public final ImageView iv4gBrirolin;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDirect;

  /**
   * The only field typed as ConstraintLayout's ImageFilterView. The iv_exit_full view in the
   * layout must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageFilterView ivExitFull;

  @NonNull
  public final ImageView ivModeDouble;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSoundDouble;

  @NonNull
  public final ImageView ivSoundFull;

  @NonNull
  public final ImageView ivSoundMute;

  @NonNull
  public final ImageView ivSoundTopDouble;

  @NonNull
  public final ImageView ivSwitchMic;

  @NonNull
  public final ImageView ivSwitchMicDouble;

  @NonNull
  public final ImageView ivSwitchMicFull;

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
  public final ImageView ivWifiSignal;

  @NonNull
  public final ConstraintLayout layCameraView2;

  @NonNull
  public final ImageView layCameraView2Bg;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  @NonNull
  public final LinearLayout layDoubleShow;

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

  @NonNull
  public final ImageView layShowLimit;

  /**
   * Typed as plain View, so lay_space may be any view class. This lookup and fl_suspend's are the
   * only ones that cannot fail on a type mismatch, only on absence.
   */
  @NonNull
  public final View laySpace;

  @NonNull
  public final RelativeLayout laySuspend;

  @NonNull
  public final LinearLayout layTimer;

  /**
   * Not looked up by id. bind assigns the root itself here, so llContainer and getRoot() always
   * return the same object.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDoublePlayerOptFull;

  @NonNull
  public final LinearLayout llFullscreen;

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
  public final LinearLayout llNavService;

  @NonNull
  public final LinearLayout llPlayerOpt;

  @NonNull
  public final LinearLayout llPlayerOptFull;

  @NonNull
  public final LinearLayout llScreenshot;

  @NonNull
  public final LinearLayout llSoundMute;

  /**
   * Its type is RelativeLayout, and bind casts to the type, not to anything the name suggests. The
   * ll_state_mask view must be a RelativeLayout or subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout llStateMask;

  @NonNull
  public final LinearLayout llSwitchMic;

  @NonNull
  public final LinearLayout llTopDockFull;

  @NonNull
  public final LinearLayout llVideoRecord;

  /**
   * Typed FrameLayout. The ly_cct_full view must be that class or a subclass.
   */
  @NonNull
  public final FrameLayout lyCctFull;

  @NonNull
  public final ImageView navControl;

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

  @NonNull
  public final ImageView navService;

  @NonNull
  public final ImageView navServiceChoose;

  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final ConstraintLayout playerImage;

  @NonNull
  public final ZoomableViewGroup playerBrirolin;

  @NonNull
  public final RelativeLayout toolbarBlack;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvDeviceId;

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
  public final TextView tvService;

  @NonNull
  public final ColorLockTextView tvSoundMute;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final ColorLockTextView tvSwitchMic;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ColorLockTextView tvVideoRecord;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private and without checks: it relies on bind to pass views that are all present and non-null.
   * Many parameters share a type, for example dozens of ImageViews, so arguments match only by
   * position. Swapping two same-typed arguments in bind's call still compiles but wires the wrong
   * views to the fields.
   */
  private ActivityBrirolinLiveCameraCozyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHelpAndFeedback, @NonNull ZoomableViewGroup cameraVideoView1,
      @NonNull ZoomableViewGroup cameraVideoView2, @NonNull ConstraintLayout clRenewal,
      @NonNull SuspendLayoutViewBinding flSuspend, @NonNull GifImageView gifCat,
      @NonNull GifImageView gifParrot, @NonNull ImageView icBack,
      @NonNull ImageView icCameraView2Close, @NonNull ImageView icChangePlace,
      @NonNull ImageView icChangePlaceCenter, @NonNull ImageView icChangePositionCenter,
      @NonNull ImageView icNavigation, @NonNull ImageView icNavigationBottom,
      @NonNull ImageView icNavigationLeft, @NonNull ImageView icNavigationRight,
      @NonNull ImageView icNavigationTop, @NonNull ImageView icSetting,
      @NonNull ImageView imvDoubleShow, @NonNull ImageView iv4g, @NonNull ImageView iv4gBrirolin,
      @NonNull ImageView ivAi, @NonNull ImageView ivClose, @NonNull ImageView ivDirect,
      @NonNull ImageFilterView ivExitFull, @NonNull ImageView ivModeDouble,
      @NonNull ImageView ivPower, @NonNull ImageView ivSound, @NonNull ImageView ivSoundDouble,
      @NonNull ImageView ivSoundFull, @NonNull ImageView ivSoundMute,
      @NonNull ImageView ivSoundTopDouble, @NonNull ImageView ivSwitchMic,
      @NonNull ImageView ivSwitchMicDouble, @NonNull ImageView ivSwitchMicFull,
      @NonNull ImageView ivTakePhotoDouble, @NonNull ImageView ivTakePhotoFull,
      @NonNull ImageView ivVideoRecord, @NonNull ImageView ivVideoRecordDouble,
      @NonNull ImageView ivVideoRecordFull, @NonNull ImageView ivWifiSignal,
      @NonNull ConstraintLayout layCameraView2, @NonNull ImageView layCameraView2Bg,
      @NonNull ConstraintLayout layDoubleCamera, @NonNull LinearLayout layDoubleShow,
      @NonNull LinearLayout layError, @NonNull LinearLayout layLoading,
      @NonNull LinearLayout layMobileTips, @NonNull ConstraintLayout layNavigation,
      @NonNull ConstraintLayout layNavigationTouch, @NonNull ConstraintLayout layPlayer,
      @NonNull ConstraintLayout layPlayerArea, @NonNull RelativeLayout layPlayerTop,
      @NonNull RelativeLayout layPlayerTopDouble, @NonNull ImageView layShowLimit,
      @NonNull View laySpace, @NonNull RelativeLayout laySuspend, @NonNull LinearLayout layTimer,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDoublePlayerOptFull,
      @NonNull LinearLayout llFullscreen, @NonNull LinearLayout llNavBar,
      @NonNull LinearLayout llNavControl, @NonNull LinearLayout llNavMessage,
      @NonNull LinearLayout llNavOpt, @NonNull LinearLayout llNavPlay,
      @NonNull LinearLayout llNavPoint, @NonNull LinearLayout llNavService,
      @NonNull LinearLayout llPlayerOpt, @NonNull LinearLayout llPlayerOptFull,
      @NonNull LinearLayout llScreenshot, @NonNull LinearLayout llSoundMute,
      @NonNull RelativeLayout llStateMask, @NonNull LinearLayout llSwitchMic,
      @NonNull LinearLayout llTopDockFull, @NonNull LinearLayout llVideoRecord,
      @NonNull FrameLayout lyCctFull, @NonNull ImageView navControl,
      @NonNull ImageView navControlChoose, @NonNull ImageView navMessage,
      @NonNull ImageView navMessageChoose, @NonNull ImageView navOpt,
      @NonNull ImageView navOptChoose, @NonNull ImageView navPlay,
      @NonNull ImageView navPlayChoose, @NonNull ImageView navPoint,
      @NonNull ImageView navPointChoose, @NonNull ImageView navService,
      @NonNull ImageView navServiceChoose, @NonNull ProgressBar pbState,
      @NonNull ConstraintLayout playerImage, @NonNull ZoomableViewGroup playerBrirolin,
      @NonNull RelativeLayout toolbarBlack, @NonNull TextView tvAction, @NonNull TextView tvBitrate,
      @NonNull TextView tvControl, @NonNull TextView tvD, @NonNull TextView tvDelay,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelDouble, @NonNull TextView tvMessage,
      @NonNull TextView tvNavigationTips, @NonNull TextView tvOpt, @NonNull TextView tvPlay,
      @NonNull TextView tvPlayerInfo, @NonNull TextView tvPlayerInfoDouble,
      @NonNull TextView tvPlayerInfoFull, @NonNull TextView tvPlayerTime,
      @NonNull TextView tvPoint, @NonNull TextView tvPower, @NonNull TextView tvRenewal,
      @NonNull TextView tvService, @NonNull ColorLockTextView tvSoundMute,
      @NonNull TextView tvState, @NonNull ColorLockTextView tvSwitchMic, @NonNull TextView tvTime,
      @NonNull TextView tvTimer, @NonNull TextView tvTips,
      @NonNull ColorLockTextView tvVideoRecord, @NonNull ViewPager2 vp2) {
    // Only stores references. No view is read, changed or given a listener here, so building a
    // binding has no effect on the view tree.
    this.rootView = rootView;
    this.btnHelpAndFeedback = btnHelpAndFeedback;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2 = cameraVideoView2;
    this.clRenewal = clRenewal;
    // Receives the nested binding bind built, not the fl_suspend view it was built from.
    this.flSuspend = flSuspend;
    this.gifCat = gifCat;
    this.gifParrot = gifParrot;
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
    this.imvDoubleShow = imvDoubleShow;
    this.iv4g = iv4g;
    this.iv4gBrirolin = iv4gBrirolin;
    this.ivAi = ivAi;
    this.ivClose = ivClose;
    this.ivDirect = ivDirect;
    this.ivExitFull = ivExitFull;
    this.ivModeDouble = ivModeDouble;
    this.ivPower = ivPower;
    this.ivSound = ivSound;
    this.ivSoundDouble = ivSoundDouble;
    this.ivSoundFull = ivSoundFull;
    this.ivSoundMute = ivSoundMute;
    this.ivSoundTopDouble = ivSoundTopDouble;
    this.ivSwitchMic = ivSwitchMic;
    this.ivSwitchMicDouble = ivSwitchMicDouble;
    this.ivSwitchMicFull = ivSwitchMicFull;
    this.ivTakePhotoDouble = ivTakePhotoDouble;
    this.ivTakePhotoFull = ivTakePhotoFull;
    this.ivVideoRecord = ivVideoRecord;
    this.ivVideoRecordDouble = ivVideoRecordDouble;
    this.ivVideoRecordFull = ivVideoRecordFull;
    this.ivWifiSignal = ivWifiSignal;
    this.layCameraView2 = layCameraView2;
    this.layCameraView2Bg = layCameraView2Bg;
    this.layDoubleCamera = layDoubleCamera;
    this.layDoubleShow = layDoubleShow;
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
    this.laySuspend = laySuspend;
    this.layTimer = layTimer;
    // Receives the same object as rootView above, since bind passes the cast root for both
    // arguments.
    this.llContainer = llContainer;
    this.llDoublePlayerOptFull = llDoublePlayerOptFull;
    this.llFullscreen = llFullscreen;
    this.llNavBar = llNavBar;
    this.llNavControl = llNavControl;
    this.llNavMessage = llNavMessage;
    this.llNavOpt = llNavOpt;
    this.llNavPlay = llNavPlay;
    this.llNavPoint = llNavPoint;
    this.llNavService = llNavService;
    this.llPlayerOpt = llPlayerOpt;
    this.llPlayerOptFull = llPlayerOptFull;
    this.llScreenshot = llScreenshot;
    this.llSoundMute = llSoundMute;
    this.llStateMask = llStateMask;
    this.llSwitchMic = llSwitchMic;
    this.llTopDockFull = llTopDockFull;
    this.llVideoRecord = llVideoRecord;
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
    this.navService = navService;
    this.navServiceChoose = navServiceChoose;
    this.pbState = pbState;
    this.playerImage = playerImage;
    this.playerBrirolin = playerBrirolin;
    this.toolbarBlack = toolbarBlack;
    this.tvAction = tvAction;
    this.tvBitrate = tvBitrate;
    this.tvControl = tvControl;
    this.tvD = tvD;
    this.tvDelay = tvDelay;
    this.tvDeviceId = tvDeviceId;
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
    this.tvService = tvService;
    this.tvSoundMute = tvSoundMute;
    this.tvState = tvState;
    this.tvSwitchMic = tvSwitchMic;
    this.tvTime = tvTime;
    this.tvTimer = tvTimer;
    this.tvTips = tvTips;
    this.tvVideoRecord = tvVideoRecord;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed to bind, the top of the tree this binding covers. It
    // cannot be null, because bind casts and checks nothing else about it before constructing.
    return rootView;
  }

  @NonNull
  public static ActivityBrirolinLiveCameraCozyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. With a null parent the inflater generates no
    // LayoutParams for the root, so its layout_ attributes take effect only once some container
    // adds it and supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinLiveCameraCozyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is always false. The parent's type then generates the
    // root's LayoutParams from its XML attributes. Attaching is done separately below because
    // inflating with true would return the parent, not the layout's root that bind needs.
    View root = inflater.inflate(R.layout.activity_brirolin_live_camera_cozy, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. With null, this call throws
      // NullPointerException before bind runs. The root is added with the params generated during
      // inflation.
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBrirolinLiveCameraCozyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Every successful path ends in the return at the bottom of this block. Control reaches the
    // code after the block only through a break, and at that point id holds the view that was not
    // found.
    missingId: {
      // id is set before each lookup so a break reports the right name. A lookup added without
      // this step would report the previous id on failure. Lookups stop at the first miss: if both
      // gif_cat and tv_tips were absent, only gif_cat would be named.
      id = R.id.btn_help_and_feedback;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its generic result is cast to the declared type at this assignment. A view with the id but
      // of the wrong class therefore throws ClassCastException here instead of reaching the
      // missing-view report.
      TextView btnHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpAndFeedback == null) {
        break missingId;
      }

      id = R.id.camera_video_view1;
      // Looked up as ZoomableViewGroup, as are camera_video_view2 and player_brirolin. The views
      // under these ids must be that class.
      ZoomableViewGroup cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
      // Null here means no view under the root has this id. The break leaves the block with id
      // still holding R.id.camera_video_view1, which the message then names.
      if (cameraVideoView1 == null) {
        break missingId;
      }

      id = R.id.camera_video_view2;
      ZoomableViewGroup cameraVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView2 == null) {
        break missingId;
      }

      id = R.id.cl_renewal;
      ConstraintLayout clRenewal = ViewBindings.findChildViewById(rootView, id);
      if (clRenewal == null) {
        break missingId;
      }

      id = R.id.fl_suspend;
      // Found as a plain View, so any view class passes this step. The typed references inside it
      // come from the nested binding built next.
      View flSuspend = ViewBindings.findChildViewById(rootView, id);
      if (flSuspend == null) {
        // Breaking here before the nested bind means SuspendLayoutViewBinding.bind is never called
        // with null.
        break missingId;
      }
      // Built right after the presence check and before the remaining lookups. Any exception
      // SuspendLayoutViewBinding.bind throws stops this bind with that exception, rather than with
      // a missing-id report from here.
      SuspendLayoutViewBinding binding_flSuspend = SuspendLayoutViewBinding.bind(flSuspend);

      id = R.id.gif_cat;
      // Requires gif_cat to be a GifImageView. gif_parrot below has the same requirement.
      GifImageView gifCat = ViewBindings.findChildViewById(rootView, id);
      if (gifCat == null) {
        break missingId;
      }

      id = R.id.gif_parrot;
      GifImageView gifParrot = ViewBindings.findChildViewById(rootView, id);
      if (gifParrot == null) {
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

      id = R.id.imv_double_show;
      ImageView imvDoubleShow = ViewBindings.findChildViewById(rootView, id);
      if (imvDoubleShow == null) {
        break missingId;
      }

      id = R.id.iv_4g;
      ImageView iv4g = ViewBindings.findChildViewById(rootView, id);
      if (iv4g == null) {
        break missingId;
      }

      id = R.id.iv_4g_brirolin;
      ImageView iv4gBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (iv4gBrirolin == null) {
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
      // Requires iv_exit_full to be an ImageFilterView. A plain ImageView under this id would make
      // the assignment throw ClassCastException.
      ImageFilterView ivExitFull = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFull == null) {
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

      id = R.id.iv_sound_mute;
      ImageView ivSoundMute = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundMute == null) {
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

      id = R.id.iv_wifi_signal;
      ImageView ivWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiSignal == null) {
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

      id = R.id.lay_double_show;
      LinearLayout layDoubleShow = ViewBindings.findChildViewById(rootView, id);
      if (layDoubleShow == null) {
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
      ImageView layShowLimit = ViewBindings.findChildViewById(rootView, id);
      if (layShowLimit == null) {
        break missingId;
      }

      id = R.id.lay_space;
      // Declared as View, so only presence is checked and lay_space can be any widget or layout.
      View laySpace = ViewBindings.findChildViewById(rootView, id);
      if (laySpace == null) {
        break missingId;
      }

      id = R.id.lay_suspend;
      RelativeLayout laySuspend = ViewBindings.findChildViewById(rootView, id);
      if (laySuspend == null) {
        break missingId;
      }

      id = R.id.lay_timer;
      LinearLayout layTimer = ViewBindings.findChildViewById(rootView, id);
      if (layTimer == null) {
        break missingId;
      }

      // No lookup and no null check: the root is already in hand. The cast throws
      // ClassCastException if the root is any other class, before any later lookup runs. Once it
      // succeeds, the same cast in the constructor call below cannot fail.
      LinearLayout llContainer = (LinearLayout) rootView;

      // Lookups resume after the root assignment. Their order changes nothing in a successful
      // result, only which missing id is reported first.
      id = R.id.ll_double_player_opt_full;
      LinearLayout llDoublePlayerOptFull = ViewBindings.findChildViewById(rootView, id);
      if (llDoublePlayerOptFull == null) {
        break missingId;
      }

      id = R.id.ll_fullscreen;
      LinearLayout llFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (llFullscreen == null) {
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

      id = R.id.ll_nav_service;
      LinearLayout llNavService = ViewBindings.findChildViewById(rootView, id);
      if (llNavService == null) {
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

      id = R.id.ll_screenshot;
      LinearLayout llScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_sound_mute;
      LinearLayout llSoundMute = ViewBindings.findChildViewById(rootView, id);
      if (llSoundMute == null) {
        break missingId;
      }

      id = R.id.ll_state_mask;
      // Looked up as RelativeLayout, matching the field type, so a LinearLayout under
      // ll_state_mask would fail here with ClassCastException.
      RelativeLayout llStateMask = ViewBindings.findChildViewById(rootView, id);
      if (llStateMask == null) {
        break missingId;
      }

      id = R.id.ll_switch_mic;
      LinearLayout llSwitchMic = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMic == null) {
        break missingId;
      }

      id = R.id.ll_top_dock_full;
      LinearLayout llTopDockFull = ViewBindings.findChildViewById(rootView, id);
      if (llTopDockFull == null) {
        break missingId;
      }

      id = R.id.ll_video_record;
      LinearLayout llVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRecord == null) {
        break missingId;
      }

      id = R.id.ly_cct_full;
      // Looked up as FrameLayout, so ly_cct_full must be a FrameLayout or subclass in the layout.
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

      id = R.id.nav_service;
      ImageView navService = ViewBindings.findChildViewById(rootView, id);
      if (navService == null) {
        break missingId;
      }

      id = R.id.nav_service_choose;
      ImageView navServiceChoose = ViewBindings.findChildViewById(rootView, id);
      if (navServiceChoose == null) {
        break missingId;
      }

      id = R.id.pb_state;
      // Requires pb_state to be a ProgressBar or subclass.
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.player_image;
      ConstraintLayout playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.player_brirolin;
      ZoomableViewGroup playerBrirolin = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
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

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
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

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_sound_mute;
      // tv_sound_mute, tv_switch_mic and tv_video_record are looked up as ColorLockTextView, not
      // TextView. Each must be that class in the layout, or its assignment throws
      // ClassCastException.
      ColorLockTextView tvSoundMute = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundMute == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_switch_mic;
      ColorLockTextView tvSwitchMic = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMic == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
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

      id = R.id.tv_video_record;
      ColorLockTextView tvVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRecord == null) {
        break missingId;
      }

      id = R.id.vp2;
      // Last lookup. Once it passes, every local holds a non-null view and the return below runs.
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // The argument list must follow the constructor's parameter order exactly. The root reaches
      // the constructor twice: cast here for rootView, and as llContainer from the earlier cast.
      // The flSuspend slot takes binding_flSuspend rather than the raw view.
      return new ActivityBrirolinLiveCameraCozyBinding((LinearLayout) rootView, btnHelpAndFeedback,
          cameraVideoView1, cameraVideoView2, clRenewal, binding_flSuspend, gifCat, gifParrot,
          icBack, icCameraView2Close, icChangePlace, icChangePlaceCenter, icChangePositionCenter,
          icNavigation, icNavigationBottom, icNavigationLeft, icNavigationRight, icNavigationTop,
          icSetting, imvDoubleShow, iv4g, iv4gBrirolin, ivAi, ivClose, ivDirect, ivExitFull,
          ivModeDouble, ivPower, ivSound, ivSoundDouble, ivSoundFull, ivSoundMute,
          ivSoundTopDouble, ivSwitchMic, ivSwitchMicDouble, ivSwitchMicFull, ivTakePhotoDouble,
          ivTakePhotoFull, ivVideoRecord, ivVideoRecordDouble, ivVideoRecordFull, ivWifiSignal,
          layCameraView2, layCameraView2Bg, layDoubleCamera, layDoubleShow, layError, layLoading,
          layMobileTips, layNavigation, layNavigationTouch, layPlayer, layPlayerArea, layPlayerTop,
          layPlayerTopDouble, layShowLimit, laySpace, laySuspend, layTimer, llContainer,
          llDoublePlayerOptFull, llFullscreen, llNavBar, llNavControl, llNavMessage, llNavOpt,
          llNavPlay, llNavPoint, llNavService, llPlayerOpt, llPlayerOptFull, llScreenshot,
          llSoundMute, llStateMask, llSwitchMic, llTopDockFull, llVideoRecord, lyCctFull,
          navControl, navControlChoose, navMessage, navMessageChoose, navOpt, navOptChoose, navPlay,
          navPlayChoose, navPoint, navPointChoose, navService, navServiceChoose, pbState,
          playerImage, playerBrirolin, toolbarBlack, tvAction, tvBitrate, tvControl, tvD, tvDelay,
          tvDeviceId, tvDeviceName, tvLevel, tvLevelDouble, tvMessage, tvNavigationTips, tvOpt,
          tvPlay, tvPlayerInfo, tvPlayerInfoDouble, tvPlayerInfoFull, tvPlayerTime, tvPoint,
          tvPower, tvRenewal, tvService, tvSoundMute, tvState, tvSwitchMic, tvTime, tvTimer, tvTips,
          tvVideoRecord, vp2);
    }
    // Reached only through a break, so id is the first required id that was not found.
    // getResourceName turns it into the full "package:type/entry" name, for example one ending in
    // ":id/vp2", which is more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a complete binding or this exception. The
    // message joins the fixed prefix with the resource name, such as "Missing required view with
    // ID: " followed by the name ending in ":id/vp2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
