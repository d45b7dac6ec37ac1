/*
 * Shows a live camera preview above the image settings for one device: brightness, sharpness,
 * contrast, night vision or dual-light mode, anti-flicker, flip, time watermark and PTZ
 * calibration. Changes are written to the device. On create it draws the cached ability map and
 * stored values without touching the device. On each resume it connects, keeps the DeviceFacade,
 * re-queries abilities and current values, and starts a single, double or two-channel preview.
 * Each write shows a WaitDialog and arms an 8-second timeout message on mHandler; the device reply
 * or the timeout closes it, and most paths re-query so the controls match the device again.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinScreenSettingsBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrilor.player.ui.DoublePlayView1
import com.belrilor.player.ui.DoublePlayView2
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import com.tg.data.http.entity.AVFrames
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingDescribeItemView
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

/**
 * Settings screen that also acts as the switch listener for the flip and time-watermark items, so
 * both toggles arrive in onChecked with the item's view id.
 */
class BrirolinScreenSettingsActivity : BasicSettingActivity(), SettingDescribeItemView.OnCheckedListener {
    companion object {

        private const val TAG = "BrirolinScreenSettingsActivity"

        /**
         * Opens the screen for one device. devId is put under the "devId" extra. fromBindSuccess,
         * false by default, decides in initEvent whether the header button becomes a next-step
         * action.
         */
        @JvmStatic
        fun start(context: Context, devId: String, fromBindSuccess: Boolean = false) {
            val intent = Intent(context, BrirolinScreenSettingsActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("fromBindSuccess", fromBindSuccess)
            context.startActivity(intent)
        }


        /**
         * Message code for the wait-dialog timeout. Every write removes any queued copy and then
         * queues one 8000 ms ahead, so at most one is queued at a time. A device reply or the
         * handler itself removes it again.
         */
        private const val WAITDIALOG_TIMEOUT = 1

    }

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later mBind use sees the same binding.
     */
    private val mBind by lazy { ActivityBrirolinScreenSettingsBinding.inflate(layoutInflater) }

    /**
     * Assigned only in the connect callback of playBrirolinMain. setNightVisionMode, setLightMode,
     * onChecked and doCalibration check isInitialized first. queryProperties and queryCurrent use
     * it directly, so they must only run after a connection.
     */
    private lateinit var deviceFacade: DeviceFacade

    /**
     * Only a placeholder until onCreate calls initHandler, which swaps in a main-looper handler
     * that reacts to WAITDIALOG_TIMEOUT; timeouts armed before that would not be handled.
     */
    private var mHandler: Handler = Handler()
    /**
     * Set by onPause when a timeout was still queued and had to be removed; onResume then queues a
     * fresh full 8000 ms timeout so a dialog left open still closes after returning.
     */
    private var mTimeoutPending = false
    private var netStatus = -2
    /**
     * Capability flags filled by handleAllView from the ability map. Each one is only ever
     * switched on, never back off, so a feature seen in the cached map stays visible even if the
     * live map later lacks it.
     */
    private var containsDayNight = false
    private var containsDoubleLight = false
    private var containsRotateVideo = false
    private var containsReset = false
    private var containsBrightness = false
    private var containsSharpness = false
    private var containsContrast = false
    private var containsAntiFlicker = false
    private var containsWatermark = false
    private var containsBatteryCam = false
    /**
     * Read once from the launching intent; when true, the header save button turns into a
     * next-step button that calls queryAiExperiencePackage.
     */
    private val fromBindSuccess by lazy {
        intent.getBooleanExtra("fromBindSuccess", false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvScreenSettings.llContainer)
        }
        // initHandler runs before initEvent and showCachedView so any timeout armed from then on
        // is delivered to the main-looper handler rather than the placeholder.
        initDeviceType()
        initHandler()
        initEvent()
        // Draws only stored values here; the live query waits for playBrirolinMain in onResume,
        // because deviceFacade does not exist yet.
        showCachedView()
    }

    var isDoubleView = false
    var isMulDoubleView = false
    /**
     * Reads the locally stored device record twice per flag. A device whose abilities or extra
     * attributes contain "cam_count:2" is a double view, and "2-composed" marks a two-channel
     * view. A missing record or null list yields false through the elvis operators.
     */
    private fun initDeviceType() {
        isDoubleView = MMKVUtils.getDeviceByIdNew(devId)?.deviceAbilities?.contains("cam_count:2") ?: false ||
                MMKVUtils.getDeviceByIdNew(devId)?.extraDeviceAttributes?.contains("cam_count:2") ?: false
        isMulDoubleView = MMKVUtils.getDeviceByIdNew(devId)?.deviceAbilities?.contains("2-composed") ?: false ||
                MMKVUtils.getDeviceByIdNew(devId)?.extraDeviceAttributes?.contains("2-composed") ?: false
    }

    private var isOpenActivity = true
    var isPrivateMode = false
    var isRequestPlayer = true

    /**
     * Runs on every return to the screen, so the connection, ability query and preview are rebuilt
     * each time, not only on first launch.
     */
    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        playBrirolinMain()
    }

    var isPlaying = false
    var isFinish = false
    override fun onPause() {
        super.onPause()
        // hasMessages is read before removeMessages, so the carry-over flag reflects whether the
        // timeout was still waiting; the removal keeps it from firing while the screen is paused.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        isOpenActivity = false

        // Stopping is skipped while a permission request is in progress or isPrivateMode is set,
        // so the preview keeps running across those pauses.
        if (!PermissionXUtils.isRequestPermission && !isPrivateMode) {
            Log.d(
                TAG,
                "onPause-- 关闭播放enableProduce(false)  ",
            )
            // Keep a snapshot of the last rendered frame before the stream stops
            if (isPlaying && rendered) {
                if (isMulDoubleView) {
                    deviceMediaRender?.let { mediaRender ->
                        if (deviceMediaRender2 != null) {
                            BrirolinPlayerHelper.saveDeviceImageMul(
                                this,
                                mediaRender,
                                deviceMediaRender2!!,
                                devId
                            )
                        }
                    }
                } else {
                    deviceMediaRender?.let { mediaRender ->
                        BrirolinPlayerHelper.saveDeviceImage(
                            this,
                            mediaRender,
                            devId
                        )
                    }
                }
            }
            // Two-channel devices stop both cameras through pauseMulBrirolin; other devices stop
            // the single source and render.
            if (isMulDoubleView) {
                pauseMulBrirolin()
            } else {
                deviceLiveMediaSource?.enableProduce(false)
                deviceMediaRender?.play(false)
            }
            // Only the primary source and render are dropped here; the second-channel fields keep
            // their objects until initMulPlayer replaces them on the next resume.
            deviceLiveMediaSource = null
            deviceMediaRender = null
            isPlaying = false
            // isFinish marks that the stream was stopped by pausing; playLoading clears it again
            // on the next connect.
            isRequestPlayer = false
            isFinish = true
        }

    }

    /**
     * Stops the primary stream on teardown. The second-channel source and render are not touched
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()

        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceLiveMediaSource = null
        deviceMediaRender = null
        deviceLiveMediaSource?.setOnFrameRate(null)
    }

    /**
     * Timeout path: the wait dialog is dismissed even though the device never answered, and
     * refreshView re-queries so the controls show the device's real values rather than what the
     * user set.
     */
    private fun initHandler() {
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Wires every control. All writes go through either DeviceUtils by devId or an instruction
     * object built on deviceFacade.
     */
    private fun initEvent() {
        // Only after a fresh bind does the header show a next-step button; otherwise it keeps its
        // layout default.
        if (fromBindSuccess) {
            mBind.abvScreenSettings.tvSave.text = getString(R.string.button_nextstep_title)
            mBind.abvScreenSettings.tvSave.visibility = View.VISIBLE
            mBind.abvScreenSettings.tvSave.setOnClickListener {
                queryAiExperiencePackage()
            }
        }
        mBind.itemImageFlip.setOnCheckedListener(this)
        mBind.itemTimeWatermark.setOnCheckedListener(this)
        // Brightness is sent only when the finger lifts, not on each progress change. The write
        // uses one instruction id, and queryCurrent reads the value back with a different id.
        mBind.seekbarBright.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // Success refreshes, and the refreshed read-back dismisses the dialog. On failure
                // nothing runs here, so the 8-second timeout dismisses and refreshes, which moves
                // the bar back to the device's value.
                DeviceUtils.setInstructionInt(devId, 36904, seekBar.progress) {
                    if (it) {
                        runOnUiThread {
                            refreshView()
                        }
                    }
                }
            }
        })
        // Same flow as brightness, for sharpness, with its own write id and read-back id in
        // queryCurrent.
        mBind.seekbarSharp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                DeviceUtils.setInstructionInt(devId, 36908, seekBar.progress) {
                    if (it) {
                        runOnUiThread {
                            refreshView()
                        }
                    }
                }
            }
        })
        // Same flow as brightness, for contrast, with its own write id and read-back id in
        // queryCurrent.
        mBind.seekbarContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                DeviceUtils.setInstructionInt(devId, 36912, seekBar.progress) {
                    if (it) {
                        runOnUiThread {
                            refreshView()
                        }
                    }
                }
            }
        })
        // Reset brightness, sharpness and contrast to 50 one after another
        mBind.tvReset.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // Each write starts only after the previous one succeeds. If the first fails, the
            // dialog closes at once with no refresh. If the second fails, the view is refreshed.
            // The third refreshes whatever its result.
            DeviceUtils.setInstructionInt(devId, 36904, 50) {
                if (it) {
                    DeviceUtils.setInstructionInt(devId, 36908, 50) {
                        if (it) {
                            DeviceUtils.setInstructionInt(devId, 36912, 50) {
                                runOnUiThread {
                                    refreshView()
                                }
                            }
                        } else {
                            runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                } else {
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
        // Opens the detail screen matching whichever mode list showViews made visible; when
        // neither list is visible the tap does nothing.
        mBind.tvLearnMore.setOnClickListener {
            if (mBind.llNightVisionModes.visibility == View.VISIBLE) {
                BrirolinNightVisionSettingActivity.start(this, devId)
            } else if (mBind.llDualNightVisionModes.visibility == View.VISIBLE) {
                BrirolinLightSettingActivity.start(this, devId)
            }
        }
        // Local night-vision codes: 1 auto, 2 on, 3 off. setNightVisionMode and
        // showNightVisionMode share them.
        mBind.itemNightVisionAuto.setOnClickListener {
            setNightVisionMode(1)
        }
        mBind.itemNightVisionOn.setOnClickListener {
            setNightVisionMode(2)
        }
        mBind.itemNightVisionOff.setOnClickListener {
            setNightVisionMode(3)
        }
        // Local light codes: 1 AUTO on the smart item, 2 ON on the infrared item, 3 CLOSE.
        // setLightMode and showLightMode share them.
        mBind.itemDualNightVisionSmart.setOnClickListener {
            setLightMode(1)
        }
        mBind.itemDualtNightVisionInfrared.setOnClickListener {
            setLightMode(2)
        }
        mBind.itemDualNightVisionClose.setOnClickListener {
            setLightMode(3)
        }
        // Anti-flicker codes 0 close, 1 50 Hz, 2 60 Hz are sent to the device as they are and also
        // drive showAntiFlickerMode.
        mBind.itemAntiFlickerClose.setOnClickListener {
            setAntiFlickerMode(0)
        }
        mBind.itemAntiFlicker50hz.setOnClickListener {
            setAntiFlickerMode(1)
        }
        mBind.itemAntiFlicker60hz.setOnClickListener {
            setAntiFlickerMode(2)
        }
        // Calibration asks for confirmation in a dialog before any command is sent.
        mBind.itemCalibration.setOnClickListener {
            showCalibrationDialog()
        }
    }

    /**
     * Acts only when a connection exists and reports connected. Otherwise the switch has already
     * changed on screen but nothing is sent and nothing restores it until the next refresh.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        if (::deviceFacade.isInitialized) {
            if (deviceFacade.connected()) {
                if (R.id.item_image_flip == id) {
                    WaitDialog.show("")
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                    if (isChecked) {
                        // Flip refreshes after either result, so a failed update is corrected from
                        // the device's reported mode.
                        PictureInstruction(deviceFacade).updateMode(PictureInstruction.PictureMode.FLIP) {
                            runOnUiThread {
                                refreshView()
                            }
                        }
                    } else {
                        PictureInstruction(deviceFacade).updateMode(PictureInstruction.PictureMode.NORMAL) {
                            runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                    return
                }
                if (R.id.item_time_watermark == id) {
                    WaitDialog.show("")
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                    // The watermark refreshes only on success. A failure leaves the dialog until
                    // the timeout, whose refresh puts the switch back.
                    DeviceUtils.setInstruction(devId, 36876, isChecked) {
                        if (it) {
                            runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                    return
                }
            }
        }

    }

    /**
     * Full re-read: queryProperties → handleAllView → queryCurrent. The read-back callbacks are
     * what close a pending wait dialog on the success path.
     */
    private fun refreshView() {
        queryProperties()
    }

    /**
     * Turns the ability map into capability flags, shows the matching views and, for live maps
     * only, reads current values. isCache must be true when called before a connection, because
     * queryCurrent needs deviceFacade.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>, isCache: Boolean = false) {
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")

        // DayNight counts when its value is "Yes" or "Auto"; for example "Auto" sets
        // containsDayNight, while "No" or a missing key leaves it as it was.
        if (abilitiesMap.containsKey("DayNight") && (abilitiesMap.get("DayNight") == "Yes" || abilitiesMap.get(
                "DayNight"
            ) == "Auto")
        ) {
            containsDayNight = true
        }
        if (abilitiesMap.containsKey("DoubleLight") && (abilitiesMap.get("DoubleLight") == "Yes")) {
            containsDoubleLight = true
        }
        if (abilitiesMap.containsKey("RotateVideo") && (abilitiesMap.get("RotateVideo") == "Yes")) {
            containsRotateVideo = true
        }
        // PTZ reset is a substring test on the SupportPTZ value, so any value containing "Reset"
        // enables calibration.
        if (abilitiesMap.containsKey("SupportPTZ") && (abilitiesMap.get("SupportPTZ")
                .toString().contains("Reset"))
        ) {
            containsReset = true
        }
        // UDF is one string checked for substrings. For example "brightness,contrast" sets
        // brightness and contrast but not sharpness; "sharpness" would also match "sharp".
        if (abilitiesMap.containsKey("UDF")) {
            val udf = abilitiesMap.get("UDF").toString()
            Log.d(TAG, "handleAllView: udf = $udf")
            if (udf.contains("brightness")) {
                containsBrightness = true
            }
            if (udf.contains("sharp")) {
                containsSharpness = true
            }
            if (udf.contains("contrast")) {
                containsContrast = true
            }
            if (udf.contains("antiflicker")) {
                containsAntiFlicker = true
            }
            if (udf.contains("watermark")) {
                containsWatermark = true
            }
        }
        if (abilitiesMap.containsKey("BatteryCam") && (abilitiesMap.get(
                "BatteryCam"
            ) == "Dormant" || abilitiesMap.get("BatteryCam") == "Solar")
        ) {
            containsBatteryCam = true
        }
        showViews()
        // Cached maps stop after drawing; live maps go on to read each supported setting's current
        // value.
        if (!isCache) queryCurrent()
    }



    /**
     * Only turns views on, apart from the night-vision block, which is also hidden. So a view
     * shown once stays shown, matching the flags that never reset.
     */
    private fun showViews() {
        if (containsBrightness) {
            mBind.clScreenAdjust.visibility =View.VISIBLE
            mBind.clBright.visibility =View.VISIBLE
        }
        if (containsSharpness) {
            mBind.clScreenAdjust.visibility =View.VISIBLE
            mBind.clSharp.visibility =View.VISIBLE
        }
        if (containsContrast) {
            mBind.clScreenAdjust.visibility =View.VISIBLE
            mBind.clContrast.visibility =View.VISIBLE
        }
        // Dual light wins over day/night. With DayNight "Auto" and DoubleLight "Yes", the dual
        // list is shown and the three-mode list is hidden; with only DayNight, the three-mode list
        // is shown.
        if (!containsDayNight && !containsDoubleLight) {
            mBind.clNightVision.visibility =View.GONE
            mBind.llDualNightVisionModes.visibility =View.GONE
            mBind.llNightVisionModes.visibility =View.GONE
        } else {
            mBind.clNightVision.visibility =View.VISIBLE
            mBind.llDualNightVisionModes.visibility =(if (containsDoubleLight) View.VISIBLE else View.GONE)
            mBind.llNightVisionModes.visibility =(if (containsDayNight && !containsDoubleLight) View.VISIBLE else View.GONE)
        }
        if (containsAntiFlicker) {
            mBind.tvAntiFlicker.visibility =View.VISIBLE
            mBind.llAntiFlicker.visibility =View.VISIBLE
            mBind.tvAntiFlickerTips.visibility =View.VISIBLE
        }
        if (containsRotateVideo) {
            mBind.itemImageFlip.visibility =View.VISIBLE
        }
        if (containsWatermark) {
            mBind.itemTimeWatermark.visibility =View.VISIBLE
        }
        if (containsReset) {
            mBind.itemCalibration.visibility =View.VISIBLE
        }

    }

    /**
     * The map is saved when nothing is cached or the content differs, so the next onCreate draws
     * the newest abilities before connecting.
     */
    private fun queryProperties() {
        BasicInstruction(deviceFacade).queryProperties {
            it.data?.abilities?.let {
                Log.d(TAG, "queryProperties: abilitiesMap = $it")
                val cachedMapStr = MMKVUtils.getAbilitiesMap(devId)
                if (cachedMapStr != null) {
                    val mapType = object : TypeToken<Map<String, String>>() {}.type
                    val cachedMap: Map<String, String> = Gson().fromJson(cachedMapStr, mapType)
                    Log.d(TAG, "queryProperties: cachedMap = $cachedMap")
                    // Map equality compares entries by content, so a live map equal to the cached
                    // JSON causes no write.
                    val isMapDiff = cachedMap != it
                    Log.d(TAG, "queryProperties: isMapDiff = $isMapDiff")
                    if (isMapDiff) {
                        MMKVUtils.saveAbilitiesMap(devId, it)
                    }
                } else {
                    MMKVUtils.saveAbilitiesMap(devId, it)
                }
                handleAllView(it)
            }
        }
    }

    /**
     * Starts one independent read per supported setting and stores each answer locally for
     * showCachedView. Every callback dismisses the dialog and removes the timeout, so the first
     * answer closes it.
     */
    private fun queryCurrent() {
        if (containsBrightness) {
            DeviceUtils.getInstructionInt(devId, 36906) {
                MMKVUtils.saveBrirolinBrightness(devId, it)
                mBind.tvBrightPercentage.text = "$it%"
                mBind.seekbarBright.progress = it
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsSharpness) {
            DeviceUtils.getInstructionInt(devId, 36910) {
                MMKVUtils.saveBrirolinSharpness(devId, it)
                mBind.tvSharpPercentage.text = "$it%"
                mBind.seekbarSharp.progress = it
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsContrast) {
            DeviceUtils.getInstructionInt(devId, 36914) {
                MMKVUtils.saveBrirolinContrast(devId, it)
                mBind.tvContrastPercentage.text = "$it%"
                mBind.seekbarContrast.progress = it
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsDayNight) {
            NightVisionInstruction(deviceFacade).currentMode {
                Log.d(TAG, "queryCurrent NightVisionInstruction: $it")
                // Only code 0 with data counts. A failed read clears all three items, while an
                // unknown mode leaves the previous selection unchanged.
                if (it.code != null && it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinNightVision(devId, it.data!!)
                    when (it.data) {
                        NightVisionInstruction.NightVisionMode.AUTO -> {
                            showNightVisionMode(1)
                        }

                        NightVisionInstruction.NightVisionMode.ON -> {
                            showNightVisionMode(2)
                        }

                        NightVisionInstruction.NightVisionMode.OFF -> {
                            showNightVisionMode(3)
                        }

                        else -> {

                        }
                    }
                } else {
                    showNightVisionMode(0)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsDoubleLight) {
            LightsInstruction(deviceFacade).currentMode {
                Log.d(TAG, "queryCurrent LightsInstruction: $it")
                // Unlike night vision, an unrecognised light mode here also clears all three
                // items.
                if (it.code != null && it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinLight(devId, it.data!!)
                    if (it.data == LightsInstruction.LightMode.AUTO) {
                        showLightMode(1)
                    } else if (it.data == LightsInstruction.LightMode.ON) {
                        showLightMode(2)
                    } else if (it.data == LightsInstruction.LightMode.CLOSE) {
                        showLightMode(3)
                    } else {
                        showLightMode(0)
                    }
                } else {
                    showLightMode(0)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsAntiFlicker) {
            DeviceUtils.getInstructionInt(devId, 36918) {
                MMKVUtils.saveBrirolinAntiFlicker(devId, it)
                // An integer outside 0–2 is stored but leaves the anti-flicker selection
                // unchanged.
                showAntiFlickerMode(it)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsRotateVideo) {
            PictureInstruction(deviceFacade).currentMode {
                Log.d(TAG, "queryCurrent PictureInstruction: $it")
                if (it.code != null && it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinPictureMode(devId, it.data!!)
                    when (it.data) {
                        PictureInstruction.PictureMode.NORMAL -> {
                            // Any mode other than NORMAL shows the flip switch on; a failed read
                            // leaves the switch where it was.
                            mBind.itemImageFlip.setSwitchBtn(false)
                        }
                        else -> {
                            mBind.itemImageFlip.setSwitchBtn(true)
                        }

                    }
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsWatermark) {
            DeviceUtils.getInstruction(devId, 36878) {
                MMKVUtils.saveBrirolinWatermark(devId, it)
                mBind.itemTimeWatermark.setSwitchBtn(it)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    /**
     * Restores the last known state with no device access: cached abilities decide which views
     * appear, and stored values fill them, so the screen is populated before the connection
     * finishes.
     */
    private fun showCachedView() {
        MMKVUtils.getAbilitiesMap(devId)?.let { mapStr ->
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            val cachedMap: Map<String, String> = Gson().fromJson(mapStr, mapType)
            handleAllView(cachedMap, true)
        }
        MMKVUtils.getBrirolinBrightness(devId).let { brightness ->
            mBind.tvBrightPercentage.text = "$brightness%"
            mBind.seekbarBright.progress = brightness
        }
        MMKVUtils.getBrirolinSharpness(devId).let { percent ->
            mBind.tvSharpPercentage.text = "$percent%"
            mBind.seekbarSharp.progress = percent
        }
        MMKVUtils.getBrirolinContrast(devId).let { percent ->
            mBind.tvContrastPercentage.text = "$percent%"
            mBind.seekbarContrast.progress = percent
        }
        // Modes were stored as JSON and are parsed back into their enum with Gson; a null string
        // skips the item.
        MMKVUtils.getBrirolinNightVision(devId).let {
            Log.d(TAG, "showCachedView: ${devId} brirolinNightVision = ${it}")
            var mode = it?.let { json ->
                Gson().fromJson<NightVisionInstruction.NightVisionMode>(
                    json,
                    NightVisionInstruction.NightVisionMode::class.java
                )
            }
            mode?.let {
                when (it) {
                    NightVisionInstruction.NightVisionMode.AUTO -> {
                        showNightVisionMode(1)
                    }

                    NightVisionInstruction.NightVisionMode.ON -> {
                        showNightVisionMode(2)
                    }

                    NightVisionInstruction.NightVisionMode.OFF -> {
                        showNightVisionMode(3)
                    }

                    else -> {

                    }
                }
            }
        }
        MMKVUtils.getBrirolinLight(devId).let {
            Log.d(TAG, "showCachedView: ${devId} brirolinLight = ${it}")
            var mode = it?.let { json ->
                Gson().fromJson<LightsInstruction.LightMode>(
                    json,
                    LightsInstruction.LightMode::class.java
                )
            }
            mode?.let {
                when (it) {
                    LightsInstruction.LightMode.AUTO -> {
                        showLightMode(1)
                    }

                    LightsInstruction.LightMode.ON -> {
                        showLightMode(2)
                    }

                    LightsInstruction.LightMode.CLOSE -> {
                        showLightMode(3)
                    }

                    else -> {

                    }
                }
            }
        }
        MMKVUtils.getBrirolinAntiFlicker(devId).let {
            showAntiFlickerMode(it)
        }
        MMKVUtils.getBrirolinPictureMode(devId).let {
            var mode = it?.let { json ->
                Gson().fromJson<PictureInstruction.PictureMode>(
                    json,
                    PictureInstruction.PictureMode::class.java
                )
            }
            mode?.let {
                when (it) {
                    PictureInstruction.PictureMode.NORMAL -> {
                        mBind.itemImageFlip.setSwitchBtn(false)
                    }
                    else -> {
                        mBind.itemImageFlip.setSwitchBtn(true)
                    }

                }
            }
        }
        MMKVUtils.getBrirolinWatermark(devId).let {
            mBind.itemTimeWatermark.setSwitchBtn(it)
        }
    }

    /**
     * Without a connection nothing is shown or sent. Codes other than 1–3 show the dialog and arm
     * the timeout but send nothing, so only the timeout closes it.
     */
    private fun setNightVisionMode(mode: Int) {
        if (!::deviceFacade.isInitialized) return
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        when (mode) {
            1 -> {
                NightVisionInstruction(deviceFacade).updateMode(NightVisionInstruction.NightVisionMode.AUTO) {
                    // The selection moves only on success; in both cases the dialog closes at once
                    // with no re-query.
                    if (it.success) showNightVisionMode(1)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }

            2 -> {
                NightVisionInstruction(deviceFacade).updateMode(NightVisionInstruction.NightVisionMode.ON) {
                    if (it.success) showNightVisionMode(2)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }

            3 -> {
                NightVisionInstruction(deviceFacade).updateMode(NightVisionInstruction.NightVisionMode.OFF) {
                    if (it.success) showNightVisionMode(3)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Same flow as setNightVisionMode, using LightsInstruction with AUTO, ON and CLOSE.
     */
    private fun setLightMode(mode: Int) {
        if (!::deviceFacade.isInitialized) return
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        when (mode) {
            1 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.AUTO) {
                    if (it.success) showLightMode(1)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }

            2 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.ON) {
                    if (it.success) showLightMode(2)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }

            3 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.CLOSE) {
                    if (it.success) showLightMode(3)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Goes by devId through DeviceUtils, so unlike the other mode setters it does not wait for
     * deviceFacade.
     */
    private fun setAntiFlickerMode(mode: Int) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DeviceUtils.setInstructionInt(devId, 36916, mode) {
            if (it) showAntiFlickerMode(mode)
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    /**
     * Makes the three night-vision items mutually exclusive; 0 clears all, and any other unlisted
     * code changes nothing.
     */
    private fun showNightVisionMode(mode: Int) {
        when (mode) {
            0 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
            }

            1 -> {
                mBind.itemNightVisionAuto.showSelected(true)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
            }

            2 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOn.showSelected(true)
                mBind.itemNightVisionOff.showSelected(false)
            }

            3 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
                mBind.itemNightVisionOff.showSelected(true)
            }
        }
    }

    /**
     * Same exclusivity for the dual-light items; 0 clears all three.
     */
    private fun showLightMode(mode: Int) {
        when (mode) {
            0 -> {
                mBind.itemDualNightVisionSmart.showSelected(false)
                mBind.itemDualtNightVisionInfrared.showSelected(false)
                mBind.itemDualNightVisionClose.showSelected(false)
            }

            1 -> {
                mBind.itemDualNightVisionSmart.showSelected(true)
                mBind.itemDualtNightVisionInfrared.showSelected(false)
                mBind.itemDualNightVisionClose.showSelected(false)
            }

            2 -> {
                mBind.itemDualNightVisionSmart.showSelected(false)
                mBind.itemDualtNightVisionInfrared.showSelected(true)
                mBind.itemDualNightVisionClose.showSelected(false)
            }

            3 -> {
                mBind.itemDualNightVisionSmart.showSelected(false)
                mBind.itemDualtNightVisionInfrared.showSelected(false)
                mBind.itemDualNightVisionClose.showSelected(true)
            }
        }
    }

    /**
     * There is no clear-all code here: 0 selects the close item.
     */
    private fun showAntiFlickerMode(mode: Int) {
        when (mode) {
            0 -> {
                mBind.itemAntiFlickerClose.showSelected(true)
                mBind.itemAntiFlicker50hz.showSelected(false)
                mBind.itemAntiFlicker60hz.showSelected(false)
            }

            1 -> {
                mBind.itemAntiFlickerClose.showSelected(false)
                mBind.itemAntiFlicker50hz.showSelected(true)
                mBind.itemAntiFlicker60hz.showSelected(false)
            }

            2 -> {
                mBind.itemAntiFlickerClose.showSelected(false)
                mBind.itemAntiFlicker50hz.showSelected(false)
                mBind.itemAntiFlicker60hz.showSelected(true)
            }
        }
    }

    /**
     * Builds a centred dialog from the title layout, bound through its view binding; confirm runs
     * doCalibration before dismissing, and cancel only dismisses.
     */
    private fun showCalibrationDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog?>(
            R.layout.menu_dialog_title
        ) {
            override fun onBind(baseDialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (baseDialog == null)return
                val binding = MenuDialogTitleBinding.bind(v)
                binding.tvTitle.setText(com.example.tuyauilib.R.string.ipc_basic_calibration)
                binding.tvContent.setText(com.example.tuyauilib.R.string.ipc_basic_calibration_text)
                binding.tvCancel.setOnClickListener {
                    baseDialog.dismiss()
                }
                binding.tvSure.setOnClickListener {
                    doCalibration()
                    baseDialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).let {
            DialogExt.setDefaultMask(it).show()
        }
    }

    /**
     * Sends a PTZ reset with fixed arguments and reports the result by toast. A missing or
     * disconnected facade gives the same failure toast without sending.
     */
    private fun doCalibration() {
        if (::deviceFacade.isInitialized) {
            if (deviceFacade.connected()) {
                PtzInstruction(deviceFacade).reset(0, 10000) {
                    Log.d(TAG, "doCalibration: ${it}")
                    if (it.success) APPConfig.toastMsg(R.string.device_ipc_setting_calibration_success)
                    else APPConfig.toastMsg(R.string.error_request_failure)
                }
            } else {
                APPConfig.toastMsg(R.string.error_request_failure)
            }
        } else {
            APPConfig.toastMsg(R.string.error_request_failure)
        }
    }


    var doublePlayView1: DoublePlayView1? = null
    var doublePlayView2: DoublePlayView2? = null

    /**
     * Connection entry point from onResume: shows loading step 2, and once connectTG hands back a
     * facade stores it, shows step 3, re-queries settings and builds the preview for this device
     * type.
     */
    private fun playBrirolinMain(fromCheckPrivate: Boolean = false) {
        playLoading(2)
        DeviceUtils.connectTG(devId) {
            this.deviceFacade = it
            playLoading(3)
            refreshView()

            // Two-channel devices use the camera layout with two renders. initMulPlayer's
            // first-frame callback runs playSuccess, and playBrirolin then starts both channels.
            if (isMulDoubleView) {
                mBind.playerBrirolin.visibility = View.GONE
                mBind.playerBrirolinDouble.visibility = View.GONE
                mBind.layDoubleCamera.visibility = View.VISIBLE
                initMulPlayer {
                    playSuccess()
                }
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
        }
    }

    /**
     * The primary pair is used by both player paths; the "2" pair exists only for two-channel
     * devices.
     */
    var deviceLiveMediaSource : DeviceLiveMediaSource? =null
    var deviceLiveMediaSource2 : DeviceLiveMediaSource? =null
    var deviceMediaRender : DeviceMediaRender? =null
    var deviceMediaRender2 : DeviceMediaRender? =null
    var isChangePosition = false
    /**
     * Set on the first rendered frame and never reset, so after any frame has rendered, later
     * pauses may save a snapshot.
     */
    var rendered = false
    /**
     * One controller shared by both renders in the two-channel path so the two cameras are
     * synchronised against the same clock.
     */
    private var avSyncController = AvSyncController()
    /**
     * Builds the single or double-view preview. Any previous source and render are stopped first,
     * then replaced.
     */
    private fun initPlayer(fromCheckPrivate: Boolean) {
        Log.d(TAG, "initPlayer: ")
        // When the device is not connected, the source and render stay null, and playBrirolin then
        // starts nothing for them.
        if (!deviceFacade.connected()) {
            Log.d(TAG, "initPlayer: return")
            return
        }

        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        // Holds the timestamp of the first observed video frame; 0L means none has arrived yet, so
        // later frames never overwrite it.
        var timestamp = 0L
        val deviceMediaSource = DeviceLiveMediaSource(deviceFacade).also {
            it.observeVideoFrame {
                Log.d(TAG, "initPlayer: observeVideoFrame")
                if (timestamp == 0L) {
                    timestamp = it.data.timestamp
                    Log.d(TAG, "initPlayer: deviceLiveMediaSource timestamp = $timestamp")
                }
                if (rendered && !isPlaying && !isPrivateMode) {
                    NetworkStateUtils.isNetAvailable(mActivity)
                }
            }
        }
        deviceLiveMediaSource = deviceMediaSource

        // The render starts muted, fills its container centred, and on the first drawn frame calls
        // playSuccess and sets rendered.
        val deviceMediaRender =
            DeviceMediaRender(this, deviceMediaSource).apply {
                mute(true)
                if (isDoubleView) attach(mBind.playerBrirolinDouble, createCenterLayoutParams())
                else attach(mBind.playerBrirolin, createCenterLayoutParams())
                observeFirstFrameRendered {
                    Log.d(TAG, "initPlayer: observeFirstFrameRendered")
                    playSuccess()
                    if (!rendered) {
                        rendered = true
                        Log.d(
                            TAG,
                            "initPlayer: observeFirstFrameRendered rendered = $rendered"
                        )
                    }
                }
            }
        this.deviceMediaRender = deviceMediaRender
        // Applies the stored clarity choice to the new source right after it is created.
        setVideoResolution()
    }

    /**
     * Nothing starts while a permission request is in progress. Otherwise the chosen streams
     * start, a DeviceTalkback is stored in DeviceAbilityUtils, and the primary render is muted
     * again.
     */
    private fun playBrirolin() {
        if (PermissionXUtils.isRequestPermission) return
        Log.d(
            TAG,
            "playBrirolin-----observeVideoFrame  enableProduce(true)  开启直播 "
        )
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
     * Builds two channel sources on the same facade, camera index 0 and 1, each with its own
     * render. Only the first render's first frame sets rendered and calls block.
     */
    private fun initMulPlayer(block: (Boolean) -> Unit) {
        Log.d(TAG, "initMulPlayer: ----mul")
        val deviceLiveMediaSource = ChannelDeviceLiveMediaSource(deviceFacade)
        deviceLiveMediaSource.setCameraIndex(0)
        this.deviceLiveMediaSource = deviceLiveMediaSource
        val deviceMediaRender = DeviceMediaRender(this, deviceLiveMediaSource)
        deviceMediaRender.mute(true)
        deviceMediaRender.attach(mBind.cameraVideoView1, createCenterLayoutParams())
        deviceMediaRender.observeFirstFrameRendered {
            Log.d(TAG, "initMulPlayer: observeFirstFrameRendered")
            if (!rendered) {
                rendered = true
            }
            block.invoke(true)
        }
        deviceMediaRender.setAvSyncController(avSyncController)
        this.deviceMediaRender = deviceMediaRender

        // Second camera is carried on its own video transport channel
        val deviceLiveMediaSource2 = ChannelDeviceLiveMediaSource(deviceFacade)
        deviceLiveMediaSource2.setVideoTransportChannel(6)
        deviceLiveMediaSource2.setCameraIndex(1)
        this.deviceLiveMediaSource2 = deviceLiveMediaSource2
        val deviceMediaRender2 = DeviceMediaRender(this, deviceLiveMediaSource2)
        deviceMediaRender2.attach(mBind.cameraVideoView2, createCenterLayoutParams())
        deviceMediaRender2.observeFirstFrameRendered {
        }
        // The second camera's render has audio disabled, so any sound comes only from the first
        // channel, which itself starts muted.
        deviceMediaRender2.enableAudio(false)
        deviceMediaRender2.setAvSyncController(avSyncController)
        this.deviceMediaRender2 = deviceMediaRender2
    }

    /**
     * Starts both cameras; a channel whose fields are still null is skipped by the safe calls.
     */
    private fun playMulBrirolin() {
        Log.d(
            TAG,
            "playMulBrirolin"
        )

        deviceLiveMediaSource?.enableProduce(true)
        deviceMediaRender?.play(true)
        deviceLiveMediaSource2?.enableProduce(true)
        deviceMediaRender2?.play(true)
    }

    /**
     * Stops both cameras but keeps the objects; onPause drops only the primary pair afterwards.
     */
    private fun pauseMulBrirolin() {
        Log.d(
            TAG,
            "puaseMulBrirolin"
        )
        deviceLiveMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceLiveMediaSource2?.enableProduce(false)
        deviceMediaRender2?.play(false)
    }



    /**
     * Fresh parameters on each call, so each attached render gets its own match-parent, centred
     * layout.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {

        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            .also {
                it.gravity = Gravity.CENTER
            }
    }

    /**
     * A stored clarity of 1 switches to resolution 1; any other stored value, including a default,
     * switches to 5. The before and after values are only logged.
     */
    private fun setVideoResolution() {
        MMKVUtils.getBrirolinSaveVideoClarity(devId).let { type ->
            Log.d(
                TAG,
                "本地保存的 setVideoResolution: type = $type\uFF0C 当前播放的：typeNow = ${deviceLiveMediaSource?.currentVideoResolution()
                    .toString()}"
            )

            if (type == 1) {
                deviceLiveMediaSource?.switchVideoResolution(1)
            } else {
                deviceLiveMediaSource?.switchVideoResolution(5)
            }
            Log.d(
                TAG,
                "改变后VideoResolution 当前播放的：typeNow = ${deviceLiveMediaSource?.currentVideoResolution()}"
            )
        }

    }



    private fun decodeVideo(data: AVFrames) {

        doublePlayView1 =
            DoublePlayView1(mBind.cameraVideoView1.context, mBind.cameraVideoView1)
        doublePlayView2 =
            DoublePlayView2(mBind.cameraVideoView2.context, mBind.cameraVideoView2)
        mBind.cameraVideoView1.addView(doublePlayView1)
        mBind.cameraVideoView2.addView(doublePlayView2)
        if (isPlaying) {
            deviceMediaRender?.screenshot()?.let {
                runOnUiThread {
                    doublePlayView1?.updateBitmapBitmap(it, isChangePosition)
                    doublePlayView2?.updateBitmapBitmap(it, isChangePosition)
                }
            }
        }
    }

    /**
     * Marks the stream as playing and shows exactly one of the three containers. isDoubleView is
     * checked before isMulDoubleView. The loading and error layers are then hidden.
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
    }

    /**
     * Posts to the UI thread so it can be called from connection callbacks. Each call clears
     * isPlaying and isFinish and shows the loading layer; steps 1–3 set its text, and other steps
     * keep the old text.
     */
    private fun playLoading(step: Int) {
        Log.d(TAG, "playLoading:$step ")
        runOnUiThread {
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
     * Next-step action after binding. countryCode must exist: with no stored country or
     * abbreviation, the !! assertion throws before the request starts.
     */
    private fun queryAiExperiencePackage() {
        val country: Country? = MMKVUtils.loadCountry()
        val countryCode: String? = country?.domainAbbreviation
        val params: Map<String, String> = mapOf(
            "deviceId" to devId,
            "deviceName" to "",
            "countryCode" to countryCode!!,
            "language" to APPConfig.language,
        )
        // The request runs on the IO dispatcher in a new scope, calling the three-argument
        // overload with this activity in both context roles.
        CoroutineScope(Dispatchers.IO).launch {
            queryAiExperiencePackage(params, this@BrirolinScreenSettingsActivity, this@BrirolinScreenSettingsActivity)
        }
    }
}
