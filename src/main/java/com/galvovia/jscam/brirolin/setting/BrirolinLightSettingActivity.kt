/*
 * Shows and changes a camera device's fill-light mode (AUTO, ON or CLOSE) and plays an animated
 * tip banner for the current mode. onCreate first paints the mode cached in MMKV. onResume then
 * connects through DeviceUtils.connectTG, queries the live mode, caches it and repaints. A row
 * click sends updateMode behind a wait dialog, guarded by an 8 s timeout message that closes the
 * dialog and re-queries. The same main-looper Handler carries a 2 s loop of tip messages. Every
 * repaint cancels that loop before starting another, so at most one loop message is queued at a
 * time.
 */
package com.galvovia.jscam.brirolin.setting

import android.annotation.SuppressLint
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
import com.aliyun.iot.demo.databinding.ActivityBrirolinLightSettingBinding
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.LightsInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinLightSettingActivity : BasicSettingActivity() {

    companion object {
        private val TAG = BrirolinLightSettingActivity::class.java.simpleName

        /**
         * Interval in milliseconds between banner toggles in the AUTO and ON tip loops.
         */
        private const val LOOP_TIME = (2 * 1000).toLong()

        /**
         * waitDialog 超时消息
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 自动模式：显示开灯提示
         */
        private const val AUTO_SHOW = 2

        /**
         * 自动模式：隐藏提示
         */
        private const val AUTO_HIDE = 3

        /**
         * 显示补光灯关闭的提示
         */
        private const val IR_SHOW = 4

        /**
         * 隐藏补光灯关闭的提示
         */
        private const val IR_HIDE = 5

        @JvmStatic
        fun start(context: Context, devId: String) {
            val starter = Intent(context, BrirolinLightSettingActivity::class.java)
            starter.putExtra("devId", devId)
            context.startActivity(starter)
        }
    }

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val mBind: ActivityBrirolinLightSettingBinding by lazy {
        ActivityBrirolinLightSettingBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in the connectTG callback. setLightMode checks isInitialized before using it.
     * queryCurrent assumes it is set, because it runs only from that callback or from a timeout
     * that setLightMode armed after its check.
     */
    private lateinit var deviceFacade: DeviceFacade

    /**
     * Placeholder only: initHandler replaces it with a main-looper handler before onCreate posts
     * any message.
     */
    private var mHandler = Handler()

    /**
     * Records in onPause whether an 8 s timeout was still waiting, so onResume can arm it again.
     */
    private var mTimeoutPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        val statusBarUtils = StatusBarUtils(this)
        statusBarUtils.setColor(R.color.primaryColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initHandler()
        initEvent()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms a fresh full 8 s timeout, not the time that was left when the activity paused.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000)
        }
        // Reconnects and re-queries on every resume, replacing deviceFacade with the instance from
        // the callback.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Must be read before the removeMessages call below, which would otherwise make it always
        // false.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // Stops the 8 s timeout and the 2 s tip loop while paused. onResume re-arms the timeout and
        // reconnects, and refreshView restarts the loop through showLightMode.
        removeAllMessages()
    }

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        val looper = Looper.getMainLooper()
        // Bound to the main looper so handleMessage can touch views. The anonymous object keeps a
        // reference to the activity, which is why the lint warning is suppressed.
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {

                // waitDialog 超时关闭
                if (msg.what == WAITDIALOG_TIMEOUT) {
                    Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                    WaitDialog.dismiss()
                    // Re-queries so the rows show what the device actually reports, not the
                    // unconfirmed choice.
                    refreshView()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }

                // AUTO_SHOW and AUTO_HIDE post each other every LOOP_TIME, so the banner blinks.
                // For example, showLightMode(1) posts AUTO_SHOW for 2 s, which shows the tip and
                // posts AUTO_HIDE for 4 s, which hides it and posts AUTO_SHOW for 6 s. Clearing
                // the queue first keeps a single loop alive.
                if (msg.what == AUTO_SHOW) {
                    showTips(1)
                    removeAllMessages()
                    mHandler.sendEmptyMessageDelayed(
                        AUTO_HIDE,
                        LOOP_TIME)
                }
                if (msg.what == AUTO_HIDE) {
                    showTips(2)
                    removeAllMessages()
                    mHandler.sendEmptyMessageDelayed(
                        AUTO_SHOW,
                        LOOP_TIME)
                }
                // Same alternation for ON mode, toggling between showTips(3) and showTips(4).
                if (msg.what == IR_SHOW) {
                    showTips(3)
                    removeAllMessages()
                    mHandler.sendEmptyMessageDelayed(
                        IR_HIDE,
                        LOOP_TIME)
                }
                if (msg.what == IR_HIDE) {
                    showTips(4)
                    removeAllMessages()
                    mHandler.sendEmptyMessageDelayed(
                        IR_SHOW,
                        LOOP_TIME)
                }
            }
        }
    }

    // ================================================================================
    // View
    // ================================================================================

    private fun initEvent() {
        // Row-to-code mapping: 1 = AUTO, 2 = ON, 3 = CLOSE. These match the codes showLightMode
        // understands.
        mBind.itemLightAuto.setOnClickListener {
            setLightMode(1)
        }
        mBind.itemLightIr.setOnClickListener {
            setLightMode(2)
        }
        mBind.itemLightOff.setOnClickListener {
            setLightMode(3)
        }
    }

    private fun refreshView() {
        queryCurrent()
    }

    /**
     * 查询当前补光模式
     */
    private fun queryCurrent() {
        // A reply counts as valid only with code 0 and non-null data. A valid mode is cached and
        // painted. An unknown mode or a failed query paints code 0, which clears every selection.
        // In every case the dialog closes and the timeout is cancelled.
        LightsInstruction(deviceFacade).apply {
            currentMode {
                Log.d(TAG, "queryCurrent LightsInstruction: $it")
                if (it.code == 0 && it.data != null) {
                    // showCachedView later reads this entry back and parses it with Gson into a
                    // LightMode.
                    MMKVUtils.saveBrirolinLight(devId, it.data!!)
                    if (it.data == LightsInstruction.LightMode.AUTO) {
                        showLightMode(1)
                    } else if (it.data == LightsInstruction.LightMode.ON) {
                        showLightMode(2)
                    } else if (it.data == LightsInstruction.LightMode.CLOSE) {
                        showLightMode(3)
                    } else {
                        showLightMode(0)
                    }
                } else {
                    showLightMode(0)
                }
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }

    private fun setLightMode(mode: Int) {
        // Clicks are ignored until the connection callback has supplied deviceFacade.
        if (!::deviceFacade.isInitialized) return
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // If the device never answers, the handler closes the dialog after 8 s and re-queries.
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8 * 1000)
        when (mode) {
            1 -> {
                LightsInstruction(deviceFacade).apply {
                    updateMode(LightsInstruction.LightMode.AUTO) {
                        // On failure the rows are left unchanged, but the dialog is still closed
                        // and the timeout cancelled.
                        if (it.success) {
                            showLightMode(1)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            2 -> {
                LightsInstruction(deviceFacade).apply {
                    updateMode(LightsInstruction.LightMode.ON) {
                        if (it.success) {
                            showLightMode(2)
                        }
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
            3 -> LightsInstruction(deviceFacade).apply {
                updateMode(LightsInstruction.LightMode.CLOSE) {
                    if (it.success) {
                        showLightMode(3)
                    }
                    WaitDialog.dismiss()
                    mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                }
            }
        }
    }

    /**
     * 展示缓存的view
     */
    private fun showCachedView() {
        // Runs in onCreate, before any connection exists, so the screen shows the last known mode
        // at once. Nothing is painted when no entry is cached or when the parsed value is not one
        // of the three modes.
        val lightMode = MMKVUtils.getBrirolinLight(devId)
        Log.d(TAG, "showCachedView: ${devId} brirolinLight = $lightMode")

        val cached = if (lightMode != null) {
            Gson().fromJson(lightMode, LightsInstruction.LightMode::class.java)
        } else null
        if (cached != null) when (cached) {
            LightsInstruction.LightMode.AUTO -> {
                showLightMode(1)
            }

            LightsInstruction.LightMode.ON -> {
                showLightMode(2)
            }

            LightsInstruction.LightMode.CLOSE -> {
                showLightMode(3)
            }
            else -> {}
        }
    }

    /**
     * 展示当前模式
     *
     * @param mode
     */
    private fun showLightMode(mode: Int) {
        // Hides the banner and stops any running loop first, so switching modes never leaves the
        // previous mode's loop running.
        mBind.llTips.visibility = View.GONE
        removeAllMessages()
        when (mode) {
            1 -> {
                mBind.itemLightAuto.showSelected(true)
                mBind.itemLightIr.showSelected(false)
                mBind.itemLightOff.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
                mHandler.sendEmptyMessageDelayed(AUTO_SHOW, LOOP_TIME)
            }

            2 -> {
                mBind.itemLightAuto.showSelected(false)
                mBind.itemLightIr.showSelected(true)
                mBind.itemLightOff.showSelected(false)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
                mHandler.sendEmptyMessageDelayed(IR_SHOW, LOOP_TIME)
            }

            3 -> {
                mBind.itemLightAuto.showSelected(false)
                mBind.itemLightIr.showSelected(false)
                mBind.itemLightOff.showSelected(true)
                mBind.ivDaytime.setBackgroundResource(R.drawable.bg_night_vision)
                // CLOSE shows the night image in its light variant, then a fixed banner through
                // showTips(5) with no loop.
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_light)
                showTips(5)
            }
            // Code 0 only clears the selection. The banner stays hidden, no loop starts, and the
            // background images keep whatever they had.
            0 -> {
                mBind.itemLightAuto.showSelected(false)
                mBind.itemLightIr.showSelected(false)
                mBind.itemLightOff.showSelected(false)
            }
        }
    }

    /**
     * 显示头部提示
     *
     * @param mode 1 开灯提示 2 隐藏提示 3 关灯提示 4 隐藏提示 5 补光灯关闭提示
     */
    private fun showTips(mode: Int) {
        // Codes 2 and 4 have the same effect. Both hide the banner and show the dark night image,
        // so each loop ends its cycle on the dark image.
        when (mode) {
            1 -> {
                mBind.llTips.visibility = View.VISIBLE
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_light)
                mBind.ivTips.setImageResource(R.drawable.ic_light_on)
                mBind.tvTips.text = getString(R.string.event_occurs_light_on)
            }
            2 -> {
                mBind.llTips.visibility = View.GONE
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
            3 -> {
                mBind.llTips.visibility = View.VISIBLE
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
                mBind.ivTips.setImageResource(R.drawable.ic_light_off)
                mBind.tvTips.text = getString(R.string.event_occurs_light_off)
            }
            4 -> {
                mBind.llTips.visibility = View.GONE
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_dark)
            }
            5 -> {
                mBind.llTips.visibility = View.VISIBLE
                mBind.ivNight.setBackgroundResource(R.drawable.bg_night_vision_light_off)
                mBind.ivTips.setImageResource(R.drawable.ic_light_off)
                mBind.tvTips.text = getString(R.string.event_occurs_light_off)
            }
            else -> {}
        }
    }

    // ================================================================================

    private fun removeAllMessages() {
        // Cancels only the four tip-loop messages. A pending WAITDIALOG_TIMEOUT survives
        // showLightMode and is cancelled separately.
        mHandler.removeMessages(AUTO_SHOW)
        mHandler.removeMessages(AUTO_HIDE)
        mHandler.removeMessages(IR_SHOW)
        mHandler.removeMessages(IR_HIDE)
    }
}
