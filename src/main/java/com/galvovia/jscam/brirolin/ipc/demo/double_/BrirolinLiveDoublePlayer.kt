/*
 * Shows two live camera streams from one device at once, each with its own media source and
 * renderer, plus a talkback captor built from the device's reported abilities. On each resume,
 * unless a permission request is in progress, checkOnlineAndPlay asks for the online status and
 * connects in parallel. The connect callback stores the facade, rebuilds both channels, starts
 * them and checks the SD card once. When either channel renders its first frame, the saved clarity
 * is applied to both streams and the controls are enabled; channel 1's first frame also queries
 * abilities to create the MediaCaptor. Connection events arriving over EventBus switch the view to
 * loading or error, onPause stops both channels, and onDestroy releases them.
 */
package com.galvovia.jscam.brirolin.ipc.demo.double_

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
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
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AudioRecorder
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.event.TGConnectEvent
import com.galvovia.jscam.brirolin.ipc.fragment.BrirolinCameraControlFullFragment
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.TimeZone

/**
 * Screen for a two-camera device: both channels share one DeviceFacade, one AvSyncController and
 * the device id taken from the intent.
 */
open class BrirolinLiveDoublePlayer : BaseActivity() {

    companion object {
        private const val TAG = "BrirolinLiveDoublePlayer"

        /**
         * Passed to switchVideoResolution on both sources: a saved clarity of 1 maps to HD, and
         * any other saved value maps to SD.
         */
        const val LIVE_RESOLUTIONS_HD = 1
        const val LIVE_RESOLUTIONS_SD = 5

        // 是否在录制截图上旋转 90°
        private const val ROTATE_90_ON_CAPTURE = false
    }
    /**
     * Every per-device call here uses this id. When the extra is absent, Kotlin's nullable
     * toString() turns it into the text "null".
     */
    val deviceId_2: String by lazy {
        (intent.getStringExtra("deviceId") as String?).toString()
    }

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate.
     */
    val mBind: ActivityBrirolinLiveCameraBinding by lazy {
        ActivityBrirolinLiveCameraBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until the connect callback runs. The configure methods return early while it is
     * null, and queryDeviceAbilities, videoChatPreviewConfigure and checkStorage dereference it
     * with !!.
     */
    var deviceFacade: DeviceFacade? = null
    /**
     * Renderer for camera 1. It starts muted and is the one whose first frame triggers the ability
     * query and whose image onPause saves.
     */
    var deviceMediaRender: DeviceMediaRender? = null
    lateinit var deviceLiveMediaSource_1: DeviceLiveMediaSource
    /**
     * Renderer for camera 2. Its audio is disabled, so sound can only come from channel 1.
     */
    var deviceMediaRender_2: DeviceMediaRender? = null
    private lateinit var deviceLiveMediaSource_2: DeviceLiveMediaSource
    private var videoCaptureConfigure: VideoCaptureConfigure? = null
    /**
     * Created at most once, from the ability query. Later queries skip creation while this is
     * non-null, and onDestroy stops its audio capture.
     */
    var mediaCaptor: MediaCaptor? = null
    private var rendered = false
    private var lanMode = false
    private var isLandscape = false
    /**
     * Holds the system default until the timezone request in configureVideoChannel_1 returns a
     * value that can be formatted.
     */
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var lastDelayUpdate = 0L
    /**
     * True from the first rendered frame until the next loading or failure state. It gates the
     * pause logic in onPause and the branch taken in onNetChange.
     */
    var isPlaying = false
    /**
     * Starts true, so connection events are handled before the online-status reply arrives.
     * checkOnline overwrites it.
     */
    var isOnline = true
    var hasConnect = false
    /**
     * Set when the storage query is sent, not when it answers, so reconnects never send a second
     * query.
     */
    private var hasCheckStorage = false
    /**
     * Filled from the Microphone ability. videoChatPreviewConfigure reads it to choose the
     * talkback audio mode.
     */
    private var deviceSupportAec = false
    private var hasSdCard = false
    var liveResolutions: List<LiveResolutions>? = null

    /**
     * One controller is shared by both renderers so that their playback is synchronised against
     * the same clock.
     */
    private var avSyncController: AvSyncController = AvSyncController()

    /**
     * Only sets up the window, view, event subscription and control fragment. Connecting and
     * playing happen in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        windowColor(Color.BLACK)
        windowTitleLight(false)
        setContentView(mBind.root)
        EventBus.getDefault().register(this)
        initCameraControlFull()
        // Hides the single-camera top layout and shows the two-view layout that holds
        // cameraVideoView1 and cameraVideoView2.
        mBind.layPlayerTop.visibility = View.GONE
        mBind.layDoubleCamera.visibility = View.VISIBLE
    }

    /**
     * Both channels call this on their first frame, so it can run twice per connect, and each run
     * reapplies the resolution. runOnUiThread keeps the view changes on the main thread whatever
     * thread the render callback uses.
     */
    private fun playSuccess() {
        runOnUiThread {
            Log.d(TAG, "playSuccess: ")
            isPlaying = true
            //设置视频清晰度
            setVideoResolution()
            mBind.playerBrirolin.visibility = View.VISIBLE
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.GONE
            setPlayStatus(true)
        }
    }

    /**
     * Example: a saved type of 1 shows the HD label and switches both sources to 1. A saved type
     * of 0 shows SD and switches both to 5. Both sources must already be assigned, because they
     * are lateinit.
     */
    private fun setVideoResolution() {
        val deviceId = deviceId_2
        val type = MMKVUtils.getBrirolinSaveVideoClarity(deviceId)
        Log.d(TAG, "setVideoResolution: type = $type")
        // 设置切换视频请的流
        if (type == 1) {
            mBind.tvLevel.setText(R.string.live_play_bps_hd)
            deviceLiveMediaSource_1.switchVideoResolution(LIVE_RESOLUTIONS_HD)
            deviceLiveMediaSource_2.switchVideoResolution(LIVE_RESOLUTIONS_HD)

        } else {
            mBind.tvLevel.setText(R.string.live_play_bps_sd)
            deviceLiveMediaSource_1.switchVideoResolution(LIVE_RESOLUTIONS_SD)
            deviceLiveMediaSource_2.switchVideoResolution(LIVE_RESOLUTIONS_SD)

        }

    }

    //播放失败
    fun playFailed(errorMsg: String, action: String) {


        // The player is made INVISIBLE rather than GONE, so its layout space is kept. The action
        // text becomes an underlined link that playAction later matches; an empty action, as
        // checkOnline passes for an offline device, hides the link.
        runOnUiThread {

            Log.d(TAG, "playFailed: ")

            isPlaying = false
            setPlayStatus(false)
            mBind.tvPlayerInfo.visibility = View.GONE
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            mBind.playerBrirolin.visibility = View.INVISIBLE
            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            // Underline is OR-ed into the existing paint flags so that the other flags stay set.
            mBind.tvAction.paintFlags = mBind.tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the playing flag per device, posts a PlayEvent for other listeners such as the
     * control fragment, and toggles every control together. Disabled controls are dimmed to 0.2
     * alpha.
     */
    fun setPlayStatus(isClickAble: Boolean) {
        val deviceId = deviceId_2
        MMKVUtils.setPlaying(deviceId, isClickAble)
        EventBus.getDefault().post(PlayEvent(isClickAble))
        mBind.tvLevel.isEnabled = isClickAble
        mBind.llScreenshot.isEnabled = isClickAble
        mBind.llVideoRecord.isEnabled = isClickAble
        mBind.llSwitchMic.isEnabled = isClickAble
        mBind.ivSound.isEnabled = isClickAble
        mBind.llSoundMute.isEnabled = isClickAble
        mBind.llFullscreen.isEnabled = isClickAble
        mBind.ivAi.isEnabled = isClickAble
        mBind.ivAi.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.tvLevel.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.llScreenshot.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.llVideoRecord.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.llSwitchMic.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.ivSound.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.llSoundMute.alpha = if (isClickAble) 1.0f else 0.2f
        mBind.llFullscreen.alpha = if (isClickAble) 1.0f else 0.2f
    }

    /**
     * 加载等待
     *
     * @param step
     */
    fun playLoading(step: Int) {
        // Step 1, 2 or 3 selects the status text; any other value leaves the previous text in
        // place. In the shown calls, step 3 is always used.
        Log.d(TAG, "playLoading: ")
        runOnUiThread {
            checkIsMobile()
            setPlayStatus(false)
            isPlaying = false
            mBind.layError.visibility = View.GONE
            mBind.layLoading.visibility = View.VISIBLE
            when (step) {
                1 -> {
                    mBind.tvState.setText(R.string.device_ipc_loading1)
                }

                2 -> {
                    mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
                }

                3 -> {
                    mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream)
                }
            }
        }

    }

    ///播放失败后 点击底部提示 重新播放
    fun playAction() {
        // The network check comes first. Retry is recognised by comparing the visible link text
        // with the localized retry string, and it only calls playBrirolin, which restarts
        // production on the sources already built instead of reconnecting.
        if (!NetworkStateUtils.isNetAvailable(this)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        val action = mBind.tvAction.text.toString()
        if (action == getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)) {
            //重新播放
            playBrirolin()
        } else if (action == getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)) {
        }
    }

    /**
     * Delivered on the main thread. Events for other device ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TGConnectEvent) {
        if (event.deviceId != deviceId_2) {
            return
        }
        Log.d(TAG, "onMessageEvent: TGConnectEvent ${event.status}")
        // While the device is known to be offline, only SUCCESS passes this filter.
        if (!isOnline && event.status != Status.SUCCESS) {
            //离线时不管什么状态都不理
            return
        }
        if (event.status == Status.DISCONNECTED_BY_DEVICE) {
            //设备断开连接 不做处理
        } else if (event.status == Status.FAILED) {
            // A FAILED event shows the retry link, which playAction recognises by its text.
            if (isOnline) {
                playFailed(
                    resources.getString(com.example.tuyauilib.R.string.ipc_status_stream_failed),
                    getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                )
            }

        } else if (event.status == Status.CONNECTING) {

            // A CONNECTING event returns to the loading view with step 3.
            playLoading(3)
        } else if (event.status == Status.CONNECTING) {
        } else if (event.status == Status.SUCCESS) {
        }
    }

    // 摄像头1
    private fun configureVideoChannel_1() {
        if (deviceFacade == null) {
            return
        }
        // Asynchronous. timeZone is updated only if the response carries data that can be
        // formatted.
        DeviceInfoQuery.requireTimezone(deviceId_2) { resp ->
            resp.data?.format()?.let {
                timeZone = it
            }
        }
        // Both sources are lateinit and are only assigned here and in configureVideoChannel_2.
        // playBrirolin, setVideoResolution and onPause read them directly, so deviceFacade must be
        // set before these configure calls run. A reconnect builds them again, so the previous
        // source and render are stopped and detached first.
        if (::deviceLiveMediaSource_1.isInitialized) deviceLiveMediaSource_1.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceMediaRender?.detach()
        deviceLiveMediaSource_1 =
            ChannelDeviceLiveMediaSource(
                deviceFacade!!
            ).apply {
                // Camera index 0 selects the first lens; this source keeps the library's default
                // transport channel.
                setCameraIndex(0)
                observeAudioFrame {
                    TGLog.i(TAG, " ")
                }
                // Example: a bitrate of 123 shows as "123 kB/s". toInt() truncates any fraction.
                setOnBitrate { bitrate: Long ->
                    val data = bitrate.toDouble()
                    mBind.tvPlayerInfo.text = "${data.toInt()} kB/s"
                }
            }
        deviceMediaRender = DeviceMediaRender(
            this,
            deviceLiveMediaSource_1
        ).apply {
            // Channel 1 starts muted even though it is the only channel with audio enabled.
            mute(true)
            attach(mBind.cameraVideoView1, createCenterLayoutParams())
            // Only this channel's first frame queries abilities, so the talkback captor is created
            // only after camera 1 has shown a frame.
            observeFirstFrameRendered {
                TGLog.i(TAG, "[first-rendered] ")
                rendered = true
                playSuccess()
                queryDeviceAbilities()
            }
            setAvSyncController(avSyncController)
        }
    }

    // 摄像头2
    private fun configureVideoChannel_2() {
        if (deviceFacade == null) {
            return
        }
        if (::deviceLiveMediaSource_2.isInitialized) deviceLiveMediaSource_2.enableProduce(false)
        deviceMediaRender_2?.play(false)
        deviceMediaRender_2?.detach()
        deviceLiveMediaSource_2 =
            ChannelDeviceLiveMediaSource(
                deviceFacade!!
            ).apply {
                // Transport channel 6 and camera index 1 separate the second stream from the first
                // on the same facade.
                setVideoTransportChannel(6)
                setCameraIndex(1)
            }
        deviceMediaRender_2 = DeviceMediaRender(
            this, deviceLiveMediaSource_2
        ).apply {
            attach(mBind.cameraVideoView2, createCenterLayoutParams())
            observeFirstFrameRendered {
                playSuccess()
            }
            //摄像头2 不播放声音
            enableAudio(enable = false)
            setAvSyncController(avSyncController)
        }
    }

    /**
     * While a permission request is reported, the method does nothing. Otherwise each resume
     * refreshes the device name and runs a full connect, which rebuilds both channels.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        if (PermissionXUtils.isRequestPermission()) {
            return
        }
        DeviceUtils.getBrirolinDeviceName(mActivity, deviceId_2) {
            mBind.tvDeviceName.text = it
        }
        checkOnlineAndPlay()
    }

    private fun checkOnlineAndPlay() {
        // Loading is shown and hasConnect cleared before the two asynchronous requests, so the UI
        // is in the loading state whichever reply comes first.
        playLoading(3)
        hasConnect = false
        // Runs alongside connectTG. An offline reply shows the failure view independently of how
        // the connect turns out.
        checkOnline()
        // Order inside the callback: store the facade, build both channels, then play. playBrirolin
        // needs the sources assigned, and the two configure calls need deviceFacade.
        DeviceUtils.connectTG(deviceId_2) {
            deviceFacade = it
            Log.d(TAG, "deviceFacade: " + it?.connected())
            rendered = false
            configureVideoChannel_1()
            configureVideoChannel_2()
            hasConnect = true
            playBrirolin()
            //检测sd卡 hasCheckStorage会保证只查询一次
            if (!hasCheckStorage) {
                checkStorage()
            }

        }
    }

    /**
     * Updates isOnline, which onMessageEvent and checkIsMobile read. The offline failure goes
     * through playFailed, which posts itself to the UI thread.
     */
    fun checkOnline() {
        DeviceUtils.getDeviceOnlineStatus(deviceId_2) { isOnline ->
            Log.d(TAG, "OnlineStatus: $isOnline")
            this.isOnline = isOnline
            if (!isOnline) {
                playFailed(getString(R.string.homme_device_offline), "")
            }
        }
    }

    /**
     * Each channel's source is enabled before its renderer plays. onPause and onDestroy stop them
     * again.
     */
    private fun playBrirolin() {
        if (PermissionXUtils.isRequestPermission()) {
            return
        }
        TGLog.i(TAG, "playBrirolin---- hasConnect = $hasConnect")

        deviceLiveMediaSource_1.enableProduce(true)
        deviceMediaRender?.play(true)

        deviceLiveMediaSource_2.enableProduce(true)
        deviceMediaRender_2?.play(true)
    }

    /**
     * Acts only while playing and no permission request is in progress. isPlaying is not cleared
     * here; the playLoading call on the next resume resets it.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: isRequestPermission = ${PermissionXUtils.isRequestPermission()}")

        if (isPlaying && !PermissionXUtils.isRequestPermission()) {
            Log.d(TAG, "onPause: 暂停了")
            // The channel 1 image is saved before its source and render are stopped.
            deviceMediaRender?.also {
                BrirolinPlayerHelper.saveDeviceImage(this, it, deviceId_2)
            }
            deviceLiveMediaSource_1.enableProduce(false)
            deviceMediaRender?.play(false)

            deviceLiveMediaSource_2.enableProduce(false)
            deviceMediaRender_2?.play(false)

        }

    }

    /**
     * A network change shows the loading state only while not playing; the stream is not restarted here.
     */
    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
        // While playing, only the mobile-network tip is refreshed; otherwise the loading view is
        // shown again.
        if (isPlaying) checkIsMobile() else playLoading(3)
    }

    /**
     * The isInitialized guards cover the case where the connect callback never ran. Renderers are
     * stopped here but not detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        deviceMediaRender?.play(false)
        deviceMediaRender_2?.play(false)
        if (::deviceLiveMediaSource_1.isInitialized) deviceLiveMediaSource_1.enableProduce(false)
        if (::deviceLiveMediaSource_2.isInitialized) deviceLiveMediaSource_2.enableProduce(false)
        mediaCaptor?.stopCaptureAudio()
    }

    /**
     * Full-size, centred parameters used when attaching either renderer to its video container.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {

        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun checkIsMobile() {
        // The tip appears only when NetworkStateUtils reports state 0 and the device is online. It
        // hides on tap or after 8 seconds (1000 * 8 ms).
        if (isOnline && NetworkStateUtils.getNetWorkState(this) == 0) {
            mBind.layMobileTips.visibility = View.VISIBLE
            mBind.layMobileTips.setOnClickListener {
                mBind.layMobileTips.visibility = View.GONE
            }
            // Each call schedules its own delayed hide. Earlier scheduled hides are not cancelled.
            ThreadUtils.runOnUiThreadDelayed({
                mBind.layMobileTips.visibility = View.GONE
            }, 1000 * 8L)

        } else {
            mBind.layMobileTips.visibility = View.GONE
        }
    }

    /**
     * If the response has no data or no abilities map, it returns without creating a captor.
     * Microphone is parsed before Screen, so deviceSupportAec is already set when the captor
     * chooses its audio mode.
     */
    private fun queryDeviceAbilities() {
        Log.d(TAG, "queryDeviceAbilities: connected = ${deviceFacade!!.connected()}")
        BasicInstruction(deviceFacade!!).queryProperties {
            Log.d(TAG, "queryDeviceAbilities: it = $it")
            val abilities = it.data?.abilities ?: return@queryProperties
            if (abilities.containsKey("Microphone")) {
                val microphone = abilities["Microphone"] ?: ""
                if (microphone.isNotEmpty()) {
                    val configure = abilities["Microphone"] ?: ""
                    // Any Microphone value containing "aec", in any letter case, marks the device
                    // as AEC-capable.
                    deviceSupportAec = configure.lowercase(Locale.getDefault())
                        .contains("aec")
                    TGLog.i(
                        TAG,
                        "[queryScreenConfigure] Microphone.configure = $configure"
                    )
                }
            }

            if (abilities.containsKey("Screen")) {
                val screen = abilities["Screen"] ?: ""
                if (screen.isNotEmpty()) {
                    val configure = abilities["Screen"] ?: ""
                    TGLog.i(
                        TAG,
                        "[queryScreenConfigure] configure = $configure"
                    )
                    // Screen is read as "codec:WIDTHxHEIGHT". Example: "h264:640x480" gives AVC at
                    // 640 by 480. "mjpeg" alone gives MJPEG at the default 320 by 240. "h264:abc"
                    // falls back to 320 by 240.
                    val configureArray = configure.split(":")
                    // split always returns at least one element, so the "h264" fallback is not
                    // reached here. A value such as ":640x480" yields an empty codec string, which
                    // then maps to MJPEG.
                    val codecTypeStr = if (configureArray.isNotEmpty()) configureArray[0] else "h264"
                    val specifyStr = if (configureArray.size > 1) configureArray[1] else "320x240"
                    val specifyArray = specifyStr.split("x")
                    val specifyWidth = specifyArray.getOrNull(0)?.toIntOrNull() ?: 320
                    val specifyHeight = specifyArray.getOrNull(1)?.toIntOrNull() ?: 240
                    val codecType =
                        if (codecTypeStr == "h264") CodecType.AVC else CodecType.MJPEG
                    TGLog.i(
                        TAG,
                        "[queryScreenConfigure] width = $specifyWidth"
                    )
                    TGLog.i(
                        TAG,
                        "[queryScreenConfigure] height = $specifyHeight"
                    )
                    TGLog.i(
                        TAG,
                        "[queryScreenConfigure] codecType = $codecType"
                    )
                    TGLog.i(
                        TAG,
                        "$codecType, $specifyStr"
                    )
                    if (mediaCaptor == null) {
                        TGLog.i(
                            TAG,
                            "[queryScreenConfigure] create mediaCaptor"
                        )
                        videoChatPreviewConfigure(
                            codecType,
                            specifyWidth,
                            specifyHeight,
                        )
                    }
                    // Returning here skips the default-configuration fallback below, even when
                    // mediaCaptor already existed.
                    return@queryProperties
                }
            }
            TGLog.i(
                TAG,
                "[queryScreenConfigure] not configured."
            )
            //创建推流的视频流
            if (mediaCaptor == null) {
                // A missing or empty Screen entry falls back to 320 by 240 with a null codec,
                // which videoChatPreviewConfigure turns into AVC.
                videoChatPreviewConfigure(
                    null,
                    320,
                    240
                )
            }
        }
    }

    /**
     * Builds a front-camera capture configuration at the requested size and a MediaCaptor on the
     * shared facade. A null codec defaults to AVC.
     */
    private fun videoChatPreviewConfigure(
        codecType: CodecType?,
        specifyWidth: Int,
        specifyHeight: Int
    ) {
        val videoCaptureConfigure =
            VideoCaptureConfigure(CameraId.FACING_FRONT).apply {
                width = specifyWidth
                height = specifyHeight
            }
        this.videoCaptureConfigure = videoCaptureConfigure
        val captor = MediaCaptor(deviceFacade!!, applicationContext, codecType ?: CodecType.AVC)
        Log.d(TAG, "videoChatPreviewConfigure:mediaCaptor 有值")
        // The talkback state callback runs on the UI thread. On success it only logs which
        // echo-cancellation case applies; on failure it stops audio capture on this captor.
        captor.setOnTalkbackState {
            runOnUiThread {
                if (it.success) {
                    if (!deviceSupportAec) {
                        if (AudioRecorder.FORCE_MODE_IN_COMMUNICATION) {
                            Log.d(
                                TAG,
                                "videoChatPreviewConfigure:对讲开启成功\n" +
                                        "已强制启用客户端AEC "
                            )
                        } else {
                            Log.d(
                                TAG,
                                "videoChatPreviewConfigure:对讲开启成功\n" +
                                        "设备不支持AEC，暂关闭音频播放"
                            )
                        }
                    } else {
                        if (AudioRecorder.FORCE_MODE_IN_COMMUNICATION) {
                            Log.d(
                                TAG,
                                "videoChatPreviewConfigure:对讲开启成功\n" +
                                        "双向对讲开启成功\n" +
                                        "已强制启用客户端AEC "
                            )
                        } else {
                            Log.d(
                                TAG,
                                "videoChatPreviewConfigure:对讲开启成功\n" +
                                        "双向对讲开启成功\n" +
                                        "已根据能力配置启用客户端AEC "
                            )
                        }
                    }

                    mediaCaptor?.audioCapturing
                } else {
                    captor.stopCaptureAudio()
                }
            }
        }
        // The audio mode is fixed at creation time from deviceSupportAec: communication mode when
        // the device reports AEC, normal mode otherwise.
        val audioMode: AudioMode = if (deviceSupportAec) {
            AudioMode.MODE_IN_COMMUNICATION
        } else {
            AudioMode.MODE_NORMAL
        }
        TGLog.i(
            TAG,
            "[videoChatPreviewConfigure] audioMode = $audioMode"
        )
        val audioCaptor: DeviceTalkback = captor.audioCaptor
        audioCaptor.setMode(audioMode)
        audioCaptor.observeStatus {
        }
        // The captor is published only after its callbacks and audio mode are set, so the null
        // check in queryDeviceAbilities sees either nothing or a fully configured captor.
        mediaCaptor = captor
    }


    /**
     * The fragment receives the device id under "devId". replace() swaps out any fragment already
     * in ly_cct_full instead of stacking another one.
     */
    private fun initCameraControlFull() {
        val fragment = BrirolinCameraControlFullFragment()
        val args = Bundle()
        args.putString("devId", deviceId_2)
        fragment.arguments = args
        // 开启Fragment事务
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.ly_cct_full, fragment)

        // 提交事务
        transaction.commit()
        return
    }

    /**
     * The flag is set before the asynchronous query, so a reconnect that happens before the reply
     * arrives still skips a second query. An ABNORMAL state shows the card dialog for this device.
     */
    private fun checkStorage() {
        hasCheckStorage = true
        StorageInstruction(deviceFacade!!).state {
            Log.d(TAG, "initEvent: storage state = $it")
            if (it.data?.state == StorageInstruction.State.ABNORMAL) {
                DialogUtils.showCardAbnormalBrirolinDialog(deviceId_2)
            }
        }
    }

}
