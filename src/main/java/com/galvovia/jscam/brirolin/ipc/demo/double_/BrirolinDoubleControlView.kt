/*
 * Lays out and drives two live video views on one screen in three modes: stacked for portrait,
 * picture-in-picture and side by side. The mode is picked from the orientation at creation and
 * again on every configuration change, and the mode button switches between the last two. Each
 * mode rewrites ConstraintSet constraints on the camera container and resizes both views to 16:9
 * (factor 0.5625) from the display metrics. Touch listeners let the user drag the small picture,
 * slide a divider handle that splits the width between the views, and drag a crosshair whose
 * release point is published to deviceId_2 as percent coordinates. playMode and isInCenter are
 * shared across these handlers, and a GunBallEvent on the main thread shows or hides the crosshair
 * overlay.
 */
package com.galvovia.jscam.brirolin.ipc.demo.double_

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.galvovia.jscam.tuya.event.GunBallEvent
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.TimerUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs


/**
 * The mode, drag and crosshair state lives in fields of this activity class, and listener lambdas
 * also keep per-gesture locals in their closures, so every handler must run on the UI thread.
 */
open class BrirolinDoubleControlView: BrirolinLiveDoublePlayer() {


    /**
     * Flipped on each tap of either swap icon, and on a tap of the small picture while in
     * picture-in-picture mode.
     */
    var isChangePosition = false
    /**
     * Toggled only by videoViewSingleClick in landscape; true means the overlay controls were last
     * animated in, false means out.
     */
    var isClickPlayer = false


    val DOUBLE_PLAYER_MODE_VERTICAL = 0
    val DOUBLE_PLAYER_MODE_IN_PICTURE = 1
    val DOUBLE_PLAYER_MODE_HALF = 2
    /**
     * The start value is overwritten during onCreate, because initPlayerView sets the mode from
     * the current orientation.
     */
    var playMode = DOUBLE_PLAYER_MODE_VERTICAL
    /**
     * Set true by resetLayNavigation and false by the first non-zero moveNavigation. It decides
     * whether ACTION_DOWN moves the crosshair from the overlay centre or from the last touch
     * point.
     */
    var isInCenter = true
    private var TAG = "BrirolinLiveControlDoubleView"


    /**
     * Layout and listener setup runs only after the superclass onCreate has finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDoublePlayer()
    }


    /**
     * The portrait height of width × 1.125 is exactly two stacked 16:9 views, since 2 × 0.5625 =
     * 1.125: a width of 1080 gives 1215. Landscape fills the whole display.
     */
    fun changePlayerSize(isPortrait: Boolean) {
      val  windowWidth = resources.displayMetrics.widthPixels
      val windowHeight = resources.displayMetrics.heightPixels
        val layoutParams = mBind.layDoubleCamera.layoutParams
        if (isPortrait) {
            layoutParams.width = windowWidth
            layoutParams.height = (windowWidth * 1.125f).toInt()
        } else {
            layoutParams.height = windowHeight
            layoutParams.width = windowWidth
        }
        mBind.layDoubleCamera.layoutParams = layoutParams
        // The resize is posted so that it runs after the new layout params have been laid out. The
        // safe call skips it while deviceMediaRender is null.
        mBind.layDoubleCamera.post {
            deviceMediaRender?.resize()
        }
    }

    /**
     * The mode layout is applied first, then click and touch listeners are attached. Listeners are
     * attached once here, and later mode changes only resize and reconstrain views.
     */
    private fun initDoublePlayer() {
        initPlayerView()
        showPosition()
        clickEvent()
        setTouchEvent()
    }

    private fun clickEvent() {
        mBind.icChangePlace.setOnClickListener {
            changePlayerPosition()
        }
        mBind.icChangePlaceCenter.setOnClickListener {
            changePlayerPosition()
        }
        mBind.icCameraView2Close.setOnClickListener {
            mBind.layCameraView2.visibility = View.GONE
        }

        // From picture-in-picture the button goes to half mode. From half or vertical mode it goes
        // to picture-in-picture.
        mBind.ivModeDouble.setOnClickListener {
            if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
                changeDoubleHalf()
            } else {
                changeDoubleIn()
            }
        }

        mBind.ivSoundDouble.setOnClickListener { }
        mBind.ivTakePhotoDouble.setOnClickListener { }

        mBind.ivVideoRecordDouble.setOnClickListener { }

        mBind.ivSwitchMicDouble.setOnClickListener { }

        // A tap on the navigation overlay recenters the crosshair only in vertical mode; in the
        // other modes it does nothing.
        mBind.layNavigationTouch.setOnClickListener {
            if (playMode==DOUBLE_PLAYER_MODE_VERTICAL){
                resetLayNavigation()
            }
        }
    }

    @Override
    override  fun onConfigurationChanged(newConfig: Configuration) {
        // On rotation the mode is re-picked from the new orientation, so a mode chosen with the
        // button does not survive a configuration change.
        super.onConfigurationChanged(newConfig)
        // 屏幕方向改变时重新加载视图资源
        Log.d(TAG, "onConfigurationChanged = $newConfig")
        initPlayerView()
    }


   /**
    * Landscape maps to picture-in-picture. Any other orientation value, including undefined, maps
    * to the stacked vertical mode.
    */
   private fun initPlayerView() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "initPlayerView: orientation = LANDSCAPE")
             changeDoubleIn()
        } else {
            Log.d(TAG, "initPlayerView: orientation = PORTRAIT")
             changeDoubleVertical()
        }
    }

    private fun changePlayerPosition() {
        isChangePosition = !isChangePosition
        showPosition()
    }


    private fun showPosition() {


    }



    /**
     * Sizes the crosshair touch overlay to the full width and a 16:9 height: a width of 1080 gives
     * 1080 × 0.5625 = 607.5, truncated to 607.
     */
    fun resetGBView(){
       val windowWidth = resources.displayMetrics.widthPixels

        val layoutParams = mBind.layNavigationTouch.layoutParams
        layoutParams.width = windowWidth
        layoutParams.height = (windowWidth * 0.5625f).toInt()
        mBind.layNavigationTouch.layoutParams = layoutParams




    }

    /**
     * Resizes the container first and then re-anchors both views. The ConstraintSet keeps its
     * edits between the two applyTo calls, so the second apply also reapplies the constraints for
     * camera_video_view1.
     */
    fun changeDoubleVertical() {
        Log.d(TAG, "initPlayerView: changeDoubleVertical()")
        mBind.layCameraView2.visibility = View.VISIBLE
        playMode = DOUBLE_PLAYER_MODE_VERTICAL

        mBind.icChangePlace.visibility = View.VISIBLE
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE
        mBind.icCameraView2Close.visibility = View.GONE
        mBind.llDoublePlayerOptFull.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.GONE

        val windowWidth = resources.displayMetrics.widthPixels

        val layoutParamsLayCamera1 = mBind.layDoubleCamera.layoutParams
        layoutParamsLayCamera1.width = windowWidth
        layoutParamsLayCamera1.height = (windowWidth * 1.125f).toInt()
        mBind.layDoubleCamera.layoutParams = layoutParamsLayCamera1

        //修改主控件 stack
        val set = ConstraintSet()
        // Cloning copies the container's current constraints. Clearing one view drops all of its
        // old anchors, so nothing from a previous mode survives for that view.
        set.clone(mBind.layDoubleCamera)
        set.clear(R.id.camera_video_view1)
        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)


        // Hanging lay_camera_view2 from the bottom of camera_video_view1 is what stacks the second
        // view under the first.
        set.clear(R.id.lay_camera_view2)
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(R.id.lay_camera_view2, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.applyTo(mBind.layDoubleCamera)


        //修改子控制height
        val videoHeight = (windowWidth * 0.5625f).toInt()


        // Both views get the same 16:9 height: with a width of 1080 each is 607 high, 1214 in
        // total, which fits the 1215-pixel container set above.
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = windowWidth
        layoutParams1.height = videoHeight
        mBind.cameraVideoView1.layoutParams = layoutParams1

        val layoutParams2 = mBind.layCameraView2.layoutParams
        layoutParams2.width = windowWidth
        layoutParams2.height = videoHeight
        mBind.layCameraView2.layoutParams = layoutParams2

        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = windowWidth
        layoutParams3.height = videoHeight
        mBind.cameraVideoView2.layoutParams = layoutParams3


        refreshBrirolinView()


    }

    fun refreshBrirolinView(){}
    fun hideFucView(){}





    /**
     * Picture-in-picture: the first view fills the screen, and the second sits in a bordered frame
     * pinned 40dp from the top and 120dp from the end. The frame can then be dragged by
     * movePicture.
     */
    fun changeDoubleIn() {
        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_half)
        Log.d(TAG, "initPlayerView: changeDoubleIn()")

        // playMode is set before any resizing. The touch handlers read it to decide whether the
        // small picture may be dragged.
        playMode = DOUBLE_PLAYER_MODE_IN_PICTURE
        mBind.icChangePlace.visibility = View.GONE
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE
        mBind.icCameraView2Close.visibility = View.VISIBLE
        mBind.layNavigationTouch.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.VISIBLE
        hideFucView()




        val layoutParamsLayCamera1 = mBind.layDoubleCamera.layoutParams
        layoutParamsLayCamera1.width = resources.displayMetrics.widthPixels
        layoutParamsLayCamera1.height = resources.displayMetrics.heightPixels
        mBind.layDoubleCamera.layoutParams = layoutParamsLayCamera1

        //修改主控件 stack
        val set = ConstraintSet()
        set.clone(mBind.layDoubleCamera)

        // Both views are cleared before either is reconnected, so anchors from the stacked or half
        // mode cannot conflict with the new ones.
        set.clear(R.id.camera_video_view1)
        set.clear(R.id.lay_camera_view2)

        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)


        // Only the top and end of the small frame are anchored, so its size comes solely from the
        // layout params set below.
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,dp2Int(40f))
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,dp2Int(120f))
        set.applyTo(mBind.layDoubleCamera)


        //修改子控件的高度
        val windowHeight = resources.displayMetrics.heightPixels



//        ------ 视频大小 主
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        // The width follows the height at 16:9: a landscape height of 1080 gives 1080 × 1.7777778
        // ≈ 1920.
        layoutParams1.height = windowHeight
        layoutParams1.width = (windowHeight * 1.7777778f).toInt()
        mBind.cameraVideoView1.layoutParams = layoutParams1


        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        // The small video is a fixed fraction of the screen height: 1080 / 3.5 = 308.57, truncated
        // to 308, and its width is 308 × 1.7777778 = 547.5, truncated to 547.
        layoutParams3.height = (windowHeight / 3.5).toInt()
        layoutParams3.width =   (layoutParams3.height  * 1.7777778f).toInt()
        mBind.cameraVideoView2.layoutParams = layoutParams3

//        -- 子视频宽区域 带边框
        val layoutParams2 = mBind.layCameraView2.layoutParams
        // The frame is 20dp larger than the video on each axis, leaving room for the border around
        // the small picture.
        layoutParams2.height = layoutParams3.height + dp2Int(20f)
        layoutParams2.width = layoutParams3.width+dp2Int(20f)

        mBind.layCameraView2.layoutParams = layoutParams2

//      -小视频 背景
        val layoutParams4 = mBind.layCameraView2Bg.layoutParams
        // The background view matches the video size exactly. Its stroke is white at rest, turns
        // blue while the frame is dragged, and turns white again on release.
        layoutParams4.height = layoutParams3.height
        layoutParams4.width =  layoutParams3.width
        mBind.layCameraView2Bg.layoutParams = layoutParams4

        mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)

        // A 40dp start margin for ly_cct_full is used only in this mode; half mode resets it to 0.
        resetOPT(40f)
        refreshBrirolinView()


    }

    /**
     * Half mode: each view gets half the screen width at 16:9. The first view is vertically
     * centred at the start, and the frame is vertically centred at the end.
     */
    fun changeDoubleHalf() {
        Log.d(TAG, "initPlayerView: changeDoubleHalf()")
        mBind.layCameraView2.visibility = View.VISIBLE

        GlideExt.loadImage(mBind.ivModeDouble, R.drawable.ic_double_in_picture)
        playMode = DOUBLE_PLAYER_MODE_HALF
        mBind.icChangePlace.visibility = View.GONE
        mBind.icChangePlaceCenter.visibility = View.VISIBLE
        mBind.icChangePositionCenter.visibility = View.VISIBLE
        mBind.icCameraView2Close.visibility = View.GONE
        mBind.layCameraView2Bg.visibility = View.GONE
        mBind.layNavigationTouch.visibility = View.GONE
        hideFucView()


        //修改主控件 stack
        val set = ConstraintSet()
        set.clone(mBind.layDoubleCamera)
        set.clear(R.id.camera_video_view1)
        set.connect(R.id.camera_video_view1, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.camera_video_view1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.applyTo(mBind.layDoubleCamera)


        set.clear(R.id.lay_camera_view2)
        set.connect(R.id.lay_camera_view2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.lay_camera_view2, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.lay_camera_view2, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.applyTo(mBind.layDoubleCamera)


        //修改子控件的高度
        val windowWidth = resources.displayMetrics.widthPixels / 2


        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = windowWidth
        layoutParams1.height = (windowWidth * 0.5625f).toInt()
        mBind.cameraVideoView1.layoutParams = layoutParams1


        val layoutParams2 = mBind.layCameraView2.layoutParams
        layoutParams2.width = windowWidth
        layoutParams2.height = (windowWidth * 0.5625f).toInt()
        mBind.layCameraView2.layoutParams = layoutParams2

        val layoutParams3 = mBind.cameraVideoView2.layoutParams
        layoutParams3.width = windowWidth
        layoutParams3.height = (windowWidth * 0.5625f).toInt()
        mBind.cameraVideoView2.layoutParams = layoutParams3


        // The handle and the swap icon are moved back to the middle so that they match the equal
        // split set above. movePosition keeps lastMove in its own closure, and that value is not
        // reset here.
        mBind.icChangePositionCenter.translationX = 0f
        mBind.icChangePlaceCenter.translationX = 0f

        resetOPT(0f)
        refreshBrirolinView()


    }

     /**
      * Pins ly_cct_full to all four sides of layPlayerArea. Only the start edge gets a margin,
      * converted from dp.
      */
     fun resetOPT(marginStart:Float) {
        val set = ConstraintSet()
        set.clone(mBind.layPlayerArea)
        set.clear(R.id.ly_cct_full)


        set.connect(R.id.ly_cct_full, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.ly_cct_full, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,dp2Int(marginStart))
        set.connect(R.id.ly_cct_full, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(R.id.ly_cct_full, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)



        set.applyTo(mBind.layPlayerArea)

    }


    /**
     * Reached when the small picture is released without moving. In picture-in-picture mode it
     * flips the swap flag; in every other mode it toggles the overlay controls.
     */
    fun doubleViewSingleClick(){


        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {
            changePlayerPosition()
        } else {
            videoViewSingleClick()
        }


    }

    /**
     * Does nothing in portrait. In landscape each call flips isClickPlayer, so successive taps
     * alternate between animating the top dock, ly_cct_full and the option bar in and out.
     */
    open fun videoViewSingleClick() {
        if (APPConfig.isScreenPortrait(mActivity)) return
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

    private fun setTouchEvent() {

        movePicture()
        movePosition()
        touchNavigation()
    }


    /**
     * lastX, lastY and isMove are locals captured by the touch lambda, so they persist from one
     * event to the next for this view's gestures only.
     */
    private fun movePicture() {

        var lastX: Float = 0f
        var lastY: Float = 0f
        var isMove = false
        mBind.layCameraView2Bg.setOnClickListener {


        }

        // Handled actions return true and consume the event, so a tap is recognised here on
        // ACTION_UP when no movement was seen.
        mBind.layCameraView2Bg.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = motionEvent.rawX
                    lastY = motionEvent.rawY
                }

                MotionEvent.ACTION_MOVE -> {




                    // Dragging is allowed only in picture-in-picture mode. In other modes
                    // ACTION_MOVE leaves isMove false, so the release is treated as a tap.
                    if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE) {

                        mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)

                        // 计算触摸事件的偏移量
                        val xOffset = motionEvent.rawX - lastX
                        // Offsets are measured in raw screen coordinates from the previous event,
                        // so each step moves the frame by the finger's change since then.
                        val yOffset = motionEvent.rawY - lastY
                        // Any non-zero offset counts as a drag, even a one-pixel jitter, and then
                        // the release is not treated as a tap.
                        if (xOffset != 0f || yOffset != 0f) {
                            isMove = true
                        }

                        val nextLeft = mBind.layCameraView2.left + xOffset.toInt()
                        val nextTop = mBind.layCameraView2.top + yOffset.toInt()
                        val nextRight = mBind.layCameraView2.right + xOffset.toInt()
                        val nextBottom = mBind.layCameraView2.bottom + yOffset.toInt()

                        // 判断下一刻位置是否会超出父布局边界
                        val parentLeft = 0
                        val parentTop = 0
                        val parentRight = resources.displayMetrics.widthPixels
                        val parentBottom = resources.displayMetrics.heightPixels


                        // The last position is advanced before the bounds check, so a rejected
                        // step is dropped rather than saved up. For example, left = 5 with xOffset
                        // = -10 gives nextLeft = -5, which is refused, and those 10 pixels are
                        // lost.
                        lastX = motionEvent.rawX
                        lastY = motionEvent.rawY

                        // 如果不会超出父布局边界，则移动视图
                        if (nextLeft > parentLeft&&nextRight < parentRight && nextTop > parentTop && nextBottom < parentBottom) {

                            // Positions set through layout() are not stored in the constraints, so
                            // the next layout pass of the container puts the frame back at its
                            // constrained place.
                            mBind.layCameraView2.layout(nextLeft, nextTop, nextRight, nextBottom)


                        }
                        // Stops ancestors from intercepting the gesture while the frame is being
                        // dragged.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }


                }

                // Both cancel and up go through the same branch, so a cancelled gesture with no
                // movement still triggers doubleViewSingleClick.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isMove) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        doubleViewSingleClick()
                    } else {
                        isMove = false
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        if (playMode == DOUBLE_PLAYER_MODE_IN_PICTURE)
                            mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)
                    }
                }

                else -> return@setOnTouchListener false

            }
            true
        }


    }


     /**
      * Drags the divider handle in half mode. lastMove is the last applied offset from the screen
      * middle in pixels, and it is kept across drags.
      */
     fun movePosition() {
        var lastX: Float = 0f
        var lastMove: Int = 0

        mBind.icChangePositionCenter.setOnTouchListener { view, motionEvent ->

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The background frame is shown with a blue stroke only while the handle is
                    // held. movePlayer sizes it to match the second view.
                    mBind.layCameraView2Bg.visibility = View.VISIBLE
                    mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke)
                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)

                    hideFucView()

                    lastX = motionEvent.rawX
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {


                    // nextMove is the handle's proposed total offset from centre: its current
                    // translation plus the finger's change since the last applied step.
                    val moveX = (motionEvent.rawX - lastX)
                    val midX = resources.displayMetrics.widthPixels / 2
                    val nextMove = moveX + view.translationX


                    // midX − |offset| is the width of the narrower view, so each view stays wider
                    // than 150dp. With a width of 1920 and 150dp = 450 px, offsets up to ±509 are
                    // allowed. Steps that do not change the integer offset are skipped.
                    if (midX - abs(nextMove.toInt()) > dp2Int(150f) && lastMove != nextMove.toInt()) {
                        if (nextMove > lastMove) {
                            // 正
                            mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right_select)
                        } else {
                            //  负
                            mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_left_select)
                        }


                        // lastX advances only when a step is applied, so a finger past the limit
                        // builds up a delta, and the handle moves again once the finger comes back
                        // inside the range.
                        lastMove = nextMove.toInt()
                        movePlayer(lastMove)
                        // The handle and the swap icon shift by the same delta, so they stay lined
                        // up over the split point.
                        view.translationX = view.translationX + moveX
                        mBind.icChangePlaceCenter.translationX = mBind.icChangePlaceCenter.translationX + moveX
                        lastX = motionEvent.rawX
                    }
                    refreshBrirolinView()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // On release the icon, the frame visibility and the white stroke are restored.
                    // The split and the handle translation stay where the drag left them.
                    mBind.icChangePositionCenter.setImageResource(R.drawable.ic_move_right)

                    mBind.layCameraView2Bg.visibility = View.GONE
                    mBind.layCameraView2Bg.background = resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)

                    view.parent.requestDisallowInterceptTouchEvent(false)
                }

                else -> return@setOnTouchListener false
            }
            true
        }




    }

    /**
     * The first view takes half the width plus the offset, and the second view takes the rest,
     * both at 16:9. With a width of 1920 and moveX = 200, the first is 1160 × 652 and the second
     * 760 × 427.
     */
    private fun movePlayer(moveX: Int) {
//        -- 主视频区域
        val windowWidth = resources.displayMetrics.widthPixels / 2 + moveX
        val layoutParams1 = mBind.cameraVideoView1.layoutParams
        layoutParams1.width = windowWidth
        layoutParams1.height = (windowWidth * 0.5625f).toInt()
        mBind.cameraVideoView1.layoutParams = layoutParams1

// -- 子视频区域 带边框

        val layoutParams3 = mBind.layCameraView2.layoutParams
        layoutParams3.width = resources.displayMetrics.widthPixels - windowWidth
        layoutParams3.height = (layoutParams3.width * 0.5625f).toInt()
        mBind.layCameraView2.layoutParams = layoutParams3

//       ---  分辨率

        val layoutParams2 = mBind.cameraVideoView2.layoutParams
        // In this mode the second video and its background match the frame exactly, with no 20dp
        // border as in picture-in-picture.
        layoutParams2.width = layoutParams3.width
        layoutParams2.height = layoutParams3.height
        mBind.cameraVideoView2.layoutParams = layoutParams2


        //      -小视频 背景
        val layoutParams4 = mBind.layCameraView2Bg.layoutParams
        layoutParams4.width =   layoutParams3.width
        layoutParams4.height =  layoutParams3.height
        mBind.layCameraView2Bg.layoutParams = layoutParams4

        Log.d(
            TAG,
            "movePlayer:位移 = $moveX" +
                    ", cameraVideoView1  " + layoutParams1.width + "  * " + layoutParams1.height +
                    " ,cameraVideoView2  " + layoutParams2.width + "  * " + layoutParams2.height

        )

    }


    /**
     * Drags the crosshair over the overlay. lastX and lastY hold the last applied touch point in
     * screen coordinates, and they persist across gestures.
     */
    fun touchNavigation() {

        var lastX: Float = 0f
        var lastY: Float = 0f

        mBind.layNavigation.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {

                    // The timer is cancelled at the start of a touch, and
                    // startVisibilityTimer(layNavigation) is called again on release.
                    TimerUtils.cancelTimer()

                    Log.d(TAG, "touch : ACTION_DOWN ， 点击位置 x =" + motionEvent.rawX + ", y  = " + motionEvent.rawY + " 距离顶部 = " + getTopPosition(view) + "，isInCenter = " + isInCenter)

                    // From centre, the delta runs from the view's centre in screen coordinates to
                    // the finger. For example, width 1080, top 300 and height 607 give a centre of
                    // (540, 603), and a touch at (700, 500) moves the crosshair by (160, −103).
                    if (isInCenter) {
                        val width = view.width / 2
                        val height = view.height / 2 + getTopPosition(view)
                        moveNavigation(motionEvent.rawX - width, motionEvent.rawY - height)
                    } else {
                        // After the first move, the delta is taken from the previous gesture's
                        // last point, so the crosshair centre jumps to the new touch and keeps
                        // following the finger.
                        moveNavigation(motionEvent.rawX - lastX, motionEvent.rawY - lastY)
                    }

                    lastX = motionEvent.rawX
                    lastY = motionEvent.rawY


                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    Log.d(TAG, "touch: ACTION_UP ," + "rawX = " + motionEvent.rawX + ",rawY = " + motionEvent.rawY + ",x = " + motionEvent.x + ",y = " + motionEvent.y)

                    // The Y value is converted to be relative to the top of the touch overlay. The
                    // X value is passed as the raw screen coordinate.
                    setGunBallPosition(motionEvent.rawX, motionEvent.rawY - getTopPosition(mBind.layNavigationTouch))
                    // The lines turn back to white on release; during a drag they are drawn in the
                    // primary colour.
                    mBind.icNavigationLeft.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationRight.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationTop.background = resources.getDrawable(R.color.jsc_white)
                    mBind.icNavigationBottom.background = resources.getDrawable(R.color.jsc_white)
                    mBind.layNavigation.visibility = View.VISIBLE

                    TimerUtils.startVisibilityTimer(mBind.layNavigation)

                    view.parent.requestDisallowInterceptTouchEvent(false)


                }

                MotionEvent.ACTION_MOVE -> {

                    // A move is applied only while the finger's Y lies within layNavigation's
                    // vertical extent on screen; X is not limited. Points outside that band do not
                    // update lastX or lastY, so the next move inside it catches up.
                    if (motionEvent.rawY > getTopPosition(view) + dp2Int(0f) && motionEvent.rawY < getTopPosition(view) + mBind.layNavigation.height) {
                        moveNavigation(motionEvent.rawX - lastX, motionEvent.rawY - lastY)

                        lastX = motionEvent.rawX
                        lastY = motionEvent.rawY

                        Log.d(TAG, "touch : ACTION_MOVE ,lastX = " + lastX + ",lastY = " + lastY)
                        mBind.icNavigationLeft.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationRight.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationTop.background = resources.getDrawable(R.color.primaryColor)
                        mBind.icNavigationBottom.background = resources.getDrawable(R.color.primaryColor)
                    }
                }

                else -> return@setOnTouchListener false
            }
            true
        }

    }

    /**
     * Zeroes the translation of the icon and the four lines, then recenters the icon and rebuilds
     * the cross around it. This undoes everything moveNavigation accumulates.
     */
    private fun resetLayNavigation() {
        Log.d(TAG, "resetLayNavigation: ")
        for (v in listOf(mBind.icNavigation, mBind.icNavigationLeft, mBind.icNavigationRight, mBind.icNavigationTop, mBind.icNavigationBottom)) {
            v.translationX = 0f
            v.translationY = 0f
        }


        isInCenter = true

        mBind.layNavigation.visibility = View.VISIBLE

        TimerUtils.startVisibilityTimer(mBind.layNavigation)


        val set = ConstraintSet()
        set.clone(mBind.layNavigation)

        // The icon is pinned to all four parent edges, which centres it in layNavigation.
        set.clear(R.id.ic_navigation)
        set.connect(R.id.ic_navigation, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.ic_navigation, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.applyTo(mBind.layNavigation)


        val layParams = mBind.icNavigation.layoutParams
        layParams.width = dp2Int(30f)
        layParams.height = dp2Int(30f)
        mBind.icNavigation.layoutParams = layParams


        // The set is cloned again after the icon is resized to 30dp. applyTo also writes the
        // stored width and height, so applying the older clone would undo that resize.
        set.clone(mBind.layNavigation)

        // Each line is anchored between a parent edge and one side of the icon. Together the four
        // lines form a cross through the icon.
        set.clear(R.id.ic_navigation_left)
        set.connect(R.id.ic_navigation_left, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.ic_navigation_left, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_left, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_left, ConstraintSet.END, R.id.ic_navigation, ConstraintSet.START)

        set.applyTo(mBind.layNavigation)



        set.clear(R.id.ic_navigation_right)
        set.connect(R.id.ic_navigation_right, ConstraintSet.START, R.id.ic_navigation, ConstraintSet.END)
        set.connect(R.id.ic_navigation_right, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_right, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_right, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.applyTo(mBind.layNavigation)


        set.clear(R.id.ic_navigation_top)
        set.connect(R.id.ic_navigation_top, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.ic_navigation_top, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_top, ConstraintSet.BOTTOM, R.id.ic_navigation, ConstraintSet.TOP)
        set.connect(R.id.ic_navigation_top, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.applyTo(mBind.layNavigation)


        set.clear(R.id.ic_navigation_bottom)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.TOP, R.id.ic_navigation, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(R.id.ic_navigation_bottom, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.applyTo(mBind.layNavigation)

        // Each line is 1dp thick and 2000dp long, so it reaches past the overlay's edges from the
        // icon.
        var layParam = mBind.icNavigationLeft.layoutParams
        layParam.width = dp2Int(2000f)
        layParam.height = dp2Int(1f)
        mBind.icNavigationLeft.layoutParams = layParam


        layParam = mBind.icNavigationRight.layoutParams
        layParam.width = dp2Int(2000f)
        layParam.height = dp2Int(1f)
        mBind.icNavigationRight.layoutParams = layParam

        layParam = mBind.icNavigationTop.layoutParams
        layParam.width = dp2Int(1f)
        layParam.height = dp2Int(2000f)
        mBind.icNavigationTop.layoutParams = layParam

        layParam = mBind.icNavigationBottom.layoutParams
        layParam.width = dp2Int(1f)
        layParam.height = dp2Int(2000f)
        mBind.icNavigationBottom.layoutParams = layParam

    }

    /**
     * A zero delta returns early and leaves isInCenter unchanged, so a touch exactly on the centre
     * keeps the reset state.
     */
    private fun moveNavigation(moveX: Float, moveY: Float) {
        Log.d(TAG, " ACTION_DOWN moveNavigation: dx = " + moveX + ",dy = " + moveY)
        if (moveX == 0f && moveY == 0f) return
        isInCenter = false
        // All five views shift by translation only, so their constraints stay intact and a reset
        // only has to zero the translations.
        mBind.icNavigationLeft.translationX = mBind.icNavigationLeft.translationX + moveX
        mBind.icNavigationLeft.translationY = mBind.icNavigationLeft.translationY + moveY

        mBind.icNavigationRight.translationX = mBind.icNavigationRight.translationX + moveX
        mBind.icNavigationRight.translationY = mBind.icNavigationRight.translationY + moveY

        mBind.icNavigationTop.translationX = mBind.icNavigationTop.translationX + moveX
        mBind.icNavigationTop.translationY = mBind.icNavigationTop.translationY + moveY

        mBind.icNavigationBottom.translationX = mBind.icNavigationBottom.translationX + moveX
        mBind.icNavigationBottom.translationY = mBind.icNavigationBottom.translationY + moveY


        // The line sizes are written again on every move, with the same values resetLayNavigation
        // uses.
        var layParam = mBind.icNavigationLeft.layoutParams
        layParam.width = dp2Int(2000f)
        layParam.height = dp2Int(1f)
        mBind.icNavigationLeft.layoutParams = layParam


        layParam = mBind.icNavigationRight.layoutParams
        layParam.width = dp2Int(2000f)
        layParam.height = dp2Int(1f)
        mBind.icNavigationRight.layoutParams = layParam

        layParam = mBind.icNavigationTop.layoutParams
        layParam.width = dp2Int(1f)
        layParam.height = dp2Int(2000f)
        mBind.icNavigationTop.layoutParams = layParam

        layParam = mBind.icNavigationBottom.layoutParams
        layParam.width = dp2Int(1f)
        layParam.height = dp2Int(2000f)
        mBind.icNavigationBottom.layoutParams = layParam


        mBind.icNavigation.translationX = mBind.icNavigation.translationX + moveX
        mBind.icNavigation.translationY = mBind.icNavigation.translationY + moveY


    }


    /**
     * Returns the Y of the view's top edge in screen coordinates. These are the same coordinates
     * as MotionEvent rawY, which is what the touch handlers compare against.
     */
    private fun getTopPosition(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }


    /**
     * Converts the point to whole percentages of layNavigation's size, truncated. For example,
     * (540, 303) on 1080 × 607 gives "50,49", published under key "248".
     */
    fun setGunBallPosition(rawX: Float, rawY: Float) {

        var width = mBind.layNavigation.width
        var height = mBind.layNavigation.height
        // The division is in Float. If the view is not laid out yet (width 0), it gives Infinity,
        // which toInt turns into Int.MAX_VALUE, or NaN for a zero coordinate, which becomes 0.
        var xOffSet = (rawX * 100 / width).toInt()
        var yOffset = (rawY * 100 / height).toInt()

        Log.d(TAG, "setGunBallPosition x = " + rawX + ",y = " + rawY + ", ---- width  = " + width + " x  height = " + height+", "+xOffSet+","+yOffset)
        DPSettingUtils.publishDps(deviceId_2, "248", "$xOffSet,$yOffset")
    }

    /**
     * This EventBus handler runs on the main thread, and it ignores events whose deviceId is not
     * deviceId_2. Opening recenters and shows the crosshair; closing hides only the touch overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GunBallEvent) {
        if (event.deviceId == deviceId_2) {
            Log.d(TAG, "onMessageEvent: showNavigation " + event.isOpen)
            if (event.isOpen) {
                resetLayNavigation()
                showPosition()
                showNavigation()
            } else {
                mBind.layNavigationTouch.visibility = View.GONE
            }


        }
    }

    /**
     * Shows the tip for 2000 ms. Each call schedules its own hide and does not cancel an earlier
     * one, so the first pending hide can cut a later display short.
     */
    private fun showNavigationTipS() {
        mBind.tvNavigationTips.visibility = View.VISIBLE
        ThreadUtils.runOnUiThreadDelayed({
            mBind.tvNavigationTips.visibility = View.GONE
        }, 2000)
    }

    /**
     * Makes the touch overlay and the crosshair visible, shows the tip, and starts the visibility
     * timer on layNavigation.
     */
    fun showNavigation() {


        mBind.layNavigationTouch.visibility = View.VISIBLE
        mBind.layNavigation.visibility = View.VISIBLE
        showNavigationTipS()
        TimerUtils.startVisibilityTimer(mBind.layNavigation)

    }




    override fun onDestroy() {
        super.onDestroy()
    }

}
