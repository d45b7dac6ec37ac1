/*
 * Shows a camera's detection features as a list of toggles, lets the user switch each one on the
 * device, and keeps a local copy of every state so the screen can be drawn before the device
 * answers. onCreate first draws from storage: showCachedView reads the cached ability map and
 * per-feature states. onResume connects and obtains a DeviceFacade, then refreshView runs
 * queryProperties, handleAllView and showViews, and finally queryCurrent, which reads live states
 * and writes them back to storage. The contains* flags set from the ability map decide both which
 * rows appear and which queries and toggles are sent. Each toggle shows a wait dialog and arms an
 * 8-second timeout; when it fires, the dialog is dismissed and the device is queried again.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinDetectionSettingNewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction.MotionDetectArea
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction.MotionDetect
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.DetectionItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import org.json.JSONObject

/**
 *  运动识别设置
 */
class BrirolinDetectionSettingNewActivity: BasicSettingActivity(), DetectionItemView.OnCheckedListener  {

    /**
     * Inflated on first access; onCreate touches it first, in setContentView, so every later use
     * sees the same view tree.
     */
    private val mBind by lazy { ActivityBrirolinDetectionSettingNewBinding.inflate(layoutInflater) }
    /**
     * Assigned only in the connection callback started by onResume; onChecked checks isInitialized
     * before using it, and the refreshView chain needs it to be set.
     */
    private lateinit var deviceFacade: DeviceFacade

    /**
     * Ability flags derived from the device's ability map in handleAllView. They are only ever set
     * to true, never back to false, so a feature granted by the cached map stays enabled for this
     * instance even if the live map lacks it.
     */
    private var containsMotionDetection = false
    private var containsHumanoidFilter = false
    private var containsSmartFrame = false
    private var containsSmartTracking = false
    private var containsSoundDetection = false
    private var containsCryDetection = false
    private var containsPir = false
    private var containsMonitorArea = false
    private var containsTriggerAlarm = false
    private var containsMotionSensitivity = false

    /**
     * initHandler replaces this in onCreate with a main-looper handler before any timeout message
     * is posted.
     */
    private var mHandler = Handler()

    /**
     * Records in onPause that a timeout was still queued, so onResume can queue a fresh full
     * 8-second one instead of losing it.
     */
    private var mTimeoutPending = false

    /**
     * Last monitored-area settings read from the device; the area toggle edits this object and
     * sends it back. It stays null until an area query succeeds.
     */
    private var motionDetectArea: MotionDetectArea? = null

    /**
     * Filled from the sound-detection query. The sensitivity is sent back unchanged when sound
     * detection is toggled, so only the on/off flag changes; it is 0 until that query answers.
     */
    private var soundDetectionIsOpen = false
    private var soundDetectionSensitivity = 0
    /**
     * Default 1, replaced from storage or the device only when the ability map reports sensitivity
     * support; it is sent together with the new enabled state when motion detection is toggled.
     */
    private var motionSensitivity = 1   //动检灵敏度

    companion object {

        /**
         * The only message code the handler acts on; it marks the wait-dialog timeout.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        private const val TAG = "BrirolinDetectionSettingNewActivity"
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinDetectionSettingNewActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Only on Android 15 (API 35) and later is status-bar padding added to the action-bar
        // container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // The handler must exist before any timeout is posted. showCachedView then fills the
        // screen from storage before any connection exists, so the user sees the last known states
        // at once.
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // A timeout dropped in onPause is re-queued here with the full 8 seconds, not with the
        // time that was left.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Every resume reconnects, replaces deviceFacade and reruns the whole query chain, so
        // changes made on the detail screens show up when the user comes back.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so it cannot trigger refreshView while the screen is paused.
        // onResume re-arms it and queries again.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // Runs on the main looper, so the timeout handling touches views on the UI thread. When
        // the reply to a toggle or query never arrives, the dialog is closed and refreshView
        // reloads the real device state instead of leaving the screen waiting.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    // Clears any duplicate timeout that was queued while this one was being
                    // handled.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Each row has two inputs: its switch reports to onChecked with the row's view id, and a tap
     * on the row opens that feature's detail screen for the same devId.
     */
    private fun initEvent() {
        mBind.itemMotionDetection.setOnCheckedListener(this)
        mBind.itemHumanoidFilter.setOnCheckedListener(this)
        mBind.itemSmartFrame.setOnCheckedListener(this)
        mBind.itemSmartTracking.setOnCheckedListener(this)
        mBind.itemSoundDetection.setOnCheckedListener(this)
        mBind.itemCryDetection.setOnCheckedListener(this)
        mBind.itemPir.setOnCheckedListener(this)
        mBind.itemMonitorArea.setOnCheckedListener(this)
        mBind.itemTriggerAlarm.setOnCheckedListener(this)

        mBind.itemMotionDetection.setOnClickListener {
            BrirolinMotionDetectionActivity.start(this, devId)
        }
        mBind.itemHumanoidFilter.setOnClickListener {
            BrirolinHumanoidFilterActivity.start(this, devId)
        }
        mBind.itemSmartFrame.setOnClickListener {
            BrirolinSmartFrameActivity.start(this, devId)
        }
        mBind.itemSmartTracking.setOnClickListener {
            BrirolinSmartTrackingActivity.start(this, devId)
        }
        mBind.itemSoundDetection.setOnClickListener {
            BrirolinSoundDetectionActivity.start(this, devId)
        }
        mBind.itemCryDetection.setOnClickListener {
            BrirolinCryDetectionActivity.start(this, devId)
        }
        mBind.itemPir.setOnClickListener {
            BrirolinPIRActivity.start(this, devId)
        }
        mBind.itemMonitorArea.setOnClickListener {
            BrirolinMonitorAreaActivity.start(this, devId)
        }
        mBind.itemTriggerAlarm.setOnClickListener {
            BrirolinTriggerAlarmActivity.start(this, devId)
        }
    }

    /**
     * Toggles are ignored without a connected facade, so the switch can move without anything
     * being sent. Each branch shows the dialog, removes any earlier timeout and queues a new
     * 8-second one, so only one is pending, then sends the change. On success the state is saved
     * to storage, and either the row is updated directly or refreshView reloads everything.
     */
    override fun onChecked(isChecked: Boolean, viewId: Int) {
        if (!::deviceFacade.isInitialized || !deviceFacade.connected())
            return
        when (viewId) {
            R.id.item_motion_detection -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // Keeps the current sensitivity: turning detection off while it is 3 sends
                // MotionDetect(false, 3).
                val motionDetect = MotionDetect(isChecked, motionSensitivity)
                MotionDetectInstruction(deviceFacade).update(motionDetect) {
                    Log.d(TAG, "onChecked MotionDetectInstruction: code = ${it.code}, message = ${it.message}")
                    // On success the dialog stays open; the refreshView chain, or the timeout,
                    // closes it, because turning motion detection on or off changes which
                    // dependent rows are visible.
                    if (it.success) {
                        MMKVUtils.saveBrirolinMotionDetect(devId, motionDetect)
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            R.id.item_humanoid_filter -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // The result comes back untyped and is cast to Boolean. The switch change is
                // posted with runOnUiThread, while the save and the dismiss run on whichever
                // thread delivers the result.
                DeviceUtils.setInstruction(devId, 36880, isChecked) {
                    if (it as Boolean) {
                        runOnUiThread {
                            mBind.itemHumanoidFilter.setToggleBtn(isChecked)
                        }
                        MMKVUtils.saveBrirolinHumanFilter(devId, isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
            R.id.item_smart_frame -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                DeviceUtils.setInstruction(devId, 36900, isChecked) {
                    if (it as Boolean) {
                        runOnUiThread {
                            mBind.itemSmartFrame.setToggleBtn(isChecked)
                        }
                        MMKVUtils.saveBrirolinSmartFrame(devId, isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
            R.id.item_smart_tracking -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // The two branches differ only in the Status sent and stored and in the switch
                // value shown.
                if (isChecked) {
                    MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.ON) {
                        if (it.success) {
                            mBind.itemSmartTracking.setToggleBtn(true)
                            MMKVUtils.saveBrirolinMotionTrack(devId, MotionTrackInstruction.Status.ON)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                } else {
                    MotionTrackInstruction(deviceFacade).update(MotionTrackInstruction.Status.OFF) {
                        if (it.success) {
                            mBind.itemSmartTracking.setToggleBtn(false)
                            MMKVUtils.saveBrirolinMotionTrack(devId, MotionTrackInstruction.Status.OFF)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            R.id.item_sound_detection -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // Sends the sensitivity last read from the device together with the new flag.
                DeviceUtils.setInstructionReserved(devId, 36892, isChecked, soundDetectionSensitivity) {
                    if (it as Boolean) {
                        runOnUiThread {
                            mBind.itemSoundDetection.setToggleBtn(isChecked)
                            if (isChecked) {
                                // The cry row is made visible only when sound detection was just
                                // turned on and the device lists babycry; turning sound detection
                                // off always hides it.
                                if (containsCryDetection) {
                                    mBind.itemCryDetection.visibility = View.VISIBLE
                                    DeviceFirmware.queryVersion(devId) {
                                        val version = it.data?.current?.version
                                        if (version != null) {
                                            Log.d(TAG, "onChecked: version int = ${version.toInt()}")
                                            // Versions are compared as integers, so 1000036 hides
                                            // cry detection and 1000037 keeps it. The item is shown
                                            // above and hidden here on older firmware.
                                            if (version.toInt() < 1000037){ //固件版本低于 1000037 不支持哭声检测
                                                mBind.itemCryDetection.visibility = View.GONE
                                            }
                                        }
                                    }
                                }
                            } else {
                                mBind.itemCryDetection.visibility = View.GONE
                            }
                        }
                        MMKVUtils.saveBrirolinSoundDetection(devId, isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
            R.id.item_cry_detection -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                DeviceUtils.setInstruction(devId, 36896, isChecked) {
                    if (it as Boolean) {
                        runOnUiThread {
                            mBind.itemCryDetection.setToggleBtn(isChecked)
                        }
                        MMKVUtils.saveBrirolinCryDetection(devId, isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
            R.id.item_pir -> {
                // The PIR switch sends nothing here and opens the PIR screen instead; the new
                // state is read again when onResume runs after the user returns.
                BrirolinPIRActivity.start(this, devId)
            }
            R.id.item_monitor_area -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // With no area read yet, no request is sent, and the dialog stays until the
                // timeout fires and triggers a refresh.
                motionDetectArea?.let {
                    // The shared object is changed before it is sent, so after a failed send it
                    // keeps the new enabled value until the next area query replaces it.
                    it.enabled = isChecked
                    MotionDetectAreaInstruction(deviceFacade).update(motionDetectArea!!) {
                        Log.d(TAG, "onChecked MotionDetectAreaInstruction: code = ${it.code}, message = ${it.message}")
                        if (it.success) {
                            MMKVUtils.saveBrirolinMotionDetectArea(devId, motionDetectArea!!)
                            refreshView()
                        } else {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        }
                    }
                }
            }
            R.id.item_trigger_alarm -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // The result carries only success; the switch and storage are updated to the
                // requested value, not to a value read back from the device.
                AlarmInstruction(deviceFacade).updateBuzzerStatus(isChecked) {
                    if (it.success) {
                        mBind.itemTriggerAlarm.setToggleBtn(isChecked)
                        MMKVUtils.saveBrirolinTriggerAlarm(devId, isChecked)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Rebuilds the screen from storage alone. Cached abilities are applied with isCache set, so no
     * device query starts. Step 1 must run first because every later step reads the flags it sets;
     * with no cached abilities all flags stay false, and rows keep the visibility they have in the
     * layout.
     */
    private fun showCachedView() {
        //1：读取缓存的 abilities
        val abilitiesJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesJson != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val map = Gson().fromJson<Map<String, String>>(abilitiesJson, type)
            handleAllView(map, true)
        }
        //2：先查看动检
        val motionDetect = MMKVUtils.getBrirolinMotionDetect(devId)?.let {
            Gson().fromJson(it, MotionDetect::class.java)
        }
        if (motionDetect != null) {
            // On PIR devices the motion row depends on the PIR mode, so step 10 handles it
            // instead.
            if (!containsPir) {
                if (containsMotionSensitivity) {
                    motionSensitivity = motionDetect.sensitivity
                }
                mBind.itemMotionDetection.setToggleBtn(motionDetect.enabled)
                if (!motionDetect.enabled) {
                    mBind.itemHumanoidFilter.visibility = View.GONE
                    mBind.itemMonitorArea.visibility = View.GONE
                } else {
                    if (containsMonitorArea) {
                        mBind.itemMonitorArea.visibility = View.VISIBLE
                    }
                }
            }
        }

        //3：人形过滤
        val humanFilter = MMKVUtils.getBrirolinHumanFilter(devId)
        // The cached flags below are applied whether or not the feature is supported; rows that
        // stay hidden just carry the value.
        mBind.itemHumanoidFilter.setToggleBtn(humanFilter)

        //4：智能画框
        val smartFrame = MMKVUtils.getBrirolinSmartFrame(devId)
        mBind.itemSmartFrame.setToggleBtn(smartFrame)

        //5：智能跟踪
        val motionTrack = MMKVUtils.getBrirolinMotionTrack(devId)?.let {
            Gson().fromJson(it, MotionTrackInstruction.Status::class.java)
        }
        if (motionTrack != null) {
            if (motionTrack == MotionTrackInstruction.Status.ON) {
                mBind.itemSmartTracking.setToggleBtn( true)
            } else {
                mBind.itemSmartTracking.setToggleBtn( false)
            }
        }

        //6：声音检测
        val soundDetection = MMKVUtils.getBrirolinSoundDetection(devId)
        mBind.itemSoundDetection.setToggleBtn(soundDetection)
        // This path only hides the cry row; it never makes it visible, unlike the toggle path in
        // onChecked.
        if (soundDetection) {
            if (containsCryDetection) {
                DeviceFirmware.queryVersion(devId) {
                    val version = it.data?.current?.version
                    if (version != null) {
                        Log.d(TAG, "showCachedView: version int = ${version.toInt()}")
                        if (version.toInt() < 1000037){ //固件版本低于 1000037 不支持哭声检测
                            mBind.itemCryDetection.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            mBind.itemCryDetection.visibility = View.GONE
        }

        //7：哭声检测
        val cryDetection = MMKVUtils.getBrirolinCryDetection(devId)
        mBind.itemCryDetection.setToggleBtn(cryDetection)

        //8：监控区域
        val motionDetectArea = MMKVUtils.getBrirolinMotionDetectArea(devId)?.let {
            Gson().fromJson(it, MotionDetectArea::class.java)
        }
        if (motionDetectArea != null) {
            mBind.itemMonitorArea.setToggleBtn(motionDetectArea.enabled)
        }

        //9：联动触发
        val triggerAlarm = MMKVUtils.getBrirolinTriggerAlarm(devId)
        mBind.itemTriggerAlarm.setToggleBtn(triggerAlarm)

        //10：PIR
        if (containsPir) {
            // PIR mode is stored as JSON of the Sensitive enum and read back the same way.
            val pirMode = MMKVUtils.getBrirolinPIRMode(devId)
            Log.d(TAG, "showCachedView: $devId brirolinPIR = $pirMode")
            val pir = pirMode?.let {
                Gson().fromJson(it, PIRInstruction.Sensitive::class.java)
            }
            if (pir != null) {
                // HIGH, MIDDLE and LOW count as on; any other stored mode counts as off and hides
                // the motion and area rows.
                val isOpen = (pir == PIRInstruction.Sensitive.HIGH
                        || pir == PIRInstruction.Sensitive.MIDDLE || pir == PIRInstruction.Sensitive.LOW)
                mBind.itemPir.setToggleBtn(isOpen)
                if (!isOpen) {
                    mBind.itemMotionDetection.visibility = View.GONE
                    mBind.itemMonitorArea.visibility = View.GONE
                } else {
                    // Repeats step 2 for PIR devices, and only when PIR is on.
                    if (motionDetect != null) {
                        mBind.itemMotionDetection.visibility = View.VISIBLE
                        if (containsMotionSensitivity) {
                            motionSensitivity = motionDetect.sensitivity
                        }
                        mBind.itemMotionDetection.setToggleBtn(motionDetect.enabled)
                        if (!motionDetect.enabled) {
                            mBind.itemHumanoidFilter.visibility = View.GONE
                            mBind.itemMonitorArea.visibility = View.GONE
                        } else {
                            if (containsMonitorArea) {
                                mBind.itemMonitorArea.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    private fun refreshView() {
        //1：获取abilities
        queryProperties()
    }

    /**
     * Turns the ability map into flags. Values are matched as substrings, so "MD-Capabilities" =
     * "Yes,Sensitivity,Zone" sets the motion detection, sensitivity and monitor area flags. The UI
     * is then updated, and for a live map the current states are queried.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>, isCache: Boolean = false) {
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")
        if (abilitiesMap.containsKey("MD-Capabilities")) {
            if (abilitiesMap["MD-Capabilities"]?.contains("Yes") == true ||
                abilitiesMap["MD-Capabilities"]?.contains("Default") == true ||
                abilitiesMap["MD-Capabilities"]?.contains("Sensitivity") == true) {
                containsMotionDetection = true
            }
            if (abilitiesMap["MD-Capabilities"]?.contains("Sensitivity") == true) {
                containsMotionSensitivity = true
            }
            if (abilitiesMap["MD-Capabilities"]?.contains("Zone") == true ||
                abilitiesMap["MD-Capabilities"]?.contains("VisibleZone") == true)
                containsMonitorArea = true
        }
        if (abilitiesMap.containsKey("AutoTracking")) {
            if (abilitiesMap["AutoTracking"] == "Yes")
                containsSmartTracking = true
        }
        // UDF is read as a JSON object, and only key presence matters:
        // {"humanfilter":0,"babycry":1} enables both humanoid filter and cry detection whatever
        // their values. A value that is not JSON makes the JSONObject constructor throw
        // JSONException.
        if (abilitiesMap.containsKey("UDF")) {
            val udf = abilitiesMap["UDF"]
            Log.d(TAG, "handleAllView: udf = ${udf.toString()}")
            val json = JSONObject(udf.toString())
            if (json.has("humanfilter"))
                containsHumanoidFilter = true
            if (json.has("outline"))
                containsSmartFrame = true
            if (json.has("sounddetect"))
                containsSoundDetection = true
            if (json.has("babycry"))
                containsCryDetection = true
        }
        if (abilitiesMap.containsKey("BatteryCam")) {
            // Both "Dormant" and "Solar" mark a device whose motion detection is governed by PIR.
            if (abilitiesMap["BatteryCam"] == "Dormant"
                || abilitiesMap["BatteryCam"] == "Solar")
                containsPir = true
        }
        if (abilitiesMap.containsKey("AlertSound")) {
            if (abilitiesMap["AlertSound"] == "Yes")
                containsTriggerAlarm = true
        }

        showViews()

        // A cached map only redraws; querying the device from this path would start before any
        // connection exists.
        if (!isCache) {
            //2：查询各功能当前状态
            queryCurrent()
        }
    }

    private fun showViews() {

        // Only makes rows visible and never hides any, so a row shown once stays shown here.
        // Humanoid filter, monitor area and cry detection are left out because their rows depend
        // on the current motion and sound states.
        if (containsMotionDetection || containsSmartFrame || containsSmartTracking || containsPir) {
            mBind.tvMotionIdentification.visibility = View.VISIBLE
        }
        if (containsMotionDetection) {
            mBind.itemMotionDetection.visibility = View.VISIBLE
        }
        if (containsSmartFrame) {
            mBind.itemSmartFrame.visibility = View.VISIBLE
        }
        if (containsSmartTracking) {
            mBind.itemSmartTracking.visibility = View.VISIBLE
        }
        if (containsSoundDetection) {
            mBind.tvSoundIdentification.visibility = View.VISIBLE
            mBind.itemSoundDetection.visibility = View.VISIBLE
        }
        if (containsPir) {
            mBind.itemPir.visibility = View.VISIBLE
        }
        if (containsTriggerAlarm) {
            mBind.tvLinkage.visibility = View.VISIBLE
            mBind.itemTriggerAlarm.visibility = View.VISIBLE
        }
    }

    private fun queryProperties() {
        // The device's abilities are compared with the cached map using Map equality and stored
        // again only when they differ or none are cached. If the reply has no abilities, nothing
        // else runs and the dialog waits for the timeout.
        BasicInstruction(deviceFacade).queryProperties {
            val abilities = it.data?.abilities
            if (abilities != null) {
                Log.d(TAG, "queryProperties: abilitiesMap = $abilities")
                //abilities 与缓存不同时更新缓存
                val cache = MMKVUtils.getAbilitiesMap(devId)
                if (cache != null) {
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val map = Gson().fromJson<Map<String, String>>(cache, type)
                    Log.d(TAG, "queryProperties: cachedMap = $map")
                    val isMapDiff = (map != abilities)
                    Log.d(TAG, "queryProperties: isMapDiff = $isMapDiff")
                    if (isMapDiff) {
                        MMKVUtils.saveAbilitiesMap(devId, abilities)
                    }
                } else {
                    MMKVUtils.saveAbilitiesMap(devId, abilities)
                }
                handleAllView(abilities)
            }
        }
    }

    /**
     * Starts one independent query for each supported feature. Every callback dismisses the dialog
     * and clears the timeout, so the first reply to arrive closes the dialog while the others
     * still update their rows. Each reply is saved to storage so that showCachedView draws it next
     * time.
     */
    private fun queryCurrent() {
        // Without PIR, motion detection is queried directly; with PIR it is queried inside the PIR
        // callback, and only when PIR is on.
        if (containsMotionDetection && !containsPir) {
            MotionDetectInstruction(deviceFacade).current {
                Log.d(TAG, "queryCurrent MotionDetectInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    var isOpen = it.data?.enabled == true
                    MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                    if (containsMotionSensitivity) {
                        it.data?.sensitivity?.let { sensitivity -> motionSensitivity = sensitivity }
                    }
                    mBind.itemMotionDetection.setToggleBtn(isOpen)
                    if (isOpen) {
                        if (containsMonitorArea) {
                            mBind.itemMonitorArea.visibility = View.VISIBLE
                        }
                        if (containsHumanoidFilter) {
                            mBind.itemHumanoidFilter.visibility = View.VISIBLE
                        }
                    } else {
                        mBind.itemHumanoidFilter.visibility = View.GONE
                        mBind.itemMonitorArea.visibility = View.GONE
                    }
                }
                // The area query follows the motion reply even when that reply failed, and it
                // fills motionDetectArea for the area toggle.
                if (containsMonitorArea) {
                    MotionDetectAreaInstruction(deviceFacade).current {
                        Log.d(TAG, "queryCurrent MotionDetectAreaInstruction: $it")
                        if (it.code == 0 && it.data != null) {
                            MMKVUtils.saveBrirolinMotionDetectArea(devId, it.data!!)
                            motionDetectArea = it.data
                            mBind.itemMonitorArea.setToggleBtn(it.data?.enabled == true)
                        }
                    }
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsHumanoidFilter) {
            DeviceUtils.getInstruction(devId, 36882) {
                val isOpen = it as Boolean
                MMKVUtils.saveBrirolinHumanFilter(devId, isOpen)
                mBind.itemHumanoidFilter.setToggleBtn(isOpen)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsSmartFrame) {
            DeviceUtils.getInstruction(devId, 36902) {
                val isOpen = it as Boolean
                MMKVUtils.saveBrirolinSmartFrame(devId, isOpen)
                mBind.itemSmartFrame.setToggleBtn(isOpen)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsSmartTracking) {
            MotionTrackInstruction(deviceFacade).current {
                Log.d(TAG, "queryCurrent MotionTrackInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinMotionTrack(devId, it.data!!)
                    if (it.data == MotionTrackInstruction.Status.ON) {
                        mBind.itemSmartTracking.setToggleBtn(true)
                    } else {
                        mBind.itemSmartTracking.setToggleBtn(false)
                    }
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsSoundDetection) {
            // The reply is a pair of (enabled, sensitivity); both are kept because the sound
            // toggle resends the sensitivity.
            DeviceUtils.getInstructionReserved(devId, 36894) {
                Log.d(TAG, "queryCurrent: GET_SOUND_DETECTION_REQ open = ${it.first}, sense = ${it.second}")
                soundDetectionIsOpen = it.first
                soundDetectionSensitivity = it.second
                MMKVUtils.saveBrirolinSoundDetection(devId, soundDetectionIsOpen)
                MMKVUtils.saveBrirolinSoundSensitivity(devId, soundDetectionSensitivity)
                mBind.itemSoundDetection.setToggleBtn(soundDetectionIsOpen)
                if (soundDetectionIsOpen) {
                    if (containsCryDetection) {
                        DeviceFirmware.queryVersion(devId) {
                            val version = it.data?.current?.version
                            if (version != null) {
                                Log.d(TAG, "queryCurrent: version int = ${version.toInt()}")
                                if (version.toInt() < 1000037){ //固件版本低于 1000037 不支持哭声检测
                                    mBind.itemCryDetection.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    mBind.itemCryDetection.visibility = View.GONE
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsCryDetection) {
            DeviceUtils.getInstruction(devId, 36898) {
                val isOpen = it as Boolean
                MMKVUtils.saveBrirolinCryDetection(devId, isOpen)
                mBind.itemCryDetection.setToggleBtn(isOpen)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }

        if (containsPir) {
            // Chained queries: PIR mode first, then motion detection if PIR is on, then the
            // monitored area if it is supported.
            PIRInstruction(deviceFacade).current {
                Log.d(TAG, "queryCurrent PIRInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinPIRMode(devId, it.data!!)
                    val isOpen = (it.data == PIRInstruction.Sensitive.HIGH
                            || it.data == PIRInstruction.Sensitive.MIDDLE || it.data == PIRInstruction.Sensitive.LOW)
                    mBind.itemPir.setToggleBtn(isOpen)
                    if (isOpen) {
                        // Turning PIR on re-shows the motion row that step 10 or an earlier reply
                        // may have hidden.
                        mBind.itemMotionDetection.visibility = View.VISIBLE
                        MotionDetectInstruction(deviceFacade).current {
                            Log.d(TAG, "queryCurrent MotionDetectInstruction: $it")
                            if (it.code == 0 && it.data != null) {
                                val isOpen = it.data?.enabled == true
                                MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                                if (containsMotionSensitivity) {
                                    it.data?.sensitivity?.let { sensitivity -> motionSensitivity = sensitivity }
                                }
                                mBind.itemMotionDetection.setToggleBtn(isOpen)
                                if (isOpen) {
                                    if (containsMonitorArea) {
                                        mBind.itemMonitorArea.visibility = View.VISIBLE
                                    }
                                    if (containsHumanoidFilter) {
                                        mBind.itemHumanoidFilter.visibility = View.VISIBLE
                                    }
                                } else {
                                    mBind.itemHumanoidFilter.visibility = View.GONE
                                    mBind.itemMonitorArea.visibility = View.GONE
                                }
                            }
                            if (containsMonitorArea) {
                                MotionDetectAreaInstruction(deviceFacade).current {
                                    Log.d(TAG, "queryCurrent MotionDetectAreaInstruction: $it")
                                    if (it.code == 0 && it.data != null) {
                                        MMKVUtils.saveBrirolinMotionDetectArea(devId, it.data!!)
                                        motionDetectArea = it.data
                                        mBind.itemMonitorArea.setToggleBtn(it.data?.enabled == true)
                                    }
                                }
                            }
                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        }
                    } else {
                        mBind.itemMotionDetection.visibility = View.GONE
                        mBind.itemMonitorArea.visibility = View.GONE
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
                // Runs right after the nested motion query is sent, so the dialog closes without
                // waiting for that query's reply.
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
        if (containsTriggerAlarm) {
            AlarmInstruction(deviceFacade).currentBuzzerStatus {
                Log.d(TAG, "queryCurrent AlarmInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    // Comparing with true turns the reply into a plain Boolean for storage and for
                    // the switch.
                    MMKVUtils.saveBrirolinTriggerAlarm(devId, it.data == true)
                    mBind.itemTriggerAlarm.setToggleBtn(it.data == true)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }
}
