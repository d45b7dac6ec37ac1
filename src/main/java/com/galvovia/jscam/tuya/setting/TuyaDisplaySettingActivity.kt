/*
 * Adjusts one device's brightness and sharpness with two sliders mapped to data points 193 and
 * 123. Releasing either slider publishes its value, shows a wait dialog and arms a shared 8-second
 * timeout, message what 1 on mHandler. A DP update from the listener or that timeout dismisses the
 * dialog, cancels the timeout and redraws both sliders from cached DP values. onPause parks a
 * pending timeout in mTimeoutPending, and onResume re-arms a full 8 seconds before redrawing.
 * Paused screens therefore see no timeout, and returning always shows current cached values.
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
import android.widget.SeekBar
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaDisplaySettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

/**
 * 显示设置
 */
class TuyaDisplaySettingActivity: BasicSettingActivity() {
    private val mBind by lazy { ActivityTuyaDisplaySettingBinding.inflate(layoutInflater) }
    /**
     * initHandler replaces this in onCreate with a main-looper handler before any message is sent.
     * Both sliders' timeouts share message what 1.
     */
    private var mHandler: Handler = Handler()

    /**
     * True when onPause removed a timeout that was still pending, so onResume knows to re-arm it.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+，通过设置padding来适配状态栏
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()

        // 监听数据点变化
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
            mHandler.sendEmptyMessageDelayed(1, (1000 * 8).toLong())
        }
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout. onResume re-arms it and redraws from cached values.
        mTimeoutPending = mHandler.hasMessages(1)
        mHandler.removeMessages(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑所有监听事件
        DPSettingUtils.unRegisterListener()
    }

    /**
     * The listener ignores obj, so an update for either DP, or any other DP, ends the wait. Both
     * sliders are then redrawn on the UI thread because refreshView touches views.
     */
    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        mHandler.removeMessages(1)
        runOnUiThread {
            refreshView()
        }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // On timeout the dialog closes and both sliders snap back to their cached DP
                // values. A change with no reported update therefore reverts on screen.
                if (msg.what == 1) {
                    Log.d("TuyaDisplaySettingActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(1)
                }
            }
        }
    }

    private fun initEvent() {
        // 调整亮度
        mBind.seekbarBright.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Brightness progress is published unchanged, with no offset. Only releasing the thumb
            // publishes, so a drag sends one value.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setBrightness(seekBar.progress)
            }
        })
        // 调整清晰度
        mBind.seekbarSharp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Sharpness progress is published unchanged when the thumb is released.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setSharpness(seekBar.progress)
            }
        })
    }

    /**
     * 刷新UI上的显示数值
     */
    private fun refreshView(){
        // Both values are read as strings, so an absent DP can appear as text that does not parse
        // to a number.
        val briVal = DPSettingUtils.queryValueByDPID(devId, "193").toString()
        val shaVal = DPSettingUtils.queryValueByDPID(devId, "123").toString()

        mBind.tvBrightPercentage.text = briVal+"%"
        // Brightness DP 193 and sharpness DP 123 map one to one to progress, so 40 shows "40%" and
        // progress 40. A missing DP leaves its slider as it is.
        briVal.toIntOrNull()?.let { mBind.seekbarBright.progress = it }

        mBind.tvSharpPercentage.text = shaVal+"%"
        shaVal.toIntOrNull()?.let { mBind.seekbarSharp.progress = it }
    }

    /**
     * 设定亮度值
     */
    private fun setBrightness(value: Int){
        // setBrightness and setSharpness share message what 1. Moving sharpness while a brightness
        // change waits restarts the single timeout, and one DP update from either closes the
        // dialog.
        WaitDialog.show("")
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, (1000 * 8).toLong())

        DPSettingUtils.publishDps(devId, "193", value)
    }

    /**
     * 设定清晰度值
     */
    private fun setSharpness(value: Int){
        // Removing before sending restarts the 8-second window, measured from this release.
        WaitDialog.show("")
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, (1000 * 8).toLong())

        DPSettingUtils.publishDps(devId, "123", value)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, TuyaDisplaySettingActivity::class.java)
                .putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
