package com.galvovia.jscam.brirolin.ipc.fragment

import android.app.Dialog
import android.widget.ToggleButton
import com.aliyun.iot.demo.R
import com.example.tuyauilib.R as TuyaR
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.universal.instructions.LightsInstruction.LightMode
import com.brirolin.core.universal.instructions.MotionDetectInstruction.MotionDetect
import com.brirolin.core.universal.instructions.MotionTrackInstruction.Status
import com.brirolin.core.universal.instructions.NightVisionInstruction.NightVisionMode
import com.brirolin.core.universal.instructions.PIRInstruction
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils

/**
 * Quick-option panel for the device devId. devId must be set before any refresh, or the lateinit
 * access throws.
 */
class BrirolinQuickOptFragment : BaseFragment() {
    lateinit var devId: String
    private var optList: MutableList<QuickOptItem> = ArrayList()
    private var deviceVolumeDialog: Dialog? = null
    private var sirenDialog: Dialog? = null
    private var audibleAlarmDialog: Dialog? = null
    /**
     * Last resolution code read from storage: 1 is HD, 5 is SD, anything else is auto.
     */
    private var LIVE_RESOLUTIONS = 1
    private var isSupportAuto = false

    // Rebuilds the quick-option list from the device's capabilities and current values;
    // shared devices only get part of the options. Open dialogs are refreshed afterwards.
    private fun updateList(
        isOpenNightVision: Boolean,
        support_day_night: Boolean,
        support_double_lights: Boolean,
        supportWhiteLight: Boolean,
        support_motion_detection: Boolean,
        support_motion_tracking: Boolean,
        support_alarm_switch: Boolean,
        support_siren: Boolean,
        support_privacy_mode: Boolean,
        isSupportBatteryCamera: Boolean,
        isSupportAudibleAlarm: Boolean,
        support_anti_flicker: Boolean,
        support_sound_detection: Boolean,
        support_brightness: Boolean,
        support_sharpness: Boolean,
        support_contrast: Boolean,
        isSupportCryDetection: Boolean,
        supported_night_vision: NightVisionMode?,
        supported_dual_light_mode: LightMode?,
        supportedWhiteLight: Boolean,
        supportCloudStorage: MotionDetect?,
        supportedMotionTrack: Status?,
        supportSpeakerComponent: Int?,
        supportSiren: Boolean,
        supportPrivacyMode: Boolean,
        supportedPIR: PIRInstruction.Sensitive?,
        supportAudibleAlarm: Boolean,
        supportAntiFlicker: Int,
        supportSoundDetection: Pair<Boolean, Int>,
        supportBrightness: Int,
        supportSharpness: Int,
        supportContrast: Int,
        supportCryDetection: Boolean
    ) {
        // Results can arrive after the fragment is detached. Returning here keeps
        // mActivity.getString and the adapter from being used without a host.
        if (!isAdded) return
        val deviceById = MMKVUtils.getDeviceByIdNew(devId)
        // A device missing from storage counts as not shared, so it gets the full option set.
        val isShareDevice = (deviceById != null && deviceById.isShare)
        // The list is cleared first so that repeated refreshes replace the entries instead of
        // appending duplicates.
        optList.clear()
        // Night vision and the dual-light entry exclude each other. Devices with double lights get
        // only the "124" entry, others with day/night get only "108".
        if (support_day_night && !support_double_lights) {
            if (supported_night_vision != null) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision),
                        if (supported_night_vision == NightVisionMode.OFF) R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                        "108",
                        isOpenNightVision
                    )
                )
            } else {
                // When the current mode is unknown (null), the entry shows the off icon and isOpen
                // is false. The other null branches follow the same pattern.
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision),
                        R.drawable.ic_dp_nightvision,
                        "108",
                        false
                    )
                )
            }

        }
        if (support_double_lights) {
            if (supported_dual_light_mode != null) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision_light_settings),
                        if (supported_dual_light_mode == LightMode.CLOSE) R.drawable.ic_dp_nightvision else R.drawable.ic_dp_nightvision_on,
                        "124",
                        isOpenNightVision
                    )
                )
            } else {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.night_vision_light_settings),
                        R.drawable.ic_dp_nightvision,
                        "124",
                        false
                    )
                )
            }
        }
        if (supportWhiteLight) {
            optList.add(
                QuickOptItem(
                    mActivity.getString(TuyaR.string.ipc_panel_button_light),
                    if (!supportedWhiteLight) R.drawable.ic_dp_light else R.drawable.ic_dp_light_on,
                    "138",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            if (isSupportBatteryCamera) {
                if (supportedPIR != null) {
                    optList.add(
                        QuickOptItem(
                            when (supportedPIR) {
                                // The when covers every Sensitive value. OFF shows just "PIR" with
                                // no sensitivity suffix.
                                PIRInstruction.Sensitive.LOW -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_low)
                                PIRInstruction.Sensitive.MIDDLE -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_mid)
                                PIRInstruction.Sensitive.HIGH -> "PIR " + mActivity.getString(TuyaR.string.ipc_motion_sensitivity_high)
                                PIRInstruction.Sensitive.OFF -> "PIR"
                            },
                            if (supportedPIR == PIRInstruction.Sensitive.OFF) R.drawable.ic_dp_pir else R.drawable.ic_dp_pir_on,
                            "152",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_motion_sensitivity_low),
                            R.drawable.ic_dp_pir_on,
                            "152",
                            false
                        )
                    )
                }
            }
            if (support_motion_detection) {
                if (supportCloudStorage != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_alarm_switch_title),
                            if (!supportCloudStorage.enabled) R.drawable.ic_dp_detection else R.drawable.ic_dp_detection_on,
                            "134",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_alarm_switch_title),
                            R.drawable.ic_dp_detection,
                            "134",
                            false
                        )
                    )
                }
            }
            // Motion tracking is never offered on battery cameras, even if the device reports
            // support.
            if (support_motion_tracking && !isSupportBatteryCamera) {
                if (supportedMotionTrack != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_title_alarm_intelligent),
                            if (supportedMotionTrack == Status.OFF) R.drawable.ic_dp_tracking else R.drawable.ic_dp_tracking_on,
                            "161",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(R.string.setting_title_alarm_intelligent),
                            R.drawable.ic_dp_tracking,
                            "161",
                            false
                        )
                    )
                }
            }
            // Only the on/off flag of supportSoundDetection is used here. The Int half is ignored.
            if (support_sound_detection) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_sound_detected_switch_settings),
                        if (!supportSoundDetection.first) R.drawable.ic_dp_sound_detection else R.drawable.ic_dp_sound_detection_on,
                        "139",
                        isOpenNightVision
                    )
                )
            }
            if (support_alarm_switch) {
                // The volume icon is the same either way. A null speaker value only makes isOpen
                // false.
                if (supportSpeakerComponent != null) {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_settings_device_volume),
                            R.drawable.ic_dp_device_volume,
                            "160",
                            isOpenNightVision
                        )
                    )
                } else {
                    optList.add(
                        QuickOptItem(
                            mActivity.getString(TuyaR.string.ipc_settings_device_volume),
                            R.drawable.ic_dp_device_volume,
                            "160",
                            false
                        )
                    )
                }
            }
        }
        // The siren entry sits outside the share check, so shared devices can see it too, but
        // battery cameras never can.
        if (support_siren && !isSupportBatteryCamera) {
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.siren),
                    if (!supportSiren) R.drawable.ic_dp_siren else R.drawable.ic_dp_siren_on,
                    "159",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            if (isSupportAudibleAlarm) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(R.string.audible_alarm),
                        if (!supportAudibleAlarm) R.drawable.ic_dp_audible_alarm else R.drawable.ic_dp_audible_alarm_on,
                        "253",
                        isOpenNightVision
                    )
                )
            }
            //图像调节
            if (support_brightness || support_sharpness || support_contrast) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_settings_display_adjust_title),
                        R.drawable.ic_dp_pic_adjust,
                        "193",
                        isOpenNightVision
                    )
                )
            }
        }
        // Gun-ball linkage state is read from local storage rather than from the device. The entry
        // is shown for shared devices as well.
        if (DeviceUtils.isDoublePlayer(devId)) {
            //枪球联动
            val isOpenLinked = MMKVUtils.isOpenBrirolinGunBall(devId)
            optList.add(
                QuickOptItem(
                    mActivity.getString(R.string.setting_title_gun_ball_linkage),
                    if (!isOpenLinked) R.drawable.ic_dp_gun_ball else R.drawable.ic_dp_gun_ball_on,
                    "248",
                    isOpenNightVision
                )
            )
        }
        if (!isShareDevice) {
            if (support_privacy_mode) {
                optList.add(
                    QuickOptItem(
                        mActivity.getString(TuyaR.string.ipc_panel_button_hibernate),
                        if (!supportPrivacyMode) R.drawable.ic_dp_privacy else R.drawable.ic_dp_privacy_on,
                        "105",
                        isOpenNightVision
                    )
                )
            }
        }
        //分辨率
        if (isSupportAuto) {
            // The stored resolution code maps 1 to HD and 5 to SD; any other value shows as auto.
            // Which store is read depends on isSupportAuto.
            LIVE_RESOLUTIONS = MMKVUtils.getSaveVideoClarityAuto(devId)
        } else {
            LIVE_RESOLUTIONS = MMKVUtils.getBrirolinSaveVideoClarity(devId)
        }
        // The resolution entry is always appended last and for every device, so the list is never
        // empty.
        optList.add(
            QuickOptItem(
                if (LIVE_RESOLUTIONS == 1) mActivity.getString(R.string.live_play_bps_hd) else if (LIVE_RESOLUTIONS == 5) mActivity.getString(R.string.live_play_bps_sd) else mActivity.getString(
                    R.string.ipc_resolution_auto
                ),
                if (LIVE_RESOLUTIONS == 1) R.drawable.ic_resolution_hd else if (LIVE_RESOLUTIONS == 5) R.drawable.ic_resolution_sd else R.drawable.ic_resolution_auto,
                "live_resolutions",
                isOpenNightVision
            )
        )
        WaitDialog.dismiss()
        mHandler.removeMessages(1)
        // The adapter receives optList itself. That same list is cleared on the next refresh.
        getMAdapter().setNewData(optList)
        // Open dialogs are resynced to the new values so their toggles match the list. Closed ones
        // are left alone.
        if (sirenDialog?.isShowing == true) {
            sirenDialog?.let { dialog ->
                val siren = dialog.findViewById<ToggleButton>(R.id.btn_siren)
                siren.isChecked = supportSiren
            }
        }
        if (audibleAlarmDialog?.isShowing == true) {
            audibleAlarmDialog?.let { dialog ->
                val btnAudibleAlarm = dialog.findViewById<ToggleButton>(R.id.btn_siren)
                refreshAlarmVolumeView()
                // The toggle is set later from the callback, and the result must be a Boolean for
                // the cast to succeed.
                DeviceUtils.getInstruction(devId, 36890) { isSupport ->
                    btnAudibleAlarm.isChecked = isSupport as Boolean
                }
            }
        }
        if (deviceVolumeDialog?.isShowing == true) {
            refreshDeviceVolumeView()
        }
    }

    /**
     * One tile in the panel. DPID is the key telling entries apart: numeric strings, plus
     * "live_resolutions" for the resolution tile.
     */
    class QuickOptItem(
        val displayName: String,
        val displayIcon: Int,
        val DPID: String,
        val isOpen: Boolean
    )

}
