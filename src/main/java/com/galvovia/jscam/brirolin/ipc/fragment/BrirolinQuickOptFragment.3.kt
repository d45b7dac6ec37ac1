package com.galvovia.jscam.brirolin.ipc.fragment

import android.util.Log
import com.google.gson.Gson
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.data.structure.Resp
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BrirolinQuickOptFragment : BaseFragment() {

    /**
     * This must be set before getAccurateValue runs. It is read when saving privacy and the
     * snapshot.
     */
    lateinit var devId: String


    /**
     * These flags default to false. While a flag is false, its result is never awaited and a
     * default is used instead: false, 0, Pair(false, 0) or a placeholder Resp.
     */
    private var containsPrivacyMode = false
    private var containsAlarm = false
    private var containsBatteryCam = false
    private var containsAutoTracking = false
    private var containsDetection = false
    private var containsDoubleLight = false
    private var containsWhiteLight = false
    private var containsDayNight = false

    private var containsSpeaker = false


    private var containsAlarmLight = false
    private var containsAntiFlicker = false
    private var containsSoundDetection = false
    private var containsBrightness = false
    private var containsSharpness = false
    private var containsContrast = false
    private var containsCryDetection = false

    // Queries all device settings concurrently, caches the result and refreshes the list.
    fun getAccurateValue(isOpen: Boolean) {
        val startTime = System.currentTimeMillis()

        // Every query starts at once, whatever the support flags say. The flags only decide which
        // results are awaited, so total time is close to the slowest awaited query, not the sum.
        CoroutineScope(Dispatchers.Main).launch {

            // Start all queries at once
            val nightVisionDef          = async { nightVisionInstructionDeferred() }
            val lightDef                = async { dualLightInstructionDeferred() }
            val motionDetDef            = async { motionDetectInstructionDeferred() }
            val motionTrkDef            = async { motionTrackInstructionDeferred() }
            val deviceVolumeDef         = async { deviceVolumeInstructionDeferred() }
            val pirSensDef              = async { pirSensitiveDeferred() }
            val whiteLightDef           = async { whiteLightStatusDeferred() }
            val alarmDef                = async { alarmStatusDeferred() }
            val privacyDef              = async { privacyStatusDeferred() }
            val alarmLightDef           = async { alarmLightStatusDeferred() }
            val antiFlickerDef          = async { antiFlickerDeferred() }
            val soundDetectionDef       = async { soundDetectionDeferred() }
            val brightnessDef           = async { brightnessDeferred() }
            val sharpnessDef            = async { sharpnessDeferred() }
            val contrastDef             = async { contrastDeferred() }
            val cryDetectionDef         = async { cryDetectionDeferred() }

            // Await only what the device supports; the rest get default values
            val nightVisionResp          = if (containsDayNight && !containsDoubleLight) nightVisionDef.await() else Resp(false, 10, "null", null)
            // A skipped query gets a placeholder Resp with code 10 and null data. The code 10 is
            // what lets it pass the validity check further down.
            val lightResp                = if (!containsDoubleLight) Resp(false,10,"null",null) else lightDef.await()
            val motionDetResp            = if (!containsDetection) Resp(false,10,"null",null) else motionDetDef.await()
            val motionTrkResp            = if (!containsAutoTracking) Resp(false,10,"null",null) else motionTrkDef.await()
            val deviceVolumeResp         = if (!containsSpeaker) Resp(false,10,"null",null) else deviceVolumeDef.await()
            val pirSensResp              = if (!containsBatteryCam) Resp(false,10,"null",null) else pirSensDef.await()
            val whiteLightOn             = if (!containsWhiteLight) false else whiteLightDef.await()
            val alarmOn                  = if (!containsAlarm) false else alarmDef.await()
            val privacyOn                = if (!containsPrivacyMode) false else privacyDef.await()
            val alarmLightOn             = if (!containsAlarmLight) false else alarmLightDef.await()
            val antiFlickerValue         = if (!containsAntiFlicker) 0 else antiFlickerDef.await()
            // Sound detection yields a Pair; the unsupported default is Pair(false, 0).
            val soundOn                  = if (!containsSoundDetection) Pair(false, 0) else soundDetectionDef.await()
            val brightnessValue          = if (!containsBrightness) 0 else brightnessDef.await()
            val sharpnessValue           = if (!containsSharpness) 0 else sharpnessDef.await()
            val contrastValue            = if (!containsContrast) 0 else contrastDef.await()
            val cryDetectionOn           = if (!containsCryDetection) false else cryDetectionDef.await()



            Log.d(TAG, "getAccurateValue: nightVisionResult = $nightVisionResp")
            Log.d(TAG, "getAccurateValue: dualLightResult = $lightResp")
            Log.d(TAG, "getAccurateValue: motionDetectResult = $motionDetResp")
            Log.d(TAG, "getAccurateValue: motionTrackResult = $motionTrkResp")
            Log.d(TAG, "getAccurateValue: deviceVolumeResult = $deviceVolumeResp")
            Log.d(TAG, "getAccurateValue: pirResult = $pirSensResp")
            Log.d(TAG, "getAccurateValue: whiteLightValue = $whiteLightOn")
            Log.d(TAG, "getAccurateValue: alarmValue = $alarmOn")
            Log.d(TAG, "getAccurateValue: privacyValue = $privacyOn")
            Log.d(TAG, "getAccurateValue: alarmLightValue = $alarmLightOn")
            Log.d(TAG, "getAccurateValue: antiFlickerValue = $antiFlickerValue")
            Log.d(TAG, "getAccurateValue: soundDetectionValue = $soundOn")
            Log.d(TAG, "getAccurateValue: brightnessValue = $brightnessValue")
            Log.d(TAG, "getAccurateValue: sharpnessValue = $sharpnessValue")
            Log.d(TAG, "getAccurateValue: contrastValue = $contrastValue")
            Log.d(TAG, "getAccurateValue: cryDetectionValue = $cryDetectionOn")

            val endTime = System.currentTimeMillis()
            // This covers everything from before launch until every awaited result is back.
            val elapsedTime = endTime - startTime
            val formatLine = "\u5e76\u53d1\u67e5\u8be2\u5177\u4f53\u53c2\u6570\u8017\u65f6: getAccurateValue: $elapsedTime ms "
            Log.d(TAG, formatLine)
            // The privacy state is saved before the validity check. It is persisted even when the
            // other results are rejected.
            MMKVUtils.saveDevicePrivate(devId, privacyOn)
            val responses = listOf(nightVisionResp, lightResp, motionDetResp, motionTrkResp, deviceVolumeResp, pirSensResp)
            // Only the six Resp results are checked, and only codes 0, 3 and 10 pass. The
            // placeholder code 10 passes, so a skipped feature never blocks the update. Any other
            // code skips both the cache write and the list update.
            val allValid = responses.all { it.code in listOf(0, 3, 10) }
            if (allValid) {
                val brirolinDP = BrirolinDP(containsDayNight = containsDayNight,
                    containsDoubleLight = containsDoubleLight,
                    containsWhiteLight = containsWhiteLight,
                    containsDetection = containsDetection,
                    containsAutoTracking = containsAutoTracking,
                    containsSpeaker = containsSpeaker,
                    containsAlarm = containsAlarm,
                    containsPrivacyMode = containsPrivacyMode,
                    containsBatteryCam = containsBatteryCam,
                    containsAlarmLight = containsAlarmLight,
                    containsAntiFlicker = containsAntiFlicker,
                    containsSoundDetection = containsSoundDetection,
                    containsBrightness = containsBrightness,
                    containsSharpness = containsSharpness,
                    containsContrast = containsContrast,
                    containsCryDetection = containsCryDetection,
                    nightVision = nightVisionResp.data,
                    lightState = lightResp.data,
                    whiteLightOn = whiteLightOn,
                    motionDetect = motionDetResp.data,
                    motionTrack = motionTrkResp.data,
                    deviceVolume = deviceVolumeResp.data,
                    alarmInd = alarmOn,
                    privacyMode = privacyOn,
                    pirSensitive = pirSensResp.data,
                    alarmLightOn = alarmLightOn,
                    antiFlickerValue = antiFlickerValue,
                    soundDetection = soundOn,
                    brightnessValue = brightnessValue,
                    sharpnessValue = sharpnessValue,
                    contrastValue = contrastValue,
                    cryDetectionOn = cryDetectionOn
                )
                val cachedJson = MMKVUtils.getBrirolinDP(devId)
                Log.d(TAG, "getAccurateValue: $devId json = $cachedJson")
                val cachedDP = cachedJson?.let {
                    try {
                        // A malformed cached JSON is logged and treated as no cache.
                        Gson().fromJson(it, BrirolinDP::class.java)
                    } catch (e: Exception) {
                        Log.e(TAG, "cachedDP Exception: ${e.message}", e)
                        null
                    }
                }
                // This comparison uses BrirolinDP's equals. If the cache is missing or fails to
                // parse, cachedDP is null and the new snapshot is always written. If nothing
                // changed, storage is left alone.
                if (brirolinDP != cachedDP) {
                    MMKVUtils.saveBrirolinDP(devId, brirolinDP)
                    // These two values are saved only when the snapshot changed and their data is
                    // non-null. Otherwise the previously stored values stay.
                    nightVisionResp.data?.let { MMKVUtils.saveBrirolinNightVision(devId, it) }
                    lightResp.data?.let { MMKVUtils.saveBrirolinLight(devId, it) }
                }


                // The coroutine resumes on Main after the awaits and may finish after the fragment
                // is detached. updateList runs only while the fragment is added.
                if (isAdded) {
                    updateList(
                        isOpen,
                        containsDayNight,
                        containsDoubleLight,
                        containsWhiteLight,
                        containsDetection,
                        containsAutoTracking,
                        containsSpeaker,
                        containsAlarm,
                        containsPrivacyMode,
                        containsBatteryCam,
                        containsAlarmLight,
                        containsAntiFlicker,
                        containsSoundDetection,
                        containsBrightness,
                        containsSharpness,
                        containsContrast,
                        containsCryDetection,
                        nightVisionResp.data,
                        lightResp.data,
                        whiteLightOn,
                        motionDetResp.data,
                        motionTrkResp.data,
                        deviceVolumeResp.data,
                        alarmOn,
                        privacyOn,
                        pirSensResp.data,
                        alarmLightOn,
                        antiFlickerValue,
                        soundOn,
                        brightnessValue,
                        sharpnessValue,
                        contrastValue,
                        cryDetectionOn
                    )
                }
            }
        }
    }
}
