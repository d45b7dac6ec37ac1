package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.galvovia.jscam.app.utils.MMKVUtils

class BrirolinQuickOptFragment : BaseFragment() {

    private lateinit var deviceFacade: DeviceFacade
    private lateinit var devId: String
    private var dualLightDialog: Dialog? = null
    private var pirDialog: Dialog? = null
    private var deviceVolumeDialog: Dialog? = null

    private fun setDualLightMode(mode: Int) {
        // The dialog is closed before the command is sent, so a choice takes effect without
        // waiting for the device reply.
        if (dualLightDialog != null && dualLightDialog?.isShowing == true) {
            dualLightDialog?.dismiss()
        }
        // 1 is AUTO, 2 is ON and 3 is CLOSE, and any other value sends nothing.
        when (mode) {
            1 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.AUTO) {
                    if (it.success) {
                        refreshView()
                    } else {
                        // Only on failure are the wait dialog and pending message 1 cleared here,
                        // and on success refreshView is called instead.
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }
            2 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.ON) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }
            3 -> {
                LightsInstruction(deviceFacade).updateMode(LightsInstruction.LightMode.CLOSE) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }
        }
    }

    private fun showCachedDualLight() {
        dualLightDialog?.let { dialog ->
            val ivAuto = dialog.findViewById<ImageView>(R.id.iv_dual_light_auto)
            val ivIr = dialog.findViewById<ImageView>(R.id.iv_dual_light_ir)
            val ivOff = dialog.findViewById<ImageView>(R.id.iv_dual_light_off)
            // The cache holds the mode as JSON, and with no cached value the indicators are left
            // as the layout defines them.
            val deviceMode = MMKVUtils.getBrirolinLight(devId)?.let {
                Gson().fromJson(it, LightsInstruction.LightMode::class.java)
            }
            deviceMode?.let {
                when (it) {
                    LightsInstruction.LightMode.AUTO -> {
                        ivAuto.visibility = View.VISIBLE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.GONE
                    }
                    LightsInstruction.LightMode.ON -> {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.VISIBLE
                        ivOff.visibility = View.GONE
                    }
                    LightsInstruction.LightMode.CLOSE -> {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    private fun refreshDualLightView() {
        dualLightDialog?.let { dialog ->
            val ivAuto = dialog.findViewById<ImageView>(R.id.iv_dual_light_auto)
            val ivIr = dialog.findViewById<ImageView>(R.id.iv_dual_light_ir)
            val ivOff = dialog.findViewById<ImageView>(R.id.iv_dual_light_off)
            LightsInstruction(deviceFacade).currentMode {
                Log.d(TAG, "queryCurrent LightsInstruction: $it")
                // Only a reply with code 0 and data changes the indicators, so a failed query
                // keeps the cached selection. Unlike the volume, the mode is not written to the
                // cache here.
                if (it.code == 0 && it.data != null) {
                    val lightMode = it.data
                    if (lightMode == LightsInstruction.LightMode.AUTO) {
                        ivAuto.visibility = View.VISIBLE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.GONE
                    } else if (lightMode == LightsInstruction.LightMode.ON) {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.VISIBLE
                        ivOff.visibility = View.GONE
                    } else if (lightMode == LightsInstruction.LightMode.CLOSE) {
                        ivAuto.visibility = View.GONE
                        ivIr.visibility = View.GONE
                        ivOff.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showPIRDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        // The field is set before showCachedPIR and refreshPIRView run, because both read
        // pirDialog and do nothing while it is null.
        pirDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_brirolin_pir_dp)
        val window: Window? = dialog.window
        if (window != null) {
            // Full width and pinned to the bottom, with no dimming behind it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f
            window.setAttributes(layoutParams)
        }

        val clPirLow = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_low)
        val clPirMid = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_mid)
        val clPirHigh = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_high)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // The cached sensitivity is drawn first so the dialog has a selection at once, and the
        // device query then overwrites it when it answers.
        showCachedPIR()
        refreshPIRView()

        clPirLow.setOnClickListener {
            setPIRMode(1)
        }
        clPirMid.setOnClickListener {
            setPIRMode(2)
        }
        clPirHigh.setOnClickListener {
            setPIRMode(3)
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        // Repeats the entry check so the dialog is never shown on an activity that is finishing or
        // destroyed.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    private fun setPIRMode(mode: Int) {
        if (pirDialog != null && pirDialog?.isShowing == true) {
            pirDialog?.dismiss()
        }
        // 1 is LOW, 2 is MIDDLE and 3 is HIGH, and any other value sends nothing.
        when (mode) {
            1 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.LOW) {
                    if (it.success) {
                        refreshView()
                    } else {
                        // Only on failure are the wait dialog and pending message 1 cleared here,
                        // and on success refreshView is called instead.
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }

            2 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.MIDDLE) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }

            3 -> {
                PIRInstruction(deviceFacade).update(PIRInstruction.Sensitive.HIGH) {
                    if (it.success) {
                        refreshView()
                    } else {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    }
                }
            }
        }
    }

    private fun showCachedPIR() {
        pirDialog?.let { dialog ->
            val ivPirLow = dialog.findViewById<ImageView>(R.id.iv_pir_low)
            val ivPirMid = dialog.findViewById<ImageView>(R.id.iv_pir_mid)
            val ivPirHigh = dialog.findViewById<ImageView>(R.id.iv_pir_high)
            // The cache holds the sensitivity as JSON, and with no cached value the indicators are
            // left as the layout defines them.
            val devicePIR = MMKVUtils.getBrirolinPIRMode(devId)?.let {
                Gson().fromJson(it, PIRInstruction.Sensitive::class.java)
            }
            devicePIR?.let {
                when (it) {
                    PIRInstruction.Sensitive.LOW -> {
                        ivPirLow.visibility = View.VISIBLE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.GONE
                    }

                    PIRInstruction.Sensitive.MIDDLE -> {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.VISIBLE
                        ivPirHigh.visibility = View.GONE
                    }

                    PIRInstruction.Sensitive.HIGH -> {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
    }

    private fun refreshPIRView() {
        pirDialog?.let { dialog ->
            val ivPirLow = dialog.findViewById<ImageView>(R.id.iv_pir_low)
            val ivPirMid = dialog.findViewById<ImageView>(R.id.iv_pir_mid)
            val ivPirHigh = dialog.findViewById<ImageView>(R.id.iv_pir_high)
            PIRInstruction(deviceFacade).current {
                Log.d(TAG, "queryCurrent PIRInstruction: $it")
                // Only a reply with code 0 and data changes the indicators, so a failed query
                // keeps the cached selection.
                if (it.code == 0 && it.data != null) {
                    val pirMode = it.data
                    if (pirMode == PIRInstruction.Sensitive.LOW) {
                        ivPirLow.visibility = View.VISIBLE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.GONE
                    } else if (pirMode == PIRInstruction.Sensitive.MIDDLE) {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.VISIBLE
                        ivPirHigh.visibility = View.GONE
                    } else if (pirMode == PIRInstruction.Sensitive.HIGH) {
                        ivPirLow.visibility = View.GONE
                        ivPirMid.visibility = View.GONE
                        ivPirHigh.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showDeviceVolumeDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        // Set before the cache and device reads below, which look the dialog up through this
        // field.
        deviceVolumeDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_device_volume_dp)
        val window: Window? = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.0f
            window.setAttributes(layoutParams)
        }

        val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // The cached value is shown at once and the device query then replaces it if it returns
        // code 0 with data.
        showCachedDeviceVolume()
        refreshDeviceVolumeView()

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek bar is zero-based, the device volume starts at 1
                setDeviceVolume(seekBar.progress + 1)
            }
        })
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    private fun setDeviceVolume(volume: Int) {
        SpeakerInstruction(deviceFacade).updateVolume(volume) {
            // The views are touched only on the UI thread.
            mActivity.runOnUiThread {
                refreshDeviceVolumeView()
            }
        }
    }

    private fun showCachedDeviceVolume() {
        deviceVolumeDialog?.let { dialog ->
            val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
            val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
            val deviceVolume = MMKVUtils.getBrirolinDeviceVolume(devId)
            // A volume of 50 shows as "50%".
            tvVolume.text = "" + deviceVolume +"%"
            // The cached volume is one-based and the bar is zero-based, so a cached 50 puts the
            // thumb at 49 and a cached 0 would ask for -1.
            seekbarVolume.progress = deviceVolume - 1
        }
    }

    private fun refreshDeviceVolumeView() {
        deviceVolumeDialog?.let { dialog ->
            val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
            val seekbarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
            SpeakerInstruction(deviceFacade).currentVolume {
                Log.d(TAG, "queryCurrent SpeakerInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    // The volume the device reports is written back to the cache, so the next
                    // showCachedDeviceVolume opens with it.
                    MMKVUtils.saveBrirolinDeviceVolume(devId, it.data!!.toInt())
                    val deviceVolume = it.data!!
                    tvVolume.text = "" + deviceVolume +"%"
                    seekbarVolume.progress = deviceVolume - 1
                }
                // The wait dialog and pending message 1 are cleared whether or not the query
                // succeeded.
                WaitDialog.dismiss()
                mHandler.removeMessages(1)
            }
        }
    }
}
