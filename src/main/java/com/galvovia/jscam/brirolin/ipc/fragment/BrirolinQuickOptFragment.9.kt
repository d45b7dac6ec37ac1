package com.galvovia.jscam.brirolin.ipc.fragment

import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import kotlin.Pair

/**
 * Open so subclasses can extend it, but the capability flags below are private and only this class
 * can read or set them.
 */
open class BrirolinQuickOptFragment:BaseFragment()  {
    /**
     * Each flag starts false, so an option counts as unsupported until something sets it to true.
     * The sixteen flags match the contains fields of BrirolinDP one for one and in the same order, so
     * a new option needs a flag here and a field there.
     */
    private var containsDayNight = false
    private var containsDoubleLight = false
    private var containsWhiteLight = false
    private var containsDetection = false
    private var containsAutoTracking = false
    private var containsSpeaker = false
    private var containsAlarm = false
    private var containsPrivacyMode = false
    private var containsBatteryCam = false
    private var containsAlarmLight = false
    private var containsAntiFlicker = false
    private var containsSoundDetection = false
    private var containsBrightness = false
    private var containsSharpness = false
    private var containsContrast = false
    private var containsCryDetection = false

    // Snapshot of which quick options the device supports and their current values
    data class BrirolinDP(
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
        val whiteLightValue: Boolean,
        val motionDetectValue: MotionDetectInstruction.MotionDetect?,
        val motionTrackStatus: MotionTrackInstruction.Status?,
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
        val cryDetectionValue: Boolean
    )

}
