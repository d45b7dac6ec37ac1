/*
 * Sizes the live player area by device kind and, for devices that pass
 * DeviceUtils.isSupportVideoSP, runs two camera views in three layouts: stacked vertically,
 * picture-in-picture and side-by-side halves. Each layout switch rewrites ConstraintSet anchors
 * and LayoutParams from the display metrics, mostly using a 0.5625 height-to-width ratio. The
 * shared fields playMode, isChangePosition and isInCenter are written by the layout methods and
 * read by the click and touch listeners, so behaviour depends on which layout ran last. Three
 * touch handlers drag the small window in picture-in-picture, move the split between halves, and
 * drag a crosshair whose release point is published as percentages. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and a GunBallEvent for this deviceId shows or
 * hides the crosshair overlay.
 */
package com.galvovia.jscam.tuya.ipc.playlive

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.event.GunBallEvent
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.TimerUtils

import kotlin.math.absoluteValue

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 双摄设备
 */
open class TuyaMulPlayLiveActivity : TuyaPlayLiveHelper() {
    /**
     * Log tag used by every Log.d call in this class.
     */
    private var TAG: String = "TuyaMulPlayLiveActivity"
    /**
     * These three values are what playMode holds; click, touch and layout code compare playMode
     * against them to pick a behaviour.
     */
    val DOUBLE_PLAYER_MODE_IN_PICTURE = 1
    val DOUBLE_PLAYER_MODE_HALF = 2
    /**
     * Vertical is 0 and is also the starting value of playMode, so until a layout method runs,
     * every listener behaves as if the stacked layout were showing.
     */
    var DOUBLE_PLAYER_MODE_VERTICAL = 0
        private set
    /**
     * Written only by changeDoubleVertical, changeDoubleIn and changeDoubleHalf; read by the mode
     * button, the single-click handlers, the drag handler and showPosition.
     */
    var playMode = DOUBLE_PLAYER_MODE_VERTICAL
    /**
     * True while the crosshair sits at its reset position. resetLayNavigation sets it and any
     * non-zero moveNavigation clears it; on ACTION_DOWN it decides whether the first jump is
     * measured from the view centre or from the last touch.
     */
    var isInCenter: Boolean = true

    /**
     * When true, showPosition gives split_info[1] to cameraVideoView1 and split_info[0] to
     * cameraVideoView2; when false, the other way round. Only changePlayerPosition flips it.
     */
    var isChangePosition: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // configLayout reads mBind and deviceId, which this class does not declare, so it runs
        // after super.onCreate.
        configLayout()
        // Without this registration onMessageEvent never receives GunBallEvent; onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
    }

    /**
     * layPlayerArea gets height 0 with a weight, so its height is a share of the parent
     * LinearLayout. Doorbells get 2.4, split-video devices 2.2 and all others 0.8. The doorbell
     * test comes first, so a doorbell that also supports split video gets the doorbell weight and
     * no double player.
     */
    private fun configLayout() {
        if (DeviceUtils.isDoorbell(deviceId)) {
            //门铃
            mBind.layPlayerArea.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 2.4f)
            mBind.layPlayerTopSpace.visibility = View.GONE
        } else if (DeviceUtils.isSupportVideoSP(deviceId)) {
            //双摄设备
            mBind.layPlayerArea.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 2.2f)
            mBind.layPlayerTopSpace.visibility = View.VISIBLE
            // Only this branch sets up the second player and the drag, click and crosshair
            // listeners; the other branches leave them unwired.
            initDoublePlayer()
        } else {
            mBind.layPlayerArea.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0, 0.8f)
            mBind.layPlayerTopSpace.visibility = View.GONE
        }
    }


    private fun initDoublePlayer() {

        //初始化播放器
        val cameraVideoView1 = mBind.cameraVideoView1
        // Both views go to the base class initPlayer before showPosition, which then sets each
        // view's type and index.
        val cameraVideoView2 = mBind.cameraVideoView2
        //初始化播放器
        initPlayer(cameraVideoView1, cameraVideoView2)
        //展示位置 变换播单摄的位置
        showPosition()
        // Listeners are attached after the first showPosition, so no user action can swap views
        // before the initial assignment.
        clickEvent()
        setTouchEvent()

    }

    private fun clickEvent() {
        // Both change-place buttons toggle which split_info entry each view shows; only their
        // visibility differs between layouts.
        mBind.icChangePlace.setOnClickListener { changePlayerPosition() }

        mBind.icChangePlaceCenter.setOnClickListener { changePlayerPosition() }

        // Close hides only the small window container; playMode stays unchanged.
        mBind.icCameraView2Close.setOnClickListener { mBind.layCameraView2.visibility = View.GONE }

        //切换画面显示模式
        mBind.ivModeDouble.setOnClickListener {
            // In picture-in-picture the button goes to halves; from any other mode, including
            // vertical, it goes to picture-in-picture.
            if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                changeDoubleHalf()
            } else {
                changeDoubleIn()
            }
        }
        mBind.layNavigationTouch.setOnClickListener {
            // Tapping the overlay re-centres the crosshair only in the stacked layout, where the
            // overlay is used.
            if (playMode == DOUBLE_PLAYER_MODE_VERTICAL)
                resetLayNavigation()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only split-video devices re-lay out on rotation; other devices keep what configLayout
        // set.
        if (DeviceUtils.isSupportVideoSP(deviceId)) {
            initPlayerView()
        }

    }

    /**
     * Landscape always ends in picture-in-picture and portrait in the stacked layout, so the
     * half-screen layout is reached only through the mode button.
     */
    private fun initPlayerView() {
        //横屏
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "initPlayerView: orientation = LANDSCAPE")
            changeDoubleIn()
        } else {
            Log.d(TAG, "initPlayerView: orientation = PORTRAIT")
            changeDoubleVertical()
        }
    }

    /**
     * 展示位置 变换主摄的位置
     */
    private fun changePlayerPosition() {
        // Flip first, then reapply, so the views change sources immediately.
        isChangePosition = !isChangePosition
        showPosition()
    }

    /**
     * Does nothing when the device has no split info. Otherwise it reads entries 0 and 1 directly,
     * so it expects at least two entries. Besides assigning sources, it moves the crosshair
     * overlay, but only in the stacked layout with the gun ball enabled.
     */
    private fun showPosition() {
        val splitInfo = DeviceUtils.getVideoSplitInfo(deviceId)?.split_info
        if (splitInfo != null) {
            Log.d(TAG, "showPosition: 是否改变位置isChangePosition = $isChangePosition,第一个镜头 type  =${splitInfo[0].type},第2个镜头 type  =${splitInfo[1].type}")
            if (isChangePosition) {
                mBind.cameraVideoView1.setType(splitInfo[1].type)
                mBind.cameraVideoView1.setIndex(splitInfo[1].index)

                mBind.cameraVideoView2.setType(splitInfo[0].type)
                mBind.cameraVideoView2.setIndex(splitInfo[0].index)
            } else {
                mBind.cameraVideoView1.setType(splitInfo[0].type)
                mBind.cameraVideoView1.setIndex(splitInfo[0].index)

                mBind.cameraVideoView2.setType(splitInfo[1].type)
                mBind.cameraVideoView2.setIndex(splitInfo[1].index)
            }
            //智能云台 云台球 竖屏
            if (playMode == DOUBLE_PLAYER_MODE_VERTICAL) {
                if (MMKVUtils.isOpenGunBall(deviceId)) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(mBind.layDoubleCamera)
                    // Clearing first drops the old anchor, so the overlay never keeps a TOP link
                    // to both parent and view1.
                    constraintSet.clear(R.id.lay_navigation_touch)
                    // Tracing the four cases: when entry 0 has type 1, the overlay sits on
                    // whichever view shows entry 1; otherwise it sits on whichever view shows
                    // entry 0. Anchoring to parent top covers view1, and anchoring below view1
                    // covers view2.
                    if (1 == splitInfo[0].type) {
                        if (isChangePosition) {
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
                        } else {
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
                        }
                    } else {
                        if (isChangePosition) {
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
                        } else {
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
                            constraintSet.connect(R.id.lay_navigation_touch, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
                        }
                    }
                    // The same clone is applied only once, after one of the four branches has set
                    // its anchors.
                    constraintSet.applyTo(mBind.layDoubleCamera)
                    //支持云台球 设置控制区域的位置
                    if (MMKVUtils.isOpenGunBall(deviceId)) {
                        // The overlay is resized to match a stacked pane, and the crosshair is
                        // returned to its centre.
                        resetGBView()
                        resetLayNavigation()
                    }
                }
            }
        }
    }

    /**
     * Makes the crosshair overlay full width and 9/16 as tall, the same as one stacked pane. For
     * example, width 1080 gives height 607 (607.5 truncated).
     */
    fun resetGBView() {
        val widthPixels = resources.displayMetrics.widthPixels
        mBind.layNavigationTouch.layoutParams.also {
            it.width = widthPixels
            it.height = (widthPixels * 0.5625f).toInt()
        }.apply { mBind.layNavigationTouch.layoutParams = this }
    }

    /**
     * 切换垂直
     */
    fun changeDoubleVertical() {
        // Stacks view1 above the small-window container, each full width at 9/16 height, inside a
        // container 1.125 times the width, which is two panes. For example, width 1080 gives a
        // 1215 px container and two 607 px panes.
        Log.d(TAG, "initPlayerView: changeDoubleVertical()")
        playMode = DOUBLE_PLAYER_MODE_VERTICAL
        mBind.icChangePlace.visibility = View.VISIBLE
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE
        mBind.icCameraView2Close.visibility = View.GONE
        mBind.llDoublePlayerOptFull.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.GONE
        mBind.layCameraView2.visibility = View.VISIBLE
        showNavigation()

        val widthPixels = resources.displayMetrics.widthPixels
        mBind.layDoubleCamera.layoutParams.also {
            it.width = widthPixels
            it.height = (widthPixels * 1.125f).toInt()
        }.apply { mBind.layDoubleCamera.layoutParams = this }


        // The first applyTo pins view1 to the top. The same set, still holding that state, then
        // anchors the container under view1, so the second applyTo keeps both changes.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBind.layDoubleCamera)
        constraintSet.clear(R.id.camera_video_view1)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layDoubleCamera)

        constraintSet.clear(R.id.lay_camera_view2)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(mBind.layDoubleCamera)

        // Heights are truncated, so two panes can total one pixel less than the container, as in
        // the 1080 example.
        mBind.cameraVideoView1.layoutParams.also {
            it.width = widthPixels
            it.height = (widthPixels * 0.5625f).toInt()
        }.apply { mBind.cameraVideoView1.layoutParams = this }


        mBind.layCameraView2.layoutParams.also {
            it.width = widthPixels
            it.height = (widthPixels * 0.5625f).toInt()
        }.apply { mBind.layCameraView2.layoutParams = this }

        mBind.cameraVideoView2.layoutParams.also {
            it.width = widthPixels
            it.height = (widthPixels * 0.5625f).toInt()
        }.apply { mBind.cameraVideoView2.layoutParams = this }
    }

    /**
     * 切换成画中画
     */
    fun changeDoubleIn() {
        // The mode icon is set to the half-screen image, which is the layout this button leads to
        // next.
        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_half)
        Log.d(TAG, "initPlayerView: changeDoubleIn()")
        playMode = DOUBLE_PLAYER_MODE_IN_PICTURE
        mBind.icChangePlace.visibility = View.GONE
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE
        mBind.icCameraView2Close.visibility = View.VISIBLE
        mBind.layNavigationTouch.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.VISIBLE

        // Hides the top dock, bottom controls and option bar in landscape (see hideFucView).
        hideFucView()

        //横屏全屏
        //第一个画面
        mBind.layDoubleCamera.layoutParams.also {
            it.width = resources.displayMetrics.widthPixels
            it.height = resources.displayMetrics.heightPixels
        }.apply { mBind.layDoubleCamera.layoutParams = this }

        val constraintSet = ConstraintSet()
        constraintSet.clone(mBind.layDoubleCamera)
        constraintSet.clear(R.id.camera_video_view1)
        constraintSet.clear(R.id.lay_camera_view2)
        // View1 is anchored on all four sides, so ConstraintLayout centres it when its width is
        // larger than the screen.
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layDoubleCamera)

        // The set still holds the cleared small-window constraints plus view1's new anchors, so
        // this second apply adds only the top margin of 40dp and the end margin of 120dp for the
        // floating window.
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP, 40f.dp2Int())
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.END, PARENT_ID, ConstraintSet.END, 120f.dp2Int())
        constraintSet.applyTo(mBind.layDoubleCamera)

        // View1 is full height with a 16:9 width. For example, height 1080 gives width 1920.
        val fullH = resources.displayMetrics.heightPixels
        mBind.cameraVideoView1.layoutParams.also {
            it.height = fullH
            it.width = (fullH * (16 / 9f)).toInt()
        }.apply { mBind.cameraVideoView1.layoutParams = this }

        mBind.cameraVideoView2.layoutParams.also {
            // The small view is a 3.5th of the height at 16:9. For example, 1080 / 3.5 = 308.57,
            // truncated to 308, and 308 * 16 / 9 = 547.5, truncated to 547.
            it.height = (fullH / 3.5).toInt()
            it.width = (it.height * (16 / 9f)).toInt()
        }.apply { mBind.cameraVideoView2.layoutParams = this }

        mBind.layCameraView2.layoutParams.also {
            // The container is 20dp larger in each dimension than the small view, and the outline
            // background matches the view exactly.
            it.height = mBind.cameraVideoView2.layoutParams.height + 20f.dp2Int()
            it.width = mBind.cameraVideoView2.layoutParams.width + 20f.dp2Int()
        }.apply { mBind.layCameraView2.layoutParams = this }
        mBind.layCameraView2Bg.layoutParams.also {
            it.height = mBind.cameraVideoView2.layoutParams.height
            it.width = mBind.cameraVideoView2.layoutParams.width
        }.apply { mBind.layCameraView2Bg.layoutParams = this }
        //视频框描边背景
        mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
        // Shifts the bottom control strip 40dp from the start edge for this layout.
        resetOPT(40f)
    }

    /**
     * 小窗口和大屏幕的切换 半屏
     */
    fun changeDoubleHalf() {
        // Puts the two views side by side, each half the screen width at 9/16 height, vertically
        // centred. For example, width 1080 gives 540 by 303 (303.75 truncated).
        Log.d(TAG, "initPlayerView: changeDoubleHalf()")
        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_in_picture)
        playMode = DOUBLE_PLAYER_MODE_HALF
        mBind.icChangePlace.visibility = View.GONE
        mBind.icChangePlaceCenter.visibility = View.VISIBLE
        mBind.icChangePositionCenter.visibility = View.VISIBLE
        mBind.icCameraView2Close.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.GONE
        mBind.layNavigationTouch.visibility = View.GONE
        mBind.layCameraView2.visibility = View.VISIBLE
        hideFucView()
        val constraintSet = ConstraintSet()
        //1号视图
        constraintSet.clone(mBind.layDoubleCamera)
        constraintSet.clear(R.id.camera_video_view1)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(mBind.layDoubleCamera)
        //2号视图
        constraintSet.clear(R.id.lay_camera_view2)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.lay_camera_view2, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layDoubleCamera)
        // The same half width sets both views, so the split starts exactly in the middle.
        val width = resources.displayMetrics.widthPixels / 2
        //主摄
        val videoView1 = mBind.cameraVideoView1
        videoView1.layoutParams.also {
            it.width = width
            it.height = (width * 0.5625f).toInt()
            videoView1.layoutParams = it
        }
        //副摄
        val layoutParams = mBind.layCameraView2.layoutParams.also {
            // The small-window container copies view1's size, and cameraVideoView2 copies the
            // container's size, so all three match.
            it.height = videoView1.layoutParams.height
            it.width = videoView1.layoutParams.width
            mBind.layCameraView2.layoutParams = it
        }

        //副摄player
        mBind.cameraVideoView2.layoutParams.also {
            it.width = layoutParams.width
            it.height = layoutParams.height
            mBind.cameraVideoView2.layoutParams = it
        }
        // movePosition adds to these translations. Resetting them puts the handles back at the
        // centre to match the equal halves just set.
        mBind.icChangePositionCenter.translationX = 0f
        mBind.icChangePlaceCenter.translationX = 0f
        //底部灯光操作
        resetOPT(0f)

    }

    /**
     * 重置底部工具按钮的位置
     */
    fun resetOPT(marginStart: Float) {
        // Clears the bottom control strip and anchors it to all four edges of layPlayerArea, with
        // only the start edge given a dp margin.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBind.layPlayerArea)
        constraintSet.clear(R.id.ly_cct_full)
        constraintSet.connect(R.id.ly_cct_full, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.ly_cct_full, ConstraintSet.START, PARENT_ID, ConstraintSet.START, marginStart.dp2Int())
        constraintSet.connect(R.id.ly_cct_full, ConstraintSet.END, PARENT_ID, ConstraintSet.END,)
        constraintSet.connect(R.id.ly_cct_full, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(mBind.layPlayerArea)

    }

    /**
     * In picture-in-picture a tap on the small window swaps the camera sources; in other modes it
     * toggles the controls.
     */
    override fun doubleViewSingleClick() {
        super.doubleViewSingleClick()
        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
            changePlayerPosition()

        } else {
            videoViewSingleClick()
        }
    }

    fun hideFucView() {
        // Setting the flag to true before the toggle makes the toggle always land on false, which
        // is the hide branch, in landscape. In portrait the toggle returns early and the flag
        // stays true.
        isClickPlayer = true
        videoViewSingleClick()
    }

    override fun videoViewSingleClick() {
        // Portrait does nothing here, because the portrait layout does not use these panels.
        if (APPConfig.isScreenPortrait(mActivity)) return
        //非双摄设备
        if (!DeviceUtils.isSupportVideoSP(deviceId)) {
            super.videoViewSingleClick()
        } else {
            // isClickPlayer is the visibility of the three panels after the toggle: true shows
            // them, false hides them.
            isClickPlayer = !isClickPlayer
            if (isClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.lyCctFull, true)
                ViewAnimatorUtils.showViewAnimationY(mBind.llDoublePlayerOptFull, false)
            } else {
                ViewAnimatorUtils.hideViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.lyCctFull, true)
                ViewAnimatorUtils.hideViewAnimationY(mBind.llDoublePlayerOptFull, false)
            }
        }

    }

    /**
     * 处理拖拽和点击
     */
    private fun setTouchEvent() {

        // Order does not matter: each call attaches a listener to a different view.
        movePicture()

        movePosition()

        touchNavigation()


    }

    /**
     * 移动辅摄
     */
    private fun movePicture() {
        // These locals are captured by the listener lambda, so they carry over between events of
        // one gesture and into the next gesture.
        var lastX = 0f
        var lastY = 0f
        var isSlide = false
        // Taps are detected in the touch listener's ACTION_UP when no movement happened, calling
        // the same doubleViewSingleClick.
        mBind.layCameraView2Bg.setOnClickListener { doubleViewSingleClick() }
        mBind.layCameraView2Bg.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Outside picture-in-picture the small window is fixed; move events are
                    // consumed without effect, and isSlide stays false.
                    if (playMode != DOUBLE_PLAYER_MODE_IN_PICTURE)
                        return@setOnTouchListener true
                    // A blue outline marks the window while it is dragged; ACTION_UP restores the
                    // white one.
                    mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    // Any non-zero delta marks a drag, so the following ACTION_UP is not treated
                    // as a tap.
                    if (dx != 0f || dy != 0f)
                        isSlide = true
                    val lastTouchX = dx.toInt()
                    val lastTouchY = dy.toInt()
                    // The container is placed directly with layout(), shifting all four edges by
                    // the integer delta. For example, left 1200 and dx 15.7 give left 1215.
                    val left: Int = mBind.layCameraView2.left + lastTouchX
                    val top = mBind.layCameraView2.top + lastTouchY
                    val right = mBind.layCameraView2.right + lastTouchX
                    val bottom = mBind.layCameraView2.bottom + lastTouchY
                    val wWidth = resources.displayMetrics.widthPixels
                    val wHeight = resources.displayMetrics.heightPixels
                    //更新上次触点位置
                    lastX = event.rawX
                    lastY = event.rawY
                    // The whole move is refused if any edge would reach or pass a screen edge, so
                    // the window stops just inside the display.
                    if (left > 0 && right < wWidth && top > 0 && bottom < wHeight)
                        mBind.layCameraView2.layout(left, top, right, bottom)
                    // Stops the parent from taking over the gesture while the window is dragged.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // No movement at all means a tap, which goes to doubleViewSingleClick like a
                    // click.
                    if (!isSlide) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        doubleViewSingleClick()
                    } else {
                        isSlide = false//重置状态
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        // The blue outline is applied only in picture-in-picture moves, so the
                        // white one is restored only in that mode.
                        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                            mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
                        }
                    }
                }
                else -> return@setOnTouchListener false
            }
            true
        }

    }

    /**
     * 移动 主摄 或者 辅摄
     * 左右
     */
    fun movePosition() {
        // Dragging the centre handle in the half-screen layout moves the split: movePlayer widens
        // one view and narrows the other by the handle's offset.
        var lastX = 0f
        var lastTranslation = 0
        mBind.icChangePositionCenter.setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Setting the flag to true and toggling, then hideFucView, both end in the
                    // hide branch in landscape, so the panels are hidden when a drag starts.
                    isClickPlayer = true
                    videoViewSingleClick()
                    mBind.layCameraView2Bg.visibility = View.VISIBLE
                    mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)
                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)
                    hideFucView()
                    lastX = event.rawX
                    // Records the handle's current offset, so the first move is compared against
                    // where the handle already is.
                    lastTranslation = v.translationX.toInt()
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    //移动距离
                    val dx = event.rawX - lastX
                    val halfW = resources.displayMetrics.widthPixels / 2
                    // The offset that the handle would have after this move, relative to its start
                    // at the screen centre.
                    val translation = (v.translationX + dx).toInt()
                    // Moves are accepted only while more than 150dp would remain between the
                    // handle and the nearer screen edge, and only if the integer offset changes.
                    // For example, width 1080 and density 3 give halfW 540 and 150dp = 450, so the
                    // offset must stay within ±89.
                    if (halfW - translation.absoluteValue > 150f.dp2Int() && lastTranslation != translation) {
                        //移动方向
                        if (translation > lastTranslation) {
                            mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)
                        } else {
                            mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_left_select)
                        }
                        // The new offset goes to movePlayer, so the view sizes follow the handle.
                        lastTranslation = translation
                        movePlayer(lastTranslation)
                        v.translationX = v.translationX + dx
                        // The change-place button moves with the handle, so it stays on the split.
                        mBind.icChangePlaceCenter.translationX = mBind.icChangePlaceCenter.translationX + dx
                        // lastX moves only on accepted steps, so a refused drag is measured again
                        // from the last accepted point.
                        lastX = event.rawX
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Release restores the plain icon and hides the drag outline.
                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right)
                    mBind.layCameraView2Bg.visibility = View.GONE
                    mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> return@setOnTouchListener false
            }

            true
        }
    }

    /**
     * 重置主摄和辅摄的位置
     */
    private fun movePlayer(moveX: Int) {
        // View1's width is half the screen plus the offset, and view2 gets the rest, so the widths
        // always add up to the screen width. For example, width 1080 and moveX 60 give 600 by 337
        // and 480 by 270.
        val halfW = resources.displayMetrics.widthPixels / 2 + moveX
        //主摄
        mBind.cameraVideoView1.layoutParams.also {
            it.width = halfW
            it.height = (halfW * 0.5625f).toInt()
        }.apply { mBind.cameraVideoView1.layoutParams = this }
        //副摄尺寸
        val halfW2 = resources.displayMetrics.widthPixels - halfW
        // The container, the small player and its outline get the same size, so the outline stays
        // aligned with the player.
        mBind.layCameraView2.layoutParams.also {
            it.width = halfW2
            it.height = (halfW2 * 0.5625f).toInt()
        }.apply { mBind.layCameraView2.layoutParams = this }
        mBind.cameraVideoView2.layoutParams.also {
            it.width = halfW2
            it.height = (halfW2 * 0.5625f).toInt()
        }.apply { mBind.cameraVideoView2.layoutParams = this }
        mBind.layCameraView2Bg.layoutParams.also {
            it.width = halfW2
            it.height = (halfW2 * 0.5625f).toInt()
        }.apply { mBind.layCameraView2Bg.layoutParams = this }
        Log.d(TAG, "movePlayer:位移 = $moveX, cameraVideoView1  ${mBind.cameraVideoView1.layoutParams.width}  * ${mBind.cameraVideoView1.layoutParams.height} ,cameraVideoView2  ${mBind.cameraVideoView2.layoutParams.width}  * ${mBind.cameraVideoView2.layoutParams.height}")
    }

    /**
     * Drags the crosshair inside the gun-ball overlay and, on release, publishes the release point
     * as percentages.
     */
    fun touchNavigation() {
        var lastX = 0f
        var lastY = 0f
        mBind.layNavigation.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The TimerUtils timer is cancelled when a touch starts and started again for
                    // layNavigation on release.
                    TimerUtils.cancelTimer()
                    Log.d(TAG, "touch : ACTION_DOWN ， 点击位置 x =${event.rawX}, y  = ${event.rawY} 距离顶部 = ${getTopPosition(v)}，isInCenter = $isInCenter")
                    if (isInCenter) {
                        // From the centred position the crosshair jumps to the finger. The offset
                        // is the touch point minus the view centre on screen. For example, width
                        // 1080, height 607, top 300 and a touch at (700, 500) give dx 160 and dy
                        // 500 - (303 + 300) = -103.
                        val dx = v.width / 2
                        val dy = (v.height / 2 + getTopPosition(v))
                        moveNavigation(event.rawX - dx, event.rawY - dy)
                    } else {
                        // When not centred, the jump is measured from the last recorded touch,
                        // which is where the previous gesture left the crosshair.
                        moveNavigation(event.rawX - lastX, event.rawY - lastY)
                    }
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves are applied only while the finger is inside layNavigation's vertical
                    // span on screen. Outside it, events are ignored and lastX and lastY are kept.
                    if (event.rawY > (0f.dp2Int() + getTopPosition(v))
                        && event.rawY < (mBind.layNavigation.height + getTopPosition(v))) {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        moveNavigation(dx, dy)
                        lastX = event.rawX
                        lastY = event.rawY
                        Log.d(TAG, "touch : ACTION_MOVE ,lastX = $lastX,lastY = $lastY")
                        // The crosshair lines are coloured with the primary colour while dragging;
                        // release sets them back to white.
                        mBind.icNavigationLeft.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationRight.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationTop.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationBottom.background = resources.getDrawable(R.color.primaryColor)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.d(TAG, "touch: ACTION_UP ,rawX = ${event.rawX},rawY = ${event.rawY},x = ${event.x},y = ${event.y}")
                    // y is converted to overlay coordinates by subtracting the overlay's screen
                    // top; x is passed as the raw screen x.
                    setGunBallPosition(event.rawX, event.rawY - getTopPosition(mBind.layNavigationTouch))
                    mBind.icNavigationLeft.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationRight.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationTop.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationBottom.background = resources.getDrawable(R.color.jsc_white)
                    mBind.layNavigation.visibility = View.VISIBLE
                    // The overlay is made visible before the timer is started for it again.
                    TimerUtils.startVisibilityTimer(mBind.layNavigation)
                    //允许父布局拦截触摸事件
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    /**
     * 重置云台球十字线到中心
     */

    private fun resetLayNavigation() {
        // Puts the centre circle and its four lines back to anchors centred in layNavigation, at
        // fixed sizes, and marks the crosshair as centred.
        Log.d(TAG, "resetLayNavigation: ")
        isInCenter = true
        mBind.layNavigation.visibility = View.VISIBLE

        // Visibility is set and the timer restarted, as on a touch release.
        TimerUtils.startVisibilityTimer(mBind.layNavigation)
        /********************* 大圆 ***********************/
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBind.layNavigation)
        constraintSet.clear(R.id.ic_navigation)
        constraintSet.connect(R.id.ic_navigation, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.ic_navigation, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.ic_navigation, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.connect(R.id.ic_navigation, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(mBind.layNavigation)

        /********************* 圆心 范围 ***********************/
        mBind.icNavigation.layoutParams = mBind.icNavigation.layoutParams.also {
            it.width = 30f.dp2Int()
            it.height = 30f.dp2Int()
        }


        /********************* 【左】左侧横线 ***********************/
        constraintSet.clone(mBind.layNavigation)
        constraintSet.clear(R.id.ic_navigation_left)
        constraintSet.connect(R.id.ic_navigation_left, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.ic_navigation_left, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.ic_navigation_left, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.ic_navigation_left, ConstraintSet.END, R.id.ic_navigation, ConstraintSet.START)
        constraintSet.applyTo(mBind.layNavigation)

        /********************* 【右】右侧横线 ***********************/
        constraintSet.clear(R.id.ic_navigation_right)
        constraintSet.connect(R.id.ic_navigation_right, ConstraintSet.START, R.id.ic_navigation, ConstraintSet.END)
        constraintSet.connect(R.id.ic_navigation_right, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.ic_navigation_right, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.ic_navigation_right, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layNavigation)

        /********************* 【顶部】顶部竖线 ***********************/
        constraintSet.clear(R.id.ic_navigation_top)
        constraintSet.connect(R.id.ic_navigation_top, ConstraintSet.BOTTOM, R.id.ic_navigation, ConstraintSet.TOP)
        constraintSet.connect(R.id.ic_navigation_top, ConstraintSet.TOP, PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.ic_navigation_top, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.ic_navigation_top, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layNavigation)

        /********************* 【底部】底部竖线 ***********************/
        constraintSet.clear(R.id.ic_navigation_bottom)
        constraintSet.connect(R.id.ic_navigation_bottom, ConstraintSet.TOP, R.id.ic_navigation, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.ic_navigation_bottom, ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.ic_navigation_bottom, ConstraintSet.START, PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.ic_navigation_bottom, ConstraintSet.END, PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(mBind.layNavigation)

        mBind.icNavigationLeft.layoutParams = mBind.icNavigationLeft.layoutParams.also {
            it.width = 2000f.dp2Int()
            it.height = 1f.dp2Int()
        }

        mBind.icNavigationRight.layoutParams = mBind.icNavigationRight.layoutParams.also {
            it.width = 2000f.dp2Int()
            it.height = 1f.dp2Int()
        }
        mBind.icNavigationTop.layoutParams = mBind.icNavigationTop.layoutParams.also {
            it.width = 1f.dp2Int()
            it.height = 2000f.dp2Int()
        }
        mBind.icNavigationBottom.layoutParams = mBind.icNavigationBottom.layoutParams.also {
            it.width = 1f.dp2Int()
            it.height = 2000f.dp2Int()
        }

    }


    /**
     * Moves the circle and all four lines by the same delta through translation, so the crosshair
     * keeps its shape. A zero delta returns early and leaves isInCenter unchanged.
     */
    private fun moveNavigation(dx: Float, dy: Float) {
        Log.d(TAG, " ACTION_DOWN moveNavigation: dx = $dx,dy = $dy")
        if (dx == 0f && dy == 0f) return
        isInCenter = false
        mBind.icNavigationLeft.translationX = mBind.icNavigationLeft.translationX + dx
        mBind.icNavigationLeft.translationY = mBind.icNavigationLeft.translationY + dy
        mBind.icNavigationRight.translationX = mBind.icNavigationRight.translationX + dx
        mBind.icNavigationRight.translationY = mBind.icNavigationRight.translationY + dy
        mBind.icNavigationTop.translationX = mBind.icNavigationTop.translationX + dx
        mBind.icNavigationTop.translationY = mBind.icNavigationTop.translationY + dy
        mBind.icNavigationBottom.translationX = mBind.icNavigationBottom.translationX + dx
        mBind.icNavigationBottom.translationY = mBind.icNavigationBottom.translationY + dy

        // The line sizes are set again to the same values as resetLayNavigation on every move.
        mBind.icNavigationLeft.layoutParams = mBind.icNavigationLeft.layoutParams.also {
            it.width = 2000f.dp2Int()
            it.height = 1f.dp2Int()
        }

        mBind.icNavigationRight.layoutParams = mBind.icNavigationRight.layoutParams.also {
            it.width = 2000f.dp2Int()
            it.height = 1f.dp2Int()
        }
        mBind.icNavigationTop.layoutParams = mBind.icNavigationTop.layoutParams.also {
            it.width = 1f.dp2Int()
            it.height = 2000f.dp2Int()
        }
        mBind.icNavigationBottom.layoutParams = mBind.icNavigationBottom.layoutParams.also {
            it.width = 1f.dp2Int()
            it.height = 2000f.dp2Int()
        }

        mBind.icNavigation.translationX = mBind.icNavigation.translationX + dx
        mBind.icNavigation.translationY = mBind.icNavigation.translationY + dy


    }

    /**
     * Returns the view's top edge in screen coordinates, the same space as MotionEvent.rawY.
     */
    private fun getTopPosition(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    //设置云台球的位置
    fun setGunBallPosition(x: Float, y: Float) {
        // Converts the point to integer percentages of layNavigation's size. For example, (540,
        // 303) in a 1080 by 607 view gives pX = 50 and pY = 30300 / 607 = 49.9, truncated to 49,
        // sent as "50,49". With a width or height of 0, the float division gives infinity or NaN,
        // which toInt turns into Int.MAX_VALUE or 0.
        val width = mBind.layNavigation.width
        val height = mBind.layNavigation.height
        val pX = (100 * x / width).toInt()
        val pY = (100 * y / height).toInt()
        Log.d(TAG, "setGunBallPosition x = $x,y = $y, ---- width  = $width x  height = $height, $pX,$pY")
        // The value is sent as a data point for deviceId under the id "248".
        DPSettingUtils.publishDps(deviceId, "248", "$pX,$pY")
    }

    /**
     * Delivered on the main thread, so the view changes below are made directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(gunBall: GunBallEvent) {
        // Events for other devices are ignored.
        if (gunBall.deviceId == deviceId) {
            Log.d(TAG, "onMessageEvent: showNavigation ${gunBall.isOpen}")
            if (gunBall.isOpen) {
                // Centring comes before showPosition so that the overlay is re-anchored and
                // resized with the crosshair already in its reset state.
                resetLayNavigation()
                showPosition()
                showNavigation()
            } else
                mBind.layNavigationTouch.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy ends event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
