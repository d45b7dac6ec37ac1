/*
 * Shows a device's speaker volume and a default sound switch that is stored only on the phone. On
 * create the screen fills itself from cached abilities, volume and switch state. On each resume it
 * connects through DeviceUtils, then queries the device's abilities and current volume and caches
 * both. The volume row appears only when the abilities report a tunable speaker. A volume change
 * is sent when the slider is released, with a wait dialog and an 8 second timeout that dismisses
 * the dialog and queries again if the device never answers.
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
import android.view.View
import android.widget.SeekBar
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinSoundSettingsBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.BasicInstruction
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * 声音设置界面
 */
class BrirolinSoundSettingsActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind by lazy { ActivityBrirolinSoundSettingsBinding.inflate(layoutInflater) }
    /**
     * Assigned only in the connectTG callback; setDeviceVolume checks isInitialized before using
     * it.
     */
    private lateinit var deviceFacade: DeviceFacade
    private var mHandler = Handler()

    /**
     * Remembers across pause and resume whether the wait-dialog timeout was still queued.
     */
    private var mTimeoutPending = false

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinSoundSettingsActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
        private const val TAG = "BrirolinSoundSettingsActivity"
        private const val WAITDIALOG_TIMEOUT = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor)
        //适配 Android 15 及以上设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms a full 8 seconds, not the time that was left.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        DeviceUtils.connectTG(devId) { facade ->
            deviceFacade = facade
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the timeout while paused keeps it from dismissing the dialog or refreshing in
        // the background.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Fallback when the volume query never answered: hides the dialog and queries
                // again.
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemEnableSound.setOnCheckedListener(this)

        mBind.seekbarDeviceVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Sends only on release, not on each progress step. Progress is the volume minus one,
            // so progress 49 sends volume 50.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                setDeviceVolume(seekBar.progress + 1)
            }
        })
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        if (id == R.id.item_enable_sound) {
            // Stored only in the local cache per devId; no instruction goes to the device.
            MMKVUtils.saveBrirolinDefaultSound(devId, isChecked)

            mBind.itemEnableSound.setSwitchBtn(isChecked)
        }
    }

    private fun refreshView() {
        // Abilities and volume are queried separately; only the volume callback clears the wait
        // dialog.
        queryProperties()
        queryCurrent()
    }

    private fun handleAllView(abilitiesMap: Map<String, String>) {
        Log.d(TAG, "handleAllView: abilitiesMap = $abilitiesMap")
        // Volume controls show only when the Speaker ability equals TuneVol; a missing key or any
        // other value hides them.
        if (abilitiesMap.containsKey("Speaker") && abilitiesMap["Speaker"] == "TuneVol") {
            mBind.tvDeviceVolume.visibility = View.VISIBLE
            mBind.clDeviceVolume.visibility = View.VISIBLE
        } else {
            mBind.tvDeviceVolume.visibility = View.GONE
            mBind.clDeviceVolume.visibility = View.GONE
        }
    }

    private fun queryProperties() {
        @Suppress("deprecation")
        BasicInstruction(deviceFacade).queryProperties {
            // Nothing happens when the response carries no abilities, so the cached layout stays
            // in place.
            it.data?.abilities?.let { abilitiesMap ->
                Log.d(TAG, "queryProperties: abilitiesMap = $abilitiesMap")
                val abilitiesMapJson = MMKVUtils.getAbilitiesMap(devId)
                if (abilitiesMapJson != null) {
                    val type = object : TypeToken<Map<String?, String?>?>() {}.type
                    val cachedMap: Map<String, String> = Gson().fromJson(abilitiesMapJson, type)
                    Log.d(TAG, "queryProperties: cachedMap = $cachedMap")
                    // Map equality compares every key and value, so the cache is rewritten only
                    // when the device reports something different, or when nothing was cached.
                    val isMapDiff = cachedMap != abilitiesMap
                    Log.d(TAG, "queryProperties: isMapDiff = $isMapDiff")
                    if (isMapDiff) {
                        MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                    }
                } else {
                    MMKVUtils.saveAbilitiesMap(devId, abilitiesMap)
                }

                handleAllView(abilitiesMap)
            }
        }
    }

    private fun queryCurrent() {
        @Suppress("deprecation")
        SpeakerInstruction(deviceFacade).currentVolume {
            Log.d(TAG, "queryCurrent SpeakerInstruction: $it")
            // Only code 0 with data updates the cache and the slider; any other result still
            // clears the dialog.
            if (it.code != null && it.code == 0) {
                if (it.data != null) {
                    MMKVUtils.saveBrirolinDeviceVolume(devId, (it.data as Number).toInt())

                    // The label shows the raw value, while the slider takes the volume minus one,
                    // so 80 gives progress 79.
                    mBind.tvDeviceVolumePercentage.text = "${it.data.toString()}%"
                    mBind.seekbarDeviceVolume.progress = (it.data as Number).toInt() - 1
                }
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun showCachedView() {
        // Fills the screen from cache at once, before the connection is made.
        val abilitiesMapJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesMapJson != null) {
            val type = object : TypeToken<Map<String?, String?>?>() {}.type
            val abilitiesMap: Map<String, String> = Gson().fromJson(abilitiesMapJson, type)
            handleAllView(abilitiesMap)
        }

        val brirolinDeviceVolume = MMKVUtils.getBrirolinDeviceVolume(devId)
        Log.d(TAG, "showCachedView: $devId brirolinDeviceVolume = $brirolinDeviceVolume")
        mBind.tvDeviceVolumePercentage.text = "${brirolinDeviceVolume}%"
        mBind.seekbarDeviceVolume.progress = brirolinDeviceVolume - 1

        mBind.itemEnableSound.setSwitchBtn(MMKVUtils.getBrirolinDefaultSound(devId))
    }

    private fun setDeviceVolume(volume: Int) {
        // 设备尚未连接时不下发指令
        if (!this::deviceFacade.isInitialized) return

        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        @Suppress("deprecation")
        SpeakerInstruction(deviceFacade).updateVolume(volume) {
            // Refreshes whatever the result, so the slider and label return to the device's
            // reported volume and the volume query clears the dialog.
            runOnUiThread { this@BrirolinSoundSettingsActivity.refreshView() }
        }
    }
}
