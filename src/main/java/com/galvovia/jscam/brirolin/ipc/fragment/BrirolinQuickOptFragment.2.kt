package com.galvovia.jscam.brirolin.ipc.fragment

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrevan.jscam1688.base.BaseFragment
import com.brirolin.core.device.facade.DeviceFacade
import com.galvovia.jscam.app.utils.MMKVUtils
import java.lang.reflect.Type
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shows the quick-operation list for one device. The contains* flags only ever go from false to
 * true here, so capabilities from the cache and from live ability maps add up and are never
 * cleared.
 */
class BrirolinQuickOptFragment : BaseFragment() {

    /**
     * Wall-clock time in milliseconds when the last debounced updateList ran. It is compared
     * against delayTime in handleAllView.
     */
    private var lastCallTime = 0L
    private val delayTime = 0L
    /**
     * Pending debounced update. It is cancelled before each new one, so only the most recent
     * handleAllView call reaches updateList.
     */
    private var getAccurateJob: Job? = null

    /**
     * Must be assigned before showCachedView runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devId: String

    private var isSupportAuto = false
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

    lateinit var deviceFacade: DeviceFacade

    /**
     * 从 MMKV 中读取已缓存的设备能力数据并刷新视图。
     * 包含功能入口可见性（夜视/灯光/扬声器等）。
     */
    private fun showCachedView() {

        // Null means nothing is cached for this device. In that case the list is not touched at
        // all.
        val cachedMapJson = MMKVUtils.getAbilitiesMap(devId)
        if (cachedMapJson != null) {
            val mapType: Type = object : TypeToken<Map<String, String>>() {}.type
            // Malformed cached JSON throws JsonSyntaxException from here. It is not caught, unlike
            // the BrirolinDP parse below.
            val cachedMap: Map<String, String> = Gson().fromJson(cachedMapJson, mapType)
            Log.d(TAG, "showCachedView: cachedMap = $cachedMap")

            if (cachedMap.containsKey("AutoTracking") &&
                cachedMap["AutoTracking"] == "Yes"
            ) {
                containsAutoTracking = true
            }

            if (cachedMap.containsKey("DayNight") &&
                (cachedMap["DayNight"] == "Yes" || cachedMap["DayNight"] == "Auto")
            ) {
                containsDayNight = true
            }

            if (cachedMap.containsKey("DoubleLight") &&
                cachedMap["DoubleLight"] == "Yes"
            ) {
                containsDoubleLight = true
            }

            // This is a substring match, so any value mentioning one of the tokens counts. For
            // example, "Sensitivity,Zone" or "VisibleZone" both enable detection, and "Zone" alone
            // already covers "VisibleZone".
            if (cachedMap.containsKey("MD-Capabilities") && (cachedMap["MD-Capabilities"]
                    ?.contains("Yes") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Default") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Sensitivity") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("Zone") == true ||
                        cachedMap["MD-Capabilities"]
                            ?.contains("VisibleZone") == true

                        )
            ) {
                containsDetection = true
            }

            if (cachedMap.containsKey("Speaker") &&
                cachedMap["Speaker"] == "TuneVol"
            ) {
                containsSpeaker = true
            }

            // Only the "Dormant" and "Solar" values count as a battery camera. Any other value
            // leaves the flag false.
            if (cachedMap.containsKey("BatteryCam") &&
                (cachedMap["BatteryCam"] == "Dormant" || cachedMap["BatteryCam"] == "Solar")
            ) {
                containsBatteryCam = true
            }

            if (cachedMap.containsKey("UDF")) {
                // A missing value becomes the text "null" here, and that text is not a JSON
                // object.
                val udf = cachedMap["UDF"].toString()
                Log.d(TAG, "handleAllView: udf = $udf")
                // Throws JSONException if UDF is not a JSON object. The Resolutions check and the
                // list update after it are then skipped. Only key presence matters; the values are
                // ignored.
                val obj = JSONObject(udf)
                if (obj.has("alarm")) containsAlarm = true
                if (obj.has("whitelight")) containsWhiteLight = true
                if (obj.has("sleep")) containsPrivacyMode = true
                if (obj.has("alarmlight")) containsAlarmLight = true
                if (obj.has("antiflicker")) containsAntiFlicker = true
                if (obj.has("sounddetect")) containsSoundDetection = true
                if (obj.has("brightness")) containsBrightness = true
                if (obj.has("sharp")) containsSharpness = true
                if (obj.has("contrast")) containsContrast = true
                if (obj.has("babycry")) containsCryDetection = true
            }

            if (cachedMap.containsKey("Resolutions")) {
                val resolutions =
                    cachedMap["Resolutions"]?.lowercase(Locale.getDefault())
                if (resolutions?.contains("auto") == true) {
                    isSupportAuto = true
                }
            }


            val isPlaying = MMKVUtils.isPlaying(devId)
            val cachedDPJson = MMKVUtils.getBrirolinDP(devId)
            Log.d(TAG, "showCachedView: $devId brirolinDP = $cachedDPJson")
            var cachedDP: BrirolinDP? = null
            if (cachedDPJson != null) {
                // A corrupt cached BrirolinDP is logged and treated as absent, which leads to the
                // fallback branch.
                try {
                    cachedDP = Gson().fromJson(cachedDPJson, BrirolinDP::class.java)
                } catch (e: Exception) {
                    Log.e(TAG, "cachedDP Exception: ${e.message}", e)
                }
            }
            // When a cached BrirolinDP exists, its own flags and values drive the list. The flags
            // just read from the ability map are only kept in the fields for later calls.
            cachedDP?.let {
                updateList(
                    isPlaying,
                    containsDayNight = it.containsDayNight,
                    containsDoubleLight = it.containsDoubleLight,
                    containsWhiteLight = it.containsWhiteLight,
                    containsDetection = it.containsDetection,
                    containsAutoTracking = it.containsAutoTracking,
                    containsSpeaker = it.containsSpeaker,
                    containsAlarm = it.containsAlarm,
                    containsPrivacyMode = it.containsPrivacyMode,
                    containsBatteryCam = it.containsBatteryCam,
                    containsAlarmLight = it.containsAlarmLight,
                    containsAntiFlicker = it.containsAntiFlicker,
                    containsSoundDetection = it.containsSoundDetection,
                    containsBrightness = it.containsBrightness,
                    containsSharpness = it.containsSharpness,
                    containsContrast = it.containsContrast,
                    containsCryDetection = it.containsCryDetection,
                    nightVision = it.nightVisionMode,
                    lightMode = it.lightMode,
                    whiteLight = it.whiteLightValue,
                    motionDetect = it.motionDetectValue,
                    autoTracking = it.motionTrackStatus,
                    speakerVolume = it.deviceVolumeValue,
                    alarm = it.alarmValue,
                    privacyMode = it.privacyValue,
                    pirSensitive = it.pirValue,
                    alarmLight = it.alarmLightValue,
                    antiFlicker = it.antiFlickerValue,
                    soundDetection = it.soundDetectionValue,
                    brightness = it.brightnessValue,
                    sharpness = it.sharpnessValue,
                    contrast = it.contrastValue,
                    cryDetection = it.cryDetectionValue,
                )
            } ?: run {
                // With no usable BrirolinDP, the list shows the ability-map flags with every value at
                // its neutral default, and playback shown as stopped.
                updateList(
                    isPlaying = false,
                    containsDayNight = containsDayNight,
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
                    nightVision = null,
                    lightMode = null,
                    whiteLight = false,
                    motionDetect = null,
                    autoTracking = null,
                    speakerVolume = null,
                    alarm = false,
                    privacyMode = false,
                    pirSensitive = null,
                    alarmLight = false,
                    antiFlicker = 0,
                    soundDetection = Pair(false, 0),
                    brightness = 0,
                    sharpness = 0,
                    contrast = 0,
                    cryDetection = false
                )
            }


        }
    }

    /**
     * 处理从设备接口返回的所有支持能力信息，并更新对应的 UI 状态。
     */
    private fun handleAllView(isOpen: Boolean, abilitiesMap: Map<String, String>) {

        // Same parsing rules as showCachedView. The flags set here stay set across calls.
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")

        if (abilitiesMap.containsKey("AutoTracking") && abilitiesMap["AutoTracking"] == "Yes") {
            containsAutoTracking = true
        }

        // Exact and case-sensitive: only "Yes" or "Auto" enable night vision.
        if (abilitiesMap.containsKey("DayNight") && (abilitiesMap["DayNight"] == "Yes" || abilitiesMap["DayNight"] == "Auto")
        ) {
            containsDayNight = true
        }

        if (abilitiesMap.containsKey("DoubleLight") && abilitiesMap["DoubleLight"] == "Yes"
        ) {
            containsDoubleLight = true
        }

        if (abilitiesMap.containsKey("MD-Capabilities") && (abilitiesMap["MD-Capabilities"]?.contains(
                "Yes"
            ) == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Default") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Sensitivity") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("Zone") == true ||
                    abilitiesMap["MD-Capabilities"]?.contains("VisibleZone") == true
                    )
        ) {
            containsDetection = true
        }

        if (abilitiesMap.containsKey("Speaker") && abilitiesMap["Speaker"] == "TuneVol") {
            containsSpeaker = true
        }

        if (abilitiesMap.containsKey("BatteryCam") &&
            (abilitiesMap["BatteryCam"] == "Dormant" ||
                    abilitiesMap["BatteryCam"] == "Solar")
        ) {
            containsBatteryCam = true
        }

        if (abilitiesMap.containsKey("UDF")) {
            val udf = abilitiesMap["UDF"].toString()

            Log.d(TAG, "handleAllView: udf = $udf")

            // A malformed UDF string throws JSONException here. The Resolutions check and the list
            // update that follow are then skipped.
            val obj = JSONObject(udf)
            if (obj.has("alarm")) containsAlarm = true
            if (obj.has("whitelight")) containsWhiteLight = true
            if (obj.has("sleep")) containsPrivacyMode = true
            if (obj.has("alarmlight")) containsAlarmLight = true
            if (obj.has("antiflicker")) containsAntiFlicker = true
            if (obj.has("sounddetect")) containsSoundDetection = true
            if (obj.has("brightness")) containsBrightness = true
            if (obj.has("sharp")) containsSharpness = true
            if (obj.has("contrast")) containsContrast = true
            if (obj.has("babycry")) containsCryDetection = true
        }

        if (abilitiesMap.containsKey("Resolutions")) {
            val resolutions =
                abilitiesMap["Resolutions"]?.lowercase(Locale.getDefault())
            if (resolutions?.contains("auto") == true) {
                isSupportAuto = true
            }
        }

        // The isInitialized check avoids touching an unassigned deviceFacade. While it is
        // unassigned or disconnected, the flags are still recorded but the list is not updated.
        if (::deviceFacade.isInitialized && deviceFacade.connected()) {

            // Wait the full delay only when the last call was recent
            val delayTime = if (System.currentTimeMillis() - lastCallTime >= delayTime) 0L else delayTime
            // Cancelling the pending job collapses rapid calls into one update that uses the
            // latest isOpen.
            getAccurateJob?.cancel()
            // Runs on the main thread because updateList refreshes the list.
            getAccurateJob = CoroutineScope(Dispatchers.Main).launch {
                delay(delayTime)
                // Recorded after the delay, so the timestamp marks when an update actually ran
                // rather than when it was requested.
                lastCallTime = System.currentTimeMillis()
                updateList(
                    isPlaying = isOpen,
                    containsDayNight = containsDayNight,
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
                    nightVision = null,
                    lightMode = null,
                    whiteLight = false,
                    motionDetect = null,
                    autoTracking = null,
                    speakerVolume = null,
                    alarm = false,
                    privacyMode = false,
                    pirSensitive = null,
                    alarmLight = false,
                    antiFlicker = 0,
                    soundDetection = Pair(false, 0),
                    brightness = 0,
                    sharpness = 0,
                    contrast = 0,
                    cryDetection = false
                )
            }
        }

    }

}
