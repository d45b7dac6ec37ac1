/*
 * A settings screen that shows and changes a camera's motion-detection sensitivity as one of three
 * levels: low, mid and high. On create it draws the last value cached by MMKVUtils. Each resume
 * connects through DeviceUtils.connectTG, stores the DeviceFacade and reads the live value back. A
 * tap writes a level and shows a WaitDialog. The WaitDialog is closed by the device reply or by an
 * 8000 ms WAITDIALOG_TIMEOUT message on mHandler, and that timeout is held back across
 * onPause/onResume.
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
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaMotionSensitivityBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinMotionSensitivityActivity : BasicSettingActivity() {
    private val mBind by lazy {
        ActivityTuyaMotionSensitivityBinding.inflate(layoutInflater)
    }

    private lateinit var deviceFacade: DeviceFacade

    /**
     * Replaced in onCreate by initHandler with a handler on the main looper; it only ever carries
     * WAITDIALOG_TIMEOUT.
     */
    private var mHandler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume can queue it again; the
     * re-queued timeout runs a full 8000 ms, not the time that was left.
     */
    private var mTimeoutPending = false

    /**
     * Device level: the buttons write 1, 3 or 5, while the device or cache may report other
     * values, which showMotionDetection groups as 1–2, 3 and 4–5.
     */
    private var motionSensitivity = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Connects on every resume; the callback stores the facade and queries the device, so
        // deviceFacade stays uninitialised until the first connection succeeds.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Capture before removing, since hasMessages would report false after removeMessages.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    // Reached only when no device reply cancelled the message within 8000 ms; the
                    // dialog is closed and the device is queried again to redraw.
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemMotionSensitivityLow.setOnClickListener {
            motionSensitivity = 1
            setMotionSensitivity()
        }
        mBind.itemMotionSensitivityMid.setOnClickListener {
            motionSensitivity = 3
            setMotionSensitivity()
        }
        mBind.itemMotionSensitivityHigh.setOnClickListener {
            motionSensitivity = 5
            setMotionSensitivity()
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun queryCurrent() {
        val instruction = MotionDetectInstruction(deviceFacade)
        instruction.current {
            Log.d(TAG, "queryCurrent MotionDetectInstruction: $it")
            // Only a code of 0 with data updates the cache and the view; any other reply keeps the
            // previous selection but still closes the dialog and cancels the timeout below.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinMotionDetect(devId, it.data!!)
                motionSensitivity = it.data!!.sensitivity
                showMotionDetection()
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        val strTuyaMotionDetect = MMKVUtils.getBrirolinMotionDetect(devId)
        // Draws the last cached setting before the device connects; with no cache nothing is
        // selected until queryCurrent succeeds.
        val motionDetect = strTuyaMotionDetect?.let {
            Gson().fromJson(
                it,
                MotionDetectInstruction.MotionDetect::class.java
            )
        }

        if (motionDetect != null) {
            motionSensitivity = motionDetect.sensitivity
            showMotionDetection()
        }
    }

    private fun setMotionSensitivity() {
        // Taps before the first connection or while disconnected return without a dialog, although
        // the click listener has already changed motionSensitivity.
        if (!::deviceFacade.isInitialized) return
        if (!deviceFacade.connected()) return
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // Restarts the 8000 ms timer, so that a reply that never arrives still closes the dialog.
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        // Passes true as the first argument with the chosen level; for example, tapping Mid sends
        // level 3.
        val sendData = MotionDetectInstruction.MotionDetect(true, motionSensitivity)
        val instruction = MotionDetectInstruction(deviceFacade)
        instruction.update(sendData) {
            Log.d(TAG, "onChecked MotionDetectInstruction: code = ${it.code}, message = ${it.message}")
            // The reply is not read back; on success the selection is redrawn from
            // motionSensitivity.
            if (it.success) {
                showMotionDetection()
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showMotionDetection() {
        // Values outside 1–5, such as 0, match no branch and leave the previous selection on
        // screen.
        when (motionSensitivity) {
            1, 2 -> {
                mBind.itemMotionSensitivityLow.showSelected(true)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }
            3 -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(true)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }
            4, 5 -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(true)
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinMotionSensitivityActivity"
        private const val WAITDIALOG_TIMEOUT = 0x01

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinMotionSensitivityActivity::class.java)
            // The device id is passed under the extra key devId.
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
