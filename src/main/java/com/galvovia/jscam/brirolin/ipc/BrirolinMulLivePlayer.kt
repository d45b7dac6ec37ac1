/*
 * Holds one app-wide pair of live streams from a single device, camera index 0 and camera index 1,
 * each feeding its own render inside one of the two video views. initMulPlayer must run first to
 * build the sources and renders. After that, playMulBrirolin and puaseMulBrirolin switch
 * production and playback on both streams together, and changePosition swaps which view each
 * render fills. Both renders share one AvSyncController, which is handed to each of them. All
 * state lives in this object, so each initMulPlayer call replaces the previous pair.
 */
package com.galvovia.jscam.brirolin.ipc

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout

import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

object BrirolinMulLivePlayer {

    val TAG = "BrirolinMulLivePlayer"

    var deviceLiveMediaSource_1: DeviceLiveMediaSource? = null
    var deviceLiveMediaSource_2: DeviceLiveMediaSource? = null
    var deviceMediaRender: DeviceMediaRender? = null
    var deviceMediaRender2: DeviceMediaRender? = null
    /**
     * Set to true on the first rendered frame of the primary stream and never reset in this
     * object.
     */
    var renderedMul: Boolean = false

    private var currentDisplayCameraIndex = 0
    /**
     * The same instance is passed to both renders, so calling initMulPlayer again reuses it.
     */
    private var  avSyncController = AvSyncController()

    fun initMulPlayer(
        context: Context,
        devId: String,
        deviceFacade: DeviceFacade,
        mBind: ActivityBrirolinLiveCameraBinding,
        block: (Boolean)->Unit
    ) {

        Log.d(TAG, "initMulPlayer: ----mul")
        // The old pair is paused and detached before the fields are overwritten, so stale renders
        // do not stay attached to the views.
        puaseMulBrirolin()
        deviceMediaRender?.detach()
        deviceMediaRender2?.detach()
        deviceLiveMediaSource_1 = ChannelDeviceLiveMediaSource(
            deviceFacade
        ).apply {
            this.setCameraIndex(0)
            this.setOnBitrate {
                // Only the primary stream reports bitrate. The value is converted with toInt()
                // before it is shown.
                mBind.tvBitrate.text = "${it.toInt()} kB/s"
            }
        }
        deviceMediaRender = DeviceMediaRender(context, deviceLiveMediaSource_1!!).apply {
            // The primary render starts muted but keeps audio. The secondary render below has
            // audio turned off entirely.
            this.mute(true)
            attach(mBind.cameraVideoView1, createCenterLayoutParams())
            observeFirstFrameRendered {
                Log.d(TAG, "initMulPlayer: observeFirstFrameRendered")
                if(!renderedMul){
                    renderedMul = true
                }
                // block(true) tells the caller that the primary stream is showing video. The
                // secondary render's callback is empty, so its first frame reports nothing.
                block(true)

                // Only 4G devices report power and signal on the live view
                val deviceInfoBean = MMKVUtils.getDeviceByIdNew(devId)
                // The power and signal indicators appear only when the cached device record has a
                // non-empty signal4G. A missing record counts as empty.
                if(!deviceInfoBean?.signal4G.isNullOrEmpty()){
                    DPSettingUtils.showLowPowerLiveBrirolin(deviceFacade, mBind.tvPower, mBind.ivPower)
                    DPSettingUtils.show4gSignalBrirolin(deviceFacade, mBind.iv4gBrirolin)
                }
            }
            this.setAvSyncController(avSyncController)
        }

        deviceLiveMediaSource_2 = ChannelDeviceLiveMediaSource(
            deviceFacade
        ).apply {
            // The secondary source uses transport channel 6 with camera index 1. The primary
            // source keeps its default channel.
            this.setVideoTransportChannel(6)
            this.setCameraIndex(1)
        }
        deviceMediaRender2 = DeviceMediaRender(context, deviceLiveMediaSource_2!!).apply {
            attach(mBind.cameraVideoView2, createCenterLayoutParams())
            observeFirstFrameRendered {
            }
            this.enableAudio(false)
            this.setAvSyncController(avSyncController)
        }

    }

    fun playMulBrirolin(){
        Log.d(TAG, "playMulBrirolin")

        // Both sources and renders are switched together; puaseMulBrirolin reverses exactly these
        // four steps.
        deviceLiveMediaSource_1?.enableProduce(true)
        deviceMediaRender?.play(true)

        deviceLiveMediaSource_2?.enableProduce(true)
        deviceMediaRender2?.play(true)
    }

    fun puaseMulBrirolin(){
        Log.d(TAG, "puaseMulBrirolin")
        deviceLiveMediaSource_1?.enableProduce(false)
        deviceMediaRender?.play(false)

        deviceLiveMediaSource_2?.enableProduce(false)
        deviceMediaRender2?.play(false)
    }

    fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        // Both views use full-size, centered params, so swapping positions keeps the same layout.
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    fun changePosition(isChangePosition: Boolean, mBind: ActivityBrirolinLiveCameraBinding) {
        // Both renders are detached first so that no view holds two renders during the swap. When
        // the flag is true, render 1 goes to view 2 and render 2 goes to view 1.
        deviceMediaRender?.detach()
        deviceMediaRender2?.detach()
        if (!isChangePosition){
            deviceMediaRender?.attach(mBind.cameraVideoView1, createCenterLayoutParams())
            deviceMediaRender2?.attach(mBind.cameraVideoView2, createCenterLayoutParams())
        }else{
            deviceMediaRender?.attach(mBind.cameraVideoView2, createCenterLayoutParams())
            deviceMediaRender2?.attach(mBind.cameraVideoView1, createCenterLayoutParams())
        }


    }

}
