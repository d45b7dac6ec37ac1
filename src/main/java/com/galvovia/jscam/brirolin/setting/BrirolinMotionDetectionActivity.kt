/*
 * Settings screen that reads and changes a camera's motion detection, motion sensitivity and human
 * filter. onCreate reads the cached capability map to decide which controls may appear, wires the
 * listeners and shows the last cached state; each onResume connects to the device and queries the
 * live values. Every write or query is covered by a wait dialog and an 8-second timeout message;
 * the device callback or the timeout dismisses it, and the timeout also queries again. Successful
 * results are saved to MMKV so the next visit can show them before the device answers. onPause and
 * onResume pause and restart a pending timeout.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinMotionDetectionBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction.MotionDetect
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import org.json.JSONObject

class BrirolinMotionDetectionActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    companion object {
        private const val TAG = "BrirolinMotionDetectionActivity"
        /**
         * Message code for the wait-dialog timeout; it is the only message this handler acts on.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinMotionDetectionActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    private val mBind by lazy { ActivityBrirolinMotionDetectionBinding.inflate(layoutInflater) }
    /**
     * Assigned only in the connectTG callback, so onChecked and setMotionSensitivity check
     * isInitialized before using it.
     */
    private lateinit var deviceFacade: DeviceFacade

    /**
     * The buttons set 1, 3 or 5, but a device or cached value can be any Int;
     * showMotionSensitivity maps it to Low, Mid or High. This value is also sent with every
     * motion-detection update.
     */
    private var motionSensitivity = 1
    /**
     * Both capability flags are set only in handleAllView and stay false when no abilities are
     * cached.
     */
    private var containsMotionSensitivity = false
    private var containsHumanoidFilter = false
    /**
     * Replaced in initHandler with a main-looper handler before any message is posted.
     */
    private var mHandler: Handler = Handler()

    /**
     * Records in onPause whether a timeout was still waiting, so onResume can post it again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // Order matters: the capability flags must be set before showCachedView decides
        // visibility, and the handler must exist before any timeout is posted.
        handleAllView()
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The full 8 seconds start again, not only the time that was left.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        }

        // The connection runs on every resume, and each callback replaces the facade and queries
        // fresh state.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // hasMessages has to be read before removeMessages clears the queue.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // Queries the device again so the switches show its real state after a
                        // missing reply.
                        refreshView()

                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemMotionDetectionSwitch.setOnCheckedListener(this)
        mBind.itemHumanDetectionSwitch.setOnCheckedListener(this)
        mBind.itemMotionSensitivityHigh.setOnClickListener {
            motionSensitivity = 5
            setMotionSensitivity()
        }
        mBind.itemMotionSensitivityMid.setOnClickListener {
            motionSensitivity = 3
            setMotionSensitivity()
        }
        mBind.itemMotionSensitivityLow.setOnClickListener {
            motionSensitivity = 1
            setMotionSensitivity()
        }
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        // Taps are ignored until a connected facade exists.
        if (!::deviceFacade.isInitialized || !deviceFacade.connected()) return

        if (id == R.id.item_motion_detection_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
            // The current sensitivity goes with the toggle so the device keeps its level.
            val motionDetect: MotionDetect =
                MotionDetect(isChecked, motionSensitivity)
            MotionDetectInstruction(deviceFacade).update(
                motionDetect
            ) {
                Log.d(
                    TAG,
                    "onChecked MotionDetectInstruction: code = " + it.code + ", message = " + it.message
                )
                // The UI and cache change only on success; on failure the dialog still closes.
                if (it.success) {
                    showMotionDetection(isChecked)
                    MMKVUtils.saveBrirolinMotionDetect(devId, motionDetect)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        } else if (id == R.id.item_human_detection_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
            // Instruction code for setting the human filter
            DeviceUtils.setInstruction(
                devId,
                36880, isChecked
            ) {
                if (it == true) {
                    MMKVUtils.saveBrirolinHumanFilter(devId, isChecked)
                    mBind.itemHumanDetectionSwitch.setSwitchBtn(isChecked)
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun handleAllView() {
        // With no cached abilities, both flags stay false and the sensitivity row and human switch
        // stay hidden.
        val json = MMKVUtils.getAbilitiesMap(devId) ?: return
        val map: Map<String, String> = Gson().fromJson(
            json,
            object : TypeToken<Map<String, String>>() {}.type
        )

        if (map.containsKey("MD-Capabilities")) {
            val mdCapabilities = map["MD-Capabilities"]
            // Substring test: any capability text containing "Sensitivity" turns on the
            // sensitivity row.
            if (mdCapabilities?.contains("Sensitivity") == true) {
                containsMotionSensitivity = true
            }
        }
        if (map.containsKey("UDF")) {
            // The UDF value is itself JSON text; only the presence of the "humanfilter" key is
            // used.
            val udf = map["UDF"].toString()
            Log.d(TAG, "handleAllView: udf = $udf")
            val jsonObject = JSONObject(udf)
            if (jsonObject.has("humanfilter")) {
                containsHumanoidFilter = true
            }
        }
    }

    private fun queryCurrent() {
        MotionDetectInstruction(deviceFacade).current {
            Log.d(TAG, "queryCurrent MotionDetectInstruction: $it")
            // State is accepted only when code is 0 and data is present.
            if (it.code != null && it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                // Without the sensitivity capability the device's value is ignored and the local
                // value stays as it is.
                if (containsMotionSensitivity) {
                    it.data?.let { data -> motionSensitivity = data.sensitivity }
                }
                showMotionDetection(it.data?.enabled == true)
            }
            // Runs for any result, successful or not.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

        // The two queries run independently, and whichever finishes first closes the dialog.
        if (containsHumanoidFilter) {
            // Instruction code for querying the human filter
            DeviceUtils.getInstruction(devId, 36882) {
                MMKVUtils.saveBrirolinHumanFilter(devId, it)
                mBind.itemHumanDetectionSwitch.setSwitchBtn(it)
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    private fun showCachedView() {
        // A missing cached value shows the switch as off.
        mBind.itemHumanDetectionSwitch.setSwitchBtn(MMKVUtils.getBrirolinHumanFilter(devId) == true)

        // The cache holds the motion-detect state as JSON, which Gson turns back into
        // MotionDetect.
        val detect: MotionDetect? =
            MMKVUtils.getBrirolinMotionDetect(devId)?.let {
                Gson().fromJson(
                    it,
                    MotionDetect::class.java
                )
            }

        detect?.let {
            if (containsMotionSensitivity) {
                motionSensitivity = it.sensitivity
            }

            showMotionDetection(detect.enabled)
        }
    }

    /**
     * The sensitivity row and the human switch show only while motion detection is on and the
     * device reports that capability.
     */
    private fun showMotionDetection(isChecked: Boolean) {
        mBind.itemMotionDetectionSwitch.setSwitchBtn(isChecked)
        if (isChecked) {
            if (containsMotionSensitivity) {
                mBind.llMotionSensitivity.visibility = View.VISIBLE
                showMotionSensitivity()
            } else {
                mBind.llMotionSensitivity.visibility = View.GONE
            }

            if (containsHumanoidFilter) {
                mBind.itemHumanDetectionSwitch.visibility = View.VISIBLE
            } else {
                mBind.itemHumanDetectionSwitch.visibility = View.GONE
            }
        } else {
            mBind.llMotionSensitivity.visibility = View.GONE
            mBind.itemHumanDetectionSwitch.visibility = View.GONE
        }
    }

    private fun setMotionSensitivity() {
        if (!::deviceFacade.isInitialized || !deviceFacade.connected()) return

        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        val motionDetect: MotionDetect =
            MotionDetect(true, motionSensitivity)
        MotionDetectInstruction(deviceFacade).update(
            motionDetect
        ) {
            Log.d(
                TAG,
                "onChecked MotionDetectInstruction: code = " + it.code + ", message = " + it.message
            )
            if (it.success) {
                // The highlight moves only after the device accepts the new level.
                showMotionSensitivity()
                MMKVUtils.saveBrirolinMotionDetect(devId, motionDetect)
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showMotionSensitivity() {
        Log.d(TAG, "showMotionSensitivity: motionSensitivity = $motionSensitivity")
        // Example: a device value of 4 highlights High and 2 highlights Low; 0 or 6 falls to else
        // and leaves the previous highlight.
        when (motionSensitivity) {
            1,
            2 -> {
                mBind.itemMotionSensitivityLow.showSelected(true)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }

            3 -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(true)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }

            4,
            5 -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(true)
            }

            else -> {}
        }
    }
}
