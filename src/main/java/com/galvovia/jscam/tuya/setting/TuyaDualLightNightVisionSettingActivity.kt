/*
 * Lets the user pick one of three night-vision modes for a device by publishing a string to DP
 * 124, then marks the mode the device reports. A tap publishes the value, shows a wait dialog and
 * queues an 8-second timeout on a main-looper handler. Whichever comes first, a DP update from the
 * listener or the timeout, dismisses the dialog and redraws the three rows from the queried value.
 * A queued timeout is parked across pause, and the DP listener is released in onDestroy.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaDualLightNightVisionSettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

/**
 * 双光源设置
 * DP 点ID：124
 *
 */
class TuyaDualLightNightVisionSettingActivity : BasicSettingActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view lookup
     * reuses that same binding.
     */
    private val mBind: ActivityTuyaDualLightNightVisionSettingBinding by lazy {
        ActivityTuyaDualLightNightVisionSettingBinding.inflate(layoutInflater)
    }

    /**
     * Replaced in initHandler by a main-looper handler before any message is posted, so every
     * timeout goes through that handler.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set only by onPause when a timeout was queued, so onResume can post it again; it never holds
     * the time that was left.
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

        // Every DP change of this device triggers handleDpUpdate, not only DP 124, so any report
        // ends the wait.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        refreshView()
        // The re-posted timeout runs a full 8000 ms from resume, so pausing 3 s into a wait gives
        // another 8 s after returning.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    override fun onPause() {
        super.onPause()

        // A queued timeout would otherwise dismiss the dialog and redraw while paused. onResume
        // redraws from the queried value anyway and posts the timeout again if one was pending.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()

        DPSettingUtils.unRegisterListener()
    }

    /**
     * Dismissing and removing the timeout first keeps the timeout from redrawing a second time for
     * the same publish; the redraw goes through runOnUiThread so views are touched on the main
     * thread.
     */
    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        runOnUiThread {
            refreshView()
        }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Fires only when no DP update arrived within 8 s of a publish, and the redraw
                    // shows the last reported mode again.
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
        // Each row publishes one fixed DP 124 value; the marks change only after the device
        // reports back, not on the tap.
        mBind.itemDualLightNightVisionSmart.setOnClickListener {
            setNightVisionMode("auto")
        }

        mBind.itemDualLightNightVisionInfrared.setOnClickListener {
            setNightVisionMode("ir_mode")
        }

        mBind.itemDualLightNightVisionClose.setOnClickListener {
            setNightVisionMode("color_mode")
        }
    }

    private fun refreshView() {
        val mode = DPSettingUtils.queryValueByDPID(
            devId,
            "124"
        ).toString()

        // Any value other than these three leaves all three marks as they were.
        when (mode) {
            "auto" -> {
                mBind.itemDualLightNightVisionSmart.showSelected(true)
                mBind.itemDualLightNightVisionInfrared.showSelected(false)
                mBind.itemDualLightNightVisionClose.showSelected(false)
            }
            "ir_mode" -> {
                mBind.itemDualLightNightVisionSmart.showSelected(false)
                mBind.itemDualLightNightVisionInfrared.showSelected(true)
                mBind.itemDualLightNightVisionClose.showSelected(false)
            }
            "color_mode" -> {
                mBind.itemDualLightNightVisionSmart.showSelected(false)
                mBind.itemDualLightNightVisionInfrared.showSelected(false)
                mBind.itemDualLightNightVisionClose.showSelected(true)
            }
        }
    }

    private fun setNightVisionMode(mode: String) {
        WaitDialog.show("")
        // Removing first keeps a single timeout queued: two taps 2 s apart leave one timeout, due
        // 8 s after the second tap.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        DPSettingUtils.publishDps(devId, "124", mode)
    }

    companion object {

        private const val TAG = "TuyaDualLightNightVisionSettingActivity"
        /**
         * Message code for the wait-dialog timeout, the only what value the handler acts on.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaDualLightNightVisionSettingActivity::class.java)
            // The device id travels under the key devId.
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
