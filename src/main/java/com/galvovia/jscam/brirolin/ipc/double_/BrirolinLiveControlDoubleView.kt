/*
 * Lays out a two-camera live view in one of four arrangements and turns touches on it into window
 * moves, split resizes and PTZ positions. Each mode method sets playMode, shows or hides the
 * controls, re-links children with ConstraintSet, writes LayoutParams sizes, and ends by asking
 * the renderers to resize through refreshBrirolinView. onResume and configuration changes pick the
 * mode from the orientation. playMode, isChangePosition and isInCenter are read by the click and
 * touch handlers. A GunBallEvent for deviceId_2 shows or hides the joystick overlay, and releasing
 * the crosshair sends a clamped 0..1 point through DeviceUtils.setPTZInstruction.
 */
package com.galvovia.jscam.brirolin.ipc.double_

import android.content.res.Configuration
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ThreadUtils
import com.belrilor.player.sdk.PlayerSDK
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.ipc.BrirolinMulLivePlayer
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.event.GunBallEvent
import com.galvovia.jscam.tuya.utils.TimerUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.math.abs

/**
 * Adds layout modes, gestures and joystick control on top of BrirolinLivePlayerDouble, using its
 * mBind views and its state such as isPlaying, isMulDoubleView, isChangePosition and deviceId_2.
 */
open class BrirolinLiveControlDoubleView : BrirolinLivePlayerDouble() {

    /**
     * Mode ids stored in playMode: 0 stacks the two cameras in portrait, 1 is picture-in-picture,
     * 2 is left/right split and 3 is the shrunk portrait stack. Handlers compare playMode against
     * these ids, so every mode switch must go through the change methods that assign it.
     */
    var DOUBLE_PLAYER_MODE_VERTICAL = 0
        private set
    private var TAG = "BrirolinLiveControlDoubleView"
    val DOUBLE_PLAYER_MODE_IN_PICTURE = 1
    val DOUBLE_PLAYER_MODE_HALF = 2
    val DOUBLE_PLAYER_MODE_VERTICAL_HALF = 3


    //  播放模式
    var playMode = DOUBLE_PLAYER_MODE_VERTICAL//默认模式

    //  是否摇杆居中
    var isInCenter = true

    /**
     * Runs the full setup on every resume. setOnClickListener and setOnTouchListener replace any
     * earlier listener, so repeated resumes do not stack handlers.
     */
    override fun onResume() {
        super.onResume()
        initDoublePlayer()
    }

    /**
     * Order matters: initPlayerView sets playMode first, and showPosition reads playMode to decide
     * whether to place the joystick.
     */
    private fun initDoublePlayer() {
        //  判断横竖屏
        initPlayerView()
        showPosition()
        clickEvent()
        setTouchEvent()
    }


    /**
     * Binds click handlers. Several of them only act in a given playMode, so their effect changes
     * with the current layout.
     */
    private fun clickEvent() {

        //  切换位置
        mBind.icChangePlace.setOnClickListener {
            changePlayerPosition()
        }

        //  切换位置
        mBind.icChangePlaceCenter.setOnClickListener {
            changePlayerPosition()
        }

        //  关闭细窗
        mBind.icCameraView2Close.setOnClickListener {
            mBind.layCameraView2.visibility = View.GONE
        }

        //  切换模式
        mBind.ivModeDouble.setOnClickListener {
            // The mode button toggles between the two landscape layouts: picture-in-picture goes
            // to split, and any other mode goes to picture-in-picture.
            if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                changeDoubleHalf()
            } else {
                changeDoubleIn()
            }
        }
        mBind.layPlayerArea.setOnClickListener {
            videoViewSingleClick()
        }

        mBind.cameraVideoView1.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                videoViewSingleClick()
            }
        })

        mBind.layNavigationTouch.setOnClickListener {
            // Tapping the joystick area re-centres the crosshair, but only in the portrait stacked
            // mode where the joystick is shown.
            if (playMode == DOUBLE_PLAYER_MODE_VERTICAL) {
                resetLayNavigation()
            }
        }

        // Toggles between the full and the shrunk portrait stack. Any mode other than the stacked
        // one, including the landscape ones, goes back to the full stack.
        mBind.imvDoubleShow.setOnClickListener {
            //  双摄时，隐藏内容
            if (playMode == DOUBLE_PLAYER_MODE_VERTICAL) {
                changeHalfVertical()
            } else {
                changeDoubleVertical()
            }
        }
    }


    /**
     * The layout is rebuilt on each rotation because every mode's sizes come from the current
     * displayMetrics.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged = " + newConfig)
        initPlayerView()
    }

    /**
     * Hides the full-screen control bar, then picks the mode from the orientation: landscape gets
     * picture-in-picture, and everything else, including an undefined orientation, gets the
     * portrait stack.
     */
    private fun initPlayerView() {
        ViewAnimatorUtils.hideViewAnimation(mBind.lyCctFull, true)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Log.d(TAG, "initPlayerView: orientation = LANDSCAPE")
            changeDoubleIn()
        } else {
            Log.d(TAG, "initPlayerView: orientation = PORTRAIT")
            changeDoubleVertical()
        }

    }

    //  刷新tange画面
    fun refreshBrirolinView() {
        // In the multi-player case the renderers are the two shared ones on BrirolinMulLivePlayer.
        // Otherwise the inherited deviceMediaRender is resized.
        if (isMulDoubleView) {
            // The resize runs in a posted Runnable on a later main-thread turn, after the caller
            // has finished assigning the new LayoutParams.
            mBind.layDoubleCamera.post {
                BrirolinMulLivePlayer.deviceMediaRender?.resize()
                BrirolinMulLivePlayer.deviceMediaRender2?.resize()
            }

        } else {
            mBind.cameraVideoView1.post {
                deviceMediaRender?.resize()
            }
            mBind.cameraVideoView2.post {
                deviceMediaRender?.resize()
            }
        }
        Log.d(
            TAG,
            "refreshBrirolinView: configured 已经改成cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )
        Log.d(
            TAG,
            "refreshBrirolinView:configured cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )
    }


    //  切换位置
    private fun changePlayerPosition() {
        // Flips which camera sits where. showPosition is called before the player swap so that the
        // joystick overlay is re-anchored for the new order.
        isChangePosition = !isChangePosition
        showPosition()
        if (isMulDoubleView) {
            BrirolinMulLivePlayer.changePosition(isChangePosition, mBind)
        } else {
            PlayerSDK.isChangePlace(isChangePosition)
        }
    }


    private fun showPosition() {
        //  竖屏模式
        val isGBOpen = MMKVUtils.isOpenBrirolinGunBall(deviceId_2)
        // The joystick is placed only while playing, in the portrait stacked mode, with the
        // gun-ball option saved as on for deviceId_2. In every other case this method changes
        // nothing.
        if (isPlaying && playMode == DOUBLE_PLAYER_MODE_VERTICAL && isGBOpen) {
            //  控制摇杆位置

            val set = ConstraintSet()
            set.clone(mBind.layDoubleCamera)
            set.clear(R.id.lay_navigation_touch)
            Log.d(
                TAG,
                "showPosition: isShowBallTop = " + isShowBallTop + ",isChangePosition = " + isChangePosition + " "
            )

            // The overlay is pinned to the parent top when isShowBallTop and isChangePosition are
            // equal (both true or both false). Otherwise it is pinned under camera_video_view1.
            // Start and end always span the parent.
            if (isShowBallTop) {
                if (isChangePosition) {
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.START, 0, ConstraintSet.START)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.END, 0, ConstraintSet.END)
                } else {
                    set.connect(
                        R.id.lay_navigation_touch,
                        ConstraintSet.TOP,
                        R.id.camera_video_view1,
                        ConstraintSet.BOTTOM
                    )
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.START, 0, ConstraintSet.START)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.END, 0, ConstraintSet.END)
                }
            } else {
                if (isChangePosition) {
                    set.connect(
                        R.id.lay_navigation_touch,
                        ConstraintSet.TOP,
                        R.id.camera_video_view1,
                        ConstraintSet.BOTTOM
                    )
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.START, 0, ConstraintSet.START)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.END, 0, ConstraintSet.END)
                } else {
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.START, 0, ConstraintSet.START)
                    set.connect(R.id.lay_navigation_touch, ConstraintSet.END, 0, ConstraintSet.END)
                }

            }


            // After the constraints are applied, the overlay is resized and the crosshair is reset
            // to the centre of the new area.
            set.applyTo(mBind.layDoubleCamera)
            resetGBView()
            resetLayNavigation()
        }
    }

    //  重置摇杆尺寸
    fun resetGBView() {
        // Makes the touch overlay full screen width at 16:9. For example, a width of 1080 gives a
        // height of 9/16 × 1080 = 607.5, stored as 607.
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val layoutParams = mBind.layNavigationTouch.layoutParams
        layoutParams.width = screenWidth
        val dy = 9f / 16f * screenWidth
        layoutParams.height = dy.toInt()
        mBind.layNavigationTouch.setLayoutParams(layoutParams)
    }


    /**
     * Any tab click drops to the shrunk portrait stack.
     */
    override fun tabClick(index: Int) {
        changeHalfVertical()
    }

    //  切换成竖屏双摄模式
    fun changeDoubleVertical() {
        Log.d(TAG, "initPlayerView: changeDoubleVertical()")
        // Portrait stacked mode. The second window is shown, and the swap button appears only
        // while playing.
        playMode = DOUBLE_PLAYER_MODE_VERTICAL
        mBind.layCameraView2.visibility = View.VISIBLE
        GlideExt.loadImage(mBind.imvDoubleShow, R.drawable.ic_show)


        // The swap button is only made visible here and never hidden here, so a stale VISIBLE from
        // an earlier call stays if isPlaying is now false.
        if (isPlaying) {
            mBind.icChangePlace.visibility = View.VISIBLE //  切换位置
        }
        mBind.icChangePlaceCenter.visibility = View.GONE //  切换位置
        mBind.icChangePositionCenter.visibility = View.GONE
        //  关闭细窗
        mBind.icCameraView2Close.visibility = View.GONE

        mBind.llDoublePlayerOptFull.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.GONE
        showNavigation()
        // The parent is sized to hold two 16:9 rows. For example, a 1080-wide screen gives a
        // 1215-high parent, and each row below is 607, so together they use 1214.
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val layoutParams = mBind.layDoubleCamera.layoutParams

        layoutParams.width = screenWidth
        layoutParams.height = (1.125 * screenWidth.toDouble()).toInt()
        mBind.layDoubleCamera.setLayoutParams(layoutParams)
        Log.d(
            TAG,
            "changeDoubleVertical: 父布局宽高 ${layoutParams.width} * ${layoutParams.height}"
        )


        Log.d(
            TAG,
            "changeDoubleVertical: 手机宽高 ${resources.displayMetrics.widthPixels} * ${resources.displayMetrics.heightPixels}"
        )





        // camera_video_view1 is pinned to the top, and lay_camera_view2 sits under it. Both use
        // one cloned set, so the second applyTo also re-applies the first view's links.
        val set = ConstraintSet()
        set.clone(mBind.layDoubleCamera)
        set.clear(R.id.camera_video_view1)
        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)

        set.clear(R.id.lay_camera_view2)
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, 0, ConstraintSet.END)
        set.connect(R.id.lay_camera_view2, ConstraintSet.START, 0, ConstraintSet.START)
        set.applyTo(mBind.layDoubleCamera)


        // Sizes are assigned after applyTo, because applying a ConstraintSet rewrites each
        // affected child's LayoutParams. Setting the sizes first would let the set overwrite them.
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = screenWidth
        layoutParams1.height = (0.5625 * screenWidth.toDouble()).toInt()
        mBind.cameraVideoView1.setLayoutParams(layoutParams1)
        Log.d(
            TAG,
            "changeDoubleVertical: 播放器1宽高 ${layoutParams1.width} * ${layoutParams1.height}"
        )


        val layoutParams2 = mBind.layCameraView2.layoutParams
        layoutParams2.width = screenWidth
        layoutParams2.height = (0.5625 * screenWidth.toDouble()).toInt()
        mBind.layCameraView2.setLayoutParams(layoutParams2)
        Log.d(
            TAG,
            "changeDoubleVertical: 播放器2宽高 ${layoutParams2.width} * ${layoutParams2.height}"
        )

        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = screenWidth
        layoutParams3.height = (0.5625 * screenWidth.toDouble()).toInt()
        mBind.cameraVideoView2.setLayoutParams(layoutParams3)


        mBind.cameraVideoView1.invalidate()
        mBind.cameraVideoView2.invalidate()

        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )

        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )

        // The renderers are resized last, once every view has its final size.
        refreshBrirolinView()
    }


    //  切换成竖屏缩小双摄模式
    fun changeHalfVertical() {
        // Shrunk portrait stack. The joystick is hidden and the two windows keep their stacked
        // constraints from the stacked mode but use 60% of the width.
        playMode = DOUBLE_PLAYER_MODE_VERTICAL_HALF
        mBind.layCameraView2.visibility = View.VISIBLE
        mBind.layNavigationTouch.visibility = View.GONE //摇杆
        GlideExt.loadImage(mBind.imvDoubleShow, R.drawable.ic_close_double)
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels

        val parentLayoutParams = mBind.layDoubleCamera.layoutParams

        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        // For example, with a width of 1080 each window becomes 648 wide and 0.5625 × 1080 × 0.6 =
        // 364.5, so 364 high.
        val viewWidthHalf = screenWidth * 0.6
        layoutParams1.width = viewWidthHalf.toInt()
        layoutParams1.height = (0.5625 * screenWidth.toFloat() * 0.6).toInt()
        mBind.cameraVideoView1.setLayoutParams(layoutParams1)
        Log.d(
            TAG,
            "changeDoubleVertical: 播放器1宽高 ${layoutParams1.width} * ${layoutParams1.height}"
        )


        val layoutParams2 = mBind.layCameraView2.layoutParams
        layoutParams2.width = viewWidthHalf.toInt()
        layoutParams2.height = (0.5625 * screenWidth.toDouble() * 0.6).toInt()
        mBind.layCameraView2.setLayoutParams(layoutParams2)
        Log.d(
            TAG,
            "changeDoubleVertical: 播放器2宽高 ${layoutParams2.width} * ${layoutParams2.height}"
        )

        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = viewWidthHalf.toInt()
        layoutParams3.height = (0.5625 * screenWidth.toDouble() * 0.6).toInt()
        mBind.cameraVideoView2.setLayoutParams(layoutParams3)

        mBind.cameraVideoView1.invalidate()
        mBind.cameraVideoView2.invalidate()
        parentLayoutParams.width = screenWidth
        parentLayoutParams.height = (screenWidth * 1.125f * 0.6).toInt()
        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )

        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )

        refreshBrirolinView()
    }

    //  切换成画中画模式
    fun changeDoubleIn() {
        // Landscape picture-in-picture. The mode icon switches to the split icon, all swap and
        // joystick controls are hidden, and the close button and the drag frame are shown.
        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_half)
        Log.d(TAG, "initPlayerView: changeDoubleIn()")
        playMode = DOUBLE_PLAYER_MODE_IN_PICTURE

        //  移动功能
        mBind.icChangePlace.visibility = View.GONE //  切换位置
        mBind.icChangePlaceCenter.visibility = View.GONE //  切换位置
        mBind.icChangePositionCenter.visibility = View.GONE
        mBind.icCameraView2Close.visibility = View.VISIBLE //  关闭细窗

        mBind.layNavigationTouch.visibility = View.GONE //摇杆

        mBind.layCameraView2Bg.visibility = View.VISIBLE

        hideFucView()
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        // The parent takes the whole display, and the main window is later sized from the display
        // height.
        val layoutParams = mBind.layDoubleCamera.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = screenHeight
        mBind.layDoubleCamera.setLayoutParams(layoutParams)
        Log.d(
            TAG,
            "changeDoubleIn: 父布局宽高 ${layoutParams.width} * ${layoutParams.height}"
        )


        Log.d(
            TAG,
            "changeDoubleIn: 手机宽高 ${resources.displayMetrics.widthPixels} * ${resources.displayMetrics.heightPixels}"
        )



        // Both children are cleared together, so the small window keeps no links from the portrait
        // or split layouts before it is re-anchored below.
        val set = ConstraintSet()
        set.clone(mBind.layDoubleCamera)
        set.clear(R.id.camera_video_view1)
        set.clear(R.id.lay_camera_view2)

        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)

        // The small window is pinned only by its top and end, 40 dp from the top and 120 dp from
        // the right. This leaves it free to be moved by movePicture.
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, 0, ConstraintSet.TOP, dp2Int(40f))
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, 0, ConstraintSet.END, dp2Int(120f))
        set.applyTo(mBind.layDoubleCamera)

        //  调窗口
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        // The main window fills the height at 16:9. For example, a height of 1080 gives a width of
        // 1080 × 1.7777778 = 1920. Because it is pinned to both parent sides, any excess width is
        // centred and cut off by the parent.
        val viewHeightDouble = screenHeight
        layoutParams1.height = viewHeightDouble
        layoutParams1.width = (screenHeight * 1.7777778f).toInt()
        mBind.cameraVideoView1.setLayoutParams(layoutParams1)
        Log.d(
            TAG,
            "changeDoubleIn: 播放器1宽高 ${layoutParams1.width} * ${layoutParams1.height}"
        )


        val layoutParams2 = mBind.cameraVideoView2.layoutParams
        // The small window is 1/3.5 of the height at 16:9. For example, 1080 / 3.5 = 308.57 gives
        // 308, and 308 × 1.7777778 = 547.5 gives 547.
        val viewHeight3 = (screenHeight.toDouble() / 3.5)
        layoutParams2.height = viewHeight3.toInt()
        layoutParams2.width = (layoutParams2.height * 1.7777778f).toInt()
        mBind.cameraVideoView2.setLayoutParams(layoutParams2)
        Log.d(
            TAG,
            "changeDoubleIn: 播放器2宽高 ${layoutParams2.width} * ${layoutParams2.height}"
        )

        val layoutParams3 = mBind.layCameraView2.layoutParams
        // The holder is 20 dp larger in each direction than the video, which leaves room around
        // it. The drag frame below keeps the exact video size.
        layoutParams3.height = layoutParams2.height + dp2Int(20f)
        layoutParams3.width = layoutParams2.width + dp2Int(20f)
        mBind.layCameraView2.setLayoutParams(layoutParams3)
        Log.d(
            TAG,
            "changeDoubleIn: 播放器2父布局宽高 ${layoutParams3.width} * ${layoutParams3.height}"
        )


        val layoutParams4 = mBind.layCameraView2Bg.layoutParams
        layoutParams4.height = layoutParams2.height
        layoutParams4.width = layoutParams2.width
        mBind.layCameraView2Bg.setLayoutParams(layoutParams4)
        mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
        // Shifts the full-screen control bar 40 dp from the start in this mode. Split mode resets
        // the shift to 0.
        resetOPT(40f)


        mBind.cameraVideoView1.invalidate()
        mBind.cameraVideoView2.invalidate()

        Log.d(
            TAG,
            "configured: changeDoubleIn()横屏计划：cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )

        Log.d(
            TAG,
            "configured: changeDoubleIn()横屏计划：cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )


        refreshBrirolinView()
    }


    //  切换成左右分屏模式
    fun changeDoubleHalf() {
        // Landscape split. Each camera gets half the width, and the divider handle used by
        // movePosition becomes visible.
        Log.d(TAG, "initPlayerView: changeDoubleHalf()")
        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_in_picture)
        playMode = DOUBLE_PLAYER_MODE_HALF
        mBind.layCameraView2.visibility = View.VISIBLE

        //  移动功能
        mBind.icChangePlace.visibility = View.GONE //  切换位置
        mBind.icChangePlaceCenter.visibility = View.VISIBLE//  切换位置
        mBind.icChangePositionCenter.visibility = View.VISIBLE
        mBind.icCameraView2Close.visibility = View.GONE //  关闭细窗

        mBind.layCameraView2Bg.visibility = View.GONE

        mBind.layNavigationTouch.visibility = View.GONE //摇杆

        hideFucView()

        // camera_video_view1 is pinned to the start and lay_camera_view2 to the end. Both are
        // centred vertically by their top and bottom links.
        val set = ConstraintSet()
        set.clone(mBind.layDoubleCamera)

        set.clear(R.id.camera_video_view1)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.applyTo(mBind.layDoubleCamera)

        set.clear(R.id.lay_camera_view2)
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.lay_camera_view2, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)


        //  调窗口
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels

        // With a width of 2400 each half is 1200 wide and 0.5625 × 1200 = 675 high. Integer
        // division drops the extra pixel on odd widths.
        val viewWidthDouble = screenWidth / 2
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = viewWidthDouble
        layoutParams1.height = (0.5625f * viewWidthDouble.toFloat()).toInt()
        mBind.cameraVideoView1.setLayoutParams(layoutParams1)


        val layoutParams2 = mBind.layCameraView2.layoutParams
        layoutParams2.width = viewWidthDouble
        layoutParams2.height = (0.5625f * viewWidthDouble.toFloat()).toInt()
        mBind.layCameraView2.setLayoutParams(layoutParams2)

        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = viewWidthDouble
        layoutParams3.height = (0.5625f * viewWidthDouble.toFloat()).toInt()
        mBind.cameraVideoView2.setLayoutParams(layoutParams3)

        // The divider handles go back to the middle, matching the equal halves just set.
        // movePosition adds to these translations from there.
        mBind.icChangePositionCenter.translationX = 0f
        mBind.icChangePlaceCenter.translationX = 0f
        resetOPT(0f)
        refreshBrirolinView()
    }


    /**
     * Re-anchors ly_cct_full to fill layPlayerArea, with only the start edge offset by margin dp.
     */
    fun resetOPT(margin: Float) {
        val set = ConstraintSet()
        set.clone(mBind.layPlayerArea)
        set.clear(R.id.ly_cct_full)
        set.connect(R.id.ly_cct_full, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.ly_cct_full, ConstraintSet.START, 0, ConstraintSet.START, dp2Int(margin))
        set.connect(R.id.ly_cct_full, ConstraintSet.END, 0, ConstraintSet.END)
        set.connect(R.id.ly_cct_full, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.applyTo(mBind.layPlayerArea)
    }


    //  点击
    fun doubleViewSingleClick() {

        // In picture-in-picture a tap on the small window swaps the cameras. In other modes it
        // toggles the overlays.
        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
            changePlayerPosition()
        } else {
            videoViewSingleClick()
        }
    }


    open fun videoViewSingleClick() {
        // The overlays are only toggled in landscape. In portrait the tap is ignored and
        // iswShowClickPlayer is left unchanged.
        if (APPConfig.isScreenPortrait(mActivity)) return
        // 播放器被单击了，按需要处理自己的逻辑
        iswShowClickPlayer = !iswShowClickPlayer
        Log.d(TAG, "videoViewSingleClick: iswShowClickPlayer = $iswShowClickPlayer")
        // The top dock and the control bar fade, while the option bar uses the Y variant of the
        // show and hide animation.
        if (iswShowClickPlayer) {
            ViewAnimatorUtils.showViewAnimation(mBind.llTopDockFull,true)
            ViewAnimatorUtils.showViewAnimation(mBind.lyCctFull,true)
            ViewAnimatorUtils.showViewAnimationY(mBind.llDoublePlayerOptFull,false)
        } else {
            ViewAnimatorUtils.hideViewAnimation(mBind.llTopDockFull,true)
            ViewAnimatorUtils.hideViewAnimation(mBind.lyCctFull,true)
            ViewAnimatorUtils.hideViewAnimationY(mBind.llDoublePlayerOptFull,false)
        }
    }



    /**
     * Installs the three gesture handlers: window drag, split divider and joystick crosshair.
     */
    private fun setTouchEvent() {
        movePicture()
        movePosition()
        touchNavigation()
    }

    private fun movePicture() {
        // These locals are captured by the listener and persist between events of one gesture.
        // lastX and lastY hold the previous raw screen point.
        var lastX = 0f
        var lastY = 0f
        var isMove = false
        mBind.layCameraView2Bg.setOnClickListener {

        }
        // Returning true for DOWN, MOVE, UP and CANCEL keeps the whole gesture on this view. Other
        // actions return false.
        mBind.layCameraView2Bg.setOnTouchListener({ view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                        mBind.layCameraView2Bg.background =
                            resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY

                        // Any non-zero step marks the gesture as a drag, so UP will not treat it
                        // as a tap.
                        if (dx != 0f || dy != 0f) {
                            isMove = true
                        }

                        // The new bounds are the current edges shifted by the finger delta, cut to
                        // whole pixels.
                        val left = mBind.layCameraView2.left + dx.toInt()
                        val top = mBind.layCameraView2.top + dy.toInt()
                        val right = mBind.layCameraView2.right + dx.toInt()
                        val bottom = mBind.layCameraView2.bottom + dy.toInt()
                        val screenWidth = resources.displayMetrics.widthPixels
                        val screenHeight = resources.displayMetrics.heightPixels


                        lastX = event.rawX
                        lastY = event.rawY
                        // The move is applied only if the whole window stays strictly inside the
                        // display. Because layout() places the view directly rather than through
                        // constraints, a later layout pass of the parent will place it back from
                        // its constraints.
                        if (left > 0 && right < screenWidth && top > 0 && bottom < screenHeight) {
                            mBind.layCameraView2.layout(left, top, right, bottom)
                        }
                        //  阻止父控件事件拦截
                        view.parent.requestDisallowInterceptTouchEvent(true)

                    }
                }

                // A gesture with no movement counts as a tap. A real drag restores the white frame
                // in picture-in-picture mode and clears isMove for the next gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isMove) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        doubleViewSingleClick()
                    } else {
                        isMove = false
                        //  允许父控件拦截事件
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                            mBind.layCameraView2Bg.background =
                                resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
                        }
                    }

                }

                else -> return@setOnTouchListener false

            }
            true
        })

    }


    //  控制移动条
    fun movePosition() {
        // lastPosition holds the divider offset last applied to the players, and lastX holds the
        // raw X of the last accepted step.
        var lastX = 0f
        var lastPosition = 0
        mBind.icChangePositionCenter.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // iswShowClickPlayer is forced to true before videoViewSingleClick, so the
                    // toggle there hides the overlays while the split is dragged (in landscape).
                    iswShowClickPlayer = true
                    videoViewSingleClick()
                    mBind.layCameraView2Bg.visibility = View.VISIBLE
                    mBind.layCameraView2Bg.background =
                        resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)

                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)
                    hideFucView()
                    lastX = event.rawX
                    //  阻止父控件事件拦截
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // moPosition is the offset the handle would have after this step, which is its
                    // current translation plus the finger delta.
                    val moveX = event.rawX - lastX
                    val screenWidth = resources.displayMetrics.widthPixels / 2
                    val moPosition = (moveX + v.translationX).toInt()
                    // The step is accepted only while the divider stays more than 150 dp from
                    // either edge. For example, with a half-width of 1200 and a limit of 450 px,
                    // offsets of up to ±749 are accepted.
                    if (screenWidth - abs(moPosition) > dp2Int(150f)) {
                        //  更换方向
                        if (lastPosition != moPosition) {
                            if (moPosition > lastPosition) {
                                mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)
                            } else {
                                mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_left_select)
                            }
                            lastPosition = moPosition
                            //  移动
                            movePlayer(lastPosition)
                            // Both divider handles move by the same delta. lastX advances only
                            // here, so rejected steps keep adding up from the last accepted point.
                            v.translationX += moveX
                            mBind.icChangePlaceCenter.translationX += moveX
                            lastX = event.rawX
                        }
                    }
                }
                // On release the arrow and the frame are reset, but the split sizes and the handle
                // offsets stay where the drag left them.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right)
                    mBind.layCameraView2Bg.visibility = View.GONE
                    mBind.layCameraView2Bg.background =
                        resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
                    //  允许父控件拦截事件
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    //  移动播放位置
    private fun movePlayer(moveX: Int) {
        // The left player is half the width plus moveX, and the right one takes the rest, both at
        // 16:9. For example, with a width of 2400 and moveX of 200, the left is 1400 × 787 and the
        // right is 1000 × 562.
        val screenWidth = resources.displayMetrics.widthPixels / 2
        val viewWidth = screenWidth + moveX //  播放1 -- 左

        //  --左边播放器调整
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = viewWidth
        layoutParams1.height = (0.5625f * viewWidth.toFloat()).toInt()
        mBind.cameraVideoView1.setLayoutParams(layoutParams1)

        //  --右边播放器调整
        val layoutParams2 = mBind.layCameraView2.layoutParams
        // The right-side holder, video and drag frame get the same size, so the frame outlines the
        // video exactly.
        val lavWidth = resources.displayMetrics.widthPixels - viewWidth
        layoutParams2.width = lavWidth
        layoutParams2.height = (0.5625f * lavWidth.toFloat()).toInt()
        mBind.layCameraView2.setLayoutParams(layoutParams2)


        //  --右边播放器调整
        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = lavWidth
        layoutParams3.height = (0.5625f * lavWidth.toFloat()).toInt()
        mBind.cameraVideoView2.setLayoutParams(layoutParams3)

        //  --背景同步调整  layCameraView2Bg
        val layoutParams4 = mBind.layCameraView2Bg.layoutParams
        layoutParams4.width = lavWidth
        layoutParams4.height = (0.5625f * lavWidth.toFloat()).toInt()
        mBind.layCameraView2Bg.setLayoutParams(layoutParams4)
        refreshBrirolinView()
        Log.d(
            TAG,
            "movePlayer:位移 = $moveX, cameraVideoView1  ${layoutParams1.width}  * ${layoutParams1.height} ,cameraVideoView2  ${layoutParams3.width}  * ${layoutParams3.height}"
        )

    }


    /**
     * Drives the crosshair in layNavigation. lastX and lastY persist between events, and DOWN
     * reuses them when the crosshair is off centre.
     */
    fun touchNavigation() {
        var lastX = 0f
        var lastY = 0f
        mBind.layNavigation.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    TimerUtils.cancelTimer()
                    Log.d(
                        TAG,
                        "touch : ACTION_DOWN ， 点击位置 x =${event.rawX}, y  = ${event.rawX} 距离顶部 = ${getTopPosition(v)}，isInCenter = $isInCenter"
                    )
                    if (isInCenter) {
                        // From the centre, the first touch jumps the crosshair by the offset
                        // between the finger and the middle of the view, with the vertical middle
                        // taken from its on-screen top.
                        val dx = event.rawX - (v.width) / 2
                        val dy = event.rawY - (getTopPosition(v) + (v.height) / 2)
                        moveNavigation(dx, dy)
                    } else {
                        // When the crosshair is off centre, DOWN moves it by the delta from the
                        // point where the previous gesture ended.
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        moveNavigation(dx, dy)
                    }

                    lastX = event.rawX
                    lastY = event.rawY

                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves are followed only while the finger is vertically inside layNavigation
                    // on screen. Outside that band, lastX and lastY stop updating.
                    if (event.rawY > getTopPosition(v) + dp2Int(0f) && event.rawY < getTopPosition(v) + mBind.layNavigation.height) {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        moveNavigation(dx, dy)
                        lastX = event.rawX
                        lastY = event.rawY
                        Log.d(TAG, "touch : ACTION_MOVE ,lastX = $lastX,lastY = $lastY")
                        mBind.icNavigationLeft.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationRight.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationTop.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationBottom.background = resources.getDrawable(R.color.primaryColor)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.d(
                        TAG,
                        "touch: ACTION_UP ,rawX = ${event.rawX}," +
                                "rawY = ${event.rawY}," +
                                "x = ${event.x},y = ${event.y}"
                    )
                    // The release point goes to setGunBallPosition. Y is made relative to the top
                    // of layNavigationTouch, and X stays a raw screen value.
                    setGunBallPosition(event.rawX, event.rawY - getTopPosition(mBind.layNavigationTouch))
                    //  恢复
                    mBind.icNavigationLeft.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationRight.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationTop.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationBottom.background = resources.getDrawable(R.color.jsc_white)

                    mBind.layNavigation.visibility = View.VISIBLE
                    TimerUtils.startVisibilityTimer(mBind.layNavigation)
                    //  允许父控件拦截事件
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    //  重置拖动区域
    private fun resetLayNavigation() {
        Log.d(TAG, "resetLayNavigation: ")
        // Marks the crosshair as centred, so the next DOWN computes its offset from the middle.
        isInCenter = true
        // All five parts lose their drag offsets before their constraints are rebuilt.
        for (v in listOf(mBind.icNavigation, mBind.icNavigationLeft, mBind.icNavigationRight, mBind.icNavigationTop, mBind.icNavigationBottom)) {
            v.translationX = 0f
            v.translationY = 0f
        }
        mBind.layNavigation.visibility = View.VISIBLE
        TimerUtils.startVisibilityTimer(mBind.layNavigation)
        // The 30 dp centre piece is pinned to all four edges, and each line is pinned between the
        // centre and one parent edge. One set is reused, and each applyTo carries the earlier
        // links too.
        val set = ConstraintSet()
        set.clone(mBind.layNavigation)
        set.clear(R.id.ic_navigation)
        set.connect(R.id.ic_navigation, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.ic_navigation, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layNavigation)
        val layoutParams = mBind.icNavigation.layoutParams
        layoutParams.width = dp2Int(30f)
        layoutParams.height = dp2Int(30f)
        mBind.icNavigation.setLayoutParams(layoutParams)


        set.clone(mBind.layNavigation)
        set.clear(R.id.ic_navigation_left)//左边线宽度
        set.connect(R.id.ic_navigation_left, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.ic_navigation_left, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_left, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_left, ConstraintSet.END, R.id.ic_navigation, ConstraintSet.START)
        set.applyTo(mBind.layNavigation)

        set.clear(R.id.ic_navigation_right)//右边线宽度
        set.connect(R.id.ic_navigation_right, ConstraintSet.START, R.id.ic_navigation, ConstraintSet.END)
        set.connect(R.id.ic_navigation_right, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_right, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_right, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layNavigation)

        set.clear(R.id.ic_navigation_top)//上边
        set.connect(R.id.ic_navigation_top, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.ic_navigation_top, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_top, ConstraintSet.BOTTOM, R.id.ic_navigation, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_top, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layNavigation)

        set.clear(R.id.ic_navigation_bottom)//下边
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.START, 0, ConstraintSet.START)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.TOP, R.id.ic_navigation, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.END, 0, ConstraintSet.END)
        set.applyTo(mBind.layNavigation)

        // The lines are 2000 dp long and 1 dp thick, far longer than the area, so they still reach
        // the edges after the crosshair is moved.
        val layoutParamsLeft = mBind.icNavigationLeft.layoutParams
        layoutParamsLeft.width = dp2Int(2000f)
        layoutParamsLeft.height = dp2Int(1f)
        mBind.icNavigationLeft.setLayoutParams(layoutParamsLeft)

        val layoutParamsRight = mBind.icNavigationRight.layoutParams
        layoutParamsRight.width = dp2Int(2000f)
        layoutParamsRight.height = dp2Int(1f)
        mBind.icNavigationRight.setLayoutParams(layoutParamsRight)

        val layoutParamsTop = mBind.icNavigationTop.layoutParams
        layoutParamsTop.width = dp2Int(1f)
        layoutParamsTop.height = dp2Int(2000f)
        mBind.icNavigationTop.setLayoutParams(layoutParamsTop)


        val layoutParamsBottom = mBind.icNavigationBottom.layoutParams
        layoutParamsBottom.width = dp2Int(1f)
        layoutParamsBottom.height = dp2Int(2000f)
        mBind.icNavigationBottom.setLayoutParams(layoutParamsBottom)

    }


    //  移动位置
    private fun moveNavigation(dx: Float, dy: Float) {
        Log.d(TAG, " ACTION_DOWN moveNavigation: dx = $dx,dy = $dy")
        // A zero delta returns early and leaves isInCenter unchanged. For example, a first touch
        // exactly at the middle keeps the crosshair centred.
        if (dx == 0f && dy == 0f) return
        isInCenter = false
        // The four lines and the centre piece move by the same delta, so they keep meeting at one
        // point.
        mBind.icNavigationLeft.translationX += dx
        mBind.icNavigationLeft.translationY += dy

        mBind.icNavigationRight.translationX += dx
        mBind.icNavigationRight.translationY += dy

        mBind.icNavigationTop.translationX += dx
        mBind.icNavigationTop.translationY += dy

        mBind.icNavigationBottom.translationX += dx
        mBind.icNavigationBottom.translationY += dy



        //  修复线宽
        val layoutParamsLeft = mBind.icNavigationLeft.layoutParams
        // The line sizes are re-applied on every move, so each line keeps its 2000 × 1 dp shape.
        layoutParamsLeft.width = dp2Int(2000f)
        layoutParamsLeft.height = dp2Int(1f)
        mBind.icNavigationLeft.setLayoutParams(layoutParamsLeft)

        val layoutParamsRight = mBind.icNavigationRight.layoutParams
        layoutParamsRight.width = dp2Int(2000f)
        layoutParamsRight.height = dp2Int(1f)
        mBind.icNavigationRight.setLayoutParams(layoutParamsRight)

        val layoutParamsTop = mBind.icNavigationTop.layoutParams
        layoutParamsTop.width = dp2Int(1f)
        layoutParamsTop.height = dp2Int(2000f)
        mBind.icNavigationTop.setLayoutParams(layoutParamsTop)


        val layoutParamsBottom = mBind.icNavigationBottom.layoutParams
        layoutParamsBottom.width = dp2Int(1f)
        layoutParamsBottom.height = dp2Int(2000f)
        mBind.icNavigationBottom.setLayoutParams(layoutParamsBottom)

        mBind.icNavigation.translationX += dx
        mBind.icNavigation.translationY += dy
    }


    // 获取当前view距离屏幕顶部的位置
    private fun getTopPosition(view: View): Int {
        // Returns the Y of the view's top-left corner in screen coordinates, which is the same
        // space as MotionEvent.rawY.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    //控制转盘位置
    fun setGunBallPosition(x: Float, y: Float) {
        // Divides the point by the size of layNavigation. For example, (540, 303) in a 1080 × 607
        // area gives 0.5 and about 0.499. A zero width or height makes the division give Infinity,
        // which the clamps turn into 1, or NaN when the point is also 0, which passes both checks
        // unchanged.
        val width = mBind.layNavigation.width
        val height = mBind.layNavigation.height
        var xRadio = x / width
        var yRadio = y / height
        Log.d(TAG, "setGunBallPosition x = $x,y = $y, ---- width  = ${width} x  height = ${height}, $xRadio,$yRadio")
        // Points outside the area are clamped to the nearest edge ratio before being sent.
        if (xRadio < 0f) xRadio = 0f
        if (xRadio > 1f) xRadio = 1f
        if (yRadio < 0f) yRadio = 0f
        if (yRadio > 1f) yRadio = 1f

        Log.d(TAG, "setGunBallPosition  整理后的 x = $xRadio, y = $yRadio")
        // The last argument is always 0 here.
        DeviceUtils.setPTZInstruction(deviceId_2, xRadio, yRadio, 0f)
    }


    /**
     * Delivered on the main thread by EventBus. Only events for deviceId_2 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GunBallEvent) {
        if (event.deviceId == deviceId_2) {
            Log.d(TAG, "onMessageEvent: showNavigation ${event.isOpen}")
            //  打开摇杆
            if (event.isOpen) {
                // Opening resets the crosshair, re-anchors the overlay and then shows it.
                // showNavigation still applies its own play, mode and saved-option checks.
                resetLayNavigation()
                showPosition()
                showNavigation()
            } else {
                mBind.layNavigationTouch.visibility = View.GONE
            }
        }
    }


    //  显示摇杆提示，2秒后隐藏
    private fun showNavigationTipS() {
        // Shows the tip, then hides it 2000 ms later on the UI thread. Each call schedules its own
        // hide.
        mBind.tvNavigationTips.visibility = View.VISIBLE
        ThreadUtils.runOnUiThreadDelayed({
            mBind.tvNavigationTips.visibility = View.GONE
        }, 2000)
    }


    override fun showNavigation() {
        // The joystick is shown only while playing, with the gun-ball option saved as on, in the
        // portrait stacked mode, and outside the multi-player view. In any other case nothing
        // changes.
        if (isPlaying && MMKVUtils.isOpenBrirolinGunBall(deviceId_2) && playMode == DOUBLE_PLAYER_MODE_VERTICAL && !isMulDoubleView
        ) {
            mBind.layNavigationTouch.visibility = View.VISIBLE

            mBind.layNavigation.visibility = View.VISIBLE
            showPosition()
            showNavigationTipS()
            //开启计时器
            TimerUtils.startVisibilityTimer(mBind.layNavigation)
        }
    }

    fun hideFucView() {
    }


}
