/*
 * Lets the user choose a 90, 180 or 270 degree image rotation for a device by publishing a string
 * to DP 232, and marks the row that matches the value the device reports. A tap shows a wait
 * dialog and queues an 8-second timeout on a main-looper handler. The first DP update or the
 * timeout dismisses the dialog and redraws from the queried value. onPause records and drops a
 * queued timeout, onResume posts it again, and onDestroy releases the DP listener.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaFlipAngleBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

/**
 * 翻转角度设置
 * DP 点ID：232
 *
 */
class TuyaFlipAngleActivity : BasicSettingActivity() {

    private val mBind: ActivityTuyaFlipAngleBinding by lazy {
        ActivityTuyaFlipAngleBinding.inflate(layoutInflater)
    }

    /**
     * Replaced by the main-looper handler from initHandler before any timeout is sent.
     */
    private var mHandler: Handler = Handler()

    /**
     * Records in onPause whether a timeout was queued; it is cleared once onResume posts the
     * timeout again.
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

        // Any DP change of the device, not just DP 232, ends the wait.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        refreshView()
        // A re-posted timeout runs the full 8000 ms again, not the time that was left before the
        // pause.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    override fun onPause() {
        super.onPause()

        // This drops a queued timeout so it cannot dismiss the dialog and redraw while paused.
        // onResume redraws from the queried value and re-arms a dropped timeout.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()

        DPSettingUtils.unRegisterListener()
    }

    /**
     * Dismissing and cancelling the timeout before the redraw means the timeout cannot dismiss or
     * redraw again for this publish.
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
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")

                        // No update came within 8 s, so the rows are redrawn from the last
                        // reported angle rather than the tapped one.
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        // Tapping does not move the mark; it moves only when a redraw finds the new value.
        mBind.itemFlipAngle90.setOnClickListener {
            setFlipAngle("flip_rotate_90")
        }

        mBind.itemFlipAngle180.setOnClickListener {
            setFlipAngle("flip_rotate_180")
        }

        mBind.itemFlipAngle270.setOnClickListener {
            setFlipAngle("flip_rotate_270")
        }
    }

    private fun refreshView() {
        val mode = DPSettingUtils.queryValueByDPID(
            devId,
            "232"
        ).toString()

        // An unrecognised value leaves all three marks as they were.
        when (mode) {
            "flip_rotate_90" -> {
                mBind.itemFlipAngle90.showSelected(true)
                mBind.itemFlipAngle180.showSelected(false)
                mBind.itemFlipAngle270.showSelected(false)
            }
            "flip_rotate_180" -> {
                mBind.itemFlipAngle90.showSelected(false)
                mBind.itemFlipAngle180.showSelected(true)
                mBind.itemFlipAngle270.showSelected(false)
            }
            "flip_rotate_270" -> {
                mBind.itemFlipAngle90.showSelected(false)
                mBind.itemFlipAngle180.showSelected(false)
                mBind.itemFlipAngle270.showSelected(true)
            }
        }
    }

    private fun setFlipAngle(type: String) {
        WaitDialog.show("")
        // Two quick taps leave a single timeout, due 8 s after the last tap.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        DPSettingUtils.publishDps(devId, "232", type)
    }

    companion object {

        private const val TAG = "TuyaFlipAngleActivity"
        /**
         * The what code of the timeout message; the handler ignores every other code.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaFlipAngleActivity::class.java)
            // The device id travels under the key devId.
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
