/*
 * Shows and changes a device's sound detection settings: an on/off switch, a high or low
 * sensitivity choice and, where the device reports it, a cry detection switch. On create the
 * screen fills itself from values cached per devId. On each resume it connects through
 * DeviceUtils, replaces those values with ones queried from the device and writes them back to the
 * cache. A change is sent only while the facade reports a connection. Each change shows a wait
 * dialog and arms an 8 second timeout message, and the dialog is cleared by a query or set
 * callback or, failing that, by the timeout, which also queries again.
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
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinSoundDetectionBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import org.json.JSONObject

/**
 * 声音检测设置界面
 */
class BrirolinSoundDetectionActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    private val mBind by lazy { ActivityBrirolinSoundDetectionBinding.inflate(layoutInflater) }
    /**
     * Last known on/off state of sound detection; it is sent back unchanged when only the
     * sensitivity is set.
     */
    private var isOpen = false
    /**
     * 0 means low and 1 means high, as chosen by the two sensitivity items; any other value
     * selects neither item.
     */
    private var soundSensitivity = 0
    /**
     * Set once from the cached abilities in handleAllView; it controls both the cry detection
     * query and whether its switch can be shown.
     */
    private var containsCryDetection = false
    /**
     * Stays null until the connectTG callback delivers it, so every change path checks it before
     * sending.
     */
    private var deviceFacade: DeviceFacade? = null
    /**
     * Replaced in initHandler by a main-looper handler that handles the timeout message.
     */
    private var mHandler = Handler()

    /**
     * Records across onPause and onResume whether a wait-dialog timeout was still queued.
     */
    private var mTimeoutPending = false

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinSoundDetectionActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }

        private const val TAG = "BrirolinSoundDetectionActivity"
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
        // handleAllView must run before showCachedView, because showSoundDetection reads
        // containsCryDetection to decide whether the cry switch is visible.
        handleAllView()
        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms a full 8 seconds rather than the time left, so pausing 3 seconds into a wait
        // gives 11 seconds in all before the timeout fires.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so returning to the screen always queries the device again.
        DeviceUtils.connectTG(devId) { facade ->
            deviceFacade = facade
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // The timeout is taken off the queue while paused so it cannot dismiss or refresh in the
        // background; onResume puts it back.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Fallback when no callback dismissed the dialog in time: hides it and queries the
                // device again so the switches show its real state.
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun initEvent() {
        mBind.itemSoundDetectionSwitch.setOnCheckedListener(this)
        mBind.itemCryDetectionSwitch.setOnCheckedListener(this)

        mBind.itemSoundSensitivityHigh.setOnClickListener { setSoundSensitivity(1) }
        mBind.itemSoundSensitivityLow.setOnClickListener { setSoundSensitivity(0) }
    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        if (deviceFacade != null && deviceFacade!!.connected()) {
            if (id == R.id.item_sound_detection_switch) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

                // Sends on/off together with the current sensitivity in one instruction. Only
                // success triggers a refresh; on failure the dialog stays until the 8 second
                // timeout dismisses it and refreshes.
                DeviceUtils.setInstructionReserved(
                    devId, 36892, isChecked, soundSensitivity
                ) { isSuccess ->
                    if (isSuccess) {
                        runOnUiThread { this.refreshView() }
                    }
                }
            } else if (id == R.id.item_cry_detection_switch) {
                WaitDialog.show("")
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

                // Cry detection is set with its own instruction; as above, a failure is left for
                // the timeout to clear.
                DeviceUtils.setInstruction(
                    devId, 36896, isChecked
                ) { isSuccess ->
                    if (isSuccess) {
                        runOnUiThread { this.refreshView() }
                    }
                }
            }
        }
    }

    private fun handleAllView() {
        // Works only from the abilities cached per devId, so if nothing is cached cry detection
        // stays hidden.
        val abilitiesMapJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesMapJson != null) {
            val type = object : TypeToken<Map<String?, String?>?>() {}.type
            val abilitiesMap: Map<String, String> = Gson().fromJson(abilitiesMapJson, type)
            if (abilitiesMap.containsKey("UDF")) {
                // The UDF value is itself a JSON object string; cry detection counts as supported
                // when it has a babycry key, whatever that key holds.
                val udf = abilitiesMap["UDF"].toString()
                Log.d(TAG, "handleAllView: udf = $udf")
                val jObj = JSONObject(udf)
                if (jObj.has("babycry")) {
                    containsCryDetection = true
                }
            }
        }
    }

    private fun queryCurrent() {
        // Reads on/off and sensitivity as one pair, caches both and redraws; this callback also
        // clears the wait dialog and the timeout.
        DeviceUtils.getInstructionReserved(
            devId, 36894
        ) { pair ->
            val open = pair.first
            val sense = pair.second
            Log.d(TAG, "queryCurrent: SOUND_DETECTION_REQ open = $open, sense = $sense")
            isOpen = open
            soundSensitivity = sense

            MMKVUtils.saveBrirolinSoundDetection(devId, isOpen)
            MMKVUtils.saveBrirolinSoundSensitivity(devId, soundSensitivity)

            showSoundDetection()

            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }

        // Queried only when supported; whichever of the two callbacks returns first dismisses the
        // dialog.
        if (containsCryDetection) {
            DeviceUtils.getInstruction(
                devId, 36898
            ) { open ->
                MMKVUtils.saveBrirolinCryDetection(devId, open)
                mBind.itemCryDetectionSwitch.setSwitchBtn(open)

                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    private fun showCachedView() {
        // Shows cached values at once, before the device connection is made.
        val cryDetection = MMKVUtils.getBrirolinCryDetection(devId)
        mBind.itemCryDetectionSwitch.setSwitchBtn(cryDetection)

        isOpen = MMKVUtils.getBrirolinSoundDetection(devId)
        soundSensitivity = MMKVUtils.getBrirolinSoundSensitivity(devId)
        showSoundDetection()
    }

    private fun setSoundSensitivity(sensitivity: Int) {
        // Sends the chosen level with the current on/off state. Local state and cache change only
        // after the device reports success, so tapping High stores 1 on success and keeps the old
        // value otherwise.
        if (deviceFacade != null && deviceFacade!!.connected()) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            DeviceUtils.setInstructionReserved(
                devId, 36892, isOpen, sensitivity
            ) { isSuccess ->
                Log.d(TAG, "initEvent: SOUND_DETECTION_REQ isSuccess = $isSuccess")
                if (isSuccess) {
                    soundSensitivity = sensitivity
                    MMKVUtils.saveBrirolinSoundSensitivity(devId, soundSensitivity)
                    showSoundSensitivity()
                }

                // Dismissed here whether or not the set succeeded, unlike the switch paths.
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    private fun showSoundDetection() {
        mBind.itemSoundDetectionSwitch.setSwitchBtn(isOpen)
        // Sensitivity and cry detection are shown only while detection is on, and cry detection
        // also needs device support.
        if (isOpen) {
            mBind.llSoundSensitivity.visibility = View.VISIBLE
            showSoundSensitivity()
            if (containsCryDetection) {
                mBind.itemCryDetectionSwitch.visibility = View.VISIBLE
            } else {
                mBind.itemCryDetectionSwitch.visibility = View.GONE
            }
        } else {
            mBind.llSoundSensitivity.visibility = View.GONE
            mBind.itemCryDetectionSwitch.visibility = View.GONE
        }
    }

    private fun showSoundSensitivity() {
        Log.d(TAG, "showSoundSensitivity: soundSensitivity = $soundSensitivity")
        when (soundSensitivity) {
            0 -> {
                mBind.itemSoundSensitivityHigh.showSelected(false)
                mBind.itemSoundSensitivityLow.showSelected(true)
            }

            1 -> {
                mBind.itemSoundSensitivityHigh.showSelected(true)
                mBind.itemSoundSensitivityLow.showSelected(false)
            }
        }
    }
}
