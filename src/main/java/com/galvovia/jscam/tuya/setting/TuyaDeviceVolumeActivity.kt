/*
 * Sets one device's volume through a slider mapped to data point 160. Releasing the slider
 * publishes the new value, shows a wait dialog and arms an 8-second timeout message on mHandler.
 * Whichever comes first, a DP update from the listener or the timeout, dismisses the dialog,
 * cancels the timeout and redraws from the cached DP value. onPause parks a pending timeout in
 * mTimeoutPending, and onResume re-arms a fresh 8 seconds and redraws, so the timeout does not
 * fire while the screen is paused.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaDeviceVolumeBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

/**
 * 设备音量调节
 */
class TuyaDeviceVolumeActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityTuyaDeviceVolumeBinding.inflate(layoutInflater) }
    /**
     * initHandler replaces this in onCreate with a main-looper handler before any message is sent.
     * All timeout traffic uses message what 1.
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
     * The listener ignores obj, so any reported update, whichever DP it carries, ends the wait.
     * refreshView touches views and is therefore routed through runOnUiThread.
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
                // On timeout the dialog closes, and refreshView snaps the slider back to the
                // cached value of DP 160. A slider position with no reported update therefore
                // reverts.
                if (msg.what == 1) {
                    Log.d("TuyaDeviceVolumeActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(1)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.seekbarDeviceVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only the release publishes, so a drag sends a single value. Progress 0 sends 1.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 设备音量比进度值大1
                setDeviceVolume(seekBar.progress + 1)
            }

        })
    }

    /**
     * 刷新UI上的显示数值
     */
    private fun refreshView(){
        val deviceVol = DPSettingUtils.queryValueByDPID(devId, "160").toString()
        mBind.tvDeviceVolumePercentage.text = deviceVol+"%"
        // Reverses the +1 offset: DP value 50 shows "50%" and progress 49. A missing DP leaves the
        // progress as it is.
        deviceVol.toIntOrNull()?.let { mBind.seekbarDeviceVolume.progress = it - 1 }
    }

    /**
     * 设定设备音量
     */
    private fun setDeviceVolume(volume: Int) {
        // Removing before sending restarts the 8-second window on each release. Two quick releases
        // leave one timeout, measured from the second.
        WaitDialog.show("")
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, (1000 * 8).toLong())
        DPSettingUtils.publishDps(devId, "160", volume)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, TuyaDeviceVolumeActivity::class.java)
                .putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
