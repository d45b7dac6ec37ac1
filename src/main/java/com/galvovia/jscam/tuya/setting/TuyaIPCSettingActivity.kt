/*
 * Shows the settings screen for one camera and keeps its rows in step with the device's data
 * points. onCreate inflates the layout, builds the timeout handler, fills the header and click
 * handlers, and subscribes to data point pushes. Every onResume calls refreshView, which redraws
 * row texts and switches, hides rows whose data points the device lacks, and greys out rows when
 * the phone has no network or the device is offline. Switch actions show a WaitDialog and post a
 * WAITDIALOG_TIMEOUT message that closes it after 8000 ms, unless a matching update or callback
 * closes it first. The shared flag DialogUtils.isFormatting ties SD card format progress on data
 * point 117 to the privacy update path, so a privacy update cannot close the format dialog.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaIpcSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.activity.connect.ShareQRCodeActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IGetOtaInfoCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.tencent.mmkv.MMKV
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.utils.AITools
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.setting.CheckNetworkActivity
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.TuYaUIService
import kotlin.jvm.JvmStatic

/**
 * Implements SettingItemView.OnCheckedListener so the privacy and offline-reminder switch rows
 * report their toggles through onChecked, told apart by the row's view id.
 */
class TuyaIPCSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {

    /**
     * The binding is created lazily on first access, which is the setContentView call in onCreate;
     * every later use of mBind relies on that having happened first.
     */
    private val mBind by lazy { ActivityTuyaIpcSettingBinding.inflate(layoutInflater) }

    /**
     * Placeholder so the field is never null. initHandler replaces it in onCreate with a
     * main-looper handler before any message can be posted, so every timeout is posted and removed
     * through whatever handler the field holds at that moment.
     */
    private var mHandler: Handler = Handler()

    /**
     * True when onPause found a timeout still queued. onResume then posts a fresh full 8000 ms
     * timeout rather than the time that was left.
     */
    private var mTimeoutPending = false

    /**
     * Last offline-reminder state reported by getOfflineRemindStatus. onChecked sends its inverse
     * as the new state, so the value loaded by refreshView decides what a toggle sends.
     */
    private var isOpenOfflineRemind = false

    companion object {
        private const val TAG = "TuyaIPCSettingActivity"

        /**
         * Message what value used for every WaitDialog timeout; removeMessages with it cancels all
         * pending timeouts at once, so only one timeout is ever meant to be live.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            context.startActivity(Intent(context, TuyaIPCSettingActivity::class.java).apply {
                putExtra("devId", devId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Only on API 35 and above is status bar padding added to the action bar container; older
        // versions keep the layout as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // Order matters: the handler has to exist before any click can post a timeout, and
        // initView runs before the first refreshView in onResume, so share-based visibility is set
        // first and capability hiding can then narrow it.
        initHandler()
        initView()
        initEvent()
        // Registers for all data point pushes of this device. Each payload arrives as an object
        // whose string form is parsed as JSON in handleDpUpdate; onDestroy unregisters the
        // listener.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate(obj.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Example: a switch toggled 5 s before leaving the screen gets a new 8000 ms timeout on
        // return, not the remaining 3 s.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Clears the format flag on each resume, so a later progress value of 100 only closes the
        // dialog and toasts if a 1..99 update arrives after this point.
        DialogUtils.isFormatting = false
        // Every return to this screen redraws all rows from the current cached data point values,
        // the online state and the network state.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so it cannot fire while paused. onResume re-arms it and redraws
        // the rows.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the data point listener registered in onCreate so pushes stop reaching this
        // screen's views once it is gone.
        DPSettingUtils.unRegisterListener()
    }

    private fun handleDpUpdate(dpStr: String) {
        // The payload is parsed as a map keyed by data point id; the non-null assertion means a
        // payload that parses to null throws here.
        val dps = JSONObject.parseObject(dpStr, Map::class.java)!!
        // The branches are exclusive: a payload holding 117 never reaches the 105 branch, even
        // when it also holds 105.
        if (dps.containsKey("117")) {
            //格式化进度
            if (DemoApplication.application.isCurrentActivity(TuyaIPCSettingActivity::class.java) && dps.size == 1) {
                val value = dps["117"] ?: return
                // Dialog work is posted with runOnUiThread, which runs it at once when already on
                // the main thread and queues it otherwise.
                runOnUiThread(Runnable {
                    // Example: value 42 sets isFormatting and shows the start-format text followed
                    // by " 42%". A value of 0, or 100 while isFormatting is false, changes
                    // nothing.
                    if (value.toString().toInt() in 1..99) {
                        DialogUtils.isFormatting = true
                        WaitDialog.show(
                            getString(R.string.device_setting_storage_start_format)
                                    + " " + value.toString().toInt() + "%"
                        )
                    } else if (value.toString().toInt() == 100 && DialogUtils.isFormatting) {
                        // Completion only counts after progress was seen, so a stray 100 with no
                        // earlier progress shows no toast and leaves any dialog open.
                        WaitDialog.dismiss()
                        APPConfig.toastMsg(R.string.format_sdcard_ok)
                        DialogUtils.isFormatting = false
                    }
                })
            }
        } else if (dps.containsKey("105")) {
            //隐私模式
            if (!DialogUtils.isFormatting) {
                // A privacy-mode update is the answer to a toggle from onChecked: it closes the
                // wait dialog, cancels its timeout and redraws. It is skipped during formatting so
                // the progress dialog stays up.
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                runOnUiThread(Runnable { refreshView() })
            }
        }
    }

    private fun initHandler() {
        // Bound to the main looper, so the timeout handling below runs on the UI thread whichever
        // thread posted the message.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // When no answer arrives within 8000 ms, the dialog closes and refreshView redraws
                // from cached values, so the switches show whatever state the caches hold rather
                // than the toggled one.
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    // Also clears any timeout queued again in the meantime, so one dismissal is
                    // not followed by a second refresh.
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initView() {
        // Prefers the live device bean and falls back to the MMKV cached device. When neither is
        // found, the header and row visibility keep their layout defaults.
        DPSettingUtils.getDeviceBean(devId)?.let {
            mBind.itemDeviceName.tvTitle.text = it.name
            GlideExt.loadImage(mBind.itemDeviceName.ivIcon, it.iconUrl)
            // This is the only call to handleShareView, so the share state is applied once per
            // screen creation; later refreshes only hide rows or apply privacy.
            handleShareView(it.isShare)
        } ?: run {
            MMKVUtils.getDeviceById(devId)?.let {
                mBind.itemDeviceName.tvTitle.text = it.name
                GlideExt.loadImage(mBind.itemDeviceName.ivIcon, it.iconUrl)
                handleShareView(it.isShare)
            }
        }

    }

    private fun initEvent() {
        // Renaming is only offered when a live device bean exists; the dialog receives the current
        // name and the title view.
        mBind.itemDeviceName.setOnClickListener {
            DPSettingUtils.getDeviceBean(devId)?.let {
                DPSettingUtils.showModifyNameDialog(devId, it.name, mBind.itemDeviceName.tvTitle)
            }
        }
        mBind.itemDeviceInfo.setOnClickListener {
            TuyaDeviceInfoActivity.start(this, devId)
        }
        mBind.itemCheckNetwork.setOnClickListener {
            CheckNetworkActivity.start(this, devId, 1)
        }//检测网络
        mBind.itemBasicSetting.setOnClickListener {
            TuyaBasicSettingActivity.start(this, devId)
        }//基本设置
        // The privacy switch reports through onChecked with its view id instead of a click
        // listener.
        mBind.itemPrivateMode.setOnCheckedListener(this)//隐私模式开关
        mBind.itemNightVisionSetting.setOnClickListener {
            TuyaNightVisionSettingActivity.start(this, devId)
        }//夜视设置
        mBind.itemDualLightNightVisionSetting.setOnClickListener {
            TuyaDualLightNightVisionSettingActivity.start(this, devId)
        }//双光夜视设置
        mBind.itemDisplaySetting.setOnClickListener {
            TuyaDisplaySettingActivity.start(this, devId)
        }//显示设置
        mBind.itemDeviceVolume.setOnClickListener {
            TuyaDeviceVolumeActivity.start(this, devId)
        }//设备音量设置
        mBind.itemDetectionSetting.setOnClickListener {
            TuyaDetectionSettingActivity.start(this, devId)
        }//检测设置
        mBind.itemPirSwitch.setOnClickListener {
            TuyaPIRSwitchActivity.start(this, devId)
        }//PIR开关
        mBind.itemElectricSetting.setOnClickListener {
            TuyaElectricSettingActivity.start(this, devId)
        }//电量设置
        mBind.itemWorkMode.setOnClickListener {
            TuyaWorkModeActivity.start(this, devId)
        }//工作模式
        mBind.itemSirenVolume.setOnClickListener {
            TuyaSirenSettingActivity.start(this,devId)
        }//警笛设置
        mBind.itemOnvif.setOnClickListener {
            TuyaOnvifActivity.start(this, devId)
        }//ONVIF
        mBind.itemStorageSetting.setOnClickListener {
            // The SD status string picks the path: "1", "3" and "4" fall through to the storage
            // screen, "2" offers the format dialog, "5" tells the user there is no card, and any
            // other value does nothing.
            val sdStatus = DPSettingUtils.querySDStatus(devId)
            when(sdStatus){
                "1" -> {
                }
                "2" -> {
                    showCardAbnormalDialog()
                    return@setOnClickListener
                }
                "3" -> {
                }
                "4"-> {
                }
                "5"-> {
                    showNoCardDialog()
                    return@setOnClickListener
                }
                else -> return@setOnClickListener
            }
            // Reached only for statuses "1", "3" and "4".
            TuyaStorageSettingActivity.start(this, devId)
        }//存储设置
        // The offline-reminder switch also reports through onChecked.
        mBind.itemOfflineRemind.setOnCheckedListener(this)//离线提醒
        mBind.itemRebootDevice.setOnClickListener {
            showRebootDialog()
        }
        //设备升级
        mBind.itemDeviceUpgrade.setOnClickListener {
            TuYaUIService.goUpdate(this, devId)
        }
        //FAQ
        mBind.itemFaq.setOnClickListener {
            TuYaUIService.goFAQ(this)
        }
        //共享管理
        mBind.itemShareManagement.setOnClickListener {
            ShareQRCodeActivity.start(this, devId)
        }
        //删除设备
        mBind.tvDeviceUnbind.setOnClickListener {
            showUnbindDialog()
        }
    }

    /**
     * Handles both switch rows by view id. Each path shows an empty WaitDialog and arms a fresh
     * 8000 ms timeout, cancelling any earlier one, before sending the change.
     */
    override fun onChecked(isChecked: Boolean, id: Int) {
        when (id) {
            R.id.item_private_mode -> //隐私模式
            {
                // The privacy command is sent only when the cached device record is online;
                // otherwise the toggle sends nothing, shows no dialog and the row is not redrawn
                // here.
                if (MMKVUtils.getDeviceById(devId)?.isOnline == true) {
                    //发送隐私模式消息
                    WaitDialog.show("")
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

                    // Publishes data point 105 with the switch state; the answer comes back as a
                    // 105 push in handleDpUpdate, which closes the dialog and redraws.
                    DPSettingUtils.publishDps(devId, "105", isChecked)
                }
            }
            R.id.item_offline_remind -> //离线提醒
            {
                //发送离线提醒消息
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
                // Sends the inverse of the cached state rather than isChecked: with
                // isOpenOfflineRemind false, true is sent. The callback closes the dialog whatever
                // the result is.
                DPSettingUtils.setOfflineRemindStatus(devId, !isOpenOfflineRemind, object :
                    DPSettingUtils.BooleanCallback {
                    override fun callback(result: Boolean) {
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                        runOnUiThread {
                            refreshView()
                            // Reads isOpenOfflineRemind right after refreshView starts a new
                            // status query, so the decision uses the fresh value only if that
                            // query answers synchronously; otherwise it uses the value from before
                            // the toggle.
                            if (!isOpenOfflineRemind) {
                                showOfflineRemindDialog()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Redraws every dynamic part of the screen from caches and async queries. The steps run in
     * order, and handleDpsView goes last so capability-based hiding wins over the visibility set
     * by handlePrivacyView.
     */
    private fun refreshView() {
        // The value of data point 108 is matched by its string form: "0", "1" and "2" pick the
        // text, and any other value, a missing one included, leaves the row text unchanged.
        when (DPSettingUtils.queryValueByDPID(devId, "108").toString()) {
            "0" -> {
                //自动
                mBind.itemNightVisionSetting.setContent(
                    getString(com.example.tuyauilib.R.string.ipc_basic_night_vision_auto)
                )
            }

            "1" -> {
                //关闭
                mBind.itemNightVisionSetting.setContent(getString(com.example.tuyauilib.R.string.ipc_basic_night_vision_off))
            }

            "2" -> {
                //开启
                mBind.itemNightVisionSetting.setContent(getString(com.example.tuyauilib.R.string.ipc_basic_night_vision_on))
            }
        }
        // Data point 124 holds string modes; each known mode picks the row text, and an unknown or
        // missing value keeps the previous text.
        val dualLightNightVisionMode =
            DPSettingUtils.queryValueByDPID(devId, "124").toString()
        when (dualLightNightVisionMode) {
            "auto" -> {
                //自动
                mBind.itemDualLightNightVisionSetting.setContent(
                    getString(com.example.tuyauilib.R.string.ipc_settings_nightvision_auto)
                )
            }

            "color_mode" -> {
                //关闭
                mBind.itemDualLightNightVisionSetting.setContent(
                    getString(com.example.tuyauilib.R.string.close)
                )
            }

            "ir_mode" -> {
                //开启
                mBind.itemDualLightNightVisionSetting.setContent(
                    getString(com.example.tuyauilib.R.string.ipc_settings_nightvision_ir)
                )
            }
        }
        // Loads the offline-reminder state asynchronously; the callback updates both the switch
        // and the cached flag that onChecked inverts.
        DPSettingUtils.getOfflineRemindStatus(devId, object : DPSettingUtils.BooleanCallback {
            override fun callback(result: Boolean) {
                isOpenOfflineRemind = result
                mBind.itemOfflineRemind.setSwitchBtn(isOpenOfflineRemind)
            }
        })
        //判断升级
        checkOTAUpgrade()
        // Privacy handling applies only to owned devices. For a shared device the privacy switch
        // keeps its last state and the rows keep the visibility from handleShareView.
        DPSettingUtils.getDeviceBean(devId)?.let {
            if (it.isShare == false) {
                //隐私模式
                handlePrivacyView()
            }
        }

        //网络连接
        handleNetworkView()
        // Runs last so rows the device lacks stay hidden even when handlePrivacyView has just made
        // them visible.
        handleDpsView()
    }

    private fun handleDpsView() {
        // Map of the data point ids currently known for the device; each flag below only checks
        // whether an id is present as a key, whatever its value.
        val dps = DPSettingUtils.queryAllDps(devId)
        Log.d(TAG, "handleDpsView: dps = $dps")
        // With no map, no row is hidden for a missing capability, but the offline-reminder support
        // check below still runs.
        if (dps != null) {
            val hasBasicFlip = dps.keys.contains("103")
            val hasStatusIndicator = dps.keys.contains("101")
            val hasAntiFlicker = dps.keys.contains("188")
            val hasTimeWatermark = dps.keys.contains("104")

            val hasPrivacyMode = dps.keys.contains("105")
            val hasDeviceRestart = dps.keys.contains("162")

            val hasElectricity =
                dps.keys.contains("145")
            val hasWifiSsid = dps.keys.contains("12")
            val hasBright =
                dps.keys.contains("193")
            val hasSharp =
                dps.keys.contains("123")
            val hasCalibration =
                dps.keys.contains("132")
            val hasDeviceVolume =
                dps.keys.contains("160")
            val hasAutoSiren =
                dps.keys.contains("120")
            val hasMotionTracking =
                dps.keys.contains("161")
            val hasHumanoidFilter =
                dps.keys.contains("170")
            val hasPIRSwitch = dps.keys.contains("152")
            val hasMotionAreaSwitch = dps.keys.contains("168")
            val hasMotionSensitivity = dps.keys.contains("106")
            val hasMotionArea = dps.keys.contains("169")
            val hasMotionSwitch = dps.keys.contains("134")
            val hasNightVision = dps.keys.contains("108")
            val hasDualLightNightVision = dps.keys.contains("124")
            val hasOnvif = dps.keys.contains("234")
            val hasWorkMode = dps.keys.contains("189")
            val hasPowerMode = dps.keys.contains("146")
            val hasLowPower = dps.keys.contains("147")
            val hasSoundDetectionSwitch = dps.keys.contains("139")
            val hasObjectOutline = dps.keys.contains("198")
            val hasSirenVolume = dps.keys.contains("195")
            val hasSirenDuration = dps.keys.contains("194")

            // Example: a device with only keys 12 and 108 keeps the network check and night vision
            // rows and the basic header, while basic setting, privacy, dual light, display and
            // volume rows are hidden.
            handleBasicSettingView(
                hasWifiSsid,
                hasStatusIndicator, hasBasicFlip, hasTimeWatermark, hasAntiFlicker, hasCalibration,
                hasPrivacyMode, hasNightVision, hasDualLightNightVision, hasBright, hasSharp,
                hasDeviceVolume
            )
            handleAdvancedSettingView(
                hasMotionSwitch, hasMotionSensitivity, hasMotionAreaSwitch, hasMotionArea, hasHumanoidFilter,
                hasMotionTracking, hasObjectOutline, hasSoundDetectionSwitch, hasAutoSiren, hasPIRSwitch,
                hasElectricity, hasPowerMode, hasLowPower, hasWorkMode, hasSirenVolume, hasSirenDuration, hasOnvif
            )
            handleDeviceRestartView(
                hasDeviceRestart
            )
        }
        // Hides the offline-reminder row when unsupported; a supported result does not make it
        // visible again.
        DPSettingUtils.checkSupportOfflineRemind(devId, object : DPSettingUtils.BooleanCallback {
            override fun callback(result: Boolean) {
                if (!result) {
                    mBind.itemOfflineRemind.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 隐藏或显示基本设置
     * @param hasWifiSsid 是否有Wi-Fi信息
     * @param hasStatusIndicator 是否有指示灯
     * @param hasBasicFlip 是否有翻转
     */
    private fun handleBasicSettingView(
        hasWifiSsid: Boolean,
        hasStatusIndicator: Boolean,
        hasBasicFlip: Boolean,
        hasTimeWatermark: Boolean,
        hasAntiFlicker: Boolean,
        hasCalibration: Boolean,
        hasPrivacyMode: Boolean,
        hasNightVision: Boolean,
        hasDualLightNightVision: Boolean,
        hasBright: Boolean,
        hasSharp: Boolean,
        hasDeviceVolume: Boolean
    ) {
        // These checks only ever hide rows and never show them, so a row hidden on one refresh
        // stays hidden until handleShareView or handlePrivacyView sets it visible again.
        if (!hasWifiSsid) {
            //检测网络
            mBind.itemCheckNetwork.visibility = View.GONE
        }
        // The basic setting row groups five capabilities and disappears only when all five are
        // absent.
        if (!hasStatusIndicator && !hasBasicFlip && !hasTimeWatermark && !hasAntiFlicker && !hasCalibration) {
            //基本设置
            mBind.itemBasicSetting.visibility = View.GONE
        }
        if (!hasPrivacyMode) {
            //隐私模式
            mBind.itemPrivateMode.visibility = View.GONE
        }
        if (!hasNightVision) {
            //夜视设置
            mBind.itemNightVisionSetting.visibility = View.GONE
        }
        if (!hasDualLightNightVision) {
            //双光夜视设置
            mBind.itemDualLightNightVisionSetting.visibility = View.GONE
        }
        // The display row stays while either brightness or sharpness is present.
        if (!hasBright && !hasSharp) {
            //显示设置
            mBind.itemDisplaySetting.visibility = View.GONE
        }

        if (!hasDeviceVolume) {
            //设备音量设置
            mBind.itemDeviceVolume.visibility = View.GONE
        }
        // The section header goes only when all eleven capability flags are false; hasWifiSsid is
        // not part of this check, so the network check row alone does not keep the header.
        if (!hasStatusIndicator && !hasBasicFlip && !hasTimeWatermark && !hasAntiFlicker && !hasCalibration && !hasPrivacyMode && !hasNightVision && !hasDualLightNightVision && !hasBright && !hasSharp && !hasDeviceVolume) {
            //基本设置 title
            mBind.tvBasicSetting.visibility = View.GONE
        }
    }

    /**
     * 隐藏或显示高级设置
     * @param hasMotionSensitivity 是否有移动侦测灵敏度
     * @param hasMotionArea 是否有移动侦测区域
     */
    private fun handleAdvancedSettingView(
        hasMotionSwitch: Boolean,
        hasMotionSensitivity: Boolean,
        hasMotionAreaSwitch: Boolean,
        hasMotionArea: Boolean,
        hasHumanoidFilter: Boolean,
        hasMotionTracking: Boolean,
        hasObjectOutline: Boolean,
        hasSoundDetectionSwitch: Boolean,
        hasAutoSiren: Boolean,
        hasPIRSwitch: Boolean,
        hasElectricity: Boolean,
        hasPowerMode: Boolean,
        hasLowPower: Boolean,
        hasWorkMode: Boolean,
        hasSirenVolume: Boolean,
        hasSirenDuration: Boolean,
        hasOnvif: Boolean
    ) {
        // The detection setting row covers nine capabilities and is hidden only when all nine are
        // missing.
        if (!hasMotionSwitch && !hasMotionSensitivity && !hasMotionAreaSwitch && !hasMotionArea && !hasHumanoidFilter && !hasMotionTracking && !hasObjectOutline && !hasSoundDetectionSwitch && !hasAutoSiren) {
            //检测设置
            mBind.itemDetectionSetting.visibility = View.GONE
        }
        if (!hasPIRSwitch) {
            //PIR开关
            mBind.itemPirSwitch.visibility = View.GONE
        }
        // The electric setting row stays while any of 145, 146 or 147 is a key.
        if (!hasElectricity && !hasPowerMode && !hasLowPower) {
            //电量设置
            mBind.itemElectricSetting.visibility = View.GONE
        }
        if (!hasWorkMode) {
            //工作模式
            mBind.itemWorkMode.visibility = View.GONE
        }
        // The siren row is hidden only when both siren volume and siren duration are absent.
        if (!hasSirenVolume && !hasSirenDuration) {
            //警笛设置
            mBind.itemSirenVolume.visibility = View.GONE
        }
        if (!hasOnvif) {
            mBind.itemOnvif.visibility = View.GONE
        }
        // The header hides only when all seventeen flags are false, so any single advanced
        // capability keeps it.
        if (!hasMotionSwitch &&
            !hasMotionSensitivity &&
            !hasMotionAreaSwitch &&
            !hasMotionArea &&
            !hasHumanoidFilter &&
            !hasMotionTracking &&
            !hasObjectOutline &&
            !hasSoundDetectionSwitch &&
            !hasAutoSiren &&
            !hasPIRSwitch &&
            !hasElectricity &&
            !hasPowerMode &&
            !hasLowPower &&
            !hasWorkMode &&
            !hasSirenVolume &&
            !hasSirenDuration &&
            !hasOnvif) {
            mBind.tvAdvancedSetting.visibility = View.GONE
        }
    }

    /**
     * 隐藏或显示重启设备
     * @param hasDeviceRestart 是否支持重启设备
     */
    private fun handleDeviceRestartView(hasDeviceRestart: Boolean) {
        // Hides the reboot row when data point 162, the one reboot publishes, is not a key.
        if (!hasDeviceRestart) {
            mBind.itemRebootDevice.visibility = View.GONE
        }
    }

    /**
     * Without phone network, every device-dependent row is dimmed to 30% alpha and disabled; the
     * device name, device info, FAQ, share management and unbind rows are never touched here.
     */
    private fun handleNetworkView() {
        val isNetAvailable = NetworkStateUtils.isNetAvailable(mActivity)
        mBind.itemCheckNetwork.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemBasicSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemPrivateMode.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemNightVisionSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemDualLightNightVisionSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemDisplaySetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemDeviceVolume.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemDetectionSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemPirSwitch.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemElectricSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemWorkMode.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemSirenVolume.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemOnvif.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemStorageSetting.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemOfflineRemind.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemRebootDevice.alpha = if (isNetAvailable) 1f else 0.3f
        mBind.itemDeviceUpgrade.alpha = if (isNetAvailable) 1f else 0.3f

        mBind.itemCheckNetwork.isEnabled = isNetAvailable
        mBind.itemBasicSetting.isEnabled = isNetAvailable
        // For switch rows only the inner switch is disabled, not the whole row.
        mBind.itemPrivateMode.ivSwitch.isEnabled = isNetAvailable
        mBind.itemNightVisionSetting.isEnabled = isNetAvailable
        mBind.itemDualLightNightVisionSetting.isEnabled = isNetAvailable
        mBind.itemDisplaySetting.isEnabled = isNetAvailable
        mBind.itemDeviceVolume.isEnabled = isNetAvailable
        mBind.itemDetectionSetting.isEnabled = isNetAvailable
        mBind.itemPirSwitch.isEnabled = isNetAvailable
        mBind.itemElectricSetting.isEnabled = isNetAvailable
        mBind.itemWorkMode.isEnabled = isNetAvailable
        mBind.itemSirenVolume.isEnabled = isNetAvailable
        mBind.itemOnvif.isEnabled = isNetAvailable
        mBind.itemStorageSetting.isEnabled = isNetAvailable
        mBind.itemOfflineRemind.ivSwitch.isEnabled = isNetAvailable
        mBind.itemRebootDevice.isEnabled = isNetAvailable
        mBind.itemDeviceUpgrade.isEnabled = isNetAvailable
        // Only with network is the device's online state applied, and it overrides the alpha and
        // enabled values just set. Without network the offline banner keeps whatever visibility it
        // had.
        if (isNetAvailable) {
            handleOnlineView()
        }
    }

    //离线状态
    private fun handleOnlineView() {
        // A missing cached device record counts as offline, which shows the offline banner and
        // dims and disables the same rows as handleNetworkView.
        val isOnline = MMKVUtils.getDeviceById(devId)?.isOnline == true
        mBind.llOffline.visibility = if (isOnline) View.GONE else View.VISIBLE
        mBind.itemCheckNetwork.alpha = if (isOnline) 1f else 0.3f
        mBind.itemBasicSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemPrivateMode.alpha = if (isOnline) 1f else 0.3f
        mBind.itemNightVisionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDualLightNightVisionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDisplaySetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDeviceVolume.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDetectionSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemPirSwitch.alpha = if (isOnline) 1f else 0.3f
        mBind.itemElectricSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemWorkMode.alpha = if (isOnline) 1f else 0.3f
        mBind.itemSirenVolume.alpha = if (isOnline) 1f else 0.3f
        mBind.itemOnvif.alpha = if (isOnline) 1f else 0.3f
        mBind.itemStorageSetting.alpha = if (isOnline) 1f else 0.3f
        mBind.itemOfflineRemind.alpha = if (isOnline) 1f else 0.3f
        mBind.itemRebootDevice.alpha = if (isOnline) 1f else 0.3f
        mBind.itemDeviceUpgrade.alpha = if (isOnline) 1f else 0.3f

        mBind.itemCheckNetwork.isEnabled = isOnline
        mBind.itemBasicSetting.isEnabled = isOnline
        mBind.itemPrivateMode.ivSwitch.isEnabled = isOnline
        mBind.itemNightVisionSetting.isEnabled = isOnline
        mBind.itemDualLightNightVisionSetting.isEnabled = isOnline
        mBind.itemDisplaySetting.isEnabled = isOnline
        mBind.itemDeviceVolume.isEnabled = isOnline
        mBind.itemDetectionSetting.isEnabled = isOnline
        mBind.itemPirSwitch.isEnabled = isOnline
        mBind.itemElectricSetting.isEnabled = isOnline
        mBind.itemWorkMode.isEnabled = isOnline
        mBind.itemSirenVolume.isEnabled = isOnline
        mBind.itemOnvif.isEnabled = isOnline
        mBind.itemStorageSetting.isEnabled = isOnline
        mBind.itemOfflineRemind.ivSwitch.isEnabled = isOnline
        mBind.itemRebootDevice.isEnabled = isOnline
        mBind.itemDeviceUpgrade.isEnabled = isOnline
    }

    private fun handleShareView(isShare: Boolean) {
        // Example: isShare true hides both section headers and all owner-only rows and renames the
        // unbind button; false makes them all visible, which handleDpsView may later narrow.
        mBind.tvBasicSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemBasicSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemPrivateMode.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemNightVisionSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDualLightNightVisionSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDisplaySetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDeviceVolume.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.tvAdvancedSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDetectionSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemPirSwitch.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemElectricSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemWorkMode.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemSirenVolume.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemOnvif.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.tvStorageSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemStorageSetting.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.tvOffline.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemOfflineRemind.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemRebootDevice.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemDeviceUpgrade.visibility = if (isShare) View.GONE else View.VISIBLE
        mBind.itemShareManagement.visibility = if (isShare) View.GONE else View.VISIBLE
        if (isShare) {
            // The unbind label changes only for shared devices; otherwise the text from the layout
            // stays.
            mBind.tvDeviceUnbind.setText(R.string.device_setting_unbind_share)
        }
    }

    private fun handlePrivacyView() {
        // Privacy counts as on only when data point 105 equals Boolean true; any other value, a
        // missing one included, counts as off.
        val isShow = DPSettingUtils.queryValueByDPID(devId, "105") == true
        mBind.itemPrivateMode.setSwitchBtn(isShow)
        // With privacy on, the configuration rows are hidden; the check network, privacy switch,
        // reboot, upgrade and share rows and the basic header are left as they were.
        mBind.itemBasicSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemNightVisionSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemDualLightNightVisionSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemDisplaySetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemDeviceVolume.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.tvAdvancedSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemDetectionSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemPirSwitch.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemElectricSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemWorkMode.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemSirenVolume.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemOnvif.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.tvStorageSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemStorageSetting.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.tvOffline.visibility = if (isShow) View.GONE else View.VISIBLE
        mBind.itemOfflineRemind.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun showRebootDialog() {
        // Confirm sends the reboot command and closes the dialog; no wait dialog or timeout is
        // involved.
        val customDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v ?: return
                    dialog ?: return
                    MenuDialogTitleBinding.bind(v).run {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setText(R.string.device_restart_tips)
                        tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        tvSure.setOnClickListener {
                            reboot()
                            dialog.dismiss()
                        }
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(customDialog).show()
    }

    private fun reboot() {
        // Publishes data point 162 as true; no callback is passed, so this screen learns nothing
        // about the result.
        DPSettingUtils.publishDps(devId, "162", true)
    }

    private fun showUnbindDialog() {
        // The shared state picks both dialog texts; a missing device bean counts as owned.
        val isShare = DPSettingUtils.getDeviceBean(devId)?.isShare ?: false
        val unbindTitleRes = if (isShare) R.string.device_setting_unbind_share else R.string.device_setting_unbind
        val unbindContentRes =
            if (isShare) R.string.device_setting_unbind_share_tips else R.string.device_setting_unbind_title
        val customDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v ?: return
                    dialog ?: return
                    MenuDialogTitleBinding.bind(v).run {
                        tvTitle.setText(unbindTitleRes)
                        tvContent.setText(unbindContentRes)
                        tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        tvSure.setOnClickListener {
                            unbind()
                            dialog.dismiss()
                            // The flag is written right after the async unbind starts, before its
                            // result is known, whether it succeeds or not.
                            MMKV.defaultMMKV().putBoolean("click_unbind", true)
                        }
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(customDialog).show()
    }

    private fun unbind() {
        // Shared devices are only removed from this account's received shares; owned devices are
        // removed outright and also passed to AITools.unBindAi.
        val isShare = DPSettingUtils.getDeviceBean(devId)?.isShare ?: false
        if (isShare) {
            ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    Log.d(TAG, "removeReceivedDevShare onError: code = $code, error = $error")
                    // On error only the SDK message is shown as a toast and the screen stays open.
                    APPConfig.toastMsg(error)
                }

                override fun onSuccess() {
                    // On success this screen and the live-view screen are finished and
                    // MainActivity is started.
                    ActivityUtils.finishActivity(mActivity)
                    ActivityUtils.finishActivity(TuyaPlayLiveActivity::class.java)
                    MainActivity.start(mActivity)
                }

            })
        } else {
            ThingHomeSdk.newDeviceInstance(devId).removeDevice(object : IResultCallback {
                override fun onError(code: String, error: String) {
                    Log.d(TAG, "removeDevice onError: code = $code, error = $error")
                    APPConfig.toastMsg(error)
                }

                override fun onSuccess() {
                    ActivityUtils.finishActivity(mActivity)
                    ActivityUtils.finishActivity(TuyaPlayLiveActivity::class.java)
                    MainActivity.start(mActivity)
                    // Runs only on the owned-device path, after navigation has already started.
                    AITools.unBindAi(devId)
                }
            })
        }

    }

    /**
     * Single-button notice: cancel and its divider are hidden, so confirm only closes the dialog.
     */
    private fun showNoCardDialog() {
        val customDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v ?: return
                    dialog ?: return
                    MenuDialogTitleBinding.bind(v).run {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setText(R.string.no_sd_card_tips)
                        tvCancel.visibility = View.GONE
                        divider.visibility = View.GONE
                        tvSure.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(customDialog).show()
    }

    /**
     * Confirm starts a format through formatSDCard; cancel only closes the dialog.
     */
    private fun showCardAbnormalDialog() {
        val customDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v ?: return
                    dialog ?: return
                    MenuDialogTitleBinding.bind(v).run {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setText(R.string.sd_card_abnormal_format_tips)
                        tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        tvSure.setOnClickListener {
                            formatSDCard()
                            dialog.dismiss()
                        }
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(customDialog).show()
    }

    private fun formatSDCard() {
        // Shows a wait dialog with no timeout; 117 pushes replace its text with progress and a 100
        // after progress closes it. Data point 111 carries the format command.
        WaitDialog.show(R.string.device_setting_storage_start)
        DPSettingUtils.publishDps(devId, "111", true)
    }

    //==================================设备升级===============================//
    /**
     * 检查升级
     */
    private fun checkOTAUpgrade() {
        // Only the first entry of the OTA list decides the badge: upgradeStatus 1 shows it and any
        // other value hides it. An empty list or a failure leaves the badge as it was.
        ThingOSDevice.newOTAInstance(devId).getOtaInfo(object : IGetOtaInfoCallback {
            override fun onSuccess(upgradeInfoBeans: List<UpgradeInfoBean>) {
                if (upgradeInfoBeans.isNotEmpty()) {
                    if (upgradeInfoBeans[0].upgradeStatus == 1) {
                        mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.VISIBLE
                    } else {
                        mBind.itemDeviceUpgrade.ivNewUpgrade.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(code: String, error: String) {
                Log.d(TAG, "onFailure: error = $error")
            }
        })
    }

    /**
     * Single-button notice made not cancelable, so it closes only through its confirm button.
     */
    private fun showOfflineRemindDialog() {
        val customDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    v ?: return
                    dialog ?: return
                    MenuDialogTitleBinding.bind(v).run {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setText(R.string.tips_open_offline_alert)
                        tvCancel.visibility = View.GONE
                        divider.visibility = View.GONE
                        tvSure.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }

            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setCancelable(false)
        DialogExt.setDefaultMask(customDialog).show()
    }
}
