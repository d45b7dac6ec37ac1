/*
 * Lets the user pick how often push notifications are sent for one device, from five fixed
 * intervals of 60, 180, 300, 600 and 1800 seconds. On create it first paints the selection from a
 * cached JSON configuration, and every resume then queries the cloud, saves the result to that
 * cache and highlights the option again. Tapping an option shows a wait dialog, arms an 8-second
 * timeout on the main-thread handler and sends the whole configuration back with the new interval.
 * The update callback re-queries, and that query's callback closes the dialog and cancels the
 * timeout. The switch and quiet-hours fields are kept only so that each update resends them as
 * they were last read.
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
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinNotificationIntervalBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.LocalPushConfigure
import com.brirolin.core.cloud.message.PushUndisturbed
import com.brirolin.core.cloud.message.RemotePushConfigure
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

class BrirolinNotificationIntervalActivity : BasicSettingActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later use of mBind sees the same views.
     */
    private val mBind by lazy { ActivityBrirolinNotificationIntervalBinding.inflate(layoutInflater) }

    /**
     * This first handler has no handleMessage; initHandler replaces it in onCreate, before
     * onResume or any click can post a timeout to it.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Records whether a timeout was queued when the screen paused, so onResume can queue it again;
     * the full 8 seconds restart rather than the time left.
     */
    private var mTimeoutPending = false

    companion object {
        private const val TAG = "BrirolinNotificationIntervalActivity"
        /**
         * The what code of the only message the handler handles: the wait-dialog timeout.
         */
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * 启动 BrirolinNotificationIntervalActivity 方法
         *
         * @param context 上下文对象
         * @param devId   设备 ID
         */
        @JvmStatic
        fun start(context: Context, devId: String) {
            // The device id travels under the extra key "devId".
            val intent =
                Intent(context, BrirolinNotificationIntervalActivity::class.java).apply {
                    putExtra("devId", devId)
                }
            context.startActivity(intent)
        }
    }

    /**
     * Local mirror of the remote push configuration, filled by showCachedView and queryCurrent and
     * read back by setPushConfigure; the defaults stay only when neither source supplies a value.
     */
    private var isEnabledAll = false
    private var isEnabledMotion = false
    private var isEnabledSound = false
    private var isEnabledBody = false
    private var isEnabledPir = false
    private var isEnabledLowBattery = false
    private var isEnabledCry = false
    private var isEnabledUndisturbed = false
    /**
     * Interval in seconds; for example 300 / 60 = 5 highlights the five-minute option.
     */
    private var interval = 300
    /**
     * Quiet-hours window, not edited here; it is only carried from the last read into the next
     * update.
     */
    private var startTime = "00:00"
    private var endTime = "07:00"

    /**
     * Set to true only when the cached abilities map has BatteryCam equal to "Dormant" or "Solar";
     * otherwise it stays false.
     */
    private var isBatteryCam = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        // 设置状态栏颜色
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // 状态栏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // Order matters: the timeout handler must exist before clicks can post to it, and the
        // cached view is painted at once, before onResume starts the slower cloud query.
        initHandler()
        initEvent()
        initAbilitiesMap()
        showCachedView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before re-arming, so one pause and resume re-queues the timeout only
        // once.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so coming back to the screen always re-reads the configuration
        // from the cloud.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // hasMessages must run before removeMessages; in the other order the flag would always be
        // false and a pending timeout would be lost.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        // On timeout the dialog is closed even though no reply arrived, and
                        // refreshView asks the cloud again for the current state.
                        WaitDialog.dismiss()

                        refreshView()

                        // The delivered message is already gone from the queue, so this only
                        // clears any other timeout still queued.
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initEvent() {
        // Each option follows the same steps: show the dialog, drop any queued timeout so repeated
        // taps leave only the newest 8-second timer, set the interval, then send the update.
        mBind.item1Minute.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            // Assigned before setPushConfigure, which reads this field when it builds the request.
            interval = 60
            setPushConfigure()
        }

        mBind.item3Minute.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            interval = 180
            setPushConfigure()
        }

        mBind.item5Minute.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            interval = 300
            setPushConfigure()
        }

        mBind.item10Minute.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            interval = 600
            setPushConfigure()
        }

        mBind.item30Minute.setOnClickListener {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)

            interval = 1800
            setPushConfigure()
        }
    }

    private fun initAbilitiesMap() {
        // With no stored abilities JSON, nothing is parsed and isBatteryCam keeps false.
        val abilitiesJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesJson != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val abilitiesMap = Gson().fromJson<Map<String, String>>(abilitiesJson, type)
            if (abilitiesMap.containsKey("BatteryCam")) {
                if (abilitiesMap["BatteryCam"] == "Dormant" || abilitiesMap["BatteryCam"] == "Solar") {
                    isBatteryCam = true
                }
            }
        }
    }

    private fun refreshView() {
        showTitle()
        queryCurrent()
    }

    @SuppressLint("SetTextI18n")
    private fun showTitle() {
        // Each title is the number followed by the localized minute unit, for example "10" plus
        // that string for the ten-minute item.
        mBind.item1Minute.tvTitle.text =
            "1" + getString(com.example.tuyauilib.R.string.thing_countdown_minute)
        mBind.item3Minute.tvTitle.text =
            "3" + getString(com.example.tuyauilib.R.string.thing_countdown_minute)
        mBind.item5Minute.tvTitle.text =
            "5" + getString(com.example.tuyauilib.R.string.thing_countdown_minute)
        mBind.item10Minute.tvTitle.text =
            "10" + getString(com.example.tuyauilib.R.string.thing_countdown_minute)
        mBind.item30Minute.tvTitle.text =
            "30" + getString(com.example.tuyauilib.R.string.thing_countdown_minute)
    }

    private fun queryCurrent() {
        // Called from refreshView on resume, on timeout, and after each update.
        CloudMessage.queryPushingSwitch(devId) {
            Log.d(TAG, "queryPushingSwitch: $it")

            // Stores the returned data as the cache that showCachedView reads on the next create.
            it.data?.let { data -> MMKVUtils.saveBrirolinNotification(devId, data) }

            // A missing category counts as disabled, because only an explicit true gives true.
            // Without data, the current values are kept.
            if (it.data != null) {
            isEnabledAll = it.data?.enable == true
            isEnabledMotion = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "motion" }?.enable == true
            isEnabledSound = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "sound" }?.enable == true
            isEnabledBody = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "body" }?.enable == true
            isEnabledPir = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "pir" }?.enable == true
            isEnabledLowBattery = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "lowbattery" }?.enable == true
            isEnabledCry = it.data?.switcher?.find { switcher -> switcher.categoryLabel == "cry" }?.enable == true
            isEnabledUndisturbed = it.data?.undisturbed?.enable == true
            }
            // The interval and the quiet-hours times are overwritten only when the reply carries
            // them; otherwise the previous values stay.
            it.data?.interval?.let { value ->
                interval = value
            }
            it.data?.undisturbed?.start?.let { value ->
                startTime = value
            }
            it.data?.undisturbed?.end?.let { value ->
                endTime = value
            }

            // 根据当前间隔（分钟）高亮对应选项
            when (interval / 60) {
                // Integer division picks the option: 90 seconds gives 1 and highlights one minute,
                // while 120 seconds gives 2 and falls to the branch that clears every option.
                1 -> {
                    mBind.item1Minute.showSelected(true)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                3 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(true)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                5 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(true)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                10 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(true)
                    mBind.item30Minute.showSelected(false)
                }
                30 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(true)
                }
                else -> {
                    // Any interval with no matching option leaves every option unselected.
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
            }

            // This also runs after queries started by onResume, so any reply closes the dialog and
            // cancels the timeout, whatever tap it belonged to.
            WaitDialog.dismiss()
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        }
    }

    /**
     * Same parsing and highlighting as queryCurrent but from the local cache, so the screen shows
     * something before the cloud replies; with no cache, nothing changes and no option is
     * highlighted yet.
     */
    private fun showCachedView() {
        val json = MMKVUtils.getBrirolinNotification(devId)
        val configure = json?.let { Gson().fromJson(it, RemotePushConfigure::class.java) }
        if (configure != null) {
            // Unlike queryCurrent, a cached configuration always overwrites every switch flag, so
            // a missing category here also reads as disabled.
            isEnabledAll = configure.enable == true
            isEnabledMotion = configure.switcher?.find { switcher -> switcher.categoryLabel == "motion" }?.enable == true
            isEnabledSound = configure.switcher?.find { switcher -> switcher.categoryLabel == "sound" }?.enable == true
            isEnabledBody = configure.switcher?.find { switcher -> switcher.categoryLabel == "body" }?.enable == true
            isEnabledPir = configure.switcher?.find { switcher -> switcher.categoryLabel == "pir" }?.enable == true
            isEnabledLowBattery = configure.switcher?.find { switcher -> switcher.categoryLabel == "lowbattery" }?.enable == true
            isEnabledCry = configure.switcher?.find { switcher -> switcher.categoryLabel == "cry" }?.enable == true
            isEnabledUndisturbed = configure.undisturbed?.enable == true
            configure.interval?.let { value ->
                interval = value
            }
            configure.undisturbed?.start?.let { value ->
                startTime = value
            }
            configure.undisturbed?.end?.let { value ->
                endTime = value
            }

            // Same seconds-to-option mapping as in queryCurrent; adding or changing an option
            // means editing both blocks, the click handlers and showTitle.
            when (interval / 60) {
                1 -> {
                    mBind.item1Minute.showSelected(true)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                3 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(true)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                5 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(true)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
                10 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(true)
                    mBind.item30Minute.showSelected(false)
                }
                30 -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(true)
                }
                else -> {
                    mBind.item1Minute.showSelected(false)
                    mBind.item3Minute.showSelected(false)
                    mBind.item5Minute.showSelected(false)
                    mBind.item10Minute.showSelected(false)
                    mBind.item30Minute.showSelected(false)
                }
            }
        }
    }

    /**
     * Collects the labels of the enabled categories in a fixed order, pir, lowbattery, motion,
     * sound, body, cry; for example, with only motion and cry enabled the list is ["motion",
     * "cry"].
     */
    private fun setPushConfigure() {
        val switcher = mutableListOf<String>()
        if (isEnabledPir) {
            switcher.add("pir")
        }

        if (isEnabledLowBattery) {
            switcher.add("lowbattery")
        }

        if (isEnabledMotion) {
            switcher.add("motion")
        }

        if (isEnabledSound) {
            switcher.add("sound")
        }

        if (isEnabledBody) {
            switcher.add("body")
        }

        if (isEnabledCry) {
            switcher.add("cry")
        }

        // The whole configuration is sent, not just the interval, so every other field carries the
        // values from the last cache read or query.
        val localPushConfigure = LocalPushConfigure(
            enable = isEnabledAll,
            interval = interval,
            undisturbed = PushUndisturbed(
                start = startTime,
                end = endTime,
                enable = isEnabledUndisturbed
            ),
            switcher = switcher
        )

        // The callback re-queries whatever the result, so the highlight follows what the cloud
        // reports and not the option that was tapped.
        CloudMessage.updatePushingSwitch(devId, localPushConfigure) {
            Log.d(TAG, "setPushConfigure: $it")

            queryCurrent()
        }
    }
}
