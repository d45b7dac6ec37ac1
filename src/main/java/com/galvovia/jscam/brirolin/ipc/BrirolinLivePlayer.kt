/*
 * Runs a live camera view for one device. It connects with DeviceUtils.connectTG and builds a
 * DeviceLiveMediaSource and a DeviceMediaRender, or hands off to BrirolinMulLivePlayer for the
 * multi view, then switches the screen between loading, playing and error states through uiHost.
 * Start-up runs checkOnlineAndPlay, connectTg, playBrirolinMain, initPlayer and playBrirolin in
 * that order, and the frame, bitrate and first-frame callbacks call playSuccess once the picture
 * arrives. A one-second Timer started in onResume runs checkPlaying, which fails a stream that
 * never starts within 12 seconds and reloads one that stalls for more than 5 seconds. onPause
 * tears playback down and clears isRequestPlayer, so the next onResume reconnects. Privacy events
 * switch to a sleeping screen or restart playback, and each success or failure is reported with
 * the phone and device signal levels.
 */
package com.galvovia.jscam.brirolin.ipc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.aliyun.iot.demo.databinding.DialogAppUpdateBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.core.buffering.VideoBufferingConfigure
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.LiveResolutions
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.tg.appcommon.android.TGLog
import com.tg.data.http.entity.AVFrames
import com.tg.data.media.MediaDecoderConfig
import com.calverex.smart.android.common.utils.NetworkUtil
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.MobileSignalUtil
import com.galvovia.jscam.brirolin.event.PrivacyEvent
import com.galvovia.jscam.brirolin.event.TGConnectEvent
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.ipc.ui.LegacyLivePlayerUiHost
import com.galvovia.jscam.brirolin.ipc.ui.LivePlayerUiHost
import com.galvovia.jscam.brirolin.setting.BrirolinDeviceTestActivity
import com.galvovia.jscam.brirolin.setting.BrirolinDeviceUpgradeActivity
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

open class BrirolinLivePlayer : BaseActivity() {
    /**
     * Signal level read from the connected device in reportPreviewLog, through the WiFi or 4G
     * instruction. 0 means no value has been read yet, and playFailed then skips the device-signal
     * message.
     */
    private var deviceRssi = 0
    /**
     * Milliseconds without a first frame, counted by checkPlaying in steps of 1000.
     * checkOnlineAndPlay, endCountDown and the stall branch reset it to 0.
     */
    var countTime = 0
    /**
     * The one-second polling timer. onResume creates a new one and endCountDown cancels it and
     * sets it back to null.
     */
    private var timer: Timer? = null
    /**
     * True once playback has failed or the page has paused. While it is set, checkPlaying stops
     * counting and checkLive stops any data that still arrives. playLoading and checkOnlineAndPlay
     * clear it.
     */
    var isFinish = false
    var isPrivateMode = false
    private var isLandscape = false // 横屏画面
    var isChangePosition = false
    /**
     * Set once the first frame has rendered, or once a privacy event has arrived. Together with
     * isPlaying it decides whether onPause saves a cover image and whether a video frame may call
     * playSuccess.
     */
    var rendered = false
    private var shouldCheckPrivacy = false
    var hasPrivateMode = false
    /**
     * True between playSuccess and the next playLoading, playFailed or onPause. playSuccess checks
     * it so that its body runs once per playback, even though several callbacks call it.
     */
    var isPlaying = false
    var isCONNECTING = false
    /**
     * Read from DeviceUtils.getBallPosition when a double-view playback succeeds.
     */
    var isShowBallTop = false
    var isTopPlayerISBall = false
    private var hasSdCard = false
    private var lastDelayUpdate = 0L
    /**
     * Set by the connect callback in playBrirolinMain. initPlayer, playBrirolin, the reboot action
     * and the signal readings all depend on it, and each returns or skips its work while it is
     * null.
     */
    var deviceFacade: DeviceFacade? = null
    var deviceLiveMediaSource: DeviceLiveMediaSource? = null
    var deviceMediaRender: DeviceMediaRender? = null
    private var albumPath: String = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM
    /**
     * Interpolating the extra means that a missing "deviceId" becomes the literal text "null"
     * rather than a Kotlin null.
     */
    val deviceId by lazy {"${intent.getStringExtra("deviceId")}"}
    /** The subclasses read the device id under this name. */
    val deviceId_2: String get() = deviceId
    /**
     * When true, each video frame also goes to decodeVideo, and success and failure toggle the
     * double-camera views as well.
     */
    val isDoubleView by lazy { intent.getBooleanExtra("isDoubleView",false) }
    /**
     * When true, playback and sound use the source and renders held by BrirolinMulLivePlayer
     * instead of this page's own fields.
     */
    val isMulDoubleView by lazy { intent.getBooleanExtra("isMulDoubleView",false) }
    /**
     * Start time for the timing logs. checkOnlineAndPlay resets it, and playSuccess reports the
     * time elapsed since then.
     */
    var allTime = System.currentTimeMillis()

    /**
     * Starts true because onCreate already runs checkOnlineAndPlay. onPause sets it to false, so
     * that the next onResume starts playback again.
     */
    var isRequestPlayer = true
    /**
     * True between onResume and onPause. checkOnlineAndPlay does nothing while it is false, and a
     * privacy event that arrives then is only remembered.
     */
    private var isOpenActivity = true
    var connectStatus: Status = Status.FAILED
    var supportPTZ = true
    /**
     * A missing extra becomes the text "null", which is why handleSupportPTZ compares against that
     * string.
     */
    val deviceAbilities: String by lazy {"${intent.getStringExtra("deviceAbilities")}"}
    val extraDeviceAttributes: String by lazy {"${intent.getStringExtra("extraDeviceAttributes")}"}

    /**
     * Open so that a subclass can supply its own binding. initEvents and playFailed use mBind
     * directly as well as through uiHost, so it is inflated even when uiHost is overridden.
     */
    protected open val mBind: ActivityBrirolinLiveCameraBinding by lazy {
        ActivityBrirolinLiveCameraBinding.inflate(layoutInflater)
    }
    /**
     * The default host wraps mBind. Every visibility, text and listener change on this page goes
     * through it.
     */
    protected open val uiHost: LivePlayerUiHost by lazy { LegacyLivePlayerUiHost(mBind) }

    companion object {
        private const val TAG = "BrirolinLivePlayer"
        /**
         * These codes go to switchVideoResolution and are saved per device. showResolution shows
         * any code other than 0 or 1 with the standard-definition label.
         */
        const val LIVE_RESOLUTIONS_AUTO: Int = 0    // 自动码流
        const val LIVE_RESOLUTIONS_HD: Int = 1      // 高清
        const val LIVE_RESOLUTIONS_SD: Int = 5      // 标清
    }

    private var timeZone: TimeZone = TimeZone.getDefault()
    var isOnline = true
    var liveResolutions: List<LiveResolutions>? = null
    private var hasShownOfflineDialog = false
    private var count = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must run before initData, because setPlayStatus inside initData already
        // enables or disables controls through uiHost.
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        windowColor(0xFF000000.toInt())
        windowTitleLight(false)
        setContentView(uiHost.getRootView())
        // Only from Android 15 up, where the content draws behind the status bar, is top padding
        // added to the container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(uiHost.getContainerView())
        }
        Log.d(TAG, "onCreate: 进入页面耗时" + "0")
        // initData reads isOnline from the intent, so it has to run before checkOnlineAndPlay uses
        // that flag to choose between the offline error and connecting.
        initData()
        checkOnlineAndPlay()
        initEvents()
        MediaDecoderConfig.getInstance().setUseNoiseSuppression(3)
        // Software decoding is a per-device choice saved in MMKV.
        MediaDecoderConfig.getInstance().setUseSoftDecoder(MMKVUtils.getBrirolinSoftwareDecoding(deviceId))
    }

    fun initData() {
        // When the extra is missing the device is treated as online, so playback tries to connect.
        isOnline = intent.getBooleanExtra("PARAM_IS_ONLINE", true)
        // These BrirolinPlayerHelper flags are shared rather than owned by this page, so a new page
        // resets them before it starts.
        BrirolinPlayerHelper.isMute = true
        BrirolinPlayerHelper.isRecordingMp4 = false
        BrirolinPlayerHelper.isSpeaking = false
        // Controls stay disabled and PlayEvent(false) is posted until playSuccess enables them.
        setPlayStatus(false)
        handleSupportPTZ()
    }

    fun initEvents() {
        EventBus.getDefault().register(this)
        // This listener is set on the binding directly, not through uiHost.
        mBind.btnHelpAndFeedback.setOnClickListener {
            BrirolinDeviceTestActivity.start(mActivity, deviceId)
        }
        DebuggingAssistant.attach(mActivity, uiHost.getDeviceNameView())
        Log.d(TAG, "onCreate: deviceAbilities = $deviceAbilities ")
        Log.d(TAG, "onCreate: extraDeviceAttributes = $extraDeviceAttributes ")
    }

    /**
     * Only an "udf.ptz" value of exactly "No" in the extra attributes turns PTZ support off. For
     * example, {"udf":{"ptz":"No"}} gives false. Missing keys or JSON that does not parse are
     * caught and logged, and leave supportPTZ at true.
     */
    private fun handleSupportPTZ() {
        if (extraDeviceAttributes != "null") {
            try {
                val jsonObject = JSONObject(extraDeviceAttributes)
                val udfObject = jsonObject.getJSONObject("udf")
                val ptz = udfObject.getString("ptz")
                if (ptz == "No") {
                    supportPTZ = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(TAG, "handleSupportPTZ: supportPTZ = $supportPTZ")
    }

    /**
     * Puts the screen into the loading state on the UI thread and stops any recording or talkback
     * first. Steps 1, 2 and 3 choose the text for preparing, connecting and loading the stream;
     * any other step keeps the previous text.
     */
    fun playLoading(step: Int) {
        Log.d(TAG, "playLoading:$step ")
        runOnUiThread {
            endRecordAndTalking()
            checkIsMobile()
            // Controls are disabled and isPlaying is cleared here, so the next frame or bitrate
            // callback is allowed to run playSuccess again.
            setPlayStatus(false)
            isPlaying = false
            isFinish = false
            uiHost.setErrorVisible(false)
            uiHost.setLoadingVisible(true)
            uiHost.setHelpAndFeedbackVisible(false)
            when (step) {
                1 -> uiHost.setLoadingText(R.string.device_ipc_loading1)
                2 -> uiHost.setLoadingText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
                3 -> uiHost.setLoadingText(com.example.tuyauilib.R.string.ipc_status_stream)
            }
        }
    }

    /**
     * Called from the bitrate, frame and first-frame callbacks and from the multi-view player. The
     * isPlaying check lets only the first call of each playback report success and switch the UI.
     */
    open fun playSuccess() {
        runOnUiThread {
            if (isPlaying) {
                return@runOnUiThread
            }
            uiHost.setHelpAndFeedbackVisible(false)
            // Measured from allTime, which checkOnlineAndPlay resets. For example, a connect
            // started 3400 ms earlier reports 3400, and allTime then restarts.
            val duration = (System.currentTimeMillis() - allTime)
            Log.d(TAG, "playSuccess: 总耗时 = ${duration.toInt()}")
            reportPreviewLog(true, duration.toInt(),null)
            allTime = System.currentTimeMillis()
            isPlaying = true
            if (isDoubleView) {
                // In the double view the views are shown 300 ms later, after the ball position is
                // read and showNavigation has run. isPlaying is already true by then, so repeated
                // calls do not queue the delay again.
                ThreadUtils.runOnUiThreadDelayed({
                    isShowBallTop = DeviceUtils.getBallPosition(deviceId)
                    showNavigation()
                    uiHost.setDoubleCameraVisible(true)
                    uiHost.setPlayerHostVisible(true)
                    uiHost.setLoadingVisible(false)
                    uiHost.setErrorVisible(false)
                    setPlayStatus(true)

                }, 300)
            } else {
                uiHost.setPlayerHostVisible(true)
                uiHost.setLoadingVisible(false)
                uiHost.setErrorVisible(false)
                setPlayStatus(true)
            }

            // 设置声音
            val imageViewIds = uiHost.getMuteIconList()
            // If the device has a default-sound setting, that setting is applied. Otherwise the
            // earlier mute state is restored only after a return from the background, and a first
            // playback keeps the mute set in initPlayer.
            val isDefaultSound = MMKVUtils.getBrirolinDefaultSound(deviceId)
            if (isDefaultSound) {
                if (isMulDoubleView) {
                    BrirolinMulLivePlayer.deviceMediaRender?.let {
                        BrirolinPlayerHelper.setDefaultSound(it, imageViewIds, this@BrirolinLivePlayer, uiHost.getLegacyBinding())
                    }
                } else {
                    deviceMediaRender?.let {
                        BrirolinPlayerHelper.setDefaultSound(it, imageViewIds, this@BrirolinLivePlayer, uiHost.getLegacyBinding())
                    }
                }
            } else {
                // 从后台回来时，恢复之前的mute值
                if (isRestart) {
                    isRestart = false
                    if (isMulDoubleView) {
                        BrirolinMulLivePlayer.deviceMediaRender?.let {
                            BrirolinPlayerHelper.setSound(it, imageViewIds, this@BrirolinLivePlayer, uiHost.getLegacyBinding())
                        }
                    } else {
                        deviceMediaRender?.let {
                            BrirolinPlayerHelper.setSound(it, imageViewIds, this@BrirolinLivePlayer, uiHost.getLegacyBinding())
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the error state with a message and an action label, on the UI thread. The action label
     * later drives playAction. A failure whose message is the device-sleeping text is not
     * reported, so privacy mode does not count as a failed preview.
     */
    fun playFailed(errorMsg: String, action : String, errorDescription: String? = null, showOtherError: Boolean = false) {
        runOnUiThread {
            Log.d(TAG, "playFailed: $errorMsg")
            if (errorMsg != getString(R.string.device_sleeping)) {
                reportPreviewLog(false, null, errorMsg, errorDescription)
            }
            isPlaying = false
            setPlayStatus(false)
            uiHost.setBitrateVisible(false)
            uiHost.setErrorVisible(true)
            if (isDoubleView) {
                uiHost.setDoubleCameraVisible(false)
                uiHost.setPlayerHostVisible(false)
            } else {
                uiHost.setPlayerHostVisible(false)
            }

            uiHost.setLoadingVisible(false)
            uiHost.setPlayerImageVisible(false)

            var finalErrorMsg = errorMsg
            Log.d(TAG, "playFailed: phoneRssi = $phoneRssi, deviceRssi = $deviceRssi")
            // With showOtherError, the message is replaced by the first match, in this order:
            // phone signal below -60, device signal below -60, or a stream error code. For
            // example, phoneRssi -72 gives the poor-mobile-signal text followed by "(-72)". A
            // value of 0 means the signal was never read, and is skipped.
            if (showOtherError) {
                if (phoneRssi != 0 && phoneRssi < -60) {
                    finalErrorMsg =
                        getString(R.string.poor_mobile_signal) + "(" + phoneRssi + ")"
                } else if (deviceRssi != 0 && deviceRssi < -60) {
                    finalErrorMsg =
                        getString(R.string.poor_device_signal) + "(" + deviceRssi + ")"
                } else if (playErrorCode != -1) {
                    finalErrorMsg = "$errorMsg($playErrorCode)"
                }
            }
            uiHost.setErrorTips(finalErrorMsg)
            uiHost.setErrorAction(action)
            val tvAction = mBind.tvAction
            tvAction.paintFlags = tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // An empty action, as openPrivateMode passes for shared devices, hides the link. The
            // help button is shown only for the retry action.
            tvAction.visibility = if (TextUtils.isEmpty(action)) View.GONE else View.VISIBLE
            uiHost.setHelpAndFeedbackVisible(action == getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry))
            // Setting isFinish stops the 12-second count in checkPlaying and makes checkLive stop
            // any stream that is still delivering.
            isFinish = true
        }
    }

    /**
     * Saves the per-device playing flag, posts PlayEvent so other screens can follow, and enables
     * or disables the player controls through uiHost.
     */
    fun setPlayStatus(isClickAble: Boolean) {
        MMKVUtils.setPlaying(deviceId, isClickAble)
        EventBus.getDefault().post(PlayEvent(isClickAble))
        uiHost.setControlsEnabled(isClickAble)
        if (isDoubleView) {

        }
    }

    /**
     * The current stream code. It starts at 1, which is HD, until setVideoResolution loads the
     * saved choice.
     */
    var LIVE_RESOLUTIONS = 1
    /**
     * The last code from setOnMessageCode. -1 means no code has arrived, and playFailed then adds
     * no code to its message.
     */
    private var playErrorCode = -1
    private var playErrorDescription: String? = null
    /**
     * Reads the saved choice from the auto-capable store or the plain store, depending on
     * DeviceAbilityUtils.isSupportAuto, and then applies it through showResolution.
     */
    private fun setVideoResolution() {
        if (DeviceAbilityUtils.isSupportAuto) {
            LIVE_RESOLUTIONS = MMKVUtils.getSaveVideoClarityAuto(deviceId)
        } else {
            LIVE_RESOLUTIONS = MMKVUtils.getBrirolinSaveVideoClarity(deviceId)
        }
        showResolution()
        val curResolution = deviceLiveMediaSource?.currentVideoResolution()
        Log.d(TAG,"APP设置的 setVideoResolution:  = ${LIVE_RESOLUTIONS}， 设备默认码流 = $curResolution")
    }

    /**
     * Switches this page's source and both multi-view sources to LIVE_RESOLUTIONS, writes the code
     * to both clarity stores so either store gives the same value next time, and updates both
     * labels.
     */
    fun showResolution() {
        deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS)
        BrirolinMulLivePlayer.deviceLiveMediaSource_1?.switchVideoResolution(LIVE_RESOLUTIONS)
        BrirolinMulLivePlayer.deviceLiveMediaSource_2?.switchVideoResolution(LIVE_RESOLUTIONS)
        MMKVUtils.saveVideoClarityAUto(deviceId, LIVE_RESOLUTIONS)
        MMKVUtils.saveVideoClarity(deviceId, LIVE_RESOLUTIONS)

        val textId = when (LIVE_RESOLUTIONS) {
            LIVE_RESOLUTIONS_AUTO -> R.string.video_resolution_auto
            LIVE_RESOLUTIONS_HD -> R.string.live_play_bps_hd
            LIVE_RESOLUTIONS_SD -> R.string.live_play_bps_sd
            else -> R.string.live_play_bps_sd
        }
        uiHost.setResolutionLabel(textId)
        uiHost.setDoubleResolutionLabel(textId)

        val currentResolution = deviceLiveMediaSource?.currentVideoResolution()
        Log.d(TAG," 当前播放的：码流VideoResolutions = $currentResolution")
    }

    /**
     * Dispatches on the text now shown on the error action, comparing it with the same strings
     * that playFailed and openPrivateMode set. A label that matches none of them does nothing, and
     * nothing runs without a network.
     */
    fun playAction() {
        // 处理错误提示上的操作按钮
        if (!NetworkStateUtils.isNetAvailable(this)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        val mErrorAction = uiHost.getErrorActionText().toString()
        when(mErrorAction) {
            getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) -> {
                connectTg()
            }

            getString(com.example.tuyauilib.R.string.ipc_panel_open_camera) -> {
                // Turning privacy off is expected to come back as a PrivacyEvent, which
                // onPrivacyEvent handles by restarting playback.
                DeviceUtils.setBrirolinPrivacy(deviceId, false) {
                    Log.d(TAG, "playAction: setBrirolinPrivacy success = $it")
                    EventBus.getDefault().post(PlayEvent(true))
                }
            }
            getString(R.string.help_and_feedback_title) -> {
                DialogUtils.showHelpDialogTG(mActivity, deviceId)
            }

            getString(com.example.tuyauilib.R.string.thing_iot_card_data_recharge) -> {
                NetworkUtils.goRechargeBrirolin(mActivity, deviceId, NetworkUtils.TYPE_BUY_4G)
            }

            getString(com.example.tuyauilib.R.string.ipc_restart_device) -> {
                // Reboot is sent only while the facade reports a live connection. Otherwise the
                // tap has no effect.
                deviceFacade?.run {
                    if (this.connected()) {
                        BasicInstruction(this).reboot {
                            Log.d(TAG, "reboot: $it")
                            APPConfig.toastMsg(R.string.device_ipc_setting_reboot_success)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TGConnectEvent) {
        Log.d(TAG, "onMessageEvent: TGConnectEvent $deviceId: ${event.status}")
    }

    /**
     * Events for other devices are ignored. In the foreground the event applies at once. In the
     * background only a change to privacy off is remembered, and onResume then runs
     * closePrivateMode instead of checkOnlineAndPlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivacyEvent(event: PrivacyEvent) {
        if (event.devId == deviceId) {
            Log.d(TAG, "onPrivacyEvent: event = $event")
            if (isOpenActivity) {
                isPrivateMode = event.isPrivacy
                // Setting rendered here lets video frames trigger playSuccess after the privacy
                // state is known, even when the first-frame callback has not run.
                rendered = true
                BrirolinMulLivePlayer.renderedMul = true
                if (event.isPrivacy) {
                    openPrivateMode()
                } else {
                    closePrivateMode()
                }
            } else {
                if (!event.isPrivacy) {
                    shouldCheckPrivacy = true
                }
            }
        }
    }

    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = android.view.Gravity.CENTER
        return params
    }

    /**
     * Builds a new source and render for the current facade. The old source is stopped and the old
     * render detached first, so only one render is attached to the player host.
     */
    private fun initPlayer() {
        // Requires a connected facade from playBrirolinMain; without one, no source or render is
        // built.
        if (deviceFacade == null) return

        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceMediaRender?.detach()
        deviceLiveMediaSource = DeviceLiveMediaSource(deviceFacade!!).also {
            // Each bitrate update passes through checkLive, which either starts the playing state
            // or stops a finished stream. The rate is hidden while privacy mode is on.
            it.setOnBitrate { kbs ->
                Log.d(TAG, "deviceId = ${it.deviceId}- ${uiHost.getDeviceNameView().text}----onBitrate: 收到数据${kbs.toInt()} kB/s")
                checkLive()
                if (!isPrivateMode) {
                    uiHost.setBitrate("${kbs.toInt()} kB/s")
                }
            }
            var basePTS = 0L // 记录第一个视频帧时间戳
            it.observeVideoFrame { frame ->
                observeVideoFrameTime = System.currentTimeMillis()
                // 初始化 basePTS
                if (basePTS == 0L) {
                    basePTS = frame.data.timestamp
                }
                if (isDoubleView) decodeVideo(frame.data)
                // A frame only starts playSuccess after the first render or privacy check has
                // happened, and only while the phone has a network.
                if (rendered && !isPlaying && !isPrivateMode) {
                    if (NetworkStateUtils.isNetAvailable(mActivity)) {
                        Log.d(TAG, "initPlayer: rendered = $rendered,!isPrivateMode = $isPrivateMode----playSuccess")
                        playSuccess()
                    }
                }
            }

            it.setOnMessageCode {
                Log.d(TAG,"onMessageCode: playErrorCode = ${it.code}, playErrorDescription = ${it.description}")
                // Kept for playFailed and the preview report, which both read the latest code and
                // description.
                playErrorCode = it.code
                playErrorDescription = it.description
            }
        }

        val startRenderTime = System.currentTimeMillis()
        // The render starts muted. playSuccess then applies the default-sound or restored mute
        // state.
        deviceMediaRender = DeviceMediaRender(this, deviceLiveMediaSource!!).also {
            it.setAudioOutputChannel(DeviceAbilityUtils.audioMode)
            it.mute(true)
            it.attach(uiHost.getPlayerHost(), createCenterLayoutParams())
            // 首帧耗时
            it.observeFirstFrameRendered {
                Log.d(TAG, "observeFirstFrameRendered " + " 出图耗时 " + (System.currentTimeMillis() - startRenderTime) + " ,rendered  = $rendered----" + "playSuccess")
                playSuccess()
                // Only the first rendered frame schedules the battery and signal icons, 1000 ms
                // later. A device with no 4G signal value saved is treated as WiFi and gets a WiFi
                // icon; otherwise it gets power and 4G icons.
                if (!rendered) {
                    rendered = true
                    Log.d(
                        TAG, "observeFirstFrameRendered" + " , rendered  = $rendered"
                    )
                    // 显示电量和信号强度
                    ThreadUtils.runOnUiThreadDelayed({
                        val deviceData = MMKVUtils.getDeviceByIdNew(deviceId)
                        if (deviceData?.signal4G.isNullOrEmpty()) { // wifi设备
                            DPSettingUtils.showWifiSignalBrirolin(deviceFacade!!, uiHost.getWifiSignalIcon())
                        } else { // 4g设备
                            // 电量
                            DPSettingUtils.showLowPowerLiveBrirolin(deviceFacade!!, uiHost.getPowerText(), uiHost.getPowerIcon())
                            // 4G信号强度
                            DPSettingUtils.show4gSignalBrirolin(deviceFacade!!, uiHost.getSignal4gIcon())
                        }
                    }, 1000)
                }
            }
        }

        // These are shared VideoBufferingConfigure settings, so they affect every source, not only
        // this one.
        VideoBufferingConfigure.maxAdaptiveThreshold = 2000    // 最大缓冲阈值
        VideoBufferingConfigure.offOnStartThreshold = 2000    // 最小缓冲阈值
        // 获取上次播放选择的分辨率，并设置
        setVideoResolution()

        deviceMediaRender?.setOnTimestampUpdate {
        }
    }

    /**
     * Called on every bitrate tick. Data arriving while the page has not failed turns it into the
     * playing state. Once isFinish is set, the stream is stopped instead.
     */
    private fun checkLive(){
        if (!isPlaying && !isFinish && !isPrivateMode) {
            playSuccess()
        }
        // 已结束播放时，关闭直播
        if (isFinish) {
            if (isMulDoubleView) {
                BrirolinMulLivePlayer.puaseMulBrirolin()
            } else {
                deviceLiveMediaSource?.enableProduce(false)
                deviceMediaRender?.play(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isOpenActivity = true
        Log.d(TAG, "onResume:时间= " + (System.currentTimeMillis() - allTime) + " ")
        // While a permission request is open, onResume skips its work. endRecordAndTalking clears
        // that flag.
        if (PermissionXUtils.isRequestPermission()) {
            Log.d(TAG, "onResume: isRequestPermission")
            return
        }
        var myDevice: GeneralDeviceBean? = null
        // The name comes from the user's own device list first, then from the shared list. When
        // neither list has the device, the name is left unchanged.
        for (device in MMKVUtils.getMyDeviceList()) {
            if (device.devId == deviceId) {
                myDevice = device
                break
            }
        }
        var shareDevice: GeneralDeviceBean? = null
        for (device in MMKVUtils.getSharedDeviceList()) {
            if (device.devId == deviceId) {
                shareDevice = device
                break
            }
        }
        if (myDevice != null) {
            uiHost.setDeviceName(myDevice.name)
        } else if (shareDevice != null) {
            uiHost.setDeviceName(shareDevice.name)
        }
        uiHost.setDeviceId(deviceId)
        ConnectCount = 0
        // A privacy change to off that arrived in the background restarts playback through
        // closePrivateMode. Otherwise playback restarts only after an onPause has cleared
        // isRequestPlayer.
        if (shouldCheckPrivacy) {
            closePrivateMode()
            shouldCheckPrivacy = false
        } else {
            if (!isRequestPlayer) checkOnlineAndPlay()
        }
        // Each onResume starts a new timer, and onPause cancels it through endCountDown.
        startCountDown()

        // The firmware check waits 3000 ms and runs only while the user has not turned off
        // new-firmware prompts for this device.
        ThreadUtils.runOnUiThreadDelayed({
            // 检查设备是否有新固件
            if (MMKVUtils.getShowNewFirmware(deviceId)) {
                checkOTAUpgrade()
            }
        }, 3000)
        AdControlUtils.isLoadSuspendAd(mActivity, uiHost.getSuspendAdContainer())
        AdControlUtils.onSuspensionResume()

    }


    /**
     * -2 marks that no network callback has been seen yet. onNetChange only records the first
     * value and reacts to later ones.
     */
    private var netStatus = -2
    /**
     * Makes the next playSuccess restore the earlier mute state through setSound.
     */
    override fun onRestart() {
        super.onRestart()
        isRestart = true
    }
    private var isRestart = false

    //检查是否在线
    private fun checkOnlineAndPlay() {
        Log.d(TAG, "checkOnlineAndPlay: ")
        if (!isOpenActivity) return
        allTime = System.currentTimeMillis()
        observeVideoFrameTime = 0L
        countTime = 0
        isFinish = false
        //1-1 无网络
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            val errMsg = getString(R.string.net_error_detail) // 网络异常
            val action = getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) // 重试
            playFailed(errMsg, action)
            return
        }
        //1-2 设备离线
        if (!isOnline) {
            val errMsg = getString(R.string.homme_device_offline)// 设备离线
            val action = getString(R.string.help_and_feedback_title) // 帮助反馈
            playFailed(errMsg, action)
            // The help dialog for an offline device opens only once for each page instance, even
            // if the offline check runs again.
            if (!hasShownOfflineDialog) {
                hasShownOfflineDialog = true
                DialogUtils.showHelpDialogTG(mActivity, deviceId)
            }

        } else {
            //1-3 设备在线，连接设备
            connectTg()
        }
    }

    /**
     * Queries the privacy state after playback has started. Only a true result changes the screen.
     * A false result leaves the stream running.
     */
    private fun checkPrivate() {
        Log.d(TAG, "checkPrivate()")
        val startTime = System.currentTimeMillis()
        DeviceUtils.getBrirolinPrivacy(deviceId){
            isPrivateMode = it
            Log.d(TAG, "checkPrivate---耗时" + (System.currentTimeMillis() - startTime) + "---isPrivateMode = " + isPrivateMode)
            if (isPrivateMode) {
                openPrivateMode()
            }
        }
    }

    /**
     * On the UI thread: shows the connecting text, then chooses the path. A device with no saved
     * 4G signal value connects directly. Otherwise the 4G data check runs first.
     */
    private fun connectTg() {
        runOnUiThread {
            playLoading(2) // 连接中
            val deviceData = MMKVUtils.getDeviceByIdNew(deviceId)
            if (deviceData?.signal4G.isNullOrEmpty()) { // wifi设备
                playBrirolinMain()
            } else { // 4g设备
                check4gData()
            }
        }
    }

    private fun check4gData() {
        // The parameter map uses the saved country's domain abbreviation. The check runs on an IO
        // coroutine, off the UI thread.
        val country = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val params = mapOf("deviceId" to deviceId, "countryCode" to country)
        CoroutineScope(Dispatchers.IO).launch {
            check4gData(params)
        }
    }

    private var connectTime: Int = 0
    private var lanMode : Boolean = false
    /**
     * After connecting it stores the facade and records connectTime for the report. The order then
     * matters: abilities are queried, the source and render are built, playback is enabled, and
     * only then is privacy checked, so a private device switches to the sleeping screen after the
     * stream has been requested.
     */
    internal fun playBrirolinMain() {
        DeviceUtils.newTime()
        val connectStartTime = System.currentTimeMillis()
        DeviceUtils.connectTG(deviceId){
            connectTime = (System.currentTimeMillis() - connectStartTime).toInt()
            deviceFacade = it
            playLoading(3) // 加载实时画面
            Log.d(TAG, "连接耗时：connectTime = $connectTime,playBrirolinMain: isMulDoubleView = $isMulDoubleView")

            DeviceAbilityUtils.queryDeviceAbilities(deviceFacade!!) { _ ->
                Log.d(TAG, "playBrirolinMain: ")
                if (isMulDoubleView) {
                    BrirolinMulLivePlayer.initMulPlayer(this@BrirolinLivePlayer, deviceId, deviceFacade!!, uiHost.getLegacyBinding()!!) {
                        playSuccess()
                    }
                } else {
                    initPlayer()
                }
                playBrirolin() // 实时页面立即播放
                checkPrivate()
            }
        }
    }


    /**
     * 0 means no frame since the last reset. This field belongs to checkPlaying;
     * checkOnlineAndPlay and endCountDown reset it.
     */
    var observeVideoFrameTime = 0L
    /**
     * Turns on production and rendering for the single or multi view. Talkback is built on the
     * current facade here, so it follows every reconnect. Nothing happens while a permission
     * request is open.
     */
    private fun playBrirolin() {
        if (PermissionXUtils.isRequestPermission()) return
        Log.d(
            TAG, "playBrirolin-----" + "observeVideoFrame" + "  enableProduce(true)  开启直播 "
        )
        if (isMulDoubleView) {
            BrirolinMulLivePlayer.playMulBrirolin()
        } else {
            TGLog.i("串流测试", "实时播放")
            TGLog.trace("_MediaSource_Device_Live_")
            deviceLiveMediaSource?.enableProduce(true)
            deviceMediaRender?.play(true)
        }
        if (deviceFacade != null) {
            DeviceAbilityUtils.deviceTalkback = DeviceTalkback(deviceFacade!!)
        }
    }

    override fun onPause() {
        super.onPause()
        isOpenActivity = false
        endCountDown()
        // During a permission request or in privacy mode the stream is left as it is, and only the
        // timer is stopped.
        if (PermissionXUtils.isRequestPermission() || isPrivateMode) return
        Log.d(TAG, "onPause: isPlaying = $isPlaying, rendered = $rendered, renderedMul = ${BrirolinMulLivePlayer.renderedMul}, isMulDoubleView = $isMulDoubleView")
        if (isMulDoubleView) {
            // 1. 保存封面图
            if (isPlaying && BrirolinMulLivePlayer.renderedMul){
                BrirolinMulLivePlayer.deviceMediaRender?.let { render1 ->
                    BrirolinMulLivePlayer.deviceMediaRender2?.let { render2 ->
                        BrirolinPlayerHelper.saveDeviceImageMul(this, render1, render2, deviceId)
                    }
                }
            }
        } else {
            // 1. 保存封面图
            if (isPlaying && rendered) {
                deviceMediaRender?.let { render ->
                    BrirolinPlayerHelper.saveDeviceImage(this, render, deviceId)
                }
            }
        }
        // 2. 停止录制、录音
        endRecordAndTalking()
        if (isMulDoubleView) {
            BrirolinMulLivePlayer.puaseMulBrirolin()
        } else {
            TGLog.i("串流测试", "实时断流")
            TGLog.trace("_MediaSource_Device_Live_")
            deviceLiveMediaSource?.enableProduce(false)
            deviceMediaRender?.play(false)
        }
        Log.d(TAG, "实时页面onPause-- 关闭播放enableProduce=false")
        // The references are dropped so that the next onResume, which sees isRequestPlayer
        // cleared, builds a new source and render through checkOnlineAndPlay.
        deviceLiveMediaSource = null
        deviceMediaRender = null
        // 3. 更新状态
        isPlaying = false
        isRequestPlayer = false
        isFinish = true
        deviceLiveMediaSource?.setOnFrameRate(null)
        AdControlUtils.onSuspensionPause()
    }

    /**
     * Unregisters from EventBus, stops any remaining source and render, closes the help dialog and
     * releases the floating ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceLiveMediaSource = null
        deviceMediaRender = null
        deviceLiveMediaSource?.setOnFrameRate(null)
        DialogUtils.dismissHelpDialog()
        AdControlUtils.releaseSuspensionAd()
    }

    /**
     * Open hook with an empty body, called during a double-view playSuccess before the double
     * views are shown.
     */
    open fun showNavigation(){

    }

    /**
     * Safe to call when nothing is active: each part runs only when its flag is set. It also
     * clears the permission-request flag, so onPause, onResume and playBrirolin stop skipping their
     * work.
     */
    fun endRecordAndTalking() {
        // The recording call gets the record icons, so the recording button state can be shown as
        // stopped.
        val imageViewIds = uiHost.getVideoRecordIconList()
        if (BrirolinPlayerHelper.isSpeaking) {
            Log.d(TAG, "endRecordAndTalking: 开始----暂停对讲talking()")
            // Runs only while BrirolinPlayerHelper.isSpeaking is set; the log marks this as pausing
            // talkback.
            talking()
        }
        // Recording is ended only when a render exists to record from.
        if (BrirolinPlayerHelper.isRecordingMp4 && deviceMediaRender != null){
            BrirolinPlayerHelper.requestRecordingMp4(this, deviceId,deviceMediaRender!!,uiHost.getRecordTimerLayout(),uiHost.getRecordTimerText(),imageViewIds,null,uiHost.getLegacyBinding())
        }
        PermissionXUtils.setRequestPermission(false)
    }
    /**
     * Passes the talkback, render, sample rate and audio mode from DeviceAbilityUtils to
     * BrirolinPlayerHelper.requestSpeaking, along with the mic and mute icons it updates.
     */
    fun talking() { // 对讲讲话
        val imageViewIds = uiHost.getMicIconList()
        val muteImageViewIds = uiHost.getMuteIconList()
            BrirolinPlayerHelper.requestSpeaking(this, DeviceAbilityUtils.deviceTalkback,deviceMediaRender,DeviceAbilityUtils.sampleRate,DeviceAbilityUtils.audioMode,imageViewIds,muteImageViewIds,uiHost.getLegacyBinding())
        Log.d(TAG, "talking: 对讲采集音：sampleRate = ${DeviceAbilityUtils.sampleRate}")

    }

    /**
     * Every network change after the first one restarts the playback attempt, and
     * checkOnlineAndPlay then shows the no-network error if the new state has none.
     */
    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
        if (netStatus != -2) {
            Log.d(TAG, "onNetChange: netMobile = $netMobile")
            checkOnlineAndPlay()
        }
        netStatus = netMobile
    }

    /**
     * The tip is shown only for an online device when NetworkStateUtils.getNetWorkState returns 0.
     * It hides on a tap, or by itself after 8000 ms.
     */
    private fun checkIsMobile(){
        if (isOnline && NetworkStateUtils.getNetWorkState(this) == 0) { // 只有在线才提示
            uiHost.setMobileTipsVisible(true)
            uiHost.setMobileTipsClickListener {
                uiHost.setMobileTipsVisible(false)
            }
            ThreadUtils.runOnUiThreadDelayed({ uiHost.setMobileTipsVisible(false) }, 8000)
        } else {
            uiHost.setMobileTipsVisible(false)
        }
    }

    /**
     * Saves the private flag. A shared device gets the sleeping message with an empty action, so
     * it has no link and no help button. The owner gets an open-camera action that playAction maps
     * to turning privacy off.
     */
    private fun openPrivateMode() {
        MMKVUtils.saveDevicePrivate(deviceId, true)
        val deviceData = MMKVUtils.getDeviceByIdNew(deviceId)
        if (deviceData != null && deviceData.isShare) { // 分享的设备
            val errMsg = resources.getString(R.string.device_sleeping) // 休眠状态
            // 播放失败-》界面隐藏帮助与反馈，action为空。
            playFailed(errMsg, "")
        } else {
            val errMsg = resources.getString(R.string.device_sleeping) // 休眠状态
            val action = resources.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera) // 打开相机
            playFailed(errMsg, action)
        }
    }

    /**
     * Clears the saved private flag, then after 200 ms shows the loading text and runs a full
     * playback attempt.
     */
    private fun closePrivateMode() {
        Log.d(TAG, "closePrivateMode: ")
        MMKVUtils.saveDevicePrivate(deviceId, false)
        ThreadUtils.runOnUiThreadDelayed({
            playLoading(3) // 加载实时画面
            checkOnlineAndPlay()
        }, 200)
    }

    //开始定时器检查播放状态
    private fun startCountDown() {
        // The TimerTask runs on the Timer's own daemon thread, not on the UI thread. Any UI change
        // from checkPlaying reaches the screen through methods that post to runOnUiThread.
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                checkPlaying()
            }
        }
        timer = Timer(true)
        // The first tick comes after 1000 ms, and then one tick every 1000 ms.
        timer?.schedule(timerTask, 1000, 1000)
    }

    /**
     * Runs once a second. While not playing it first checks the online status, even after playback
     * has finished, so a device coming back online restarts playback. The stream checks below run
     * only while the page is in the foreground and has not finished.
     */
    fun checkPlaying() {

        // 未在播放时，检查设备是否在线
        if (!isPlaying) {
            checkOnline()
        }
        if (isFinish || !isOpenActivity) {
            return
        }
        Log.d(TAG, "checkPlaying(), 是否隐私模式 = ${isPrivateMode}, 刷新画面时间 = " + DateUtil.getStrToTime(observeVideoFrameTime))
        // 未拉到流满12秒，认为拉流失败
        countTime += 1000
        val time = countTime
        if (!isPlaying && !isPrivateMode && isOnline && observeVideoFrameTime == 0L) {
            // The count must equal 12000 exactly, which is the twelfth tick since the last reset
            // with no frame. The failure message depends on whether the facade is still connected,
            // and showOtherError lets playFailed put a signal message in its place.
            if (time == 12000) {
                Log.d(TAG, "请求拉流失败")
                countTime = 0
                if (deviceFacade?.connected() == true) {
                    val errMsg = getString(com.example.tuyauilib.R.string.ipc_status_stream_failed)
                    val action = getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) // 重试
                    playFailed(errMsg, action, playErrorDescription, true)
                } else {
                    val errMsg = getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail)
                    val action = getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) // 重试
                    playFailed(errMsg, action, playErrorDescription, true)
                }
                return
            }
        }

        val currentTime = System.currentTimeMillis()
        // A local copy, so that the value checked and the value subtracted are the same reading
        // even if a frame updates the field in between.
        val observeVideoFrameTime = observeVideoFrameTime
        if (isPlaying && observeVideoFrameTime > 0) {
            // 画面刷新的时间与当前时间，大于5 秒认为是卡住了
            if (currentTime - observeVideoFrameTime > 5 * 1000) {
                Log.d(TAG, "拉流卡住了")
                this.observeVideoFrameTime = 0L
                countTime = 0
                playLoading(3) // 加载实时画面
            }
        }
    }

    var ConnectCount = 0
    private fun requestPlay() {
        // 播放失败之后会设置成false
        isFinish = true
        // 检查设备是否在线
        DeviceUtils.getDeviceOnlineStatus(deviceId) {
            Log.d(TAG, "OnlineStatus: $it")
            isOnline = it
            if (!it) {
                val errMsg = getString(R.string.homme_device_offline)// 设备离线
                val action = getString(R.string.help_and_feedback_title) // 帮助反馈
                playFailed(errMsg, action)
            } else {
                // 1-1设备在线
                if (deviceFacade != null && deviceFacade?.connected() == true) {
                    playLoading(3) // 加载实时画面
                } else {
                    playLoading(2) // 连接中
                }

                runOnUiThread {
                    onPause()
                    checkOnlineAndPlay()
                }

            }

        }
    }

    /**
     * Acts only when the status changes. If the device was online and is now offline, the error is
     * shown. If it was offline and is now online, a new playback attempt starts. An unchanged
     * status does nothing, and nothing is queried without a network.
     */
    private fun checkOnline() {
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            Log.e(TAG, "net isNetAvailable: false")
            return
        }
        DeviceUtils.getDeviceOnlineStatus(deviceId){
            Log.d(TAG, "原先本地是否在线isOnline = ${isOnline}, 新查询的${"OnlineStatus"}: $it")
            if (isOnline && !it) {
                isOnline = false
                val errMsg = getString(R.string.homme_device_offline)// 设备离线
                val action = getString(R.string.help_and_feedback_title) // 帮助反馈
                playFailed(errMsg, action)
            } else if (!isOnline && it){
                isOnline = true
                checkOnlineAndPlay()
            }
        }
    }

    /**
     * Sets isFinish after cancelling the timer, so a tick that is already running returns before
     * it counts.
     */
    private fun endCountDown() {
        observeVideoFrameTime = 0L
        countTime = 0
        if (timer != null) {
            timer?.cancel()
        }
        timer = null
        isFinish = true
        Log.d(TAG, "endCountDown:停止计时器 ")
    }

    //子类实现
    open fun decodeVideo(data: AVFrames) {

    }
    private var phoneRssi = 0
    private var hasCheckStorage = false

    /**
     * Collects data for one preview report. The SD storage check runs once per page and only while
     * online. The phone signal comes from the mobile signal reader or from WiFi RSSI, and the
     * device signal from the matching instruction. The report itself is sent after 2000 ms, so the
     * values filled in by the asynchronous callbacks by then are included.
     */
    private fun reportPreviewLog(isPreviewSuccess: Boolean, previewedTime: Int?, errorMsg: String?, errorDescription: String? = null) {
        Log.d(TAG, "reportPreviewLog: isPreviewSuccess = $isPreviewSuccess, previewedTime = $previewedTime")
        // 只执行一次
        if (!hasCheckStorage && isOnline) {
            com.galvovia.jscam.brirolin.utils.DialogUtils.checkStorage(deviceId)
            hasCheckStorage = true
        }
        // 手机流量信号
        val isMobileNet = NetworkUtil.isMobile(this)
        if (isMobileNet) {
            MobileSignalUtil.start(mActivity)
            phoneRssi = MobileSignalUtil.getSignalLevel()
            Log.d(TAG, "手机流量信号$phoneRssi")
        }
        // 手机wifi信号
        else if (NetworkUtil.isWifi(this)) {
            val wm = getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wm.connectionInfo
            phoneRssi = wifiInfo.rssi
            Log.d(TAG, "手机WiFi信号$phoneRssi")
        }
        // 设备wifi信号或者4g信号
        if (deviceFacade != null && deviceFacade!!.connected()) {
            var deviceData = MMKVUtils.getDeviceByIdNew(deviceId)
            if (deviceData?.signal4G.isNullOrEmpty()) { // wifi设备
                WiFiInstruction(deviceFacade!!).current {
                    deviceRssi = it.data?.signal ?: 0
                    Log.d(TAG, "设备WiFi信号" + deviceRssi)
                }
            } else {
                // 设备4G
                SignalLevelInstruction(deviceFacade!!).current {
                    deviceRssi = it.data?.signalLevel ?: 0
                    Log.d(TAG, "设备4G信号" + deviceRssi)
                }
            }
        }

        // 获取SD卡型号
        var sdCardModel = ""
        // The callback writes into this local variable, and the delayed block reads whatever value
        // it holds 2 seconds later.
        DeviceUtils.getInstructionString(deviceId, 0x9038){
            Log.d(TAG, "getInstructionString: sdCardModel = $it")
            sdCardModel = it
        }

        // Nothing is reported for an offline device. Mobile signal monitoring is stopped here
        // because it was started above.
        ThreadUtils.runOnUiThreadDelayed({
            if (isOnline) {
                reportLog(isPreviewSuccess, previewedTime, errorMsg, sdCardModel, errorDescription)
            }
            if (isMobileNet) {
                MobileSignalUtil.stop()
            }

        }, 2000)
    }

    /**
     * Adds the current firmware version to the report. A success is sent as it is. A failure
     * uploads the runtime logs first when auto-upload is on, and includes the returned log id when
     * the upload succeeds; otherwise the report is sent without an id.
     */
    private fun reportLog(isPreviewSuccess: Boolean, previewedTime: Int?, errorMsg: String?, sdCardModel: String, errorDescription: String?){
        DeviceFirmware.queryVersion(deviceId){
            val version = it.data?.current?.version
            if (isPreviewSuccess) {
                // 上传到服务器
                sendReport(createReportRequest(isPreviewSuccess, previewedTime, errorDescription, errorMsg, version, sdCardModel, null))
            } else {
                if (MMKVUtils.isAutoUploadAppLog()) {
                    RuntimeLogging.upload { result ->
                        if (result.success) {
                            Log.d(TAG, "upload log success, id = ${result.data}")
                            sendReport(createReportRequest(isPreviewSuccess, previewedTime, errorDescription, errorMsg, version, sdCardModel, result.data))
                        } else {
                            Log.d(TAG, "upload log failed, code = ${result.code}, message = ${result.message}")
                            sendReport(createReportRequest(isPreviewSuccess, previewedTime, errorDescription, errorMsg, version, sdCardModel, null))
                        }
                    }
                } else {
                    sendReport(createReportRequest(isPreviewSuccess, previewedTime, errorDescription, errorMsg, version, sdCardModel, null))
                }
            }
        }
    }

    /**
     * The error description is used when present, and otherwise the short error message. The
     * client field joins the app version and the logged-in account with an underscore.
     */
    private fun createReportRequest(isPreviewSuccess: Boolean, previewedTime: Int?, errorDescription: String?, errorMsg: String?, version: String?, sdCardModel: String, uuid: String?): ReportLogRequest {
        val parameters = ReportLogRequest(
            deviceId,
            "android",
            isOnline,
            isPreviewSuccess,
            connectTime,
            previewedTime,
            phoneRssi,
            deviceRssi,
            playErrorCode,
            1,
            errorDescription ?: errorMsg,
            version,
            com.galvovia.jscam.brirolin.utils.DialogUtils.cardState,
            sdCardModel,
            AppUtils.getAppVersionName() + "_" + MMKVUtils.loadLoginData()?.js_account,
            uuid,
            1)
        return parameters
    }

    /**
     * Sends on an IO coroutine. The result is only logged and never retried.
     */
    private fun sendReport(parameters: ReportLogRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "reportPreviewLog: parameters = $parameters")
            NetworkUtils.reportPreviewLog(parameters) { isSuccess, msg ->
                Log.d(TAG, "reportPreviewLog: success = $isSuccess, msg = $msg")
            }
        }
    }

    //切换分辨率dialog
    private var sdDialog: CustomDialog? = null
    private fun changeSDDialog() {
        Log.d(TAG, "changeSDDialog: 信号值 deviceRssi = $deviceRssi，LIVE_RESOLUTIONS 是否高清 = ${LIVE_RESOLUTIONS == LIVE_RESOLUTIONS_HD}")
        Log.d(TAG, "changeSDDialog: sdDialog = $sdDialog")
        if (sdDialog != null) return
        if (!isValid(this)) {
            return
        }
        if (deviceRssi <= -61 && LIVE_RESOLUTIONS != LIVE_RESOLUTIONS_SD) {
            val dialog = CustomDialog.build().setCustomView(
                object :
                    OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogTitleBinding.bind(v)
                        binding.tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.net_error_switch_sd_tips)
                        binding.tvCancel.setText(R.string.account_cancel)
                        binding.tvSure.setText(R.string.account_sure)
                        binding.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        binding.tvSure.setOnClickListener {
                            //设置标清，切换码流
                            uiHost.setResolutionLabel(R.string.live_play_bps_sd)
                            uiHost.setDoubleResolutionLabel(R.string.live_play_bps_sd)
                            LIVE_RESOLUTIONS = LIVE_RESOLUTIONS_SD
                            MMKVUtils.saveVideoClarity(deviceId, LIVE_RESOLUTIONS)
                            if (isMulDoubleView) {
                                BrirolinMulLivePlayer.deviceLiveMediaSource_1?.switchVideoResolution(LIVE_RESOLUTIONS)
                                BrirolinMulLivePlayer.deviceLiveMediaSource_2?.switchVideoResolution(LIVE_RESOLUTIONS)
                            } else {
                                deviceLiveMediaSource?.switchVideoResolution(LIVE_RESOLUTIONS)
                            }
                            dialog.dismiss()
                        }
                    }
                }).setAlign(CustomDialog.ALIGN.CENTER)
            sdDialog = DialogExt.setDefaultMask(dialog).show()
            sdDialog?.show()
            sdDialog?.setDialogLifecycleCallback(object :
                DialogLifecycleCallback<CustomDialog?>() {
                override fun onDismiss(dialog: CustomDialog?) {
                    Log.d(TAG, "changeSDDialog onDismiss: ")
                    sdDialog = null
                }
            })
        }
    }

    /**
     * Goes through ContextWrapper base contexts until it finds an Activity. It returns true only
     * when that Activity is neither finishing nor destroyed, and false for null or for a chain
     * with no Activity.
     */
    private fun isValid(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return !context.isFinishing && !context.isDestroyed
        }
        return if (context is ContextWrapper) {
            isValid(context.baseContext)
        } else {
            false
        }
    }

    /**
     * Versions are compared as Long values, not as text. For example, "1005" is newer than "998"
     * here, while a text comparison would rank "998" higher. The dialog appears only when both
     * versions are present and the available one is larger.
     */
    private fun checkOTAUpgrade() {
        val startTime = System.currentTimeMillis()
        DeviceFirmware.queryVersion(deviceId) {
            Log.d(TAG, "checkOTAUpgrade耗时" + (System.currentTimeMillis() - startTime) + " ms: $it,")
            if (it.success) {
                val newVersion = it.data?.available?.version
                val curVersion = it.data?.current?.version
                if (
                    curVersion != null && newVersion != null
                    &&newVersion.toLong() > curVersion.toLong()
                    ) {
                    showNewFirmwareDialog(newVersion)
                }
            }
        }
    }

    private fun showNewFirmwareDialog(latestVersion: String) {
        val mDialog = CustomDialog.build().setCustomView(object :
            OnBindView<CustomDialog?>(R.layout.dialog_app_update) {
            override fun onBind(
                dialog: CustomDialog?,
                v: View?
            ) {
                if (v == null) return
                if (dialog == null) return
                val bind = DialogAppUpdateBinding.bind(v)
                bind.tvTitle.text = getString(R.string.new_firmware_version)
                bind.tvContent.text = getString(R.string.new_firmware_detected, latestVersion)
                // Cancel saves a per-device flag that onResume checks, so this device's firmware
                // prompt is not shown again.
                bind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                    MMKVUtils.saveShowNewFirmware(deviceId, false)
                }
                bind.tvSure.setOnClickListener {
                    // The device name is fetched before the upgrade screen opens. The dialog
                    // closes right away, without waiting for that lookup.
                    DeviceUtils.getBrirolinDeviceName(mActivity,deviceId){
                        BrirolinDeviceUpgradeActivity.start(mActivity, deviceId,it)
                    }
                    dialog.dismiss()
                }
            }

        })
        mDialog.setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(mDialog).show()
    }

}
