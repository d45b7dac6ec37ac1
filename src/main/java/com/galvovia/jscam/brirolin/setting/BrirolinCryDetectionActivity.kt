/*
 * Shows and toggles a device's cry detection switch. The cached value from MMKVUtils is drawn at
 * creation. Each onResume then connects through DeviceUtils.connectTG, and queryCurrent reads the
 * live state, stores it back and clears the wait dialog. Toggling the switch writes the new state
 * and arms an eight-second WAITDIALOG_TIMEOUT message on mHandler, which dismisses the dialog and
 * re-queries unless an answer clears it first. onPause parks a pending timeout and onResume
 * restarts it.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinCryDetectionBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import kotlin.jvm.JvmStatic

class BrirolinCryDetectionActivity : BasicSettingActivity (), SettingItemView.OnCheckedListener {
    private val mBind by lazy { ActivityBrirolinCryDetectionBinding.inflate(layoutInflater) }
    private var deviceFacade: DeviceFacade? = null
    /**
     * Replaced in initHandler with a main-looper handler before any message is sent, so every
     * timeout goes through that handler's handleMessage.
     */
    private var mHandler: Handler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume can re-arm it instead of losing
     * it.
     */
    private var mTimeoutPending = false
    companion object {
        private const val TAG = "BrirolinCryDetectionActivity"
        private const val WAITDIALOG_TIMEOUT = 1
        /**
         * Opens this screen for one device, passing its id under the devId extra.
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinCryDetectionActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        // Runs before any connection, so the switch shows the last stored value until queryCurrent
        // replaces it.
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The full eight seconds restart here, not the time that was left at pause.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000L)
        }
        // Connects on every resume, and once the callback stores the facade, onChecked can act and
        // the state is read again.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Messages are removed while paused so the timeout cannot fire in the background; the flag
        // records whether one was due.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when(msg.what) {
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
        mBind.itemCryDetectionSwitch.setOnCheckedListener(this)
    }

    /**
     * Does nothing until onResume has stored a facade and that facade reports connected.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        deviceFacade?.let {
            if (it.connected().not()) return@let

            when(id) {
                R.id.item_cry_detection_switch -> {
                    WaitDialog.show("")
                    // Any earlier timeout is dropped first so rapid toggles keep a single timer,
                    // which fires eight seconds after the last toggle.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000L)
                    // On success the state is read back on the UI thread; on failure nothing
                    // happens here, and the dialog stays until the timeout message dismisses it
                    // and re-queries.
                    DeviceUtils.setInstruction(devId, 36896, isChecked) { isSuccess ->
                        if (isSuccess) {
                            runOnUiThread { refreshView() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads with a different instruction code from the one onChecked writes, caches the value for
     * the next onCreate, and cancels the timeout because an answer arrived.
     */
    private fun queryCurrent() {
        // 查询当前状态
        DeviceUtils.getInstruction(devId, 36898) { value ->
            MMKVUtils.saveBrirolinCryDetection(devId, value)
            mBind.itemCryDetectionSwitch.setSwitchBtn(value)
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        val value = MMKVUtils.getBrirolinCryDetection(devId)
        mBind.itemCryDetectionSwitch.setSwitchBtn(value)
    }
}
