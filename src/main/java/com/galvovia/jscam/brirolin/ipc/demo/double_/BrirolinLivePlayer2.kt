/*
 * Runs a full-screen live view for one camera device, with the id taken from the launching intent.
 * Each resume and each network change shows a loading state, checks whether the device is online
 * and connects to it. The connect callback builds a live source and a muted render for the
 * returned facade, then starts playback. Callbacks from the render switch the screen to playing.
 * The first rendered frame queries the device's abilities and builds a media captor. The flags
 * isPlaying, isOnline, rendered and hasCheckStorage are shared between these asynchronous
 * callbacks and the lifecycle methods.
 */
package com.galvovia.jscam.brirolin.ipc.demo.double_

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.ai.iot.core.media.capture.video.CameraId
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.ai.iot.core.media.capture.video.VideoCaptureConfigure
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AudioRecorder
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.event.TGConnectEvent
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFullFragment
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.DialogUtils
import java.io.File
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be launched with a "deviceId" string extra. The activity stays subscribed to EventBus from
 * onCreate until onDestroy.
 */
class BrirolinLivePlayer2 : BaseActivity() {
    /**
     * When the extra is absent, toString on null yields the text "null", and that text becomes the
     * key for every lookup and connection below.
     */
    val deviceId_2 by lazy { (intent.getStringExtra("deviceId") as String?).toString() }
    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, before
     * any callback touches the views.
     */
    val mBind by lazy { ActivityBrirolinLiveCameraBinding.inflate(layoutInflater) }

    private var albumPath: String =
        "${Environment.getExternalStorageDirectory()}${File.separator}${Environment.DIRECTORY_DCIM}"

    /**
     * Holds the time of the last accepted video-delay callback, which is used to let at most one
     * through per second.
     */
    private var lastDelayUpdate = 0L
    /**
     * Replaced on every connect callback and may be null. The methods that use it with !!
     * (queryDeviceAbilities, videoChatPreviewConfigure, checkStorage) run only after a connect
     * callback has set it.
     */
    var deviceFacade: DeviceFacade? = null
    /**
     * Set true only by playSuccess and false by playLoading and playFailed. onPause reads it to
     * decide whether to save a snapshot and stop the stream.
     */
    var isPlaying = false

    /**
     * Keeps the default zone until the device's timezone query answers in initPlayer.
     */
    private var timeZone: TimeZone = TimeZone.getDefault()


    var deviceLiveMediaSource: DeviceLiveMediaSource? = null
    var deviceMediaRender: DeviceMediaRender? = null
    var liveResolutions: List<LiveResolutions>? = null
    /**
     * Created at most once per activity, from queryDeviceAbilities. Its audio capture is stopped
     * in onDestroy.
     */
    var mediaCaptor: MediaCaptor? = null


    private var videoCaptureConfigure: VideoCaptureConfigure? = null

    /**
     * Filled from the "Microphone" ability before videoChatPreviewConfigure reads it. Both steps
     * run in the same query callback.
     */
    private var deviceSupportAec = false

    private var isLandscape  = false

    var hasConnect = false

    /**
     * Set before the storage query returns, so the SD-card check runs once per activity, even
     * across reconnects.
     */
    private var hasCheckStorage = false

    private var hasSdCard = false

    private var lanMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        windowColor(Color.BLACK)
        windowTitleLight(false)
        setContentView(mBind.root)
        // This registration is what delivers TGConnectEvent to onMessageEvent. It is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // The control fragment is added once at creation and is given the same device id.
        initCameraControlFull()
    }

    /**
     * Three render callbacks can call this, sometimes repeatedly: first frame, render complete,
     * and a timestamp update while not playing. Each call reapplies the saved resolution.
     */
    private fun playSuccess() {
        runOnUiThread {
            Log.d(TAG, "playSuccess: ")
            isPlaying = true
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.GONE
            setPlayStatus(true)
            setVideoResolution()
        }
    }

    private fun setVideoResolution() {
        //设置分辨率
        if (MMKVUtils.getBrirolinSaveVideoClarity(deviceId_2) == LIVE_RESOLUTIONS_HD) {
            mBind.tvLevel.setText(R.string.live_play_bps_hd)
            deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS_HD)
        } else {
            mBind.tvLevel.setText(R.string.live_play_bps_sd)
            deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS_SD)
        }
    }

    /**
     * @param isClickAble 是否可以点击
     */
    fun setPlayStatus(isClickAble: Boolean) {
        // Persists the state per device and broadcasts a PlayEvent, so other subscribers follow
        // the same enabled state as this screen's controls.
        MMKVUtils.setPlaying(deviceId_2, isClickAble)
        EventBus.getDefault().post(
            PlayEvent(isClickAble)
        )

        mBind.tvLevel.isEnabled = isClickAble
        mBind.llScreenshot.isEnabled = isClickAble
        mBind.llVideoRecord.isEnabled = isClickAble
        mBind.llSwitchMic.isEnabled = isClickAble
        mBind.ivSound.isEnabled = isClickAble
        mBind.llSoundMute.isEnabled = isClickAble
        mBind.llFullscreen.isEnabled = isClickAble
        mBind.ivAi.isEnabled = isClickAble



        // Disabled controls are dimmed to 20% opacity, and enabled ones are fully opaque.
        mBind.ivAi.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.tvLevel.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.llScreenshot.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.llVideoRecord.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.llSwitchMic.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.ivSound.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.llSoundMute.alpha = if(isClickAble) 1.0f else 0.2f
        mBind.llFullscreen.alpha = if(isClickAble) 1.0f else 0.2f
    }

    // step: 1、2、3 对应不同的加载提示文字
    fun playLoading(step: Int) {
        Log.d(TAG, "playLoading: ")
        runOnUiThread {
            // The mobile-network tip is re-evaluated each time loading starts.
            checkIsMobile()
            setPlayStatus(false)
            isPlaying = false
            mBind.layError.visibility = View.GONE
            mBind.layLoading.visibility = View.VISIBLE
            when (step) {
                1 -> mBind.tvState.setText(R.string.device_ipc_loading1)
                2 -> mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
                3 -> mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream)
            }
        }
    }

    /**
     * The error message and action label are supplied by the caller. An empty action hides the
     * underlined link, and playAction later compares the link's text to choose what to do.
     */
    fun playFailed(errorMsg: String, action: String) {
        runOnUiThread {
            Log.d(TAG, "playFailed: ")
            isPlaying = false
            setPlayStatus(false)
            mBind.tvPlayerInfo.visibility = View.GONE
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the player's layout space while the error layer
            // covers it.
            mBind.playerBrirolin.visibility = View.INVISIBLE
            mBind.tvTips.setText(errorMsg)
            mBind.tvAction.setText(action)
            mBind.tvAction.paintFlags = mBind.tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without a network, only a toast is shown. The retry text restarts play on the existing
     * source and render without reconnecting.
     */
    fun playAction() {
        if (!NetworkStateUtils.isNetAvailable(this)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }

        val action = mBind.tvAction.text.toString()
        if (action == getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)) {
            playBrirolin()
        } else if (action == getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)) {
        }
    }

    /**
     * 设备连接状态事件，更新加载与失败界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: TGConnectEvent) {
        // Events for other devices are dropped, because the bus is shared.
        if (event.deviceId != deviceId_2)
            return
        Log.d(TAG, "onMessageEvent: TGConnectEvent ${event.status}")
        // While the device is known to be offline, only a SUCCESS status gets past this check.
        if (!isOnline && event.status != Status.SUCCESS) {
            return
        }
        when (event.status) {
            Status.DISCONNECTED_BY_DEVICE -> {
            }
            Status.FAILED -> {
                // The retry label placed here is what makes playAction call playBrirolin when the
                // link is tapped.
                if (isOnline) {
                    val errorMsg = resources.getString(com.example.tuyauilib.R.string.ipc_status_stream_failed)
                    val errorTips = getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                    playFailed(errorMsg, errorTips)
                }
            }
            Status.CONNECTING -> {
                playLoading(3)
            }
            Status.CONNECTING -> playLoading(3)
            Status.SUCCESS -> {
            }
            else -> {
            }
        }
    }

    companion object {
        private const val ROTATE_90_ON_CAPTURE = false
        private const val TAG = "BrirolinLivePlayer"

        //分辨率，高清
        const val LIVE_RESOLUTIONS_HD = 1

        //分辨率，标清
        const val LIVE_RESOLUTIONS_SD = 5
    }


    /**
     * Reset by every connect callback, so device abilities are queried once per connection on its
     * first rendered frame.
     */
    private var rendered = false
    private fun initPlayer() {
        // With no facade, neither source nor render is created, and the safe calls in playBrirolin
        // and onPause do nothing.
        if (deviceFacade == null) return

        // The source is built on the current facade. It must exist before the render, which is
        // constructed from it.
        deviceLiveMediaSource = DeviceLiveMediaSource(deviceFacade!!).apply {
            setOnBitrate {
                // The reported value is halved for display. For example, 400 shows as "200 kB/s".
                mBind.tvPlayerInfo.setText("${it.toInt() / 2} kB/s")
            }
            observeAudioFrame {
            }
            observeVideoFrame {
            }
        }

        // Starts muted, and nothing in this class unmutes it.
        DeviceMediaRender(this@BrirolinLivePlayer2, deviceLiveMediaSource!!).apply {
            deviceMediaRender = this
            mute(true)
            observeFirstFrameRendered {
                TGLog.i(TAG, "[first-rendered] ")
                playSuccess()

                // Later first-frame callbacks for the same connection skip the ability query and
                // the captor setup.
                if(!rendered) {
                    rendered = true
                    queryDeviceAbilities()
                }
            }


            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {
                    Log.d(TAG, "renderStatusObserver  --- onStart: ",)
                }

                override fun onComplete() {
                    Log.d(TAG, "renderStatusObserver  --- onComplete: ",)
                    playSuccess()
                }
            })

            // Moves the screen out of loading or error once timestamps keep arriving while
            // isPlaying is false.
            setOnTimestampUpdate {
                if(!isPlaying) {
                    Log.d(TAG, "deviceMediaRender  = ${deviceMediaRender}")
                    playSuccess()
                }
            }
        }

        deviceMediaRender?.setOnVideoDelayUpdate {
            val current = System.currentTimeMillis()
            // Since lastDelayUpdate starts at 0, the first callback is always accepted. For
            // callbacks at 0 ms, 400 ms and 1200 ms on the clock, the stored time becomes 0 and
            // then 1200.
            if (current - lastDelayUpdate > 1000) {
                lastDelayUpdate = current
            }

        }

        // Recording observers only log, because no recording is started from this class.
        deviceMediaRender?.screenRecord()?.let { screenRecord ->
            screenRecord.setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {

                override fun onStart() {
                    Log.i(TAG, "[RecordStatusObserver][onStart] ")
                }

                override fun onComplete(success: Boolean, path: String) {
                    Log.i(TAG, "[RecordStatusObserver][onComplete] $success")
                }

                override fun onDurationUpdate(duration: Long) {
                }
            })
        }

        // Keeps the previous zone when the reply carries no data.
        DeviceInfoQuery.requireTimezone(deviceId_2) {
            it.data?.format()?.let { zoneId ->
                timeZone = zoneId
            }
        }
    }


    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        // While a permission request is in progress, resuming neither renames nor reconnects. The
        // next resume after the request does both.
        if (PermissionXUtils.isRequestPermission()) {
            return
        }
        DeviceUtils.getBrirolinDeviceName(mActivity, deviceId_2) {
            mBind.tvDeviceName.text = it
        }
        // Every resume reconnects from scratch, not only the first one.
        checkOnlineAndPlay()
    }

    private fun checkOnlineAndPlay() {
        // Loading is shown first. The online query and the connect then run in parallel, so their
        // callbacks may arrive in either order.
        playLoading(3)
        hasConnect = false
        checkOnline()

        DeviceUtils.connectTG(deviceId_2) {
            deviceFacade = it
            // The callback value may be null. initPlayer then returns early and playBrirolin finds no
            // source or render.
            Log.d(TAG, "deviceFacade: ${it?.connected()}")
            rendered = false
            // Rebuilds the source and render for each facade delivered, then starts them in
            // playBrirolin.
            initPlayer()
            hasConnect = true
            playBrirolin()
            // The SD-card state is checked only after the first successful connect callback in the
            // activity's life.
            if (!hasCheckStorage) {
                checkStorage()
            }
        }
    }

    fun checkOnline() {
        DeviceUtils.getDeviceOnlineStatus(deviceId_2) {
            Log.d(TAG, "OnlineStatus: $it")
            isOnline = it
            // Offline is reported as a failure with an empty action, so no retry link is shown.
            if (!it) {
                val tipsStr = getString(R.string.homme_device_offline)
                playFailed(tipsStr, "")
            }
        }
    }

    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
        // Any network change restarts the whole loading, online-check and connect sequence.
        checkOnlineAndPlay()
    }

    /**
     * Starts true, so connect events are handled before the first online-status reply arrives.
     */
    var isOnline = true

    private fun playBrirolin() {
        if (PermissionXUtils.isRequestPermission()) {
            return
        }
        TGLog.i(TAG, "playBrirolin---- hasConnect = $hasConnect")
        // Production is enabled before rendering starts, the reverse of the order used in onPause.
        deviceLiveMediaSource?.enableProduce(true)
        deviceMediaRender?.play(true)
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: isRequestPermission = ${PermissionXUtils.isRequestPermission()}")
        // A paused screen that was only loading or failed keeps its stream state untouched.
        // Pausing during a permission request also skips the stop.
        if (isPlaying && !PermissionXUtils.isRequestPermission()) {
            Log.d(TAG, "onPause: 暂停了")
            deviceMediaRender?.let {
                    // Saves an image from the current render for this device before the stream
                    // stops.
                    BrirolinPlayerHelper.saveDeviceImage(
                        this@BrirolinLivePlayer2,
                        it,
                        deviceId_2
                    )
            }
            deviceLiveMediaSource?.enableProduce(false)
            deviceMediaRender?.play(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first means no connect event can reach the views while playback is being
        // torn down.
        EventBus.getDefault().unregister(this)
        deviceMediaRender?.play(false)
        deviceLiveMediaSource?.enableProduce(false)
        mediaCaptor?.stopCaptureAudio()
    }

    /**
     * Builds full-size parameters centred in a FrameLayout parent.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    private fun checkIsMobile() {
        // The tip shows only when the device is online and the network state is 0. A tap hides it
        // at once, otherwise it hides after 8000 ms.
        if (isOnline && NetworkStateUtils.getNetWorkState(this) == 0) {
            mBind.layMobileTips.visibility = View.VISIBLE
            mBind.layMobileTips.setOnClickListener { mBind.layMobileTips.visibility = View.GONE }
            ThreadUtils.runOnUiThreadDelayed({
                mBind.layMobileTips.visibility = View.GONE
            }, 8000)
        } else {
            mBind.layMobileTips.visibility = View.GONE
        }
    }

    /**
     * Called from the first rendered frame, after connect, so the facade is set. With no abilities
     * in the reply, nothing is configured.
     */
    private fun queryDeviceAbilities() {
        Log.d(TAG, "queryDeviceAbilities: connected = ${deviceFacade!!.connected()}")
        BasicInstruction(deviceFacade!!).queryProperties {
            Log.d(TAG, "queryDeviceAbilities: it = $it")
            it.data?.abilities?.let { abilities ->
                if (abilities.containsKey("Microphone") && (abilities["Microphone"]
                        ?: "").isNotEmpty()
                ) {
                    val configure = abilities["Microphone"] ?: ""
                    // The match ignores case. For example, "Mic,AEC" and "aec2" both set AEC
                    // support.
                    deviceSupportAec =
                        configure.lowercase(Locale.getDefault()).contains("aec")
                    TGLog.i(TAG, "[queryScreenConfigure] Microphone.configure = $configure")
                }

                var width = 320
                var height = 240
                val codecType: CodecType

                // Screen 能力格式：编码:宽x高
                if (abilities.containsKey("Screen") && (abilities["Screen"] ?: "").isNotEmpty()) {
                    val configure = abilities["Screen"] ?: ""
                    TGLog.i(TAG, "[queryScreenConfigure] configure = $configure")
                    val screenConfigureSplit = configure.split(":")
                    val codecTypeStr =
                        if (screenConfigureSplit.isNotEmpty()) screenConfigureSplit[0] else "h264"
                    val resolutionStr =
                        if (screenConfigureSplit.size > 1) screenConfigureSplit[1] else "320x240"
                    val split = resolutionStr.split("x")
                    width = split.getOrNull(0)?.toIntOrNull() ?: 320
                    height = split.getOrNull(1)?.toIntOrNull() ?: 240
                    codecType = if (codecTypeStr == "h264") CodecType.AVC else CodecType.MJPEG
                    TGLog.i(TAG, "[queryScreenConfigure] width = $width")
                    TGLog.i(TAG, "[queryScreenConfigure] height = $height")
                    TGLog.i(TAG, "[queryScreenConfigure] codecType = $codecType")
                    TGLog.i(TAG, "$codecType, $resolutionStr")
                    // If the captor already exists from an earlier connection, the new abilities
                    // do not rebuild it.
                    if(mediaCaptor == null) {
                        TGLog.i(TAG, "[queryScreenConfigure] create mediaCaptor")
                        videoChatPreviewConfigure(codecType, width, height)
                    }
                } else {
                    TGLog.i(TAG, "[queryScreenConfigure] not configured.")
                    if (mediaCaptor == null) {
                        // A missing Screen ability gives AVC at 320x240, through the null-codec
                        // default below.
                        videoChatPreviewConfigure(null, 320, 240)
                    }
                }
            }
        }
    }

    /**
     * MediaCapture 视频通话媒体捕捉配置
     */
    private fun videoChatPreviewConfigure(
        codecType: CodecType?,
        specifyWidth: Int,
        specifyHeight: Int
    ) {
        // 使用前置摄像头
        val cameraId: CameraId = CameraId.FACING_FRONT
        videoCaptureConfigure = VideoCaptureConfigure(cameraId).apply {
            // 配置视频捕抓的尺寸
            width = specifyWidth
            height = specifyHeight
        }
        // 获取媒体捕捉器
        val captor = MediaCaptor(
                deviceFacade!!, applicationContext,
                codecType ?: CodecType.AVC
            )
        Log.d(TAG, "videoChatPreviewConfigure:mediaCaptor 有值")
        captor.setOnTalkbackState {
            runOnUiThread {
                if(it.success){
                    if (!deviceSupportAec) {
                        if(AudioRecorder.FORCE_MODE_IN_COMMUNICATION){
                            Log.d(TAG, "videoChatPreviewConfigure:对讲开启成功\n已强制启用客户端AEC ")
                        } else {
                            Log.d(TAG, "videoChatPreviewConfigure:对讲开启成功\n设备不支持AEC，暂关闭音频播放")
                        }
                    } else{
                        if(AudioRecorder.FORCE_MODE_IN_COMMUNICATION){
                            Log.d(TAG, "videoChatPreviewConfigure:对讲开启成功\n双向对讲开启成功\n已强制启用客户端AEC ")
                        } else {
                            Log.d(TAG, "videoChatPreviewConfigure:对讲开启成功\n双向对讲开启成功\n已根据能力配置启用客户端AEC ")
                        }
                    }

                    val isCapturing = mediaCaptor?.getAudioCapturing()
                } else{
                    captor.stopCaptureAudio()
                }
            }
        }
        // 设备支持AEC时使用通话模式
        val audioMode =
            if (deviceSupportAec) AudioMode.MODE_IN_COMMUNICATION else AudioMode.MODE_NORMAL
        TGLog.i(TAG, "[videoChatPreviewConfigure] audioMode = $audioMode")
        captor.audioCaptor.apply {
            setMode(audioMode)
            observeStatus {
            }
        }
        // Assigned last, so the talkback callback's mediaCaptor read refers to this captor once
        // setup is done.
        mediaCaptor = captor
    }

    private fun initCameraControlFull() {
        // The fragment reads the device id under the key "devId", not "deviceId".
        val fragment = BrirolinCameraControlFullFragment()
        val bundle = Bundle()
        bundle.putString("devId", deviceId_2)
        fragment.arguments = bundle
        // 获取FragmentManager
        val fragmentManager: FragmentManager = supportFragmentManager
        // 开启一个Fragment事务
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // 替换前面创建的容器中的Fragment
        fragmentTransaction.replace(R.id.ly_cct_full, fragment)
        // 提交事务
        fragmentTransaction.commit()
    }

    private fun checkStorage(){
        // Marked before the asynchronous reply, so a failed query is not retried on later
        // connects.
        hasCheckStorage = true
        StorageInstruction(deviceFacade!!).state {
            Log.d(TAG, "initEvent: storage state = $it")
            when(it.data?.state){
                // Only an ABNORMAL card state prompts the user. Every other state, or a reply with
                // no data, is silent.
                StorageInstruction.State.ABNORMAL ->{
                    DialogUtils.showCardAbnormalBrirolinDialog(deviceId_2)
                }
                else -> {
                }
            }
        }
    }

    fun initDouble(){

    }

}
