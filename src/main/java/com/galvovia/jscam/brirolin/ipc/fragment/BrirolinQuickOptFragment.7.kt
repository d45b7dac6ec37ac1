package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * Bottom-anchored dialogs for quick device settings. Each one talks to devId through numeric
 * instruction codes.
 */
class BrirolinQuickOptFragment : BaseFragment() {

    private var sirenDialog: Dialog? = null
    private var audibleAlarmDialog: Dialog? = null
    private var antiFlickerDialog: Dialog? = null
    private var displaySettingDialog: Dialog? = null

    /**
     * These flags decide which display rows are visible. Left at false, the rows stay hidden.
     */
    private var containsBrightness = false
    private var containsSharpness = false
    private var containsContrast = false

    /**
     * Both must be set before any dialog opens, or reading them throws.
     */
    lateinit var deviceFacade: DeviceFacade
    lateinit var devId: String


    private fun showSirenDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        // A new Dialog replaces the field on each call. The refresh helpers look up views in
        // whichever dialog was created last.
        sirenDialog = Dialog(mActivity)
        val dialog = sirenDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_siren_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets the layout's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // The bottom gravity and zero dim leave the screen behind fully visible.
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val btn_siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        DeviceUtils.getInstruction(devId, 36866) { result ->
            val isOpen: Boolean = result as Boolean
            btn_siren.isChecked = isOpen
        }

        btn_siren.setOnClickListener { v ->
            mHandler.removeMessages(2)
            DeviceUtils.getInstruction(devId, 36866) { result ->
                val isOpen: Boolean = result as Boolean
                // The new state is the inverse of what the device reports under 36866, not of the
                // button's checked state, so the toggle follows the device even if the button is
                // stale. The write goes to 36864, a different code from the read.
                DeviceUtils.setInstruction(devId, 36864, !isOpen) { result2 ->
                    val success: Boolean = result2 as Boolean
                    if (success) {
                        mActivity.runOnUiThread {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(1)
                            refreshView()
                            // Message 2 is posted only after a confirmed write. It was cleared
                            // when the tap began, so repeated taps leave at most one pending.
                            mHandler.sendEmptyMessageDelayed(2, 12 * 1000L)
                        }
                    }
                }
            }
        }

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        // Checked again right before show(). Showing a dialog on a finishing or destroyed activity
        // fails.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }
    private fun showAudibleAlarmDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        audibleAlarmDialog = Dialog(mActivity)
        val dialog = audibleAlarmDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_audible_alarm_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val btn_siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // The cached volume is shown at once, then replaced by the device's value when the query
        // answers. audibleAlarmDialog must already hold this dialog, or both calls return without
        // doing anything.
        showCachedAlarmVolume()
        refreshAlarmVolumeView()

        DeviceUtils.getInstruction(devId, 36890) { result ->
            val isOpen: Boolean = result as Boolean
            btn_siren.isChecked = isOpen
        }

        seekbar_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The slider is zero-based and the volume is one-based, so progress 49 sends
                // volume 50 and progress 0 sends 1.
                setAlarmVolume(seekBar.progress + 1)
            }
        })

        btn_siren.setOnClickListener { v ->
            mHandler.removeMessages(3)
            //先查询当前是否为开启状态
            DeviceUtils.getInstruction(devId, 36890) { result ->
                val isOpen: Boolean = result as Boolean
                // Same read-then-invert pattern: the state is read from 36890 and written to
                // 36888.
                DeviceUtils.setInstruction(devId, 36888, !isOpen) { result2 ->
                    val success: Boolean = result2 as Boolean
                    if (success) {

                        mActivity.runOnUiThread {
                            WaitDialog.dismiss()
                            mHandler.removeMessages(1)
                            refreshView()
                            // Message 3 follows the same rule as message 2 in the siren dialog: it
                            // is posted only on success and cleared on each new tap.
                            mHandler.sendEmptyMessageDelayed(3, 12 * 1000L)
                        }
                    }
                }
            }
        }

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }
    private fun setAlarmVolume(volume: Int) {
        val speakerInstruction = SpeakerInstruction(deviceFacade)
        // The device is queried again whatever the update returns, so the slider ends on the
        // device's real volume even after a failed update.
        speakerInstruction.updateVolume(volume) { it ->
            mActivity.runOnUiThread{
                refreshAlarmVolumeView()
            }
        }
    }

    /**
     * Does nothing until audibleAlarmDialog has been created.
     */
    private fun showCachedAlarmVolume() {
        if (audibleAlarmDialog == null) return
        val dialog = audibleAlarmDialog!!
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)

        val volume = MMKVUtils.getBrirolinDeviceVolume(devId)
        Log.d(TAG, "showCachedDeviceVolume: brirolinDeviceVolume 2 = $volume")
        tv_volume.setText("" + volume + "%")

        // Inverse of the offset used when sending, so a cached volume of 50 puts the thumb at 49.
        seekbar_volume.progress = volume - 1
    }
    private fun refreshAlarmVolumeView() {
        if (audibleAlarmDialog == null) return
        val dialog = audibleAlarmDialog!!
        val tv_volume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekbar_volume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)

        val volumeInstruction = SpeakerInstruction(deviceFacade)
        volumeInstruction.currentVolume { it ->
            Log.d(TAG, "queryCurrent SpeakerInstruction: " + it)
            // The cache and views are updated only when code is 0 and data is present. Otherwise
            // the cached value stays on screen.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinDeviceVolume(devId, (it.data as Number).toInt())
                tv_volume.text = "" + it.data + "%"
                seekbar_volume.progress = (it.data as Number).toInt() - 1
            }
            // The wait dialog and message 1 are cleared whether or not the query succeeded.
            WaitDialog.dismiss()
            mHandler.removeMessages(1)
        }
    }
    private fun showAntiFlickerDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        antiFlickerDialog = Dialog(mActivity)
        val dialog = antiFlickerDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_anti_flicker_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
        val cl_anti_flicker_close = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_close)
        val cl_anti_flicker_50hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_50hz)
        val cl_anti_flicker_60hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_60hz)
        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        refreshAntiFlickerView()

        cl_anti_flicker_close.setOnClickListener { v ->
            setAntiFlickerMode(0)
        }
        cl_anti_flicker_50hz.setOnClickListener { v ->
            setAntiFlickerMode(1)
        }
        cl_anti_flicker_60hz.setOnClickListener { v ->
            setAntiFlickerMode(2)
        }
        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }
    private fun setAntiFlickerMode(mode: Int) {
        // The picker closes before the write is sent, so a failed write gives no visible feedback
        // and nothing is refreshed.
        if (antiFlickerDialog != null && antiFlickerDialog!!.isShowing) {
            antiFlickerDialog!!.dismiss()
        }
        // Mode is written to 36916 but read back from 36918.
        DeviceUtils.setInstructionInt(devId, 36916, mode) { result ->
            val success: Boolean = result as Boolean
            if (success) {
                mActivity.runOnUiThread {
                    refreshView()
                }
            }
        }
    }
    private fun refreshAntiFlickerView() {
        if (antiFlickerDialog == null) return
        val iv_anti_flicker_close =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_close)
        val iv_anti_flicker_50hz =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_50hz)
        val iv_anti_flicker_60hz =
            antiFlickerDialog!!.findViewById<ImageView>(R.id.iv_anti_flicker_60hz)

        DeviceUtils.getInstructionInt(devId, 36918) { result ->
            val mode: Int = result as Int
            // The mode is cached before the view update, even when it is outside 0 to 2.
            MMKVUtils.saveBrirolinAntiFlicker(devId, mode)

            // 0, 1 and 2 match the close, 50 Hz and 60 Hz rows. Any other value leaves all three
            // marks as they were.
            when (mode) {
                0 -> {
                    iv_anti_flicker_close.visibility = View.VISIBLE
                    iv_anti_flicker_50hz.visibility = View.GONE
                    iv_anti_flicker_60hz.visibility = View.GONE
                }

                1 -> {
                    iv_anti_flicker_close.visibility = View.GONE
                    iv_anti_flicker_50hz.visibility = View.VISIBLE
                    iv_anti_flicker_60hz.visibility = View.GONE
                }

                2 -> {
                    iv_anti_flicker_close.visibility = View.GONE
                    iv_anti_flicker_50hz.visibility = View.GONE
                    iv_anti_flicker_60hz.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showDisplaySettingDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        displaySettingDialog = Dialog(mActivity)
        val dialog = displaySettingDialog!!
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_display_setting_dp)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }

        //cl_bright
        val cl_bright = dialog.findViewById<ConstraintLayout>(R.id.cl_bright)
        val tv_bright_percentage = dialog.findViewById<TextView>(R.id.tv_bright_percentage)
        val seekbar_bright = dialog.findViewById<SeekBar>(R.id.seekbar_bright)
        //cl_sharp
        val cl_sharp = dialog.findViewById<ConstraintLayout>(R.id.cl_sharp)
        val tv_sharp_percentage = dialog.findViewById<TextView>(R.id.tv_sharp_percentage)
        val seekbar_sharp = dialog.findViewById<SeekBar>(R.id.seekbar_sharp)
        //cl_contrast
        val cl_contrast = dialog.findViewById<ConstraintLayout>(R.id.cl_contrast)
        val tv_contrast_percentage = dialog.findViewById<TextView>(R.id.tv_contrast_percentage)
        val seekbar_contrast = dialog.findViewById<SeekBar>(R.id.seekbar_contrast)

        val iv_close_dialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        //display
        cl_bright.visibility = if (containsBrightness) View.VISIBLE else View.GONE
        cl_sharp.visibility = if (containsSharpness) View.VISIBLE else View.GONE
        cl_contrast.visibility = if (containsContrast) View.VISIBLE else View.GONE

        refreshDisplayDialog()

        iv_close_dialog.setOnClickListener { v -> dialog.dismiss() }

        seekbar_bright.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置亮度
                DeviceUtils.setInstructionInt(devId, 36904, seekBar.progress) { result ->
                    val success: Boolean = result as Boolean
                    // On failure the slider keeps the user's position and nothing is reread.
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        seekbar_sharp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置清晰度
                DeviceUtils.setInstructionInt(devId, 36908, seekBar.progress) { result ->
                    val success: Boolean = result as Boolean
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        seekbar_contrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //设置对比度
                DeviceUtils.setInstructionInt(devId, 36912, seekBar.progress) { result ->
                    val success: Boolean = result as Boolean
                    if (success) {
                        mActivity.runOnUiThread {
                            refreshDisplayDialog()
                        }
                    }
                }
            }
        })

        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        dialog.show()
    }


}
