/*
 * Plays card (device storage) recordings, and when isMulDouble is set it shows two camera streams
 * at once while rearranging their views on rotation. Without isMulDouble, initCardPlayer falls
 * back to the parent. With it, one DeviceStorageMediaSource feeds two DeviceMediaRender instances,
 * filtered to camera index 0 and 1, which share one AvSyncController. The first render drives the
 * timeline, completion and playSuccess. The second render only shows video, with muting and audio
 * turned off. On rotation, a landscape picture-in-picture layout or a portrait stacked layout is
 * applied, and both renders are resized after the next layout pass.
 */
package com.galvovia.jscam.brirolin.ipc

import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.base.toolkit.gone
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.tg.data.media.AvSyncController
import com.calverex.smart.activator.ui.kit.utils.dp2Int

/**
 * Uses only state from BrirolinPlaybackCard (mBind, the render and source fields, and playback
 * flags), plus a private AvSyncController handed to both renders.
 */
open class BrirolinPlaybackCardMul : BrirolinPlaybackCard() {

    override val TAG = BrirolinPlaybackCardMul::class.simpleName

    //回放同步控制
    private var avSyncController: AvSyncController = AvSyncController()
    /**
     * Creates the source before the renders, because both render factories read
     * deviceStorageMediaSource with !! and would throw if it were still null.
     */
    override fun initCardPlayer() {
        Log.d(TAG, "initCardPlayer: ")
        // Single-lens playback keeps the parent's player unchanged.
        if (!isMulDouble) {
            super.initCardPlayer()
        } else {
            // Releases the current playback first, so a repeated call replaces the previous source
            // and renders rather than adding to them.
            releaseCardPlayback("recreate card player mul")
            // deviceFacade must be set before this runs; the !! throws if it is null.
            deviceStorageMediaSource = DeviceStorageMediaSource(deviceFacade!!).apply {
                Log.i(TAG, "createCardPlaybackSource: source=" + System.identityHashCode(this))
                setProductionMode(DeviceStorageMediaSource.ProductionMode.SINGLE)
                // Calls playSuccess only when the record list is non-empty and private mode is
                // off, whereas rendered is set in every case. The log shows the time since
                // hasRecordTime.
                observeFirstFrameReceived {
                    Log.i(TAG, "observeFirstFrameReceived")
                    this@BrirolinPlaybackCardMul.rendered = true
                    if (!recordListBrirolin.isEmpty() && !isPrivateMode) {
                        Log.d(TAG, "卡回放 出图耗时" + (System.currentTimeMillis() - hasRecordTime))
                        playSuccess()
                    }
                }
            }
            // Both renders read the one source just built, so they take frames from the same
            // stream and split them by camera index.
            deviceMediaRender = createCardPlaybackRender1()
            deviceMediaRender2 = createCardPlaybackRender2()
            // Only the first render reports timestamps, so the second camera never moves the
            // timeline. Example: with playingTime 12500, a time of 12900 gives 12 == 12 and is
            // ignored, while 13100 gives 13 and is handled.
            deviceMediaRender?.setOnTimestampUpdate { time ->
                //按秒比较，同一秒内的回调不处理
                if (time/1000 != playingTime/1000) {
                    Log.d(TAG, "收到卡回放数据继续播放,time = " + time)
                    // Times before brirolinEndTime advance the timeline. At or past the end, playback
                    // finishes only while playing, on today's date, and not already finished.
                    if (brirolinEndTime > time) {
                        // Records the reported time as the current position on the timeline.
                        setCurrentTimeInMillisecond(time)
                    } else if (isPlaying && isChooseToday && !isFinish) {
                        playFinish()
                    }
                }
            }
        }
    }

    /**
     * Second-lens render: it keeps only camera index 1 frames, draws them into cameraVideoView2
     * and produces no sound.
     */
    private fun createCardPlaybackRender2(): DeviceMediaRender {
        return DeviceMediaRender(
            this,
            deviceStorageMediaSource!!
        ).apply {
            // Index 1 selects the second camera's frames from the shared source.
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(1))
            attach(mBind.cameraVideoView2, createCenterLayoutParams())
            mute(true)
            // Its first frame only hides the loading layout and does not call playSuccess, which
            // is left to the first render and the source.
            observeFirstFrameRendered {
                Log.i(TAG, "[first-rendered] ")
                this@BrirolinPlaybackCardMul.rendered = true
                mBind.layLoading.gone()
            }
            //关闭2路音频
            enableAudioRender(false)
            enableAudio(false)
            // The same controller instance as the first render, so both renders are paced against
            // one clock.
            setAvSyncController(avSyncController)
        }
    }

    /**
     * First-lens render: it keeps camera index 0 frames in cameraVideoView1 and reports first
     * render and completion.
     */
    private fun createCardPlaybackRender1(): DeviceMediaRender {
        return DeviceMediaRender(
            this,
            deviceStorageMediaSource!!
        ).apply {
            setVideoFrameFilter(
                DeviceMediaRender.MediaFrameFilterByCameraIndex(0)
            )
            //画面显示到cameraVideoView1
            attach(mBind.cameraVideoView1, createCenterLayoutParams())
            mute(
                true
            )
            observeFirstFrameRendered {
                Log.i(TAG, "observeFirstFrameRendered-----[first-rendered]--playSuccess ")
                this@BrirolinPlaybackCardMul.rendered = true
                // Calls playSuccess without the record-list and private-mode checks used in the
                // source's first-frame callback.
                playSuccess()
            }
            setAvSyncController(avSyncController)
            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {
                }

                override fun onComplete() {
                    Log.i(TAG, "onComplete")
                    // Hides the loading layout 300 ms later on the UI thread. It is scheduled
                    // before the end-time check, so it also runs when the method returns early.
                    ThreadUtils.runOnUiThreadDelayed(
                        {
                            mBind.layLoading.visibility = View.GONE
                        }, 300
                    )

                    // When brirolinEndTime is zero, endRecordMp4 and playFinish are both skipped.
                    if (brirolinEndTime == 0L) return
                    // Runs for every completion with a non-zero end time, before and regardless of
                    // the timeline check.
                    endRecordMp4()
                    //保证时间线上有录像
                    if (timelineData.size > 0) {
                        Log.d(
                            TAG,
                            "onComplete: 录像列表最后时间 = $brirolinEndTime,${
                                DateTimeUtils.getTimeMillion(
                                    brirolinEndTime
                                )
                            },当前播放时间 = $playingTime,${
                                DateTimeUtils.getTimeMillion(
                                    playingTime
                                )
                            }"
                        )
                        // Finishes only when the gap to the last recording is under EndTime.
                        // Example: with brirolinEndTime 100000 and playingTime 98000, the gap is
                        // 2000.
                        if (brirolinEndTime != 0L && (brirolinEndTime - playingTime) < EndTime) {
                            Log.d(TAG, "CardPlayer----onComplete: -----playFinish()")
                            playFinish()
                        }
                    }
                }
            })
        }
    }

    /**
     * 横竖屏切换时调整双镜头布局
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs the parent's handling first; the dual-lens layout is applied on top of it.
        super.onConfigurationChanged(newConfig)
        if (isMulDouble) {
            Log.d(
                TAG,
                "onConfigurationChanged: isMulDouble orientation = " + resources.configuration.orientation
            )
            // Reads the orientation from resources.configuration, not from newConfig. An
            // orientation other than landscape or portrait leaves the layout as it is.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeDoubleIn()
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeDoubleVertical()
            }
        }
    }

    /**
     * 双镜头回放切换到横屏布局
     */
    fun changeDoubleIn() {
        // Landscape layout: camera 1 fills the screen and camera 2 sits in a bordered box in the
        // top-right corner.
        Log.d(TAG, "initPlayerView: changeDoubleIn()")

        //切屏 收到窗 ,切屏两路的按钮
        mBind.icChangePlace.visibility = View.GONE
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE

        //关闭2路画面
        mBind.icCameraView2Close.visibility = View.VISIBLE

        //隐藏导航触控区
        mBind.layNavigationTouch.visibility = View.GONE

        //2路背景
        mBind.layCameraView2Bg.visibility = View.VISIBLE

        //屏幕横向满屏
        val layoutParams2 = mBind.layDoubleCamera.layoutParams
        // The container takes the full display size in pixels, so its size follows whatever
        // displayMetrics report after rotation.
        layoutParams2.width = resources.displayMetrics.widthPixels
        layoutParams2.height = resources.displayMetrics.heightPixels
        mBind.layDoubleCamera.layoutParams = layoutParams2
        Log.d(
            TAG,
            "changeDoubleIn: 父布局宽高 ${layoutParams2.width} * ${layoutParams2.height}"
        )
        Log.d(
            TAG,
            "changeDoubleIn: 手机宽高 ${resources.displayMetrics.widthPixels} * ${resources.displayMetrics.heightPixels}"
        )
        //预览视图1适应屏幕，占满屏幕
        val constraintSetCameraView1 = ConstraintSet()
        // Clones the container's current constraints, then clears both views, so the portrait
        // constraints do not carry over.
        constraintSetCameraView1.clone(mBind.layDoubleCamera) //需要修改的布局
        constraintSetCameraView1.clear(R.id.camera_video_view1)
        constraintSetCameraView1.clear(R.id.lay_camera_view2)

        //视图1上下左右填满整个屏幕
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        // All four edges pin to the parent (id 0), which centres camera 1 in the container.
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.START, 0, ConstraintSet.START)
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.END, 0, ConstraintSet.END)
        // Applied once here and again below; the second applyTo reapplies camera 1's constraints
        // together with the corner box.
        constraintSetCameraView1.applyTo(mBind.layDoubleCamera)

        //预览视图2位于右上角
        constraintSetCameraView1.connect(R.id.lay_camera_view2, ConstraintSet.TOP, 0, ConstraintSet.TOP, 40f.dp2Int())
        // No bottom or start edge is set, so the box keeps its own size and sits 40dp from the top
        // and 120dp from the end.
        constraintSetCameraView1.connect(R.id.lay_camera_view2, ConstraintSet.END, 0, ConstraintSet.END, 120f.dp2Int())
        constraintSetCameraView1.applyTo(mBind.layDoubleCamera)

        //视图1尺寸
        val screenHeight = resources.displayMetrics.heightPixels
        val layoutParams = mBind.cameraVideoView1.layoutParams
        layoutParams.height = screenHeight
        // Gives camera 1 a 16:9 width from the screen height, for example a height of 1080 gives a
        // width of 1920.
        layoutParams.width = (screenHeight * 1.7777778f).toInt()
        mBind.cameraVideoView1.layoutParams = layoutParams
        Log.d(
            TAG,
            "changeDoubleIn: 播放视图1宽高 ${layoutParams.width} * ${layoutParams.height}"
        )

        //视图2尺寸设置为横屏，小地图
        val layoutParams2Camera = mBind.cameraVideoView2.layoutParams
        // The picture-in-picture view is 1/3.5 of the screen height at 16:9. For example, 1080
        // gives a height of 308 and a width of 547.
        layoutParams2Camera.height = (screenHeight / 3.5).toInt()
        layoutParams2Camera.width = (layoutParams2Camera.height * 1.7777778f).toInt()
        mBind.cameraVideoView2.layoutParams = layoutParams2Camera
        Log.d(
            TAG,
            "changeDoubleIn: 播放视图2宽高 ${layoutParams2Camera.width} * ${layoutParams2Camera.height}"
        )

        //2路父布局宽高,多20dp
        val layoutParams2View2 = mBind.layCameraView2.layoutParams
        // The box is 20dp larger on each axis than the video, leaving room around it inside the
        // box.
        layoutParams2View2.height = layoutParams2Camera.height + 20f.dp2Int()
        layoutParams2View2.width = layoutParams2Camera.width + 20f.dp2Int()
        mBind.layCameraView2.layoutParams = layoutParams2View2
        Log.d(
            TAG,
            "changeDoubleIn: 播放视图2父布局宽高 ${layoutParams2View2.width} * ${layoutParams2View2.height}"
        )

        //小地图-白色背景
        val layoutParams2DoubleBg = mBind.layCameraView2Bg.layoutParams
        // The white-stroke background matches the video size exactly.
        layoutParams2DoubleBg.height = layoutParams2Camera.height
        layoutParams2DoubleBg.width = layoutParams2Camera.width
        mBind.layCameraView2Bg.layoutParams = layoutParams2DoubleBg
        mBind.layCameraView2Bg.background =
            resources.getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke)

        // 刷新视图
        mBind.cameraVideoView1.invalidate()
        mBind.cameraVideoView2.invalidate()

        //切换横屏打印
        Log.d(
            TAG,
            "configured: changeDoubleIn()横屏计划：cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )
        Log.d(
            TAG,
            "configured: changeDoubleIn()横屏计划：cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )
        // Resizing is posted so it runs after the new layout params have been measured; calling it
        // directly could use the old sizes.
        mBind.layDoubleCamera.post {
            deviceMediaRender?.resize()
            deviceMediaRender2?.resize()
        }
    }

    /**
     * 双镜头切换回竖屏布局
     */
    fun changeDoubleVertical() {
        // Portrait layout: the container is full width, with camera 1 on top and camera 2's box
        // directly below it.
        Log.d(TAG, "initPlayerView: changeDoubleVertical()")

        //切屏 收到窗
        if (isPlaying) {
            mBind.icChangePlace.visibility = View.VISIBLE
        }
        mBind.icChangePlaceCenter.visibility = View.GONE
        mBind.icChangePositionCenter.visibility = View.GONE

        //关闭2路画面
        mBind.icCameraView2Close.visibility = View.GONE

        //2路背景
        mBind.layCameraView2Bg.visibility = View.GONE

        //屏幕宽固定，等比例放大
        val screenWidth = resources.displayMetrics.widthPixels
        val layoutParams2 = mBind.layDoubleCamera.layoutParams
        layoutParams2.width = screenWidth
        // The factor 1.125 is two stacked 16:9 heights (2 × 0.5625). For example, a width of 1080
        // gives 1215, against 607 + 607 for the two views.
        layoutParams2.height = (screenWidth * 1.125f).toInt()
        mBind.layDoubleCamera.layoutParams = layoutParams2
        Log.d(
            TAG,
            "changeDoubleVertical: 父布局宽高 ${layoutParams2.width} * ${layoutParams2.height}"
        )
        Log.d(
            TAG,
            "changeDoubleVertical: 手机宽高 ${resources.displayMetrics.widthPixels} * ${resources.displayMetrics.heightPixels}"
        )

        //视图1上、左、右边界固定，顶部靠齐
        val constraintSetCameraView1 = ConstraintSet()
        constraintSetCameraView1.clone(mBind.layDoubleCamera) //需要修改的布局
        // Camera 1 has no bottom constraint, so its height comes from the layout params set below.
        constraintSetCameraView1.clear(R.id.camera_video_view1)
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.START, 0, ConstraintSet.START)
        constraintSetCameraView1.connect(R.id.camera_video_view1, ConstraintSet.END, 0, ConstraintSet.END)
        constraintSetCameraView1.applyTo(mBind.layDoubleCamera)

        //视图2 左右边界固定，位于摄像头1下方
        constraintSetCameraView1.clear(R.id.lay_camera_view2)
        // Anchors the box's top to camera 1's bottom, so the two views stack without overlapping.
        constraintSetCameraView1.connect(R.id.lay_camera_view2, ConstraintSet.TOP, R.id.camera_video_view1, ConstraintSet.BOTTOM)
        constraintSetCameraView1.connect(R.id.lay_camera_view2, ConstraintSet.END, 0, ConstraintSet.END)
        constraintSetCameraView1.connect(R.id.lay_camera_view2, ConstraintSet.START, 0, ConstraintSet.START)
        constraintSetCameraView1.applyTo(mBind.layDoubleCamera)

        //视图1尺寸
        val layoutParams = mBind.cameraVideoView1.layoutParams
        // The height is 9/16 of the width; 1080 gives 607.
        layoutParams.width = screenWidth
        layoutParams.height = (screenWidth * 0.5625f).toInt()
        mBind.cameraVideoView1.layoutParams = layoutParams
        Log.d(
            TAG,
            "changeDoubleVertical: 播放视图1宽高 ${layoutParams.width} * ${layoutParams.height}"
        )

        //视图2父布局尺寸
        val layoutParams2View2 = mBind.layCameraView2.layoutParams
        // The box matches camera 1's size, removing the extra 20dp used in landscape.
        layoutParams2View2.width = screenWidth
        layoutParams2View2.height = (screenWidth * 0.5625f).toInt()
        mBind.layCameraView2.layoutParams = layoutParams2View2
        Log.d(
            TAG,
            "changeDoubleVertical: 播放视图2宽高 ${layoutParams2View2.width} * ${layoutParams2View2.height}"
        )

        //视图2尺寸
        val layoutParamsDisplay2 = mBind.cameraVideoView2.layoutParams
        // The video fills its box, since both use the same width and height.
        layoutParamsDisplay2.width = screenWidth
        layoutParamsDisplay2.height = (screenWidth * 0.5625f).toInt()
        mBind.cameraVideoView2.layoutParams = layoutParamsDisplay2

        // 刷新视图
        mBind.cameraVideoView1.invalidate()
        mBind.cameraVideoView2.invalidate()

        //切换竖屏打印
        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView1: ${mBind.cameraVideoView1.layoutParams.width} * ${mBind.cameraVideoView1.layoutParams.height}"
        )
        Log.d(
            TAG,
            "configured: changeDoubleVertical()竖屏计划：cameraVideoView2: ${mBind.cameraVideoView2.layoutParams.width} * ${mBind.cameraVideoView2.layoutParams.height}"
        )
        // Resizing is deferred until after layout, as in the landscape case, so both renders use
        // the portrait sizes.
        mBind.layDoubleCamera.post {
            deviceMediaRender?.resize()
            deviceMediaRender2?.resize()
        }
    }
}
