/*
 * Lets the user choose the device's ONVIF IP mode, stored in data point 240 as "1" for static and
 * "0" for dynamic. A tap publishes the new value, shows a WaitDialog and sets a 5-second timeout.
 * Either the DP listener registered in onCreate or that timeout closes the dialog and redraws the
 * selection from DPSettingUtils' cache. onPause holds back a pending timeout, onResume sets it
 * again, and onDestroy unregisters the listener.
 */
package com.galvovia.jscam.tuya.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaOnvifModeBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaOnvifModeActivity : BasicSettingActivity() {
    private val mBind: ActivityTuyaOnvifModeBinding by lazy { ActivityTuyaOnvifModeBinding.inflate(layoutInflater) }
    private var mHandler: Handler = Handler()

    /**
     * Set by onPause when a timeout was still queued, so onResume can restart it.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)

        initHandler()
        initEvent()

        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(`object`: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // Restarts the full TIMEOUT_DELAY_TIME rather than the time that was left.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, TIMEOUT_DELAY_TIME)
        }
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        // Any DP update ends the wait and cancels the timeout, so the selection is redrawn once
        // from the new cache.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        runOnUiThread { refreshView() }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // If no update came in time, the marks go back to the cached 240 value, so a
                    // failed change still shows the old mode.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemOnvifStatic.setOnClickListener {
            setOnvifMode("1")
        }
        mBind.itemOnvifDynamic.setOnClickListener {
            setOnvifMode("0")
        }
    }

    private fun refreshView() {
        // toString lets both a string "1" and an integer 1 match. Any other value, including a
        // missing one, leaves both marks unchanged.
        val mode = DPSettingUtils.queryValueByDPID(devId, "240").toString()
        if (mode == "1") {
            mBind.itemOnvifStatic.showSelected(true)
            mBind.itemOnvifDynamic.showSelected(false)
        } else if (mode == "0") {
            mBind.itemOnvifStatic.showSelected(false)
            mBind.itemOnvifDynamic.showSelected(true)
        }
    }

    // mode: "1" static IP, "0" dynamic IP
    private fun setOnvifMode(mode: String) {
        WaitDialog.show("")
        // Removing the old message first leaves one timeout, timed from the latest tap. The marks
        // do not move until refreshView runs.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, TIMEOUT_DELAY_TIME)

        DPSettingUtils.publishDps(devId, "240", mode)
    }

    companion object {
        private const val TAG = "TuyaOnvifModeActivity"
        /**
         * 5000 ms, shorter than the 8000 ms the ONVIF switch screen waits.
         */
        private const val TIMEOUT_DELAY_TIME = 5000L
        private const val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaOnvifModeActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
