/*
 * Binds the views of the lay_live_player layout to typed, non-null fields, so callers reach each
 * view directly instead of searching for it again. Callers either use inflate, which inflates the
 * layout and hands the new root to bind, or call bind on a root they already hold. bind looks up
 * every required child ID in a fixed order and builds the holder only once all of them are found.
 * The first absent ID stops the work with an exception naming that ID. A finished binding keeps
 * nothing beyond these references, and getRoot returns the layout's root ConstraintLayout.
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

import com.aliyun.iot.demo.R;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

/**
 * Immutable holder: the private constructor sets every reference once and nothing reassigns it, so
 * an instance keeps pointing at the view tree it was bound to. Because the constructor is private,
 * instances come only from bind, either directly or through either inflate overload.
 */
public final class LayLivePlayerBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the view passed to bind, cast to
     * ConstraintLayout, so it is the top of the hierarchy rather than a looked-up child.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ThingCameraView from the camera middleware package. If the layout placed a
     * different view class at this ID, the assignment in bind would throw ClassCastException
     * rather than yield null.
     */
    @NonNull
    public final ThingCameraView cameraVideoView;

    /**
     * cameraVideoView, cameraVideoView1 and cameraVideoView2 are three separate objects bound to
     * distinct IDs, so a call on one has no effect on the field holding another.
     */
    @NonNull
    public final ThingCameraView cameraVideoView1;

    @NonNull
    public final ThingCameraView cameraVideoView2;

    @NonNull
    public final ImageView icCameraView2Close;

    @NonNull
    public final ImageView icChangePlace;

    @NonNull
    public final ImageView icChangePlaceCenter;

    @NonNull
    public final ImageView icChangePositionCenter;

    /**
     * icNavigation and the four icNavigation* icons after it are five distinct ImageViews with
     * their own IDs; each has to be configured on its own.
     */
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
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDirect;

    /**
     * Declared as ImageFilterView, a ConstraintLayout widget that extends ImageView, while the
     * icons around it are plain ImageViews. If the layout changes this view to a plain ImageView,
     * the typed lookup in bind breaks.
     */
    @NonNull
    public final ImageFilterView ivExitFull;

    @NonNull
    public final ImageView ivFull;

    @NonNull
    public final ImageView ivModeDouble;

    /**
     * ivSound, ivSoundDouble and ivSoundFull are three distinct views with their own IDs, and so
     * are the matching mic, photo and record trios below. Changing one view leaves its siblings
     * untouched, so any state shown on them must be set on each.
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
     * layCameraView2 is a ConstraintLayout container, and views inside it are still found from the
     * root by bind, because the search covers the whole subtree.
     */
    @NonNull
    public final ConstraintLayout layCameraView2;

    /**
     * Despite the lay prefix this is an ImageView, not a container: callers get ImageView methods
     * on it but cannot add children to it.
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
     * Typed only as View, so callers get no subclass methods here, and bind accepts any view class
     * at this ID.
     */
    @NonNull
    public final View layPlayerTopSpace;

    /**
     * An ImageView despite the lay prefix, like layCameraView2Bg.
     */
    @NonNull
    public final ImageView layShowLimit;

    @NonNull
    public final LinearLayout layTimer;

    @NonNull
    public final LinearLayout llDoublePlayerOptFull;

    @NonNull
    public final LinearLayout llPlayerOpt;

    @NonNull
    public final LinearLayout llPlayerOptFull;

    /**
     * A RelativeLayout even though its ll prefix matches the LinearLayout fields around it; code
     * that reaches it must not cast it to LinearLayout.
     */
    @NonNull
    public final RelativeLayout llStateMask;

    @NonNull
    public final LinearLayout llTopDockFull;

    @NonNull
    public final FrameLayout lyCctFull;

    @NonNull
    public final ProgressBar pbState;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvD;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLevelFull;

    @NonNull
    public final TextView tvNavigationTips;

    @NonNull
    public final TextView tvPlayerInfo;

    @NonNull
    public final TextView tvPlayerInfoFull;

    @NonNull
    public final TextView tvPlayerTime;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTimer;

    /**
     * Last field, and also last in the constructor's parameter list and in bind's lookup order. A
     * new view needs a field, a constructor parameter, an assignment and a lookup step, with the
     * constructor call in bind kept in the same positional order as the signature.
     */
    @NonNull
    public final TextView tvTips;

    /**
     * Takes every view by position. Many parameters share a type, for example the ImageViews, so
     * swapping two arguments of the same type would still compile but bind the wrong view; the
     * argument order in bind must match this list exactly.
     */
    private LayLivePlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThingCameraView cameraVideoView, @NonNull ThingCameraView cameraVideoView1,
            @NonNull ThingCameraView cameraVideoView2, @NonNull ImageView icCameraView2Close,
            @NonNull ImageView icChangePlace, @NonNull ImageView icChangePlaceCenter,
            @NonNull ImageView icChangePositionCenter, @NonNull ImageView icNavigation,
            @NonNull ImageView icNavigationBottom, @NonNull ImageView icNavigationLeft,
            @NonNull ImageView icNavigationRight, @NonNull ImageView icNavigationTop,
            @NonNull ImageView ivClose, @NonNull ImageView ivDirect,
            @NonNull ImageFilterView ivExitFull, @NonNull ImageView ivFull,
            @NonNull ImageView ivModeDouble, @NonNull ImageView ivSound,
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
            @NonNull ImageView layShowLimit, @NonNull LinearLayout layTimer,
            @NonNull LinearLayout llDoublePlayerOptFull, @NonNull LinearLayout llPlayerOpt,
            @NonNull LinearLayout llPlayerOptFull, @NonNull RelativeLayout llStateMask,
            @NonNull LinearLayout llTopDockFull, @NonNull FrameLayout lyCctFull,
            @NonNull ProgressBar pbState, @NonNull FrameLayout playerContainer,
            @NonNull TextView tvAction, @NonNull TextView tvD, @NonNull TextView tvLevel,
            @NonNull TextView tvLevelFull, @NonNull TextView tvNavigationTips,
            @NonNull TextView tvPlayerInfo, @NonNull TextView tvPlayerInfoFull,
            @NonNull TextView tvPlayerTime, @NonNull TextView tvState, @NonNull TextView tvTimer,
            @NonNull TextView tvTips) {
        // Plain assignments with no null checks. Non-null is guaranteed because bind reaches this
        // constructor only after every lookup has succeeded.
        this.rootView = rootView;
        this.cameraVideoView = cameraVideoView;
        this.cameraVideoView1 = cameraVideoView1;
        this.cameraVideoView2 = cameraVideoView2;
        this.icCameraView2Close = icCameraView2Close;
        this.icChangePlace = icChangePlace;
        this.icChangePlaceCenter = icChangePlaceCenter;
        this.icChangePositionCenter = icChangePositionCenter;
        this.icNavigation = icNavigation;
        this.icNavigationBottom = icNavigationBottom;
        this.icNavigationLeft = icNavigationLeft;
        this.icNavigationRight = icNavigationRight;
        this.icNavigationTop = icNavigationTop;
        this.ivClose = ivClose;
        this.ivDirect = ivDirect;
        this.ivExitFull = ivExitFull;
        this.ivFull = ivFull;
        this.ivModeDouble = ivModeDouble;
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
        this.layTimer = layTimer;
        this.llDoublePlayerOptFull = llDoublePlayerOptFull;
        this.llPlayerOpt = llPlayerOpt;
        this.llPlayerOptFull = llPlayerOptFull;
        this.llStateMask = llStateMask;
        this.llTopDockFull = llTopDockFull;
        this.lyCctFull = lyCctFull;
        this.pbState = pbState;
        this.playerContainer = playerContainer;
        this.tvAction = tvAction;
        this.tvD = tvD;
        this.tvLevel = tvLevel;
        this.tvLevelFull = tvLevelFull;
        this.tvNavigationTips = tvNavigationTips;
        this.tvPlayerInfo = tvPlayerInfo;
        this.tvPlayerInfoFull = tvPlayerInfoFull;
        this.tvPlayerTime = tvPlayerTime;
        this.tvState = tvState;
        this.tvTimer = tvTimer;
        this.tvTips = tvTips;
    }

    /**
     * Satisfies ViewBinding; returns the same ConstraintLayout that bind received on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // When inflate ran without attaching, this root is not yet in any parent, and placing it
        // is the caller's job.
        return rootView;
    }

    /**
     * Convenience overload for callers that attach the root themselves; it behaves exactly like
     * inflate(inflater, null, false).
     */
    @NonNull
    public static LayLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent from which to build LayoutParams. The
        // root element's layout_ attributes are therefore not turned into LayoutParams until the
        // root is added to some container.
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for LayoutParams even when attachToParent is false. When attachToParent is
     * true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static LayLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches by hand below. With false, the inflater returns
        // the layout's own root, which bind needs; with true it would return parent instead.
        View root = inflater.inflate(R.layout.lay_live_player, parent, false);
        // Attaching happens before bind, so if a required view is missing the exception is thrown
        // after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflated root goes through the same bind checks as a root supplied by a caller.
        return bind(root);
    }

    /**
     * Works on any root view, including one inflated elsewhere, as long as it is a
     * ConstraintLayout containing every required ID. The order of the lookups decides which ID is
     * reported when several are absent.
     */
    @NonNull
    public static LayLivePlayerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup just failed.
        int id;
        // Labeled block used as an early exit: any break jumps past the return to the exception
        // code below, so reaching the end of the block means every view was found.
        missingId: {
            // Each step assigns id before searching, which is what lets the failure path name the
            // right view. If the search came before the assignment, the message would name the
            // previous ID.
            id = R.id.camera_video_view;
            // ViewBindings.findChildViewById searches under the children of rootView, not rootView
            // itself, and returns null when nothing matches or when rootView is not a ViewGroup; a
            // non-container root therefore fails on this first ID. Its generic result is cast at
            // this assignment, so a view of another class here throws ClassCastException instead
            // of breaking.
            ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
            if (cameraVideoView == null) {
                break missingId;
            }

            // Example trace: if camera_video_view is present but camera_video_view1 is not, id now
            // holds R.id.camera_video_view1, the break fires, and the exception names
            // camera_video_view1.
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
            // If the layout changes this view to a plain ImageView, this line throws
            // ClassCastException. That skips the missingId path and its readable message.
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

            // Containers are looked up like leaves. findViewById on each child searches that
            // child's whole subtree, so views nested inside layCameraView2 or layDoubleCamera are
            // still found from the root.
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

            id = R.id.lay_player_top_space;
            // View matches any view class, so this step can fail only when the ID is absent, never
            // on type.
            View layPlayerTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (layPlayerTopSpace == null) {
                break missingId;
            }

            id = R.id.lay_show_limit;
            ImageView layShowLimit = ViewBindings.findChildViewById(rootView, id);
            if (layShowLimit == null) {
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
            // The cast at this assignment is the only check that the layout still uses
            // RelativeLayout at ll_state_mask.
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

            id = R.id.pb_state;
            ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
            if (pbState == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tv_d;
            TextView tvD = ViewBindings.findChildViewById(rootView, id);
            if (tvD == null) {
                break missingId;
            }

            id = R.id.tv_level;
            // If an ID occurs more than once in the tree, the search stops at the first child
            // whose subtree yields a match, so that view is bound and later duplicates are
            // ignored.
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_level_full;
            TextView tvLevelFull = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelFull == null) {
                break missingId;
            }

            id = R.id.tv_navigation_tips;
            TextView tvNavigationTips = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationTips == null) {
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

            // Last lookup. A newly required view needs its own step before the constructor call
            // below.
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when no break fired. The cast to ConstraintLayout happens only now, so
            // a root of another class that still contains every ID throws ClassCastException here
            // rather than the missing-view exception.
            return new LayLivePlayerBinding((ConstraintLayout) rootView, cameraVideoView,
                    cameraVideoView1, cameraVideoView2, icCameraView2Close, icChangePlace,
                    icChangePlaceCenter, icChangePositionCenter, icNavigation, icNavigationBottom,
                    icNavigationLeft, icNavigationRight, icNavigationTop, ivClose, ivDirect,
                    ivExitFull, ivFull, ivModeDouble, ivSound, ivSoundDouble, ivSoundFull,
                    ivSwitchMic, ivSwitchMicDouble, ivSwitchMicFull, ivTakePhoto, ivTakePhotoDouble,
                    ivTakePhotoFull, ivVideoRecord, ivVideoRecordDouble, ivVideoRecordFull,
                    layCameraView2, layCameraView2Bg, layDoubleCamera, layError, layLoading,
                    layMobileTips, layNavigation, layNavigationTouch, layPlayerArea, layPlayerTop,
                    layPlayerTopSpace, layShowLimit, layTimer, llDoublePlayerOptFull, llPlayerOpt,
                    llPlayerOptFull, llStateMask, llTopDockFull, lyCctFull, pbState, playerContainer,
                    tvAction, tvD, tvLevel, tvLevelFull, tvNavigationTips, tvPlayerInfo,
                    tvPlayerInfoFull, tvPlayerTime, tvState, tvTimer, tvTips);
        }
        // Reached only through a break, so id is the first missing ID in lookup order.
        // getResourceName turns it into a full name of the form package:id/entry, for example
        // ending in id/tv_tips when only tv_tips is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException instead of returning null, so every caller of bind or
        // inflate receives either a fully populated binding or none at all, never a partial
        // result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
