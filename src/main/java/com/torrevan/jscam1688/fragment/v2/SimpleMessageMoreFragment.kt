/*
 * Shows the alarm event messages of one camera device, one day at a time, and opens a photo or a
 * playback for a tapped event. A horizontal day strip and a calendar dialog both set dayStartTime
 * and lastTime, then call refreshListTuya. That call reloads the event list and, alongside it,
 * refreshes the cloud time pieces and the card flag that openMsg later reads. Paging lowers the
 * end time to lastTimeLoaded rather than moving an offset. onResume reloads the selected day
 * unless the fragment is coming back from an event it opened, and the calendar marks days with
 * motion events month by month.
 */
package com.torrevan.jscam1688.fragment.v2

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentEventListBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.TimeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.adapter.DaySelectorAdapter.DayInfo
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.utils.DateTimeUtils.getEndTime
import com.torrevan.jscam1688.utils.DateTimeUtils.getStartTime
import com.torrevan.jscam1688.utils.DateTimeUtils.getTimeInt
import com.torrevan.jscam1688.utils.DateTimeUtils.getTimeMillion
import com.torrevan.jscam1688.utils.DateTimeUtils.getTodayStartTime
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils.getDeviceById
import com.galvovia.jscam.tuya.ipc.playback.TuyaPlaybackActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import com.galvovia.jscam.tuya.message.adapter.TuyaMessageAdapter
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils.isDoubleClick
import com.galvovia.jscam.tuya.utils.MessageUtils.MessageTuya
import com.galvovia.jscam.tuya.utils.MessageUtils.convertTimestampToCalendarDay
import com.galvovia.jscam.tuya.utils.MessageUtils.generateHaveRecordDaysList
import com.galvovia.jscam.tuya.utils.MessageUtils.getSelectorDayList
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSize

/**
 * Keeps the selected day range and the paging cursor in fields shared by the day strip, the
 * calendar dialog and the list callbacks, so every query reads whatever range was set last.
 */
class SimpleMessageMoreFragment : BaseFragment() {

    /**
     * Set in onCreate from the arguments, or to an empty string when the key is absent; without
     * any arguments bundle it stays unset and the first read throws.
     */
    internal lateinit var devId: String
    private var timezoneId: String? = null
    private val mBind by lazy { Jsc2FragmentEventListBinding.inflate(layoutInflater) }
    /**
     * End of the selected day in milliseconds; the upper bound for a fresh load and for
     * pull-to-refresh.
     */
    private var lastTime: Long = 0
    /**
     * Cursor for load-more: reset to zero when a fresh load starts, then set from the last message
     * of each successful page.
     */
    private var lastTimeLoaded: Long = 0
    /**
     * Start of the selected day in milliseconds, beginning at today so load-more and the dialog
     * have a value before any day is picked.
     */
    private var dayStartTime: Long = getTodayStartTime()
    private var mDayEventSource: EventWrapper.DayEventSource? = null
    private var mTyCameraMessage: IThingCameraMessage? = null
    /**
     * Set just before an event is opened, so the next onResume skips one reload and the loaded
     * list is kept.
     */
    private var fromPhotoActivity = false
    /**
     * Holds only the messages built from the latest response, because it is cleared at the start
     * of every successful callback.
     */
    private val messageList: MutableList<MessageTuya> = mutableListOf()

    var recordListCard: MutableList<TimePieceBean> = mutableListOf()
    /**
     * Cloud recording time pieces for the last queried range, replaced by each successful timeline
     * query and read when an event is tapped.
     */
    var recordListCloud: MutableList<TimePieceBean> = mutableListOf()
    var isHasRequest = false
    /**
     * Recomputed on every list load from the device's online state and SD status; decides whether
     * an event without cloud coverage opens card playback.
     */
    var hasCard = false
    var hasCloud = false

    private val mTimeSelector by lazy {
        DaySelectorAdapter(requireActivity())
    }


    private val mEventListAdapter by lazy {
        TuyaMessageAdapter(mActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AutoSize.autoConvertDensityOfGlobal(mActivity);
        return mBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }


    /**
     * Moves the single selection to the tapped day, takes that day's start and end as the new
     * range and reloads. Tapping the day that is already selected only scrolls the event list back
     * to the top.
     */
    private fun setSelectorEvent() {
        mTimeSelector.setOnItemClickListener { adapter, view, position ->
            mTimeSelector.getItem(position)?.let { day ->
                if (!day.selected) {
                    val lastSelected = mTimeSelector.data.firstOrNull { it.selected }
                    lastSelected?.selected = false
                    day.selected = true
                    mTimeSelector.notifyDataSetChanged()
                    val pair = day.getDayStartAndEndTimestamp()
                    dayStartTime = pair.first
                    lastTime = pair.second

                    refreshListTuya(getTimeInt(dayStartTime), getTimeInt(lastTime))
                } else {
                    mBind.rvEventList.scrollToPosition(0)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onResume, so the first refreshCurrentDay there already finds the last day
        // selected by showTimeSelector.
        initData()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also covers the first display; a return from openMsg uses up the flag
        // once instead.
        if (!fromPhotoActivity) {
            refreshCurrentDay()
        } else {
            fromPhotoActivity = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera message object created in initData.
        mTyCameraMessage?.destroy()
    }

    private fun initData() {
        mBind.rvTime.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        // The identity checks keep an adapter from being attached twice when the view is set up
        // again.
        if (mBind.rvTime.adapter !== mTimeSelector) {
            mBind.rvTime.adapter = mTimeSelector
        }
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        if (mBind.rvEventList.adapter !== mEventListAdapter) {
            mBind.rvEventList.adapter = null
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_event_list)
        showTimeSelector()
        // Created once per fragment instance and released in onDestroy; the list and motion-day
        // queries go through it.
        if (mTyCameraMessage == null) {
            mTyCameraMessage = ThingIPCSdk.getMessage()?.createCameraMessage()
        }
        // The let runs even when the user or its timezone is missing, so timezoneId may end up
        // null, and queryMotionDaysByMonthCoroutine then uses the overload without a timezone.
        ThingHomeSdk.getUserInstance().user?.timezoneId.let {
            timezoneId = it
        }
        Log.d(TAG, "initData: timezoneId = $timezoneId")

        val coroutineScope = CoroutineScope(Dispatchers.Main)

        // Once the days with records have been worked out, the strip's data is replaced with
        // getSelectorDayList, which supersedes the plain list set by showTimeSelector.
        coroutineScope.launch {
            generateHaveRecordDaysList(mTyCameraMessage, devId, timezoneId)
            mTimeSelector.setNewData(getSelectorDayList())
        }

    }


    private fun initEvent() {
        setSelectorEvent()
        // Taps are ignored while TuyaPlayerHelper reports recording or intercom; otherwise the
        // event's millisecond time decides in openMsg what to show.
        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            if (TuyaPlayerHelper.isRecordOrIntercom()) {
                return@setOnItemClickListener
            }

            mEventListAdapter.getItem(position)?.let {
                val time = it.time
                // Set before navigating so that the onResume after the return does not reload the
                // list.
                fromPhotoActivity = true
                openMsg(requireActivity(), devId, time, it.picUrl.orEmpty(), it.typeContent)
            }

        }

        // Pull-to-refresh reuses the stored range rather than the strip's selection, so a day
        // picked in the calendar that is not in the strip is kept.
        mBind.srlEventList.setOnRefreshListener {
            refreshCurrentDayNew()
        }

        mEventListAdapter.setOnLoadMoreListener({
            loadMoreCurrentDay()
        }, mBind.rvEventList)

        mBind.layDate.setOnClickListener {
            showDayDialog()
        }
    }

    private fun loadMoreCurrentDay() {
        // Load-more queries from the day start up to the time of the last message already shown,
        // so older events come next. That bound is the second before the last message, as the
        // end time is inclusive.
        refreshListTuya(getTimeInt(dayStartTime), getTimeInt(lastTimeLoaded), false)
    }

    /**
     * Reloads whichever day the strip has selected and resets both range fields from it; when no
     * day is selected nothing happens.
     */
    private fun refreshCurrentDay() {
        mTimeSelector.data.firstOrNull { it.selected }?.let { day ->
            day.getDayStartAndEndTimestamp().let { pair ->
                dayStartTime = pair.first
                lastTime = pair.second
                refreshListTuya(getTimeInt(pair.first), getTimeInt(pair.second))
            }
        }
    }

    private fun refreshCurrentDayNew() {
        refreshListTuya(getTimeInt(dayStartTime), getTimeInt(lastTime))
    }

    /**
     * Builds a bottom calendar dialog limited to dates up to today. Picking a date sets the range
     * to that whole day, moves the strip selection if the day is in the strip, reloads and closes
     * the dialog.
     */
    private fun showDayDialog() {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_date_picker) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) return
                    if (dialog == null) return
                    val mDialogBind = MenuDialogDatePickerBinding.bind(v)

                    mDialogBind.icClose.setOnClickListener {
                        dialog.dismiss()
                    }
                    mDialogBind.datepicker.setTitleFormatter { day ->
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM") //设置日期格式
                        // CalendarDay months are zero-based here, hence the +1 for LocalDate; the
                        // title shows the year and month only.
                        LocalDate.of(day.year, day.month + 1, day.day).format(formatter)
                    }
                    val todayDate = CalendarDay.today()
                    mDialogBind.datepicker.state()
                        .edit()
                        .setMaximumDate(todayDate)
                        .commit()
                    // Opens on the strip's selected day, falling back to dayStartTime when no day
                    // is selected or its time is not positive.
                    val selectedDate = mTimeSelector.data.firstOrNull { it.selected }?.time?.takeIf {
                        it > 0
                    }?.let {
                        convertTimestampToCalendarDay(it)
                    } ?: convertTimestampToCalendarDay(dayStartTime)
                    mDialogBind.datepicker.setSelectedDate(selectedDate)
                    mDialogBind.datepicker.setCurrentDate(selectedDate)
                    // refreshRedDot takes a one-based month, so month + 1 turns the zero-based
                    // CalendarDay month into it.
                    refreshRedDot(selectedDate.year, selectedDate.month + 1, mDialogBind)
                    val selectedDecorator = SelectedDecorator(mActivity, selectedDate)
                    mDialogBind.datepicker.addDecorator(selectedDecorator)
                    val todayDecorator = TodayDecorator(mActivity)
                    // The today marker is added only when today is not the selected date; the date
                    // listener keeps this rule on each pick.
                    if (todayDate != selectedDate) {
                        mDialogBind.datepicker.addDecorator(todayDecorator)
                    }

                    mDialogBind.datepicker.setOnMonthChangedListener { widget, date ->
                        val year = date.year
                        val month = date.month + 1

                        Log.d(TAG, "onBind: Year: $year Month: $month")
                        // Each month change adds another HaveEventDecorator instead of replacing
                        // the earlier ones.
                        refreshRedDot(year, month, mDialogBind)
                    }
                    mDialogBind.datepicker.setOnDateChangedListener { widget, date, selected ->
                        if (date != CalendarDay.today()) {
                            widget.addDecorator(todayDecorator)
                        } else {
                            widget.removeDecorator(todayDecorator)
                        }
                        selectedDecorator.setCalendarDay(date)
                        widget.invalidateDecorators()

                        // java.util.Calendar months are zero-based as well, so date.month passes
                        // through unchanged.
                        val calendar = Calendar.getInstance().apply {
                            set(date.year, date.month, date.day)
                        }
                        dayStartTime = getStartTime(calendar)
                        Log.d(TAG, ", dayStartTime = " + dayStartTime)
                        var newPosition = 0
                        val oldDays = mTimeSelector.data
                        val newDays = mutableListOf<DayInfo>()
                        // Clears the old selection and selects the entry whose time matches the
                        // new day start to the second. If the picked day is not in the strip, no
                        // entry ends up selected and the strip scrolls to position 0. For example,
                        // a strip time of 1,700,000,000,000 and a dayStartTime of
                        // 1,700,000,000,450 both give 1,700,000,000 and match.
                        oldDays.forEachIndexed { index, day ->
                            if (day.selected) {
                                day.selected = false
                            }
                            if (day.time / 1000 == dayStartTime / 1000) {
                                day.selected = true
                                newPosition = index
                            }
                            newDays.add(day)
                        }
                        mTimeSelector.setNewData(newDays)
                        mBind.rvTime.scrollToPosition(newPosition)
                        val endTime = getEndTime(calendar)
                        lastTime = endTime
                        // The end time is also stored in lastTime, so pull-to-refresh stays on
                        // this day.
                        refreshListTuya(getTimeInt(dayStartTime), getTimeInt(endTime))
                        dialog.dismiss()
                    }

                }
            })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setDefaultMask()
            .show()
    }

    /**
     * Turns the callback query into a suspending call: success resumes with the list of day
     * strings, and onError resumes with a RuntimeException carrying the code and the message. A
     * null timezoneId selects the overload without a timezone.
     */
    private suspend fun queryMotionDaysByMonthCoroutine(devId: String, year: Int, month: Int, timezoneId: String?): List<String> {
        return suspendCoroutine { continuation ->
            if (timezoneId != null) {
                mTyCameraMessage?.queryMotionDaysByMonth(devId, year, month, timezoneId, object : IThingResultCallback<List<String>> {
                    override fun onSuccess(result: List<String>) {
                        continuation.resume(result)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        continuation.resumeWithException(RuntimeException("Error: $errorCode, $errorMessage"))
                    }
                })
            } else {
                mTyCameraMessage?.queryMotionDaysByMonth(devId, year, month, object : IThingResultCallback<List<String>> {
                    override fun onSuccess(result: List<String>) {
                        continuation.resume(result)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        continuation.resumeWithException(RuntimeException("Error: $errorCode, $errorMessage"))
                    }
                })
            }
        }
    }


    /**
     * Runs in the fragment's lifecycle scope, queries on the IO dispatcher and adds the red-dot
     * decorator back on the main thread; any failure, including a failed query, is only logged.
     */
    private fun refreshRedDot(year: Int, month: Int, mDialogBind: MenuDialogDatePickerBinding) {
        lifecycleScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    queryMotionDaysByMonthCoroutine(devId, year, month, timezoneId)
                }

                // Each returned string is read as a day of the month, and entries that fail to
                // parse or to build a CalendarDay are dropped. For month 5 and the results "3" and
                // "x", only CalendarDay.from(year, 4, 3) remains.
                val calendarDayList = list.mapNotNull {
                    try {
                        CalendarDay.from(year, month - 1, it.toInt())
                    } catch (e: Exception) {
                        null
                    }
                }
                mDialogBind.datepicker.addDecorator(HaveEventDecorator(Color.RED, calendarDayList))
            } catch (e: Exception) {
                Log.d(TAG, "refreshRedDot onError: " + e.message)
            }
        }


    }

    /**
     * Builds a first strip from EventWrapper's day list, with the last entry selected and scrolled
     * into view; the list must not be empty, since last() throws on an empty list.
     */
    private fun showTimeSelector() {
        val list = EventWrapper.getDayList().map {
            DayInfo(it.toLong(), hasRecord = false, selected = false)
        }.toMutableList()
        list.last().selected = true
        mTimeSelector.setNewData(list)
        mBind.rvTime.scrollToPosition(list.lastIndex)
    }

    /**
     * With refresh true, the list is cleared, the cursor reset and the spinner shown; with false,
     * new results are appended. The cloud and card lookups run again on each call without being
     * awaited, so openMsg sees their results only after they have returned.
     */
    private fun refreshListTuya(startTime: Int, endTime: Int, refresh: Boolean = true) {
        if (refresh) {
            lastTimeLoaded = 0
            mEventListAdapter.setNewData(arrayListOf())
            mBind.srlEventList.isRefreshing = true
        }

        queryCloudRecord(startTime, endTime)
        queryCardRecord(startTime, endTime)

        // Always asks from offset 0 for at most 30 messages; paging works by lowering endTime
        // rather than the offset.
        mTyCameraMessage?.getAlarmDetectionMessageList(
            devId,
            startTime,
            endTime,
            null,
            0,
            30,
            object : IThingResultCallback<List<CameraMessageBean>> {
                override fun onSuccess(result: List<CameraMessageBean>?) {
                    messageList.clear()
                    mBind.srlEventList.isRefreshing = false
                    // A null or empty page ends load-more; on a fresh load the list then stays
                    // empty.
                    if (result.isNullOrEmpty()) {
                        mEventListAdapter.loadMoreEnd()
                        return
                    }
                    for (cameraMessageBean in result) {
                        var isDuplicate = false
                        // Duplicates are detected by millisecond timestamp only within this
                        // response, since messageList was cleared above.
                        for (tuyaMessageGroup in messageList) {
                            if (tuyaMessageGroup.time == cameraMessageBean.time * 1000L) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (isDuplicate) {
                            continue
                        }
                        messageList.add(
                            MessageTuya(
                                devId,
                                cameraMessageBean.msgCode,
                                cameraMessageBean.time * 1000L,
                                cameraMessageBean.attachPics,
                                cameraMessageBean.msgTypeContent,
                            )
                        )
                    }
                    mEventListAdapter.addData(messageList)
                    mEventListAdapter.notifyDataSetChanged()
                    val last = result.last()
                    // For example, a last message at second 1,000 gives 999,000 ms, so the next
                    // page ends one second earlier.
                    lastTimeLoaded = (last.time - 1) * 1000L
                    mEventListAdapter.loadMoreComplete()
                }

                // Stops the spinner and the load-more indicator but keeps whatever is already
                // listed.
                override fun onError(errorCode: String, errorMessage: String) {
                    mBind.srlEventList.isRefreshing = false
                    mEventListAdapter.loadMoreComplete()
                }
            }
        )


    }

    /**
     * Chooses what to show for an event time in milliseconds: a photo for events under two minutes
     * old, cloud playback when a cloud time piece covers the time, card playback when hasCard is
     * set, and otherwise the photo.
     */
    private fun openMsg(activity: Activity, devId: String, startTime: Long, picUrl: String, title: String) {
        if (isDoubleClick()) {
            return
        }

        // 2 * 60 * 1000 is 120,000 ms, so an event 90,000 ms old goes to the photo view.
        if (System.currentTimeMillis() - startTime < 2 * 60 * 1000) { //小于两分钟，查看图片
            DeviceUtils.goPhoto(activity, devId, picUrl, title)
            return
        }

        if (queryCloudHasRecord(startTime)) { //有云存储，那么调用云存储播放
            // The cloud branch passes 2 and the card branch passes 3 as the playback activity's
            // third argument.
            TuyaPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
            return
        } else {
            if (hasCard) { //查看卡录是否有录像

                TuyaPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
            } else {
                DeviceUtils.goPhoto(activity, devId, picUrl, title)
            }
        }

    }

    //查看是否有云录像
    private fun queryCloudHasRecord(startTime: Long): Boolean {
        // Both bounds are exclusive: for a piece from 1,000 to 5,000 ms, a start time of 1,000
        // returns false and 3,000 returns true.
        for (timePieceBean in recordListCloud) {
            if (timePieceBean.startTimeInMillisecond < startTime && timePieceBean.endTimeInMillisecond > startTime) {
                Log.d(TAG, "queryCloudHasRecord: ,recordStartTime = $" + getTimeMillion(timePieceBean.startTimeInMillisecond) + " , endTime = " + timePieceBean.endTime)
                return true
            }
        }
        return false
    }

    //查看是否有卡录像
    private fun queryCardHasRecord(startTime: Long): Boolean {
        for (timePieceBean in recordListCard) {
            if (timePieceBean.startTimeInMillisecond < startTime && timePieceBean.endTimeInMillisecond > startTime) {
                Log.d(TAG, "queryCardHasRecord: ,recordStartTime = $" + getTimeMillion(timePieceBean.startTimeInMillisecond) + " , endTime = " + timePieceBean.endTime)
                return true
            }
        }
        return false
    }

    /**
     * 查询当前天，有录像的时间片段
     */
    private fun queryCloudRecord(startTime: Int, endTime: Int) {
        // A new cloud camera object is created on each call, and the timeline is fetched only when
        // the service status callback reports true.
        val camera: IThingCloudCamera = ThingIPCSdk.getCloud().createCloudCamera()
        DeviceUtils.queryCloudServiceStatus(camera, devId) {
            Log.e(TAG, " queryCloudServiceStatus ，hasCloud = $it  ")
            hasCloud = it

            if (it) {
                val date = Date(dayStartTime)
                camera.createCloudDevice(DemoApplication.application.cacheDir.path, devId)

                camera.getTimeLineInfo(devId, startTime.toLong(), endTime.toLong(), object :
                    IThingResultCallback<List<TimePieceBean>?> {
                    override fun onSuccess(result: List<TimePieceBean>?) {
                        Log.e(TAG, "queryRecordTimeSliceByDay  onSuccess   ")
                        // A null result leaves the list empty; otherwise the list is replaced by a
                        // copy of the result.
                        recordListCloud.clear()
                        if (result != null) {
                            recordListCloud = result.toMutableList()
                        }
                    }

                    // On error the previous list is left as it was.
                    override fun onError(errorCode: String, errorMsg: String) {
                        Log.e(TAG, "queryCloudHasRecord onError " + date + "  , " + errorMsg)
                    }
                })
            }
        }

    }

    /**
     * 查询卡的录像
     */
    private fun queryCardRecord(startTime: Int, endTime: Int) {
        Log.d(TAG, "isSupportCardPlayBack  " + isSupportCardPlayBack(devId) + "   ")
        // hasCard is taken from isSupportCardPlayBack for the device as a whole.
        hasCard = isSupportCardPlayBack(devId)
    }

    /**
     * An offline device never counts; an unknown device falls through to the SD status check, and
     * only the status strings "1" and "3" return true.
     */
    private fun isSupportCardPlayBack(deviceId: String): Boolean {
        val deviceBean: DeviceBean? = getDeviceById(deviceId)
        if (deviceBean != null) {
            if (deviceBean.isOnline == false) {
                return false
            }
        }
        val sdStatus = DPSettingUtils.querySDStatus(deviceId)
        return if (sdStatus == "1" || sdStatus == "3") {
            true
        } else {
            false
        }
    }

    companion object {
        private const val ARG_DEVICE_ID = "devId"


        /**
         * 创建 Fragment 的静态方法，传递 devId
         * @param devId 设备ID
         * @return SimpleMessageMoreFragment 实例
         */
        fun newInstance(devId: String): SimpleMessageMoreFragment {
            // Stores the device id under ARG_DEVICE_ID, where onCreate reads it back.
            val fragment = SimpleMessageMoreFragment()
            val bundle = Bundle().apply {
                putString(ARG_DEVICE_ID, devId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
