/*
 * A camera settings screen with a status-LED switch, a privacy-mode switch and a software-decoding
 * switch that is only stored locally, plus links to electric and sleep settings and a log upload.
 * On creation it draws the screen from cached abilities and switch states; on each resume it
 * connects, queries the device's abilities, then reads the current LED and privacy values and
 * caches what comes back. A tap that changes the device shows a wait dialog and arms an 8-second
 * timeout message (what = 1) on a main-looper handler. Either the device's reply or the timeout
 * dismisses the dialog and clears that message. Pausing records whether a timeout was pending so
 * resume can arm it again.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinOtherSettingsBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.LedInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import kotlin.jvm.JvmStatic

class BrirolinOtherSettingsActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind by lazy { ActivityBrirolinOtherSettingsBinding.inflate(layoutInflater) }

    private lateinit var deviceFacade: DeviceFacade

    /**
     * The ability flags are only ever set to true by handleAllView, so once an ability is seen it
     * stays shown for the life of the activity.
     */
    private var containsStatusIndicator = false

    private var containsPrivacyMode = false

    private var containsBatteryCam = false

    /**
     * Replaced by the main-looper handler in initHandler before any message is sent.
     */
    private var mHandler :Handler = Handler()

    /**
     * Set in onPause when a timeout message was still queued, so onResume can send it again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // The timeout restarts with a full 8000 ms rather than the time that was left.
            mHandler.sendEmptyMessageDelayed(1, 8000)
        }
        // deviceFacade is assigned only in this callback; onChecked checks isInitialized before it
        // uses the field.
        DeviceUtils.connectTG(devId) { deviceFacade ->
            this.deviceFacade = deviceFacade
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // hasMessages must be read before removeMessages, or the pending flag would always be
        // false.
        mTimeoutPending = mHandler.hasMessages(1)
        mHandler.removeMessages(1)
    }

    private fun initHandler() {
        val looper: Looper? = Looper.getMainLooper()
        mHandler = object : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    Log.d("BrirolinOtherSettingsActivity", "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    // Clears any other what = 1 messages still queued, so one timeout produces one
                    // refresh.
                    mHandler.removeMessages(1)
                }
            }
        }
    }

    private fun refreshView() {
        queryProperties()
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemStatusIndicator.setOnCheckedListener(this)
        mBind.itemPrivacyModeSwitch.setOnCheckedListener(this)
        mBind.itemSoftwareDecodingSwitch.setOnCheckedListener(this)

        mBind.itemElectricSetting.setOnClickListener {
            BrirolinElectricSettingActivity.start(this@BrirolinOtherSettingsActivity, devId)
        }

        mBind.itemSleepSetting.setOnClickListener {
            BrirolinSleepSettingActivity.start(this@BrirolinOtherSettingsActivity, devId)
        }

        mBind.itemReportLog.setOnClickListener {
            DeviceUtils.reportLog(devId)
        }
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        // Device taps made before the first connection finishes are ignored.
        if (!::deviceFacade.isInitialized && id != R.id.item_software_decoding_switch) {
            return
        }
        // The decoding switch only writes to local storage, so it skips the connection check; the
        // short-circuit also keeps the uninitialized facade from being read for it.
        if (id == R.id.item_software_decoding_switch || deviceFacade.connected()) {
            if (id == R.id.item_status_indicator) {
                WaitDialog.show("")
                mHandler.removeMessages(1)
                // Removing first leaves a single timeout queued, so repeated taps restart the
                // 8-second window instead of stacking timeouts.
                mHandler.sendEmptyMessageDelayed(1, 8000)
                // The reply does not dismiss the dialog directly; refreshView calls queryCurrent,
                // and the LED read there dismisses it and clears the timeout.
                LedInstruction(deviceFacade).update(isChecked) {
                    runOnUiThread {
                        refreshView()
                    }
                }
            } else if (id == R.id.item_privacy_mode_switch) {
                WaitDialog.show("")
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 8000)
                // Unlike the LED path, this callback dismisses the dialog and cancels the timeout
                // itself.
                DeviceUtils.setBrirolinPrivacy(devId, isChecked, block = { success ->
                    refreshView()
                    WaitDialog.dismiss()
                    mHandler.removeMessages(1)
                })
            }else if (id == R.id.item_software_decoding_switch) {
                MMKVUtils.saveBrirolinSoftwareDecoding(devId, isChecked)
                // Sets the switch to the saved value so the control matches storage.
                mBind.itemSoftwareDecodingSwitch.setSwitchBtn(isChecked)
            }
        }
    }

    /**
     * Matches by substring on the raw ability strings: "status-led" anywhere in ExtInstructions,
     * or "sleep" anywhere in UDF, turns the item on. Nothing here hides an item or clears a flag.
     */
    private fun handleAllView(abilitiesMap: Map<String, String>) {
        Log.d("BrirolinOtherSettingsActivity", "handleAllView: abilitiesMap = $abilitiesMap")
        if (abilitiesMap.containsKey("ExtInstructions")) {
            // LED
            val ledMap = abilitiesMap["ExtInstructions"]
            if (ledMap != null && ledMap.contains("status-led")) {
                containsStatusIndicator = true
                mBind.itemStatusIndicator.visibility = android.view.View.VISIBLE
            }
        }

        if (abilitiesMap.containsKey("UDF")) {
            // 隐私模式
            val udfMap = abilitiesMap["UDF"]
            if (udfMap != null && udfMap.toString().contains("sleep")) {
                containsPrivacyMode = true
                mBind.itemPrivacyModeSwitch.visibility = android.view.View.VISIBLE
                mBind.tvPrivacyTips.visibility = android.view.View.VISIBLE
            }
        }

        if (abilitiesMap.containsKey("BatteryCam")) {
            // 是否是休眠相关
            val batteryCamMap = abilitiesMap["BatteryCam"]
            // Only the exact values "Dormant" or "Solar" count; any other BatteryCam value leaves
            // the flag unchanged.
            if (batteryCamMap == "Dormant" || batteryCamMap == "Solar") {
                containsBatteryCam = true
            }
        }
    }

    /**
     * Writes the abilities to the cache only when none are cached or the cached map differs, so
     * identical replies cause no write.
     */
    private fun queryProperties() {
        BasicInstruction(deviceFacade).queryProperties {
            it.data?.abilities?.also { abilitiesMap ->
                Log.d("BrirolinOtherSettingsActivity", "queryProperties: abilitiesMap = $abilitiesMap")
                val cachedJsonString = MMKVUtils.getAbilitiesMap(devId)
                if (cachedJsonString != null) {
                    val gson = Gson()
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val cachedMap = gson.fromJson<Map<String, String>>(cachedJsonString, type)
                    Log.d("BrirolinOtherSettingsActivity", "queryProperties: cachedMap = $cachedMap")
                    val isMapDiff = cachedMap != abilitiesMap
                    Log.d("BrirolinOtherSettingsActivity", "queryProperties: isMapDiff = $isMapDiff")
                    if (isMapDiff) {
                        MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                    }
                } else {
                    MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                }
                // Snapshots the flags so queryCurrent runs again only when this reply turns on a
                // new ability. For example, with no cache the flags are (false, false); if the
                // reply contains status-led they become (true, false), which differs, so the LED
                // state is read.
                val flagsBefore = containsStatusIndicator to containsPrivacyMode
                handleAllView(abilitiesMap)
                if ((containsStatusIndicator to containsPrivacyMode) != flagsBefore) {
                    queryCurrent()
                }
            }
        }
    }

    /**
     * Reads live values only for abilities already flagged; each result is cached for
     * showCachedView and applied to its switch.
     */
    private fun queryCurrent() {
        if (containsStatusIndicator) {
            LedInstruction(deviceFacade).current {
                Log.d("BrirolinOtherSettingsActivity", "queryCurrent LedInstruction: $it")
                // A reply is used only if code is 0 and data is non-null; otherwise the switch
                // keeps its value, but the dialog is still dismissed below.
                if (it.code == 0 && it.data != null) {
                    MMKVUtils.saveBrirolinStatusIndicator(devId, it.data == true)
                    mBind.itemStatusIndicator.setSwitchBtn(it.data == true)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(1)
            }
        }
        if (containsPrivacyMode) {
            DeviceUtils.getBrirolinPrivacy(devId, block = { isSleep ->
                MMKVUtils.saveDevicePrivate(devId, isSleep)
                mBind.itemPrivacyModeSwitch.setSwitchBtn(isSleep)
            })
        }
    }

    /**
     * handleAllView runs first on the cached abilities, so a cached switch state is restored only
     * for abilities that were cached as present.
     */
    private fun showCachedView() {
        MMKVUtils.getAbilitiesMap(devId)?.let {
            val gson = Gson()
            val type =
                object : TypeToken<Map<String, String>>() {}.type
            val cachedMap = gson.fromJson<Map<String, String>>(it, type)
            handleAllView(cachedMap)
        }
        // Depends on the flag that handleAllView may have just set from the cache.
        if (containsStatusIndicator) {
            val cachedStatusIndicator = MMKVUtils.getBrirolinStatusIndicator(devId)
            mBind.itemStatusIndicator.setSwitchBtn(cachedStatusIndicator)
        }
        if (containsPrivacyMode) {
            val cachedPrivacyMode = MMKVUtils.getDevicePrivate(devId)
            mBind.itemPrivacyModeSwitch.setSwitchBtn(cachedPrivacyMode)
        }
        // The decoding switch is always restored because it does not depend on any device ability.
        mBind.itemSoftwareDecodingSwitch.setSwitchBtn(MMKVUtils.getBrirolinSoftwareDecoding(devId))
    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinOtherSettingsActivity::class.java)
            // Passes the device id under the key "devId".
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
