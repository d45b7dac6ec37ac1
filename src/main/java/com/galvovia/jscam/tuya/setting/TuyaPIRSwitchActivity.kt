/*
 * Shows five selectable levels for data point "152" and publishes the chosen level as "0" to "4".
 * Each tap shows a wait dialog with the same 8-second main-looper timeout, which is parked in
 * onPause and re-armed in onResume. Any data-point update dismisses the dialog, cancels the
 * timeout and redraws the selection from the value DPSettingUtils returns. A timeout also redraws,
 * so the highlight follows the stored value whether or not an update arrives.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaPirSwitchBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class TuyaPIRSwitchActivity : BasicSettingActivity() {
    companion object {
        private const val TAG = "TuyaPIRSwitchActivity"
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaPIRSwitchActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    private val mBind: ActivityTuyaPirSwitchBinding by lazy {
        ActivityTuyaPirSwitchBinding.inflate(layoutInflater)
    }

    /**
     * Replaced in initHandler by a main-looper handler before any timeout can be queued.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume can schedule a fresh 8 seconds.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.abvPir.llContainer)
        }
        initHandler()
        initEvent()
        // The callback ignores its payload, and refreshView re-queries the stored value instead.
        DPSettingUtils.listenDPALllUpdate(
            devId,
            this,
            object : DPSettingUtils.DPCallback {
                override fun callback(obj: Any) {
                    handleDpUpdate()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Redraws on every resume so the selection reflects changes made while the screen was
        // hidden.
        refreshView()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 1000 * 8)
        }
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
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // refreshView updates views, so it is posted to the UI thread. The dismissal and
        // removeMessages above run on whichever thread delivered the callback.
        runOnUiThread {
            refreshView()
        }
    }

    private fun initHandler() {
        val mainLooper: Looper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // Redraws so the highlight matches the stored value after a wait with no
                        // update.
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        // Items map to values Off=0, Low=1, Mid=2, High=3 and On=4. refreshView uses the same
        // mapping in reverse.
        mBind.itemPirSwitchOff.setOnClickListener {
            setPIRSwitchMode("0")
        }
        mBind.itemPirSwitchLow.setOnClickListener {
            setPIRSwitchMode("1")
        }
        mBind.itemPirSwitchMid.setOnClickListener {
            setPIRSwitchMode("2")
        }
        mBind.itemPirSwitchHigh.setOnClickListener {
            setPIRSwitchMode("3")
        }
        mBind.itemPirSwitchOn.setOnClickListener {
            setPIRSwitchMode("4")
        }
    }

    /**
     * Exactly one item is selected for the strings "0" to "4". Any other string leaves the current
     * highlights as they are.
     */
    private fun refreshView() {
        when (DPSettingUtils.queryValueByDPID(devId, "152").toString()) {
            "0" -> {
                mBind.itemPirSwitchOff.showSelected(true)
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(false)
                mBind.itemPirSwitchOn.showSelected(false)
            }
            "1" -> {
                mBind.itemPirSwitchOff.showSelected(false)
                mBind.itemPirSwitchLow.showSelected(true)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(false)
                mBind.itemPirSwitchOn.showSelected(false)
            }
            "2" -> {
                mBind.itemPirSwitchOff.showSelected(false)
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(true)
                mBind.itemPirSwitchHigh.showSelected(false)
                mBind.itemPirSwitchOn.showSelected(false)
            }
            "3" -> {
                mBind.itemPirSwitchOff.showSelected(false)
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(true)
                mBind.itemPirSwitchOn.showSelected(false)
            }
            "4" -> {
                mBind.itemPirSwitchOff.showSelected(false)
                mBind.itemPirSwitchLow.showSelected(false)
                mBind.itemPirSwitchMid.showSelected(false)
                mBind.itemPirSwitchHigh.showSelected(false)
                mBind.itemPirSwitchOn.showSelected(true)
            }
        }
    }

    /**
     * Tapping does not change the highlight itself. It changes only when an update or the timeout
     * calls refreshView. Removing first keeps one pending timeout across repeated taps.
     */
    private fun setPIRSwitchMode(mode: String) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 1000 * 8)
        DPSettingUtils.publishDps(devId, "152", mode)
    }
}
