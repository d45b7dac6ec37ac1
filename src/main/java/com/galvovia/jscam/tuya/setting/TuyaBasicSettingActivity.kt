/*
 * Runs the basic settings screen for one Tuya camera identified by devId, showing switches for
 * data points 101, 103 and 104 and rows that open the flip angle, intercom, anti-flicker and
 * calibration actions. Toggling a switch shows a wait dialog, arms an 8 second timeout on mHandler
 * and publishes the new value. The dialog closes when either the update listener registered in
 * onCreate fires or the timeout message arrives, and both paths end in refreshView re-reading the
 * values. The listener is registered in onCreate and unregistered in onDestroy.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaBasicSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

import kotlin.jvm.JvmStatic

/**
 * Receives switch changes through onChecked, which tells the three switches apart by view id.
 */
class TuyaBasicSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind by lazy { ActivityTuyaBasicSettingBinding.inflate(layoutInflater) }

    /**
     * Replaced in initHandler with a handler bound to the main looper, so every use after onCreate
     * posts to the main thread.
     */
    private var mHandler = Handler()

    companion object {
        private const val TAG = "TuyaBasicSettingActivity"

        // Message code for the pending wait-dialog timeout; only one such message is kept queued
        // at a time.
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val start = Intent(context, TuyaBasicSettingActivity::class.java)
            // Carries the device id under the key "devId".
            start.putExtra("devId", devId)
            context.startActivity(start)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()

        // Any data point update from the device closes the wait dialog and redraws, whichever
        // switch started the wait.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the dialog only when a timeout is still queued, meaning a publish is still
        // waiting for its reply.
        if (mHandler.hasMessages(WAITDIALOG_TIMEOUT)) {
            WaitDialog.dismiss()
        }
        // Dropping the message keeps the timeout from calling refreshView while the screen is
        // paused.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onStop() {
        super.onStop()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate() {
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // Posted to the UI thread so the views are touched there whatever thread delivers the
        // callback.
        runOnUiThread { refreshView() }
    }

    private fun initHandler() {
        // Closes the wait dialog if the device did not report back in time
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    this@TuyaBasicSettingActivity.refreshView()
                    // No effect on the message being handled; it clears any other queued timeout.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * Writes cached values into the views and then hides the rows the device lacks. A switch shows
     * on only when its value equals Boolean true, so null or a non-Boolean value shows off.
     */
    private fun refreshView() {
        mBind.itemStatusIndicator.setSwitchBtn(
            DPSettingUtils.queryValueByDPID(
                devId,
                "101"
            ) == true
        )
        mBind.itemImageFlip.setSwitchBtn(
            DPSettingUtils.queryValueByDPID(
                devId,
                "103"
            ) == true
        )

        mBind.itemTimeWatermark.setSwitchBtn(
            DPSettingUtils.queryValueByDPID(
                devId,
                "104"
            ) == true
        )
        // The flip angle row is handled only for doorbells. It is visible when data point 232 has
        // a value.
        if (DeviceUtils.isDoorbell(devId)) {
            if (DPSettingUtils.queryValueByDPID(devId, "232") != null) {
                mBind.itemFlipAngle.visibility = android.view.View.VISIBLE
            } else {
                mBind.itemFlipAngle.visibility = android.view.View.GONE
            }
            val value = DPSettingUtils.queryValueByDPID(devId, "232")
            // A null value becomes "null" here and, like any unlisted angle, leaves the row's text
            // unchanged.
            when (value.toString()) {
                "flip_rotate_180" -> mBind.itemFlipAngle.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_flip_rotate))
                "flip_rotate_90" -> mBind.itemFlipAngle.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_flip_rotate_90))
                "flip_rotate_270" -> mBind.itemFlipAngle.setContent(getString(com.example.tuyauilib.R.string.ipc_settings_flip_rotate_270))
            }
        }

        // Set to a fixed text every time, not read from a data point.
        mBind.itemIntercom.setContent(getString(com.example.tuyauilib.R.string.ipc_basic_talkmode_one))

        val value = DPSettingUtils.queryValueByDPID(devId, "188")
        // Maps 0, 1 and 2 to off, 50 Hz and 60 Hz. Any other value, including null, keeps the old
        // text.
        when (value.toString()) {
            "0" -> mBind.itemAntiFlicker.setContent(getString(com.example.tuyauilib.R.string.close))
            "1" -> mBind.itemAntiFlicker.setContent(
                getString(com.example.tuyauilib.R.string.ipc_settings_anti_flicker_50hz)
            )

            "2" -> mBind.itemAntiFlicker.setContent(
                getString(com.example.tuyauilib.R.string.ipc_settings_anti_flicker_60hz)
            )
        }
        handleDpsView()
    }

    /**
     * Rows are only ever set to GONE here, never made visible again. When queryAllDps returns
     * null, no row is hidden.
     */
    private fun handleDpsView() {
        val dps = DPSettingUtils.queryAllDps(devId)
        dps?.let {
            // For example, a device whose keys are 101 and 188 keeps the status indicator and
            // anti-flicker rows and hides image flip, time watermark and calibration.
            val indicatorOnOff = dps.keys.any { it == "101" }
            val flip = dps.keys.any { it == "103" }
            val timeWatermark = dps.keys.any { it == "104" }
            val antiFlicker = dps.keys.any { it == "188" }
            val calibration = dps.keys.any { it == "132" }

            if (!indicatorOnOff) {
                mBind.itemStatusIndicator.visibility = View.GONE
            }
            if (!flip) {
                mBind.itemImageFlip.visibility = View.GONE
            }
            if (!timeWatermark) {
                mBind.itemTimeWatermark.visibility = View.GONE
            }
            if (!antiFlicker) {
                mBind.itemAntiFlicker.visibility = View.GONE
            }
            if (!calibration) {
                mBind.itemCalibration.visibility = View.GONE
            }
        }
    }

    private fun initEvent() {
        mBind.itemStatusIndicator.setOnCheckedListener(this)
        mBind.itemImageFlip.setOnCheckedListener(this)
        mBind.itemTimeWatermark.setOnCheckedListener(this)
        mBind.itemFlipAngle.setOnClickListener {
            TuyaFlipAngleActivity.start(this, devId)
        }
        mBind.itemIntercom.setOnClickListener {
            TuyaIntercomActivity.start(this, devId)
        }
        mBind.itemAntiFlicker.setOnClickListener {
            TuyaAntiFlickerActivity.start(this, devId)
        }
        mBind.itemCalibration.setOnClickListener {
            showCalibrationDialog()
        }
    }

    /**
     * Each branch follows the same order: show the dialog, replace any queued timeout, then
     * publish. A second toggle within 8 seconds restarts the window from that tap. Ids outside the
     * three switches are ignored.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        if (id == R.id.item_status_indicator) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            // If no update arrives within 8000 ms, the handler closes the dialog and redraws from
            // the cached values.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            DPSettingUtils.publishDps(devId, "101", isChecked)
        } else if (id == R.id.item_image_flip) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            DPSettingUtils.publishDps(devId, "103", isChecked)
        } else if (id == R.id.item_time_watermark) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            DPSettingUtils.publishDps(devId, "104", isChecked)
        }
    }

    private fun showCalibrationDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(
                object : OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // Stops binding when the view or the dialog is missing, so the buttons get
                        // no listeners.
                        if (v == null) {
                            return
                        }
                        if (dialog == null) {
                            return
                        }
                        val bind: MenuDialogTitleBinding = MenuDialogTitleBinding.bind(v)
                        bind.tvTitle.setText(com.example.tuyauilib.R.string.ipc_basic_calibration)
                        bind.tvContent.setText(com.example.tuyauilib.R.string.ipc_basic_calibration_text)
                        bind.tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        bind.tvSure.setOnClickListener {
                            // Publishes before dismissing; the dialog closes whatever the outcome
                            // of the publish.
                            doCalibration()
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }


    private fun doCalibration() {
        // Sends calibration as data point 132 set to true. This path shows no wait dialog and arms
        // no timeout, unlike the switches.
        DPSettingUtils.publishDps(devId, "132", true)
    }
}
