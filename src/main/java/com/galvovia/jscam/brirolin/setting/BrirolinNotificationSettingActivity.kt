/*
 * Shows and edits one device's cloud push-notification settings: a master switch, one switch per
 * event category, a push interval and a do-not-disturb window. onCreate reads the device's ability
 * map and paints the last cached cloud configuration. Each onResume then asks the cloud for the
 * current state through queryCurrent, which caches it, rewrites the fields and redraws. Each user
 * change sets one field, shows a wait dialog, arms an 8-second timeout on the main-thread handler
 * and sends the whole configuration through setPushConfigure, whose callback queries again. A
 * successful query or the timeout closes the dialog.
 */
package com.galvovia.jscam.brirolin.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinNotificationSettingBinding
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
import com.galvovia.jscam.app.view.SettingDescribeItemView
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * One listener serves all eight switch rows; onChecked tells them apart by view id.
 */
class BrirolinNotificationSettingActivity : BasicSettingActivity(),
    SettingItemView.OnCheckedListener ,
    SettingDescribeItemView.OnCheckedListener{

    companion object {
        private const val TAG: String = "BrirolinNotificationSettingActivity"
        /**
         * Message code for the wait-dialog timeout; every place that arms it uses an 8000 ms
         * delay.
         */
        private const val WAITDIALOG_TIMEOUT = 1
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinNotificationSettingActivity::class.java)
            intent.putExtra("devId", devId)
            context.startActivity(intent)
        }

    }

    private val mBind: ActivityBrirolinNotificationSettingBinding by lazy {
        ActivityBrirolinNotificationSettingBinding.inflate(layoutInflater)
    }
    /**
     * Last known switch states. setPushConfigure sends them, and each successful query or cache
     * load overwrites them.
     */
    private var isEnabledAll = false
    private var isEnabledMotion = false
    private var isEnabledSound = false
    private var isEnabledPir = false
    private var isEnabledLowBattery = false
    private var isEnabledBody = false
    private var isEnabledCry = false
    private var isEnabledUndisturbed = false

    private var timeDialog: Dialog? = null
    /**
     * Held in seconds: the row shows interval / 60 with a minute label, so 300 shows 5. Integer
     * division drops the rest, so 90 shows 1.
     */
    private var interval = 300
    /**
     * Kept as "HH:mm" strings, because refreshTimeView splits them on ':' and parses both halves
     * as integers.
     */
    private var startTime = "00:00"
    private var endTime = "07:00"

    /**
     * initHandler in onCreate replaces this with a main-looper handler before any message is
     * posted.
     */
    private var mHandler = Handler()

    /**
     * Set in onPause when a timeout was pending, so onResume can arm it again.
     */
    private var mTimeoutPending = false

    /**
     * Set only by initAbilitiesMap, from the device's "BatteryCam" ability.
     */
    private var isBatteryCam = false


    /**
     * True when the cloud's switcher list has an entry with that categoryLabel. These flags gate
     * both a row's visibility and whether the category can be sent.
     */
    private var containMotion = false
    private var containSound = false
    private var containBody = false
    private var containPir = false
    private var containLowBattery = false
    private var containCry = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // From API 35 on, adds status bar padding to the action bar container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        // The handler must exist before any switch can post a timeout. The cached view is drawn
        // before onResume starts the network query.
        initHandler()
        initEvent()
        initAbilitiesMap()
        showCachedView()

    }

    override fun onResume() {
        super.onResume()
        // A re-armed timeout gets the full 8 seconds again, not what was left of it.
        if (mTimeoutPending) {
            mTimeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // Runs on every resume, so changes made elsewhere, such as the interval screen or system
        // notification settings, show up here.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout so it can't refresh the screen while paused; onResume re-arms it
        // and queries again.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    private fun initHandler(){
        val looper = Looper.getMainLooper()
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // No answer from the cloud in time: hide the wait dialog and reload the state
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        refreshView()
                        // Clears any other queued timeout so the dialog is not dismissed and
                        // refreshed twice.
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun refreshView(){
        // The tip appears only while notifications are off at the system level; tvOpenPush leads
        // to those settings.
        mBind.clPushTips.visibility = if (CommonUtils.isNotificationEnabled(mActivity)) View.GONE else View.VISIBLE
        queryCurrent()
    }

    private fun initEvent(){
        mBind.itemNotificationSwitch.setOnCheckedListener(this)
        mBind.itemMotionSwitch.setOnCheckedListener(this)
        mBind.itemSoundSwitch.setOnCheckedListener(this)
        mBind.itemBodySwitch.setOnCheckedListener(this)
        mBind.itemPirSwitch.setOnCheckedListener(this)
        mBind.itemLowBatterySwitch.setOnCheckedListener(this)
        mBind.itemCrySwitch.setOnCheckedListener(this)
        mBind.itemDoNotDisturbSwitch.setOnCheckedListener(this)
        mBind.itemNotificationInterval.setOnClickListener {
            // The interval is edited on its own screen; onResume's query shows the new value on
            // return.
            BrirolinNotificationIntervalActivity.start(this,devId)
        }
        mBind.itemDoNotDisturbPeriod.setOnClickListener {
            showTimeDialog()
        }
        mBind.tvOpenPush.setOnClickListener {
            CommonUtils.goToNotificationSettings(mActivity)
        }
    }

    /**
     * Each branch follows the same order. It shows the wait dialog, removes any queued timeout and
     * posts a fresh one, so only one is pending, 8 s from the latest change. It then stores the
     * new state and sends the full configuration. Only the master switch passes isAll.
     */
    override fun onChecked(isChecked: Boolean, viewId: Int) {
        if (viewId == R.id.item_notification_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledAll = isChecked
            // With isAll, turning the master switch on also sends every category the device
            // supports.
            setPushConfigure(true)
        } else if (viewId == R.id.item_motion_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledMotion = isChecked
            setPushConfigure()
        } else if (viewId == R.id.item_sound_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledSound = isChecked
            setPushConfigure()
        } else if (viewId == R.id.item_body_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledBody = isChecked
            setPushConfigure()
        } else if (viewId == R.id.item_pir_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledPir = isChecked
            setPushConfigure()
        }
        else if (viewId == R.id.item_low_battery_switch){
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledLowBattery = isChecked
            setPushConfigure()
        }
        else if (viewId == R.id.item_cry_switch){
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledCry = isChecked
            setPushConfigure()
        }
        else if (viewId == R.id.item_do_not_disturb_switch){
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
            isEnabledUndisturbed = isChecked
            setPushConfigure()
        }
    }

    private fun initAbilitiesMap(){
        // Returns a JSON object of string pairs, or null when nothing is stored for this device.
        val abilitiesJson = MMKVUtils.getAbilitiesMap(devId)
        if (abilitiesJson != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val abilities = Gson().fromJson<Map<String, String>>(
                abilitiesJson,
                type
            )
            // "Dormant" or "Solar" set the flag; any other value clears it, and a missing key
            // leaves it false.
            if (abilities.containsKey("BatteryCam")) {
                isBatteryCam =
                    (abilities["BatteryCam"] == "Dormant" || abilities["BatteryCam"] == "Solar")


            }

        }
    }

    private fun queryCurrent(){
        // Only a successful reply with data changes anything. On any other reply the wait dialog
        // stays until the timeout message dismisses it.
        CloudMessage.queryPushingSwitch(devId){
            Log.d(TAG, "queryPushingSwitch: $it")
            if (it.success && it.data != null) {
                // Cached so that showCachedView can paint this state the next time the screen
                // opens.
                MMKVUtils.saveBrirolinNotification(devId, it.data!!)
                containMotion = it.data?.switcher?.find {
                    it.categoryLabel == "motion"
                } != null
                containSound = it.data?.switcher?.find {
                    it.categoryLabel == "sound"
                } != null
                containBody = it.data?.switcher?.find {
                    it.categoryLabel == "body"
                } != null
                containPir = it.data?.switcher?.find {
                    it.categoryLabel == "pir"
                } != null
                containLowBattery = it.data?.switcher?.find {
                    it.categoryLabel == "lowbattery"
                } != null
                containCry = it.data?.switcher?.find {
                    it.categoryLabel == "cry"
                } != null

                // Any missing enable flag counts as off.
                isEnabledAll = it.data?.enable ?: false
                isEnabledMotion = it.data?.switcher?.find { it.categoryLabel == "motion" }?.enable ?: false
                isEnabledSound = it.data?.switcher?.find { it.categoryLabel == "sound" }?.enable ?: false
                isEnabledBody = it.data?.switcher?.find { it.categoryLabel == "body" }?.enable ?: false
                isEnabledPir = it.data?.switcher?.find { it.categoryLabel == "pir" }?.enable ?: false
                isEnabledLowBattery = it.data?.switcher?.find { it.categoryLabel == "lowbattery" }?.enable ?: false
                isEnabledCry = it.data?.switcher?.find { it.categoryLabel == "cry" }?.enable ?: false
                isEnabledUndisturbed = it.data?.undisturbed?.enable ?: false

                // Missing interval or window values keep the values already held.
                interval= it.data?.interval ?: interval
                startTime = it.data?.undisturbed?.start ?: startTime
                endTime = it.data?.undisturbed?.end ?: endTime

                mBind.itemNotificationSwitch.setSwitchBtn(isEnabledAll)
                mBind.itemMotionSwitch.setSwitchBtn(isEnabledMotion)
                mBind.itemSoundSwitch.setSwitchBtn(isEnabledSound)
                mBind.itemBodySwitch.setSwitchBtn(isEnabledBody)
                mBind.itemPirSwitch.setSwitchBtn(isEnabledPir)
                mBind.itemLowBatterySwitch.setSwitchBtn(isEnabledLowBattery)
                mBind.itemCrySwitch.setSwitchBtn(isEnabledCry)
                mBind.itemDoNotDisturbSwitch.setSwitchBtn(isEnabledUndisturbed)
                // With the master switch off, everything below it is hidden. The period row also
                // needs do-not-disturb on.
                mBind.tvDetectionType.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
                mBind.itemNotificationInterval.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
                mBind.itemDoNotDisturbSwitch.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
                mBind.itemDoNotDisturbPeriod.visibility=  if (isEnabledAll&&isEnabledUndisturbed) View.VISIBLE else View.GONE
                // For example, 600 seconds shows "10" followed by the minute string.
                mBind.itemNotificationInterval.setContent(
                    ((interval / 60).toString() + getString(
                        com.example.tuyauilib.R.string.thing_countdown_minute
                    ))
                )

                mBind.itemDoNotDisturbPeriod.setContent(
                    "$startTime - $endTime"
                )

                // A category row is shown only when the master switch is on and the cloud listed
                // that category.
                mBind.itemPirSwitch.visibility = if (isEnabledAll&&containPir)View.VISIBLE else View.GONE
                mBind.itemLowBatterySwitch.visibility = if (isEnabledAll&&containLowBattery) View.VISIBLE else View.GONE
                mBind.itemMotionSwitch.visibility = if (isEnabledAll&&containMotion)View.VISIBLE else View.GONE
                mBind.itemSoundSwitch.visibility = if (isEnabledAll&&containSound)View.VISIBLE else View.GONE
                mBind.itemBodySwitch.visibility = if (isEnabledAll&&containBody)View.VISIBLE else View.GONE
                mBind.itemCrySwitch.visibility = if (isEnabledAll&&containCry)View.VISIBLE else View.GONE

                // A successful reply ends the wait and cancels the pending timeout.
                WaitDialog.dismiss()
                mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            }
        }
    }


    private fun showCachedView(){
        // Reads back what queryCurrent saved, parsed from JSON into the same RemotePushConfigure
        // shape.
        val remoteCache= MMKVUtils.getBrirolinNotification(devId)
        var remoteData: RemotePushConfigure? = null
        if (remoteCache != null) {
            remoteData = Gson().fromJson(remoteCache, RemotePushConfigure::class.java)
        }
        // Without a cache, the fields keep their defaults and the layout stays as inflated until
        // the query answers.
        if (remoteData!=null){
             // Same derivation and drawing as queryCurrent, applied to the cached copy.
             containMotion = remoteData.switcher?.find {
                it.categoryLabel == "motion"
            } != null
             containSound = remoteData.switcher?.find {
                it.categoryLabel == "sound"
            } != null
             containBody = remoteData.switcher?.find {
                it.categoryLabel == "body"
            } != null
             containPir = remoteData.switcher?.find {
                it.categoryLabel == "pir"
            } != null
             containLowBattery = remoteData.switcher?.find {
                it.categoryLabel == "lowbattery"
            } != null
             containCry = remoteData.switcher?.find {
                it.categoryLabel == "cry"
            } != null

             isEnabledAll = remoteData.enable ?: false
             isEnabledMotion = remoteData.switcher?.find { it.categoryLabel == "motion" }?.enable ?: false
             isEnabledSound = remoteData.switcher?.find { it.categoryLabel == "sound" }?.enable ?: false
             isEnabledBody = remoteData.switcher?.find { it.categoryLabel == "body" }?.enable ?: false
             isEnabledPir = remoteData.switcher?.find { it.categoryLabel == "pir" }?.enable ?: false
             isEnabledLowBattery = remoteData.switcher?.find { it.categoryLabel == "lowbattery" }?.enable ?: false
             isEnabledCry = remoteData.switcher?.find { it.categoryLabel == "cry" }?.enable ?: false
             isEnabledUndisturbed = remoteData.undisturbed?.enable ?: false

             interval= remoteData.interval ?: interval
             startTime = remoteData.undisturbed?.start ?: startTime
             endTime = remoteData.undisturbed?.end ?: endTime

            mBind.itemNotificationSwitch.setSwitchBtn(isEnabledAll)
            mBind.itemMotionSwitch.setSwitchBtn(isEnabledMotion)
            mBind.itemSoundSwitch.setSwitchBtn(isEnabledSound)
            mBind.itemBodySwitch.setSwitchBtn(isEnabledBody)
            mBind.itemPirSwitch.setSwitchBtn(isEnabledPir)
            mBind.itemLowBatterySwitch.setSwitchBtn(isEnabledLowBattery)
            mBind.itemCrySwitch.setSwitchBtn(isEnabledCry)
            mBind.itemDoNotDisturbSwitch.setSwitchBtn(isEnabledUndisturbed)
            mBind.tvDetectionType.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
            mBind.itemNotificationInterval.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
            mBind.itemDoNotDisturbSwitch.visibility = if (isEnabledAll) View.VISIBLE else View.GONE
            mBind.itemDoNotDisturbPeriod.visibility=  if (isEnabledAll && isEnabledUndisturbed) View.VISIBLE else View.GONE
            mBind.itemNotificationInterval.setContent(
                ((interval / 60).toString() + getString(
                    com.example.tuyauilib.R.string.thing_countdown_minute
                ))
            )

            mBind.itemDoNotDisturbPeriod.setContent(
                "$startTime - $endTime"
            )

            mBind.itemPirSwitch.visibility = if (isEnabledAll&&containPir)View.VISIBLE else View.GONE
            mBind.itemLowBatterySwitch.visibility = if (isEnabledAll&&containLowBattery) View.VISIBLE else View.GONE
            mBind.itemMotionSwitch.visibility = if (isEnabledAll&&containMotion)View.VISIBLE else View.GONE
            mBind.itemSoundSwitch.visibility = if (isEnabledAll&&containSound)View.VISIBLE else View.GONE
            mBind.itemBodySwitch.visibility = if (isEnabledAll&&containBody)View.VISIBLE else View.GONE
            mBind.itemCrySwitch.visibility = if (isEnabledAll&&containCry)View.VISIBLE else View.GONE
        }
    }


    // isAll: also push every category the device supports, regardless of its own switch
    private fun setPushConfigure(isAll: Boolean = false){

        // A category is sent only when its switch is on and the device supports it.
        val categoryList = ArrayList<String>()


        if (isEnabledPir&& containPir) categoryList.add("pir")
        if (isEnabledLowBattery&&containLowBattery) categoryList.add("lowbattery")
        if (isEnabledMotion&&containMotion) categoryList.add("motion")
        if (isEnabledSound&&containSound) categoryList.add("sound")
        if (isEnabledBody&&containBody) categoryList.add("body")
        if (isEnabledCry&&containCry) categoryList.add("cry")

        // This pass adds categories again without checking their switches. With pir and motion
        // supported and only pir on, the list becomes pir, pir, motion.
        if (isAll) {
            if (containPir) categoryList.add("pir")
            if (containLowBattery) categoryList.add("lowbattery")
            if (containMotion) categoryList.add("motion")
            if (containSound) categoryList.add("sound")
            if (containBody) categoryList.add("body")
            if (containCry) categoryList.add("cry")
        }

        // The whole state is sent on every change: master flag, interval, do-not-disturb window
        // with its flag, and the category list.
        val configure = LocalPushConfigure(
            isEnabledAll,
            interval,
            PushUndisturbed(startTime,endTime,isEnabledUndisturbed),
            categoryList
        )

        // The cloud is queried again whatever the result, so the screen ends up showing the
        // cloud's state. A change that did not take effect switches back there.
        CloudMessage.updatePushingSwitch(devId,configure){
            Log.d(TAG, "setPushConfigure: $it")
            queryCurrent()
        }

    }

    private fun showTimeDialog(){

        // Building or showing a dialog on a finishing or destroyed activity is skipped.
        if (mActivity== null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }

        // A new dialog is built on every tap. It is stored in timeDialog so refreshTimeView and
        // saveTime can find its pickers.
        timeDialog = Dialog(mActivity)

        val dialog = timeDialog ?: return

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // The layout must contain every id looked up below, or the non-null calls on them fail.
        dialog.setContentView(R.layout.dialog_cruise_time_setting)

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = window.attributes
            // Full width, content height, anchored to the bottom of the screen.
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }

        val title = dialog.findViewById<TextView>(R.id.tv_dialog_title)
        val timePickerStart = dialog.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = dialog.findViewById<TimePicker>(R.id.timePicker_end)



        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnSave = dialog.findViewById<TextView>(R.id.btn_save)
        val close = dialog.findViewById<ImageView>(R.id.iv_close_dialog)


        title.text = this.getString(R.string.do_not_disturb_period)

        timePickerStart.setIs24HourView(true)
        timePickerEnd.setIs24HourView(true)

        // Needs timeDialog set and its content inflated first, or it returns without presetting
        // the pickers.
        refreshTimeView()

        // Only Save sends anything. Cancel and close drop the picked times and leave the fields
        // unchanged.
        btnSave.setOnClickListener {
            saveTime()
            dialog.dismiss()

        }

        btnCancel.setOnClickListener {
            dialog.dismiss()

        }

        close.setOnClickListener {
            dialog.dismiss()

        }

        // The activity state is checked again right before showing.
        if (!(mActivity== null || mActivity.isFinishing || mActivity.isDestroyed)) {
            dialog.show()
        }

    }


    private fun refreshTimeView(){

        val dialog = timeDialog ?: return
        val timePickerStart = dialog.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = dialog.findViewById<TimePicker>(R.id.timePicker_end)


        // "07:00" splits into 7 and 0. A value without ':' or with non-digits would throw here.
        val startTimeList = startTime.split(":").map { it.toInt() }

        val startHour = startTimeList[0]
        val startMinute = startTimeList[1]

        val endTimeList = endTime.split(":").map { it.toInt() }

        val endHour = endTimeList[0]
        val endMinute = endTimeList[1]

        timePickerStart.setHour(startHour)
        timePickerStart.setMinute(startMinute)

        timePickerEnd.setHour(endHour)
        timePickerEnd.setMinute(endMinute)
    }

    private fun saveTime(){
        val dialog = timeDialog ?: return
        val timePickerStart = dialog.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = dialog.findViewById<TimePicker>(R.id.timePicker_end)

         // Joins hour and minute with ':' into the form refreshTimeView parses back.
         startTime = CommonUtils.padZero(timePickerStart.hour)+":"+CommonUtils.padZero(timePickerStart.minute)
         endTime = CommonUtils.padZero(timePickerEnd.hour)+":"+CommonUtils.padZero(timePickerEnd.minute)
        // The new times are held locally before the cloud confirms them; the query after the
        // update overwrites them with the cloud's values.
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT,8000)
        // Sent without isAll, so only switched-on supported categories go out.
        setPushConfigure()
    }


}
