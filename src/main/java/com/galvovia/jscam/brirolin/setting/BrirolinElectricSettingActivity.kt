/*
 * Shows a device's battery strategy and lets the user switch it between a power-saving mode and a
 * performance-first mode, keeping a cached copy so the screen can fill in before the device
 * answers. onCreate draws the strategy last stored under devId. Each onResume reconnects through
 * DeviceUtils.connectTG, keeps the returned facade and queries the live strategy, which overwrites
 * the fields, is cached again and redraws the selection. A mode tap sends the whole strategy and
 * then queries again. A wait dialog covers each request, and an 8-second handler message closes it
 * and re-queries if no reply arrives.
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
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinElectricSettingBinding
import com.aliyun.iot.demo.databinding.DialogNumberPickerBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils

class BrirolinElectricSettingActivity : BasicSettingActivity() {
    companion object {
        private val TAG = "BrirolinElectricSettingActivity"

        /**
         * The `what` code for the wait-dialog timeout message, and the only code the handler acts
         * on.
         */
        private val WAITDIALOG_TIMEOUT: Int = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinElectricSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
    private val mBind: ActivityBrirolinElectricSettingBinding by lazy { ActivityBrirolinElectricSettingBinding.inflate(layoutInflater) }
    /**
     * Assigned only in the connectTG callback, so setAllStrategy checks isInitialized before using
     * it, while queryCurrent relies on being reached only after that assignment.
     */
    private lateinit var deviceFacade: DeviceFacade
    /**
     * These three fields are always sent together by setAllStrategy, so a mode change keeps the
     * last known recordDuration and plans; the defaults hold only until the cache or a device
     * reply replaces them.
     */
    private var strategyMode = BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST
    private var recordDuration = 10
    private var plans:List<BatteryStrategyInstruction.BatteryStrategyPlan> = emptyList()
    /**
     * Replaced in initHandler by a main-looper handler before anything is posted, so every timeout
     * message goes through that handler.
     */
    private var mHandler: Handler = Handler()

    /**
     * True when onPause found a timeout still queued, so onResume can arm it again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // The handler must exist before any event can post to it, and the cached view is drawn
        // before any connection so the screen is not blank while the device is reached.
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // The timer starts over at a full 8000 ms instead of the time left: a request at 0 s, a
        // pause at 3 s and a resume at 5 s keep the dialog up until 13 s at most.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so returning to the screen always reads the device again.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before removing, because removeMessages would make hasMessages return false.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onStop() {
        super.onStop()
        // mTimeoutPending is left as onPause set it, so a resume after a stop still re-arms a
        // pending timeout.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        val looper = Looper.getMainLooper()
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

    private fun queryCurrent() {
        val batteryStrategyInstruction = BatteryStrategyInstruction(deviceFacade)
        batteryStrategyInstruction.current {
            Log.d(TAG, "queryCurrent BatteryStrategyInstruction: $it")
            // Only code 0 with data changes anything; on any other reply the old fields and
            // selection stay, but the dialog and timeout are still cleared below.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinBatteryStrategy(devId, it.data!!)
                // Each field is applied only if it is non-null, so a partial reply keeps the
                // earlier values for the missing parts.
                it.data?.mode?.let { mode -> strategyMode = mode }
                it.data?.recordDuration?.let { duration -> recordDuration = duration }
                it.data?.plans?.let { newPlans -> plans = newPlans }
                showStrategyMode()
            }
            // Runs whatever the result, so a failed query still closes the dialog and cancels the
            // timeout.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }


    private fun showCachedView() {
        // Reads the JSON that queryCurrent saved; if nothing is stored, the defaults stay and the
        // selection is not redrawn.
        val strategyJson = MMKVUtils.getBrirolinBatteryStrategy(devId)
        var cacheBatteryStrategy: BatteryStrategyInstruction.BatteryStrategy? = null
        if (strategyJson != null) {
            cacheBatteryStrategy = Gson().fromJson(strategyJson,BatteryStrategyInstruction.BatteryStrategy::class.java)
        }

        cacheBatteryStrategy?.let {
            strategyMode = it.mode
            recordDuration = it.recordDuration
            plans = it.plans
            showStrategyMode()
        }
    }

    private fun initEvent() {
        mBind.itemPowerSavingMode.setOnClickListener {
            // The field is set before the call because setAllStrategy builds its request from the
            // fields.
            strategyMode = BatteryStrategyInstruction.StrategyMode.POWERSAVING
            setAllStrategy()
        }
        mBind.itemConstantPowerMode.setOnClickListener {
            strategyMode = BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST
            setAllStrategy()
        }
        mBind.itemElectricLowPowerLevel.setOnClickListener {
        }
    }

    private fun setAllStrategy() {
        // Taps before the connection callback or while disconnected do nothing: no dialog and no
        // request.
        if (!this::deviceFacade.isInitialized) return
        if (!deviceFacade.connected()) return
        WaitDialog.show("")
        // Removing first keeps one timer, so a second tap restarts the 8 seconds instead of
        // queuing a second timeout.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        val batteryStrategy = BatteryStrategyInstruction.BatteryStrategy(strategyMode,recordDuration,plans)
        val batteryStrategyInstruction = BatteryStrategyInstruction(deviceFacade)
        // The update result is only logged; the follow-up query decides what the screen shows,
        // whether or not the update worked.
        batteryStrategyInstruction.update(batteryStrategy) {
            Log.d(TAG, "setAllStrategy: $it")
            queryCurrent()
        }
    }

    private fun showStrategyMode() {
        when (strategyMode) {
            BatteryStrategyInstruction.StrategyMode.POWERSAVING -> {
                mBind.itemPowerSavingMode.showSelected(true)
                mBind.itemConstantPowerMode.showSelected(false)
            }

            BatteryStrategyInstruction.StrategyMode.PERFORMANCE_FIRST -> {
                mBind.itemPowerSavingMode.showSelected(false)
                mBind.itemConstantPowerMode.showSelected(true)
            }

            else -> {
                mBind.itemPowerSavingMode.showSelected(false)
                mBind.itemConstantPowerMode.showSelected(false)
            }
        }
    }

    private fun showLowPowerLevelDialog() {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_number_picker) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mBinding = DialogNumberPickerBinding.bind(v)
                    mBinding.tvTitle.setText(com.example.tuyauilib.R.string.ipc_electric_lowpower_level)
                    val tvCancel = mBinding.tvCancel
                    val tvSure = mBinding.tvSure
                    val numberPicker = mBinding.numberPicker
                    var selectNumber =
                        DPSettingUtils.queryValueByDPID(devId, "147").toString().toInt()
                    numberPicker.minValue = 10
                    numberPicker.maxValue = 50
                    numberPicker.value = selectNumber
                    numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                        selectNumber = newVal
                    }
                    tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    tvSure.setOnClickListener {
                        setLowPowerLevel(selectNumber)
                        dialog.dismiss()
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    private fun setLowPowerLevel(value: Int) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
    }
}
