/*
 * Shows and toggles a device's motion-detection area switch, with an edit row that is visible only
 * while detection is enabled. onCreate paints the enabled flag cached in MMKV. onResume connects
 * through DeviceUtils.connectTG, queries the current area, keeps it in motionDetectArea and caches
 * it. Toggling the switch changes that object's enabled flag and sends the whole object to the
 * device behind a wait dialog. A main-looper Handler carries an 8 s timeout message that closes
 * the dialog and re-queries.
 */
package com.galvovia.jscam.brirolin.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinMonitorAreaBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction.MotionDetectArea
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinMonitorAreaActivity: BasicSettingActivity(), SettingItemView.OnCheckedListener {

    companion object {
        private val TAG = BrirolinMonitorAreaActivity::class.java.simpleName
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, BrirolinMonitorAreaActivity::class.java)
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }

    private val mBind: ActivityBrirolinMonitorAreaBinding by lazy {
        ActivityBrirolinMonitorAreaBinding.inflate(layoutInflater)
    }

    private lateinit var deviceFacade: DeviceFacade

    /**
     * Null until the first valid query reply, and then replaced by each later one. While it is
     * null, onChecked sends nothing to the device.
     */
    private var motionDetectArea: MotionDetectArea? = null

    private var mHandler = Handler()

    /**
     * Set in onPause when a timeout was still queued, so onResume arms a fresh full 8 s.
     */
    private var mTimeoutPending = false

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
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000)
        }
        // Reconnects and re-queries on each resume, which also picks up changes made in the edit
        // screen after returning from it.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the 8 s timeout. onResume re-arms it and re-queries the device.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        val looper = Looper.getMainLooper()
        // Bound to the main looper so the timeout can close the dialog and refresh views. This
        // handler processes only WAITDIALOG_TIMEOUT.
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {

                // waitDialog 超时关闭
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // After a timeout the device is queried again, so the switch reflects the
                    // device's actual state.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemMonitorAreaSwitch.setOnCheckedListener(this)

        // Opens the edit screen for the same device id.
        mBind.itemEditMonitorArea.setOnClickListener {
            BrirolinMonitorAreaEditActivity.start(this, devId)
        }
    }

    // ================================================================================
    // View
    // ================================================================================

    override fun onChecked(isChecked: Boolean, id: Int) {
        // Toggles are ignored until deviceFacade is set and reports a connection.
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {
            when (id) {

                R.id.item_monitor_area_switch -> {
                    WaitDialog.show("")
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000)
                    motionDetectArea?.apply {
                        // Changes the held object before the device replies. If the update fails,
                        // the object keeps the new flag until the next query replaces it.
                        enabled = isChecked
                        MotionDetectAreaInstruction(deviceFacade).apply {
                            update(this@BrirolinMonitorAreaActivity.motionDetectArea!!) {
                                Log.d(TAG, "onChecked MotionDetectAreaInstruction: code = ${it.code}, message = ${it.message}")
                                if (it.success) {
                                    // Only on success are the switch, the edit row and the MMKV
                                    // cache brought in line with the new flag.
                                    showMotionDetectArea(isChecked)
                                    MMKVUtils.saveBrirolinMotionDetectArea(devId, this@BrirolinMonitorAreaActivity.motionDetectArea!!)
                                }
                                WaitDialog.dismiss()
                                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询当前区域配置
     */
    private fun queryCurrent() {
        MotionDetectAreaInstruction(deviceFacade).apply {
            current {
                Log.d(TAG, "queryCurrent MotionDetectAreaInstruction: $it")
                // A reply counts as valid only with code 0 and non-null data. On any other reply
                // the view keeps its cached or earlier state, but the dialog and timeout are still
                // cleared.
                if (it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinMotionDetectArea(devId, it.data!!)
                    motionDetectArea = it.data
                    showMotionDetectArea(it.data != null && it.data!!.enabled)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    /**
     * 展示缓存的view
     */
    private fun showCachedView() {
        val brirolinMotionDetectArea = MMKVUtils.getBrirolinMotionDetectArea(devId)
        val cached = if (brirolinMotionDetectArea != null) {
            // Parses the cached JSON with Gson. Only the enabled flag is used, and
            // motionDetectArea stays null until a live query fills it.
            Gson().fromJson(brirolinMotionDetectArea, MotionDetectArea::class.java)
        } else null
        if (cached != null) {
            showMotionDetectArea(cached.enabled)
        }
    }

    /**
     * 展示监测区域
     *
     * @param turnOn true 开启 false 关闭
     */
    private fun showMotionDetectArea(turnOn: Boolean) {
        mBind.itemMonitorAreaSwitch.setSwitchBtn(turnOn)
        // The edit row is shown only while detection is on, so an area cannot be edited while it
        // is disabled.
        if (turnOn) {
            mBind.itemEditMonitorArea.visibility = View.VISIBLE
        } else {
            mBind.itemEditMonitorArea.visibility = View.GONE
        }
    }
}
