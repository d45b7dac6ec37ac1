/*
 * A settings screen that shows and sets a camera's night-vision mode: auto, on or off. The screen
 * first draws the mode cached by MMKVUtils. Each resume then connects through
 * DeviceUtils.connectTG and queries the live mode. Each tap sends updateMode and then re-queries
 * the device, so the selection only reflects a mode that was read back. A WaitDialog covers the
 * round trip, and an 8000 ms WAITDIALOG_TIMEOUT on mHandler closes it if no query reply arrives;
 * onPause and onResume hold that timeout back while the screen is hidden.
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
import com.aliyun.iot.demo.databinding.ActivityTuyaNightVisionSettingBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinNightVisionSettingActivity : BasicSettingActivity() {
    private val mBind by lazy {
        ActivityTuyaNightVisionSettingBinding.inflate(layoutInflater)
    }

    private lateinit var deviceFacade: DeviceFacade

    /**
     * Replaced in onCreate by initHandler with a main-looper handler that carries only
     * WAITDIALOG_TIMEOUT.
     */
    private var mHandler = Handler()

    /**
     * Remembers across onPause/onResume whether a timeout was queued; the re-queued timeout runs a
     * full 8000 ms again.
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
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Reconnects on every resume; deviceFacade is assigned only here, and the query that
        // follows redraws from the device.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }

    }

    override fun onPause() {
        super.onPause()
        // Read before removing the message, because hasMessages would report false afterwards.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        val mainLooper = Looper.getMainLooper()
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Timeout path: the dialog closes and the device is queried again, so a failed
                    // update still ends with the view showing the live mode.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    private fun initEvent() {
        mBind.itemNightVisionAuto.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.AUTO)
        }
        mBind.itemNightVisionOn.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.ON)
        }
        mBind.itemNightVisionOff.setOnClickListener {
            setNightVisionMode(NightVisionInstruction.NightVisionMode.OFF)
        }

    }

    private fun refreshView() {
        queryCurrent()
    }

    private fun queryCurrent() {
        val instruction = NightVisionInstruction(deviceFacade)
        instruction.currentMode {
            Log.d(TAG, "queryCurrent NightVisionInstruction: $it")
            // On success the mode is cached first, then mapped to a display code: AUTO becomes 1,
            // ON becomes 2 and OFF becomes 3; any other value caches but draws nothing.
            if (it.code == 0 && it.data != null) {
                MMKVUtils.saveBrirolinNightVision(devId, it.data!!)
                when (it.data) {
                    NightVisionInstruction.NightVisionMode.AUTO -> {
                        showNightVisionMode(1)
                    }
                    NightVisionInstruction.NightVisionMode.ON -> {
                        showNightVisionMode(2)
                    }
                    NightVisionInstruction.NightVisionMode.OFF -> {
                        showNightVisionMode(3)
                    }
                    else -> {}
                }
            } else {
                // A non-zero code or missing data clears all three selections with code 0, while
                // the preview backgrounds keep their last images.
                showNightVisionMode(0)
            }
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    private fun setNightVisionMode(mode: NightVisionInstruction.NightVisionMode) {
        // Only initialisation is checked here, not connected(), so a send can go to a facade that
        // is not connected; the 8000 ms timeout then ends the dialog.
        if (!::deviceFacade.isInitialized) return
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

        val instruction = NightVisionInstruction(deviceFacade)
        // The update result is ignored; every outcome is followed by a fresh query, and the
        // callback of that query closes the dialog and cancels the timeout.
        instruction.updateMode(mode) {
            // The re-query is posted to the UI thread.
            runOnUiThread {
                refreshView()
            }
        }
    }

    private fun showCachedView() {
        val strBrirolinNightVision = MMKVUtils.getBrirolinNightVision(devId)
        Log.d(TAG, "showCachedView: ${devId} brirolinNightVision = $strBrirolinNightVision")
        val brirolinNightVision = strBrirolinNightVision?.let {
            // Gson turns the cached string straight into the enum; a null cache skips drawing,
            // leaving nothing selected until the device answers.
            Gson().fromJson(
                it,
                NightVisionInstruction.NightVisionMode::class.java
            )
        }
        if (brirolinNightVision != null) {
            when (brirolinNightVision) {
                NightVisionInstruction.NightVisionMode.AUTO -> {
                    showNightVisionMode(1)
                }
                NightVisionInstruction.NightVisionMode.ON -> {
                    showNightVisionMode(2)
                }
                NightVisionInstruction.NightVisionMode.OFF -> {
                    showNightVisionMode(3)
                }
                else -> {}
            }
        }
    }

    /**
     * Takes a display code: 1 auto, 2 on, 3 off, 0 none. Any other number changes nothing. For
     * example, a device reply of OFF arrives as 3, selects Off and gives the night preview the
     * black drawable.
     */
    private fun showNightVisionMode(nightMode: Int) {
        when (nightMode) {
            //auto
            1 -> {
                mBind.itemNightVisionAuto.showSelected(true)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                //根据昼夜判断，此时为夜晚，背景应该是黑色
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
            //on
            2 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOn.showSelected(true)
                mBind.itemNightVisionOff.showSelected(false)
                //不管是白天还是夜间，背景均为黑色
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision_dark)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
            //off
            3 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOff.showSelected(true)
                mBind.itemNightVisionOn.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                // Off is the only mode that uses bg_night_vision_black for the night preview; auto
                // and on use bg_night_vision_dark.
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_black)
            }
            // Clears the selections only; the preview backgrounds from the previous draw stay as
            // they are.
            0 -> {
                mBind.itemNightVisionAuto.showSelected(false)
                mBind.itemNightVisionOff.showSelected(false)
                mBind.itemNightVisionOn.showSelected(false)
            }
        }
    }

    companion object {
        private const val TAG = "BrirolinNightVisionSettingActivity"
        private const val WAITDIALOG_TIMEOUT = 0x01

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinNightVisionSettingActivity::class.java)
            // The device id is passed under the extra key devId.
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }
    }
}
