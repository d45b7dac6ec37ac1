/*
 * Runs the live view screen for a camera: it lays out the player, shows loading, success and
 * failure states, and wires the snapshot, record, mute, intercom, quality and full-screen controls
 * to TuyaPlayerHelper. The base activity drives playback and calls back into playLoading,
 * playSuccess, playFailed and videoViewSingleClick, and each of these moves its work onto the UI
 * thread. A one-second timer polls the bit rate and refreshes battery and the rate label.
 * Data-point updates are listened for between onResume and onPause, and the intercom, mute and
 * recording flags on TuyaPlayerHelper are shared global state that this class reads and resets.
 * Devices for which isSupportVideoSP is true use a second set of "Double" views in place of the
 * "Full" views throughout.
 */
package com.galvovia.jscam.tuya.ipc.playlive

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityAllNewCameraBinding
import com.aliyun.iot.demo.databinding.MenuDialogIpcLevelBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.ipc.fragment.TuyaCameraControlFullFragment
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.setting.TuyaIPCSettingActivity
import com.galvovia.jscam.tuya.utils.CameraPTZHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.TimerUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 摄像机直播 助手
 */
open class TuyaPlayLiveHelper : TuyaPlayerActivity() {
    private val TAG = "TuyaPlayLiveHelper"
    /**
     * Guards checkStorage so the SD card check runs at most once per activity instance, on the
     * first resume that finds the device online.
     */
    private var hasCheckStorage = false
    /**
     * Whether the bottom area (vp2 and the nav bar) is shown; showUIByPortrait reads it to restore
     * that area when returning to portrait.
     */
    private var isShowAll = true //手机底部设置区域显示控制，用于展现视频区域大小
    /**
     * Set when loading reaches step 2 in playLoading; it is not reset on success or failure.
     */
    var playTime: Long = 0 //播放时间

    /**
     * Inflated on first access; onCreate hands its root to setContentView, so every view reference
     * below is to the same inflated tree.
     */
    val mBind: Jsc2ActivityAllNewCameraBinding by lazy {
        Jsc2ActivityAllNewCameraBinding.inflate(layoutInflater)
    }

    /**
     * 是否只是横屏,不需要竖屏
     */
    val isOnlyLandScape: Boolean by lazy {
        // Read once from the launching intent and defaults to false, so callers must put the
        // "isOnlyLandScape" extra to get a landscape-only player.
        intent.getBooleanExtra("isOnlyLandScape", false)
    }

    /**
     * Created by startBitRateTimer from initData and cancelled only in onDestroy.
     */
    private var bitRateTimer: Timer? = null

    /**
     * The content view must be set before initPlayer, which receives the video view, and initView
     * runs before initData so the initial orientation and layout exist before controls are
     * disabled and the timer starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        windowColor(Color.BLACK)
        windowTitleLight(false)
        setContentView(mBind.root)
        // On API 35 and above the container gets status bar padding here; showUIByPortrait removes
        // it in landscape and adds it back in portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        initPlayer(mBind.cameraVideoView)
        initView()
        initData()
    }

    /**
     * Click listeners and the data-point listener are set again on every resume; the data-point
     * listener is removed again in onPause, so the two always come as a pair.
     */
    override fun onResume() {
        super.onResume()
        DialogUtils.isFormatting = false//重置变成false
        initEvent()
        // The storage check happens only when the device is online and only once, because
        // checkStorage sets hasCheckStorage.
        if (!hasCheckStorage && isOnline) {
            checkStorage()
        }
        DPSettingUtils.listenDPALllUpdate(
            deviceId,
            this,
            object : DPSettingUtils.DPCallback {
                override fun callback(obj: Any) {
                    handleDpUpdate(obj.toString())
                }
            })
        // An offline device brings up the help dialog on every resume, not just the first;
        // onDestroy dismisses it.
        if (!isOnline) {
            DialogUtils.showHelpDialog(mActivity, deviceId)
        }
    }

    private fun handleDpUpdate(dpStr: String) {
        // The update string is parsed as a JSON object into a map keyed by data-point id.
        val map: Map<String, Any> = JSONObject.parseObject(dpStr, MutableMap::class.java) as Map<String, Any>
        if (map.containsKey("117")) {
            // Only acts when TuyaPlayLiveActivity is the current activity, so updates that arrive
            // while another screen is in front are dropped.
            if (DemoApplication.application.isCurrentActivity(TuyaPlayLiveActivity::class.java)) {
                // Only single-key updates are handled; a batch that carries "117" together with
                // any other key is ignored.
                if (map.size == 1) {
                    val formatProgress = map["117"]
                    if (formatProgress != null) {
                        Log.d(TAG, "handleDpUpdate: format progress = $formatProgress")
                        runOnUiThread {
                            // The value is read through its string form, so 45 and "45" both give
                            // 45; for example {"117":45} shows the start-format text followed by "
                            // 45%" and marks formatting as in progress.
                            if (formatProgress.toString().toInt() in 1..99) {
                                DialogUtils.isFormatting = true

                                WaitDialog.show(getString(R.string.device_setting_storage_start_format) + " " + formatProgress.toString().toInt() + "%")
                                return@runOnUiThread
                            }

                            // 100 only closes the dialog and shows the success toast when an
                            // earlier 1 to 99 update set isFormatting, and onResume clears that
                            // flag.
                            if (formatProgress.toString().toInt() == 100 && DialogUtils.isFormatting) {
                                WaitDialog.dismiss()
                                APPConfig.toastMsg(R.string.format_sdcard_ok)
                                DialogUtils.isFormatting = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测是否在移动网络
     */
    private fun checkIsMobile() {
        // A network state of 0 is treated as a mobile connection; the tip hides on tap or after
        // 8000 ms, whichever comes first.
        if (NetworkStateUtils.getNetWorkState(this@TuyaPlayLiveHelper) == 0) {
            mBind.layMobileTips.visibility = View.VISIBLE
            mBind.layMobileTips.setOnClickListener { v: View? ->
                mBind.layMobileTips.visibility = View.GONE
            }
            ThreadUtils.runOnUiThreadDelayed({ mBind.layMobileTips.visibility = View.GONE }, 8000)
        } else {
            mBind.layMobileTips.visibility = View.GONE
        }
    }

    /**
     * Sets battery, SIM card status, orientation, the bottom-area state, the PTZ panel and AI icon
     * visibility, once, from onCreate.
     */
    fun initView() {
        //设置电量
        DPSettingUtils.showLowPower(deviceId, 1, mBind.tvPower, mBind.ivPower)

        // The card status lookup starts on an IO coroutine and its callback is moved back to the
        // UI thread before any view is touched.
        CoroutineScope(Dispatchers.IO).launch {
            DPSettingUtils.getCardStatus(deviceId) {
                mActivity.runOnUiThread {
                    showCardStatus(it)
                }
            }
        }
        if (isOnlyLandScape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            showUIByPortrait(false)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showUIByPortrait(true)

            // Only reached in portrait mode; doorbells start with the bottom area collapsed and
            // other devices with it expanded.
            if (DeviceUtils.isDoorbell(deviceId)) {
                //门铃初始化界面
                isShowAll(false)
            } else {
                isShowAll(true)
            }
        }
        // The full-screen PTZ fragment is only added for devices that report PTZ control.
        if (DPSettingUtils.containsPTZControl(deviceId)) {
            initCameraControlFull()
        }
        // The AI icon is hidden whenever notAppStoreAccount returns false.
        if (!CommonUtils.notAppStoreAccount()) {
            //AI功能关闭
            mBind.ivAi.visibility = View.GONE
        }
    }

    /**
     * Starts in the muted state (isMute = 1; onPause only acts when it is 0) and with controls
     * disabled until playSuccess enables them.
     */
    fun initData() {
        TuyaPlayerHelper.isMute = 1
        TuyaPlayerHelper.isRecordingMp4 = false
        setPlayStatus(false)
        resetPlayer()
        startBitRateTimer()
        initVideoQuality()
    }

    /**
     * 显示加载阶段的提示
     *
     * @param step
     */
    override fun playLoading(step: Int) {
        runOnUiThread {
            checkIsMobile()
            setPlayStatus(false)
            mBind.layError.visibility = View.GONE
            mBind.layLoading.visibility = View.VISIBLE
            mBind.btnHelpAndFeedback.visibility = View.GONE

            when (step) {
                1 -> mBind.tvState.setText(R.string.device_ipc_loading1)
                2 -> {
                    playTime = System.currentTimeMillis()
                    mBind.tvState.text = getText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)
                }

                3 -> mBind.tvState.text = getText(com.example.tuyauilib.R.string.ipc_status_stream)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun playSuccess(playType: Int) {
        runOnUiThread {
            super.playSuccess(playType)

            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                mBind.layDoubleCamera.visibility = View.VISIBLE
                mBind.cameraVideoView.visibility = View.GONE
            } else {
                mBind.cameraVideoView.visibility = View.VISIBLE
            }
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.GONE
            fetchBitRate()
            setPlayStatus(true)
        }
    }

    /**
     * Hides every video surface and the rate label, then shows the error text and action label
     * passed in; playAction later reads that label to decide what a tap on it does.
     */
    override fun playFailed(errorMsg: String, action: String, errorCode: Int?, playType: Int) {
        runOnUiThread {
            super.playFailed(errorMsg, action, errorCode, playType)
            setPlayStatus(false)
            mBind.tvPlayerInfo.visibility = View.GONE
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            mBind.layDoubleCamera.visibility = View.GONE
            mBind.cameraVideoView.visibility = View.GONE
            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            // 添加下划线
            mBind.tvAction.paintFlags = mBind.tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // An empty action string hides the label, so the error layout then offers no tap
            // target.
            mBind.tvAction.visibility = if (TextUtils.isEmpty(action)) View.GONE else View.VISIBLE
            // The help button stays hidden in private mode or while offline, where the action
            // label or onResume's help dialog cover those cases.
            if (isPrivateMode || !isOnline) {
                mBind.btnHelpAndFeedback.visibility = View.GONE
            } else {
                mBind.btnHelpAndFeedback.visibility = View.VISIBLE
            }
            // Runs only while the shared recording flag is still set, passing the same timer and
            // record icons that the normal record button uses.
            if (TuyaPlayerHelper.isRecordingMp4) {
                TuyaPlayerHelper.requestRecordingMp4(
                    this@TuyaPlayLiveHelper,
                    mCameraP2P,
                    cloudCamera,
                    deviceId,
                    true,
                    mBind.layTimer, mBind.tvTimer,
                    mBind.ivVideoRecord, mBind.ivVideoRecordFull
                )
            }
        }
    }

    /**
     * The first fetch runs after 1000 ms and then every 1000 ms on the Timer's own thread until
     * onDestroy cancels it.
     */
    private fun startBitRateTimer() {
        bitRateTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                fetchBitRate()
            }
        }
        bitRateTimer?.schedule(task, 1000, 1000)
    }

    /**
     * Each call starts a new thread; a null mCameraP2P gives a null rate, which showBitRate treats
     * as "hide the label".
     */
    private fun fetchBitRate() {
        Thread {
            try {
                val bitRate = mCameraP2P?.videoBitRateKbps?.toInt()
                runOnUiThread {
                    showBitRate(bitRate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Also refreshes the battery view on each tick for low-power devices, so the battery display
     * updates once a second while the timer runs.
     */
    private fun showBitRate(rate: Int?) {
        runOnUiThread {
            //刷新电量
            if (DeviceUtils.isLowPowerDevice(deviceId)) {
                DPSettingUtils.showLowPower(
                    deviceId,
                    1,
                    mBind.tvPower,
                    mBind.ivPower
                )
            }
            // The label shows only while playing and not in private mode; for example a reading of
            // 800 becomes "400 kb/s", while the log line prints the raw 800.
            if (rate == null || !isPlaying || isPrivateMode) {
                mBind.tvPlayerInfo.visibility = View.GONE
            } else {
                mBind.tvPlayerInfo.visibility = View.VISIBLE
                mBind.tvPlayerInfo.text = "${rate / 2} kb/s"
                Log.d(
                    TAG,
                    "涂鸦 ${mBind.tvDeviceName.getText()}: 收到数据 $rate kb/s"
                )
            }
        }
    }

    /**
     * Before pausing, an active intercom and an unmuted stream are each passed through the same
     * helper calls the mic and sound buttons use, choosing the Double or Full icons the same way
     * initEvent does.
     */
    override fun onPause() {
        if (TuyaPlayerHelper.isSpeaking) {
            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                TuyaPlayerHelper.requestSpeaking(
                    this,
                    mCameraP2P,
                    mBind.ivSwitchMic,
                    mBind.ivSwitchMicDouble,
                    mBind.ivSound, mBind.ivSoundDouble
                )
            } else {
                TuyaPlayerHelper.requestSpeaking(
                    this, mCameraP2P,
                    mBind.ivSwitchMic,
                    mBind.ivSwitchMicFull, mBind.ivSound, mBind.ivSoundFull
                )
            }
        }
        if (TuyaPlayerHelper.isMute == 0) {
            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                TuyaPlayerHelper.requestMuteOrUnMute(
                    mCameraP2P,
                    null,
                    mBind.ivSound, mBind.ivSoundDouble
                )
            } else {
                TuyaPlayerHelper.requestMuteOrUnMute(
                    mCameraP2P,
                    null,
                    mBind.ivSound, mBind.ivSoundFull
                )
            }
            Log.d(TAG, "设置静音  ,")
        }
        // A frame is saved for the device before super.onPause, while the P2P object is still in
        // use by this screen.
        TuyaPlayerHelper.saveDeviceImage(this, mCameraP2P, deviceId)
        super.onPause()
        // Removed after super.onPause; onResume registers it again.
        DPSettingUtils.unRegisterListener()
    }

    override fun onDestroy() {
        // Cancelling the timer stops further bit-rate fetches; without it the task would keep
        // firing after the activity is gone.
        bitRateTimer?.cancel()
        DialogUtils.dismissHelpDialog()
        super.onDestroy()
    }

    /**
     * Called on every resume, so each setOnClickListener replaces the previous listener instead of
     * adding another.
     */
    fun initEvent() {
        mBind.icBack.setOnClickListener {
            // Leaving is blocked while recording or intercom is active, here and on the exit-full
            // button.
            if (!TuyaPlayerHelper.isRecordOrIntercom())
                finish()
        }
        mBind.icSetting.setOnClickListener {
            // Settings open only with a network and only when no recording or intercom is running.
            if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                APPConfig.toastMsg(R.string.net_error_detail)
                return@setOnClickListener
            }

            if (!TuyaPlayerHelper.isRecordOrIntercom()) {
                TuyaIPCSettingActivity.start(this, deviceId)
            }
        }
        mBind.ivFull.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            showUIByPortrait(false)
        }
        mBind.tvLevel.setOnClickListener {
            // Changing quality is refused while an MP4 recording is running.
            if (TuyaPlayerHelper.isRecordingMp4) {
                APPConfig.toastMsg(R.string.device_ipc_recording)
            } else {
                showVideoLevelDialog()
            }

        }
        mBind.ivAi.setOnClickListener {
            TuyaPlayerHelper.requestAISnapShot(this, mCameraP2P, deviceId)
        }
        // The second icon in each pair is the "Double" view for isSupportVideoSP devices and the
        // "Full" view otherwise; both icons in a pair share one listener that passes both views to
        // the helper.
        if (DeviceUtils.isSupportVideoSP(deviceId)) {
            //sp 双设备支持
            listOf(mBind.ivTakePhoto, mBind.ivTakePhotoDouble)
                .forEach { view ->
                    view.setOnClickListener {
                        TuyaPlayerHelper.requestSnapShot(
                            this,
                            mCameraP2P,
                            cloudCamera,
                            deviceId
                        )
                    }
                }
            listOf(mBind.ivVideoRecord, mBind.ivVideoRecordDouble).forEach { view ->
                view.setOnClickListener {
                    TuyaPlayerHelper.requestRecordingMp4(
                        this,
                        mCameraP2P,
                        null,
                        deviceId,
                        true,
                        mBind.layTimer, mBind.tvTimer,
                        mBind.ivVideoRecord, mBind.ivVideoRecordDouble
                    )
                }
            }
            listOf(mBind.ivSound, mBind.ivSoundDouble).forEach { view ->
                view.setOnClickListener {
                    TuyaPlayerHelper.requestMuteOrUnMute(
                        mCameraP2P,
                        null, mBind.ivSound, mBind.ivSoundDouble
                    )
                }
            }
            listOf(mBind.ivSwitchMic, mBind.ivSwitchMicDouble).forEach { view ->
                view.setOnClickListener {
                    // The first mic press only shows the intercom tips dialog; showTipsDialog
                    // stores the shown flag, so later presses go straight to requestSpeaking.
                    if (!MMKVUtils.isShowIntercomDialog()) {
                        showTipsDialog()
                        return@setOnClickListener
                    }
                    TuyaPlayerHelper.requestSpeaking(
                        this,
                        mCameraP2P,
                        mBind.ivSwitchMic,
                        mBind.ivSwitchMicDouble,
                        mBind.ivSound, mBind.ivSoundDouble
                    )
                }
            }
        } else {
            listOf(mBind.ivTakePhoto, mBind.ivTakePhotoFull)
                .forEach { view ->
                    view.setOnClickListener {
                        TuyaPlayerHelper.requestSnapShot(
                            this,
                            mCameraP2P,
                            cloudCamera,
                            deviceId
                        )
                    }
                }
            listOf(mBind.ivVideoRecord, mBind.ivVideoRecordFull).forEach { view ->
                view.setOnClickListener {
                    TuyaPlayerHelper.requestRecordingMp4(
                        this,
                        mCameraP2P,
                        null,
                        deviceId,
                        true,
                        mBind.layTimer, mBind.tvTimer,
                        mBind.ivVideoRecord, mBind.ivVideoRecordFull
                    )
                }
            }
            listOf(mBind.ivSound, mBind.ivSoundFull).forEach { view ->
                view.setOnClickListener {
                    TuyaPlayerHelper.requestMuteOrUnMute(
                        mCameraP2P,
                        null, mBind.ivSound, mBind.ivSoundFull
                    )
                }
            }
            listOf(mBind.ivSwitchMic, mBind.ivSwitchMicFull).forEach { view ->
                view.setOnClickListener {
                    if (!MMKVUtils.isShowIntercomDialog()) {

                        showTipsDialog()
                        return@setOnClickListener
                    }
                    TuyaPlayerHelper.requestSpeaking(
                        this,
                        mCameraP2P,
                        mBind.ivSwitchMic,
                        mBind.ivSwitchMicFull,
                        mBind.ivSound, mBind.ivSoundFull
                    )
                }
            }
        }
        // Toggles the bottom area; isShowAll also updates the toggle icon and video padding.
        mBind.layShowLimit.setOnClickListener {
            isShowAll = !isShowAll
            isShowAll(isShowAll)
        }
        mBind.ivExitFull.setOnClickListener {
            // A landscape-only player has no portrait mode to return to, so exiting full screen
            // finishes the activity instead.
            if (isOnlyLandScape) {
                if (!TuyaPlayerHelper.isRecordOrIntercom())
                    finish()
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                showUIByPortrait(true)
            }
        }
        mBind.tvAction.setOnClickListener {
            playAction()
        }

        // Attaches the PTZ gesture handling to the video view for this device.
        CameraPTZHelper.setCameraViewPTZ(deviceId, mBind.cameraVideoView)
        mBind.clRenewal.setOnClickListener {
            DPSettingUtils.goRecharge(deviceId, mActivity)
        }

        mBind.btnHelpAndFeedback.setOnClickListener { v: View? ->
            DialogUtils.showHelpDialog(
                mActivity,
                deviceId,
                true
            )
        }
    }

    /**
     * Decides what the error label does by comparing its visible text with localized strings, so
     * the labels given to playFailed must match one of these four exactly or a tap does nothing.
     */
    private fun playAction() {
        if (!NetworkStateUtils.isNetAvailable(this)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        val action = mBind.tvAction.text.toString()
        if (action == getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)) {
            connectAndPlay()
        } else if (action == getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)) {
            // Shows loading step 2 before publishing false to data point "105" for this device.
            playLoading(2)
            DPSettingUtils.publishDps(deviceId, "105", false)
        } else if (action == getString(R.string.help_and_feedback_title)) {
            DialogUtils.showHelpDialog(mActivity, deviceId)
        } else if (action == getString(com.example.tuyauilib.R.string.ipc_restart_device)) {
            DialogUtils.showRebootDialog(deviceId)
        }
    }

    /**
     * Reads the orientation from resources.configuration rather than newConfig; any value other
     * than landscape or portrait leaves the layout unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            showUIByPortrait(false)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            showUIByPortrait(true)
        }
    }

    /**
     * Clears the shared recording and intercom flags, which are kept outside this activity, and
     * resets the record timer and mic icons to their idle state.
     */
    private fun resetPlayer() {
        TuyaPlayerHelper.isRecordingMp4 = false
        TuyaPlayerHelper.endRecordTimer(true, mBind.layTimer, mBind.ivVideoRecord, mBind.ivVideoRecordFull)
        TuyaPlayerHelper.isSpeaking = false
        mBind.ivSwitchMic.isSelected = false
        mBind.ivSwitchMicFull.isSelected = false
    }

    /**
     * 根据方向绘制界面
     */
    private fun showUIByPortrait(isPortrait: Boolean) {
        if (isPortrait) {
            hideSystemFull()
            mBind.toolbarBlack.visibility = View.VISIBLE
            mBind.llPlayerOpt.visibility = View.VISIBLE
            mBind.layPlayerTop.visibility = View.VISIBLE
            mBind.tvLevel.visibility = View.VISIBLE
            mBind.ivSound.visibility = View.VISIBLE

            mBind.tvPlayerInfoFull.visibility = View.GONE
            mBind.llTopDockFull.visibility = View.GONE
            mBind.lyCctFull.visibility = View.GONE
            mBind.llPlayerOptFull.visibility = View.GONE
            if (isShowAll) {
                mBind.vp2.visibility = View.VISIBLE
                mBind.llNavBar.visibility = View.VISIBLE
            } else {
                mBind.vp2.visibility = View.GONE
                mBind.llNavBar.visibility = View.GONE
            }
            resetMargin(40f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.llContainer)
            }
        } else {
            showSystemFull()
            mBind.toolbarBlack.visibility = View.GONE
            mBind.llPlayerOpt.visibility = View.GONE
            mBind.tvLevel.visibility = View.GONE
            mBind.ivSound.visibility = View.GONE
            mBind.vp2.visibility = View.GONE
            mBind.llNavBar.visibility = View.GONE
            resetMargin(0f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.removeStatusBarPadding(mBind.llContainer)
            }
        }
        // Re-applies the double-camera switch and navigation state for the new orientation, based
        // on whether playback is running.
        doubleChangeView(isPlaying)
    }

    @SuppressLint("SetTextI18n")
    private fun isShowAll(isShow: Boolean) {
        isShowAll = isShow
        mBind.vp2.visibility = if (isShow) View.VISIBLE else View.GONE
        mBind.llNavBar.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                mBind.cameraVideoView.setPadding(
                    ConvertUtils.dp2px(180f),
                    0,
                    ConvertUtils.dp2px(180f),
                    0
                )
            }
            mBind.layShowLimit.setImageResource(R.drawable.ic_show_close)
        } else {
            mBind.cameraVideoView.setPadding(0, 0, 0, 0)
            mBind.layShowLimit.setImageResource(R.drawable.ic_show_all)
        }
    }

    /**
     * 设置播放状态
     */
    private fun setPlayStatus(isClickAble: Boolean) {
        Log.d(TAG, "setPlayStatus: isClickAble  =$isClickAble")
        MMKVUtils.setPlaying(deviceId, isClickAble)
        EventBus.getDefault().post(PlayEvent(isClickAble))
        mBind.tvLevel.isEnabled = isClickAble
        mBind.ivTakePhoto.isEnabled = isClickAble
        mBind.ivVideoRecord.isEnabled = isClickAble
        mBind.ivSwitchMic.isEnabled = isClickAble
        mBind.ivSound.isEnabled = isClickAble
        mBind.ivAi.isEnabled = isClickAble
        mBind.ivFull.isEnabled = isClickAble
        mBind.tvLevel.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivAi.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivTakePhoto.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivVideoRecord.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivSwitchMic.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivSound.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivFull.alpha = if (isClickAble) 1f else 0.2f
        mBind.tvLevel.alpha = (if (!isClickAble) 0.2f else 1f)
        doubleChangeView(isClickAble)
    }

    /**
     * For isSupportVideoSP devices in portrait only: the switch-place icon follows isShow, and
     * with the gun-ball option on, the navigation overlay is shown on play and hidden otherwise.
     */
    private fun doubleChangeView(isShow: Boolean) {
        //sp 支持组合通知切换
        if (DeviceUtils.isSupportVideoSP(deviceId) && resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBind.icChangePlace.visibility = if (isShow) View.VISIBLE else View.GONE
            mBind.icChangePlaceCenter.visibility = View.GONE
            if (MMKVUtils.isOpenGunBall(deviceId)) {
                if (isShow) {
                    //sp
                    showNavigation()
                } else {
                    mBind.layNavigationTouch.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 显示提示语
     */
    private fun showNavigationTipS() {
        // The tip text hides itself after 2000 ms.
        mBind.tvNavigationTips.visibility = View.VISIBLE
        ThreadUtils.runOnUiThreadDelayed({
            mBind.tvNavigationTips.visibility = View.GONE
        }, 2000L)
    }

    fun showNavigation() {
        mBind.layNavigationTouch.visibility = View.VISIBLE
        mBind.layNavigation.visibility = View.VISIBLE
        showNavigationTipS()
        // Visibility of the navigation layout is then handed to TimerUtils.
        TimerUtils.startVisibilityTimer(mBind.layNavigation)
    }

    /**
     * Flipped on each tap in landscape only; it is not reset on rotation, so the next landscape
     * tap continues from the last value.
     */
    var isClickPlayer = false
    override fun videoViewSingleClick() {
        if (!APPConfig.isScreenPortrait(mActivity)) {
            isClickPlayer = !isClickPlayer
            if (isClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.lyCctFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.llPlayerOptFull, false)
            } else {
                ViewAnimatorUtils.hideViewAnimation(mBind.llTopDockFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.lyCctFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.llPlayerOptFull, false)
            }
        }
    }


    /**
     * The fragment gets the device id under "devId" and replaces whatever is in ly_cct_full, so
     * calling this again does not stack fragments.
     */
    private fun initCameraControlFull() {
        val fragment = TuyaCameraControlFullFragment()
        val bundle = Bundle()
        bundle.putString("devId", deviceId)
        fragment.arguments = bundle
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.ly_cct_full, fragment)
        ft.commit()
    }

    /**
     * 初始化视频清晰度
     */
    private fun initVideoQuality() {
        // A saved clarity of 2 is shown as SD; any other value, including a device with nothing
        // saved, is shown as HD.
        if (MMKVUtils.getSaveVideoClarity(deviceId) == 2) {
            //标清
            mBind.tvLevel.setText(R.string.live_play_bps_sd)
        } else {
            //高清
            mBind.tvLevel.setText(R.string.live_play_bps_hd)
        }
    }

    /**
     * 清晰度选择dialog
     */
    private fun showVideoLevelDialog() {
        // Highlights the saved level; tapping the level already in use only closes the dialog,
        // while the other level updates the label, the stream and MMKV. The saved value is read
        // once when the dialog binds.
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_ipc_level) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val binding = MenuDialogIpcLevelBinding.bind(v)
                        val videoClarity = MMKVUtils.getSaveVideoClarity(deviceId)
                        if (videoClarity == 2) {
                            binding.tvLevelSd.setTextColor(resources.getColor(R.color.primaryColor))
                        } else {
                            binding.tvLevelHd.setTextColor(resources.getColor(R.color.primaryColor))
                        }
                        binding.layLevelSd.setOnClickListener {
                            if (videoClarity != 2) {
                                mBind.tvLevel.text = getString(R.string.live_play_bps_sd)
                                //标清
                                TuyaPlayerHelper.setVideoQuality(mCameraP2P, 2)
                                MMKVUtils.saveVideoClarity(deviceId, 2)
                            }
                            dialog.dismiss()
                        }
                        binding.layLevelHd.setOnClickListener {
                            if (videoClarity != 4) {
                                mBind.tvLevel.text = getString(R.string.live_play_bps_hd)
                                //高清
                                TuyaPlayerHelper.setVideoQuality(mCameraP2P, 4)
                                MMKVUtils.saveVideoClarity(deviceId, 4)
                            }
                            dialog.dismiss()
                        }
                    }
                }).setAlign(CustomDialog.ALIGN.TOP_LEFT)
        ).show()
    }

    /**
     * 设置视频区域顶部距离
     *
     * @param margin dp
     */
    private fun resetMargin(margin: Float) {
        // Doorbells and isSupportVideoSP devices keep their layout constraints unchanged; for
        // other devices the video view is pinned to all four parent edges with the given top
        // margin in dp.
        if (!DeviceUtils.isDoorbell(deviceId) && !DeviceUtils.isSupportVideoSP(deviceId)) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBind.layPlayerArea)
            // Clears the view's old constraints first so the new connections replace them rather
            // than mixing with them.
            constraintSet.clear(R.id.camera_video_view)
            constraintSet.connect(
                R.id.camera_video_view,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                dp2Int(margin)
            )
            constraintSet.connect(
                R.id.camera_video_view,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.camera_video_view,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.camera_video_view,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(mBind.layPlayerArea)
        }
    }

    /**
     * "NORMAL" shows the active cloud-storage label on a dark background; the seven listed problem
     * states show the red renewal label; null or any other status hides the renewal area.
     */
    private fun showCardStatus(cardStatus: String?) {
        if (cardStatus != null) {
            when (cardStatus) {
                "NORMAL" -> {
                    mBind.clRenewal.visibility = View.VISIBLE
                    mBind.tvRenewal.setBackgroundResource(R.drawable.bg_text_dark_corner_20)
                    mBind.tvRenewal.text =
                        getString(com.example.tuyauilib.R.string.ipc_cloudstorage_status_active)
                }

                "DATA_EXHAUSTED", "CARD_STOCK", "CARD_STOP", "SERVICE_TOBE_EXPIRED", "SERVICE_EXPIRED", "DATA_TOBE_EXHAUSTED", "CARD_DESTROYED" -> {
                    mBind.clRenewal.visibility = View.VISIBLE
                    mBind.tvRenewal.setBackgroundResource(R.drawable.bg_red_warn_corner_20)
                    mBind.tvRenewal.text = getString(R.string.renewal_4g)
                }

                else -> {
                    mBind.clRenewal.visibility = View.GONE
                }
            }
        } else {
            mBind.clRenewal.visibility = View.GONE
        }
    }

    private fun checkStorage() {
        hasCheckStorage = true
        // Only an SD status of "2" opens the abnormal card dialog.
        if (DPSettingUtils.querySDStatus(deviceId) == "2") {
            DialogUtils.showCardAbnormalTuyaDialog(deviceId)
        }
    }

    private fun showTipsDialog() {
        // Returns early if the activity is gone, since a Dialog needs a live window.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return

        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_intercom_tips)

        // Cancelling the dialog, by back press or by touching outside, goes on to request speaking
        // as if the mic had been pressed; dismissing through the button does not.
        dialog.setOnCancelListener {
            //关闭  直接触发点击事件
            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                TuyaPlayerHelper.requestSpeaking(
                    this,
                    mCameraP2P,
                    mBind.ivSwitchMic,
                    mBind.ivSwitchMicDouble,
                    mBind.ivSound, mBind.ivSoundDouble
                )
            } else {
                TuyaPlayerHelper.requestSpeaking(
                    this,
                    mCameraP2P,
                    mBind.ivSwitchMic,
                    mBind.ivSwitchMicFull,
                    mBind.ivSound, mBind.ivSoundFull
                )
            }
        }

        // 设置对话框宽度
        val window = dialog.window
        // The dialog fills the screen width, sits at the bottom and has a transparent window
        // background so the layout's own background shows.
        window?.let { wnd ->
            wnd.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            wnd.setBackgroundDrawableResource(android.R.color.transparent)

            // 设置对话框显示位置
            val params = wnd.attributes
            params.gravity = Gravity.BOTTOM
            wnd.attributes = params
        }
        val button = dialog.findViewById<Button>(R.id.btn_got_it)
        val tv = dialog.findViewById<TextView>(R.id.tv_distance)
        // The distance text is "2米" when APPConfig.isChina() is true and "2M" otherwise.
        if (APPConfig.isChina()) {
            tv.text = "2米"
        } else {
            tv.text = "2M"
        }
        button.setOnClickListener {
            dialog.dismiss()
        }

        // 检查 Activity 状态
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return

        dialog.show()
        // The shown flag is saved only after show, so a dialog that never appeared is offered
        // again on the next mic press.
        MMKVUtils.setShowIntercomDialog()
    }
}
