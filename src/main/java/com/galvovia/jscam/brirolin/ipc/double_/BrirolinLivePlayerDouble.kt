/*
 * Shows one decoded stream in two views for a double camera. onCreate hides the normal player and,
 * unless in multi-view mode, attaches DoublePlayView1 and DoublePlayView2 to the two camera
 * layouts. decodeVideo then feeds both views the same renderer screenshot, and isChangePosition,
 * taken from the device's top position, is passed along with each bitmap.
 */
package com.galvovia.jscam.brirolin.ipc.double_

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.ThreadUtils
import com.belrilor.player.ui.DoublePlayView1
import com.belrilor.player.ui.DoublePlayView2
import com.tg.data.http.entity.AVFrames
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils

import java.util.Timer

open class BrirolinLivePlayerDouble : BrirolinLiveActivity() {
    /**
     * Both stay null until init runs, and every update below uses safe calls, so frames that
     * arrive before then, or in multi-view mode, are dropped.
     */
    var doublePlayView1: DoublePlayView1? = null
    var doublePlayView2: DoublePlayView2? = null
    private var timer: Timer? = null
    private val TAG = "BrirolinLivePlayerDouble"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBind.layDoubleCamera.visibility = View.VISIBLE
        mBind.icChangePlace.visibility = View.GONE
        if (isDoubleView) {
            //topPosition 上下机位
            val topPosition = DeviceUtils.getTopPosition(deviceId_2)
            isChangePosition = topPosition
            // Multi-view returns here, which leaves the normal player at full size and both play
            // views null.
            if (this@BrirolinLivePlayerDouble.isMulDoubleView) {
                return
            }
            mBind.apply {
                hideBrirolin()
                init(cameraVideoView1, cameraVideoView2)
            }
        }

    }

    fun init(layout1: FrameLayout, layout2: FrameLayout) {
        doublePlayView1 = DoublePlayView1(layout1.context, layout1)
        doublePlayView2 = DoublePlayView2(layout2.context, layout2)
        layout1.addView(doublePlayView1!!)
        layout2.addView(doublePlayView2!!)

    }

    override fun decodeVideo(data: AVFrames) {
        if (!isPlaying)
            return
        // The incoming frame is not used: 500 ms after each frame a renderer screenshot is taken
        // on the main thread, and isPlaying is checked only when scheduling, not when the task
        // runs.
        ThreadUtils.runOnUiThreadDelayed({
            val deviceMediaRender = deviceMediaRender ?: return@runOnUiThreadDelayed
            val bitmap: Bitmap = deviceMediaRender.screenshot() ?: return@runOnUiThreadDelayed

            runOnUiThread {
                // Both views get the same bitmap, and isChangePosition is read at draw time.
                doublePlayView1?.updateBitmapBitmap(
                    bitmap,
                    isChangePosition
                )
                doublePlayView2?.updateBitmapBitmap(
                    bitmap,
                    isChangePosition
                )
            }
        }, 500
        )
    }

    override fun playSuccess() {
        super.playSuccess()
        runOnUiThread {
            //横屏隐藏切换视图
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                mBind.icChangePlace.visibility = View.VISIBLE
        }
    }

    //隐藏原播放视图
    private fun hideBrirolin() {
        // Shrinks the normal player to 10 by 10 pixels instead of removing it, so it stays in the
        // layout.
        val layoutParams: ViewGroup.LayoutParams = mBind.playerBrirolin.layoutParams
        layoutParams.width = 10 //value is in pixels
        layoutParams.height = 10 //value is in pixels
        mBind.playerBrirolin.layoutParams = layoutParams
    }
}
