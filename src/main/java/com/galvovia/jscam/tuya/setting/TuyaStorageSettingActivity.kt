/*
 * Shows and changes a device's storage settings by reading and publishing data points (DPs)
 * through DPSettingUtils, and shows storage usage from DP 109. onCreate wires the views and
 * registers one listener whose updates go to handleDpUpdate, which fills the usage bar, tracks
 * format progress from DP 117, or closes the wait dialog after a change to 150, 151 or 197. Each
 * switch change shows a wait dialog and posts an 8-second timeout on the main-looper handler; a
 * matching update or the timeout closes the dialog and calls refreshView, which reads DP values
 * into the rows. DialogUtils.isFormatting is shared state that keeps switch replies from closing
 * the format progress dialog.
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
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaStorageSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils

class TuyaStorageSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    /**
     * Replaced in initHandler by a main-looper handler that acts on the timeout; this first plain
     * Handler does nothing with the messages it receives.
     */
    private var mHandler: Handler = Handler()

    /**
     * True when onPause removed a pending timeout, so that onResume posts it again.
     */
    private var mTimeoutPending = false

    private val mBind: ActivityTuyaStorageSettingBinding by lazy {
        ActivityTuyaStorageSettingBinding.inflate(layoutInflater)
    }

    companion object {
        private const val TAG = "TuyaStorageSettingActivity"
        /**
         * The message code that closes the wait dialog when the device has not answered within
         * 8000 ms.
         */
        private const val WAITDIALOG_TIMEOUT: Int = 1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, TuyaStorageSettingActivity::class.java)
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(com.aliyun.iot.demo.R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // initHandler must run before initEvent and the DP listener, since both lead to posts or
        // removals on mHandler and must reach the replacing handler.
        initHandler()
        initEvent()

        // The total-capacity row stays hidden; only the percentages from DP 109 are shown.
        mBind.itemSdcardCapacityTotal.visibility = View.GONE

        // Every DP update for devId arrives here, and its string form is parsed as JSON by
        // handleDpUpdate; onDestroy ends the listener with unRegisterListener.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate(obj.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The repost waits a full 8000 ms again, not the time that was left when the screen
        // paused.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Clears the shared format flag on each resume, so a 100 from DP 117 only closes the
        // dialog after a new 1..99 value has set the flag again.
        DialogUtils.isFormatting = false
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    /**
     * Only the first key found in the order 109, 117, 150, 151, 197 is handled, so an update
     * carrying both 109 and 150 only refreshes usage.
     */
    private fun handleDpUpdate(dpStr: String) {
        var dps = JSONObject.parseObject(dpStr, MutableMap::class.java)
        Log.d(TAG, "handleDpUpdate: dps = $dps")
        if (dps.containsKey("109")) {
            dps["109"]?.let {
                val params = it.toString().split("|")
                Log.d(TAG, "handleDpUpdate: SD_STORAGE parts = $params")
                // Example: "1000|250|750" gives 25% used and 75% left; "1000|333|667" gives 33.3,
                // truncated to 33, and 67 left, so the two percentages always add to 100 and
                // residue is only logged.
                val total = params[0].toDouble()
                val used = params[1].toDouble()
                val residue = params[2].toDouble()
                val usedPercentage = (used / total * 100).toInt()
                val residuePercentage = 100 - usedPercentage
                Log.d(TAG, "handleDpUpdate: total = $total, used = $used, residue = $residue")
                runOnUiThread {
                    mBind.pbSdCapacity.progress = usedPercentage
                    mBind.tvPercentage.text = usedPercentage.toString() + "%"
                    mBind.tvUsedPercentage.text = getString(R.string.sd_capacity_used) + usedPercentage + "%"
                    mBind.tvResiduePercentage.text = getString(R.string.sd_capacity_left) + residuePercentage + "%"
                }
            }
        } else if (dps.containsKey("117")) {
            // Format progress is acted on only while DemoApplication reports this activity as the
            // current one.
            if (DemoApplication.application.isCurrentActivity(TuyaStorageSettingActivity::class.java)) {
                dps["117"]?.let {
                    runOnUiThread {
                        // Values 1..99 mark formatting as running and show the percentage; 100
                        // closes the dialog and toasts only if the flag is set; 0 and other values
                        // change nothing.
                        if (it.toString().toInt() in 1..99) {
                            DialogUtils.isFormatting = true
                            WaitDialog.show(getString(R.string.device_setting_storage_start_format) + " " + it.toString().toInt() + "%")
                        } else if (it.toString().toInt() == 100 && DialogUtils.isFormatting) {
                            WaitDialog.dismiss()
                            APPConfig.toastMsg(R.string.format_sdcard_ok)
                            DialogUtils.isFormatting = false
                        }
                    }
                }
            }
        } else if (dps.containsKey("150")) {
            // While formatting, replies to switch or mode changes leave the wait dialog and
            // timeout alone, so the format progress stays on screen.
            if (!DialogUtils.isFormatting) {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                runOnUiThread { refreshView() }
            }
        } else if (dps.containsKey("151")) {
            if (!DialogUtils.isFormatting) {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                runOnUiThread { refreshView() }
            }
        } else if (dps.containsKey("197")) {
            if (!DialogUtils.isFormatting) {
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                runOnUiThread { refreshView() }
            }
        }
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // Redraws the rows from the values DPSettingUtils reports, so a switch the
                        // device never confirmed goes back to that value.
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun refreshView() {
        // Requests DP 109 on each refresh; the rows below use the values read back by
        // queryValueByDPID.
        DPSettingUtils.getDp(devId, "109")
        // Only a Boolean true turns a switch on; null or any other value shows it off.
        mBind.itemSdcardRecordSwitch.setSwitchBtn(DPSettingUtils.queryValueByDPID(devId, "150") == true)
        mBind.itemMuteRecordSwitch.setSwitchBtn(DPSettingUtils.queryValueByDPID(devId, "197") == true)
        // A missing value becomes the text "null"; anything other than "1" or "2" leaves the mode
        // text as it was.
        val recordMode = DPSettingUtils.queryValueByDPID(devId, "151").toString()
        if (recordMode == "1") {
            mBind.itemSdcardRecordMode.setContent(getString(com.example.tuyauilib.R.string.ipc_sdcard_record_mode_event))
        } else if (recordMode == "2") {
            mBind.itemSdcardRecordMode.setContent(getString(com.example.tuyauilib.R.string.ipc_sdcard_record_mode_ctns))
        }
        // The mode and mute rows are shown only while DP 150 is true.
        if (DPSettingUtils.queryValueByDPID(devId, "150") == true) {
            mBind.itemSdcardRecordMode.visibility = View.VISIBLE
            mBind.itemMuteRecordSwitch.visibility = View.VISIBLE
        } else {
            mBind.itemSdcardRecordMode.visibility = View.GONE
            mBind.itemMuteRecordSwitch.visibility = View.GONE
        }
        // Runs last, so a row made visible above is still hidden when the device's DP list lacks
        // its id; if queryAllDps gives null, nothing is hidden.
        handleDpsView()
    }

    private fun handleDpsView() {
        val devDps = DPSettingUtils.queryAllDps(devId)
        devDps?.let {
            if ("150" !in devDps) {
                mBind.itemSdcardRecordSwitch.visibility = View.GONE
            }
            if ("197" !in devDps) {
                mBind.itemMuteRecordSwitch.visibility = View.GONE
            }
            if ("151" !in devDps) {
                mBind.itemSdcardRecordMode.visibility = View.GONE
            }
        }
    }

    private fun initEvent() {
        mBind.itemSdcardRecordSwitch.setOnCheckedListener(this)
        mBind.itemMuteRecordSwitch.setOnCheckedListener(this)
        // The mode is changed in TuyaRecordModeActivity; refreshView in onResume shows the new
        // value on return.
        mBind.itemSdcardRecordMode.setOnClickListener { TuyaRecordModeActivity.start(this, devId) }
        mBind.tvSdcardFormat.setOnClickListener { showFormatDialog() }
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        when (id) {
            R.id.item_sdcard_record_switch -> {
                WaitDialog.show("")
                // Removing first keeps a single timeout pending and restarts the 8-second window
                // on each toggle.
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // Publishes the new checked state; the wait dialog stays until a 150 update
                // arrives or the timeout fires.
                DPSettingUtils.publishDps(devId, "150", isChecked)
            }
            R.id.item_mute_record_switch -> {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                DPSettingUtils.publishDps(devId, "197", isChecked)
            }
        }
    }

    private fun showFormatDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val binding = MenuDialogTitleBinding.bind(v)
                binding.tvTitle.setText(R.string.user_tips)
                binding.tvContent.setText(R.string.setting_title_memory_formal_dialog_tips)
                binding.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                // Confirm starts formatting before closing the prompt; cancel only closes it.
                binding.tvSure.setOnClickListener {
                    formatSDCard()
                    dialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).let {
            DialogExt.setDefaultMask(it)
        }.show()
    }

    private fun formatSDCard() {
        // No timeout is posted here. This dialog closes on a 150, 151 or 197 update until a 1..99
        // value from DP 117 sets isFormatting, and after that only when 117 reaches 100.
        WaitDialog.show(R.string.device_setting_storage_start)
        DPSettingUtils.publishDps(devId, "111", true)
    }

    private fun convertKbToGb(kbStr: String): String {
        // Example: "1048576" kB gives "1.00GB"; text that is not a whole number throws
        // NumberFormatException.
        val kb = kbStr.toLong()

        val gb = kb / 1024.0 / 1024.0

        val formattedGb = String.format("%.2fGB", gb)

        return formattedGb
    }

    private fun getGb(kbStr: String): Double {
        val kb = kbStr.toLong()

        val gb = kb / 1024.0 / 1024.0

        // Rounds to two decimals by way of the formatted text, e.g. "1572864" gives 1.5.
        return String.format("%.2f", gb).toDouble()
    }

    private fun adjustValues(sdTotalGb: Double, sdUsedGb: Double, sdRemainingGb: Double): Double {
        // Moves any gap between the total and used plus remaining into used: 10.0, 4.0 and 5.5
        // give a difference of 0.5 and return 4.5.
        val difference = sdTotalGb - (sdUsedGb + sdRemainingGb)

        Log.d(TAG, "adjustValues: diff = $difference")

        val adjustedSdUsedGb = sdUsedGb + difference

        return adjustedSdUsedGb
    }
}
