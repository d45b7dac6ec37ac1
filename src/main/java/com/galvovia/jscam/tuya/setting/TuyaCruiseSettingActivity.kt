/*
 * Shows and edits a camera's cruise settings, keyed by data-point ids: "174" is the cruise switch,
 * "175" the mode, "176" the schedule mode and "177" the time range. refreshView reads these values
 * through DPSettingUtils, and user actions publish new values back. Each publish shows a
 * WaitDialog and arms an 8-second handler timeout. Either the DP update listener registered in
 * onCreate or that timeout closes the dialog and redraws the screen. Memory-point mode is allowed
 * only when the PTZ manager reports at least two collection points, and the time range is edited
 * in a bottom dialog and saved as JSON.
 */
package com.galvovia.jscam.tuya.setting

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaCruiseSettingBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.SettingItemView
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.json.JSONObject

/**
 * 巡航设置界面
 */
class TuyaCruiseSettingActivity : BasicSettingActivity(), SettingItemView.OnCheckedListener {
    /**
     * The binding is inflated lazily on first access, which happens in setContentView inside
     * onCreate; any later access reuses the same views.
     */
    private val mBind by lazy { ActivityTuyaCruiseSettingBinding.inflate(layoutInflater) }
    /**
     * Holds the most recent time-range dialog; refreshTimeView and saveTime look up the pickers
     * through it, and onDestroy dismisses it.
     */
    private var timeDialog: Dialog? = null
    /**
     * The scope that refreshView uses for memory-point lookups; onDestroy cancels it so late
     * callbacks do not touch destroyed views.
     */
    private val uiScope = MainScope()
    /**
     * Set in onPause when a timeout was still queued, so onResume can start a fresh 8-second
     * timeout.
     */
    private var timeoutPending = false
    /**
     * This placeholder handler is replaced in onCreate by initHandler before any message is sent,
     * so only the replacement ever handles WAITDIALOG_TIMEOUT.
     */
    private var mHandler = Handler()


    companion object {
        private const val TAG = "TuyaCruiseSettingActivity"

        // The message code for the 8-second wait-dialog timeout; every publish path removes it
        // before re-sending, so only one is pending at a time.
        private const val WAITDIALOG_TIMEOUT = 1

        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, TuyaCruiseSettingActivity::class.java).apply {
                putExtra("devId", devId)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)

        // The status-bar padding is added only on API levels at or above VANILLA_ICE_CREAM; lower
        // levels keep the layout unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // initHandler must run before initEvent, because the click handlers post timeouts to
        // mHandler.
        initHandler()
        initEvent()

        // Any DP update for this device ends the wait and redraws the screen, whichever DP
        // changed; onDestroy unregisters this listener.
        DPSettingUtils.listenDPALllUpdate(devId, this, object : DPSettingUtils.DPCallback {
            override fun callback(obj: Any) {
                handleDpUpdate()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so one pause and resume restarts the timeout only once.
        if (timeoutPending) {
            timeoutPending = false
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        }
        // The view is redrawn on every resume, so values that changed while the screen was hidden
        // are shown.
        refreshView()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending timeout while paused. onResume starts it again and calls refreshView.
        timeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        timeDialog?.dismiss()
        // Cancelling the scope stops any memory-point lookup still suspended in refreshView, and
        // its isActive check then skips the view updates.
        uiScope.cancel()
        DPSettingUtils.unRegisterListener()
    }

    //服务器接收dp后回调
    private fun handleDpUpdate() {
        // Removing the queued timeout keeps a late timeout from redrawing the screen a second time
        // after this update has already done so.
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        // The DP callback may come off the main thread, so the redraw is posted to the UI thread.
        runOnUiThread(Runnable { refreshView() })
    }

    private fun initHandler() {
        // The handler is bound to the main looper, so handleMessage may touch views directly.
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // On timeout the screen redraws from the last known DP values, so the
                        // controls show the device state, not the user's unconfirmed choice.
                        refreshView()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * Each call rebuilds the whole screen from cached DP values, then handleDpsView hides sections
     * for DPs the device does not report.
     */
    private fun refreshView() {
        //1. 是否巡航
        mBind.itemCruiseSwitch.setSwitchBtn(DPSettingUtils.queryValueByDPID(devId, "174") == true)
        //2. 巡航模式
        val cruiseMode = DPSettingUtils.queryValueByDPID(devId, "175").toString()
        // Mode "0" is shown at once; mode "1" needs an async point count, so its selection is
        // drawn later, and any other value leaves both items as they were.
        if ("0" == cruiseMode) {
            mBind.itemCruiseModeFull.showSelected(true)
            mBind.itemCruiseModeMemory.showSelected(false)
            //选中了这个之后， 记忆点描述的文本需要加大
            mBind.itemCruiseModeMemory.tvDescription.maxWidth =
                resources.getDimensionPixelSize(R.dimen.cruise_setting_width_big)
        } else if ("1" == cruiseMode) {
            //记忆点数量至少为2才能选择
            uiScope.launch {
                try {
                    // For example, with one saved point and cruise on, the count 1 falls below 2,
                    // so the mode is published back to "0" and the next DP update redraws full
                    // mode.
                    val memoryPointNum = getMemoryPointNum(devId)
                    // Stops if uiScope was cancelled while the point count was being fetched.
                    if (!isActive) return@launch
                    if (memoryPointNum >= 2) {
                        mBind.itemCruiseModeFull.showSelected(false)
                        mBind.itemCruiseModeMemory.showSelected(true)
                        mBind.itemCruiseModeMemory.tvDescription.maxWidth =
                            resources.getDimensionPixelSize(R.dimen.cruise_setting_width_small)
                    } else {
                        // The reset is published only while cruise is on; with cruise off, no DP
                        // is sent.
                        if (DPSettingUtils.queryValueByDPID(devId, "174") == true) {
                            setCruiseMode("0")
                        }
                    }
                } catch (e: Exception) {
                    // A failed lookup is treated like too few points, so an active cruise falls
                    // back to full mode.
                    e.printStackTrace()
                    if (DPSettingUtils.queryValueByDPID(devId, "174") == true) {
                        setCruiseMode("0")
                    }

                }
            }

        }
        //3. 巡航时间
        val cruiseScheduleMode = DPSettingUtils.queryValueByDPID(devId, "176").toString()
        // The schedule value "0" selects all-day and "1" selects the timed schedule; other values
        // leave both items unchanged.
        if ("0" == cruiseScheduleMode) {
            mBind.itemCruiseTimeAllday.showSelected(true)
            mBind.itemCruiseTimeSchedule.showSelected(false)
        } else if ("1" == cruiseScheduleMode) {
            mBind.itemCruiseTimeAllday.showSelected(false)
            mBind.itemCruiseTimeSchedule.showSelected(true)
        }
        //4. 设置巡航预计时间段
        val cruiseTime = DPSettingUtils.queryValueByDPID(devId, "177")?.toString().orEmpty()
        Log.d(TAG, "refreshView: cruise time = $cruiseTime")
        // With no saved range, a default from CommonUtils is shown; on API O and above it uses the
        // LocalTime helper and below that the Calendar helper. The picker dialog repeats this
        // logic in refreshTimeView.
        if (TextUtils.isEmpty(cruiseTime)) {
            val currTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CommonUtils.getTwoHourByLocalTime()
            } else {
                CommonUtils.getTwoHourByCalendar()
            }
            val startHour = CommonUtils.padZero(currTime[0].first)
            val startMinute = CommonUtils.padZero(currTime[0].second)
            val endHour = CommonUtils.padZero(currTime[1].first)
            val endMinute = CommonUtils.padZero(currTime[1].second)
            mBind.itemCruiseTimeSchedule.tvCruiseTime.setText("$startHour:$startMinute" + " - " + "$endHour:$endMinute")
        } else {
            // The saved DP value is split into two (hour, minute) pairs; index 0 is the start and
            // index 1 the end.
            val currTime = CommonUtils.splitCruiseTime(cruiseTime)
            val startHour = CommonUtils.padZero(currTime[0].first)
            val startMinute = CommonUtils.padZero(currTime[0].second)
            val endHour = CommonUtils.padZero(currTime[1].first)
            val endMinute = CommonUtils.padZero(currTime[1].second)
            mBind.itemCruiseTimeSchedule.tvCruiseTime.setText("$startHour:$startMinute" + " - " + "$endHour:$endMinute")

        }

        // Cruise off hides every mode and schedule row, leaving only the switch visible.
        if (DPSettingUtils.queryValueByDPID(devId, "174") == true) {

            mBind.tvCruiseModeSelect.visibility = View.VISIBLE
            mBind.itemCruiseModeFull.visibility = View.VISIBLE
            mBind.itemCruiseModeMemory.visibility = View.VISIBLE

            mBind.tvCruiseTimeSelect.visibility = View.VISIBLE
            mBind.itemCruiseTimeAllday.visibility = View.VISIBLE
            mBind.itemCruiseTimeSchedule.visibility = View.VISIBLE
        } else {
            mBind.tvCruiseModeSelect.visibility = View.GONE
            mBind.itemCruiseModeFull.visibility = View.GONE
            mBind.itemCruiseModeMemory.visibility = View.GONE

            mBind.tvCruiseTimeSelect.visibility = View.GONE
            mBind.itemCruiseTimeAllday.visibility = View.GONE
            mBind.itemCruiseTimeSchedule.visibility = View.GONE

        }

        // This runs last, because it must override the visibility set just above when a DP key is
        // missing.
        handleDpsView()

    }

    private fun handleDpsView() {
        // With a null DP map nothing is hidden, so the visibility from refreshView stays.
        val dp2Value = DPSettingUtils.queryAllDps(devId)
        if (null != dp2Value) {
            if ("175" !in dp2Value.keys) {
                mBind.tvCruiseModeSelect.visibility = View.GONE
                mBind.itemCruiseModeFull.visibility = View.GONE
                mBind.itemCruiseModeMemory.visibility = View.GONE
            }
            if ("176" !in dp2Value.keys) {
                mBind.tvCruiseTimeSelect.visibility = View.GONE
                mBind.itemCruiseTimeAllday.visibility = View.GONE
                mBind.itemCruiseTimeSchedule.visibility = View.GONE
            }
        }
    }

    private fun initEvent() {
        // The switch reports through onChecked on this activity, not through a lambda here.
        mBind.itemCruiseSwitch.setOnCheckedListener(this)
        //巡航模式
        mBind.itemCruiseModeFull.setOnClickListener {
            setCruiseMode("0")
        }
        mBind.itemCruiseModeMemory.setOnClickListener {
            // The point count is checked when tapped, so memory mode is published only if at least
            // two points exist; otherwise, or on an error, a limit message is shown.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val memoryPointNum = getMemoryPointNum(devId)
                    if (memoryPointNum >= 2) {
                        setCruiseMode("1")
                    } else APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_errmsg_cruise_memorypint_limit)
                } catch (e: Exception) {
                    e.printStackTrace()
                    APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_errmsg_cruise_memorypint_limit)
                }
            }

        }
        //巡航时间
        mBind.itemCruiseTimeAllday.setOnClickListener {
            setCruiseTimeMode("0")
        }
        mBind.itemCruiseTimeSchedule.setOnClickListener {
            showTimeDialog()
        }
    }

    /**
     * Each setter shows the wait dialog, resets the single timeout to 8000 ms and then publishes;
     * the screen itself changes only after the DP update or the timeout.
     */
    fun setCruiseMode(mode: String) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "175", mode)
    }

    /**
     * Publishes "176"; "0" is sent from the all-day item and "1" from the dialog's save button.
     */
    private fun setCruiseTimeMode(mode: String) {
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "176", mode)
    }

    /**
     * 获取记忆点个数
     */
    suspend fun getMemoryPointNum(devId: String) = suspendCoroutine<Int> {
        // The suspend function wraps the PTZ callback API, so callers can await the point count
        // inside a coroutine.
        val mIPCPTZManager = ThingIPCSdk.getPTZInstance(devId)
        mIPCPTZManager.requestCollectionPointList(object : IThingResultCallback<List<CollectionPointBean>> {
            override fun onSuccess(result: List<CollectionPointBean>?) {
                // A null list counts as zero points.
                if (result != null) it.resume(result.size)
                else it.resume(0)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Log.d(
                    TAG, "getMemoryPoint onError: "
                            + "errorCode = " + errorCode + ", "
                            + "errorMessage = " + errorMessage
                )
                // An error also resumes with 0, so callers never see an exception from this path;
                // the gate then behaves as if there were no points.
                it.resume(0)
            }

        })

    }


    @SuppressLint("UseKtx")
    @TargetApi(Build.VERSION_CODES.R)
    private fun showTimeDialog() {
        // No dialog is built for a finishing or destroyed activity, which avoids attaching a
        // window to a dead context.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }
        // A new dialog replaces timeDialog on each open, so later lookups in refreshTimeView and
        // saveTime use this instance.
        timeDialog = Dialog(mActivity)
        timeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        timeDialog!!.setCancelable(true)
        timeDialog!!.setContentView(R.layout.dialog_cruise_time_setting)

        // Full width, wrap height, a transparent background and bottom gravity make the dialog a
        // bottom sheet.
        val window = timeDialog!!.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        val timePickerStart = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_end)
        val btCancel = timeDialog!!.findViewById<TextView>(R.id.btn_cancel)
        val btSave = timeDialog!!.findViewById<TextView>(R.id.btn_save)
        val ivClose = timeDialog!!.findViewById<ImageView>(R.id.iv_close_dialog)

        timePickerStart.setIs24HourView(true)
        timePickerEnd.setIs24HourView(true)

        // The pickers are filled after the views are found and before show, so the dialog opens at
        // the saved or default range.
        refreshTimeView()

        btSave.setOnClickListener(View.OnClickListener {
            // Save publishes schedule mode "1" and then the time range; both calls re-arm the same
            // timeout, so only the last 8-second wait counts.
            setCruiseTimeMode("1")
            saveTime()
            timeDialog!!.dismiss()
        })

        btCancel.setOnClickListener(View.OnClickListener { timeDialog!!.dismiss() })

        ivClose.setOnClickListener(View.OnClickListener { timeDialog!!.dismiss() })

        // The activity state is checked again just before show, because the setup above runs
        // between the two checks.
        if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
            return
        }

        timeDialog!!.show()

    }

    private fun refreshTimeView() {
        // Calls made before any dialog exists do nothing.
        if (timeDialog == null) {
            return
        }
        val timePickerStart = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_end)
        //设置timePicker 的起始时间
        //如果原本没有巡航时间，则使用按当前时间计算的默认时间段
        val cruiseTime = DPSettingUtils.queryValueByDPID(devId, "177")?.toString().orEmpty()
        if (TextUtils.isEmpty(cruiseTime)) {
            val currTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CommonUtils.getTwoHourByLocalTime()
            } else {
                CommonUtils.getTwoHourByCalendar()
            }
            val startHour = CommonUtils.padZero(currTime[0].first)
            val startMinute = CommonUtils.padZero(currTime[0].second)
            val endHour = CommonUtils.padZero(currTime[1].first)
            val endMinute = CommonUtils.padZero(currTime[1].second)
            mBind.itemCruiseTimeSchedule.tvCruiseTime.setText("$startHour:$startMinute" + " - " + "$endHour:$endMinute")
            // The default path also rewrites the summary text on the screen, then feeds the padded
            // strings back to the pickers as integers.
            timePickerStart.hour = startHour.toInt()
            timePickerStart.minute = startMinute.toInt()
            timePickerEnd.hour = endHour.toInt()
            timePickerEnd.minute = endMinute.toInt()

        } else {
            // Saved values go to the pickers directly as the parsed integers, without padding.
            val format: List<Pair<Int, Int>> = CommonUtils.splitCruiseTime(cruiseTime)
            timePickerStart!!.setHour(format[0].first)
            timePickerStart.setMinute(format[0].second)
            timePickerEnd!!.setHour(format[1].first)
            timePickerEnd.setMinute(format[1].second)
        }
    }

    /**
     * Reads both pickers, builds the JSON {"t_start": start, "t_end": end} and publishes it as DP
     * "177".
     */
    private fun saveTime() {
        if (timeDialog == null) {
            return
        }
        val timePickerStart = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_start)
        val timePickerEnd = timeDialog!!.findViewById<TimePicker>(R.id.timePicker_end)

        // Each time is padZero(hour) + ":" + padZero(minute), so the saved text has the same colon
        // form that refreshView shows.
        val startTime = CommonUtils.padZero(timePickerStart.hour) + ":" + CommonUtils.padZero(timePickerStart.minute)
        val endTime = CommonUtils.padZero(timePickerEnd.hour) + ":" + CommonUtils.padZero(timePickerEnd.minute)
        val json = JSONObject()
        json.put("t_start", startTime)
        json.put("t_end", endTime)
        Log.d(TAG, "saveTime: formattedTime = $json")
        // The wait dialog and timeout are reset here too, so the last publish sets the 8-second
        // window.
        WaitDialog.show("")
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
        DPSettingUtils.publishDps(devId, "177", json.toString())

    }

    override fun onChecked(isChecked: Boolean, id: Int) {
        // Only the cruise switch is handled; check events from other ids are ignored.
        if (id == R.id.item_cruise_switch) {
            WaitDialog.show("")
            mHandler.removeMessages(WAITDIALOG_TIMEOUT)
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 8000)
            // The switch value is published as a Boolean, which matches the == true checks on
            // "174" in refreshView.
            DPSettingUtils.publishDps(devId, "174", isChecked)
        }
    }
}
