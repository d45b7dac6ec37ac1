/*
 * Screen for setting a siren's volume and duration on one device with two seek bars, writing DP
 * 195 and DP 194 and showing the stored values. Releasing either bar shows a wait dialog, arms an
 * 8-second timeout on the main-looper handler and publishes the bar's progress plus one. A DP
 * update from the listener, or the timeout, closes the dialog and redraws both bars and labels. A
 * timeout still pending at pause is remembered in mTimeoutPending and re-armed on resume.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaSirenSettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.jvm.JvmStatic

class TuyaSirenSettingActivity : BasicSettingActivity() {

    private val mBind by lazy {
        ActivityTuyaSirenSettingBinding.inflate(layoutInflater)
    }

    private var mHandler: Handler = Handler()

    /**
     * This is set in onPause when a timeout was queued, and cleared in onResume after re-arming,
     * so a wait left open across a pause still ends. The re-armed wait runs a full 8000 ms, not
     * the time that was left.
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
        refreshView()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
    }

    override fun onPause() {
        super.onPause()
        // This must be read before removeMessages, because afterwards hasMessages would report
        // false.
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
        runOnUiThread { refreshView() }

    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    // WaitDialog超时,关闭等待框后刷新
                    Log.d("TuyaSirenSettingActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * 初始化相关
     */
    private fun initEvent() {
        // 修改音量
        mBind.seekbarSirenVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Nothing is published while dragging. Only the release in onStopTrackingTouch sends a
            // value, so one drag sends one publish.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is zero-based and the sent value one-based, so progress 49 sends volume
                // 50, and refreshView subtracts the one again.
                setSirenVolume(seekBar.progress + 1)
            }
        })
        mBind.seekbarSirenDuration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Same offset as the volume bar: progress 9 publishes a duration of 10.
                setSirenDuration(seekBar.progress + 1)
            }
        })
    }


    /**
     * 刷新界面相关
     */
    private fun refreshView() {
        // 刷新相关
        val mSirenVolume = DPSettingUtils.queryValueByDPID(devId, "195").toString()
        // DP 195 is the volume and DP 194 the duration in seconds. A seek bar whose DP is missing
        // is left as it is.
        val mSirenDuration = DPSettingUtils.queryValueByDPID(devId, "194").toString()

        mBind.tvSirenVolumePercentage.text = mSirenVolume.toIntOrNull().toString() + "%"
        // A stored volume of 50 puts the thumb at progress 49, the inverse of the +1 in
        // onStopTrackingTouch.
        mSirenVolume.toIntOrNull()?.let { mBind.seekbarSirenVolume.progress = it - 1 }

        // The label shows the stored text as it is, while the bar moves only when that text parses
        // as an integer.
        mBind.tvSirenDurationSecond.text = mSirenDuration + "s"
        mSirenDuration.toIntOrNull()?.let { mBind.seekbarSirenDuration.progress = it - 1 }
    }

    /**
     * 设置提示音量
     */
    private fun setSirenVolume(volume: Int) {
        WaitDialog.show("")
        // Clearing first keeps a single timer when both bars are released in quick succession. The
        // timer then counts from the latest release.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // 设置超时时间8s
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "195", volume)
    }

    /**
     * 设置提示时长
     */
    private fun setSirenDuration(duration: Int) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // 设置超时时间8s
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "194", duration)
    }

    companion object {
        private const val TAG = "TuyaSirenSettingActivity"
        /**
         * The what code of the timeout message. The handler, onPause and onResume all match on it.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 启动告警设置
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaSirenSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

}
