/*
 * Maps device property names to settings-menu entries and turns raw property values into display
 * text and selection dialogs. One Context, stored by initialize, backs every resource lookup, so
 * initialize must run before any title, functionList, loadingDialog or
 * AttributeEntity.toDisplayValue is used. functionList is the central table. Callers group it by
 * parentName through getChildAttributeList, look up one entry with
 * getAttributeEntityByFunctionName, and check it against the device's property template with
 * filterByTemplate. They then read its current value from a PropertiesRsp by reflection and render
 * it with toDisplayValue or one of the show dialog methods. Choice-type values are stored as
 * indices into each entry's valueArray, so the array order decides which label each raw number
 * gets.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.template

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscLayoutDeviceVolBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings.PropTslRsp
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings.PropertiesRsp
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.LogExt
import com.galvovia.jscam.ali.view.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

object DeviceFunctionTemplateHelper {
    /**
     * Set only by initialize, and reading it earlier throws UninitializedPropertyAccessException.
     * That is why every resource-backed member below is either lazy or a method.
     */
    private lateinit var appContext: Context
    private const val TAG = "DeviceFunctionTemplateHelper"
    private const val debugTemplate = false
    /**
     * Built on first access from appContext, so it binds to whatever Context initialize received.
     */
    private val loadingDialog by lazy {
        LoadingDialog(appContext)
    }

    /**
     * 菜单名称：简单设置
     */
    val titleSimpleSettings by lazy {
        // Resolved once on first access and then cached. A locale change after that point is not
        // reflected in this title or the other lazy titles.
        appContext.getString(com.aliyun.iot.demo.R.string.device_setting_base)
    }

    /**
     * 菜单名称：识别设置
     */
    val titleDetectionSettings by lazy {
        appContext.getString(com.aliyun.iot.demo.R.string.device_setting_alarm)
    }

    /**
     * 菜单名称：视频设置
     */
    val titleNightVisionSettings by lazy {
        appContext.getString(com.aliyun.iot.demo.R.string.device_setting_night)
    }

    /**
     * 菜单名称：储存设置
     */
    val titleStorageSettings by lazy {
        appContext.getString(com.aliyun.iot.demo.R.string.device_setting_storage_setting)
    }

    /**
     * 菜单名称：巡航设置
     */
    val titleCruiseSettings by lazy {
        appContext.getString(com.aliyun.iot.demo.R.string.setting_cruise_setting_title)
    }

    /**
     * Unlike the titles above, these three are literal strings and need no Context. No
     * functionList entry uses titleTimeZoneSettings, so getChildAttributeList returns an empty
     * list for it.
     */
    val titleTimeZoneSettings by lazy {
        "时区设置"
    }

    val titleAudioSettings by lazy {
        "声音设置"
    }

    val titleCruisePointSettings by lazy {
        "巡航点管理"
    }


    /**
     * 基础值数组
     */
    private val baseArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_close,
            com.aliyun.iot.demo.R.string.setting_item_open
        )

    /**
     * 基础等级数组
     */
    private val baseLevelArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_low,
            com.aliyun.iot.demo.R.string.setting_item_middle,
            com.aliyun.iot.demo.R.string.setting_item_high
        )
    /**
     * Six labels for indices 0 to 5, from off to highest. A raw value of 3 resolves to the middle
     * label.
     */
    private val motionDetectSensitivityLevelArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_close,
            com.aliyun.iot.demo.R.string.setting_item_lowest,
            com.aliyun.iot.demo.R.string.setting_item_low,
            com.aliyun.iot.demo.R.string.setting_item_middle,
            com.aliyun.iot.demo.R.string.setting_item_high,
            com.aliyun.iot.demo.R.string.setting_item_highest
        )

    /**
     * The index is the raw value, so 0 shows the 60 Hz label and 1 shows the 50 Hz label. Swapping
     * the entries would mislabel the current setting.
     */
    private val lightFrequencyArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_60hz,
            com.aliyun.iot.demo.R.string.setting_item_50hz
        )

    private val nightEyeArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_night_eye_normal,
            com.aliyun.iot.demo.R.string.setting_item_night_eye_all_day,
            com.aliyun.iot.demo.R.string.setting_item_night_eye_smart
        )

    private val dayNightModeArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_dayNightMode_day,
            com.aliyun.iot.demo.R.string.setting_item_dayNightMode_night,
            com.aliyun.iot.demo.R.string.setting_item_dayNightMode_auto
        )

    private val cardRecordArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_cardRecord_none,
            com.aliyun.iot.demo.R.string.setting_item_cardRecord_event,
            com.aliyun.iot.demo.R.string.setting_item_cardRecord_all_day
        )

    private val callTypeArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_callType_double_talk,
            com.aliyun.iot.demo.R.string.setting_item_callType_single_talk
        )

    /**
     * Four labels for raw values 0 to 3. Any larger value has no label here.
     */
    private val storageStatusArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_storage_status_no,
            com.aliyun.iot.demo.R.string.setting_item_storage_status_normal,
            com.aliyun.iot.demo.R.string.setting_item_storage_status_unformatted,
            com.aliyun.iot.demo.R.string.setting_item_storage_status_formatting,
        )
    private val cruiseModeArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_cruiseMode_all_cruise,
            com.aliyun.iot.demo.R.string.setting_item_cruiseMode_site_cruise
        )

    /**
     * Labels are looked up purely by index, so this order, with the normal label last, decides
     * which text values 0, 1 and 2 get.
     */
    private val videoQualityArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_videoQuality_standard,
            com.aliyun.iot.demo.R.string.setting_item_videoQuality_high,
            com.aliyun.iot.demo.R.string.setting_item_videoQuality_normal
        )


    private val cruiseTimeArray =
        arrayOf(
            com.aliyun.iot.demo.R.string.setting_item_cruiseTime_All_day,
            com.aliyun.iot.demo.R.string.setting_item_cruiseTime_by_time
        )

    /**
     * Each entry links a property name to its menu group, label, icon and value interpretation.
     * Entries that set nothing else get the AttributeEntity defaults: a two-state switch rendered
     * through baseArray, where 0 is the close label and 1 the open label. Built lazily because
     * most labels come from appContext. Lookups by functionName take the first match, so names
     * must stay unique.
     */
    private val functionList by lazy {
        // getChildAttributeList keeps this order, so the position of an entry within its
        // parentName group sets its position in that menu.
        listOf(
            AttributeEntity(
                parentName = titleSimpleSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_light_Status),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_lightbulb_circle_24,
                functionName = "StatusLightSwitch"
            ),

            AttributeEntity(
                parentName = titleSimpleSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_image_flip),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_flip_camera_android_24,
                functionName = "ImageFlipState"
            ),

            AttributeEntity(
                parentName = titleSimpleSettings,
                displayName = "人形检测框",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_run_circle_24,
                functionName = "HumanDetectionBox"
            ),
            AttributeEntity(
                parentName = titleSimpleSettings,
                displayName = "灯光频率",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_autofps_select_24,
                functionName = "LightFrequency",
                valueArray = lightFrequencyArray
            ),

            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_alarm_switch_title),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_lightbulb_circle_24,
                functionName = "AlarmSwitch"
            ),
            /*"00" 低灵敏度
              "01" 中灵敏度
              "02" 高灵敏度
          */

            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_alarm_frequency),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_format_list_numbered_rtl_24,
                functionName = "AlarmFrequencyLevel",
                valueArray = baseLevelArray
            ),
            /*
            0,关闭、1,最低、2,低、3,中、4,高、5,最高
            */
            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_alarm_sensitivity),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_video_settings_24,
                functionName = "MotionDetectSensitivity",
                valueArray = motionDetectSensitivityLevelArray
            ),
            /*
            * "00" 关闭
             "01" 开启
            * */
            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_alarm_intelligent),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_run_circle_24,
                functionName = "AutoTrackSwitch"
            ),

            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = "声音警报",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_crisis_alert_24,
                functionName = "AudioAlert"
            ),

            AttributeEntity(
                parentName = titleDetectionSettings,
                displayName = "白光灯警报",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_highlight_24,
                functionName = "WhiteLightAlert"
            ),

            AttributeEntity(
                parentName = titleNightVisionSettings,
                displayName = "夜视功能",
                displayIcon = com.atmshang.xjkk.R.drawable.ic_baseline_remove_red_eye_24,
                functionName = "LightModeSwitch",
                valueArray = nightEyeArray
            ),
            AttributeEntity(
                parentName = titleNightVisionSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_night_vision_title),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_wb_sunny_24,
                functionName = "DayNightMode",
                valueArray = dayNightModeArray
            ),

            AttributeEntity(
                parentName = titleStorageSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_cloud_storage_title),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_lightbulb_circle_24,
                functionName = "APP_GO_CLOUD",
                isFunctionSetter = false,
                dependOnTemplate = false,
                functionHint = appContext.getString(com.aliyun.iot.demo.R.string.setting_cloud_storage_title_tips),
            ),
            AttributeEntity(
                parentName = titleStorageSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_card_status),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_sd_24,
                isFunctionSetter = false,
                functionName = "StorageStatus",
                valueArray = storageStatusArray
            ),
            AttributeEntity(
                parentName = titleStorageSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_total),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_sd_card_24,
                isFunctionSetter = false,
                functionName = "StorageTotalCapacity",
                isStorageSizeValue = true
            ),
            AttributeEntity(
                parentName = titleStorageSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_remaining),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_sd_card_24,
                isFunctionSetter = false,
                functionName = "StorageRemainCapacity",
                isStorageSizeValue = true
            ),
            AttributeEntity(
                parentName = titleStorageSettings,
                functionName = "StorageRecordMode",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_fiber_smart_record_24,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_card_recording_mode),
                valueArray = cardRecordArray
            ),
            AttributeEntity(
                parentName = titleStorageSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_formal),
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_restore_page_24,
                isFunctionSetter = false,
                functionName = "APP_DO_FORMAT",
                dependOnTemplate = false,
                functionHint = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_memory_formal_tips),
            ),

            // 声音设置
            AttributeEntity(
                parentName = titleAudioSettings,
                functionName = "CallType",
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_call_24,
                displayName = "通话模式",
                valueArray = callTypeArray
            ),

            AttributeEntity(
                parentName = titleAudioSettings,
                functionName = "SpeakerVolume",
                isPercentageValue = true,
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_volume_up_24,
                displayName = "喇叭音量"
            ),
            AttributeEntity(
                parentName = titleAudioSettings,
                functionName = "MicrophoneVolume",
                isPercentageValue = true,
                displayIcon = com.aliyun.iot.demo.R.drawable.ic_baseline_mic_none_24,
                displayName = "麦克风音量"
            ),

            AttributeEntity(
                parentName = titleCruiseSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_cruise_switch),
                displayIcon = com.atmshang.xjkk.R.drawable.ic_baseline_panorama_photosphere_24,
                functionName = "CruiseSwitch"
            ),
            AttributeEntity(
                parentName = titleCruiseSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_cruise_mode),
                displayIcon = com.atmshang.xjkk.R.drawable.ic_baseline_animation_24,
                functionName = "CruiseMode",
                valueArray = cruiseModeArray
            ),
            AttributeEntity(
                parentName = titleCruiseSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_cruise_period),
                displayIcon = com.atmshang.xjkk.R.drawable.ic_baseline_all_inclusive_24,
                functionName = "CruiseTimeMode",
                valueArray = cruiseTimeArray
            ),

            AttributeEntity(
                parentName = titleCruiseSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_cruise_start),
                displayIcon = R.drawable.ic_baseline_access_time_24,
                functionName = "CruiseCustomTimeSecondStartOfDay",
                isTimeSecondOfDayIntValue = true
            ),
            AttributeEntity(
                parentName = titleCruiseSettings,
                displayName = appContext.getString(com.aliyun.iot.demo.R.string.setting_title_cruise_end),
                displayIcon = R.drawable.ic_baseline_access_time_24,
                functionName = "CruiseCustomTimeSecondEndOfDay",
                isTimeSecondOfDayIntValue = true
            ),

            //画质
            //其它
            AttributeEntity(
                parentName = "没有分类的",
                displayName = "画质",
                displayIcon = R.drawable.ic_baseline_4k_24,
                functionName = "StreamVideoQuality",
                valueArray = videoQualityArray
            ),
            AttributeEntity(
                parentName = titleCruisePointSettings,
                displayName = "巡航点管理",
                displayIcon = com.atmshang.xjkk.R.drawable.ic_baseline_star_24,
                functionName = "CruisePointList",
                isJson = true,
            ),
        )
    }

    /**
     * Must be called before any member that resolves resources. The Context is then held by this
     * singleton object for as long as the process lives.
     */
    fun initialize(context: Context) {
        this.appContext = context
    }

    /**
     * Describes one settings row. The boolean flags choose how toDisplayValue renders an integer,
     * and valueArray holds string resource ids indexed by that integer.
     */
    class AttributeEntity(
        val parentName: String = "",
        val displayName: String = "",
        val displayIcon: Int = com.atmshang.xjkk.R.drawable.ic_baseline_settings_24,
        val functionName: String = "",
        val functionHint : String = "",
        val valueArray: Array<Int> = baseArray,
        val isFunctionSetter: Boolean = true,
        val dependOnTemplate: Boolean = true,
        val isPercentageValue: Boolean = false,
        val isStorageSizeValue: Boolean = false,
        val isTimeSecondOfDayIntValue: Boolean = false,
        val isJson: Boolean = false,
    ) {
        /**
         * Produces the field name used by the reflection lookups, for example "CruiseMode" becomes
         * "cruiseMode". Locale.ROOT keeps the result independent of the device locale, such as
         * Turkish casing of I.
         */
        fun toLowerCaseFirstLetterFunctionName(): String {
            return functionName.replaceFirstChar { it.lowercase(Locale.ROOT) }
        }

        /**
         * Integer division drops leftover seconds. 37800 gives 10 hours and 1800/60 = 30 minutes,
         * so "10:30", and 86399 gives "23:59". Hours are not wrapped, so 90000 shows "25:00". The
         * default locale can change the digits String.format prints.
         */
        fun formatSecondsToHHmm(seconds: Int): String {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
        }

        /**
         * Flags are tested in a fixed order: percentage, then time of day, then storage size. An
         * entry that sets more than one uses the earliest. With none set, value must be a valid
         * index into valueArray, so LightFrequency value 1 resolves to the 50 Hz label, while an
         * index outside the array throws ArrayIndexOutOfBoundsException.
         */
        fun toDisplayValue(value: Int): String {
            // Percentages are printed as given, so 75 gives "75%", with no clamping to 0..100.
            if (isPercentageValue) {
                return "$value%"
            } else if (isTimeSecondOfDayIntValue) {
                // Seconds since midnight shown as hours and minutes. The storage branch below
                // converts to Long before multiplying by 1024 twice, because 2048 MB as an Int
                // product would overflow. That value becomes 2147483648 bytes, which
                // byte2FitMemorySize scales to a gigabyte string with two decimals.
                return formatSecondsToHHmm(value)
            } else if (isStorageSizeValue) {
                // 设备上报的容量单位为 MB
                return ConvertUtils.byte2FitMemorySize(value.toLong() * 1024 * 1024, 2)
            } else
                return appContext.getString(valueArray[value])
        }
    }

    /**
     * 功能描述:
     *          通过父属性名称 获取子属性列表
     * @param: [parentName] 父属性名称
     * @return : java.util.List<java.lang.String>
     */
    fun getChildAttributeList(parentName: String): List<String> {
        // Matching is exact string equality, so a caller must pass the same resolved title value,
        // such as titleStorageSettings, for entries to match. An unknown name gives an empty list.
        // The result holds functionName strings, not entities.
        return functionList.filter {
            it.parentName == parentName
        }.map {
            it.functionName
        }
    }

    /**
     * 功能描述: 获取设备的属性值
     *
     * @param: [functionName] 属性名称
     * @param: [propRsp] 设备属性
     * @return : int
     */
    fun getFunctionValue(functionName: String, propRsp: PropertiesRsp): Int {
        //反射
        try {
            // 获取传入的属性为第一个字符小写
            val lowerCaseFirstLetterAttribute =
                functionName.replaceFirstChar { it.lowercase(Locale.ROOT) }
            var value: Any

            // Walks propRsp.data, then the lower-cased property field, then its value field, so
            // "AlarmSwitch" reads data.alarmSwitch.value. ReflectUtils failures such as a missing
            // field surface as exceptions caught below.
            value =
                ReflectUtils.reflect(propRsp)
                    .field("data")
                    .field(
                        lowerCaseFirstLetterAttribute
                    )
                    .field("value")
                    .get()

            // Accepts any Number and truncates it to Int, so a Double of 2.7 gives 2. A null or
            // non-numeric value fails the cast and falls through to -1.
            return (value as Number).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // -1 is the failure result. It is not a valid valueArray index, so callers must check for
        // it before calling toDisplayValue on a choice-type entry.
        return -1
    }


    /**
     * 功能描述: 获取设备的属性值
     *
     * @param: [functionName] 属性名称
     * @param: [propRsp] 设备属性
     * @return : java.lang.String
     */
    fun getFunctionStringValue(functionName: String, propRsp: PropertiesRsp): String {
        //反射
        return try {
            // 获取传入的属性为第一个字符小写
            val lowerCaseFirstLetterAttribute =
                functionName.replaceFirstChar { it.lowercase(Locale.ROOT) }
            var value: Any

            // Same reflection path as getFunctionValue, but the result is cast to String, so a
            // numeric property fails here and yields the empty string.
            value =
                ReflectUtils.reflect(propRsp)
                    .field("data")
                    .field(
                        lowerCaseFirstLetterAttribute
                    )
                    .field("value")
                    .get()

            // A null value also fails this cast, so the empty string covers a missing field as
            // well as a null or non-string value.
            value as String
        } catch (e: Exception) {
            Log.d("getFunctionStringValue", "getFunctionStringValue: Exception")
            e.printStackTrace()
            ""
        }
    }

    /**
     * Decides whether a property passes by looking it up in the device's property template. The
     * template's required flag decides the answer; being present in the template is not enough.
     */
    fun filterByTemplate(functionName: String, template: PropTslRsp?): Boolean {
        // A null template rejects every property name.
        if (template == null) {
            LogExt.logError(functionName, "模板是空的，有问题")
            return false
        }
        // forEach is inline, so the returns inside the lambda leave filterByTemplate itself. Only
        // the first property with a matching identifier is considered, even if later duplicates
        // differ.
        template.data.properties.forEach { dto ->
            if (dto.identifier == functionName) {
                LogExt.logDebug(functionName, "模板里有这个属性")
                dto.let { property ->
                    if (property.required) {
                        LogExt.logDebug(functionName, "模板里这个属性是需要的")
                        return true
                    } else {
                        LogExt.logDebug(functionName, "模板里这个属性是不需要的，如果需要请找张三")
                        return false
                    }
                }
            }
        }
        // A blank name also returns false, but it is not logged as missing from the template.
        if (functionName.isNotBlank()) {
            LogExt.logError(functionName, "模板里没有这个属性，要去后台加上啊！")
        }
        return false
    }

    /**
     * Linear search that returns the first entry with exactly this functionName. It returns null
     * for any other name, including the lower-cased field form.
     */
    fun getAttributeEntityByFunctionName(name: String): AttributeEntity? {
        return functionList.find { it.functionName == name }
    }

    fun showPercentageDialog(
        compositeDisposable: CompositeDisposable,
        layoutInflater: LayoutInflater,
        entity: AttributeEntity,
        value: Int,
        iotId: String,
        successCallback: Runnable
    ) {

        // Every percentage entry reuses this volume layout; only the title text and progress are
        // set per entity.
        val bind = JscLayoutDeviceVolBinding.inflate(layoutInflater)

        // setDefaultMask is applied to the built dialog, and its result is what gets shown. The
        // width is 90% of the app screen width, so a screen 1080 pixels wide gives 972 pixels.
        DialogExt.setDefaultMask(
            CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(bind.root) {
                // The views are filled through the binding object directly, so onBind has nothing
                // to do.
                override fun onBind(dialog: CustomDialog?, v: View) {}
            }).setWidth((ScreenUtils.getAppScreenWidth() * 0.9f).toInt())
        ).let {
            val dialog = it

            // The seek bar starts at the raw value passed in, without scaling.
            bind.sbVol.progress = value
            bind.tvTitle.text = entity.displayName
            bind.tvOk.setOnClickListener {
                bind.sbVol.progress
            }

            dialog.show()
        }
    }

    fun showArraySelectDialog(
        compositeDisposable: CompositeDisposable,
        entity: AttributeEntity,
        value: Int,
        iotId: String,
        successCallback: Runnable
    ) {
        // Labels are resolved in valueArray order, so menu row i corresponds to raw value i.
        PopMenu.show(
            ArrayList<CharSequence>().apply {
                entity.valueArray.forEach {
                    add(appContext.getString(it))
                }
            }
        ).setOnMenuItemClickListener { _, _, _ ->
            false
        }
    }

    fun showArraySelectPressedDialog(
        compositeDisposable: CompositeDisposable,
        entity: AttributeEntity,
        value: Int,
        iotId: String,
        successCallback: Runnable
    ) {
        Log.d(TAG, "showArraySelectPressedDialog: appContext = $appContext")
        // Same label list as showArraySelectDialog, so each row index equals the raw value that
        // entry would hold.
        val valueList = ArrayList<CharSequence>().apply {
            entity.valueArray.forEach {
                add(appContext.getString(it))
            }
        }
        Log.d(TAG, "showArraySelectPressedDialog: valueList = $valueList")
        PopMenu.show(valueList)
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<PopMenu>() {
                // Marks the row whose index equals the current value with a check icon and gives
                // every other row the empty-check icon. For CruiseMode with value 1 the second row
                // is checked, while -1 or a value past the last row checks no row.
                override fun getIcon(dialog: PopMenu, index: Int, menuText: String?): Int {
                    // 当前选中的值显示勾选图标
                    return if (index == value) {
                        com.atmshang.xjkk.R.drawable.ic_baseline_check_24
                    } else {
                        com.atmshang.xjkk.R.drawable.ic_baseline_check_none_24
                    }
                }
            }).setOnMenuItemClickListener { _, _, _ ->
                false
            }
    }
}
