/*
 * Shows a grid of quick-action tiles for one camera, built from the current DP (device data point)
 * values. It also opens bottom-sheet dialogs that publish new DP values back to the device.
 * isOpenDPView rebuilds the tile list from DPSettingUtils, and each tile is enabled only while
 * playback is active, as read from MMKVUtils or a PlayEvent. Tapping an enabled tile goes through
 * setDP, which opens a mode or slider dialog, toggles a local flag, starts the cruise screen, or
 * flips a boolean DP. DP updates arrive through listenDP and checkHasDPUpdate, which trigger
 * refreshView to redraw the tiles and any open dialog. The device id must be supplied through
 * newInstance before the fragment is created.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterQuickOptBinding
import com.aliyun.iot.demo.databinding.Jsc2FragmentQuickOptBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.event.GunBallEvent
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.setting.TuyaCruiseSettingActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.DialogUtils

import me.jessyan.autosize.AutoSize

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 快捷操作
 */
class TuyaQuickOptFragment : BaseFragment() {
    /**
     * Holds the argument key and the Handler message code used for the wait-dialog timeout.
     */
    companion object {
        /**
         * Bundle key under which newInstance stores the device id and onCreate reads it back.
         */
        private const val ARG_DEVICE_ID = "devId"
        /**
         * Handler `what` code: when such a message is handled, the wait dialog is dismissed and
         * the view refreshed. It is removed whenever a DP update arrives or the fragment pauses.
         */
        private const val WAITDIALOG_TIMEOUT = 1
        /**
         * Builds the fragment with the device id in its arguments; onCreate depends on these
         * arguments to set devId, so creating the fragment any other way leaves devId unset.
         */
        fun newInstance(devId: String): TuyaQuickOptFragment {
            val fragment = TuyaQuickOptFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflated once per fragment instance and returned from every onCreateView, so a recreated
     * view reuses the same binding and RecyclerView.
     */
    private val mBind: Jsc2FragmentQuickOptBinding by lazy {
        Jsc2FragmentQuickOptBinding.inflate(layoutInflater)
    }

    /**
     * Lazily built on first use in initView, so mActivity must already be non-null by then.
     */
    private val mAdapter: QuickOptAdapter by lazy {
        QuickOptAdapter(mActivity!!)
    }
    /**
     * Tiles currently shown. isOpenDPView clears and refills it, and checkHasDPUpdate reads its
     * DPIDs to decide whether an update is relevant.
     */
    private var optList: MutableList<QuickOptItem> = mutableListOf()
    /**
     * Device whose DPs are read and published. It is set in onCreate and is empty when the
     * argument string is missing.
     */
    private lateinit var devId: String
    /**
     * Each dialog field holds the most recently opened dialog of that kind. The field lets
     * refreshView and the refresh helpers find the dialog's views and lets onDestroyView dismiss
     * it.
     */
    private var nightVisionDialog: Dialog? = null
    private var dualLightNightVisionDialog: Dialog? = null
    private var deviceVolumeDialog: Dialog? = null
    private var pirSwitchDialog: Dialog? = null
    private var sirenDialog: Dialog? = null
    private var audibleAlarmDialog: Dialog? = null
    private var antiFlickerDialog: Dialog? = null
    private var displaySettingDialog: Dialog? = null

    /**
     * Reads the device id from the arguments; a missing string becomes "", while missing arguments
     * leave the lateinit field unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated root and ignores the supplied inflater, so repeated calls
        // hand back the same view tree.
        return mBind.root
    }

    /**
     * Sets up the list and the Handler, subscribes to PlayEvent, and then starts listening for DP
     * updates that will call refreshView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // onViewCreated can run again for the same fragment after its view is recreated, and
        // registering an already-registered subscriber with EventBus throws. The registration
        // stays in place until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Registered after initView so that the Handler, which checkHasDPUpdate uses, already
        // exists when the first update arrives.
        listenDP()
    }

    /**
     * 加载dp监听
     */
    private fun listenDP() {
        // Every DP update for this device is delivered here; the callback payload is turned into a
        // string and treated as a JSON map by checkHasDPUpdate.
        DPSettingUtils.listenDPALllUpdate(devId, mActivity, object : DPSettingUtils.DPCallback {
            override fun callback(data: Any) {
                val mapString: String = data.toString()
                checkHasDPUpdate(mapString)
            }
        })
    }

    /**
     * dps是否更新了
     */
    fun checkHasDPUpdate(mapString: String) {
        // Expects mapString to be a JSON object of DP id to value, for example {"160":40}. The
        // result is dereferenced with !! in the loop below.
        @Suppress("UNCHECKED_CAST")
        val dps = JSONObject.parseObject(mapString, Map::class.java) as Map<String, Any?>?
        Log.d(TAG, "checkHasDPUpdate: dps = $dps")
        // 非硬格式化接口dp更新关闭对话框
        if (!DialogUtils.isFormatting) {
            WaitDialog.dismiss()
        }
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)

        var hasDPUpdate = false
        // Redraws only when the update touches a DP that has a tile, or touches "123" (sharpness),
        // which has no tile id of its own because the image-adjust tile uses "193". Example:
        // {"160":40} with the volume tile present sets the flag. The check runs inside the loop,
        // so with an empty optList nothing triggers a refresh.
        for (item in optList) {
            if (dps!!.containsKey(item.DPID) || dps.containsKey("123")) {
                hasDPUpdate = true
            }
        }

        Log.d(TAG, "checkHasDPUpdate: hasDPUpdate = $hasDPUpdate")
        if (hasDPUpdate) {
            refreshView()
        }
    }

    /**
     * Redraws on every resume so that playback state and DP values changed while the fragment was
     * hidden are picked up.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so that it cannot fire refreshView while the fragment is in the
        // background.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the DP listener registered in listenDP, so that no update reaches this fragment
        // after its view is gone.
        DPSettingUtils.unRegisterListener()
        // Dismisses any dialog still showing so that none outlives the view; dialogs are attached
        // to the activity window, not to the fragment.
        if (nightVisionDialog?.isShowing == true) {
            nightVisionDialog?.dismiss()
        }
        nightVisionDialog = null
        listOf(dualLightNightVisionDialog, deviceVolumeDialog, pirSwitchDialog, sirenDialog,
            audibleAlarmDialog, antiFlickerDialog, displaySettingDialog).forEach {
            if (it?.isShowing == true) it.dismiss()
        }
    }

    /**
     * Configures the three-column grid, item clicks and the timeout Handler; it runs on every view
     * creation, so each step has to tolerate repeating.
     */
    private fun initView() {
        mBind.rvQuickOpt.layoutManager = GridLayoutManager(mActivity, 3, LinearLayoutManager.VERTICAL, false);
        // Because the RecyclerView survives view recreation (the binding is reused), adding the
        // decoration unconditionally would stack the spacing each time.
        if (mBind.rvQuickOpt.itemDecorationCount == 0) {
            mBind.rvQuickOpt.addItemDecoration(RecyclerViewItemDecoration(8))
        }
        mAdapter!!.bindToRecyclerView(mBind.rvQuickOpt)
        // Greyed-out tiles (isOpen false) ignore taps, so DP changes can only be made while the
        // stream is playing.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            mAdapter!!.getItem(position)?.also { item ->
                if (!item.isOpen) {
                    return@also
                }
                setDP(item!!.DPID)
            }
        }
        // Bound to the main looper so that WaitDialog and refreshView run on the UI thread no
        // matter which thread posts the message.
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

    /**
     * 根据播放页状态和dp值刷新页面
     */
    private fun refreshView() {
        // Playback state stored per device decides whether tiles are enabled; the dialogs below
        // are then re-synced with the latest stored DP values.
        val isPlaying = MMKVUtils.isPlaying(devId)
        isOpenDPView(isPlaying)
        
        // 刷新弹窗中的值
        if (sirenDialog?.isShowing == true) {
            // Only dialogs that stay open while values change are refreshed here; the
            // night-vision, PIR and anti-flicker dialogs close as soon as an option is picked.
            val btnSiren = sirenDialog?.findViewById<ToggleButton>(R.id.btn_siren)
            // Only a stored value of Boolean true checks the button; null or any non-Boolean value
            // leaves it unchecked.
            val sirenValue = DPSettingUtils.queryValueByDPID(devId, "159") == true
            btnSiren?.isChecked = sirenValue
        }
        
        if (audibleAlarmDialog?.isShowing == true) {
            val tvVolume = audibleAlarmDialog?.findViewById<TextView>(R.id.tv_volume)
            val seekBarVolume = audibleAlarmDialog?.findViewById<SeekBar>(R.id.seekbar_volume)
            val btnSiren = audibleAlarmDialog?.findViewById<ToggleButton>(R.id.btn_siren)
            // The DP value is converted through string interpolation, so a missing value becomes
            // the text "null"; toIntOrNull then leaves the seek bar unchanged in that case.
            val volumeValue = "${DPSettingUtils.queryValueByDPID(devId, "160")}"
            tvVolume?.text = "${volumeValue}%"
            // Volume uses a one-step offset between DP and seek bar: DP 50 shows as progress 49,
            // and onStopTrackingTouch adds 1 back before publishing.
            volumeValue.toIntOrNull()?.let { seekBarVolume?.progress = it - 1 }
            val audibleAlarmValue = DPSettingUtils.queryValueByDPID(devId, "253") == true
            btnSiren?.isChecked = audibleAlarmValue
        }
        // Same volume DP and offset as in the audible alarm dialog, but here the value is parsed
        // with toInt rather than toIntOrNull.
        if (deviceVolumeDialog?.isShowing == true) {
            val tvVolume = deviceVolumeDialog?.findViewById<TextView>(R.id.tv_volume)
            val seekBarVolume = deviceVolumeDialog?.findViewById<SeekBar>(R.id.seekbar_volume)
            val volumeValue = "${DPSettingUtils.queryValueByDPID(devId, "160")}"
            tvVolume?.text = "${volumeValue}%"
            seekBarVolume?.progress = volumeValue.toInt() - 1
        }
        // Brightness and sharpness map one-to-one to seek-bar progress with no offset, unlike
        // volume; a value of 60 shows as "60%" and progress 60.
        if (displaySettingDialog?.isShowing  == true) {
            val tvBrightnessPercentage = displaySettingDialog?.findViewById<TextView>(R.id.tv_bright_percentage)
            val seekBarBrightness = displaySettingDialog?.findViewById<SeekBar>(R.id.seekbar_bright)
            val tvSharpnessPercentage = displaySettingDialog?.findViewById<TextView>(R.id.tv_sharp_percentage)
            val seekBarSharpness = displaySettingDialog?.findViewById<SeekBar>(R.id.seekbar_sharp)
            val brightnessValue = "${DPSettingUtils.queryValueByDPID(devId, "193")}"
            val sharpnessValue = "${DPSettingUtils.queryValueByDPID(devId, "123")}"
            tvBrightnessPercentage?.text = "${brightnessValue}%"
            brightnessValue.toIntOrNull()?.let { seekBarBrightness?.progress = it }
            tvSharpnessPercentage?.text = "${sharpnessValue}%"
            sharpnessValue.toIntOrNull()?.let { seekBarSharpness?.progress = it }
        }
    }

    /**
     * 接收播放状态变化，刷新快捷操作的可用状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayEvent) {
        // Delivered on the main thread when playback starts or stops; only the tile list is
        // rebuilt with the new enabled state, and open dialogs are left as they are.
        Log.d(TAG, "onMessageEvent:Dp  ${event.isPlaying}")
        // 更新视图
        isOpenDPView(event.isPlaying)
    }

    /**
     * 根据dp值构建快捷操作列表，isOpen决定各项是否可点击
     */
    private fun isOpenDPView(isOpen: Boolean) {
        // dp项
        val DP108 = DPSettingUtils.queryValueByDPID(devId, "108")
        // All values are read before optList is cleared. A DP the device doesn't report comes back
        // null, and that tile is then left out.
        val DP124 = DPSettingUtils.queryValueByDPID(devId, "124")
        val DP138 = DPSettingUtils.queryValueByDPID(devId, "138")
        val DP105 = DPSettingUtils.queryValueByDPID(devId, "105")
        val DP134 = DPSettingUtils.queryValueByDPID(devId, "134")
        val DP139 = DPSettingUtils.queryValueByDPID(devId, "139")
        val DP161 = DPSettingUtils.queryValueByDPID(devId, "161")
        val DP160 = DPSettingUtils.queryValueByDPID(devId, "160")
        val DP152 = DPSettingUtils.queryValueByDPID(devId, "152")
        val DP107 = DPSettingUtils.queryValueByDPID(devId, "107")
        val DP159 = DPSettingUtils.queryValueByDPID(devId, "159")
        val DP253 = DPSettingUtils.queryValueByDPID(devId, "253")
        val DP188 = DPSettingUtils.queryValueByDPID(devId, "188")
        val DP174 = DPSettingUtils.queryValueByDPID(devId, "174")
        val DP123 = DPSettingUtils.queryValueByDPID(devId, "123")
        val DP193 = DPSettingUtils.queryValueByDPID(devId, "193")
        val DP248 = DPSettingUtils.queryValueByDPID(devId, "248")
        // The gun-ball tile's icon follows this locally stored flag, not DP 248's value; DP 248
        // only decides whether the tile appears.
        val openGunBall: Boolean = MMKVUtils.isOpenGunBall(devId)

        // Rebuilt from scratch every time so that tiles appear or disappear as DPs become
        // available.
        optList.clear()

        // 分享设备部分功能不能操作
        var isShareDevice = false
        // Shared devices get a reduced set: the tiles inside the two !isShareDevice blocks and the
        // privacy tile are skipped, leaving night vision, night mode, light, siren and gun-ball
        // linkage.
        DPSettingUtils.getDeviceBean(devId)?.let {
            isShareDevice = it.isShare
        }

        // 夜视：108
        DP108?.also {
            // Icon choice compares the raw value with the exact type stored: here only the string
            // "1" selects the plain icon, and any other value selects the "_on" icon.
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.night_vision),
                    if (DP108 == "1") R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                    "108",
                    isOpen
                )
            )
        }
        
        // 夜视模式: 124
        DP124?.also {
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.night_mode),
                    if (DP124 == "color_mode") R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                    "124",
                    isOpen
                )
            )
        }
        
        //light 灯光：138
        DP138?.also {
            // Boolean tiles show the plain icon only for an explicit false; true, or a value of
            // another type, shows the "_on" variant.
            optList.add(
                QuickOptItem(
                    mActivity.getString(com.example.tuyauilib.R.string.ipc_panel_button_light),
                    if (DP138 == false) R.drawable.ic_dp_light else R.drawable.ic_dp_light_on,
                    "138",
                    isOpen
                )
            )
        }

        // Settings hidden for shared devices; tile order follows the order of these blocks, which
        // is the grid order.
        if (!isShareDevice) {
            // 防闪烁188
            DP188?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.setting_title_anti_flicker),
                        if (DP188 == "0") R.drawable.ic_dp_anti_flicker else R.drawable.ic_dp_anti_flicker_on,
                        "188",
                        isOpen
                    )
                )
            }

            //detection 侦测134
            DP134?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.setting_alarm_switch_title),
                        if (DP134 == false) R.drawable.ic_dp_detection else R.drawable.ic_dp_detection_on,
                        "134",
                        isOpen
                    )
                )
            }

            //detection 智能追踪161
            DP161?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.setting_title_alarm_intelligent),
                        if (DP161 == false) R.drawable.ic_dp_tracking else R.drawable.ic_dp_tracking_on,
                        "161",
                        isOpen
                    )
                )
            }

            //sound_detection 声音检测139
            DP139?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_sound_detected_switch_settings),
                        if (DP139 == false) R.drawable.ic_dp_sound_detection else R.drawable.ic_dp_sound_detection_on,
                        "139",
                        isOpen
                    )
                )
            }
            //device_volume 设备音量：160
            DP160?.also {
                // Volume always uses one icon because its value is a level rather than an on/off
                // state.
                optList.add(
                    QuickOptItem(
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_settings_device_volume),
                        R.drawable.ic_dp_device_volume,
                        "160",
                        isOpen
                    )
                )
            }

            //PIR 感应开关
            DP152?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_pir_switch),
                        if (DP152 == "0") R.drawable.ic_dp_pir else R.drawable.ic_dp_pir_on,
                        "152",
                        isOpen
                    )
                )
            }
            // 动态范围:107
            DP107?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.wide_dynamic_range),
                        if (DP107 == false) R.drawable.ic_wdr else R.drawable.ic_wdr_on,
                        "107",
                        isOpen
                    )
                )
            }
        }

        //警报开关”siren“159
        DP159?.also {
            // Siren stays available on shared devices, unlike the audible alarm below.
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.siren),
                    if (DP159 == false) R.drawable.ic_dp_siren else R.drawable.ic_dp_siren_on,
                    "159",
                    isOpen
                )
            )
        }

        if (!isShareDevice) {
            //声光报警开关”253
            DP253?.also {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.audible_alarm),
                        if (DP253 == false) R.drawable.ic_dp_audible_alarm else R.drawable.ic_dp_audible_alarm_on,
                        "253",
                        isOpen
                    )
                )
            }

            // One tile covers both brightness (193) and sharpness (123) and is shown if either
            // exists; it always carries id "193", which setDP routes to the display dialog.
            if (DP123 != null || DP193 != null) {
                //图像调整
                optList.add(
                    QuickOptItem(
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_settings_display_adjust_title),
                        R.drawable.ic_dp_pic_adjust,
                        "193",
                        isOpen
                    )
                )
            }

            // Cruise is a navigation tile: setDP opens a settings screen for it rather than
            // toggling the DP directly.
            if (DP174 != null) {
                //巡航“174”
                optList.add(
                    QuickOptItem(
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_panel_button_cruise),
                        if (DP174 == false) R.drawable.ic_dp_cruise else R.drawable.ic_dp_cruise_on,
                        "174",
                        isOpen
                    )
                )
            }
        }

        // Requires both device support and a reported DP 248.
        if (DeviceUtils.isSupportVideoSP(devId) && DP248 != null) {
            // 枪球联动开关”248“
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.setting_title_gun_ball_linkage),
                    if (openGunBall) R.drawable.ic_dp_gun_ball_on else R.drawable.ic_dp_gun_ball,
                    "248",
                    isOpen
                )
            )
        }

        // Privacy tile goes last and is hidden for shared devices.
        if (!isShareDevice && DP105 != null) {
            optList.add(
                QuickOptItem(
                    mActivity.getString(com.example.tuyauilib.R.string.ipc_panel_button_hibernate),
                    if (DP105 == false)
                        R.drawable.ic_dp_privacy else R.drawable.ic_dp_privacy_on,
                    "105",
                    isOpen
                )
            )
        }
        // Hands the rebuilt list to the adapter, which redraws the grid with the new icons and
        // enabled states.
        mAdapter?.setNewData(optList)
    }

    /**
     * Routes a tapped tile: the ids listed in the `when` open a dialog or perform a custom action
     * and return early, and every other id is treated as a boolean DP and flipped.
     */
    private fun setDP(DPID: String) {
        when (DPID) {
            "108" -> {
                showNightVisionDialog()
                return
            }
            "124" -> {
                showDualLightNightVisionDialog()
                return
            }
            "160" -> {
                showDeviceVolumeDialog()
                return
            }
            "152" -> {
                showPIRSwitchDialog()
                return
            }
            "159" -> {
                showSirenDialog()
                return
            }
            "253" -> {
                showAudibleAlarmDialog()
                return
            }
            "188" -> {
                showAntiFlickerDialog()
                return
            }
            "193" -> {
                showDisplaySettingDialog()
                return
            }
            "248" -> {
                // Gun-ball linkage is a local per-device preference: it is flipped in MMKV, the
                // grid is redrawn so the icon changes, and a GunBallEvent is posted; nothing is
                // published to the device.
                val openGunBall: Boolean = !MMKVUtils.isOpenGunBall(devId)
                MMKVUtils.setOpenGunBall(devId, openGunBall)
                refreshView()
                EventBus.getDefault().post(GunBallEvent(devId, openGunBall))
                return
            }
            "174" -> {
                // Cruise settings can't be opened while a recording or a two-way talk session is
                // running; a toast explains which one is blocking.
                if (TuyaPlayerHelper.isRecordingMp4) {
                    APPConfig.toastMsg(R.string.device_ipc_recording)
                    return
                }
                if (TuyaPlayerHelper.isSpeaking) {
                    APPConfig.toastMsg(R.string.device_ipc_liveIntercom)
                    return
                }
                TuyaCruiseSettingActivity.start(mActivity!!, devId)
                return
            }
        }
        // 处理Bool值
        val DP = DPSettingUtils.queryValueByDPID(devId, DPID)
        // Publishes the negation of the stored value: false becomes true, while true becomes
        // false. A null or non-Boolean value also publishes false, because only an explicit false
        // flips to true.
        DPSettingUtils.publishDps(
            devId!!, DPID, DP == false
        )
    }

    /**
     * 显示夜视对话框
     */
    private fun showNightVisionDialog() {
        // Every dialog builder first checks that the activity exists and is still alive, because
        // showing a dialog on a finishing or destroyed activity makes the window manager throw.
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // A new Dialog is built on every tap and stored in the field, replacing the reference to
        // any earlier one.
        val dialog = Dialog(activity)
        // The field must be set before refreshNightVisionView runs, because that helper reads the
        // dialog through this field rather than taking it as a parameter.
        nightVisionDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_night_vision_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        // Full-width bottom sheet with a transparent window background and dimAmount 0, so the
        // screen behind is not darkened.
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        // 设置点击事件
        val clNightVisionAuto = dialog.findViewById<ConstraintLayout>(R.id.cl_night_vision_auto)
        val clNightVisionOff = dialog.findViewById<ConstraintLayout>(R.id.cl_night_vision_off)
        val clNightVisionOn = dialog.findViewById<ConstraintLayout>(R.id.cl_night_vision_on)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前选中的模式
        refreshNightVisionView()

        // 设置夜视模式
        clNightVisionAuto.setOnClickListener {
            // Night-vision modes are sent as the strings "0", "1" and "2". The same strings decide
            // which check mark refreshNightVisionView shows and which icon the tile gets.
            setNightVisionMode("0")
        }

        clNightVisionOff.setOnClickListener {
            setNightVisionMode("1")
        }

        clNightVisionOn.setOnClickListener {
            setNightVisionMode("2")
        }

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // Rechecked just before show because the activity may have started finishing while the
        // dialog was being set up.
        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置夜视模式
     */
    private fun setNightVisionMode(mode: String) {
        // Picking a mode closes the dialog first and then publishes; the tile icon changes once
        // the device's DP update comes back through checkHasDPUpdate.
        if (nightVisionDialog?.isShowing == true){
            nightVisionDialog?.dismiss()
        }
        DPSettingUtils.publishDps(devId, "108", mode)
    }

    /**
     * 刷新夜视对话框中当前选中的模式
     */
    private fun refreshNightVisionView() {
        // Shows exactly one check mark for the stored mode; the value is compared as a string, so
        // 0 and "0" both match, and a value outside the three leaves the layout's default
        // visibility.
        nightVisionDialog?.let { dialog ->
            val ivNightVisionAuto = dialog.findViewById<ImageView>(R.id.iv_night_vision_auto)
            val ivNightVisionOff = dialog.findViewById<ImageView>(R.id.iv_night_vision_off)
            val ivNightVisionOn = dialog.findViewById<ImageView>(R.id.iv_night_vision_on)

            val currentMode = DPSettingUtils.queryValueByDPID(devId, "108")

            when ("$currentMode") {
                "0" -> {
                    ivNightVisionAuto.visibility = View.VISIBLE
                    ivNightVisionOff.visibility = View.GONE
                    ivNightVisionOn.visibility = View.GONE
                }
                "1" -> {
                    ivNightVisionAuto.visibility = View.GONE
                    ivNightVisionOff.visibility = View.VISIBLE
                    ivNightVisionOn.visibility = View.GONE
                }
                "2" -> {
                    ivNightVisionAuto.visibility = View.GONE
                    ivNightVisionOff.visibility = View.GONE
                    ivNightVisionOn.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 显示双光夜视对话框
     */
    private fun showDualLightNightVisionDialog() {
        // Same lifecycle checks and dialog pattern as the night-vision dialog, but for DP 124,
        // with string modes.
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        // Assigned before the refresh helper runs, because the helper finds the dialog through
        // this field.
        dualLightNightVisionDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_dual_light_night_vision_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        // 设置点击事件
        val clDualLightNightVisionSmart = dialog.findViewById<ConstraintLayout>(R.id.cl_dual_light_night_vision_smart)
        val clDualLightNightVisionInfrared = dialog.findViewById<ConstraintLayout>(R.id.cl_dual_light_night_vision_infrared)
        val clDualLightNightVisionClose = dialog.findViewById<ConstraintLayout>(R.id.cl_dual_light_night_vision_close)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前选中的模式
        refreshDualLightNightVisionView()

        // 设置双光夜视模式
        clDualLightNightVisionSmart.setOnClickListener {
            // Sends the mode strings "auto", "ir_mode" and "color_mode"; the tile shows the plain
            // icon only for "color_mode".
            setDualLightNightVisionMode("auto")
        }

        clDualLightNightVisionInfrared.setOnClickListener {
            setDualLightNightVisionMode("ir_mode")
        }

        clDualLightNightVisionClose.setOnClickListener {
            setDualLightNightVisionMode("color_mode")
        }

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置双光夜视模式
     */
    private fun setDualLightNightVisionMode(mode: String) {
        if (dualLightNightVisionDialog?.isShowing == true){
            dualLightNightVisionDialog?.dismiss()
        }
        // The dialog closes before publishing, so its check marks are never redrawn after a
        // selection.
        DPSettingUtils.publishDps(devId, "124", mode)
    }

    /**
     * 刷新双光夜视对话框显示
     */
    private fun refreshDualLightNightVisionView() {
        dualLightNightVisionDialog?.let { dialog ->
            val ivDualLightNightVisionSmart = dialog.findViewById<ImageView>(R.id.iv_dual_light_night_vision_smart)
            val ivDualLightNightVisionInfrared = dialog.findViewById<ImageView>(R.id.iv_dual_light_night_vision_infrared)
            val ivDualLightNightVisionClose = dialog.findViewById<ImageView>(R.id.iv_dual_light_night_vision_close)

            val currentMode = DPSettingUtils.queryValueByDPID(devId, "124")

            // Exactly one of the three check marks is visible for a recognised mode string;
            // anything else leaves the layout defaults.
            when ("$currentMode") {
                "auto" -> {
                    ivDualLightNightVisionSmart.visibility = View.VISIBLE
                    ivDualLightNightVisionInfrared.visibility = View.GONE
                    ivDualLightNightVisionClose.visibility = View.GONE
                }
                "ir_mode" -> {
                    ivDualLightNightVisionSmart.visibility = View.GONE
                    ivDualLightNightVisionInfrared.visibility = View.VISIBLE
                    ivDualLightNightVisionClose.visibility = View.GONE
                }
                "color_mode" -> {
                    ivDualLightNightVisionSmart.visibility = View.GONE
                    ivDualLightNightVisionInfrared.visibility = View.GONE
                    ivDualLightNightVisionClose.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 显示设备音量对话框
     */
    private fun showDeviceVolumeDialog() {
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // Volume dialog: a slider whose value is sent only when the user lifts a finger, not on
        // every step.
        val dialog = Dialog(activity)
        deviceVolumeDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_device_volume_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekBarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        val volumeValue = "${DPSettingUtils.queryValueByDPID(devId, "160")}"
        tvVolume.text = "${volumeValue}%"
        // Uses the one-step offset: DP 1 maps to progress 0. This line needs an integer value;
        // unlike the audible alarm dialog it does not use toIntOrNull.
        seekBarVolume.progress = volumeValue.toInt() - 1

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // 设置SeekBar监听
        seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Publishes progress + 1, reversing the offset; progress 0 sends volume 1, so the
                // lowest value the slider can send is 1.
                setDeviceVolume(seekBar!!.progress + 1)
            }
        })

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置设备音量
     */
    private fun setDeviceVolume(volume: Int) {
        // Sends an Int, unlike the mode dialogs, which send strings.
        DPSettingUtils.publishDps(devId, "160", volume)
    }

    /**
     * 显示PIR感应开关对话框
     */
    private fun showPIRSwitchDialog() {
        // PIR dialog with five levels, sent as the strings "0" to "4"; the tile shows the plain
        // icon only when the value is "0".
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        pirSwitchDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_pir_switch_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        // 设置点击事件
        val clPIRSwitchOff = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_switch_off)
        val clPIRSwitchLow = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_switch_low)
        val clPIRSwitchMid = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_switch_mid)
        val clPIRSwitchHigh = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_switch_high)
        val clPIRSwitchOn = dialog.findViewById<ConstraintLayout>(R.id.cl_pir_switch_on)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前选中的模式
        refreshPIRSwitchView()

        // 设置PIR开关模式
        clPIRSwitchOff.setOnClickListener {
            setPIRSwitchMode("0")
        }

        clPIRSwitchLow.setOnClickListener {
            setPIRSwitchMode("1")
        }

        clPIRSwitchMid.setOnClickListener {
            setPIRSwitchMode("2")
        }

        clPIRSwitchHigh.setOnClickListener {
            setPIRSwitchMode("3")
        }

        clPIRSwitchOn.setOnClickListener {
            setPIRSwitchMode("4")
        }

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置PIR开关
     */
    private fun setPIRSwitchMode(mode: String) {

        if (pirSwitchDialog?.isShowing == true) {
            pirSwitchDialog?.dismiss()
        }

        // Like the other mode dialogs, it closes before publishing and leaves the tile icon to the
        // next DP update.
        DPSettingUtils.publishDps(devId, "152",  mode)
    }

    /**
     * 刷新PIR开关对话框显示
     */
    private fun refreshPIRSwitchView() {
        pirSwitchDialog?.let { dialog ->
            val ivPIRSwitchOff = dialog.findViewById<ImageView>(R.id.iv_pir_switch_off)
            val ivPIRSwitchLow = dialog.findViewById<ImageView>(R.id.iv_pir_switch_low)
            val ivPIRSwitchMid = dialog.findViewById<ImageView>(R.id.iv_pir_switch_mid)
            val ivPIRSwitchHigh = dialog.findViewById<ImageView>(R.id.iv_pir_switch_high)
            val ivPIRSwitchOn = dialog.findViewById<ImageView>(R.id.iv_pir_switch_on)

            val currentMode = DPSettingUtils.queryValueByDPID(devId, "152")

            // Levels "0" to "4" each show a single check mark; the value is matched as text, so
            // numeric or string values both work.
            when ("$currentMode") {
                "0" -> { // Off
                    ivPIRSwitchOff.visibility = View.VISIBLE
                    ivPIRSwitchLow.visibility = View.GONE
                    ivPIRSwitchMid.visibility = View.GONE
                    ivPIRSwitchHigh.visibility = View.GONE
                    ivPIRSwitchOn.visibility = View.GONE
                }
                "1" -> { // Low
                    ivPIRSwitchOff.visibility = View.GONE
                    ivPIRSwitchLow.visibility = View.VISIBLE
                    ivPIRSwitchMid.visibility = View.GONE
                    ivPIRSwitchHigh.visibility = View.GONE
                    ivPIRSwitchOn.visibility = View.GONE
                }
                "2" -> { // Mid
                    ivPIRSwitchOff.visibility = View.GONE
                    ivPIRSwitchLow.visibility = View.GONE
                    ivPIRSwitchMid.visibility = View.VISIBLE
                    ivPIRSwitchHigh.visibility = View.GONE
                    ivPIRSwitchOn.visibility = View.GONE
                }
                "3" -> { // High
                    ivPIRSwitchOff.visibility = View.GONE
                    ivPIRSwitchLow.visibility = View.GONE
                    ivPIRSwitchMid.visibility = View.GONE
                    ivPIRSwitchHigh.visibility = View.VISIBLE
                    ivPIRSwitchOn.visibility = View.GONE
                }
                "4" -> { // On
                    ivPIRSwitchOff.visibility = View.GONE
                    ivPIRSwitchLow.visibility = View.GONE
                    ivPIRSwitchMid.visibility = View.GONE
                    ivPIRSwitchHigh.visibility = View.GONE
                    ivPIRSwitchOn.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 显示警报开关对话框
     */
    private fun showSirenDialog() {
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        // Siren dialog: a single toggle for DP 159, kept in the field so refreshView can update
        // the button when the DP changes.
        sirenDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_siren_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        val btnSiren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前开关状态
        val sirenValue = DPSettingUtils.queryValueByDPID(devId, "159") == true
        // Initial state uses the same rule as refreshView: only Boolean true checks the button.
        btnSiren.isChecked = sirenValue

        btnSiren.setOnClickListener {
            val currentValue = DPSettingUtils.queryValueByDPID(devId, "159")
            // Publishes the negation of the stored DP, not the button's own checked state, so the
            // device value decides the result; refreshView then re-syncs the button when the
            // update arrives.
            DPSettingUtils.publishDps(devId, "159", currentValue == false)
        }
        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 显示声光报警开关对话框
     */
    private fun showAudibleAlarmDialog() {
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        // Audible-alarm dialog: combines the shared volume DP 160 slider with a toggle for DP 253,
        // and stays open while either changes.
        audibleAlarmDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_audible_alarm_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        val tvVolume = dialog.findViewById<TextView>(R.id.tv_volume)
        val seekBarVolume = dialog.findViewById<SeekBar>(R.id.seekbar_volume)
        val btnSiren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前音量和开关状态
        val volumeValue = "${DPSettingUtils.queryValueByDPID(devId, "160")}"
        tvVolume.text = "${volumeValue}%"
        // toIntOrNull leaves the slider at its layout default when the volume is missing or not
        // numeric; otherwise the same one-step offset applies.
        volumeValue.toIntOrNull()?.let { seekBarVolume.progress = it - 1 }

        val audibleAlarmValue = DPSettingUtils.queryValueByDPID(devId, "253") == true
        btnSiren.isChecked = audibleAlarmValue

        // 设置SeekBar监听
        seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Publishes through setDeviceVolume, so this slider writes the same DP 160 as the
                // device volume dialog.
                setDeviceVolume(seekBar!!.progress + 1)
            }
        })

        // Flips DP 253 from its stored value by the same rule as the siren toggle.
        btnSiren.setOnClickListener {
            val currentValue = DPSettingUtils.queryValueByDPID(devId, "253")
            DPSettingUtils.publishDps(devId, "253", currentValue == false)
        }
        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 显示抗闪烁对话框
     */
    private fun showAntiFlickerDialog() {
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        // Anti-flicker dialog for DP 188, with modes "0", "1" and "2"; the tile shows the plain
        // icon only when the value is "0".
        antiFlickerDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_anti_flicker_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        // 设置点击事件
        val clAntiFlickerClose = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_close)
        val clAntiFlicker50Hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_50hz)
        val clAntiFlicker60Hz = dialog.findViewById<ConstraintLayout>(R.id.cl_anti_flicker_60hz)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前选中的模式
        refreshAntiFlickerView()

        // 设置抗闪烁模式
        clAntiFlickerClose.setOnClickListener {
            // Every choice closes the dialog and publishes the mode string.
            setAntiFlickerMode("0")
        }

        clAntiFlicker50Hz.setOnClickListener {
            setAntiFlickerMode("1")
        }

        clAntiFlicker60Hz.setOnClickListener {
            setAntiFlickerMode("2")
        }

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置抗闪烁模式
     */
    private fun setAntiFlickerMode(mode: String) {

        if (antiFlickerDialog?.isShowing == true) {
            antiFlickerDialog?.dismiss()
        }

        // The mode is sent as a string, matching the string comparison used for the tile icon.
        DPSettingUtils.publishDps(devId, "188", mode)
    }

    /**
     * 刷新抗闪烁对话框显示
     */
    private fun refreshAntiFlickerView() {
        antiFlickerDialog?.let { dialog ->
            val ivAntiFlickerClose = dialog.findViewById<ImageView>(R.id.iv_anti_flicker_close)
            val ivAntiFlicker50Hz = dialog.findViewById<ImageView>(R.id.iv_anti_flicker_50hz)
            val ivAntiFlicker60Hz = dialog.findViewById<ImageView>(R.id.iv_anti_flicker_60hz)

            val currentMode = DPSettingUtils.queryValueByDPID(devId, "188")

            // Shows one check mark per known mode string; an unrecognised value leaves the layout
            // defaults.
            when ("$currentMode") {
                "0" -> {
                    ivAntiFlickerClose.visibility = View.VISIBLE
                    ivAntiFlicker50Hz.visibility = View.GONE
                    ivAntiFlicker60Hz.visibility = View.GONE
                }
                "1" -> {
                    ivAntiFlickerClose.visibility = View.GONE
                    ivAntiFlicker50Hz.visibility = View.VISIBLE
                    ivAntiFlicker60Hz.visibility = View.GONE
                }
                "2" -> {
                    ivAntiFlickerClose.visibility = View.GONE
                    ivAntiFlicker50Hz.visibility = View.GONE
                    ivAntiFlicker60Hz.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 显示图像设置对话框
     */
    private fun showDisplaySettingDialog() {
        val activity: Activity = mActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = Dialog(activity)
        // Image-adjust dialog for brightness (193) and sharpness (123); it stays open so
        // refreshView can update both sliders when either DP changes.
        displaySettingDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_display_setting_dp)

        // 底部弹出，透明背景，无遮罩
        val window = dialog.window
        window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }

        // 设置图像调整
        val tvBrightnessPercentage = dialog.findViewById<TextView>(R.id.tv_bright_percentage)
        val seekBarBrightness = dialog.findViewById<SeekBar>(R.id.seekbar_bright)
        val tvSharpnessPercentage = dialog.findViewById<TextView>(R.id.tv_sharp_percentage)
        val seekBarSharpness = dialog.findViewById<SeekBar>(R.id.seekbar_sharp)
        val ivCloseDialog = dialog.findViewById<ImageView>(R.id.iv_close_dialog)

        // 显示当前亮度和锐度
        val brightnessValue = "${DPSettingUtils.queryValueByDPID(devId, "193")}"
        val sharpnessValue = "${DPSettingUtils.queryValueByDPID(devId, "123")}"
        tvBrightnessPercentage.text = "${brightnessValue}%"
        // A missing or non-numeric value keeps the slider at its default, while the label still
        // shows the raw text followed by "%".
        brightnessValue.toIntOrNull()?.let { seekBarBrightness.progress = it }
        tvSharpnessPercentage.text = "${sharpnessValue}%"
        sharpnessValue.toIntOrNull()?.let { seekBarSharpness.progress = it }

        val clContrast = dialog.findViewById<ConstraintLayout>(R.id.cl_contrast)
        // The shared layout includes a contrast row that is hidden here.
        clContrast.visibility = View.GONE // 图像调整里隐藏对比度

        // 关闭对话框
        ivCloseDialog.setOnClickListener {
            dialog.dismiss()
        }

        // 设置SeekBar监听
        seekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Brightness is sent as raw progress, with no offset.
                setBrightness(seekBar!!.progress)
            }
        })

        seekBarSharpness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sharpness is sent as raw progress, which is why an incoming "123" update also
                // triggers a refresh in checkHasDPUpdate.
                setSharpness(seekBar!!.progress)
            }
        })

        if (activity.isFinishing || activity.isDestroyed) return

        dialog.show()
    }

    /**
     * 设置亮度
     */
    private fun setBrightness(brightness: Int) {
        // Sends an Int to DP 193.
        DPSettingUtils.publishDps(devId, "193", brightness)
    }

    /**
     * 设置锐度
     */
    private fun setSharpness(sharpness: Int) {
        // Sends an Int to DP 123.
        DPSettingUtils.publishDps(devId, "123", sharpness)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy to pair with the guarded registration in onViewCreated, which
        // may run more than once over the fragment's life.
        EventBus.getDefault().unregister(this)
    }

    /**
     * One grid tile: its label, its icon resource, the DP id that setDP routes on, and whether it
     * is enabled (playback active).
     */
    class QuickOptItem(
        val displayName: String,
        val displayIcon: Int,
        val DPID: String,
        val isOpen: Boolean
    )

    /**
     * Grid adapter that draws each QuickOptItem with its icon, label and enabled look.
     */
    class QuickOptAdapter(private val activity: Activity) :
        BaseQuickAdapter<QuickOptItem, BaseViewHolder>(R.layout.jsc2_adapter_quick_opt) {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Reapplies AutoSize's density adaptation for the activity before each item view is
            // inflated, so item dimensions are computed under that density.
            AutoSize.autoConvertDensityOfGlobal(activity)
            return super.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Applied again after binding, so that the density stays adapted once the bind has
            // run.
            AutoSize.autoConvertDensityOfGlobal(activity)
        }

        /**
         * Binds a view-binding wrapper onto the holder's existing item view instead of inflating a
         * new one.
         */
        override fun convert(helper: BaseViewHolder, item: QuickOptItem) {
            val bind = Jsc2AdapterQuickOptBinding.bind(helper.itemView)
            bind.ifvIcon.setImageResource(item.displayIcon)
            bind.tvName.text = item.displayName

            // Disabled tiles are drawn at 20% opacity; the click listener in initView ignores
            // them, so the faded look matches the ignored tap.
            if (item.isOpen) {
                bind.ifvIcon.alpha = 1f
                bind.tvName.alpha = 1f
            } else {
                bind.ifvIcon.alpha = 0.2f
                bind.tvName.alpha = 0.2f
            }
        }
    }
}
