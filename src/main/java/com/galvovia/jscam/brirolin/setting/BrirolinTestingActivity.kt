/*
 * Runs a step-by-step health check for one device: online status, network signal, live video
 * playback, motion or sound detection, storage card and firmware update, showing each step's row
 * and marking it passed or failed. The steps are chained through callbacks rather than a loop:
 * each check's result callback calls showView for that row's outcome, then starts the next check,
 * so the order is fixed by those calls. Two guards keep the chain moving: a Handler message skips
 * the signal step after 10 seconds, and a one-second Timer reports playback as failed after 12
 * seconds without a rendered frame. A shared percentage score starts at 100 and loses 20 for each
 * failing showView code; the final rows display it. deviceFacade is reassigned by every connectTG
 * callback and read by the later instructions.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinTestingBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrilor.player.ui.DoublePlayView1
import com.belrilor.player.ui.DoublePlayView2
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.tg.data.http.entity.AVFrames
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class BrirolinTestingActivity : BasicSettingActivity() {
    /**
     * Assigned inside each DeviceUtils.connectTG callback; handleAllView and checkCardStatus test
     * isInitialized first because they can run without any connection callback having set it.
     */
    private lateinit var deviceFacade: DeviceFacade
    /**
     * The first render/source pair drives the single and double views and camera 0 in the
     * multi-camera view; the second pair is created only by initMulPlayer, for camera 1.
     */
    var deviceMediaRender: DeviceMediaRender? = null
    var deviceMediaRender2: DeviceMediaRender? = null
    var deviceLiveMediaSource: DeviceLiveMediaSource? = null
    var deviceLiveMediaSource2: DeviceLiveMediaSource? = null

    /**
     * Watchdog created by startCountDown, which cancels any previous one first; endCountDown
     * cancels it and sets it back to null.
     */
    private var timer: Timer? = null

    /**
     * Becomes true on the first rendered frame and is not reset anywhere in this class; it gates
     * the network check inside observeVideoFrame.
     */
    var rendered: Boolean = false
    /**
     * Set by playSuccess and cleared by playLoading and playFailed; checkPlaying uses it to choose
     * between the start timeout and the stall check.
     */
    var isPlaying: Boolean = false
    /**
     * Set from getBrirolinPrivacy; while true, checkPlaying skips its 12-second failure, because
     * openPrivateMode has already reported the failure with its own message.
     */
    var isPrivateMode: Boolean = false
    /**
     * These two flags choose the player container; playBrirolinMain tests isMulDoubleView first,
     * while playSuccess and playFailed test isDoubleView first.
     */
    var isDoubleView: Boolean = false
    var isMulDoubleView: Boolean = false
    var isChangePosition: Boolean = false
    var doublePlayView1: DoublePlayView1? = null
    var doublePlayView2: DoublePlayView2? = null

    /**
     * Milliseconds counted by checkPlaying, 1000 per tick; reset by endCountDown and by the start
     * timeout.
     */
    var countTime: Int = 0
    /**
     * While true, checkPlaying returns at once; endCountDown and playFailed set it, and
     * playLoading clears it so counting resumes.
     */
    var isFinish: Boolean = false
    /**
     * Wall-clock time of the most recent video frame; 0 means no frame has arrived yet, which
     * turns the stall check off.
     */
    var observeVideoFrameTime: Long = 0L
    /**
     * Set when the signal step times out, so a signal callback that arrives late does not show a
     * second result or start video playback a second time.
     */
    private var isTimeout = false
    private val mBind: ActivityBrirolinTestingBinding by lazy {
        ActivityBrirolinTestingBinding.inflate(layoutInflater)
    }
    /**
     * Score out of 100, lowered by 20 for each failed check. For example, weak Wi-Fi plus
     * detection switched off gives 100 - 20 - 20 = 60. At most five checks can deduct (signal,
     * video, detection, card, firmware), so the score is never below 0; a retest starts again at 100.
     */
    private var percentage: Float = 100f

    /**
     * initHandler must run before initView, because the check chain posts CHECK_NETWORK_TIMEOUT
     * through mHandler, and only the handler built there acts on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.dark_green)
        // On Android 15 and later the action bar container gets extra padding so its content sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        initHandler()
        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the watchdog and the pending signal timeout when the screen is destroyed.
        endCountDown()
        mHandler.removeMessages(CHECK_NETWORK_TIMEOUT)
    }

    /**
     * Puts the screen into the checking layout, then starts the first link of the check chain.
     */
    private fun initView() {
        showView(1)
        checkDeviceOnline()
    }

    private fun initEvent() {
        // Retest restores the score to 100, clears the timeout flag, hides every result mark and
        // shows every spinner again before restarting the chain from the online check.
        mBind.btnRetest.setOnClickListener {
            percentage = 100f
            isTimeout = false
            listOf(
                mBind.ivProgress1Success, mBind.ivProgress2Failed, mBind.tvProgress2Signal,
                mBind.ivProgress3Success, mBind.ivProgress3Failed, mBind.ivProgress4Success,
                mBind.ivProgress4Failed, mBind.ivProgress5Success, mBind.tvProgress5CardStatus,
                mBind.ivProgress6Success, mBind.ivProgress6Failed, mBind.progressPercent,
                mBind.tvPercentage, mBind.tvProblem, mBind.tvSuggestion, mBind.tvEverythingOk
            ).forEach { it.visibility = View.GONE }
            listOf(
                mBind.progress1, mBind.progress2, mBind.progress3,
                mBind.progress4, mBind.progress5, mBind.progress6
            ).forEach { it.visibility = View.VISIBLE }
            showView(1)
            checkDeviceOnline()
        }
    }

    /**
     * initHandler replaces this with a main-looper handler that acts on CHECK_NETWORK_TIMEOUT.
     */
    private var mHandler = Handler()
    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The timeout takes the same path as an empty SSID: row 2 fails (minus 20),
                    // row 3 is shown and video playback starts.
                    CHECK_NETWORK_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: CHECK_NETWORK_TIMEOUT")
                        isTimeout = true
                        showView(-2)
                        showView(3)
                        checkVideoFootage()
                        mHandler.removeMessages(CHECK_NETWORK_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * Online: row 1 is marked done, row 2 is shown and the network check starts. Offline: the
     * offline page is shown, and no further check runs.
     */
    private fun checkDeviceOnline() {
        DeviceUtils.getDeviceOnlineStatus(devId) { isOnline ->
            if (isOnline){
                showView(11)
                showView(2)
                checkDeviceNetwork()
            }else{
                showView(-1)
            }
        }
    }

    /**
     * The 10-second timeout is posted before connecting, so the chain advances even when the
     * connection never reports connected or the signal callback never comes. A device whose cached
     * record has no signal4G value is read through WiFiInstruction; any other device is read
     * through SignalLevelInstruction.
     */
    private fun checkDeviceNetwork() {
        mHandler.removeMessages(CHECK_NETWORK_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(CHECK_NETWORK_TIMEOUT, 10000)
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            if (it.connected()) {
                val deviceNew = MMKVUtils.getDeviceByIdNew(devId)
                if (deviceNew?.signal4G.isNullOrEmpty()) {
                    WiFiInstruction(it).current { current ->
                        val deviceRssi = current.data?.signal
                        // toString turns a null SSID into the text "null", which the next check
                        // treats the same as an empty one.
                        val ssid = current.data?.ssid.toString()
                        // A result that arrives after the timeout is dropped here, because the
                        // timeout has already moved the chain on.
                        if (isTimeout) return@current
                        if (ssid.isNotEmpty() && ssid != "null") {
                            showRssi(deviceRssi)
                            Log.d(TAG, "设备WiFi信号$deviceRssi")
                        } else {
                            showView(-2)
                            showView(3)
                            checkVideoFootage()
                        }
                        mHandler.removeMessages(CHECK_NETWORK_TIMEOUT)
                    }
                } else {
                    // After a timeout the 4G result is only logged; before one, showRssi both
                    // scores it and moves the chain on to video.
                    SignalLevelInstruction(it).current { current ->
                        val deviceRssi = current.data?.signalLevel
                        if (!isTimeout) {
                            showRssi(deviceRssi)
                            mHandler.removeMessages(CHECK_NETWORK_TIMEOUT)
                        }
                        Log.d(TAG, "设备4G信号$deviceRssi")
                    }
                }
            }
        }
    }

    /**
     * Sorts the signal into four bands. Above -51 is excellent and costs nothing; -51 to -60 is
     * weak, -61 to -70 is bad, and -71 and below is very poor, each costing 20. For example, -58
     * is not above -51 but is above -61, so it is weak and the score becomes 80. A null signal is
     * marked failed and also costs 20 through showView(-2). In every case the video row is shown
     * next and playback starts.
     */
    private fun showRssi(deviceRssi: Int?) {
        if (deviceRssi != null) {
            showView(21)
            when {
                deviceRssi > -51 -> {
                    mBind.tvProgress2Signal.text =
                        mActivity.getString(R.string.excellent) + "($deviceRssi)"
                    mBind.tvProgress2Signal.setTextColor(getColor(R.color.lay_green))
                }

                deviceRssi > -61 -> {
                    mBind.tvProgress2Signal.text =
                        mActivity.getString(R.string.weak) + "($deviceRssi)"
                    mBind.tvProgress2Signal.setTextColor(getColor(R.color.primaryColor))
                    percentage -= 20f
                    mBind.tvProblem.text = mActivity.getString(R.string.test_issue_1)
                    mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_1)
                }

                deviceRssi > -71 -> {
                    mBind.tvProgress2Signal.text =
                        mActivity.getString(R.string.bad) + "($deviceRssi)"
                    mBind.tvProgress2Signal.setTextColor(getColor(R.color.primaryColor))
                    percentage -= 20f
                    mBind.tvProblem.text = mActivity.getString(R.string.test_issue_1)
                    mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_1)
                }

                else -> {
                    mBind.tvProgress2Signal.text =
                        mActivity.getString(R.string.very_poor) + "($deviceRssi)"
                    mBind.tvProgress2Signal.setTextColor(getColor(R.color.primaryColor))
                    percentage -= 20f
                    mBind.tvProblem.text = mActivity.getString(R.string.test_issue_1)
                    mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_1)
                }
            }
        } else {
            showView(-2)
        }
        showView(3)
        checkVideoFootage()
    }

    /**
     * Starts live playback and the watchdog together; the next step is started by playSuccess or
     * playFailed.
     */
    private fun checkVideoFootage() {
        playBrirolinMain()
        startCountDown()
    }

    private fun checkDetectAlarm() {
        queryProperties()
    }

    /**
     * Connects again and reads the device's ability map. The copy cached in MMKV is written when
     * none is cached or when it differs, and then handleAllView continues the chain. If the
     * connection is not up, or the reply has no data or abilities, no later check starts from
     * here.
     */
    private fun queryProperties() {
        DeviceUtils.connectTG(devId){
            deviceFacade = it
            if (it.connected()){
                BasicInstruction(deviceFacade).queryProperties {
                    it.data?.let { data ->
                        data.abilities?.let { abilitiesMap->
                            Log.d(TAG, "queryProperties: abilitiesMap = $abilitiesMap")
                            MMKVUtils.getAbilitiesMap(devId)?.let { json ->
                                val mapType = object : TypeToken<Map<String, String>>() {}.type
                                val cachedMap = Gson().fromJson<Map<String, String>>(json, mapType)
                                Log.d(TAG, "queryProperties: cachedMap = $cachedMap")
                                // Map equality compares the entries, so the cache is rewritten
                                // only when a key or value has changed.
                                val isMapDiff = cachedMap != abilitiesMap
                                Log.d(TAG, "queryProperties: isMapDiff = $isMapDiff")
                                if (isMapDiff) {
                                    MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                                }
                            } ?: MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                            handleAllView(abilitiesMap)
                        }
                    }
                }
            }
        }

    }

    /**
     * Motion detection counts as supported when MD-Capabilities contains Yes, Default or
     * Sensitivity as a substring. Sound detection counts as supported when the UDF value, parsed
     * as a JSON object, has a sounddetect key. Row 4 passes if either feature is switched on; for
     * example, motion off and sound on gives 41. When motion detection is unsupported, row 4 fails
     * at once without a query.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>) {
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")
        val isMD = abilitiesMap.containsKey("MD-Capabilities") &&
                (abilitiesMap["MD-Capabilities"]?.contains("Yes") == true || abilitiesMap["MD-Capabilities"]?.contains(
                    "Default"
                ) == true || abilitiesMap["MD-Capabilities"]?.contains("Sensitivity") == true)
        var isSoundDetection = false
        if (abilitiesMap.containsKey("UDF")) {
            val udf = abilitiesMap["UDF"].toString()
            Log.d(TAG, "handleAllView: udf = $udf")
            isSoundDetection = JSONObject(udf).has("sounddetect")
        }
        if (isMD) {
            // When the connection is not up, the motion branch shows no result and starts no card
            // check.
            if (::deviceFacade.isInitialized && deviceFacade.connected()) {
                MotionDetectInstruction(deviceFacade).current {
                    Log.d(TAG, "queryCurrent MotionDetectInstruction: ${it}")
                    if (it?.code == 0 && it.data != null) {
                        val isMDOpen = it.data?.enabled == true
                        MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                        if (isSoundDetection) {
                            // The open flag and sensitivity from this reserved instruction are
                            // cached in MMKV. The card check below starts without waiting for this
                            // reply, so row 4's mark may appear after row 5 has started.
                            DeviceUtils.getInstructionReserved(devId, 36894) { (resultOpen, resultSense) ->
                                Log.d(TAG, "queryCurrent: GET_SOUND_DETECTION_REQ open = $resultOpen, sense = $resultSense")
                                MMKVUtils.saveBrirolinSoundDetection(devId, resultOpen)
                                MMKVUtils.saveBrirolinSoundSensitivity(devId, resultSense)
                                if (isMDOpen || resultOpen){
                                    showView(41)
                                }else{
                                    showView(-4)
                                }
                            }
                        } else {
                            if (isMDOpen) showView(41) else showView(-4)
                        }
                    } else {
                        // A failed reply or empty data counts the same as detection being switched
                        // off.
                        showView(-4)
                    }
                    showView(5)
                    checkCardStatus()
                }
            }
        } else {
            showView(-4)
            showView(5)
            checkCardStatus()
        }
    }

    /**
     * Turns the storage state into a code: 4 for no card, 1 to 3 for normal, formatting or
     * read-only, and -1 for any other state or a missing one. No card shows its own text without
     * costing points, the three usable states pass, and -1 fails with a cost of 20. The firmware
     * check runs next in every case.
     */
    private fun checkCardStatus() {
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
            StorageInstruction(deviceFacade).state {
                Log.d(TAG, "initEvent: storage state = $it")
                val state = it.data?.state?.let { state ->
                    when (state) {
                        StorageInstruction.State.NORMAL -> 1
                        StorageInstruction.State.FORMATING -> 2
                        StorageInstruction.State.READ_ONLY -> 3
                        StorageInstruction.State.NOT_EXIST -> 4
                        else -> -1
                    }
                } ?: -1
                when(state){
                    4 -> {
                        showView(52)
                        showView(6)
                        checkFirmwareVersion()
                    }
                    1, 2, 3 -> {
                        showView(51)
                        showView(6)
                        checkFirmwareVersion()
                    }
                    else -> {
                        showView(-5)
                        showView(6)
                        checkFirmwareVersion()
                    }
                }
            }
        }
    }

    /**
     * Compares the available and current versions as numbers. For example, current 100 and
     * available 101 gives -6: an update is pending, which costs 20 and shows the final score. A
     * missing version on either side, or an available version that is not newer, gives 61. When
     * the query does not succeed, no final result is shown.
     */
    private fun checkFirmwareVersion() {
        DeviceFirmware.queryVersion(devId) {
            Log.d(TAG, "checkOTAUpgrade: $it")
            if (it.success) {
                val newVer = it.data?.available?.version
                val oldVer = it.data?.current?.version
                if (oldVer != null) {
                    if (newVer != null) {
                        if (newVer.toLong() > oldVer.toLong()){
                            showView(-6)
                        }else{
                            showView(61)
                        }
                    }else{
                        showView(61)
                    }
                } else {
                    showView(61)
                }
            }

        }
    }

    /**
     * Status codes: a plain positive N shows row N; N1 or N2 marks row N as finished; -N marks row
     * N as failed and costs 20, except -1, which shows the offline page without changing the
     * score. 61 and -6 also show the final score.
     */
    private fun showView(status: Int) {
        when (status) {
            //设备离线
            -1 -> {
                mBind.clVideo.visibility = View.GONE
                mBind.llTestProgress.visibility = View.GONE
                mBind.tvPleaseWait.visibility = View.GONE

                mBind.clDeviceOffline.visibility = View.VISIBLE
                mBind.clOfflineSuggestion.visibility = View.VISIBLE

                mBind.actionBar.tvTitle.text = mActivity.getString(R.string.test_result)
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            1 -> { //正常显示结构，播放loading动画
                mBind.clVideo.visibility = View.VISIBLE
                mBind.llTestProgress.visibility = View.VISIBLE
                mBind.tvPleaseWait.visibility = View.VISIBLE

                mBind.clDeviceOffline.visibility = View.GONE
                mBind.clOfflineSuggestion.visibility = View.GONE

                mBind.lottieAnim.visibility = View.VISIBLE
                mBind.clPlayer.visibility = View.GONE

                mBind.rlItem1.visibility = View.VISIBLE
                mBind.actionBar.tvTitle.text = mActivity.getString(R.string.checking)
                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                StatusBarUtils(this).setColor(R.color.dark_green)

            }

            2 -> { //拉取设备网络信息
                mBind.rlItem2.visibility = View.VISIBLE
            }

            3 -> { //拉流开始 播放器显示
                mBind.lottieAnim.visibility = View.GONE
                mBind.clPlayer.visibility = View.VISIBLE

                mBind.rlItem3.visibility = View.VISIBLE
            }

            4 -> { //检测移动侦测
                mBind.rlItem4.visibility = View.VISIBLE
            }

            5 -> { //检测存储卡状态
                mBind.rlItem5.visibility = View.VISIBLE
            }

            6 -> { //检测 OTA 更新
                mBind.rlItem6.visibility = View.VISIBLE
            }

            //各项完成结果
            11 -> {
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress1Success.visibility = View.VISIBLE
            }

            21 -> {
                mBind.progress2.visibility = View.GONE
                mBind.tvProgress2Signal.visibility = View.VISIBLE
            }

            31 -> {
                mBind.progress3.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
            }

            41 -> {
                mBind.progress4.visibility = View.GONE
                mBind.ivProgress4Success.visibility = View.VISIBLE
            }

            51 -> {
                mBind.progress5.visibility = View.GONE
                mBind.ivProgress5Success.visibility = View.VISIBLE
            }

            52 -> {
                mBind.progress5.visibility = View.GONE
                mBind.tvProgress5CardStatus.visibility = View.VISIBLE
                mBind.tvProgress5CardStatus.text = mActivity.getString(R.string.no_card)
            }

            // The problem and suggestion texts are set by each failing code, so they hold the
            // message of the most recent failure. For example, weak signal followed by a card
            // error shows the card texts.
            61 -> { //最终结果显示
                mBind.progress6.visibility = View.GONE
                mBind.ivProgress6Success.visibility = View.VISIBLE

                mBind.actionBar.tvTitle.text = mActivity.getString(R.string.test_result)

                mBind.clPlayer.visibility = View.GONE

                mBind.progressPercent.visibility = View.VISIBLE
                mBind.progressPercent.setProgressWithAnim(percentage)
                mBind.tvPercentage.visibility = View.VISIBLE
                mBind.tvPercentage.text = percentage.toInt().toString()

                if (percentage.toInt() < 100) {
                    mBind.tvProblem.visibility = View.VISIBLE
                    mBind.tvSuggestion.visibility = View.VISIBLE
                } else {
                    mBind.tvEverythingOk.visibility = View.VISIBLE
                }
            }

            -2 -> { //信号弱
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.VISIBLE
                percentage -= 20f
                mBind.tvProblem.text = mActivity.getString(R.string.test_issue_1)
                mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_1)
            }

            -3 -> { //视频不流畅
                mBind.progress3.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.VISIBLE
                percentage -= 20f
                mBind.tvProblem.text = mActivity.getString(R.string.test_issue_2)
                mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_2)
            }

            -4 -> { //MD 和声音检测关闭
                mBind.progress4.visibility = View.GONE
                mBind.ivProgress4Failed.visibility = View.VISIBLE
                percentage -= 20f
                mBind.tvProblem.text = mActivity.getString(R.string.test_issue_3)
                mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_3)
            }

            -5 -> { //存储卡异常
                mBind.progress5.visibility = View.GONE
                mBind.tvProgress5CardStatus.visibility = View.VISIBLE
                mBind.tvProgress5CardStatus.text = mActivity.getString(R.string.card_error)
                percentage -= 20f
                mBind.tvProblem.text = mActivity.getString(R.string.test_issue_4)
                mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_4)
            }

            -6 -> { //有新版本待更新
                mBind.progress6.visibility = View.GONE
                mBind.ivProgress6Failed.visibility = View.VISIBLE
                percentage -= 20f
                mBind.tvProblem.text = mActivity.getString(R.string.test_issue_5)
                mBind.tvSuggestion.text = mActivity.getString(R.string.test_suggestion_5)
                mBind.actionBar.tvTitle.text = mActivity.getString(R.string.test_result)

                mBind.clPlayer.visibility = View.GONE

                mBind.progressPercent.visibility = View.VISIBLE
                mBind.progressPercent.setProgressWithAnim(percentage)
                mBind.tvPercentage.visibility = View.VISIBLE
                mBind.tvPercentage.text = percentage.toInt().toString()

                mBind.tvProblem.visibility = View.VISIBLE
                mBind.tvSuggestion.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The score text gets a 60dp end margin when the score is exactly 100 and a 74dp margin for
     * any other score.
     */
    private fun setPointsMargin() {
        if (percentage == 100f) {
            val layoutParams = mBind.tvPercentage.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = CommonUtils.dpToPx(mActivity, 60)
            mBind.tvPercentage.layoutParams = layoutParams
        } else {
            val layoutParams = mBind.tvPercentage.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = CommonUtils.dpToPx(mActivity, 74)
            mBind.tvPercentage.layoutParams = layoutParams
        }
    }

    var isRequestPlayer = true

    /**
     * Connects, builds the players for the current view mode, starts streaming and then checks
     * privacy mode. In the multi-camera mode only the first camera's first frame calls
     * playSuccess.
     */
    private fun playBrirolinMain(fromCheckPrivate: Boolean = false) {
        playLoading(2)
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            playLoading(3)
            if (isMulDoubleView) {
                mBind.playerBrirolin.visibility = View.GONE
                mBind.playerBrirolinDouble.visibility = View.GONE
                mBind.layDoubleCamera.visibility = View.VISIBLE
                initMulPlayer { playSuccess() }
                playBrirolin()
            } else {
                if (isDoubleView) {
                    mBind.playerBrirolin.visibility = View.GONE
                    mBind.playerBrirolinDouble.visibility = View.VISIBLE
                    mBind.layDoubleCamera.visibility = View.GONE
                }
                initPlayer(fromCheckPrivate)
                playBrirolin()
            }
            checkPrivate()
        }
    }


    /**
     * When the device reports privacy mode, playback is recorded as failed with the sleeping
     * message, so the chain still moves on to the detection check.
     */
    private fun checkPrivate() {
        Log.d(TAG, "checkPrivate()")
        val start = System.currentTimeMillis()
        DeviceUtils.getBrirolinPrivacy(devId) {
            isPrivateMode = it
            Log.d(
                TAG,
                "checkPrivate---耗时${(System.currentTimeMillis() - start)}---isPrivateMode = $isPrivateMode"
            )
            if (isPrivateMode) {
                openPrivateMode()
            }
        }
    }

    private fun openPrivateMode() {
        MMKVUtils.saveDevicePrivate(devId, true)
        playFailed(resources.getString(R.string.device_sleeping))
    }

    /**
     * When the connection is not up, this returns before creating the source and render. The
     * null-safe calls in playBrirolin then do nothing, and the watchdog reports the failure after
     * 12 seconds.
     */
    private fun initPlayer(fromCheckPrivate: Boolean) {
        Log.d(TAG, "initPlayer: ")
        if (!deviceFacade.connected()) {
            Log.d(TAG, "initPlayer: return")
            return
        }

        // Captured from the first frame only, and used only for logging.
        var timestamp: Long = 0L
        deviceLiveMediaSource = DeviceLiveMediaSource(deviceFacade).also {
            it.observeVideoFrame { frame ->
                Log.d(TAG, "initPlayer: observeVideoFrame")
                // Updated on every frame; checkPlaying compares it with the current time to detect
                // a stalled stream.
                observeVideoFrameTime = System.currentTimeMillis()
                if (timestamp == 0L) {
                    timestamp = frame.data.timestamp
                    Log.d(TAG, "initPlayer: deviceLiveMediaSource timestamp = $timestamp")
                }
                if (rendered && !isPlaying && !isPrivateMode) {
                    NetworkStateUtils.isNetAvailable(mActivity)
                }
            }
        }

        // The render is muted and attached to the double container or the single one, depending on
        // isDoubleView. Its first rendered frame calls playSuccess, which moves the chain on to
        // the detection check.
        deviceMediaRender = DeviceMediaRender(this, deviceLiveMediaSource!!).also { render ->
            render.mute(true)
            if (isDoubleView) {
                render.attach(
                    mBind.playerBrirolinDouble,
                    createCenterLayoutParams()
                )
            } else {
                render.attach(mBind.playerBrirolin, createCenterLayoutParams())
            }
            render.observeFirstFrameRendered {
                Log.d(TAG, "initPlayer: observeFirstFrameRendered")
                playSuccess()
                if (!rendered) {
                    rendered = true
                    Log.d(TAG, "initPlayer: observeFirstFrameRendered rendered = $rendered")
                }
            }
        }
        // Runs after the source exists, because it switches the resolution on
        // deviceLiveMediaSource.
        setVideoResolution()
    }

    /**
     * Camera 0 uses the default channel and camera 1 uses video transport channel 6. Both renders
     * share avSyncController, the second render has audio switched off, and only the first
     * render's first frame reports success through block.
     */
    private fun initMulPlayer(block: (Boolean) -> Unit) {
        Log.d(TAG, "initMulPlayer: ----mul")
        deviceLiveMediaSource =
            ChannelDeviceLiveMediaSource(deviceFacade).also { source ->
                source.setCameraIndex(0)
            }
        deviceMediaRender =
            DeviceMediaRender(this, deviceLiveMediaSource!!).also { render ->
                render.mute(true)
                render.attach(mBind.cameraVideoView1, createCenterLayoutParams())
                render.observeFirstFrameRendered {
                    Log.d(TAG, "initMulPlayer: observeFirstFrameRendered")
                    if (!rendered) {
                        rendered = true
                    }
                    block.invoke(true)
                }
                render.setAvSyncController(avSyncController)
            }
        deviceLiveMediaSource2 =
            ChannelDeviceLiveMediaSource(deviceFacade).also { source ->
                source.setVideoTransportChannel(6)
                source.setCameraIndex(1)
            }
        deviceMediaRender2 = DeviceMediaRender(this, deviceLiveMediaSource2!!).also { render ->
            render.attach(mBind.cameraVideoView2, createCenterLayoutParams())
            render.observeFirstFrameRendered {

            }
            render.enableAudio(false)
            render.setAvSyncController(avSyncController)
        }
    }

    /**
     * Starts frame production and rendering for both cameras; pauseMulBrirolin undoes the same
     * four steps.
     */
    private fun playMulBrirolin() {
        Log.d(TAG, "playMulBrirolin")
        deviceLiveMediaSource?.enableProduce(true)
        deviceMediaRender?.play(true)
        deviceLiveMediaSource2?.enableProduce(true)
        deviceMediaRender2?.play(true)
    }

    private fun pauseMulBrirolin() {
        Log.d(TAG, "puaseMulBrirolin")
        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceLiveMediaSource2?.enableProduce(false)
        deviceMediaRender2?.play(false)
    }

    /**
     * Builds a new instance on every call, so each attached view gets its own layout params.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        return params
    }


    /**
     * Shared by both multi-camera renders.
     */
    private var avSyncController = AvSyncController()

    /**
     * A saved clarity of 1 selects resolution 1; any other saved value selects 5. The resolution
     * is logged before and after the switch.
     */
    private fun setVideoResolution() {
        val type = MMKVUtils.getBrirolinSaveVideoClarity(devId)
        val typeNow = deviceLiveMediaSource?.currentVideoResolution()
        Log.d(TAG, "本地保存的 setVideoResolution: type = $type， 当前播放的：typeNow = $typeNow")
        if (type == 1) {
            deviceLiveMediaSource?.switchVideoResolution(1)
        } else {
            deviceLiveMediaSource?.switchVideoResolution(5)
        }
        val typeAfterSwitch = deviceLiveMediaSource?.currentVideoResolution()
        Log.d(TAG, "改变后VideoResolution 当前播放的：typeNow = $typeAfterSwitch")
    }


    /**
     * Each call adds a new pair of views to the two containers; while playing, both views are
     * filled from a screenshot of the main render on the UI thread.
     */
    private fun decodeVideo(data: AVFrames) {
        doublePlayView1 = DoublePlayView1(
            mBind.cameraVideoView1.context, mBind.cameraVideoView1
        )
        doublePlayView2 = DoublePlayView2(
            mBind.cameraVideoView2.context, mBind.cameraVideoView2
        )
        mBind.cameraVideoView1.addView(doublePlayView1)
        mBind.cameraVideoView2.addView(doublePlayView2)
        if (isPlaying) deviceMediaRender?.let { render ->
            val screenshot = render.screenshot()
            if (screenshot != null) runOnUiThread {
                doublePlayView1?.updateBitmapBitmap(screenshot, isChangePosition)
                doublePlayView2?.updateBitmapBitmap(screenshot, isChangePosition)
            }
        }
    }

    /**
     * Marks playback as running and shows the container for the current mode. Then it marks row 3
     * as passed, shows row 4, starts the detection check and stops the watchdog.
     */
    private fun playSuccess() {
        Log.d(TAG, "playSuccess: ")
        isPlaying = true
        if (isDoubleView) {
            mBind.playerBrirolin.visibility = View.GONE
            mBind.playerBrirolinDouble.visibility = View.VISIBLE
            mBind.layDoubleCamera.visibility = View.GONE
        } else if (isMulDoubleView) {
            mBind.playerBrirolin.visibility = View.GONE
            mBind.playerBrirolinDouble.visibility = View.GONE
            mBind.layDoubleCamera.visibility = View.VISIBLE
        } else {
            mBind.playerBrirolin.visibility = View.VISIBLE
            mBind.playerBrirolinDouble.visibility = View.GONE
            mBind.layDoubleCamera.visibility = View.GONE
        }
        mBind.layLoading.visibility = View.GONE
        mBind.layError.visibility = View.GONE

        showView(31)
        showView(4)
        checkDetectAlarm()
        endCountDown()
    }

    /**
     * Posted to the UI thread because checkPlaying calls it from the Timer thread. Players are
     * made INVISIBLE rather than GONE, so they keep their space in the layout. Row 3 fails (minus
     * 20), and the chain continues with row 4.
     */
    fun playFailed(errorMsg: String) {
        runOnUiThread {
            Log.d(TAG, "playFailed: $errorMsg")
            isPlaying = false
            mBind.layError.visibility = View.VISIBLE
            if (isDoubleView) {
                mBind.playerBrirolin.visibility = View.GONE
                mBind.playerBrirolinDouble.visibility = View.INVISIBLE
                mBind.layDoubleCamera.visibility = View.GONE
            } else if (isMulDoubleView) {
                mBind.playerBrirolin.visibility = View.GONE
                mBind.playerBrirolinDouble.visibility = View.GONE
                mBind.layDoubleCamera.visibility = View.INVISIBLE
            } else {
                mBind.playerBrirolin.visibility = View.INVISIBLE
                mBind.playerBrirolinDouble.visibility = View.GONE
                mBind.layDoubleCamera.visibility = View.GONE
            }

            mBind.layLoading.visibility = View.GONE
            mBind.tvTips.text = errorMsg

            isFinish = true
            showView(-3)
            showView(4)
            checkDetectAlarm()
            endCountDown()
        }
    }

    /**
     * Returns early while a permission request is in progress; no frames are then produced, and
     * the watchdog reports the failure. Otherwise it starts production and rendering, stores a
     * talkback object for the connection in DeviceAbilityUtils, and keeps the render muted.
     */
    private fun playBrirolin() {
        if (PermissionXUtils.isRequestPermission) return
        Log.d(TAG, "playBrirolin-----observeVideoFrame  enableProduce(true)  开启直播 ")
        if (isMulDoubleView) {
            playMulBrirolin()
        } else {
            deviceLiveMediaSource?.enableProduce(true)
            deviceMediaRender?.play(true)
        }
        DeviceAbilityUtils.deviceTalkback = DeviceTalkback(deviceFacade)
        deviceMediaRender?.mute(true)
    }

    /**
     * Clearing isPlaying and isFinish here lets the watchdog count again; step picks the status
     * text, and any other value leaves it unchanged.
     */
    private fun playLoading(step: Int) {
        Log.d(TAG, "playLoading:$step ")
        this.runOnUiThread {
            isPlaying = false
            isFinish = false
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
     * The Timer is a daemon whose first tick comes after one second, then one every second, all on
     * the Timer's own thread.
     */
    private fun startCountDown() {
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                checkPlaying()
            }
        }
        timer?.cancel()
        timer = Timer(true).also {
            it.schedule(task, 1000, 1000)
        }
    }

    /**
     * Setting isFinish makes any tick that is already running or queued return without acting.
     */
    private fun endCountDown() {
        observeVideoFrameTime = 0L
        countTime = 0
        timer?.cancel()
        timer = null
        isFinish = true
        Log.d(TAG, "endCountDown: 停止计时器 ")
    }

    /**
     * checkPlaying does nothing while this is false.
     */
    private var isOpenActivity: Boolean = true

    /**
     * Runs on the Timer thread. countTime reaches 12000 on the twelfth tick, about 12 seconds
     * after startCountDown, which triggers the start failure.
     */
    private fun checkPlaying() {
        if (isFinish || !isOpenActivity) return
        Log.d(
            TAG,
            "checkPlaying(), 是否隐私模式 = $isPrivateMode, 刷新画面时间 = ${DateUtil.getStrToTime(observeVideoFrameTime)}"
        )
        countTime += 1000
        // Fails when no frame has been rendered and privacy mode is off. The error text
        // depends on whether the connection is up.
        if (!isPlaying && !isPrivateMode && countTime == 12 * 1000) {
            Log.d(TAG, "请求拉流失败")
            countTime = 0
            if (::deviceFacade.isInitialized) {
                if (deviceFacade.connected()) {
                    playFailed(getString(com.example.tuyauilib.R.string.ipc_status_stream_failed))
                } else {
                    playFailed(getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail))
                }
            } else {
                playFailed(getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail))
            }
            return
        }
        // Stall check: for example, a frame at time T and a tick at T+5001 ms shows loading again,
        // and playLoading clears isPlaying.
        val nowTime: Long = System.currentTimeMillis()
        val lastFrameTime = observeVideoFrameTime
        if (isPlaying && lastFrameTime > 0 && nowTime - lastFrameTime > 5 * 1000) {
            Log.d(TAG, "拉流卡住了")
            playLoading(3)
        }
    }

    companion object {
        /**
         * Message id for the 10-second timeout posted by checkDeviceNetwork and handled in
         * initHandler.
         */
        private const val CHECK_NETWORK_TIMEOUT = 1
        private const val TAG = "BrirolinTestingActivity"

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinTestingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }

    }
}
