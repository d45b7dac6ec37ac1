/*
 * Connects the views of the jsc2_activity_all_new_camera layout to typed, non-null fields so that
 * callers can use them without calling findViewById themselves. A caller gets an instance in one
 * of two ways: inflate builds the view tree with a LayoutInflater and can attach it to a parent,
 * or bind takes a tree that already exists. Either way, bind looks up every required id under the
 * root in one fixed order. If all lookups succeed, it passes the views to the private constructor,
 * which stores them in final fields. If the first lookup comes back null, bind stops and throws a
 * NullPointerException that names that id.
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
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

/**
 * View binding for layout jsc2_activity_all_new_camera.xml.
 */
public final class Jsc2ActivityAllNewCameraBinding implements ViewBinding {

    /**
     * Holds the root view that bind cast to LinearLayout. getRoot returns it, and llContainer
     * holds the same object, because the constructor receives one reference for both parameters.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and is set once by the constructor, so a binding always points at
     * one fixed view tree. bind only builds a binding after all of its lookups have returned
     * non-null, so every field is non-null for the life of the instance.
     */
    @NonNull
    public final TextView btnHelpAndFeedback;

    /**
     * The three ThingCameraView fields come from three separate ids (camera_video_view,
     * camera_video_view1 and camera_video_view2). Each lookup returns whatever view carries that
     * id under the root, so these are separate objects unless the layout tree says otherwise.
     */
    @NonNull
    public final ThingCameraView cameraVideoView;

    @NonNull
    public final ThingCameraView cameraVideoView1;

    @NonNull
    public final ThingCameraView cameraVideoView2;

    /**
     * clRenewal must be a ConstraintLayout in the layout. The typed assignment in bind rejects any
     * other class with a ClassCastException, not a null.
     */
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
     * Unlike its ImageView neighbours, this field is typed ImageFilterView. The view at
     * iv_exit_full must therefore be that class or a subclass. If the layout changes it to a plain
     * ImageView, this field's type and the lookup in bind have to change with it.
     */
    @NonNull
    public final ImageFilterView ivExitFull;

    @NonNull
    public final ImageView ivFull;

    @NonNull
    public final ImageView ivModeDouble;

    @NonNull
    public final ImageView ivPower;

    /**
     * The sound, mic, photo and record controls each come in three separate fields, bound to ids
     * with no suffix, with _double and with _full. These are distinct views, so changing the state
     * of one does not affect the other two.
     */
    @NonNull
    public final ImageView ivSound;

    @NonNull
    public final ImageView ivSoundDouble;

    @NonNull
    public final ImageView ivSoundFull;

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

    /**
     * layCameraView2 and layDoubleCamera are both ConstraintLayout fields. They are bound by their
     * own ids, not found through each other, so nesting them in the layout does not change how
     * they are looked up.
     */
    @NonNull
    public final ConstraintLayout layCameraView2;

    /**
     * Despite the lay prefix, this field is typed ImageView, and the lookup in bind requires the
     * view at lay_camera_view2_bg to be an ImageView.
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
    public final ConstraintLayout layPlayerArea;

    @NonNull
    public final RelativeLayout layPlayerTop;

    /**
     * This field and laySpace are typed as plain View, so the layout may use any view class for
     * lay_player_top_space and lay_space without breaking the cast in bind.
     */
    @NonNull
    public final View layPlayerTopSpace;

    /**
     * This field is typed ImageView, so the view at lay_show_limit must be an ImageView or a
     * subclass, whatever its name suggests.
     */
    @NonNull
    public final ImageView layShowLimit;

    @NonNull
    public final View laySpace;

    @NonNull
    public final LinearLayout layTimer;

    /**
     * bind never looks llContainer up by id. The constructor receives the root for this parameter,
     * so llContainer == getRoot() for every binding bind builds.
     */
    @NonNull
    public final LinearLayout llContainer;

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
     * This field is typed RelativeLayout. The view at ll_state_mask must match that class, or bind
     * fails with a ClassCastException.
     */
    @NonNull
    public final RelativeLayout llStateMask;

    @NonNull
    public final LinearLayout llTopDockFull;

    /**
     * lyCctFull is the only FrameLayout in the binding. The typed lookup in bind requires the view
     * at ly_cct_full to be a FrameLayout.
     */
    @NonNull
    public final FrameLayout lyCctFull;

    /**
     * The nav fields come in pairs: each ImageView nav_x is matched by a nav_x_choose. Both
     * members of a pair are separate views found by their own ids, so code that swaps their
     * visibility must handle both.
     */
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

    /**
     * pbState is the only ProgressBar field. It is bound through the same null-checked lookup as
     * every other field, so it is never absent on a built binding.
     */
    @NonNull
    public final ProgressBar pbState;

    @NonNull
    public final RelativeLayout toolbarBlack;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvControl;

    @NonNull
    public final TextView tvD;

    @NonNull
    public final TextView tvDeviceId;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLevelFull;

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
     * vp2 is the last field bound in bind, so a missing ViewPager2 is reported only once every
     * other required view has been found.
     */
    @NonNull
    public final ViewPager2 vp2;

    private Jsc2ActivityAllNewCameraBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnHelpAndFeedback, @NonNull ThingCameraView cameraVideoView,
            @NonNull ThingCameraView cameraVideoView1, @NonNull ThingCameraView cameraVideoView2,
            @NonNull ConstraintLayout clRenewal, @NonNull ImageView icBack,
            @NonNull ImageView icCameraView2Close, @NonNull ImageView icChangePlace,
            @NonNull ImageView icChangePlaceCenter, @NonNull ImageView icChangePositionCenter,
            @NonNull ImageView icNavigation, @NonNull ImageView icNavigationBottom,
            @NonNull ImageView icNavigationLeft, @NonNull ImageView icNavigationRight,
            @NonNull ImageView icNavigationTop, @NonNull ImageView icSetting, @NonNull ImageView iv4g,
            @NonNull ImageView ivAi, @NonNull ImageView ivClose, @NonNull ImageView ivDirect,
            @NonNull ImageFilterView ivExitFull, @NonNull ImageView ivFull,
            @NonNull ImageView ivModeDouble, @NonNull ImageView ivPower, @NonNull ImageView ivSound,
            @NonNull ImageView ivSoundDouble, @NonNull ImageView ivSoundFull,
            @NonNull ImageView ivSwitchMic, @NonNull ImageView ivSwitchMicDouble,
            @NonNull ImageView ivSwitchMicFull, @NonNull ImageView ivTakePhoto,
            @NonNull ImageView ivTakePhotoDouble, @NonNull ImageView ivTakePhotoFull,
            @NonNull ImageView ivVideoRecord, @NonNull ImageView ivVideoRecordDouble,
            @NonNull ImageView ivVideoRecordFull, @NonNull ConstraintLayout layCameraView2,
            @NonNull ImageView layCameraView2Bg, @NonNull ConstraintLayout layDoubleCamera,
            @NonNull LinearLayout layError, @NonNull LinearLayout layLoading,
            @NonNull LinearLayout layMobileTips, @NonNull ConstraintLayout layNavigation,
            @NonNull ConstraintLayout layNavigationTouch, @NonNull ConstraintLayout layPlayerArea,
            @NonNull RelativeLayout layPlayerTop, @NonNull View layPlayerTopSpace,
            @NonNull ImageView layShowLimit, @NonNull View laySpace, @NonNull LinearLayout layTimer,
            @NonNull LinearLayout llContainer, @NonNull LinearLayout llDoublePlayerOptFull,
            @NonNull LinearLayout llNavBar, @NonNull LinearLayout llNavControl,
            @NonNull LinearLayout llNavMessage, @NonNull LinearLayout llNavOpt,
            @NonNull LinearLayout llNavPlay, @NonNull LinearLayout llNavPoint,
            @NonNull LinearLayout llPlayerOpt, @NonNull LinearLayout llPlayerOptFull,
            @NonNull RelativeLayout llStateMask, @NonNull LinearLayout llTopDockFull,
            @NonNull FrameLayout lyCctFull, @NonNull ImageView navControl,
            @NonNull ImageView navControlChoose, @NonNull ImageView navMessage,
            @NonNull ImageView navMessageChoose, @NonNull ImageView navOpt,
            @NonNull ImageView navOptChoose, @NonNull ImageView navPlay,
            @NonNull ImageView navPlayChoose, @NonNull ImageView navPoint,
            @NonNull ImageView navPointChoose, @NonNull ProgressBar pbState,
            @NonNull RelativeLayout toolbarBlack, @NonNull TextView tvAction,
            @NonNull TextView tvControl, @NonNull TextView tvD, @NonNull TextView tvDeviceId,
            @NonNull TextView tvDeviceName, @NonNull TextView tvLevel, @NonNull TextView tvLevelFull,
            @NonNull TextView tvMessage, @NonNull TextView tvNavigationTips,
            @NonNull TextView tvOpt, @NonNull TextView tvPlay, @NonNull TextView tvPlayerInfo,
            @NonNull TextView tvPlayerInfoFull, @NonNull TextView tvPlayerTime,
            @NonNull TextView tvPoint, @NonNull TextView tvPower, @NonNull TextView tvRenewal,
            @NonNull TextView tvState, @NonNull TextView tvTimer, @NonNull TextView tvTips,
            @NonNull ViewPager2 vp2) {
        // This stores the cast root. The same reference reaches llContainer below, so both fields
        // always point to one object.
        this.rootView = rootView;
        this.btnHelpAndFeedback = btnHelpAndFeedback;
        this.cameraVideoView = cameraVideoView;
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
        this.layPlayerArea = layPlayerArea;
        this.layPlayerTop = layPlayerTop;
        this.layPlayerTopSpace = layPlayerTopSpace;
        this.layShowLimit = layShowLimit;
        this.laySpace = laySpace;
        this.layTimer = layTimer;
        // Here the value assigned is the same LinearLayout that was stored in rootView, not a
        // child found by id.
        this.llContainer = llContainer;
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
        this.toolbarBlack = toolbarBlack;
        this.tvAction = tvAction;
        this.tvControl = tvControl;
        this.tvD = tvD;
        this.tvDeviceId = tvDeviceId;
        this.tvDeviceName = tvDeviceName;
        this.tvLevel = tvLevel;
        this.tvLevelFull = tvLevelFull;
        this.tvMessage = tvMessage;
        this.tvNavigationTips = tvNavigationTips;
        this.tvOpt = tvOpt;
        this.tvPlay = tvPlay;
        this.tvPlayerInfo = tvPlayerInfo;
        this.tvPlayerInfoFull = tvPlayerInfoFull;
        this.tvPlayerTime = tvPlayerTime;
        this.tvPoint = tvPoint;
        this.tvPower = tvPower;
        this.tvRenewal = tvRenewal;
        this.tvState = tvState;
        this.tvTimer = tvTimer;
        this.tvTips = tvTips;
        // vp2 is the final assignment. After this, every field has been filled from the
        // constructor's arguments, in the same order the parameters are declared.
        this.vp2 = vp2;
    }

    /**
     * getRoot overrides the ViewBinding method with the narrower return type LinearLayout. This is
     * valid because bind already cast the root to that type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This overload inflates with no parent and no attaching. Without a parent, LayoutInflater
     * cannot create layout params for the root, so the root's layout_ attributes in the XML have
     * no effect until a caller adds it to a container.
     */
    @NonNull
    public static Jsc2ActivityAllNewCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent may be passed so that LayoutInflater can build the root's layout params from the
     * XML. attachToParent decides whether the new root is also added to that parent.
     */
    @NonNull
    public static Jsc2ActivityAllNewCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Attaching, when asked for, is done separately
        // below, so the tree that inflate returns is the one this method then passes to bind.
        View root = inflater.inflate(R.layout.jsc2_activity_all_new_camera, parent, false);
        // When attachToParent is true, parent must not be null, because the next line calls
        // addView on it directly. Passing null with true fails with a NullPointerException before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a required view is missing, the exception
        // leaves the root attached to the parent, with no binding returned.
        return bind(root);
    }

    /**
     * bind accepts any view whose subtree holds the required ids, such as a root inflated
     * elsewhere from this layout. Each call looks everything up again and returns a new instance,
     * and nothing is cached between calls.
     */
    @NonNull
    public static Jsc2ActivityAllNewCameraBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on a missing view; id then names the missing view.
        int id;
        // The labeled block gives every failed lookup one exit point. After `break missingId`,
        // control skips the return and reaches the exception code below it.
        missingId:
        {
            // id is assigned before each lookup, not inlined into the call, so that the error path
            // after the block still knows which id failed. Removing these assignments would make
            // the message name the wrong view.
            id = R.id.btn_help_and_feedback;
            // ViewBindings.findChildViewById searches the root's subtree for the id and returns it
            // as the declared type. A view of the wrong class fails with a ClassCastException at
            // this assignment, not with the missing-view message.
            TextView btnHelpAndFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnHelpAndFeedback == null) {
                break missingId;
            }

            // This is the first of the three ThingCameraView lookups. If the id carries a
            // different class, the cast throws here, before the null check runs.
            id = R.id.camera_video_view;
            ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView == null) {
                break missingId;
            }

            id = R.id.camera_video_view1;
            ThingCameraView cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView1 == null) {
                break missingId;
            }

            id = R.id.camera_video_view2;
            ThingCameraView cameraVideoView2 = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView2 == null) {
                break missingId;
            }

            // Lookups run in the order the fields are declared. That order decides which id the
            // message names when more than one required view is absent.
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

            // The five navigation icons (icNavigation plus its bottom, left, right and top
            // variants) are looked up one by one. Each has its own null check, so any one of them
            // alone can stop the bind.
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

            // This lookup is typed ImageFilterView to match the field. An ImageView at
            // iv_exit_full that is not an ImageFilterView would throw a ClassCastException here.
            id = R.id.iv_exit_full;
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

            // The lay_camera_view2 and lay_camera_view2_bg lookups are independent. Finding the
            // container does not imply that its background child exists, so each is checked on its
            // own.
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

            // Because the target type is View, any class at lay_player_top_space passes. Only a
            // missing id can fail this step.
            id = R.id.lay_player_top_space;
            View layPlayerTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (layPlayerTopSpace == null) {
                break missingId;
            }

            id = R.id.lay_show_limit;
            ImageView layShowLimit = ViewBindings.findChildViewById(rootView, id);
            if (layShowLimit == null) {
                break missingId;
            }

            id = R.id.lay_space;
            View laySpace = ViewBindings.findChildViewById(rootView, id);
            if (laySpace == null) {
                break missingId;
            }

            // lay_timer is the last lookup before the root is cast to LinearLayout. If the root is
            // not a LinearLayout, the ClassCastException appears only after all lookups up to this
            // one have succeeded. If any of those views is missing first, the missing-view
            // exception is thrown instead.
            id = R.id.lay_timer;
            LinearLayout layTimer = ViewBindings.findChildViewById(rootView, id);
            if (layTimer == null) {
                break missingId;
            }

            // The root itself is also exposed as llContainer.
            LinearLayout rootView2 = (LinearLayout) rootView;

            // From here on, the lookups run after the cast, so reaching this point also means the
            // root is a LinearLayout.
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

            // The variable is typed RelativeLayout to match its field, so the layout must use that
            // class for ll_state_mask.
            id = R.id.ll_state_mask;
            RelativeLayout llStateMask = ViewBindings.findChildViewById(rootView, id);
            if (llStateMask == null) {
                break missingId;
            }

            id = R.id.ll_top_dock_full;
            LinearLayout llTopDockFull = ViewBindings.findChildViewById(rootView, id);
            if (llTopDockFull == null) {
                break missingId;
            }

            // This lookup is typed FrameLayout. Changing the container class in the layout
            // requires the same change here and in the field.
            id = R.id.ly_cct_full;
            FrameLayout lyCctFull = ViewBindings.findChildViewById(rootView, id);
            if (lyCctFull == null) {
                break missingId;
            }

            // Each nav icon and its _choose partner are checked one after the other, so a layout
            // that drops only the _choose view still fails bind.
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

            // ProgressBar lookup. As with the other lookups, a view of the wrong class here fails
            // by cast, not by null.
            id = R.id.pb_state;
            ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
            if (pbState == null) {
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

            id = R.id.tv_level_full;
            TextView tvLevelFull = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelFull == null) {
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

            // This is the final lookup. Passing it means every required id was found, and control
            // goes on to build the binding.
            id = R.id.vp2;
            ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
            if (vp2 == null) {
                break missingId;
            }

            // rootView2 appears twice: first as the root, and again in the llContainer slot.
            // Several parameters share a type (many are ImageView or TextView), so swapping two of
            // them in this list would still compile but bind the wrong views to the wrong fields.
            return new Jsc2ActivityAllNewCameraBinding(rootView2, btnHelpAndFeedback,
                    cameraVideoView, cameraVideoView1, cameraVideoView2, clRenewal, icBack,
                    icCameraView2Close, icChangePlace, icChangePlaceCenter, icChangePositionCenter,
                    icNavigation, icNavigationBottom, icNavigationLeft, icNavigationRight,
                    icNavigationTop, icSetting, iv4g, ivAi, ivClose, ivDirect, ivExitFull, ivFull,
                    ivModeDouble, ivPower, ivSound, ivSoundDouble, ivSoundFull, ivSwitchMic,
                    ivSwitchMicDouble, ivSwitchMicFull, ivTakePhoto, ivTakePhotoDouble, ivTakePhotoFull,
                    ivVideoRecord, ivVideoRecordDouble, ivVideoRecordFull, layCameraView2, layCameraView2Bg,
                    layDoubleCamera, layError, layLoading, layMobileTips, layNavigation,
                    layNavigationTouch, layPlayerArea, layPlayerTop, layPlayerTopSpace, layShowLimit,
                    laySpace, layTimer, rootView2, llDoublePlayerOptFull, llNavBar, llNavControl,
                    llNavMessage, llNavOpt, llNavPlay, llNavPoint, llPlayerOpt, llPlayerOptFull,
                    llStateMask, llTopDockFull, lyCctFull, navControl, navControlChoose, navMessage,
                    navMessageChoose, navOpt, navOptChoose, navPlay, navPlayChoose, navPoint,
                    navPointChoose, pbState, toolbarBlack, tvAction, tvControl, tvD, tvDeviceId,
                    tvDeviceName, tvLevel, tvLevelFull, tvMessage, tvNavigationTips, tvOpt, tvPlay,
                    tvPlayerInfo, tvPlayerInfoFull, tvPlayerTime, tvPoint, tvPower, tvRenewal, tvState,
                    tvTimer, tvTips, vp2);
        }
        // This line is reached only by a break, so id holds the id of the first lookup that
        // returned null. getResourceName turns it into a string of the form <package>:id/<name>.
        // For example, if lay_timer were missing, it would give <package>:id/lay_timer.
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure is reported by throwing, not by returning null, so callers always receive
        // either a complete binding or an exception. With a missing lay_timer, the message would
        // read "Missing required view with ID: <package>:id/lay_timer".
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
