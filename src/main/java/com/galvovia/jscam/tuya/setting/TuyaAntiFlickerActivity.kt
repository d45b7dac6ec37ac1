/*
 * Lets the user choose a device's anti-flicker mode, stored in data point 188 as "0" for off, "1"
 * for 50 Hz and "2" for 60 Hz. A tap publishes the mode, shows a wait dialog and arms an 8-second
 * timeout. Either the next data point callback or the timeout closes the dialog, and both paths
 * redraw the selection from the stored value.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaAntiFlickerBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

import kotlin.jvm.JvmStatic

/**
 * 抗闪烁设置页面
 **/
class TuyaAntiFlickerActivity : BasicSettingActivity() {
    /**
     * This is replaced by a main-looper handler in initHandler, which onCreate runs before any
     * click can post a timeout.
     */
    private var mHandler: Handler = Handler()

    /** True while the wait dialog is shown for a published mode and no report has arrived yet. */
    @Volatile
    private var mAwaitingReport = false

    private val mBind by lazy {
        ActivityTuyaAntiFlickerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        //设置状态栏颜色
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        //监听DP更新
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            // The reported value is ignored: any callback ends the wait, and the view is redrawn
            // from the stored value.
            override fun callback(obj: Any) {
                //关闭等待dialog
                handleDpUpdate()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // onPause removes the timeout, so a wait that is still open gets a full 8 seconds again on
        // return; without this, the dialog could stay up with no timeout.
        if (mAwaitingReport) {
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        }
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        // This may run off the main thread, hence the volatile flag and the posted redraw;
        // cancelling the pending timeout stops it from firing after the report.
        mAwaitingReport = false
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        //刷新UI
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
                        // No report arrived within 8 s, so the wait ends and the selection is
                        // redrawn from whatever value is stored for data point 188.
                        mAwaitingReport = false
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemAntiFlickerClose.setOnClickListener {
            setAntiFlickerMode("0")
        }
        mBind.itemAntiFlicker50hz.setOnClickListener {
            setAntiFlickerMode("1")
        }
        mBind.itemAntiFlicker60hz.setOnClickListener {
            setAntiFlickerMode("2")
        }
    }

    private fun refreshView() {
        // Any value other than "0", "1" or "2" matches no branch and leaves all three items as
        // they were.
        when (DPSettingUtils.queryValueByDPID(devId, "188").toString()) {
            "0" -> {
                mBind.itemAntiFlickerClose.showSelected(true)
                mBind.itemAntiFlicker50hz.showSelected(false)
                mBind.itemAntiFlicker60hz.showSelected(false)
            }
            "1" -> {
                mBind.itemAntiFlickerClose.showSelected(false)
                mBind.itemAntiFlicker50hz.showSelected(true)
                mBind.itemAntiFlicker60hz.showSelected(false)
            }
            "2" -> {
                mBind.itemAntiFlickerClose.showSelected(false)
                mBind.itemAntiFlicker50hz.showSelected(false)
                mBind.itemAntiFlicker60hz.showSelected(true)
            }
        }
    }


    private fun setAntiFlickerMode(mode: String) {
        WaitDialog.show("")
        mAwaitingReport = true
        // Removing the timeout first keeps only one pending, so repeated taps restart the 8 s
        // instead of stacking timeouts.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        //8s后自动关闭
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000L)
        // The selection does not change here; it only moves once refreshView reads the new stored
        // value.
        DPSettingUtils.publishDps(devId, "188", mode)
    }

    companion object {
        private const val TAG = "TuyaAntiFlickerActivity"
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaAntiFlickerActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
