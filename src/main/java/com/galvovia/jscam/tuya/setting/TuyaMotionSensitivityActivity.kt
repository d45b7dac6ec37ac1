/*
 * Lets the user pick low, mid or high motion sensitivity, stored as "0", "1" or "2" under DP id
 * 106. A click shows a wait dialog, arms an 8-second timeout on a main-looper Handler and
 * publishes the value. Any DP update, whatever it contains, dismisses the dialog, cancels the
 * timeout and redraws the selection from the queried value. If the timeout fires first, it also
 * dismisses the dialog and redraws. onPause and onResume carry a pending timeout across a pause,
 * onResume redraws every time, and onDestroy unregisters the listener.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaMotionSensitivityBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

/**
 * 移动侦测灵敏度设置界面
 */
class TuyaMotionSensitivityActivity : BasicSettingActivity() {
    private val mBind by lazy {
        ActivityTuyaMotionSensitivityBinding.inflate(layoutInflater)
    }
    /**
     * initHandler replaces this instance in onCreate before any click can post a timeout.
     */
    private var mHandler: Handler = Handler()

    private var mTimeoutPending = false

    companion object {
        private var TAG = "TuyaMotionSensitivityActivity"
        private val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context,devId: String) {
            context.startActivity(Intent(context, TuyaMotionSensitivityActivity::class.java).also {
                it.putExtra("devId",devId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()

        // The payload is ignored, so an update for any DP id ends the wait.
        DPSettingUtils.listenDPALllUpdate(devId,this, object: DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // onCreate never calls refreshView, so the first selection is drawn here, and it is drawn
        // again on each later resume.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Saves whether a timeout was still queued, so onResume can post a new 8000 ms one.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        // 消除setMotionSensitivity()中Handler的延时消息；
        WaitDialog.dismiss()
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        // refreshView changes views, so it is posted to the UI thread, while dismiss and
        // removeMessages run on whichever thread delivered the callback.
        runOnUiThread {
            refreshView()
        }
    }

    private fun initHandler() {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Clicks never change the selection themselves, so after a timeout the items
                    // show the value that is stored, not the one that was tapped.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemMotionSensitivityLow.setOnClickListener {
            setMotionSensitivity("0")
        }
        mBind.itemMotionSensitivityMid.setOnClickListener {
            setMotionSensitivity("1")
        }
        mBind.itemMotionSensitivityHigh.setOnClickListener {
            setMotionSensitivity("2")
        }
    }

    private fun refreshView() {
        val value = DPSettingUtils.queryValueByDPID(devId, "106").toString()
        // A value other than "0", "1" or "2" matches no branch and leaves all three items as they
        // were.
        when(value) {
            "0" -> {
                mBind.itemMotionSensitivityLow.showSelected(true)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }
            "1" -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(true)
                mBind.itemMotionSensitivityHigh.showSelected(false)
            }
            "2" -> {
                mBind.itemMotionSensitivityLow.showSelected(false)
                mBind.itemMotionSensitivityMid.showSelected(false)
                mBind.itemMotionSensitivityHigh.showSelected(true)
            }
        }
    }

    private fun setMotionSensitivity(sensitivity: String) {
        WaitDialog.show("")
        // Removing first keeps only one timeout pending, measured from the latest click.
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
        DPSettingUtils.publishDps(devId, "106", sensitivity)
    }
}
