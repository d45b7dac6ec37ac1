/*
 * Wraps device-level calls for a camera app: it reads each device's cached data points (DPs) from
 * ThingHomeSdk, publishes or requests single DPs, registers update listeners, renames devices,
 * draws battery and signal indicators into views, manages offline reminders, and fetches card
 * status and recharge links. Devices whose id passes CommonUtils.isBrirolinDevId, or that come as
 * a DeviceFacade, go through the brirolin core calls instead. Results arrive asynchronously
 * through BooleanCallback, DPCallback or lambdas, with WaitDialog and toasts for feedback. Every
 * method that builds a device instance replaces the shared iTuyaDevice, so unRegisterListener
 * reaches a listener from listenDPUpdate only while no later call has replaced it.
 */
package com.galvovia.jscam.tuya.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogEditBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.APPConfig
import com.tencent.mmkv.MMKV
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.device.manage.DeviceRename
import com.brirolin.core.universal.instructions.BatteryLevelInstruction
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.IsSupportOffLineBean
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.BrirolinWebViewActivity
import com.galvovia.jscam.app.WebViewActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DPSettingUtils {
    private const val TAG = "DPSettingUtils"
    /**
     * Every method that builds a device instance overwrites this one field, so it holds only the
     * most recent instance. Instances whose listener holds an activity are also kept in
     * listenerDevices, so unRegisterListener also reaches those of finishing or destroyed ones.
     */
    private var iTuyaDevice: IThingDevice? = null
    /**
     * Pairs of a listening device instance and the activity its onRemoved handler finishes.
     * Entries are added only by listenDPALllUpdate and removed only in unRegisterListener, so each
     * activity stays referenced here until a later unRegisterListener finds it finishing or
     * destroyed, or finds its device still held in iTuyaDevice.
     */
    private val listenerDevices = mutableListOf<Pair<IThingDevice, Activity>>()

    //queryAllDps
    fun queryAllDps(devId: String): Map<String, Any>? {
        // Reads the SDK's local data cache with no request to the device. The result is null when
        // the SDK has no bean for devId or the bean has no dps map, so callers cannot tell an
        // unknown device from one without data.
        val deviceBean: DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        var dps: MutableMap<String, Any>? = null
        deviceBean?.let {
            dps = it.dps
        }
        Log.d(TAG, "queryAllDps: dps = $dps")
        return dps
    }

    //dp是否存在
    fun queryHasDp(devId: String, dpId: String): Boolean {
        // Returns false both when the DP key is absent and when no DP data exists for the device
        // at all.
        val dps = queryAllDps(devId)
        if (dps != null) {
            if (dps.containsKey(dpId)) {
                return true
            }
        }
        return false
    }

    //根据DPID查询某个dp値
    fun queryValueByDPID(devId: String, dpId: String): Any? {
        var dpValue: Any? = null
        // Null is returned alike for an unknown device, a missing dps map and an absent key. The
        // log line runs only when a bean exists.
        val deviceBean: DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        deviceBean?.let {
            it.dps?.let {
                dpValue = it.get(dpId)
            }
            Log.d(TAG, "queryValueByDPID: devId = $devId, dpId = $dpId, dpValue = $dpValue")
        }
        return dpValue
    }

    //查询SD卡状态
    fun querySDStatus(devId: String): String {
        // Kotlin's toString on a null value yields the text "null", so callers get "null" rather
        // than a null reference when DP 110 is missing.
        return queryValueByDPID(devId, "110").toString()
    }

    //getDeviceBean
    fun getDeviceBean(devId: String): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    //发布二级页面dp
    fun publishDps(devId: String, dpId: String, value: Any) {
        // A fresh instance replaces iTuyaDevice on each call. The JSON carries only the single DP;
        // for example dpId "162" with value true becomes {"162":true}.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        val jsonObject = JSONObject()
        jsonObject.put(dpId, value)
        val json = jsonObject.toString()
        iTuyaDevice?.let {
            iTuyaDevice?.publishDps(json, object : IResultCallback {
                // Any failure dismisses the WaitDialog and shows the generic setting-error toast,
                // whatever the DP.
                override fun onError(code: String?, error: String?) {
                    Log.d(TAG, "publishDps onError: code = $code, error = $error")
                    WaitDialog.dismiss()
                    APPConfig.toastMsg(R.string.device_setting_error)

                }

                override fun onSuccess() {
                    Log.d(TAG, "publishDps onSuccess: ")
                    // Only DPs 162 and 132 dismiss the WaitDialog and toast on success; for any
                    // other dpId success is only logged and the dialog stays up, so callers
                    // publishing other DPs must dismiss it themselves.
                    if (dpId == "162") {
                        WaitDialog.dismiss()
                        APPConfig.toastMsg(R.string.device_ipc_setting_reboot_success)
                    }
                    if (dpId == "132") {
                        WaitDialog.dismiss()
                        APPConfig.toastMsg(R.string.device_ipc_setting_calibration_success)
                    }
                }
            })
        }
    }

    fun getDp(devId: String, dpId: String) {
        // The callback carries no value, so whatever the device reports back can only be seen
        // through a registered listener such as the one from listenDPUpdate.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        iTuyaDevice?.let {
            iTuyaDevice?.getDp(dpId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // The WaitDialog is dismissed only when the error message is non-null; an
                    // error with a null message leaves it showing.
                    if (error != null) {
                        WaitDialog.dismiss()
                        Log.d(TAG, "onError: error = $error")
                    }
                }

                override fun onSuccess() {}
            })
        }
    }

    //监听dp点更新
    fun listenDPUpdate(devId: String, dpId: String, callback: DPCallback?) {
        // This instance is not added to listenerDevices, so it can only be unregistered through
        // iTuyaDevice.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        iTuyaDevice?.let {
            iTuyaDevice?.registerDevListener(object : IDevListener {
                // The report is parsed as a JSON map and the callback runs only when it holds dpId
                // with a non-null value. For dpStr {"109":"a","110":1} and dpId "110" the callback
                // receives 1; a report without key 110 is ignored.
                override fun onDpUpdate(devId: String, dpStr: String) {
                    callback?.let {
                        if ((JSONObject.parseObject(dpStr, MutableMap::class.java)).containsKey(dpId)) {
                            (JSONObject.parseObject(dpStr, MutableMap::class.java))[dpId]?.let {
                                callback.callback(it)
                            }
                        }
                    }
                }

                // Status, network, info and removal events are ignored by this listener.
                override fun onStatusChanged(devId: String, online: Boolean) {
                }

                override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                }

                override fun onDevInfoUpdate(devId: String) {
                }

                override fun onRemoved(devId: String) {
                }
            })
        }
    }

    //监听dp点更新
    fun listenDPALllUpdate(devId: String,activity:Activity ,callback: DPCallback?) {
        // The listener hands the raw JSON string of each DP report to the callback unparsed, so
        // the callback receives a String, not a single value.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        // Recording the pair lets unRegisterListener release this listener after iTuyaDevice has
        // moved on to another instance.
        iTuyaDevice?.let { listenerDevices.add(it to activity) }
        iTuyaDevice?.let {
            iTuyaDevice?.registerDevListener(object : IDevListener {
                override fun onDpUpdate(devId: String, dpStr: String) {
                    callback?.let {
                        callback.callback(dpStr)
                    }
                }

                override fun onStatusChanged(devId: String, online: Boolean) {

                }

                override fun onNetworkStatusChanged(devId: String, status: Boolean) {

                }

                override fun onDevInfoUpdate(devId: String) {

                }

                override fun onRemoved(devId: String) {
                    // The click_unbind flag in the default MMKV only chooses the log message; in
                    // both branches MainActivity is started from the stored activity, which is
                    // then finished.
                    if (MMKV.defaultMMKV().getBoolean("click_unbind", false)) {
                        Log.d(TAG, "onRemoved: click unbind") //你
                        MainActivity.start(activity)
                    } else {
                        Log.d(TAG, "onRemoved: not click unbind") //别人
                        MainActivity.start(activity)
                    }
                    activity.finish()
                }
            })
        }
    }

    //注销回调
    fun unRegisterListener() {
        // Removes and unregisters each pair whose device is the current iTuyaDevice or whose
        // activity is finishing or destroyed. Example: pairs A (current device, live), B (other
        // device, destroyed) and C (other device, live) leave only C registered and in the list.
        // The current instance is then unregistered and cleared below.
        listenerDevices.removeAll { (device, activity) ->
            (device === iTuyaDevice || activity.isFinishing || activity.isDestroyed).also { if (it) device.unRegisterDevListener() }
        }
        if (iTuyaDevice != null) {
            iTuyaDevice?.let {
                iTuyaDevice?.unRegisterDevListener()
            }
            iTuyaDevice = null
        }
    }

    /**
     * 编辑设备名称
     */
        fun showModifyNameDialog(devId: String, deviceName: String, textView: TextView?) {
        // Names are limited to 20 characters for Brirolin device ids and 50 for all others. Both the
        // text watcher and the confirm button enforce the same limits.
        var dialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_edit) {
                // CustomDialog may pass nulls here; without a view or dialog nothing is bound and
                // the dialog shows the bare layout.
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return

                    // Computed once per bind, this flag chooses both the length limit and the tip
                    // and warning texts used in the watcher and on confirm.
                    val isBrirolinDevId = CommonUtils.isBrirolinDevId(devId)
                    val binding = MenuDialogEditBinding.bind(v)
                    binding.tvTitle.setText(R.string.device_setting_nickname)
                    binding.edtContent.setText(deviceName)
                    if (isBrirolinDevId) {
                        binding.tvTips.setText(getString(R.string.device_name_content_20))
                        binding.tvWarning.setText(getString(R.string.device_name_limit_20))
                    } else {
                        binding.tvTips.setText(getString(R.string.device_name_content))
                        binding.tvWarning.setText(getString(R.string.device_name_limit))
                    }

                    // The clear button starts visible only when a preset name was passed in.
                    if (deviceName.length > 0) {
                        binding.ivClearText.visibility = View.VISIBLE
                    } else {
                        binding.ivClearText.visibility = View.GONE
                    }

                    binding.edtContent.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        // Length is checked before emoji, so a too-long name that also has emoji
                        // shows the length warning. Example: 21 characters on a device with
                        // isBrirolinDevId true hides the tip and shows the 20-character warning,
                        // while 21 characters on another device still pass.
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            //output over length,show warning text
                            if ((s != null) && (s.length > (if (isBrirolinDevId) 20 else 50))) {
                                binding.tvTips.visibility = View.GONE
                                binding.tvWarning.visibility = View.VISIBLE
                                if (isBrirolinDevId) {
                                    binding.tvWarning.setText(getString(R.string.device_name_limit_20))
                                } else {
                                    binding.tvWarning.setText(getString(R.string.device_name_limit))
                                }
                            } else {
                                //include emoji
                                if (CommonUtils.containsEmoji(s.toString())) {
                                    binding.tvTips.visibility = View.GONE
                                    binding.tvWarning.visibility = View.VISIBLE
                                    binding.tvWarning.setText(getString(R.string.invalid_characters))
                                } else {
                                    binding.tvTips.visibility = View.VISIBLE
                                    binding.tvWarning.visibility = View.GONE
                                }
                            }

                            // The clear button tracks whether the field is empty on every edit.
                            if ((s == null) || (s.length == 0)) {
                                binding.ivClearText.visibility = View.GONE
                            } else {
                                binding.ivClearText.visibility = View.VISIBLE
                            }
                        }
                        override fun afterTextChanged(s: Editable?) {
                        }
                    })

                    binding.ivClearText.setOnClickListener {
                        // Setting empty text fires onTextChanged, which hides the clear button and
                        // restores the tip.
                        binding.edtContent.setText("")
                    }

                    binding.tvCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    // Confirm repeats the watcher's checks. An empty name toasts, while an
                    // over-long or emoji-bearing name returns silently, leaving the watcher's
                    // warning as the only feedback.
                    binding.tvSure.setOnClickListener {
                        // This local shadows the deviceName parameter, so the text as edited, not
                        // the preset name, is sent.
                        val deviceName = binding.edtContent.text.toString()
                        if (TextUtils.isEmpty(deviceName)) {
                            APPConfig.toastMsg(R.string.device_name_empty)
                            return@setOnClickListener
                        }

                        if (deviceName.length > (if (isBrirolinDevId) 20 else 50)) {
                            return@setOnClickListener
                        }

                        if (CommonUtils.containsEmoji(deviceName)) {
                            return@setOnClickListener
                        }

                        // The dialog closes right after the rename request starts, before its
                        // result; success or failure is only shown later by toast.
                        if (isBrirolinDevId) {
                            doModifyNameBrirolin(devId, deviceName, textView)
                            dialog.dismiss()
                        } else {
                            doModifyNameTuya(devId, deviceName, textView);
                            dialog.dismiss()
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
        // setDefaultMask returns the dialog that is shown, so its result must be kept in dialog.
        dialog = DialogExt.setDefaultMask(dialog)
        dialog.show()
    }

    ///修改设备名称-tuya
    private fun doModifyNameTuya(devId: String, name: String, textView: TextView?) {
        // Repeats the dialog's empty check so direct callers also get the toast instead of a
        // request.
        if (TextUtils.isEmpty(name)) {
            APPConfig.toastMsg(R.string.device_name_empty)
            return
        }

        // The WaitDialog shown here is dismissed in both callbacks below.
        WaitDialog.show("")
        // A local instance is used here, so renaming does not replace iTuyaDevice or touch
        // registered listeners.
        val deviceInstance = ThingHomeSdk.newDeviceInstance(devId)
        deviceInstance.renameDevice(name, object : IResultCallback {
            override fun onSuccess() {
                WaitDialog.dismiss()
                if (textView != null) {
                    textView.setText(name)
                }
                // The success text comes from another module's R class, unlike the other strings
                // here.
                APPConfig.toastMsg(com.example.tuyauilib.R.string.nickname_edit_success)

                val deviceBean = getDeviceBean(devId)
                if (deviceBean != null) {
                    Log.d(TAG, "onSuccess: name = ${deviceBean.name}")
                }

                // The locally stored device record is updated so that screens reading MMKVUtils
                // see the new name.
                MMKVUtils.updateDeviceName(devId, name)
            }

            override fun onError(code: String, error: String) {
                APPConfig.toastMsg(error)
                WaitDialog.dismiss()
            }
        })

    }

    ///修改设备名称-brirolin
    private fun doModifyNameBrirolin(devId: String, name: String, textView: TextView?) {
        if (TextUtils.isEmpty(name)) {
            APPConfig.toastMsg(R.string.device_name_empty)
            return
        }

        WaitDialog.show("")

        // The result carries success and message; on failure its message is toasted as is.
        DeviceRename.require(devId, name) {
            Log.d(TAG, "doModifyNameBrirolin: it = $it")
            if (it.success) {
                WaitDialog.dismiss()
                if (textView != null) {
                    textView.setText(name)
                }
                APPConfig.toastMsg(com.example.tuyauilib.R.string.nickname_edit_success)
                MMKVUtils.updateDeviceName(devId, name)
            } else {
                APPConfig.toastMsg(it.message)
                WaitDialog.dismiss()
            }
        }
    }

    //电池电量显示
    fun showLowPower(devId: String, deviceType: Int, textView: TextView, imageView: ImageView) {
        // A deviceType of 1 reads cached Tuya DPs synchronously; any other value asks the Brirolin
        // service and updates the views in its callback.
        if (deviceType == 1) {
            //Tuya
            val batteryMode = queryValueByDPID(devId, "244")
            // The battery is shown only for devices DeviceUtils.isLowPowerDevice accepts and only
            // when DP 244 has no value; any other case hides both views.
            if (DeviceUtils.isLowPowerDevice(devId) && batteryMode == null) {
                val batteryValue = queryValueByDPID(devId, "145")
                if (batteryValue == null) {
                    textView.visibility = View.GONE
                    imageView.visibility = View.GONE
                    return
                }
                // A value that is not an integer falls back to 100; for example "abc" shows "100%"
                // with ic_power5.
                var batteryValueInt: Int = batteryValue.toString().toIntOrNull() ?: 100

                // A missing DP 146 becomes the text "null", so it counts as not charging; only the
                // text "1" selects ic_power0.
                val isCharging = queryValueByDPID(devId, "146").toString()
                textView.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                textView.setText("$batteryValueInt%")
                if (isCharging == "1") {
                    GlideExt.loadImage(imageView, R.drawable.ic_power0)
                } else {
                    // Levels map to five icons by strict bounds: 81 gives ic_power5, 61 gives
                    // ic_power4, 41 gives ic_power3, 21 gives ic_power2, and 20 or below gives
                    // ic_power1.
                    if (batteryValueInt > 80) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power5)
                    } else if (batteryValueInt > 60) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power4)
                    } else if (batteryValueInt > 40) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power3)
                    } else if (batteryValueInt > 20) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power2)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.ic_power1)
                    }
                }

            } else {
                textView.visibility = View.GONE
                imageView.visibility = View.GONE
            }
        } else {//Brirolin
            // The views are updated in the callback of this query, after showLowPower has already
            // returned.
            DeviceInfoQuery.requireBattery(devId) {
                Log.d(TAG, "showLowPower: requireBattery it = $it")
                val batteryValueInt = it.data?.qoe
                // A missing charging flag counts as not charging.
                val isCharging = it.data?.charging ?: false // 检查是否正在充电
                // A null or -1 level hides both views; other values, including ones above 100, are
                // shown as they come.
                if ((batteryValueInt == null) || (batteryValueInt == -1)) {
                    textView.visibility = View.GONE
                    imageView.visibility = View.GONE
                    return@requireBattery
                }

                textView.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                textView.setText("$batteryValueInt%")
                if (isCharging) {
                    GlideExt.loadImage(imageView, R.drawable.ic_power0)
                } else {
                    // Uses the same five bands as the cached-DP path.
                    if (batteryValueInt > 80) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power5)
                    } else if (batteryValueInt > 60) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power4)
                    } else if (batteryValueInt > 40) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power3)
                    } else if (batteryValueInt > 20) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power2)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.ic_power1)
                    }
                }
            }
        }
    }

    //电池电量显示 live Brirolin
    fun showLowPowerLiveBrirolin(deviceFacade: DeviceFacade, textView: TextView, imageView: ImageView) {
        // Mode 0 is read as on battery and mode 1 as charging; any other mode, including a missing
        // one, hides both views.
        BatteryLevelInstruction(deviceFacade).current {
            Log.d(TAG, "showLowPowerLiveBrirolin BatteryLevelInstruction: it = $it")
            if (it.success) {
                if ((it.data?.mode == 0) || (it.data?.mode == 1)) {
                } else { //未知，不显示图标
                    textView.visibility = View.GONE
                    imageView.visibility = View.GONE
                    return@current
                }

                val isCharging = (it.data?.mode == 1)
                val batteryValueInt = it.data?.level
                // Levels outside 0 to 100 are hidden here, unlike showLowPower, which rejects only
                // null and -1.
                if ((batteryValueInt == null) || (batteryValueInt < 0) || (batteryValueInt > 100)) {
                    textView.visibility = View.GONE
                    imageView.visibility = View.GONE
                    return@current
                }

                textView.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                textView.setText("$batteryValueInt%")
                // For example mode 0 with level 45 shows "45%" and ic_power3, while mode 1 shows
                // ic_power0 at any level.
                if (isCharging) {
                    GlideExt.loadImage(imageView, R.drawable.ic_power0)
                } else {
                    if (batteryValueInt > 80) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power5)
                    } else if (batteryValueInt > 60) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power4)
                    } else if (batteryValueInt > 40) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power3)
                    } else if (batteryValueInt > 20) {
                        GlideExt.loadImage(imageView, R.drawable.ic_power2)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.ic_power1)
                    }
                }

            } else {
                textView.visibility = View.GONE
                imageView.visibility = View.GONE
            }
        }
    }

    //4g信号显示
    fun show4gSignalBrirolin(deviceFacade: DeviceFacade, imageView: ImageView) {
        SignalLevelInstruction(deviceFacade).current {
            Log.d(TAG, "show4gSignalBrirolin SignalLevelInstruction: it = $it")
            if (it.success) {
                // Only networkType 2 is drawn; any other type or a missing one hides the icon.
                if (it.data?.networkType == 2) { //4G
                } else {
                    imageView.visibility = View.GONE
                    return@current
                }

                val signal = it.data?.signalLevel
                if (signal == null) {
                    imageView.visibility = View.GONE
                    return@current
                }

                imageView.visibility = View.VISIBLE
                // A positive value is read as a percentage and zero or below as an RSSI value.
                // Example: 65 gives signal_4g_2_live, while -65 passes "> -70" and gives
                // signal_4g_1_live_new. A value of 0 takes the RSSI branch and gives
                // signal_4g_3_live.
                if (signal > 0) { //返回信号百分比
                    if (signal >= 80) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_3_live)
                    } else if (signal >= 60) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_2_live)
                    } else if (signal >= 40) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_1_live_new)
                    } else if (signal >= 20) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_0_live_new)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_no_live_new)
                    }
                } else { //返回RSSI值
                    if (signal > -51) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_3_live)
                    } else if (signal > -61) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_2_live)
                    } else if (signal > -70) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_1_live_new)
                    } else if (signal > -90) {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_0_live_new)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.signal_4g_no_live_new)
                    }
                }

            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    //wifi信号显示
    fun showWifiSignalBrirolin(deviceFacade: DeviceFacade, imageView: ImageView) {
        WiFiInstruction(deviceFacade).current {
            Log.d(TAG, "showWifiSignalBrirolin WiFiInstruction: it = $it")
            if (it.success) {
                // A null signal returns without touching visibility, so the icon keeps whatever
                // state it had before.
                val signal = it.data?.signal
                if (signal == null) return@current

                imageView.visibility = View.VISIBLE
                // In the percentage branch only exactly 100 gives ic_wifi_4; 99 gives ic_wifi_3,
                // 50 gives ic_wifi_2, 25 gives ic_wifi_1. Zero or below is read as RSSI, so 0
                // gives ic_wifi_4 and -75 gives ic_wifi_1.
                if (signal > 0) { //返回信号强度百分比
                    if (signal == 100) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_4)
                    } else if (signal > 74) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_3)
                    } else if (signal > 49) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_2)
                    } else if (signal > 24) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_1)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_0)
                    }
                } else { //返回RSSI值
                    if (signal > -51) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_4)
                    } else if (signal > -61) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_3)
                    } else if (signal > -70) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_2)
                    } else if (signal > -90) {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_1)
                    } else {
                        GlideExt.loadImage(imageView, R.drawable.ic_wifi_0)
                    }
                }

            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * 设备掉线提醒
     */
    fun checkSupportOfflineRemind(devId: String, callback: BooleanCallback?) {
        // Errors are reported as false, so a caller cannot tell an unsupported device from a
        // failed query.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        iTuyaDevice?.let {
            iTuyaDevice?.getOfflineReminderSupportStatus(devId, object : IThingResultCallback<IsSupportOffLineBean> {
                override fun onSuccess(result: IsSupportOffLineBean) {
                    Log.d(TAG, "checkSupportOfflineRemind onSuccess: isSupport = ${result.isOfflineReminder}")
                    if (result.isOfflineReminder()) {
                        if (callback != null) {
                            callback.callback(true)
                        }
                    } else {
                        if (callback != null) {
                            callback.callback(false)
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Log.d(TAG, "checkSupportOfflineRemind onError: errorCode = $errorCode, errorMessage = $errorMessage")
                    if (callback != null) {
                        callback.callback(false)
                    }
                }
            })
        }
    }

    fun getOfflineRemindStatus(devId: String, callback: BooleanCallback?) {
        // As with the support check, a failed query reports false, the same as reminders switched
        // off.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        iTuyaDevice?.let {
            iTuyaDevice?.getOfflineReminderStatus(devId, object : IThingResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    Log.d(TAG, "getOfflineRemindStatus onSuccess: result = $result")
                    if (callback != null) {
                        callback.callback(result)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Log.d(TAG, "getOfflineRemindStatus onError: errorCode = $errorCode, errorMessage = $errorMessage")
                    if (callback != null) {
                        callback.callback(false)
                    }
                }
            })
        }
    }

    fun setOfflineRemindStatus(devId: String, isWarn: Boolean, callback: BooleanCallback?) {
        // Like the other instance-building methods, this replaces iTuyaDevice with a new instance
        // for devId.
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(devId)
        iTuyaDevice?.let {
            iTuyaDevice?.setOfflineReminderStatus(devId, isWarn, object : IResultCallback {
                override fun onSuccess() {
                    Log.d(TAG, "setOfflineRemindStatus $isWarn onSuccess: ")
                    if (callback != null) {
                        callback.callback(true)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Log.d(TAG, "setOfflineRemindStatus onError: errorCode = $errorCode, errorMessage = $errorMessage")
                    if (callback != null) {
                        callback.callback(true) //失败时也回调true
                    }
                }
            })
        }
    }

    //包含dp key, 无dp数据时返回true
    fun containsPTZControl(devId: String): Boolean {
        // Scanning the keys matches containsKey("119"). With DP data present but no key 119 it
        // returns false.
        val dps = queryAllDps(devId)
        if (dps != null) {
            for (key in dps.keys) {
                if (key == "119") {
                    return true
                }
            }
            return false
        }
        return true
    }

    //包含dp key, 无dp数据时返回true
    fun containsMemoryPoint(devId: String): Boolean {
        // Same rule as containsPTZControl with key 178: missing data counts as present, so the
        // feature is offered until data arrives.
        val dps = queryAllDps(devId)
        if (dps != null) {
            for (key in dps.keys) {
                if (key == "178") {
                    return true
                }
            }
            return false
        }
        return true
    }

    //查询卡信息
    fun getCardStatus(devId: String, block: (String) -> Unit) {
        // 获取 info 信息
        val info = DPSettingUtils.queryValueByDPID(devId, "246").toString()

        // 获取 user 信息
        val user = ThingHomeSdk.getUserInstance().getUser()

        // 生成随机数字字符串
        val randomNumString = CommonUtils.getRandomNumberString()

        // 打印调试信息
        Log.d("DPSettingUtils", "getCardStatus: info = $info, user = $user, randomNumString = $randomNumString")

        // 检查 info 和 user 是否为空
        if (info.length == 0 || user == null || info == "null") {
            // The check on the text "null" is needed because toString on a missing DP 246 yields
            // that text. In this case block receives an empty string at once, on the calling
            // thread.
            Log.d("DPSettingUtils", "getCardStatus: Missing info or user data.")
            block("") // 传递空字符串
            return
        }

        // 创建 Map 对象存储参数
        val parameters = mapOf(
            "info" to info,
            "userId" to user.uid // 使用 uid
        )

        Log.d("DPSettingUtils", "getCardStatus: parameters = $parameters")

        // 启动协程调用 NetworkUtils.fetchCardStatus 并处理响应
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs on Dispatchers.IO in a new scope with no job kept, so the caller
            // cannot cancel it. The thread block is finally called on is decided by
            // fetchCardStatus.
            NetworkUtils.fetchCardStatus(parameters, block)
        }
    }

    /**
     * Reads DP 246 and the signed-in user like getCardStatus, but sends more fields and opens the
     * returned link instead of returning data.
     */
    fun goRecharge(devId: String, context: Context) {
        // 获取 info 信息
        val info = DPSettingUtils.queryValueByDPID(devId, "246").toString()

        // 获取 user 信息
        val user = ThingHomeSdk.getUserInstance().getUser()

        // 打印调试信息
        Log.d("DPSettingUtils", "goRecharge: info = $info, user = $user")

        // 检查 info 和 user 是否为空
        if (info.length > 0 && user != null && info != "null") {
            // 创建 Map 对象存储参数
            val parameters = mapOf(
                "language" to APPConfig.language,
                "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!,
                "userId" to user.uid,
                "info" to info,
                "deviceId" to devId,
                "deviceName" to MMKVUtils.getDeviceByIdNew(devId)?.name.toString(),
                "platform" to "tuya" //Tuya 或 Brirolin
            )

            // countryCode uses a non-null assertion, so a missing stored country throws before
            // this log runs.
            Log.d("DPSettingUtils", "goRecharge: parameters = $parameters")

            // 启动协程调用 getRechargeUrl
            getRechargeUrl(parameters, context)
        } else {
            // Missing DP 246 or no signed-in user only shows this toast; no request is made.
            APPConfig.toastMsg(com.example.tuyauilib.R.string.activate_4ggateway_failure_sim_invalid)
        }
    }

    /**
     * Exceptions thrown inside the coroutine, such as network failures from postRechargeLink,
     * reach the handler and are only logged; the caller gets no signal.
     */
    private fun getRechargeUrl(parameters: Map<String, String>, context: Context) {
        // 实例化 RetrofitServiceBuilder.createJsonService()
        val apiService = RetrofitServiceBuilder.createJsonService()

        // 启动协程请求 postRechargeLink
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
            Log.e("DPSettingUtils", "getRechargeUrl: error = $e")
        }) {
            // This suspending call runs on the IO dispatcher and returns the Retrofit response
            // object without throwing on HTTP error codes.
            val response = apiService.postRechargeLink(parameters)

            // Non-2xx responses only log the error body text; nothing is shown to the user.
            if (response.isSuccessful) {
                // 请求成功，获取响应体并打印
                response.body()?.let { responseBody ->
                    Log.d("DPSettingUtils", "getRechargeUrl: responseBody = $responseBody")
                    // The body's own status field must equal 200 as well; any other value, a
                    // missing body or a missing recharge_url ends silently.
                    if (responseBody.status == 200) {
                        val rechargeUrl = responseBody.data?.get("recharge_url")
                        val supplierType = responseBody.data?.get("supplier_type")
                        if (rechargeUrl != null) {
                            // A supplier_type of "brirolin" opens the Brirolin web view with mode 2. Any
                            // other value, including a missing one, opens the plain web view.
                            if (supplierType == "brirolin") {
                                // The URL is taken with toString, so a non-string value in data is
                                // passed in its string form.
                                BrirolinWebViewActivity.start(context, rechargeUrl.toString(), 2)
                            } else {
                                WebViewActivity.start(context, rechargeUrl.toString())
                            }
                        }
                    }
                }
            } else {
                // 请求失败，处理错误信息
                val errorMessage = response.errorBody()?.string()
                // errorBody().string() reads the body stream, so it can be read only once here.
                Log.e("DPSettingUtils", "getRechargeUrl: errorMessage = $errorMessage")
            }
        }
    }

    /**
     * Used by the offline reminder methods; note that setOfflineRemindStatus reports the same
     * value on both outcomes.
     */
    interface BooleanCallback {
        fun callback(result: Boolean)
    }

    /**
     * listenDPUpdate passes the single DP value, whose type depends on the JSON, while
     * listenDPALllUpdate passes the whole report as a String.
     */
    interface DPCallback {
        fun callback(result: Any)
    }

}
