/*
 * Shows and edits a camera's motion detection, detection-area, human-filter, motion-tracking and
 * siren switches. onCreate hides every optional row, reveals rows from a cached ability map, then
 * paints switches from locally cached values. Each onResume connects to the device and repaints
 * from live queries. A switch toggle shows a wait dialog, arms an 8-second timeout on a
 * main-thread handler and sends an instruction; the reply or the timeout dismisses the dialog. The
 * ability flags set in handleAllView decide which dependent rows showMotionDetection and showAlarm
 * may reveal later.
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
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaDetectionSettingBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * Implements OnCheckedListener so the five switch rows wired in initEvent all report to onChecked,
 * which tells them apart by view id.
 */
class BrirolinDetectionSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    private val mBind by lazy { ActivityTuyaDetectionSettingBinding.inflate(layoutInflater) }

    /**
     * Assigned only in the connectTG callback. onChecked checks isInitialized before use, while
     * queryCurrent assumes it is already set.
     */
    private lateinit var deviceFacade: DeviceFacade
    /**
     * Sent back with every motion-detect toggle, so toggling keeps the device's sensitivity. It is
     * overwritten from the cache or the device only when containsMotionSensitivity is true;
     * otherwise it stays 1, which displays as low.
     */
    private var motionSensitivity = 1
    /**
     * Last area object read from the device. It stays null until the area query succeeds, and
     * while it is null the area switch sends nothing.
     */
    private var motionDetectArea: MotionDetectAreaInstruction.MotionDetectArea? = null

    /**
     * These flags are computed once per onCreate from the cached abilities and then gate
     * visibility in the show methods.
     */
    private var containsMotionDetectionSwitch = false
    private var containsHumanoidFilter = false
    private var containsMotionSensitivity = false
    private var containsMotionAreaSettings = false
    private var containsAlertSound = false
    private var containsEditAlarmTone = false
    /**
     * True for "Dormant" or "Solar" battery cameras. It keeps the sensitivity row hidden even when
     * motion detection is on.
     */
    private var isLowPowerBattery = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status-bar padding is added to the action bar only on API 35 and later; earlier versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // Order matters: rows are hidden first so only abilities can reveal them, and the flags
        // must exist before showCachedView reads them through showMotionDetection and showAlarm.
        setBrirolinViewGone()
        handleAllView()

        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // A timeout that was pending at pause is re-armed with the full 8000 ms, not the time that
        // was left.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Reconnects on every resume, which also repaints after returning from the sensitivity or
        // alarm-tone screens.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Records whether a timeout was waiting and removes it, so it cannot fire while the
        // activity is paused.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    companion object {

        private const val TAG = "BrirolinDetectionSettingActivity"

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinDetectionSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }

        private const val WAITDIALOG_TIMEOUT = 1
    }

    /**
     * Replaced in onCreate by initHandler before any message is sent, because onResume and every
     * toggle run after onCreate.
     */
    private var mHandler: Handler = Handler()

    private var mTimeoutPending = false

    private fun initHandler() {
        // Bound to the main looper so the timeout can touch views. When no reply arrives in time,
        // it dismisses the dialog and re-queries, so the switches show device state rather than
        // the user's tap.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if(msg.what == WAITDIALOG_TIMEOUT){
                    Log.d(TAG,"handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun setBrirolinViewGone() {
        mBind.tvMotionDetection.visibility = View.GONE
        mBind.itemMotionDetectionSwitch.visibility = View.GONE
        mBind.itemMotionSensitivity.visibility = View.GONE
        mBind.itemMotionAreaSwitch.visibility = View.GONE
        mBind.itemMotionAreaSettings.visibility = View.GONE
        mBind.itemHumanoidFilterSwitch.visibility = View.GONE
        mBind.itemMotionTrackingSwitch.visibility = View.GONE
        mBind.itemObjectOutlineSwitch.visibility = View.GONE
        mBind.tvSoundDetection.visibility = View.GONE
        mBind.itemSoundDetectionSwitch.visibility = View.GONE
        mBind.itemSoundSensitivity.visibility = View.GONE
        mBind.itemCryDetectionSwitch.visibility = View.GONE
        mBind.tvAssociation.visibility = View.GONE
        mBind.itemAutoSirenSwitch.visibility = View.GONE
        mBind.itemEditAlarmTone.visibility = View.GONE
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.apply {
            itemMotionDetectionSwitch.setOnCheckedListener(this@BrirolinDetectionSettingActivity)
            itemMotionAreaSwitch.setOnCheckedListener(this@BrirolinDetectionSettingActivity)
            itemHumanoidFilterSwitch.setOnCheckedListener(this@BrirolinDetectionSettingActivity)
            itemMotionTrackingSwitch.setOnCheckedListener(this@BrirolinDetectionSettingActivity)
            itemAutoSirenSwitch.setOnCheckedListener(this@BrirolinDetectionSettingActivity)
            // The sensitivity and alarm-tone rows open their own screens with devId instead of
            // toggling here.
            itemMotionSensitivity.setOnClickListener {
                BrirolinMotionSensitivityActivity.start(this@BrirolinDetectionSettingActivity, devId)
            }
            itemEditAlarmTone.setOnClickListener {
                BrirolinEditAlarmToneActivity.start(this@BrirolinDetectionSettingActivity, devId)
            }
        }
    }

    private fun handleAllView() {
        // ability
        var jsonAbilities = MMKVUtils.getAbilitiesMap(devId)
        // With no cached abilities, every optional row stays hidden and every flag stays false.
        if (jsonAbilities != null) {
            // A malformed cached string makes Gson throw here, inside onCreate.
            val abilities = Gson().fromJson<Map<String, String>>(jsonAbilities, object : TypeToken<Map<String, String?>?>() {}.type)
            // Matching is by substring. For example, "Default,Sensitivity" reveals the header and
            // motion switch and sets containsMotionSensitivity, and "VisibleZone" also satisfies
            // the "Zone" check.
            if (abilities.containsKey("MD-Capabilities")) {
                if (abilities["MD-Capabilities"]?.contains("Default") == true) {
                    mBind.tvMotionDetection.visibility = View.VISIBLE
                    mBind.itemMotionDetectionSwitch.visibility = View.VISIBLE
                    containsMotionDetectionSwitch = true
                }
                if (abilities["MD-Capabilities"]?.contains("Sensitivity") == true) {
                    mBind.tvMotionDetection.visibility = View.VISIBLE
                    mBind.itemMotionDetectionSwitch.visibility = View.VISIBLE
                    containsMotionSensitivity = true
                }
                if (abilities["MD-Capabilities"]?.contains("Zone") == true) {
                    mBind.tvMotionDetection.visibility = View.VISIBLE
                    mBind.itemMotionAreaSwitch.visibility = View.VISIBLE
                    containsMotionAreaSettings = true
                }
                if (abilities["MD-Capabilities"]?.contains("VisibleZone") == true) {
                    mBind.tvMotionDetection.visibility = View.VISIBLE
                    mBind.itemMotionAreaSwitch.visibility = View.VISIBLE
                    containsMotionAreaSettings = true
                }
            }
            // Only the exact value "Yes" counts.
            if (abilities.containsKey("AutoTracking") && abilities["AutoTracking"] == "Yes") {
                mBind.tvMotionDetection.visibility = View.VISIBLE
                mBind.itemMotionTrackingSwitch.visibility = View.VISIBLE
            }
            if (abilities.containsKey("AlertSound") && abilities["AlertSound"] == "Yes") {
                mBind.tvAssociation.visibility = View.VISIBLE
                mBind.itemAutoSirenSwitch.visibility = View.VISIBLE
                containsAlertSound = true
            }
            // Must run after the AlertSound check, because the alarm-tone option is enabled only
            // when alert sound is already present.
            if (abilities.containsKey("ExtInstructions") && abilities["ExtInstructions"]?.contains("alarmtone") == true) {
                if(containsAlertSound){
                    containsEditAlarmTone = true
                }
            }
            // The human filter row is not revealed here; showMotionDetection shows it once
            // detection is on.
            if (abilities.containsKey("UDF") && abilities["UDF"].toString().contains("humanfilter")) {
                containsHumanoidFilter = true
            }

            // 电池低功耗不显示以下页面
            if (abilities.containsKey("BatteryCam") && (abilities["BatteryCam"] == "Dormant" || abilities["BatteryCam"] == "Solar")) {
                // Runs last so it overrides rows revealed above. The motion switch and its header
                // stay visible. Clearing the two flags stops the show methods from revealing those
                // rows later.
                mBind.itemMotionSensitivity.visibility = View.GONE
                mBind.itemMotionAreaSwitch.visibility = View.GONE
                mBind.itemMotionAreaSettings.visibility = View.GONE
                mBind.itemHumanoidFilterSwitch.visibility = View.GONE
                mBind.itemMotionTrackingSwitch.visibility = View.GONE
                mBind.itemObjectOutlineSwitch.visibility = View.GONE
                mBind.tvSoundDetection.visibility = View.GONE
                mBind.itemSoundDetectionSwitch.visibility = View.GONE
                mBind.itemSoundSensitivity.visibility = View.GONE
                mBind.itemCryDetectionSwitch.visibility = View.GONE
                mBind.tvAssociation.visibility = View.GONE
                mBind.itemAutoSirenSwitch.visibility = View.GONE
                mBind.itemEditAlarmTone.visibility = View.GONE
                isLowPowerBattery = true
                containsHumanoidFilter = false
                containsEditAlarmTone = false

            }
        }
    }

    /**
     * All branches follow one pattern: show the dialog, restart the timeout, send, and on reply
     * dismiss and cancel.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        // The device may not be connected yet
        if(!::deviceFacade.isInitialized) return
        // Without a connected device the method returns before showing any dialog or sending
        // anything.
        if(!deviceFacade.connected()) return
        if (id == R.id.item_motion_detection_switch) { // 移动侦测
            WaitDialog.show("")
            // Removing first means an older pending timeout cannot cut this request short; each
            // toggle gets the full 8 seconds.
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // Sends the requested enabled state with the current sensitivity. On success,
            // showMotionDetection also updates the sensitivity and humanoid rows.
            MotionDetectInstruction(deviceFacade).update(MotionDetectInstruction.MotionDetect(isChecked, motionSensitivity)) {
                Log.d(TAG,"onChecked MotionDetectInstruction: code = ${it.code}, message = ${it.message}")
                if(it.success){
                    showMotionDetection(isChecked)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        } else if (id == R.id.item_motion_area_switch) { // 区域绘制
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // When no area has been read yet, nothing is sent and the dialog stays until the
            // timeout re-queries.
            motionDetectArea?.let {
                // Sets enabled on the stored object before sending, so the stored copy holds the
                // requested value whatever the device replies.
                it.enabled = isChecked

                MotionDetectAreaInstruction(deviceFacade).update(motionDetectArea!!){
                    Log.d(TAG,"onChecked MotionDetectAreaInstruction: code = ${it.code}, message = ${it.message}")
                    if(it.success) {
                        showMotionAreaDetection(isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        } else if (id == R.id.item_humanoid_filter_switch) { // 人形识别
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // On true, refreshView re-queries on the UI thread, and those query callbacks dismiss
            // the dialog. On false, only the timeout dismisses it.
            DeviceUtils.setInstruction(devId, 36880, isChecked){value->
                if(value){
                    runOnUiThread {
                        refreshView()
                    }
                }
            }
        } else if (id == R.id.item_motion_tracking_switch) { // 运动追踪
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // Maps the boolean onto the ON/OFF status the instruction takes.
            if(isChecked){
                MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.ON){
                    if (it.success){
                        mBind.itemMotionTrackingSwitch.setSwitchBtn(true)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }else{
                MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.OFF){
                    if (it.success){
                        mBind.itemMotionTrackingSwitch.setSwitchBtn(false)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        } else if (id == R.id.item_auto_siren_switch) { // 自动鸣笛
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // On success showAlarm also shows or hides the alarm-tone row.
            AlarmInstruction(deviceFacade).updateBuzzerStatus(isChecked){
                if (it.success){
                    showAlarm(isChecked)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    /**
     * Starts four independent queries, with the area query nested inside the motion-detect
     * callback. Every callback dismisses the dialog and cancels the timeout, so the first reply
     * ends the wait. Results are written to MMKV so showCachedView can paint them on the next
     * onCreate.
     */
    private fun queryCurrent() {
        MotionDetectInstruction(deviceFacade).current{
            Log.d(TAG,"queryCurrent MotionDetectInstruction: ${it}")
            if (it.code == 0 && it.data != null){
                MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                // The sensitivity is taken from the device only when the ability exists.
                if(containsMotionSensitivity) it.data?.let { motionSensitivity = it.sensitivity }
                showMotionDetection(it.data?.enabled?:false)
            }

            // Runs whether or not the motion-detect query succeeded.
            MotionDetectAreaInstruction(deviceFacade).current{
                Log.d(TAG,"queryCurrent MotionDetectAreaInstruction: ${it}")
                if (it.code == 0 && it.data != null) {
                    motionDetectArea = it.data
                    showMotionAreaDetection(it.data?.enabled?:false)
                }
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

        DeviceUtils.getInstruction(devId, 36882){
            // A non-Boolean result makes this cast throw.
            val value = it as Boolean
            MMKVUtils.saveBrirolinHumanFilter(devId,value)
            mBind.itemHumanoidFilterSwitch.setSwitchBtn(value)
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

        MotionTrackInstruction(deviceFacade).current{
            Log.d(TAG,"queryCurrent MotionTrackInstruction: ${it}")
            if (it.code == 0 && it.data != null){
                MMKVUtils.saveBrirolinMotionTrack(devId, it.data!!)
                if(it.data == MotionTrackInstruction.Status.ON){
                    mBind.itemMotionTrackingSwitch.setSwitchBtn(true)
                }else{
                    mBind.itemMotionTrackingSwitch.setSwitchBtn(false)
                }
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

        AlarmInstruction(deviceFacade).currentBuzzerStatus{
            Log.d(TAG,"queryCurrent AlarmInstruction: ${it}")
            if (it.code == 0 && it.data != null){
                // Comparing with true turns a nullable Boolean into false when it is not true.
                MMKVUtils.saveBrirolinTriggerAlarm(devId, it.data == true)
                showAlarm(it.data == true)
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

    }

    /**
     * Paints last-known values before the device answers. Missing motion-detect or tracking
     * entries leave those switches untouched, while the human filter and alarm switches take
     * whatever the MMKV getters return.
     */
    private fun showCachedView() {
        var cachedMotionDetect = MMKVUtils.getBrirolinMotionDetect(devId)
        var motionDetect: MotionDetectInstruction.MotionDetect? = if (cachedMotionDetect == null) {
            null
        } else {
            // The cache holds Gson JSON written by queryCurrent, so it is read back with the same
            // type.
            Gson().fromJson(cachedMotionDetect,MotionDetectInstruction.MotionDetect::class.java)
        }
        if (motionDetect != null) {
            if(containsMotionSensitivity) {
                motionSensitivity = motionDetect.sensitivity
            }
            showMotionDetection(motionDetect.enabled)
        }


        var humanFilterStatus = MMKVUtils.getBrirolinHumanFilter(devId)
        mBind.itemHumanoidFilterSwitch.setSwitchBtn(humanFilterStatus)

        var cachedMotionTrack = MMKVUtils.getBrirolinMotionTrack(devId)
        var motionTrack: MotionTrackInstruction.Status? = if (cachedMotionTrack == null) {
            null
        } else {
            // Gson reads an enum from its JSON name string.
            Gson().fromJson(cachedMotionTrack,MotionTrackInstruction.Status::class.java)
        }
        if (motionTrack != null) {
            if(motionTrack == MotionTrackInstruction.Status.ON) {
                mBind.itemMotionTrackingSwitch.setSwitchBtn(true)
            }else{
                mBind.itemMotionTrackingSwitch.setSwitchBtn(false)
            }
        }


        var alertStatus = MMKVUtils.getBrirolinTriggerAlarm(devId)
        showAlarm(alertStatus)



    }

    /**
     * The sensitivity row appears only when the ability exists, the camera is not low-power, and
     * detection is on. For example, sensitivity 4 shows high, 3 shows mid and 2 shows low; a value
     * outside 1–5 leaves the text unchanged.
     */
    private fun showMotionDetection(isChecked: Boolean) {
        mBind.itemMotionDetectionSwitch.setSwitchBtn(isChecked)
        if (containsMotionSensitivity && !isLowPowerBattery) {
            if (isChecked) {
                mBind.itemMotionSensitivity.visibility = View.VISIBLE
                when (motionSensitivity) {
                    5, 4 ->                                     //                    ipc_settings_status_high
                            mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_high))

                    3 ->   //                    ipc_settings_status_mid
                            mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_mid))

                    1, 2 ->                                     //                    ipc_settings_status_low
                            mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_low))

                    else -> {

                    }

                }
            } else {
                mBind.itemMotionSensitivity.visibility = View.GONE
            }
        }
        // The humanoid filter row follows the detection switch only when the ability exists and
        // the camera is not low-power.
        if (containsHumanoidFilter) {
            if (isChecked) {
                mBind.itemHumanoidFilterSwitch.visibility = View.VISIBLE
            } else {
                mBind.itemHumanoidFilterSwitch.visibility = View.GONE
            }
        }
    }

    /**
     * Only the switch is updated; the area-settings row is not touched here.
     */
    private fun showMotionAreaDetection(isChecked: Boolean) {
        mBind.itemMotionAreaSwitch.setSwitchBtn(isChecked)
    }

    /**
     * The alarm-tone row follows the siren switch only when both AlertSound and the alarmtone
     * instruction are present and the camera is not low-power.
     */
    private fun showAlarm(isChecked: Boolean) {
        mBind.itemAutoSirenSwitch.setSwitchBtn(isChecked)
        if(containsEditAlarmTone){
            if(isChecked){
                mBind.itemEditAlarmTone.visibility = View.VISIBLE
            } else {
                mBind.itemEditAlarmTone.visibility = View.GONE
            }
        }
    }
}
