/*
 * Lets the user pick one of two work modes, stored as "0" or "1" in DP 189, and marks the selected
 * row. A click shows a wait dialog, posts an 8-second timeout on the main-looper handler and
 * publishes the value. Any DP update for the device, or the timeout, closes the dialog, and
 * refreshView redraws the selection from the value DPSettingUtils reports. On pause a pending
 * timeout is removed, and on resume it is posted again.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaWorkModeBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaWorkModeActivity : BasicSettingActivity() {

    /**
     * Replaced in initHandler by a main-looper handler that acts on the timeout; this first plain
     * Handler does nothing with its messages.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was pending, so onResume can post it again.
     */
    private var mTimeoutPending = false

    private val mBind: ActivityTuyaWorkModeBinding by lazy {
        ActivityTuyaWorkModeBinding.inflate(layoutInflater)
    }

    companion object {
        private const val TAG = "TuyaWorkModeActivity"
        private const val WAITDIALOG_TIMEOUT: Int = 1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, TuyaWorkModeActivity::class.java)
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(com.aliyun.iot.demo.R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // initHandler must run before initEvent, so that clicks post to the replacing handler.
        initHandler()
        initEvent()

        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Redraws before reposting, so a resumed screen shows the current mode at once.
        refreshView()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The repost waits a full 8000 ms again.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending timeout from firing while the screen is not visible; onResume posts it again.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    /**
     * Reacts to any DP update for the device, not only 189. Clearing mTimeoutPending keeps a reply
     * that arrives while paused from letting onResume post the timeout again.
     */
    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        mTimeoutPending = false
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        runOnUiThread { refreshView() }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemWorkModeSave.setOnClickListener { setWorkMode("0") }
        mBind.itemWorkModeContinue.setOnClickListener { setWorkMode("1") }
    }

    private fun refreshView() {
        // Values other than "0" or "1", including "null" when none is stored, leave both rows as
        // they are.
        val workMode = DPSettingUtils.queryValueByDPID(devId, "189").toString()
        if (workMode == "0") {
            mBind.itemWorkModeSave.showSelected(true)
            mBind.itemWorkModeContinue.showSelected(false)
        } else if (workMode == "1") {
            mBind.itemWorkModeSave.showSelected(false)
            mBind.itemWorkModeContinue.showSelected(true)
        }
    }

    private fun setWorkMode(workMode: String) {
        WaitDialog.show("")
        // Removing first keeps a single timeout pending and restarts the 8-second window on each
        // click.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        // The mode is published as the string "0" or "1", the same form refreshView compares
        // against.
        DPSettingUtils.publishDps(devId, "189", workMode)
    }
}
