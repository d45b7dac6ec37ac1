/*
 * Lets the user pick a recording duration of 10, 30, 60 or 120 for a device's battery strategy,
 * and writes that choice back to the device. On create, the strategy last saved in MMKV is parsed
 * and shown at once. On each resume the device is connected and the live strategy is queried,
 * which also refreshes that cache. A tap changes only recordDuration, then sends the whole
 * strategy with the stored mode and plans, and re-queries once the update answers. A wait dialog
 * covers each update, and a delayed handler message closes it and re-queries if no answer arrives
 * within 8 seconds.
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinRecordDurationBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinRecordDurationActivity : BasicSettingActivity() {
    private val mBind by lazy { ActivityBrirolinRecordDurationBinding.inflate(layoutInflater) }

    private var deviceFacade: DeviceFacade? = null

    /**
     * Replaced in initHandler by the handler that reacts to WAITDIALOG_TIMEOUT. initHandler
     * therefore runs in onCreate, before any timeout can be scheduled.
     */
    private var mHandler = Handler()

    /**
     * True when a timeout was still queued at onPause. onResume then queues a new full 8-second
     * timeout, so a pause 5 s into a wait gives the dialog another 8 s after resume rather than
     * the remaining 3.
     */
    private var mTimeoutPending = false

    /**
     * Mode and plans are not editable on this screen. They are kept only so that setAllStrategy
     * can send them back unchanged next to the new duration; until the cache or a query fills
     * them, the defaults PERFORMANCE_FIRST and an empty list would be sent.
     */
    private var strategyMode: BatteryStrategyInstruction.StrategyMode =
        BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST
    private var recordDuration: Int = 10
    private var plans: List<BatteryStrategyInstruction.BatteryStrategyPlan> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
        // Shows the cached strategy right away, so a selection appears before the device connects
        // in onResume.
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8_000)
        }
        // Queries on every resume, so the screen picks up changes made while it was in the
        // background.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onStop() {
        super.onStop()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        // Closes the wait dialog and re-queries when the device doesn't answer in time
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {

                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun queryCurrent() {
        BatteryStrategyInstruction(deviceFacade!!).current {
            Log.d(TAG, "queryCurrent BatteryStrategyInstruction: $it")

            // A failed or empty reply leaves the fields, the cache and the selection untouched,
            // but the dialog and the timeout are still cleared below. Saving the whole reply lets
            // showCachedView restore it on the next launch.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinBatteryStrategy(devId, it.data!!)

                // Each field is replaced only when the reply carries it, so a partial reply keeps
                // the earlier values.
                it.data?.mode?.let { strategyMode = it }
                it.data?.recordDuration?.let { recordDuration = it }
                it.data?.plans?.let { plans = it }

                showRecordDuration()
            }

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

    }

    private fun showCachedView() {
        val json = MMKVUtils.getBrirolinBatteryStrategy(devId)
        // With no cache entry the defaults stay in place and no item is selected until the device
        // answers.
        val strategy = if (json != null)
            Gson().fromJson(json, BatteryStrategyInstruction.BatteryStrategy::class.java)
        else
            null

        if (strategy != null) {
            strategyMode = strategy.mode
            recordDuration = strategy.recordDuration
            plans = strategy.plans

            showRecordDuration()
        }
    }

    private fun initEvent() {
        mBind.itemRecordDuration10.setOnClickListener {
            recordDuration = 10
            setAllStrategy()
        }
        mBind.itemRecordDuration30.setOnClickListener {
            recordDuration = 30
            setAllStrategy()
        }
        mBind.itemRecordDuration60.setOnClickListener {
            recordDuration = 60
            setAllStrategy()
        }
        mBind.itemRecordDuration120.setOnClickListener {
            recordDuration = 120
            setAllStrategy()
        }
    }

    private fun setAllStrategy() {
        // Without a connected facade, the tapped value stays in recordDuration but nothing is sent
        // or redrawn, and the next successful query overwrites it.
        if (deviceFacade != null && deviceFacade!!.connected()) {
            WaitDialog.show("")
            // The timeout is restarted from 8 seconds on each tap, so rapid taps leave only one
            // pending timeout.
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8_000)

            val strategy = BatteryStrategyInstruction.BatteryStrategy(
                strategyMode, recordDuration, plans
            )
            Log.d(TAG, "setAllStrategy: strategy = $strategy")
            BatteryStrategyInstruction(deviceFacade!!).update(strategy) {
                Log.d(TAG, "setAllStrategy: $it")
                // The selection is redrawn only from the device's reply to this query, not from
                // the tapped value.
                queryCurrent()
            }
        }
    }

    private fun showRecordDuration() {
        // Exactly one item is highlighted for the four known values. Any other value, such as 45
        // from the device or the cache, clears all four items.
        when (recordDuration) {
            10 -> {
                mBind.itemRecordDuration10.showSelected(true)
                mBind.itemRecordDuration30.showSelected(false)
                mBind.itemRecordDuration60.showSelected(false)
                mBind.itemRecordDuration120.showSelected(false)
            }

            30 -> {
                mBind.itemRecordDuration10.showSelected(false)
                mBind.itemRecordDuration30.showSelected(true)
                mBind.itemRecordDuration60.showSelected(false)
                mBind.itemRecordDuration120.showSelected(false)
            }

            60 -> {
                mBind.itemRecordDuration10.showSelected(false)
                mBind.itemRecordDuration30.showSelected(false)
                mBind.itemRecordDuration60.showSelected(true)
                mBind.itemRecordDuration120.showSelected(false)
            }

            120 -> {
                mBind.itemRecordDuration10.showSelected(false)
                mBind.itemRecordDuration30.showSelected(false)
                mBind.itemRecordDuration60.showSelected(false)
                mBind.itemRecordDuration120.showSelected(true)
            }

            else -> {
                mBind.itemRecordDuration10.showSelected(false)
                mBind.itemRecordDuration30.showSelected(false)
                mBind.itemRecordDuration60.showSelected(false)
                mBind.itemRecordDuration120.showSelected(false)
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinRecordDurationActivity"

        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * Opens the screen for one device, passing its id under the "devId" extra.
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            var intent = Intent(context, BrirolinRecordDurationActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
