/*
 * Shows a device's detection settings as switches and sensitivity rows, and sends each toggle to
 * the device as a data point. A toggle shows a wait dialog and arms an 8-second timeout on
 * mHandler. The next data-point update from DPSettingUtils, or the timeout, dismisses the dialog
 * and redraws every row from the stored values. refreshView sets checked states and shows or hides
 * rows that depend on other switches, then handleDpsView hides rows for data points the device
 * does not report. The timeout is paused in onPause and re-armed in onResume, and the update
 * listener is released in onDestroy.
 */
package com.galvovia.jscam.tuya.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaDetectionSettingBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaDetectionSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind: ActivityTuyaDetectionSettingBinding by lazy {
        ActivityTuyaDetectionSettingBinding.inflate(layoutInflater)
    }

    /**
     * Replaced by the main-looper handler in initHandler before any message is sent, so every
     * timeout message goes through that handler.
     */
    private var mHandler = Handler()
    /**
     * Set in onPause when a timeout was still queued, so onResume can re-arm it. While the screen
     * is paused no timeout fires.
     */
    private var mTimeoutPending = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        // Every data-point update for this device goes to handleDpUpdate as a JSON string; the
        // listener is released in onDestroy.
        DPSettingUtils.listenDPALllUpdate(
            devId, this@TuyaDetectionSettingActivity,
            object : DPSettingUtils.DPCallback {
                override fun callback(obj: Any) {
                    handleDpUpdate(obj.toString())
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The timeout restarts at the full 8 seconds, not at the time that was left when the
            // screen paused.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        }
        // Cleared on every resume, so coming back from the area screen allows one more automatic
        // jump the next time the area switch is turned on.
        haveJumped = false
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Must be read before removeMessages below, which would otherwise always make this false.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    /**
     * Guards against opening the motion area screen more than once between resumes when several
     * updates for 168 arrive.
     */
    private var haveJumped = false
    /**
     * Parses the update into a map keyed by data point id, closes any wait dialog, cancels its
     * timeout and redraws. When the update turns the area switch (168) on while this screen is in
     * front and no area (169) is stored yet, it also opens the area screen. Example: the user
     * enables the area switch with no saved area, so the update {"168": true} arrives and
     * TuyaMotionAreaSettingActivity starts once.
     */
    private fun handleDpUpdate(dpStr: String) {
        val dpMap = JSONObject.parseObject(dpStr, MutableMap::class.java)
        if (dpMap.containsKey("168")) {
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            // The redraw is posted with runOnUiThread so the views are touched on the main thread,
            // whichever thread delivers the callback.
            runOnUiThread { refreshView() }
            val motionAreaSwitch = dpMap["168"]
            // Comparing with true also treats null or non-Boolean values as off, so only turning
            // the switch on can start the jump.
            if (true == motionAreaSwitch) {
                val isTargetActivity =
                    DemoApplication.application.isCurrentActivity(TuyaDetectionSettingActivity::class.java)
                Log.d(
                    TAG,
                    "handleDpUpdate MOTION_AREA_SWITCH: isTargetActivity = $isTargetActivity, haveJumped = $haveJumped"
                )
                if (isTargetActivity) {
                    // An empty string for 169 is taken to mean no area has been set yet; any
                    // stored area skips the jump.
                    if ((DPSettingUtils.queryValueByDPID(
                            devId, "169"
                        ).toString()).isEmpty() && !haveJumped
                    ) {
                        haveJumped = true
                        TuyaMotionAreaSettingActivity.start(
                            this@TuyaDetectionSettingActivity, devId
                        )
                    }
                }
            }
        } else {
            // Any update without 168 still counts as the reply to a pending toggle, because the
            // dialog is not tied to a particular data point.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            runOnUiThread { refreshView() }
        }
    }

    private fun initHandler() {
        // Bound to the main looper, so the timeout always runs its dismiss and redraw on the UI
        // thread.
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // Redrawing from the stored values puts a switch back to the device's last
                        // reported state when no reply came within 8 seconds.
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * Reads each data point from DPSettingUtils' stored values; `== true` makes a missing or
     * non-Boolean value show as off. Visibility is set here first and then adjusted by
     * handleDpsView, so that call must stay last.
     */
    private fun refreshView() {
        mBind.itemMotionDetectionSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "134"
            ) == true))
        mBind.itemMotionTrackingSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "161"
            ) == true))
        mBind.itemMotionAreaSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(devId, "168") == true))
        mBind.itemHumanoidFilterSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "170"
            ) == true))
        mBind.itemObjectOutlineSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "198"
            ) == true))
        mBind.itemSoundDetectionSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "139"
            ) == true))
        mBind.itemCryDetectionSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(
                devId, "167"
            ) == true))
        mBind.itemAutoSirenSwitch.setSwitchBtn(
            (DPSettingUtils.queryValueByDPID(devId, "120") == true))
        val motionSensitivity = (DPSettingUtils.queryValueByDPID(
            devId,
            "106"
        )).toString()
        // Motion sensitivity uses three levels: "0" low, "1" mid, "2" high. Any other value leaves
        // the row's text as it was.
        when (motionSensitivity) {
            "0" -> mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_low))
            "1" -> mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_mid))
            "2" -> mBind.itemMotionSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_high))
        }
        val soundSensitivity = (DPSettingUtils.queryValueByDPID(
            devId,
            "140"
        ).toString())
        // Sound sensitivity uses only two levels, so "1" means high here, not mid.
        when (soundSensitivity) {
            "0" -> mBind.itemSoundSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_low))
            "1" -> mBind.itemSoundSensitivity.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_status_high))
        }


        // Rows that only matter while motion detection is on are hidden when 134 is not true,
        // which includes the device not reporting 134 at all.
        if (DPSettingUtils.queryValueByDPID(
                devId, "134"
            ) == true
        ) {
            mBind.itemMotionSensitivity.visibility = VISIBLE
            mBind.itemMotionAreaSwitch.visibility = VISIBLE
            mBind.itemHumanoidFilterSwitch.visibility = VISIBLE
        } else {
            mBind.itemMotionSensitivity.visibility = GONE
            mBind.itemMotionAreaSwitch.visibility = GONE
            mBind.itemHumanoidFilterSwitch.visibility = GONE
        }

        // The area settings row needs both motion detection and the area switch on. Example: 134
        // true and 168 false hides it.
        if (DPSettingUtils.queryValueByDPID(
                devId, "134"
            ) == true && DPSettingUtils.queryValueByDPID(
                devId, "168"
            ) == true
        ) {
            mBind.itemMotionAreaSettings.visibility = VISIBLE
        } else {
            mBind.itemMotionAreaSettings.visibility = GONE
        }
        // Sound sensitivity and cry detection depend on the sound detection switch (139) in the
        // same way.
        if (DPSettingUtils.queryValueByDPID(
                devId, "139"
            ) == true
        ) {
            mBind.itemSoundSensitivity.visibility = VISIBLE
            mBind.itemCryDetectionSwitch.visibility = VISIBLE
        } else {
            mBind.itemSoundSensitivity.visibility = GONE
            mBind.itemCryDetectionSwitch.visibility = GONE
        }
        handleDpsView()
    }

    // Hides the items whose data points the device does not report
    private fun handleDpsView() {
        // When queryAllDps returns null, the block is skipped and no row is hidden for being
        // unsupported.
        val allDps = DPSettingUtils.queryAllDps(devId)
        allDps?.let { dpsMap ->
            val hasMotionSwitch = dpsMap.keys.any { it == "134" }
            val hasMotionSensitivity = dpsMap.keys.any { it == "106" }
            val hasMotionAreaSwitch = dpsMap.keys.any { it == "168" }
            val hasMotionArea = dpsMap.keys.any { it == "169" }
            val hasHumanoidFilter = dpsMap.keys.any { it == "170" }
            val hasMotionTracking = dpsMap.keys.any { it == "161" }
            val hasObjectOutline = dpsMap.keys.any { it == "198" }
            val hasSoundDetectionSwitch = dpsMap.keys.any { it == "139" }
            val hasSoundSensitivity = dpsMap.keys.any { it == "140" }
            val hasCryDetectionSwitch = dpsMap.keys.any { it == "167" }
            val hasAutoSiren = dpsMap.keys.any { it == "120" }
            if (!hasMotionSwitch) {
                mBind.itemMotionDetectionSwitch.visibility = GONE
            }
            if (!hasMotionSensitivity) {
                mBind.itemMotionSensitivity.visibility = GONE
            }
            if (!hasMotionAreaSwitch) {
                mBind.itemMotionAreaSwitch.visibility = GONE
            }
            if (!hasMotionArea) {
                mBind.itemMotionAreaSettings.visibility = GONE
            }
            if (!hasHumanoidFilter) {
                mBind.itemHumanoidFilterSwitch.visibility = GONE
            }
            if (!hasMotionTracking) {
                mBind.itemMotionTrackingSwitch.visibility = GONE
            }
            if (!hasObjectOutline) {
                mBind.itemObjectOutlineSwitch.visibility = GONE
            }
            // Without a motion switch, refreshView always hid these rows because 134 could never
            // be true. They are shown again here when the device reports them, and area settings
            // still needs 168 to be on.
            if (!hasMotionSwitch) {
                if (hasMotionSensitivity) {
                    mBind.itemMotionSensitivity.visibility = VISIBLE
                }
                if (hasMotionAreaSwitch) {
                    mBind.itemMotionAreaSwitch.visibility = VISIBLE
                }
                if (hasMotionArea && DPSettingUtils.queryValueByDPID(
                        devId, "168"
                    ) == true
                ) {
                    mBind.itemMotionAreaSettings.visibility = VISIBLE
                }
                if (hasHumanoidFilter) {
                    mBind.itemHumanoidFilterSwitch.visibility = VISIBLE
                }
            }
            // The motion section header is hidden only when every motion row ended up GONE, which
            // counts both unsupported data points and rows hidden by switch state.
            if (mBind.itemMotionDetectionSwitch.visibility == GONE && mBind.itemMotionSensitivity.visibility == GONE && mBind.itemMotionAreaSwitch.visibility == GONE && mBind.itemMotionAreaSettings.visibility == GONE && mBind.itemHumanoidFilterSwitch.visibility == GONE && mBind.itemMotionTrackingSwitch.visibility == GONE && mBind.itemObjectOutlineSwitch.visibility == GONE) {
                mBind.tvMotionDetection.visibility = GONE
            }
            if (!hasSoundDetectionSwitch) {
                mBind.itemSoundDetectionSwitch.visibility = GONE
            }
            if (!hasSoundSensitivity) {
                mBind.itemSoundSensitivity.visibility = GONE
            }
            if (!hasCryDetectionSwitch) {
                mBind.itemCryDetectionSwitch.visibility = GONE
            }
            // Unlike the motion header, this header depends only on which data points are
            // reported, not on the rows' current visibility.
            if (!hasSoundDetectionSwitch && !hasSoundSensitivity && !hasCryDetectionSwitch) {
                mBind.tvSoundDetection.visibility = GONE
            }
            // Auto siren is the only row under its header, so both are hidden together.
            if (!hasAutoSiren) {
                mBind.tvAssociation.visibility = GONE
                mBind.itemAutoSirenSwitch.visibility = GONE
            }
        }
    }

    /**
     * The eight switches report through onChecked. The three sensitivity and area rows open their
     * own screens, and changes made there appear here when onResume calls refreshView.
     */
    private fun initEvent() {
        mBind.itemMotionDetectionSwitch.setOnCheckedListener(this)
        mBind.itemMotionTrackingSwitch.setOnCheckedListener(this)
        mBind.itemMotionAreaSwitch.setOnCheckedListener(this)
        mBind.itemHumanoidFilterSwitch.setOnCheckedListener(this)
        mBind.itemObjectOutlineSwitch.setOnCheckedListener(this)
        mBind.itemSoundDetectionSwitch.setOnCheckedListener(this)
        mBind.itemCryDetectionSwitch.setOnCheckedListener(this)
        mBind.itemAutoSirenSwitch.setOnCheckedListener(this)
        mBind.itemMotionSensitivity.setOnClickListener {
            TuyaMotionSensitivityActivity.start(
                this@TuyaDetectionSettingActivity, devId
            )
        }
        mBind.itemMotionAreaSettings.setOnClickListener {
            TuyaMotionAreaSettingActivity.start(
                this@TuyaDetectionSettingActivity, devId
            )
        }
        mBind.itemSoundSensitivity.setOnClickListener {
            TuyaSoundSensitivityActivity.start(
                this@TuyaDetectionSettingActivity, devId
            )
        }
    }

    /**
     * Each branch shows the wait dialog, replaces any pending timeout with a fresh 8-second one so
     * only one is queued, then publishes the new value to the data point bound to that switch. A
     * click id that matches no branch does nothing.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        if (id == R.id.item_motion_detection_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //侦测开关
            DPSettingUtils.publishDps(devId, "134", isChecked)
        } else if (id == R.id.item_motion_tracking_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //  移动追踪
            DPSettingUtils.publishDps(devId, "161", isChecked)
        } else if (id == R.id.item_motion_area_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //侦测区域开关
            DPSettingUtils.publishDps(devId, "168", isChecked)
        } else if (id == R.id.item_humanoid_filter_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //人形过滤开关
            DPSettingUtils.publishDps(devId, "170", isChecked)
        } else if (id == R.id.item_object_outline_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //移动物体开关
            DPSettingUtils.publishDps(devId, "198", isChecked)
        } else if (id == R.id.item_sound_detection_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //声音侦测开关
            DPSettingUtils.publishDps(devId, "139", isChecked)
        } else if (id == R.id.item_cry_detection_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            //哭声侦测开关
            DPSettingUtils.publishDps(devId, "167", isChecked)
        } else if (id == R.id.item_auto_siren_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(
                WAITDIALOG_TIMEOUT, 8000L
            )
            // Auto siren switch.
            DPSettingUtils.publishDps(devId, "120", isChecked)
        }
    }

    companion object {
        private const val TAG = "TuyaDetectionSettingActivity"
        /**
         * The only message code mHandler handles: it closes the wait dialog when no update arrives
         * in time.
         */
        private const val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaDetectionSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
