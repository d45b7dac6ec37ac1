/*
 * Screen for switching a device's sound sensitivity between low and high, by writing "0" or "1" to
 * DP 140 and marking the stored choice. A tap shows a wait dialog, arms an 8-second timeout on the
 * main-looper handler and publishes the value. A DP update from the listener, or the timeout, ends
 * the wait and redraws both items. A timeout pending at pause is remembered in mTimeoutPending and
 * re-armed in onResume, so a wait left open across a pause still ends.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaSoundSensitivityBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

class TuyaSoundSensitivityActivity : BasicSettingActivity() {

    private val mBind by lazy {
        ActivityTuyaSoundSensitivityBinding.inflate(layoutInflater)
    }
    private var mHandler: Handler = Handler()

    /**
     * This is true only between an onPause that found a queued timeout and the next onResume. The
     * re-armed timeout then runs the full 8000 ms again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 适配 Android 15 适配
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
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
        if (mTimeoutPending) {
            mTimeoutPending = false
            // This is re-armed before refreshView. The redraw does not dismiss the wait dialog, so
            // the dialog stays open until an update or this new timeout.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // No timeout refresh runs while paused. onResume re-reads the stored value and re-arms it.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }


    /**
     * 刷新相关
     */
    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // The redraw touches views, so it goes through runOnUiThread.
        runOnUiThread { refreshView() }

    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    // WaitDialog超时,关闭等待框后刷新
                    Log.d("TuyaSoundSensitivityActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    // Drops any duplicate timeout still queued, so one expiry redraws once.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * 初始化相关
     */
    private fun initEvent() {
        mBind.itemSoundSensitivityLow.setOnClickListener {
            // 低灵敏度
            setSoundSensitivity("0")
        }

        mBind.itemSoundSensitivityHigh.setOnClickListener {
            // 高灵敏度
            setSoundSensitivity("1")
        }
    }

    /**
     * 刷新界面相关
     */
    private fun refreshView() {
        val mSoundSensitivity = DPSettingUtils.queryValueByDPID(devId, "140").toString()
        // Values other than "0" and "1", including a missing DP, match no branch and leave both
        // items unchanged.
        when (mSoundSensitivity) {
            "0" -> {
                mBind.itemSoundSensitivityLow.showSelected(true)
                mBind.itemSoundSensitivityHigh.showSelected(false)
            }

            "1" -> {
                mBind.itemSoundSensitivityLow.showSelected(false)
                mBind.itemSoundSensitivityHigh.showSelected(true)
            }
        }
    }

    /**
     * 设置声音灵敏度
     */
    private fun setSoundSensitivity(sensitivity: String) {
        WaitDialog.show("")
        // Clearing first means a second tap within 8 s restarts the wait instead of adding a
        // second timer.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // 设置超时时间8s
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        // The value is published after the timer is armed, so an update that arrives at once
        // cancels the fresh timer.
        DPSettingUtils.publishDps(devId, "140", sensitivity)
    }

    companion object {
        private const val TAG = "TuyaSoundSensitivityActivity"
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 启动声音灵敏度设置
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaSoundSensitivityActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

}
