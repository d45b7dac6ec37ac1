/*
 * Shows a device's battery state from three DPs and lets the user set the low-battery threshold.
 * refreshView reads DP 146 for the power source, DP 145 for the percentage and DP 147 for the
 * threshold, then handleDpsView hides rows whose DPs the device does not report. Confirming a
 * value in the number-picker dialog publishes DP 147 and shows a wait dialog; a DP update or an
 * 8-second timeout dismisses it and redraws. mWaitPending tracks that wait so the timeout, dropped
 * on pause and stop, is posted again on resume.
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
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaElectricSettingBinding
import com.aliyun.iot.demo.databinding.DialogNumberPickerBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

/**
 * 电池设置
 * DP点名称：电量检测，146
 * DP点ID：电量百分比：145
 *         充电来源：146（枚举充电1，电池0）
 *         电池低电量阈值：147
 *
 */
class TuyaElectricSettingActivity : BasicSettingActivity() {

    private val mBind: ActivityTuyaElectricSettingBinding by lazy {
        ActivityTuyaElectricSettingBinding.inflate(layoutInflater)
    }

    /**
     * Swapped for a main-looper handler in initHandler before any timeout is posted.
     */
    private var mHandler: Handler = Handler()

    /**
     * True while the wait dialog is up for a published threshold.
     */
    private var mWaitPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()

        DPSettingUtils.listenDPALllUpdate(this.devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Re-arms a full 8000 ms timeout because onPause and onStop removed the queued one;
        // removing first keeps only one message queued.
        if (mWaitPending) {
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Redraws on each resume so values reported while the screen was away are shown.
        refreshView()
    }

    override fun onPause() {
        super.onPause()

        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onStop() {
        super.onStop()

        // Repeats the removal from onPause; both leave mWaitPending set so onResume can re-arm the
        // timeout.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()

        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        // Clearing the flag first stops a later onResume from re-arming a timeout for a wait that
        // has already ended.
        mWaitPending = false
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        runOnUiThread {
            refreshView()
        }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")

                        // The wait ends here too, so returning to the screen does not start
                        // another timeout.
                        mWaitPending = false

                        WaitDialog.dismiss()
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun refreshView() {
        val mode = DPSettingUtils.queryValueByDPID(
            devId,
            "146"
        ).toString()

        // DP 146 is 1 on external power and 0 on battery; any other value leaves the percentage
        // and source rows as they were.
        if (mode == "1") {
            //充电
            mBind.itemElectricPercentage.setContent(getString(com.example.tuyauilib.R.string.ipc_electric_power_charging))
            mBind.itemElectricPowerSource.setContent(getString(com.example.tuyauilib.R.string.ipc_electric_power_source_wire))
        } else if (mode == "0") {
            //电池
            val percentage = DPSettingUtils.queryValueByDPID(
                devId,
                "145"
            )
            // A missing percentage hides the row, and nothing in this class makes it visible
            // again.
            if (percentage == null) {
                mBind.itemElectricPercentage.visibility = View.GONE
            } else {
                // A value that is not an integer shows as 100%: a value of 87 gives 87%, while abc
                // gives 100%.
                mBind.itemElectricPercentage.setContent("${percentage.toString().toIntOrNull() ?: 100}%")
            }

            mBind.itemElectricPowerSource.setContent(getString(com.example.tuyauilib.R.string.ipc_electric_power_source_batt))
        }

        // The threshold is read on every refresh, whatever the power source.
        val lowPowerLevel = DPSettingUtils.queryValueByDPID(
            devId,
            "147"
        )
        mBind.itemElectricLowPowerLevel.setContent("${lowPowerLevel}%")

        // Runs last so that hiding rows for absent DPs wins over the content just set.
        handleDpsView()
    }

    private fun handleDpsView() {
        // Without the full DP map nothing is hidden, and every row stays as refreshView left it.
        val allDps = DPSettingUtils.queryAllDps(devId)
        if (allDps == null) {
            return
        }

        // Only the presence of a key matters; a DP reported with any value keeps its row.
        val percentage = allDps.keys.any { it == "145" }
        val source = allDps.keys.any { it == "146" }
        val lowPower = allDps.keys.any { it == "147" }

        if (!percentage) {
            mBind.itemElectricPercentage.visibility = View.GONE
        }

        if (!source) {
            mBind.itemElectricPowerSource.visibility = View.GONE
        }

        if (!lowPower) {
            mBind.itemElectricLowPowerLevel.visibility = View.GONE
        }
    }

    private fun initEvent() {
        // The threshold row is the only row that reacts to taps.
        mBind.itemElectricLowPowerLevel.setOnClickListener {
            showLowPowerLevelDialog()
        }
    }

    private fun showLowPowerLevelDialog() {
        DialogExt.setDefaultMask(CustomDialog.build().setCustomView(object: OnBindView<CustomDialog>(R.layout.dialog_number_picker) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return

                val bind = DialogNumberPickerBinding.bind(v)

                bind.tvTitle.setText(com.example.tuyauilib.R.string.ipc_electric_lowpower_level)
                // The stored DP 147 value must parse as an Int; it seeds both the picker and the
                // value sent if the user confirms without scrolling.
                var currentSelected = DPSettingUtils.queryValueByDPID(devId, "147").toString().toInt()
                // The picker offers 10 to 50, so a confirmed threshold stays within that range.
                bind.numberPicker.minValue = 10
                bind.numberPicker.maxValue = 50
                bind.numberPicker.value = currentSelected
                // Tracks the latest scroll position; Cancel discards it without publishing
                // anything.
                bind.numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                    currentSelected = newVal
                }

                bind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                bind.tvSure.setOnClickListener {
                    // Publishes before dismissing, so the wait dialog and its timeout are already
                    // running as the picker closes.
                    setLowPowerLevel(currentSelected)
                    dialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)).show()
    }

    private fun setLowPowerLevel(numbers: Int) {
        WaitDialog.show("")
        // Marks the wait so pause and resume can carry the timeout across.
        mWaitPending = true
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        // The threshold is sent as an Int.
        DPSettingUtils.publishDps(devId, "147", numbers)
    }

    companion object {

        private const val TAG = "TuyaElectricSettingActivity"
        /**
         * Message code for the wait timeout, the only what value the handler acts on.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaElectricSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
