package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.event.GunBallEvent
import org.greenrobot.eventbus.EventBus

class BrirolinQuickOptFragment : BaseFragment() {

    /**
     * Both must be assigned before setDP or any dialog runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devId: String
    lateinit var deviceFacade: DeviceFacade

    /**
     * Kept as a field so the mode setter and refresh helpers can reach the current dialog; each
     * show replaces it.
     */
    private var nightVisionDialog: Dialog? = null

    private var dualLightDialog: Dialog? = null


    /**
     * Keys are data-point codes passed as strings; an unmatched key does nothing.
     */
    private fun setDP(dp: String) {
        when (dp) {
            "248" -> {
                // This toggle is kept only in local MMKV storage per device; nothing is sent to
                // the camera. The EventBus post lets other screens follow the new value.
                val open = !MMKVUtils.isOpenBrirolinGunBall(devId)
                MMKVUtils.setOpenBrirolinGunBall(devId, open)
                refreshView()
                // 广播一下
                EventBus.getDefault().post(GunBallEvent(devId, open))
            }
            "161" -> {
                MotionTrackInstruction(deviceFacade).current {
                    // Anything other than ON, including a null result, is treated as off, so the
                    // tap turns tracking on.
                    if (it.data == MotionTrackInstruction.Status.ON) {
                        MotionTrackInstruction(deviceFacade).update(
                            MotionTrackInstruction.Status.OFF
                        ) {
                            // refreshView touches views, so it is posted to the UI thread from the
                            // device callback.
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    } else {
                        MotionTrackInstruction(deviceFacade).update(
                            MotionTrackInstruction.Status.ON,
                        ) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "138" -> {
                DeviceUtils.getInstruction(devId, 36870) {
                    val origValue = it
                    // Reads with 36870 but writes with 36868; the value written is the negation of
                    // what was read, so the switch flips relative to the device's reported state.
                    DeviceUtils.setInstruction(devId, 36868, !origValue) {
                        // The view is refreshed only when the write reports success; on failure
                        // the screen keeps its old state.
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 画面隐私 105
            "105" -> {
                DeviceUtils.getBrirolinPrivacy(devId) {
                    val origOpen = it
                    DeviceUtils.setBrirolinPrivacy(devId, !origOpen) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "167" -> {
                DeviceUtils.getInstruction(devId, 36898) {
                    val origValue = it
                    // Same pattern: read with 36898, write with 36896, store the negated value,
                    // refresh only on success.
                    DeviceUtils.setInstruction(devId, 36896, !origValue) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 防区 134
            "134" -> {
                MotionDetectInstruction(deviceFacade).current {
                    val origData = it.data
                    // Both fields are needed to rebuild the update, because sensitivity is sent
                    // back unchanged. If either is missing, nothing is written and the pending
                    // wait dialog and handler message 1 are cleared instead.
                    if (origData?.enabled == null || origData?.sensitivity == null) {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(1)
                    } else {
                        MotionDetectInstruction(deviceFacade).update(
                            MotionDetectInstruction.MotionDetect(
                                !origData.enabled,
                                origData.sensitivity,
                            )
                        ) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            // 侦测模式 139
            "139" -> {
                // Reads a pair of enable flag and extra value with 36894; the write uses 36892.
                DeviceUtils.getInstructionReserved(devId, 36894) {
                    val origEnable = it.first
                    val origData4 = it.second
                    // 只翻转开关，附加值保持原样
                    DeviceUtils.setInstructionReserved(
                        devId,
                        36892,
                        !origEnable,
                        origData4
                    ) {
                        if (it) {
                            mActivity.runOnUiThread {
                                refreshView()
                            }
                        }
                    }
                }
            }
            "152" -> {
                showPIRDialog()
            }
            // 声音开关 160
            "160" -> {
                showDeviceVolumeDialog()
            }
            // 警报 159
            "159" -> {
                showSirenDialog()
            }
            // 灯光模式 124
            "124" -> {
                showDualLightDialog()
            }
            // 防闪烁 188
            "188" -> {
                showAntiFlickerDialog()
            }
            // 昼夜模式 108
            "108" -> {
                showNightVisionDialog()
            }

            "live_resolutions" -> {
                showResolutionsDialog()
            }

            "193" -> {
                showDisplaySettingDialog()
            }

            // 蜂鸣器 253
            "253" -> {
                showAudibleAlarmDialog()
            }
        }
    }

    private fun showNightVisionDialog() {
        // Showing a dialog on a finishing or destroyed activity throws a window-token error, so
        // this is checked here and again just before show.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        nightVisionDialog = Dialog(mActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_night_vision_dp)

            window?.apply {
                // Full-width panel pinned to the bottom with a transparent background and no
                // dimming behind it.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                val windowLayoutParams = attributes
                windowLayoutParams.gravity = Gravity.BOTTOM
                windowLayoutParams.dimAmount = 0f
                attributes = windowLayoutParams
            }
        }

        // The layout must contain all four ids; a missing one throws here through the non-null
        // assertion.
        val clAuto = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_auto)!!
        val clOff = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_off)!!
        val clOn = nightVisionDialog?.findViewById<ConstraintLayout>(R.id.cl_night_vision_on)!!
        val imgClose = nightVisionDialog?.findViewById<ImageView>(R.id.iv_close_dialog)!!

        // 加载缓存的昼夜模式
        showCachedNightVision()
        // 加载实时的昼夜模式
        refreshNightVisionView()

        clAuto.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.AUTO)
        }

        clOff.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.OFF)
        }

        clOn.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.ON)
        }

        imgClose.setOnClickListener {
            nightVisionDialog?.dismiss()
        }
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) nightVisionDialog?.show()
    }

    private fun setNightVisionMode(model: NightVisionInstruction.NightVisionMode) {
        // 关闭 dialog，等待接口返回之后自动重新刷新
        if (nightVisionDialog != null && nightVisionDialog!!.isShowing) {
            nightVisionDialog?.dismiss()
        }

        // The view is refreshed when the call returns, whatever its result.
        NightVisionInstruction(deviceFacade).updateMode(model) {
            mActivity.runOnUiThread {
                refreshView()
            }
        }
    }

    private fun showCachedNightVision() {
        // Both helpers look up views in the dialog, so they only work after it has been built.
        if (nightVisionDialog == null) return

        val autoImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_auto)!!
        val offImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_off)!!
        val onImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_on)!!

        // The cache holds the mode as JSON; absent or null data leaves every icon as the layout
        // defines it.
        val cachedMode = MMKVUtils.getBrirolinNightVision(devId)?.let {
            Gson().fromJson(it, NightVisionInstruction.NightVisionMode::class.java)
        }

        cachedMode?.let { mode ->
            when (mode) {
                NightVisionInstruction.NightVisionMode.AUTO -> {
                    autoImageView.visibility = VISIBLE
                    offImageView.visibility = GONE
                    onImageView.visibility = GONE
                }

                NightVisionInstruction.NightVisionMode.OFF -> {
                    autoImageView.visibility = GONE
                    offImageView.visibility = VISIBLE
                    onImageView.visibility = GONE
                }

                NightVisionInstruction.NightVisionMode.ON -> {
                    autoImageView.visibility = GONE
                    offImageView.visibility = GONE
                    onImageView.visibility = VISIBLE
                }
                else -> {

                }
            }
        }
    }

    private fun refreshNightVisionView() {
        if (nightVisionDialog == null) return

        val autoImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_auto)!!
        val offImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_off)!!
        val onImageView = nightVisionDialog?.findViewById<ImageView>(R.id.iv_night_vision_on)!!

        // 查询当前的模式
        NightVisionInstruction(deviceFacade).currentMode {
            Log.d(TAG, "queryCurrent NightVisionInstruction: $it")
            // Only a zero code updates the icons; on any other code the cached selection drawn
            // earlier stays.
            if (it?.code == 0) {
                val currentMode = it.data
                currentMode?.let { mode ->
                    when (mode) {
                        NightVisionInstruction.NightVisionMode.AUTO -> {
                            autoImageView.visibility = VISIBLE
                            offImageView.visibility = GONE
                            onImageView.visibility = GONE
                        }

                        NightVisionInstruction.NightVisionMode.OFF -> {
                            autoImageView.visibility = GONE
                            offImageView.visibility = VISIBLE
                            onImageView.visibility = GONE
                        }

                        NightVisionInstruction.NightVisionMode.ON -> {
                            autoImageView.visibility = GONE
                            offImageView.visibility = GONE
                            onImageView.visibility = VISIBLE
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    private fun showDualLightDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dualLightDialog = Dialog(mActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.dialog_dual_light_dp)

            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                val windowLayoutParams = attributes
                windowLayoutParams.gravity = Gravity.BOTTOM
                windowLayoutParams.dimAmount = 0f
                attributes = windowLayoutParams
            }
        }

        val clAuto = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_auto)!!
        // The row names and variable names differ: clOff holds the IR row and sends 2, clOn holds
        // the off row and sends 3.
        val clOff = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_ir)!!
        val clOn = dualLightDialog?.findViewById<ConstraintLayout>(R.id.cl_dual_light_off)!!
        val imgClose = dualLightDialog?.findViewById<ImageView>(R.id.iv_close_dialog)!!

        // 加载缓存的灯光模式
        showCachedDualLight()
        // 加载实时的灯光模式
        refreshDualLightView()

        clAuto.setOnClickListener {
            setDualLightMode(1) // auto
        }

        clOff.setOnClickListener {
            setDualLightMode(2) // ir模式
        }

        clOn.setOnClickListener {
            setDualLightMode(3) // 关灯模式
        }

        imgClose.setOnClickListener {
            dualLightDialog?.dismiss()
        }
        // The activity may have finished while the dialog was being built, so the check is
        // repeated before show.
        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) dualLightDialog?.show()
    }
}
