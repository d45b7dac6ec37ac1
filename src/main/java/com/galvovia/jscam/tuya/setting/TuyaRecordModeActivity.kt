/*
 * Screen for choosing between event and continuous recording on one device, by writing "1" or "2"
 * to DP 151 and marking the stored choice. A tap shows a wait dialog, arms an 8-second timeout on
 * the main-looper handler and publishes the value. Either a DP update reported through the
 * listener or the timeout closes the dialog and redraws both items from the stored value. The
 * listener is registered in onCreate and released in onDestroy, and onResume redraws so the marks
 * match what is stored.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaRecordModeBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

class TuyaRecordModeActivity : BasicSettingActivity() {

    private val mBind by lazy {
        ActivityTuyaRecordModeBinding.inflate(layoutInflater)
    }

    /**
     * initHandler replaces this in onCreate with a main-looper handler before any message is sent,
     * and every timeout path uses that replacement.
     */
    private var mHandler: Handler = Handler()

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

        // The callback ignores its argument, so any update it reports, for DP 151 or any other DP,
        // ends the wait and redraws.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // No timeout refresh runs while paused and the wait dialog is closed. onResume re-reads
        // the stored value instead.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        WaitDialog.dismiss()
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
        // The redraw touches views, so it is posted to the UI thread.
        runOnUiThread { refreshView() }

    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    // WaitDialog超时,关闭等待框后刷新
                    Log.d("TuyaRecordModeActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    // Drops any other copy of the timeout still queued, so one expiry redraws
                    // once.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * 初始化相关
     */
    private fun initEvent() {
        mBind.itemRecordModeEvent.setOnClickListener {
            // 事件录像
            setRecordMode("1")
        }
        mBind.itemRecordModeCtns.setOnClickListener {
            // 连续录像
            setRecordMode("2")
        }



    }

    /**
     * 刷新界面
     */
    private fun refreshView() {
        // Any value other than "1" or "2", including a missing one, leaves both items as they
        // were.
        val mRecordMode = DPSettingUtils.queryValueByDPID(devId, "151").toString()
        if (mRecordMode == "1") {
            mBind.itemRecordModeEvent.showSelected(true)
            mBind.itemRecordModeCtns.showSelected(false)
        } else if (mRecordMode == "2") {

            mBind.itemRecordModeEvent.showSelected(false)
            mBind.itemRecordModeCtns.showSelected(true)
        }
    }

    /**
     * 设置录像模式
     */
    private fun setRecordMode(mode: String) {
        WaitDialog.show("")
        // Cancelling first leaves a single timer, counted from the latest tap. The timer is armed
        // before publishing so that an update arriving at once finds it and cancels it.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // 设置超时时间8s
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "151", mode)
    }

    companion object {
        private const val TAG = "TuyaRecordModeActivity"
        /**
         * The what code of the timeout message, posted in setRecordMode and matched in
         * handleMessage.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 启动录像模式设置
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaRecordModeActivity::class.java)
            // "devId" is the only extra put on the intent.
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }


}
