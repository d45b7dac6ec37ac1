package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterQuickOptBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveActivity
import com.galvovia.jscam.brirolin.ipc.BrirolinLivePlayer
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import kotlin.Pair

import org.greenrobot.eventbus.EventBus

open class BrirolinQuickOptFragment : BaseFragment() {

    // 参数（传入参数或默认）
    lateinit var devId: String

    //是否包含color模式
    private var containsDayNight = false
    //是否包含三光按钮
    private var containsDoubleLight = false
    //是否包含白光按钮
    private var containsWhiteLight = false
    //是否包含移动侦测按钮
    private var containsDetection = false
    //是否支持自动跟踪
    private var containsAutoTracking = false
    //是否有扬声器
    private var containsSpeaker = false
    //是否具有布防配置
    private var containsAlarm = false
    //是否具有隐私模式
    private var containsPrivacyMode = false
    //是否具有电池充电功能
    private var containsBatteryCam = false
    //是否支持声光报警
    private var containsAlarmLight = false
    //是否支持频闪选项
    private var containsAntiFlicker = false
    //是否支持声音检测
    private var containsSoundDetection = false
    //是否支持亮度调节
    private var containsBrightness = false
    //是否支持锐度调节
    private var containsSharpness = false
    //是否支持对比度调节
    private var containsContrast = false
    //是否支持宝宝哭声检测
    private var containsCryDetection = false

    //本地码流画质（1 高清，5 标清，0 自动）
    private var LIVE_RESOLUTIONS = 1
    //是否支持自动画质
    private var isSupportAuto = false

    private var resolutionDialog: Dialog? = null

    private var displaySettingDialog: Dialog? = null

    companion object {
        @JvmStatic
        fun newInstance(devId: String): BrirolinQuickOptFragment {
            val fragment = BrirolinQuickOptFragment()
            val bundle = Bundle()
            // The id travels in the arguments under "devId", so the framework restores it when it
            // recreates the fragment.
            bundle.putString("devId", devId)
            fragment.arguments = bundle
            return fragment
        }
    }



    //刷新显示设置弹窗内容
    private fun refreshDisplayDialog() {
        // Does nothing unless the display-settings dialog has been created.
        val dialog = displaySettingDialog ?: return

        val tvBrightPercentage = dialog.findViewById<TextView>(R.id.tv_bright_percentage)
        val seekbarBright = dialog.findViewById<SeekBar>(R.id.seekbar_bright)
        val tvSharpPercentage = dialog.findViewById<TextView>(R.id.tv_sharp_percentage)
        val seekbarSharp = dialog.findViewById<SeekBar>(R.id.seekbar_sharp)
        val tvContrastPercentage = dialog.findViewById<TextView>(R.id.tv_contrast_percentage)
        val seekbarContrast = dialog.findViewById<SeekBar>(R.id.seekbar_contrast)
        // Each value is queried only when the device reports support for it. The callback caches
        // the value per device before updating the views.
        if (containsBrightness) {
            DeviceUtils.getInstructionInt(devId, 36906) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinBrightness(devId, tValue)

                // The raw value is shown as a percentage and also used directly as seekbar
                // progress, so both share one scale. For example, a value of 50 reads "50%" and
                // sets progress 50.
                tvBrightPercentage.text = "${tValue}%"
                seekbarBright.progress = tValue
            }
        }
        if (containsSharpness) {
            DeviceUtils.getInstructionInt(devId, 36910) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinSharpness(devId, tValue)

                tvSharpPercentage.text = "${tValue}%"
                seekbarSharp.progress = tValue
            }
        }
        if (containsContrast) {
            DeviceUtils.getInstructionInt(devId, 36914) { value ->
                val tValue = value.toInt()
                // 存起来
                MMKVUtils.saveBrirolinContrast(devId, tValue)

                tvContrastPercentage.text = "${tValue}%"
                seekbarContrast.progress = tValue
            }
        }
    }

    //显示画质弹窗
    private fun showResolutionsDialog() {
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        val dialog = Dialog(mActivity)
        // The dialog is stored before refreshResolutionView runs, because that method returns
        // early while resolutionDialog is null.
        resolutionDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_resolutions_dp)


        dialog.window?.let { window ->
            //设置dialog的宽高
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //去除fulldialog边框
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // 0 keeps the live video behind the sheet undimmed.
            layoutParams.dimAmount = 0.0f;//设置灰色透明度，这里没有置灰
            window.attributes = layoutParams
        }


        //设置画质dialog
        val ivResolutionHD = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_hd)!!
        val ivResolutionSD = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_sd)!!
        val ivResolutionAuto = dialog.findViewById<ConstraintLayout?>(R.id.cl_resolution_auto)!!
        val ivCloseDialog = dialog.findViewById<ImageView?>(R.id.iv_close_dialog)!!
        // Ticks the row for the stored resolution before the dialog is shown.
        refreshResolutionView()
        //设置点击事件
        ivResolutionHD.setOnClickListener {
            setResolution(0)
        }
        ivResolutionSD.setOnClickListener {
            setResolution(1)
        }
        ivResolutionAuto.setOnClickListener {
            setResolution(2)
        }
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // 显示弹窗
        if(mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) return
        dialog.show()
    }

    //刷新画质view
    private fun refreshResolutionView() {
        if (resolutionDialog == null) return

        val clResolutionAuto = resolutionDialog?.findViewById<ConstraintLayout?>(R.id.cl_resolution_auto)!!
        val ivResolutionHD = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_hd)!!
        val ivResolutionSD = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_sd)!!
        val ivResolutionAuto = resolutionDialog?.findViewById<ImageView?>(R.id.iv_resolution_auto)!!
        // The current code is read from the auto-capable store or the plain store, depending on
        // isSupportAuto. The two are kept per device and are not interchangeable.
        if (isSupportAuto) {
            LIVE_RESOLUTIONS = MMKVUtils.getSaveVideoClarityAuto(devId)
            clResolutionAuto.visibility = View.VISIBLE
        } else {
            LIVE_RESOLUTIONS = MMKVUtils.getBrirolinSaveVideoClarity(devId)
            clResolutionAuto.visibility = View.GONE
        }
        // Only 1 and 5 select HD or SD. Every other stored value, including 0, ticks the auto row.
        when (LIVE_RESOLUTIONS) {
            1 -> {
                ivResolutionHD.visibility = View.VISIBLE
                ivResolutionSD.visibility = View.GONE
                ivResolutionAuto.visibility = View.GONE
            }
            5 -> {
                ivResolutionHD.visibility = View.GONE
                ivResolutionSD.visibility = View.VISIBLE
                ivResolutionAuto.visibility = View.GONE
            }
            else -> {
                ivResolutionHD.visibility = View.GONE
                ivResolutionSD.visibility = View.GONE
                ivResolutionAuto.visibility = View.VISIBLE
            }
        }
    }

    // 设置分辨率
    private fun setResolution(resolution: Int) {
        // The sheet closes before the new resolution is applied.
        if (resolutionDialog != null && resolutionDialog?.isShowing == true) {
            resolutionDialog?.dismiss()
        }
        when(resolution) {
            0 -> {
                LIVE_RESOLUTIONS = 1
            }
            1 -> {
                LIVE_RESOLUTIONS = 5
            }
            2 -> {
                LIVE_RESOLUTIONS = 0
            }
        }
        val acti = activity
        // Each call runs only if the host implements that type. When detached, activity is null
        // and the host is not told.
        acti?.let { activity ->
            (activity as? BrirolinLivePlayer)?.setLIVE_RESOLUTIONS(LIVE_RESOLUTIONS)
            (activity as? BrirolinLiveActivity)?.showResolution()
        }
        refreshView()
    }

    /** 快捷操作 **/
    class QuickOptAdapter(private val activity: Activity) : BaseQuickAdapter<QuickOptItem, BaseViewHolder>(R.layout.jsc2_adapter_quick_opt) {



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            return holder
        }



        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }



        override fun convert(holder: BaseViewHolder, item: QuickOptItem) {
            // The binding is rebuilt over the recycled item view on every bind.
            val binding = Jsc2AdapterQuickOptBinding.bind(holder.itemView)
            binding.apply {
                //设置item数据
                ifvIcon.setImageResource(item.displayIcon)
                tvName.text = item.displayName

                // Items that are not open are drawn at 20% opacity. Open items are drawn fully
                // opaque.
                if (item.isOpen) {
                    ifvIcon.alpha = 1.0f
                    tvName.alpha = 1.0f
                } else {
                    ifvIcon.alpha = 0.2f
                    tvName.alpha = 0.2f
                }

            }
        }
    }


    /**
     * isOpen only controls dimming in QuickOptAdapter. DPID is carried along but not read by the
     * adapter.
     */
    class QuickOptItem(val displayName: String, val displayIcon: Int, val DPID: String, val isOpen: Boolean)




    /**
     * Unregistering here stops the bus from holding or calling this fragment after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Snapshot of which features the device supports, together with their current values. The
     * nullable fields may be null when the device returned no value.
     */
    class BrirolinDP(
        val containsDayNight: Boolean,
        val containsDoubleLight: Boolean,
        val containsWhiteLight: Boolean,
        val containsDetection: Boolean,
        val containsAutoTracking: Boolean,
        val containsSpeaker: Boolean,
        val containsAlarm: Boolean,
        val containsPrivacyMode: Boolean,
        val containsBatteryCam: Boolean,
        val containsAlarmLight: Boolean,
        val containsAntiFlicker: Boolean,
        val containsSoundDetection: Boolean,
        val containsBrightness: Boolean,
        val containsSharpness: Boolean,
        val containsContrast: Boolean,
        val containsCryDetection: Boolean,

        val nightVisionMode: NightVisionInstruction.NightVisionMode?,
        val lightMode: LightsInstruction.LightMode?,
        val whiteLightValue : Boolean,
        val motionDetectValue: MotionDetectInstruction.MotionDetect?,
        val motionTrackStatus : MotionTrackInstruction.Status?,
        val deviceVolumeValue: Int?,

        val alarmValue: Boolean,
        val privacyValue: Boolean,

        val pirValue: PIRInstruction.Sensitive?,
        val alarmLightValue: Boolean,
        val antiFlickerValue: Int,
        val soundDetectionValue: Pair<Boolean, Int>,

        val brightnessValue: Int,
        val sharpnessValue: Int,
        val contrastValue: Int,
        val cryDetectionValue: Boolean,
    )



}
