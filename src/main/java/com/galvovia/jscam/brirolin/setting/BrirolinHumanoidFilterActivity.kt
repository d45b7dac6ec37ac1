/*
 * Shows and toggles one on/off device setting through a switch row, caching the value so the row
 * is set before the device answers. onCreate shows the value stored under devId. Each onResume
 * reconnects through DeviceUtils.connectTG and reads the value with instruction 36882, then saves
 * and shows it. Flipping the switch writes the new state with instruction 36880 and reads again
 * when the write reports success. A wait dialog covers each request, with an 8-second handler
 * timeout that is carried across pause and resume.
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
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinHumanoidFilterBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinHumanoidFilterActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    companion object {
        private val TAG = "BrirolinHumanoidFilterActivity"

        private val WAITDIALOG_TIMEOUT: Int = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinHumanoidFilterActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
    private val mBind: ActivityBrirolinHumanoidFilterBinding by lazy { ActivityBrirolinHumanoidFilterBinding.inflate(layoutInflater) }
    private lateinit var deviceFacade: DeviceFacade
    /**
     * Replaced in initHandler by a main-looper handler before anything is posted to it.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume can arm it again for a full 8000
     * ms.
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
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so the switch is re-read from the device each time the screen
        // returns.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Captured before removal, because removeMessages clears what hasMessages would report.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        val looper = Looper.getMainLooper()
        // On timeout, the dialog closes and the value is read again, so the switch ends up showing
        // the device state even when no write reply came.
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemHumanoidFilterSwitch.setOnCheckedListener(this)
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        // Changes made before the facade is set, or while disconnected, send nothing.
        if (!this::deviceFacade.isInitialized) return
        if (!deviceFacade.connected()) return
        when (id) {
            R.id.item_humanoid_filter_switch -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // When the write reports failure, nothing happens here; the dialog stays until the
                // 8-second timeout, which closes it and reads the value again.
                DeviceUtils.setInstruction(devId, 36880, isChecked) { response ->
                    if (response) {
                        // 设置成功，刷新界面
                        runOnUiThread { refreshView() }
                    }
                }
            }

        }
    }

    private fun queryCurrent() {
        // The read uses a different instruction code from the write; the callback also clears the
        // dialog and timeout after any read.
        DeviceUtils.getInstruction(devId, 36882) {state ->
            // 将结果保存到MMKV中
            MMKVUtils.saveBrirolinHumanFilter(devId, state)
            mBind.itemHumanoidFilterSwitch.setSwitchBtn(state)
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        val state = MMKVUtils.getBrirolinHumanFilter(devId)
        mBind.itemHumanoidFilterSwitch.setSwitchBtn(state)
    }
}
