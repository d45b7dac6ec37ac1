/*
 * Lets the user choose the night vision mode stored under DP id 108: auto is "0", off is "1" and
 * on is "2". A click shows a wait dialog, arms an 8-second timeout on a main-looper Handler and
 * publishes the mode. Any DP update dismisses the dialog, cancels the timeout and redraws from the
 * queried value, and a timeout dismisses and redraws the same way. Besides ticking one item,
 * refreshView swaps the backgrounds of the day and night preview images. onPause and onResume
 * carry a pending timeout across a pause, and onDestroy unregisters the listener.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaNightVisionSettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

/**
 * 夜视设置界面
 */
class TuyaNightVisionSettingActivity : BasicSettingActivity() {
    private val mBind by lazy {
        ActivityTuyaNightVisionSettingBinding.inflate(layoutInflater)
    }
    /**
     * initHandler replaces this instance in onCreate, so every timeout goes to the main-looper
     * Handler.
     */
    private var mHandler: Handler = Handler()
    private var mTimeoutPending = false

    companion object {
        private var TAG = "TuyaNightVisionSettingActivity"
        private val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context,devId: String) {
            context.startActivity(Intent(context, TuyaNightVisionSettingActivity::class.java).also {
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

        DPSettingUtils.listenDPALllUpdate(devId,this, object: DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This is the first draw of the selection, since onCreate does not call refreshView, and
        // it repeats on every resume.
        refreshView()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // A timeout that was pending at onPause restarts with the full 8000 ms, not with the
            // time that was left.
            mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
        }
    }
    override fun onPause() {
        super.onPause()
        // The pending state is read before removal, because removeMessages clears it.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        // 消除setNightVisionMode()中Handler的延时消息；
        WaitDialog.dismiss()
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        // View changes are posted to the UI thread, while dismiss and message removal run on the
        // callback's own thread.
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
                    // The view is redrawn from the stored value because clicks alone never move
                    // the selection.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemNightVisionAuto.setOnClickListener {
            setNightVisionMode("0")
        }
        mBind.itemNightVisionOn.setOnClickListener {
            // The values do not follow the button order: the On item sends "2" and the Off item
            // sends "1".
            setNightVisionMode("2")
        }
        mBind.itemNightVisionOff.setOnClickListener {
            setNightVisionMode("1")
        }
    }

    private fun refreshView() {
        val value = DPSettingUtils.queryValueByDPID(devId, "108").toString()
        // For example, "1" ticks Off and pairs the normal day image with the black night image,
        // while an unknown value changes nothing.
        when(value) {
            "0" -> {
                mBind.itemNightVisionAuto.showSelected(true)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
            "1" -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOff.showSelected(true)
                mBind.itemNightVisionOn.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_black)
            }
            "2" -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(true)
                // In the on mode both previews use the dark background.
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision_dark)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
        }
    }

    private fun setNightVisionMode(mode: String) {
        WaitDialog.show("")
        // Clearing first keeps a single timeout, counted from the latest click.
        mHandler?.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler?.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
        DPSettingUtils.publishDps(devId, "108", mode)
    }
}
