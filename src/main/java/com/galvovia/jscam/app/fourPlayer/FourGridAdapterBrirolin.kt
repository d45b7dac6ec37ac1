/*
 * Drives live video for one device cell of a four-grid screen through the device SDK. playBrirolin
 * shows loading text and connects with DeviceUtils.connectTG. In the callback it stores the device
 * facade and calls initPlayerBrirolin, which creates one or two live sources and renders. It then
 * starts them, seeds the view-position flag and checks privacy mode. All per-device state sits in
 * shared maps keyed by device id, so a repeated call for the same id replaces the earlier entries.
 * View changes run through ThreadUtils.runOnUiThread, moving each cell between loading, success
 * and failure states.
 */
package com.galvovia.jscam.app.fourPlayer

import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.example.tuyauilib.R
import com.belrilor.player.ui.DoublePlayView1
import com.belrilor.player.ui.DoublePlayView2
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.ipc.double_.BrirolinDoubleLiveLansActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils

// 四宫格适配器
object FourGridAdapterBrirolin {

    /**
     * Log tag used by every log call in this object.
     */
    val TAG = "FourGridAdapterBrirolin"
    /**
     * Filled in playBrirolin's connect callback; initPlayerBrirolin returns before creating
     * players when the id has no entry, and the two init helpers read it with !! on that basis.
     */
    val deviceFacadeMap: MutableMap<String, DeviceFacade> = mutableMapOf()
    /**
     * Primary source per device: a plain DeviceLiveMediaSource for single-path devices, or the
     * camera-index-0 channel source for multi-double devices.
     */
    val deviceLiveMediaSourceMap: MutableMap<String, DeviceLiveMediaSource> = mutableMapOf()
    val deviceMediaRenderMap: MutableMap<String, DeviceMediaRender> = mutableMapOf()

    /**
     * Second source and render, filled only by initMulPlayer for camera index 1.
     */
    val deviceLiveMediaSource2Map: MutableMap<String, DeviceLiveMediaSource> = mutableMapOf()
    val deviceMediaRender2Map: MutableMap<String, DeviceMediaRender> = mutableMapOf()
    /**
     * Per-device flag passed to both split views as showOriginVideo in decodeVideo and flipped by
     * changePlayerPosition.
     */
    var changePositionMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * One instance held by the singleton and handed to both renders in every initMulPlayer call,
     * so all multi-double devices set up here share it.
     */
    private var avSyncController = AvSyncController()
    // 播放 brirolin
    fun playBrirolin(devId: String, mBind: TuyaItemFourGridBinding) {
        // Reset before connecting; the setOnBitrate callbacks overwrite it with the current time
        // once bitrate reports arrive.
        FourGridAdapterTuya.playingTimeMap[devId] = 0
        playLoadingBrirolin(2,mBind)

        //brirolin sdk 连接设备
        DeviceUtils.connectTG(devId) {
            Log.d(TAG, "connectTG----deviceFacade devId = $devId")

            // Must be stored before initPlayerBrirolin runs, because that method returns early
            // without a facade.
            deviceFacadeMap[devId] = it
            initPlayerBrirolin(devId,mBind)

            Log.d(TAG, " devId = $devId------${mBind.tvName.text}-----deviceMediaRender.play---${deviceMediaRenderMap[devId] != null}")

            // The sources and renders are created in initPlayerBrirolin just above. If the facade was
            // missing there, these maps hold no entry (or one from a previous run) and the calls
            // are skipped.
            deviceLiveMediaSourceMap[devId]?.enableProduce(true)
            deviceMediaRenderMap[devId]?.play(true)

            // The second source and render exist only for multi-double devices, so only they are
            // started here.
            if(DeviceUtils.isMulDoublePlayer(devId)){
                deviceLiveMediaSource2Map[devId]?.enableProduce(true)
                deviceMediaRender2Map[devId]?.play(true)
            }

            changePositionMap[devId] = DeviceUtils.getTopPosition(devId)

            // Runs after playback starts; in privacy mode the failure view it shows covers the
            // cell.
            checkPrivate(devId,mBind)
        }
    }

    // brirolin 初始化播放器
    fun initPlayerBrirolin(devId: String, mBind: TuyaItemFourGridBinding) {
        playLoadingBrirolin(3,mBind)

        val isDouble = DeviceUtils.isDoublePlayer(devId)
        val isMulDouble = DeviceUtils.isMulDoublePlayer(devId)
        Log.d(TAG, "initPlayerBrirolin: devId = $devId, isDouble = $isDouble, isMulDouble = $isMulDouble")
        // 画面分为上下两部分
        val doublePlayView1 = DoublePlayView1(
            mBind.brirolinVideoView1.context,
            mBind.brirolinVideoView1
        )
        val doublePlayView2 = DoublePlayView2(
            mBind.brirolinVideoView2.context,
            mBind.brirolinVideoView2
        )

        // For double devices the render target playerBrirolin is shrunk to 1x1. The visible
        // picture then comes from the split views, which decodeVideo fills from render
        // screenshots.
        if (isDouble) {
            mBind.brirolinVideoView1.addView(doublePlayView1)
            mBind.brirolinVideoView2.addView(doublePlayView2)
            val layoutParams = mBind.playerBrirolin.layoutParams
            layoutParams.width = 1
            layoutParams.height = 1
            mBind.playerBrirolin.layoutParams = layoutParams
        }

        // An early return here leaves the split views added and the layout shrunk, with no source
        // or render created.
        deviceFacadeMap[devId] ?: return

        FourGridAdapterTuya.initPlayTimeMap[devId] = System.currentTimeMillis()

        if (isMulDouble) {
            //多路双目的情况
            initMulPlayer(devId,mBind)
        }else{
            //单目和双目单路的情况
            initSinglePlayer(devId, mBind, isDouble, doublePlayView1,doublePlayView2)
        }

        Log.d(TAG, "initPlayerBrirolin: deviceMediaRenderMap[devId] = ${deviceMediaRenderMap[devId].toString()}")

        //切换分辨率
        deviceLiveMediaSourceMap[devId]?.switchVideoResolution(5)
        if(isMulDouble){
            deviceLiveMediaSource2Map[devId]?.switchVideoResolution(5)
        }

        // Spinner and state text stay visible until playSuccessBrirolin hides them on the first
        // rendered frame.
        mBind.pbLoading.visibility = View.VISIBLE
        mBind.tvState.visibility = View.VISIBLE
        mBind.brirolinVideoView1.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                // Opens BrirolinDoubleLiveLansActivity with the device id, true and the
                // multi-double flag.
                BrirolinDoubleLiveLansActivity.start(mBind.playerBrirolin.context,devId,true,isMulDouble)
            }
        })
        mBind.brirolinVideoView2.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                // The toggled flag takes effect on the next frame decodeVideo handles;
                // multi-double devices never call decodeVideo, so for them only the map changes.
                changePlayerPosition(devId)
            }
        })

    }

    /**
     * Builds one source and one render into playerBrirolin. For double devices every video frame
     * also triggers decodeVideo, which splits the picture into the two views.
     */
    private fun initSinglePlayer(
        devId: String,
        mBind: TuyaItemFourGridBinding,
        isDouble: Boolean,
        doublePlayView1: DoublePlayView1,
        doublePlayView2: DoublePlayView2
    ) {
        Log.d(TAG, "initSinglePlayer: ")
        //创建 liveMediaSource
        deviceLiveMediaSourceMap[devId] = DeviceLiveMediaSource(deviceFacadeMap[devId]!!).apply {
            setOnBitrate {
                FourGridAdapterTuya.playingTimeMap[devId] = System.currentTimeMillis()
            }
            observeVideoFrame {
                if (isDouble) {
                    decodeVideo(devId, doublePlayView1, doublePlayView2)
                }
            }

        }
        //创建 mediaRender
        deviceMediaRenderMap[devId] =
            DeviceMediaRender(mBind.playerBrirolin.context, deviceLiveMediaSourceMap[devId]!!).apply {
                // Grid cells play muted.
                mute(true)
                attach(mBind.playerBrirolin,createCenterLayoutParams())
                observeFirstFrameRendered {
                    //🐎 监听加载成功
                    Log.d(TAG, "$devId---observeFirstFrameRendered  --- "+ mBind.tvName.text)
                    // Visibility is set here and again inside playSuccessBrirolin.
                    ThreadUtils.runOnUiThread { mBind.playerBrirolin.visibility = View.VISIBLE }
                    playSuccessBrirolin(devId,mBind)
                }
            }
    }

    /**
     * Builds two channel sources for camera indices 0 and 1. The first renders into playerBrirolin
     * and the second into brirolinVideoView2, and both renders share avSyncController.
     */
    private fun initMulPlayer(devId: String,mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "initMulPlayer: ")
        //创建 ChannelDeviceLiveMediaSource
        deviceLiveMediaSourceMap[devId] = ChannelDeviceLiveMediaSource(deviceFacadeMap[devId]!!).apply {
            setCameraIndex(0)
            // Only the first channel updates playingTimeMap, so its bitrate alone marks the device
            // as playing.
            setOnBitrate {
                FourGridAdapterTuya.playingTimeMap[devId] = System.currentTimeMillis()
            }
        }
        //创建 mediaRender
        deviceMediaRenderMap[devId] =
            DeviceMediaRender(mBind.playerBrirolin.context, deviceLiveMediaSourceMap[devId]!!).apply {
                mute(true)
                attach(mBind.playerBrirolin,createCenterLayoutParams())
                observeFirstFrameRendered {
                    Log.d(TAG, "$devId---observeFirstFrameRendered1  --- "+ mBind.tvName.text)
                    // Only the first render's first frame switches the cell to the success state;
                    // the second render just logs.
                    playSuccessBrirolin(devId,mBind)
                }
                setAvSyncController(avSyncController)
            }

        //创建 ChannelDeviceLiveMediaSource
        deviceLiveMediaSource2Map[devId] = ChannelDeviceLiveMediaSource(deviceFacadeMap[devId]!!).apply {
            // The second source sets transport channel 6, while the first keeps its default
            // channel.
            setVideoTransportChannel(6)
            setCameraIndex(1)
        }
        //创建 mediaRender
        deviceMediaRender2Map[devId] =
            DeviceMediaRender(mBind.playerBrirolin.context, deviceLiveMediaSource2Map[devId]!!).apply {
                mute(true)
                attach(mBind.brirolinVideoView2,createCenterLayoutParams())
                observeFirstFrameRendered {
                    //🐎 监听加载成功
                    Log.d(TAG, "$devId---observeFirstFrameRendered2  --- "+ mBind.tvName.text)
                }
                // Audio is disabled on the second render, so sound can come only from the first.
                enableAudio(false)
                setAvSyncController(avSyncController)
            }
    }

    /**
     * 用于分割视频帧
     */
    fun decodeVideo(
        devId: String,
        doublePlayView1: DoublePlayView1,
        doublePlayView2: DoublePlayView2
    ) {
        // If the device has no render or screenshot() yields null, nothing is drawn. Otherwise the
        // same bitmap goes to both halves with the stored position flag.
        val devMediaRender = deviceMediaRenderMap[devId]
        devMediaRender?.screenshot()?.let {
            // Defaults to false when playBrirolin has not yet stored a position for this device.
            val showOriginVideo = changePositionMap[devId] ?: false
            doublePlayView1.updateBitmapBitmap(it,showOriginVideo)
            doublePlayView2.updateBitmapBitmap(it,showOriginVideo)
        }
    }

    /**
     * 自动缩放 居中的布局参数
     */
    private fun createCenterLayoutParams() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.FILL_PARENT,
        FrameLayout.LayoutParams.FILL_PARENT
    ).apply {
        // Fills the parent in both dimensions and centres the attached view.
        gravity = Gravity.CENTER
    }

    /**
     * Steps 1, 2 and 3 pick the state text. Any other value still shows the spinner and hides the
     * error, but keeps the previous text.
     */
    fun playLoadingBrirolin(step: Int,mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "playLoadingBrirolin: ")
        ThreadUtils.runOnUiThread {
            mBind.layError.visibility = View.GONE
            mBind.pbLoading.visibility = View.VISIBLE
            mBind.tvState.visibility = View.VISIBLE
            when (step) {
                1 -> {//连接设备
                    mBind.tvState.setText(com.aliyun.iot.demo.R.string.device_ipc_loading1)
                }
                2 -> {//连接设备性能
                    mBind.tvState.setText(R.string.ipc_errmsg_stream_connect)
                }
                3 ->{
                    mBind.tvState.setText(R.string.ipc_status_stream)
                }
            }
        }
    }


    private fun playSuccessBrirolin(devId: String,mBind: TuyaItemFourGridBinding) {
        ThreadUtils.runOnUiThread {
            mBind.playerBrirolin.visibility = View.VISIBLE
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE
            mBind.layError.visibility = View.GONE
            mBind.tvTips.visibility = View.GONE
            mBind.tvAction.visibility = View.GONE

            // The double-camera layer is shown for both double and multi-double devices, with
            // cameraVideoView1 and cameraVideoView2Container kept hidden.
            if(DeviceUtils.isDoublePlayer(devId) || DeviceUtils.isMulDoublePlayer(devId)){
                mBind.layDoubleCamera.visibility = View.VISIBLE
                mBind.cameraVideoView1.visibility = View.GONE
                mBind.cameraVideoView2Container.visibility = View.GONE
                Log.d(TAG, "playSuccessBrirolin:双目 ${mBind.tvName.text}")
            }else{
                mBind.layDoubleCamera.visibility = View.GONE
                Log.d(TAG, "playSuccessBrirolin:单目 ${mBind.tvName.text}")
            }

        }
    }

    fun playFailedBrirolin(errorMsg: String, action: String,mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "playFailedBrirolin: errorMsg = $errorMsg")

        ThreadUtils.runOnUiThread {
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            mBind.playerBrirolin.visibility = View.INVISIBLE
            // The match is against the localized offline string, so tips and action start hidden
            // only for that exact message.
            if (errorMsg == DemoApplication.application.getString(com.aliyun.iot.demo.R.string.homme_device_offline)){
                mBind.tvTips.visibility = View.GONE
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvTips.visibility = View.VISIBLE
                mBind.tvAction.visibility = View.VISIBLE
            }
            // The text is set even when tvTips is hidden.
            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            // This adds the underline flag to the existing paint flags.
            mBind.tvAction.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
            // This check decides the final tvAction visibility and overrides the branch above. For
            // example, the offline message with a non-empty action still shows the action.
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }

    //防窥模式
    private fun checkPrivate(devId: String,mBind: TuyaItemFourGridBinding) {
        // 设备隐私模式状态
        val isPrivateMode = MMKVUtils.getDevicePrivate(devId)
        Log.d(TAG, "getBrirolinPrivacy isPrivateMode = $isPrivateMode")
        // The stored flag is read locally through MMKVUtils, not queried from the device.
        if (isPrivateMode) {
            openPrivateModeBrirolin(devId,mBind)
        }
    }
    // 开启隐私模式
    private fun openPrivateModeBrirolin(devId: String,mBind: TuyaItemFourGridBinding) {
        val deviceBeanNew = MMKVUtils.getDeviceByIdNew(devId)
        // Shared devices pass an empty action, so tvAction ends hidden. Other devices get the
        // open-camera label as the action.
        if (deviceBeanNew?.isShare == true) {
            playFailedBrirolin(DemoApplication.application.getString(com.aliyun.iot.demo.R.string.device_sleeping),"",mBind)
        } else {
            playFailedBrirolin(DemoApplication.application.getString(com.aliyun.iot.demo.R.string.device_sleeping),DemoApplication.application.getString(R.string.ipc_panel_open_camera),mBind)
        }
    }
    fun changePlayerPosition(devId: String){
            val changePosition = changePositionMap[devId]
            Log.d(TAG, "onClick: devid =$devId 点击了 ,changePosition  = $changePosition")
            // Toggles only an existing entry. A device with no entry stays absent, and decodeVideo
            // then treats it as false.
            if (changePosition != null) {
                changePositionMap[devId] = !changePosition
            }
    }
}
