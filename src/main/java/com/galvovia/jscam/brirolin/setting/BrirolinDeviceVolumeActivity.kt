/*
 * Shows and changes a device's speaker volume. onCreate first shows the volume cached in MMKV.
 * Each onResume connects through DeviceUtils.connectTG, keeps the returned DeviceFacade and
 * queries the live volume, which is cached and drawn into the label and seek bar. Releasing the
 * seek bar sends a new volume, shows a WaitDialog and queues an 8-second timeout message. Either
 * the update callback or the timeout runs the query again. A timeout still queued at onPause is
 * reposted at the next onResume through mTimeoutPending.
 */
package com.galvovia.jscam.brirolin.setting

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
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinDeviceVolumeActivity : BasicSettingActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBind: ActivityTuyaDeviceVolumeBinding by lazy {
        ActivityTuyaDeviceVolumeBinding.inflate(layoutInflater)
    }

    /**
     * WAITDIALOG_TIMEOUT is the only message code the handler acts on; it is both posted and
     * removed by that code.
     */
    private annotation class HandlerMessage {
        companion object {
            const val WAITDIALOG_TIMEOUT = 1 // WaitDialog超时
        }
    }

    private lateinit var deviceFacade: DeviceFacade
    /**
     * initHandler in onCreate replaces this with a main-looper handler, so every later post, check
     * and removal uses that instance.
     */
    private var mHandler: Handler = Handler()

    /**
     * True only when onPause found a timeout still queued and removed it, so onResume can queue it
     * again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor) // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15  以上版本
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer) // 覆盖状态栏
        }

        initHandler()
        initEvent()

        // Runs before any connection exists, so the screen shows the last known volume at once
        // instead of the layout default.
        showCachedView() // 显示缓存的UI
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The full 8000 ms is queued again, not the time that was left when the activity
            // paused.
            mHandler.sendEmptyMessageDelayed(HandlerMessage.WAITDIALOG_TIMEOUT, 8000)
        }

        // deviceFacade is assigned only here. queryCurrent reads it, and a lateinit read before
        // this callback runs throws; setDeviceVolume checks it first.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            // Once the facade is stored, queryCurrent can read it; this runs again on every
            // resume.
            refreshView()
        }

    }

    override fun onPause() {
        super.onPause()

        // Must be read before the removal below, or it would always be false.
        mTimeoutPending = mHandler.hasMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // Handler收到消息时，在主线程处理
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    HandlerMessage.WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // After a timeout the volume is queried again, so the seek bar goes back
                        // to what the device reports, not where the user left it.
                        refreshView()
                        mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    // 各种事件监听的初始化
    private fun initEvent() {
        mBind.seekbarDeviceVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek bar is zero-based and the volume one-based: releasing at progress 49
                // sends volume 50.
                setDeviceVolume(seekBar.progress + 1)
            }
        })
    }

    /**
     * 刷新
     */
    private fun refreshView() {
        queryCurrent()
    }

    /**
     * 获取音量信息
     */
    private fun queryCurrent() {
        val speakerInstruction = SpeakerInstruction(deviceFacade)
        speakerInstruction.currentVolume {
            Log.d(TAG, "queryCurrent SpeakerInstruction: $it")
            val code = it.code
            // The UI and cache change only for code 0 with data present; the dialog is dismissed
            // and the timeout cleared in every case.
            if (code != null && code == 0 && it.data != null) {

                // 保存音量
                MMKVUtils.saveBrirolinDeviceVolume(devId, (it.data as Number).toInt())

                mBind.tvDeviceVolumePercentage.text = it.data.toString() + "%"
                mBind.seekbarDeviceVolume.progress = (it.data as Number).toInt() - 1
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
        }
    }

    /**
     * 显示缓存的UI
     */
    private fun showCachedView() {
        // 获取音量
        val brirolinDeviceVolume = MMKVUtils.getBrirolinDeviceVolume(devId)
        Log.d(TAG, "showCachedView: $devId brirolinDeviceVolume = $brirolinDeviceVolume")
        mBind.tvDeviceVolumePercentage.text = "$brirolinDeviceVolume%"
        // Same offset as queryCurrent: a cached 30 gives progress 29.
        mBind.seekbarDeviceVolume.progress = brirolinDeviceVolume - 1
    }


    /**
     * 设置设备音量
     */
    private fun setDeviceVolume(volume: Int) {
        // Without a connection nothing is sent, and the seek bar snaps back to the cached value
        // rather than showing a position the device never received.
        if (!::deviceFacade.isInitialized) {
            showCachedView()
            return
        }
        WaitDialog.show("")
        // Clearing first leaves exactly one pending timeout, even when the user releases the seek
        // bar again before the last update finished.
        mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(HandlerMessage.WAITDIALOG_TIMEOUT, 8000)

        val speakerInstruction = SpeakerInstruction(deviceFacade)
        speakerInstruction.updateVolume(volume) {
            // The update's result is not read; refreshView asks the device again, and the value it
            // returns is what the screen shows.
            this@BrirolinDeviceVolumeActivity.runOnUiThread {
                refreshView()
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinDeviceVolumeActivity"

        @JvmStatic
        fun start(context: Context, devId: String) {
            // The device id travels under the "devId" extra.
            val starter = Intent(context, BrirolinDeviceVolumeActivity::class.java).putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
