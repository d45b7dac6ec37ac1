/*
 * Builds one setting row for a device function and appends it to a LazyChildSettingAdapter.
 * applyByFunctionName looks up the attribute entity for a function name and reads its current Int
 * value from the properties response. Entities that do not depend on the template get a row
 * showing their hint, and its click does nothing. Template-dependent rows show the formatted
 * value. On click, they open a percentage dialog, a 24-hour time picker or an array selection
 * dialog, chosen by the entity's flags. The two dialog helpers receive the shared
 * CompositeDisposable, the device iotId and the success runnable.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.template

import android.app.TimePickerDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.kongzue.dialogx.dialogs.CustomDialog
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui.LazyChildSettingAdapter
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui.LazySettingUI.SettingAttribute
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings.PropTslRsp
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings.PropertiesRsp
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionTemplateHelper.getAttributeEntityByFunctionName
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionTemplateHelper.getFunctionValue
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionTemplateHelper.showArraySelectDialog
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionTemplateHelper.showPercentageDialog
import io.reactivex.disposables.CompositeDisposable

class DeviceFunctionAdapterHelper(
    private val ctx: Context,
    private val compositeDisposable: CompositeDisposable,
    private val layoutInflater: LayoutInflater,
    private val iotId: String

) {
    fun applyByFunctionName(
        adapter: LazyChildSettingAdapter,
        functionName: String,
        template: PropTslRsp?,
        props: PropertiesRsp,
        dialog: CustomDialog?,
        successRunnable: Runnable
    ) {
        // An unknown function name adds no row and leaves the adapter unchanged.
        val entity =
            getAttributeEntityByFunctionName(functionName) ?: return

        // The lookup key is the entity's function name with its first letter lower-cased, not the
        // raw functionName argument.
        val value = getFunctionValue(entity.toLowerCaseFirstLetterFunctionName(), props)
        val attribute = if (!entity.dependOnTemplate) {
            SettingAttribute(entity.displayName, entity.displayIcon, entity.functionHint) {
                if (!entity.dependOnTemplate) {
                    when (entity.functionName) {
                        "APP_GO_CLOUD" -> {}
                        "APP_DO_FORMAT" -> {}
                    }
                }
            }
        } else {
            SettingAttribute(
                entity.displayName,
                entity.displayIcon,
                entity.toDisplayValue(value)
            ) {
                // Entities that are not setters still show their value, but a click on them is
                // ignored.
                if (!entity.isFunctionSetter) {
                    return@SettingAttribute
                }

                // The percentage flag is checked first, so an entity that also has the time flag
                // gets the percentage dialog. Any entity with neither flag falls back to the array
                // selection dialog.
                if (entity.isPercentageValue) {
                    showPercentageDialog(compositeDisposable,layoutInflater,entity, value, iotId, successRunnable)
                } else if (entity.isTimeSecondOfDayIntValue) {
                    selectTime(entity.functionName, successRunnable, value)
                } else {
                    showArraySelectDialog(compositeDisposable,entity, value, iotId, successRunnable)
                }
            }
        }
        adapter.addData(attribute)

    }

    private fun selectTime(
        functionName: String,
        successCallback: Runnable,
        preTimeSecond: Int
    ) {
        // The stored value is seconds since midnight, turned into the picker's starting hour and
        // minute. For example, 45000 gives 45000 / 3600 = 12 and 45000 % 3600 / 60 = 30, so 12:30.
        // The picked time is only formatted as HH:mm and logged.
        val hour = preTimeSecond / 3600
        val minute = preTimeSecond % 3600 / 60
        TimePickerDialog(
            ctx,
            { _, hourOfDay, minute ->
                // 处理选中的时间
                val selectedTime = String.format("%02d:%02d", hourOfDay, minute)
                Log.d("TAG", "Selected time: $selectedTime")
            },
            hour, minute, true
        ).show()
    }
}
