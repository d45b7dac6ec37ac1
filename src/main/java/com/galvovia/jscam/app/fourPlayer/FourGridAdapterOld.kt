/*
 * Shows each device as a live video tile in a grid, two tiles per row, where type 1 devices play
 * through Thing P2P cameras and other types through a Brirolin facade, source and render. convert
 * sets up views and players for a row. onViewAttachedToWindow starts playback and
 * onViewDetachedFromWindow stops it, and pausePlayers and restartBrirolinPlayers do the same for
 * every tile in visibleItems. P2P tiles go from resumeP2PVideoView to connectDevice to
 * startPreview, each failure ending in playFailed; Brirolin tiles go from playBrirolin through
 * connectTG to initPlayerBrirolin and then the first-frame callback. Players, facades, sources and
 * renders sit in maps keyed by devId, and some P2P state lives in FourGridAdapterTuya's shared
 * maps. Privacy (DP "105" for P2P, getBrirolinPrivacy for Brirolin) swaps the video for a sleeping
 * message with an open-camera action that playAction handles.
 */
package com.galvovia.jscam.app.fourPlayer

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrilor.player.sdk.PlayerSDK
import com.belrilor.player.sdk.data.H264Frame
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.tg.appcommon.android.TGLog
import com.tg.data.http.entity.AVFrames
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.utils.DeviceUtils as BrirolinDeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

import org.greenrobot.eventbus.EventBus

/**
 * All per-device player state lives in the maps below, keyed by devId, so two rows with the same
 * devId would share one entry in each map.
 */
class FourGridAdapterOld : BaseQuickAdapter<GeneralDeviceBean, BaseViewHolder>(R.layout.tuya_item_four_grid) {

    companion object {
        private const val TAG = "FourGridAdapter"
    }

    /**
     * Receives the adapter position of a tapped tile; it is public, so it can be set directly or
     * through setOnClickPlayerListener.
     */
    var clickPlayerListener: OnClickPlayerListener? = null

    /**
     * Written by both initPlayer overloads and read by connectDevice, startPreview and
     * disConnectDevice; a value is null when ThingIPCSdk has no camera instance, and those calls
     * then do nothing for that devId.
     */
    private val playerMap = mutableMapOf<String, IThingSmartCameraP2P<Any>?>()

    /**
     * Layout flag for split-video devices: true means view 1 shows split_info[0] and the floating
     * view 2 shows split_info[1], and false swaps them. Every bind resets it to true, so a swap
     * does not survive a rebind.
     */
    val positionMap = mutableMapOf<String, Boolean>()

    //当前可见的条目
    private val visibleItems = mutableMapOf<Int, BaseViewHolder>()

    //存储当前的tg devId
    private val deviceFacadeMap = mutableMapOf<String, DeviceFacade>()

    /**
     * Each initPlayerBrirolin call replaces the source for devId. Detach and pause only stop it and
     * do not remove it.
     */
    private val deviceLiveMediaSourceMap = mutableMapOf<String, DeviceLiveMediaSource>()

    /**
     * Each render reads from the source stored under the same devId when it was built, which is
     * why initPlayerBrirolin replaces the two maps as a pair.
     */
    private val deviceMediaRenderMap = mutableMapOf<String, DeviceMediaRender>()

    fun setOnClickPlayerListener(listener: OnClickPlayerListener) {
        clickPlayerListener = listener
    }

    /**
     * Inflates a tile and fixes only its width so that two tiles fill a row; the height stays as
     * the layout file sets it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tuya_item_four_grid, parent, false)

        //屏幕宽度减去间距后取一半作为宽度
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        // On a 1080 px wide screen with density 3.0, 1.1 dp is 3.3 px, truncated to 3, so the
        // width is (1080 - 3 * 4) / 2 = 534 px. Resources.getSystem() gives the full display
        // width, not the width of parent.
        val width = (widthPixels - convertDpToPixel(1.1f, parent.context) * 4) / 2
        // 获取itemView的布局参数对象
        val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()

        // 修改itemView的布局参数对象的宽度
        layoutParams.width = width
        // 将更新后的布局参数对象应用于itemView
        view.setLayoutParams(layoutParams)

        return createBaseViewHolder(view)
    }

    /**
     * Runs on every bind, so listeners and players are set up again each time a row is reused. P2P
     * tiles only get their player and views here; they connect later in onViewAttachedToWindow
     * through resumeP2PVideoView.
     */
    override fun convert(holder: BaseViewHolder, item: GeneralDeviceBean) {
        // The binding is made fresh from itemView on each call instead of being cached on the
        // holder; bind only looks up the child views that already exist.
        var mBind = TuyaItemFourGridBinding.bind(holder.itemView)
        val context = holder.itemView.context!!
        mBind.tvName.text = item.name

        // Type 1 devices play through Thing P2P camera views, and all other types through the
        // Brirolin render.
        if (item.deviceType == 1) {
            mBind.playerBrirolin.visibility = View.GONE
            if (item.isOnline) {//在线
                mBind.cameraVideoView.visibility = View.VISIBLE
                mBind.tvDeviceOffline.visibility = View.GONE
                mBind.pbLoading.visibility = View.VISIBLE
                mBind.tvState.visibility = View.VISIBLE

                // Split-video devices get two camera views sharing one P2P player, the second
                // inside a draggable floating box; all other type 1 devices get the single
                // cameraVideoView.
                if (DeviceUtils.isSupportVideoSP(item.devId)) {
                    initPlayer(item.devId, mBind.cameraVideoView1, mBind.cameraVideoView2Container, holder.adapterPosition)
                    movePicture(mBind)
                } else {
                    initPlayer(item.devId, mBind.cameraVideoView, holder.adapterPosition)
                }

                // Closing only hides the floating box; the P2P player and the second camera view
                // stay bound.
                mBind.icCameraView2Close.setOnClickListener {
                    mBind.layCameraView2.visibility = View.GONE
                }

                //处理重试
                mBind.tvAction.setOnClickListener {
                    // The retry handler picks its branch from the current text of tvAction, which
                    // playFailed, playFailedBrirolin or the private-mode helpers set.
                    playAction(context, item.devId, mBind, item.deviceType)
                }

                // Watches DP "105", the same DP resumeP2PVideoView reads as the privacy flag, so
                // turning privacy on while a tile plays replaces the picture with the sleeping
                // message.
                listenDPUpdate(item.devId, mBind)

            } else {//离线
                mBind.cameraVideoView.visibility = View.GONE
                mBind.tvDeviceOffline.visibility = View.VISIBLE
                mBind.pbLoading.visibility = View.GONE
                mBind.tvState.visibility = View.GONE
            }
        } else {
            mBind.cameraVideoView.visibility = View.GONE

            if (item.isOnline) {//在线
                mBind.playerBrirolin.visibility = View.VISIBLE
                mBind.tvDeviceOffline.visibility = View.GONE
                mBind.pbLoading.visibility = View.VISIBLE
                mBind.tvState.visibility = View.VISIBLE

                // Offline Brirolin tiles never reach this call, so no facade, source or render is
                // created for them.
                playBrirolin(context, item.devId, mBind)

                //处理重试
                mBind.tvAction.setOnClickListener {
                    playAction(context, item.devId, mBind, item.deviceType)
                }
            } else {//离线
                mBind.playerBrirolin.visibility = View.GONE
                mBind.tvDeviceOffline.visibility = View.VISIBLE
                mBind.pbLoading.visibility = View.GONE
                mBind.tvState.visibility = View.GONE
            }
        }


        // The position is read when the tap happens, so it follows moved items; the P2P video
        // views in initPlayer instead report the position captured at bind time.
        mBind.clContainer.setOnClickListener {
            clickPlayerListener?.onClickPlayer(holder.adapterPosition)
        }
    }


    /**
     * Reconnects through connectTG on every call, even when deviceFacadeMap already holds a facade
     * for devId; the player is touched only once the connect callback runs.
     */
    private fun playBrirolin(context: Context, devId:String, mBind: TuyaItemFourGridBinding) {
        //播放前loading
        playLoadingBrirolin(2, mBind)

        BrirolinDeviceUtils.connectTG(devId) { deviceFacade ->
            Log.d(TAG, "connectTG----deviceFacade devId = $devId")
            // The facade must be stored before initPlayerBrirolin runs, because that method returns
            // early without building a source or render when no facade is mapped for devId.
            deviceFacadeMap[devId] = deviceFacade
            initPlayerBrirolin(context, devId, mBind)

            //播放
            Log.d(TAG, " devId = $devId-----------play")
            // Production and playback start only after initPlayerBrirolin has put a fresh source and
            // render into the maps. Until then the previous entries for this devId, if any, would
            // be the ones started.
            deviceLiveMediaSourceMap[devId]?.enableProduce(true)
            deviceMediaRenderMap[devId]?.play(true)

            // Privacy is checked after production and playback have started. When the device is
            // private, playFailedBrirolin hides playerBrirolin behind the error box, but the
            // source and render keep running.
            checkPrivate(devId, mBind)

            //播放H264
            if (BrirolinDeviceUtils.isDoublePlayer(devId)) {
                //开始
                PlayerSDK.startPlayer()
            }
        }
    }


    /**
     * Builds the source and render for devId from the facade that playBrirolin stored. The layout
     * for single or double-view devices is set first, and that part runs even when no facade
     * exists.
     */
    private fun initPlayerBrirolin(context: Context, devId:String, mBind: TuyaItemFourGridBinding) {
        playLoadingBrirolin(3, mBind)

        //播放H264
        if (BrirolinDeviceUtils.isDoublePlayer(devId)) {
            // On double-view devices the picture reaches the screen through PlayerSDK: the
            // source's frame callback feeds decodeVideo, which passes the bytes to PlayerSDK
            // drawing into brirolinVideoView1 and brirolinVideoView2.
            mBind.layDoubleCamera.visibility = View.VISIBLE
            mBind.cameraVideoView1.visibility = View.GONE
            mBind.cameraVideoView2Container.visibility = View.GONE

            //初始化sdk
            PlayerSDK.init(mBind.brirolinVideoView1, mBind.brirolinVideoView2)

            //将初始化播放器调小
            var layoutParams: ViewGroup.LayoutParams = mBind.playerBrirolin.getLayoutParams();
            // playerBrirolin is shrunk to 1 x 1 px rather than hidden; the render is still
            // attached to it below, and the render's first-frame callback is what clears the
            // loading UI.
            layoutParams.width = 1;
            layoutParams.height = 1;
            mBind.playerBrirolin.setLayoutParams(layoutParams);
        } else {
            mBind.layDoubleCamera.visibility = View.GONE

            var layoutParams: ViewGroup.LayoutParams = mBind.playerBrirolin.getLayoutParams();
            // Single-view devices set the full size back, since a reused item view may have held a
            // double-view device before.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mBind.playerBrirolin.setLayoutParams(layoutParams);
        }


        // Without a facade no source or render is built, and the loading state from step 3 stays
        // on screen.
        if (deviceFacadeMap[devId] == null) return

        // A source and render left from an earlier play of this device (bind and then attach each
        // play it) are stopped and taken off the view before they are replaced.
        deviceLiveMediaSourceMap[devId]?.enableProduce(false)
        deviceMediaRenderMap[devId]?.run { play(false); detach() }

        // The frame callback checks isDoublePlayer again for each frame before decoding, so
        // single-view devices ignore it and show video only through the render.
        deviceLiveMediaSourceMap[devId] =
            DeviceLiveMediaSource(deviceFacadeMap[devId]!!).also {
                it.observeVideoFrame { videoFrame ->
                    //解码
                    if (BrirolinDeviceUtils.isDoublePlayer(devId)) {
                        decodeVideo(videoFrame.data)
                    }
                }
            }

        // Renders are muted as soon as they are built, so no tile in the grid plays sound.
        deviceMediaRenderMap[devId] =
            DeviceMediaRender(context, deviceLiveMediaSourceMap[devId]!!).also { deviceMediaRender ->
                deviceMediaRender.mute(true)
                deviceMediaRender.attach(
                    mBind.playerBrirolin,
                    createCenterLayoutParams()
                )
                // The first rendered frame is the signal that hides the loading UI for Brirolin
                // devices.
                deviceMediaRender.observeFirstFrameRendered {
                    Log.d(TAG, "$devId---observeFirstFrameRendered  --- ")
                    TGLog.i(TAG, "[first-rendered] ")
                    // These views are set directly in the callback and then again on the UI thread
                    // by playSuccessBrirolin, which also clears the error box, tip and action.
                    mBind.pbLoading.visibility = View.GONE
                    mBind.tvState.visibility = View.GONE
                    playSuccessBrirolin(mBind)
                }
            }

        deviceLiveMediaSourceMap[devId]?.switchVideoResolution(5)

        //初始化动画
        mBind.pbLoading.visibility = View.VISIBLE
        mBind.tvState.visibility = View.VISIBLE

        // This listener on brirolinVideoView1 only writes a log line.
        mBind.brirolinVideoView1.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                Log.d(TAG, "onClick: devid =" + devId + " 点击了")
            }
        })
    }


    //视频解码
    fun decodeVideo(data: AVFrames) {
        // A codec value of 80 selects 265 and any other value 264; for example mediaCodec 80 gives
        // 265 and 78 gives 264.
        val playCodec = data.mediaCodec.toShort()     // 识别是否为265格式

        val mediaCodec = if (playCodec == 80.toShort()) {
            265
        } else {
            264
        }

        val videoData = H264Frame(
            mediaCodec,
            data.data,
            data.timestamp,
            data.sortNo.toInt()
        )

        // Only the codec number and the raw bytes go to PlayerSDK; the timestamp and sort number
        // are not passed on.
        PlayerSDK.addByteData(mediaCodec, data.data)
    }


    /**
     * Fills the parent and centres the render's view inside it.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).also { it.gravity = Gravity.CENTER }
    }


    /**
     * Shows the loading state with the message for step 1, 2 or 3; any other step leaves tvState's
     * text unchanged. Posting through ThreadUtils lets SDK callbacks call it from any thread.
     */
    private fun playLoadingBrirolin(step: Int, mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "playLoadingBrirolin: ")
        ThreadUtils.runOnUiThread {
            mBind.layError.visibility = View.GONE
            mBind.pbLoading.visibility = View.VISIBLE
            mBind.tvState.visibility = View.VISIBLE

            when (step) {
                1 -> mBind.tvState.setText(R.string.device_ipc_loading1)
                2 -> mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
                3 -> mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream)
            }
        }
    }


    /**
     * Shows the render and clears loading, error, tip and action views. On double-view devices
     * playerBrirolin is still 1 x 1 px, so making it visible does not enlarge it.
     */
    private fun playSuccessBrirolin(mBind: TuyaItemFourGridBinding) {
        ThreadUtils.runOnUiThread {
            mBind.playerBrirolin.visibility = View.VISIBLE
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE

            mBind.layError.visibility = View.GONE
            mBind.tvTips.visibility = View.GONE
            mBind.tvAction.visibility = View.GONE
        }
    }


    /**
     * Replaces the video with the error box. tvTips ends up visible unless errorMsg equals the
     * offline text, while tvAction is decided last by action alone: an empty action hides it and a
     * non-empty one shows it, even with the offline message.
     */
    private fun playFailedBrirolin(errorMsg: String, action: String, mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "playFailedBrirolin: ")
        ThreadUtils.runOnUiThread {
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            mBind.playerBrirolin.visibility = View.INVISIBLE

            if (errorMsg == DemoApplication.application.getString(R.string.homme_device_offline)) {
                mBind.tvTips.visibility = View.GONE
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvTips.visibility = View.VISIBLE
                mBind.tvAction.visibility = View.VISIBLE
            }

            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            // The underline flag is ORed in, so repeated calls leave it set once.
            mBind.tvAction.paint?.let {
                it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG;
            }
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Asks for the privacy state asynchronously; false leaves the tile as it is, and true switches
     * it to the sleeping message.
     */
    private fun checkPrivate(devId: String, mBind: TuyaItemFourGridBinding) {
        BrirolinDeviceUtils.getBrirolinPrivacy(devId) { isPrivate ->
            Log.d(TAG, "$devId---checkPrivate  --- isPrivate = $isPrivate")
            if (isPrivate) {
                openPrivateModeBrirolin(devId, mBind)
            }
        }
    }


    /**
     * Handles a tap on the action text by comparing its label with resource strings. Without a
     * network it only shows a toast; with any label other than the two matched, it only hides the
     * tip and action.
     */
    private fun playAction(context: Context, devId: String, mBind: TuyaItemFourGridBinding, deviceType:Int) {
        if (!NetworkStateUtils.isNetAvailable(DemoApplication.application)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        mBind.tvAction.visibility = View.GONE
        mBind.tvTips.visibility = View.GONE
        // tvState gets the connecting text but is not made visible here; resumeP2PVideoView and
        // playBrirolin show it when they run.
        mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)

        val actionStr = mBind.tvAction.text.toString()

        when (actionStr) {
            // The retry label always leads to the P2P resume path, whatever deviceType is.
            DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) -> {
                resumeP2PVideoView(devId, mBind)
            }
            DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera) -> {
                if (deviceType == 1) {
                    // For type 1 devices privacy is turned off by writing false to DP "105"; the
                    // resume runs 300 ms later and reads that DP again before it connects.
                    DPSettingUtils.publishDps(devId, "105", false)

                    //处理重试
                    ThreadUtils.runOnUiThreadDelayed({ resumeP2PVideoView(devId, mBind) }, 300)
                } else {
                    // Once privacy is off, the cached private flag is cleared and the stream is
                    // reconnected from scratch through playBrirolin.
                    BrirolinDeviceUtils.setBrirolinPrivacy(devId, false) {
                        Log.d(TAG, "playAction: setBrirolinPrivacy success = $it")

                        EventBus.getDefault().post(PlayEvent(true))
                        MMKVUtils.saveDevicePrivate(devId, false)
                        playBrirolin(context, devId, mBind)
                    }
                }
            }
        }
    }


    /**
     * Creates a P2P player for devId and binds it to the single camera view once the SDK reports
     * the underlying view created; the new player replaces any earlier entry in playerMap.
     */
    private fun initPlayer(devId: String, cameraVideoView: ThingCameraView, position: Int) {
        val p2p = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        this.playerMap[devId] = p2p
        cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                p2p?.generateCameraView(view)
            }

            override fun videoViewClick() {
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        cameraVideoView.createVideoView(devId)
    }


    /**
     * One P2P player is bound to both cameraVideoView1 and a second ThingCameraView built here.
     * The second view is stored in FourGridAdapterTuya.subCameraViewMap so resumeP2PVideoView can
     * bind it again later.
     */
    fun initPlayer(devId: String, cameraVideoView1: ThingCameraView, cameraView2Container: FrameLayout, position: Int) {
        val p2p = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        this.playerMap[devId] = p2p

        cameraVideoView1.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                // As in the single-view initPlayer, the object from onCreated is bound.
                p2p?.generateCameraView(view)
            }

            override fun videoViewClick() {
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        cameraVideoView1.createVideoView(devId)

        val cameraView2 = ThingCameraView(cameraView2Container.context)
        FourGridAdapterTuya.subCameraViewMap[devId] = cameraView2

        cameraView2Container.removeAllViews(); //移除所有子视图，以防止重叠显示
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        cameraView2Container.addView(cameraView2, layoutParams)
        // Tapping the floating view flips positionMap and swaps the split_info entries between the
        // two views. The flip needs positionMap to hold devId, which the end of this method sets.
        cameraView2.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                p2p?.generateCameraView(view)
            }
            override fun videoViewClick() {
                super.videoViewClick()
                positionMap[devId]?.let {
                    positionMap[devId] = !it
                    changePlayerPosition(devId, cameraVideoView1, cameraView2, !it)
                }
            }
        })
        cameraView2.createVideoView(devId)

        positionMap[devId] = true
        changePlayerPosition(devId, cameraVideoView1, cameraView2, true)
    }


    /**
     * Records the holder under its current adapter position for pausePlayers and
     * restartBrirolinPlayers, then starts playback for online devices only.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.d(TAG, "onViewAttachedToWindow: position = ${holder.adapterPosition}")
        visibleItems[holder.adapterPosition] = holder

        val context = holder.itemView.context!!
        var mBind = TuyaItemFourGridBinding.bind(holder.itemView)
        val item = data[holder.adapterPosition]
        if (item.isOnline) {
            if (item.deviceType == 1) {
                resumeP2PVideoView(item.devId, mBind)
            } else {
                playBrirolin(context, item.devId, mBind)
            }
        }
    }


    /**
     * A negative adapter position means the holder no longer stands for an item, so it is skipped
     * before data is indexed with it.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Log.d(TAG, "onViewDetachedFromWindow: position = ${holder.adapterPosition}")
        if (holder.adapterPosition < 0) {
            return
        }

        visibleItems.remove(holder.adapterPosition)

        val item = data[holder.adapterPosition]
        if (item.isOnline) {
            // Type 1 devices are disconnected fully. For Brirolin, production and playback stop, but
            // the source and render stay mapped.
            if (item.deviceType == 1) {
                disConnectDevice(item.devId)
            } else {
                //停止拉流和渲染
                deviceLiveMediaSourceMap[item.devId]?.enableProduce(false)
                deviceMediaRenderMap[item.devId]?.play(false)
            }
        }
    }

    // 停止播放
    fun pausePlayers() {
        // Stops every tile in visibleItems, online or not: P2P tiles are disconnected, Brirolin
        // tiles stop producing and rendering, and double-view devices also stop PlayerSDK. Entries
        // stay in visibleItems, so restartBrirolinPlayers can still reach them.
        for ((position, holder) in visibleItems) {
            val item = data[position]
            if (item.deviceType == 1) {
                disConnectDevice(item.devId)
            } else {
                deviceLiveMediaSourceMap[item.devId]?.enableProduce(false)
                deviceMediaRenderMap[item.devId]?.play(false)

                if (BrirolinDeviceUtils.isDoublePlayer(item.devId)) {
                    PlayerSDK.stopPlayer()
                }
            }
        }
    }


    // 重启Tange播放器
    fun restartBrirolinPlayers() {
        // Restarts only tiles whose deviceType is exactly 2, without checking isOnline; each goes
        // through playBrirolin, which reconnects and rebuilds the source and render. P2P tiles
        // stay stopped.
        for ((position, holder) in visibleItems) {
            val context = holder.itemView.context!!
            var mBind = TuyaItemFourGridBinding.bind(holder.itemView)
            val item = data[position]
            Log.d(TAG, "restartBrirolinPlayers: $item")
            if (item.deviceType == 2) {
                Log.d(TAG, "restartBrirolinPlayers: ${item.name}")
                playBrirolin(context, item.devId, mBind)
            }
        }
    }


    /**
     * If privacy is on, shows the sleeping message and stops. Otherwise it shows loading, stamps
     * the start time in FourGridAdapterTuya.initPlayTimeMap, binds the player to the current views
     * and connects.
     */
    fun resumeP2PVideoView(devId: String, mBind: TuyaItemFourGridBinding) {
        //检查一下是否打开隐私模式
        if (DPSettingUtils.queryValueByDPID(devId, "105") == true) {
            openPrivateMode(devId, mBind)
            return
        }

        //初始化动画
        mBind.pbLoading.visibility = View.VISIBLE
        mBind.tvState.visibility = View.VISIBLE
        mBind.layError.visibility = View.GONE

        // The player is read from FourGridAdapterTuya.playerMap; with no entry for devId nothing
        // below runs and the loading views stay shown. connectDevice then uses this adapter's own
        // playerMap.
        var mPlayer = FourGridAdapterTuya.playerMap[devId]
        FourGridAdapterTuya.initPlayTimeMap[devId] = System.currentTimeMillis()
        if (mPlayer != null) {

            if (DeviceUtils.isSupportVideoSP(devId)) {
                mPlayer.generateCameraView(mBind.cameraVideoView1.createdView())

                val cameraView2 = FourGridAdapterTuya.subCameraViewMap[devId]
                cameraView2?.let {
                    // The floating view is bound only while it still has a parent container.
                    if (cameraView2.parent != null) {
                        mPlayer.generateCameraView(cameraView2.createdView())
                    }
                }
            } else {
                mPlayer.generateCameraView(mBind.cameraVideoView.createdView())
            }


            // connectDevice posts its own UI changes, so this post only moves the start of the
            // connect onto the UI thread.
            ThreadUtils.runOnUiThread {
                //连接设备
                connectDevice(devId, mBind)
            }
        }
    }


    /**
     * Devices found in MMKV and not shared get the open-camera action so privacy can be turned
     * off; shared devices and devices not found get an empty action, which hides tvAction.
     */
    private fun openPrivateMode(devId: String, mBind: TuyaItemFourGridBinding) {
        //设备休眠
        var device = MMKVUtils.getDeviceByIdNew(devId)
        if (device!= null && !device.isShare) {
            val errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            val action = DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)
            playFailed(devId, mBind, errorMsg, action)
        } else {
            //设备休眠
            val errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            val action = ""
            playFailed(devId, mBind, errorMsg, action)
        }
    }


    /**
     * Same as openPrivateMode but with the default reversed: a device missing from MMKV counts as
     * owned and gets the open-camera action, and only a known shared device gets none.
     */
    private fun openPrivateModeBrirolin(devId: String, mBind: TuyaItemFourGridBinding) {
        //设备休眠
        var device = MMKVUtils.getDeviceByIdNew(devId)
        if (device!= null && device.isShare) {
            val errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            val action = ""
            playFailedBrirolin(errorMsg, action, mBind)
        } else {
            //设备休眠
            val errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            val action = DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)
            playFailedBrirolin(errorMsg, action, mBind)
        }
    }

    /**
     * A false value only hides the tip and action; the error box stays, and no reconnect is
     * started.
     */
    private fun listenDPUpdate(devId: String, mBind: TuyaItemFourGridBinding) {
        DPSettingUtils.listenDPUpdate(devId, "105", object : DPSettingUtils.DPCallback {
            override fun callback(value: Any) {
                Log.d(TAG, "callback: listenDPUpdate  = $value")
                if (value == true) {
                    openPrivateMode(devId, mBind)
                } else {
                    mBind.tvTips.visibility = View.GONE
                    mBind.tvAction.visibility = View.GONE
                }
            }
        })
    }


    /**
     * An unknown online state (device not found in MMKV) counts as online. Low-power devices are
     * sent a wake before the connect.
     */
    fun connectDevice(devId: String, mBind: TuyaItemFourGridBinding) {
        Log.d(TAG, "devId = $devId,connect start， ")
        var isOnline = MMKVUtils.getDeviceByIdNew(devId)?.isOnline
        if (isOnline != null && !isOnline) {//已经离线不必在处理了
            return
        }

        ThreadUtils.runOnUiThread {
            mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
        }

        if (ThingIPCSdk.getCameraInstance()?.isLowPowerDevice(devId) == true) {
            ThingIPCSdk.getDoorbell()?.wirelessWake(devId)
        }

        var p2p = playerMap[devId]
        p2p?.let {
            try {
                it.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(
                        sessionId: Int,
                        requestId: Int,
                        data: String
                    ) {
                        Log.d(TAG, "devId = $devId,connect onSuccess， ")
                        //开启预览
                        startPreview(devId, mBind)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        // -40205 ends with only a log, leaving the loading state in place.
                        if (errCode == -40205) {
                            Log.e(
                                TAG,
                                "devId = $devId,connect onFailure, errCode: $errCode，用户取消了，多个滑动"
                            )
                            return
                        } else if (errCode == -40201 || errCode == -3) {
                            Log.e(TAG, "devId = $devId,connect onFailure, errCode: $errCode，重连")
                            connectDevice(devId, mBind)
                        } else {
                            Log.e(TAG, "devId = $devId,connect onFailure, errCode: $errCode")

                            // Any other code shows the connect-fail text with the code appended,
                            // such as that text followed by -10, plus a retry action that
                            // playAction sends back to resumeP2PVideoView.
                            val errorMsg =
                                DemoApplication.application.resources.getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + errCode
                            val action =
                                DemoApplication.application.resources.getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                            playFailed(devId, mBind, errorMsg, action)
                        }
                    }
                })
            } catch (e: Exception) {
                // An exception from connect is only logged, and the tile keeps its loading state.
                Log.e(TAG, "devId = $devId, connectDevice 出现异常，可能断开连接了: $e")

            }
        }
    }


    //开启预览
    fun startPreview(devId: String, mBind: TuyaItemFourGridBinding) {
        ThreadUtils.runOnUiThread {
            mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream)
        }
        // 启动预览
        var p2p = playerMap[devId]
        p2p?.startPreview(2, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                ThreadUtils.runOnUiThread {
                    if (DeviceUtils.isSupportVideoSP(devId)) {
                        mBind.layDoubleCamera.visibility = View.VISIBLE
                    } else {
                        mBind.cameraVideoView.visibility = View.VISIBLE
                    }

                    mBind.pbLoading.visibility = View.GONE
                    mBind.tvState.visibility = View.GONE
                    mBind.layError.visibility = View.GONE
                }
                Log.d(TAG, "devId = $devId,startpreview 出图 onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.d(TAG, "devId = $devId,startpreview onFailure, errCode: $errCode")
                // -40205 ends silently here too; any other code shows the stream-failed text with
                // the code appended and a retry action.
                if (errCode == -40205) {
                    Log.e(
                        TAG,
                        "devId = $devId,connect onFailure, errCode: $errCode，用户取消了，多个滑动"
                    )
                    return
                }

                val errorMsg =
                    DemoApplication.application.resources.getString(com.example.tuyauilib.R.string.ipc_status_stream_failed) + errCode
                val action =
                    DemoApplication.application.resources.getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                playFailed(devId, mBind, errorMsg, action)
            }
        })
    }


    /**
     * stopPreview and disconnect are sent back to back without waiting for the first callback.
     * Both results are only logged, and the player stays in playerMap for a later connectDevice.
     */
    private fun disConnectDevice(devId: String) {
        var p2p = playerMap[devId]
        p2p?.stopPreview(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(TAG, "existPlayer stopPreview--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "existPlayer stopPreview--onFailure-----errCode=$errCode")
            }
        })


        p2p?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(TAG, "existPlayer disconnect--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "existPlayer disconnect--onFailure-----errCode=$errCode")
            }
        })
    }


    /**
     * P2P counterpart of playFailedBrirolin: it hides the video view that matches the device's
     * layout instead of playerBrirolin. As there, tvAction's final visibility depends only on
     * whether action is empty.
     */
    fun playFailed(devId: String, mBind: TuyaItemFourGridBinding, errorMsg: String, action: String) {
        ThreadUtils.runOnUiThread {
            Log.e(TAG, "playFailed: devId = $devId, errorMsg = $errorMsg")
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE

            // Offline is matched by string equality with the resource text, as in playFailedBrirolin.
            if (errorMsg == DemoApplication.application.getString(R.string.homme_device_offline)) {
                mBind.tvTips.visibility = View.GONE
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvTips.visibility = View.VISIBLE
                mBind.tvAction.visibility = View.VISIBLE
            }

            if (DeviceUtils.isSupportVideoSP(devId)) {
                mBind.layDoubleCamera.visibility = View.GONE
            } else {
                mBind.cameraVideoView.visibility = View.GONE
            }

            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            mBind.tvAction.paint?.let {
                it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG;
            }
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }


    /**
     * When split info is present it must hold at least two entries. true puts entry 0 on view 1
     * and entry 1 on view 2, false swaps them, and a null split info leaves both views as they
     * are.
     */
    fun changePlayerPosition(
        devId: String,
        cameraVideoView1: ThingCameraView,
        cameraVideoView2: ThingCameraView,
        isChangePosition: Boolean
    ) {
        var split_info = DeviceUtils.getVideoSplitInfo(devId)?.split_info
        split_info?.let {
            if (isChangePosition) {
                cameraVideoView1.setType(split_info[0].type)
                cameraVideoView1.setIndex(split_info[0].index)

                cameraVideoView2.setType(split_info[1].type)
                cameraVideoView2.setIndex(split_info[1].index)
            } else {
                cameraVideoView1.setType(split_info[1].type)
                cameraVideoView1.setIndex(split_info[1].index)

                cameraVideoView2.setType(split_info[0].type)
                cameraVideoView2.setIndex(split_info[0].index)
            }
        }
    }


    /**
     * The result is truncated: 1.1 dp at density 2.75 is 3.025, which becomes 3 px.
     */
    private fun convertDpToPixel(dp: Float, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Lets the floating camera box be dragged. The last position and drag flag live in this call's
     * closure, so each bind installs a listener with fresh state.
     */
    private fun movePicture(mBind: TuyaItemFourGridBinding) {
        // 定义触摸时的初始位置
        var lastRawX = 0f
        var lastRawY = 0f

        // 定义拖动状态
        var isDragging = false

        // 定义触摸事件监听器
        mBind.layCameraView2.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录触摸按下时的初始位置
                    lastRawX = motionEvent.rawX
                    lastRawY = motionEvent.rawY
                    true
                }
                // Each move adds only the change since the previous event: going from rawX 100 to
                // 130 moves the box 30 px right, and a next event at 125 moves it back 5 px.
                MotionEvent.ACTION_MOVE -> {
                    isDragging = true
                    mBind.layCameraView2Bg.setBackground(
                        DemoApplication.application.getResources()
                            .getDrawable(com.atmshang.xjkk.R.drawable.bg_player_blue_stroke))
                    // 计算滑动距离
                    var deltaX = motionEvent.rawX - lastRawX
                    var deltaY = motionEvent.rawY - lastRawY

                    // 更新视图的位置
                    mBind.layCameraView2.translationX += deltaX
                    mBind.layCameraView2.translationY += deltaY

                    // 记录本次位置，下次只累加增量
                    lastRawX = motionEvent.rawX
                    lastRawY = motionEvent.rawY

                    // 阻止父视图拦截事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    true
                }
                // The blue border set while dragging is swapped back to white only when a drag
                // actually happened.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isDragging) {
                        // 允许父视图拦截事件
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 拖动操作时，重置拖动状态
                        isDragging = false

                        // 允许父视图拦截事件
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                        mBind.layCameraView2Bg.setBackground(
                            DemoApplication.application.getResources()
                                .getDrawable(com.atmshang.xjkk.R.drawable.bg_player_white_stroke))
                    }
                    true
                }
                else -> false
            }
        }
    }


    /**
     * Implemented by the screen that hosts the grid; it gets the adapter position of the tapped
     * tile.
     */
    interface OnClickPlayerListener {
        fun onClickPlayer(position: Int)
    }
}
