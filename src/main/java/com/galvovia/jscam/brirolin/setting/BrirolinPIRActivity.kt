/*
 * Shows a device's PIR settings (motion-detect switch plus four sensitivity rows) and sends
 * changes to the device. It first paints the selection from the MMKV cache, then connects on each
 * resume and replaces it with the device's reported mode. Each write shows a WaitDialog and arms
 * an 8 s handler message; the device callback or the timeout dismisses the dialog, and the timeout
 * also re-queries. The mode numbers 1–4 (high, mid, low, off) are shared by initEvent,
 * setPIRSwitchMode and showPIRMode.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinPirBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.PIRInstruction.Sensitive
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * PIR 设置页面
 */
class BrirolinPIRActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    companion object {
        private const val TAG = "BrirolinPIRActivity"
        /**
         * The `what` code for the only message mHandler handles: the 8 s wait-dialog timeout.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 跳转到 PIR 设置页面的入口
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            // The new page reads `devId` from this extra, so callers must pass the device id used
            // for both the cache and the connection.
            val intent = Intent(context, BrirolinPIRActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }

    private val mBind: ActivityBrirolinPirBinding by lazy { ActivityBrirolinPirBinding.inflate(layoutInflater) }
    private var deviceFacade: DeviceFacade? = null
    /**
     * Placeholder until initHandler replaces it with a main-looper handler in onCreate, before any
     * timeout is posted.
     */
    private var mHandler: Handler = Handler()

    /**
     * Records across onPause/onResume whether a timeout was still queued when the page paused.
     */
    private var mTimeoutPending = false
    /**
     * Stays at 1 in this class and is sent as the sensitivity with every switch update.
     */
    private var motionSensitivity = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)

        // Android 15 及以上为状态栏留出边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // The handler must exist before initEvent wires click paths that post to it.
        // showCachedView gives an immediate selection before the device answers.
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // Re-arms a full 8000 ms, not the time left, so a paused write waits up to 8 s more
            // after returning.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }

        // Connects on every resume. The callback stores the facade that the click paths check,
        // then queries the live mode.
        DeviceUtils.connectTG(devId) {
            this.deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()

        // A pending timeout must not dismiss or re-query while the page is paused. onResume
        // re-arms it, connects again and refreshes.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        // Removing the message stops the timeout firing while paused. The flag saved just above
        // lets onResume restore it.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        val looper = Looper.getMainLooper()

        // Bound to the main looper, so the timeout runs on the UI thread alongside the dialog and
        // view updates.
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // Re-queries after a timeout. This relies on deviceFacade being non-null,
                        // because queryCurrent uses `!!`; timeouts are armed only after a non-null
                        // facade check.
                        refreshView()

                        // Drops any other queued timeout so one expiry does not cause a second
                        // dismiss and query.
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
        mBind.itemPirSwitch.setOnCheckedListener(this)
        // Each row passes its mode number: 1 = HIGH, 2 = MIDDLE, 3 = LOW, 4 = OFF. showPIRMode
        // uses the same numbers.
        mBind.itemPirSensitivityHigh.setOnClickListener { setPIRSwitchMode(1) }
        mBind.itemPirSensitivityMid.setOnClickListener { setPIRSwitchMode(2) }
        mBind.itemPirSensitivityLow.setOnClickListener { setPIRSwitchMode(3) }
        mBind.itemPirOff.setOnClickListener { setPIRSwitchMode(4) }
    }

    /**
     * Acts only for the PIR switch and only while the facade reports connected; otherwise the
     * toggle sends nothing.
     */
    override fun onChecked(isChecked: Boolean, viewId: Int) {
        deviceFacade?.let {
            if (it.connected()) {
                when(viewId) {
                    R.id.item_pir_switch -> {
                        WaitDialog.show("")
                        // Clearing before re-posting keeps a single timeout, so a second toggle
                        // within 8 s restarts the countdown.
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000) // 设置 8s 超时取消等待对话框并刷新界面

                        val data = MotionDetectInstruction.MotionDetect(isChecked, motionSensitivity)
                        val instruction = MotionDetectInstruction(it)
                        instruction.update(data) { result ->
                            Log.d(TAG, "onChecked MotionDetectInstruction: code = ${result.code}, message = ${result.message}")

                            // On failure the switch is not set and the cache is left alone. The
                            // dialog and timeout are still cleared below.
                            if (result.success) {
                                // 成功保存配置
                                mBind.itemPirSwitch.setSwitchBtn(isChecked)

                                // 缓存 Brirolin 移动侦测数据
                                MMKVUtils.saveBrirolinMotionDetect(devId, data)
                            }

                            WaitDialog.dismiss()
                            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        }
                    }
                }
            }
        }
    }

    private fun queryCurrent() {
        // `!!` requires connectTG to have delivered a facade before any query, including a
        // timeout's refresh.
        val instruction = PIRInstruction(deviceFacade!!)
        instruction.current { result ->
            Log.d(TAG, "queryCurrent PIRInstruction: $result")
            // A non-zero code or null data leaves the cache and row selection unchanged, but the
            // dialog is still dismissed.
            if (result.code == 0) {
                result.data?.let {
                    MMKVUtils.saveBrirolinPIRMode(devId, it)

                    // Example: the device reports MIDDLE, which is cached and shown as mode 2, so
                    // only the mid row is selected. Any other value clears all four rows via mode
                    // 0.
                    when (it) {
                        PIRInstruction.Sensitive.HIGH -> {
                            showPIRMode(1)
                        }
                        PIRInstruction.Sensitive.MIDDLE -> {
                            showPIRMode(2)
                        }
                        PIRInstruction.Sensitive.LOW -> {
                            showPIRMode(3)
                        }
                        PIRInstruction.Sensitive.OFF -> {
                            showPIRMode(4)
                        }
                        else -> showPIRMode(0)
                    }
                }
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        // The cached value is a JSON string that Gson turns back into a Sensitive below.
        val brirolinPIRMode = MMKVUtils.getBrirolinPIRMode(devId)

        Log.d(TAG, "showCachedView: $devId brirolinPIR = $brirolinPIRMode")

        var sensitive: Sensitive? = null
        brirolinPIRMode?.let {
            sensitive = Gson().fromJson(it, PIRInstruction.Sensitive::class.java)
        }

        // With no cache entry, no row is marked until queryCurrent answers.
        sensitive?.let {
            when (it) {
                PIRInstruction.Sensitive.HIGH -> {
                    showPIRMode(1)
                }
                PIRInstruction.Sensitive.MIDDLE -> {
                    showPIRMode(2)
                }
                PIRInstruction.Sensitive.LOW -> {
                    showPIRMode(3)
                }
                PIRInstruction.Sensitive.OFF -> {
                    showPIRMode(4)
                }
                else -> {}
            }
        }
    }

    /**
     * 展示 PIR 侦测模式
     *
     * @param mode 0-均不选中, 1-高, 2-中, 3-低, 4-关闭
     */
    private fun showPIRMode(mode: Int) {
        // Each branch sets all four rows, so at most one row is ever shown as selected. Any value
        // outside 0–4 changes nothing.
        when (mode) {
            0 -> {
                mBind.itemPirSensitivityHigh.showSelected(false)
                mBind.itemPirSensitivityMid.showSelected(false)
                mBind.itemPirSensitivityLow.showSelected(false)
                mBind.itemPirOff.showSelected(false)
            }
            1 -> {
                mBind.itemPirSensitivityHigh.showSelected(true)
                mBind.itemPirSensitivityMid.showSelected(false)
                mBind.itemPirSensitivityLow.showSelected(false)
                mBind.itemPirOff.showSelected(false)
            }
            2 -> {
                mBind.itemPirSensitivityHigh.showSelected(false)
                mBind.itemPirSensitivityMid.showSelected(true)
                mBind.itemPirSensitivityLow.showSelected(false)
                mBind.itemPirOff.showSelected(false)
            }
            3 -> {
                mBind.itemPirSensitivityHigh.showSelected(false)
                mBind.itemPirSensitivityMid.showSelected(false)
                mBind.itemPirSensitivityLow.showSelected(true)
                mBind.itemPirOff.showSelected(false)
            }
            4 -> {
                mBind.itemPirSensitivityHigh.showSelected(false)
                mBind.itemPirSensitivityMid.showSelected(false)
                mBind.itemPirSensitivityLow.showSelected(false)
                mBind.itemPirOff.showSelected(true)
            }
        }
    }

    /**
     * Does nothing unless a facade exists and reports connected, so taps before connectTG returns
     * are ignored.
     */
    private fun setPIRSwitchMode(mode: Int) {
        deviceFacade?.let {
            if (it.connected()) {
                // The dialog and timeout are set up before `mode` is checked. initEvent only
                // passes 1–4, each of which sends an update.
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000) // 设置 8s 超时取消等待对话框并刷新界面

                when (mode) {
                    1 -> {
                        val instruction = PIRInstruction(it)
                        val sensitive = Sensitive.HIGH
                        // On success the UI is not changed directly. queryCurrent reads back the
                        // device's mode, repaints, caches it and dismisses the dialog; until then
                        // the dialog stays open and the timeout remains armed.
                        instruction.update(sensitive) { result ->
                            if (result.success) {
                                queryCurrent()
                            } else {
                                // On failure the dialog is closed right away and the row selection
                                // stays as it was.
                                WaitDialog.dismiss()
                                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            }
                        }

                        // Returns after starting the asynchronous update; the result arrives later
                        // through the callback.
                        return
                    }
                    2 -> {
                        val instruction = PIRInstruction(it)
                        val sensitive = Sensitive.MIDDLE
                        instruction.update(sensitive) { result ->
                            if (result.success) {
                                queryCurrent()
                            } else {
                                WaitDialog.dismiss()
                                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            }
                        }

                        return
                    }
                    3 -> {
                        val instruction = PIRInstruction(it)
                        val sensitive = Sensitive.LOW
                        instruction.update(sensitive) { result ->
                            if (result.success) {
                                queryCurrent()
                            } else {
                                WaitDialog.dismiss()
                                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            }
                        }

                        return
                    }
                    4 -> {
                        val instruction = PIRInstruction(it)
                        val sensitive = Sensitive.OFF
                        instruction.update(sensitive) { result ->
                            if (result.success) {
                                queryCurrent()
                            } else {
                                WaitDialog.dismiss()
                                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                            }
                        }

                        return
                    }
                }
            }
        }
    }
}
