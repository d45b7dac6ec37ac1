/*
 * Shows one device's event messages for a single day, picked from a horizontal day strip or a
 * calendar dialog, with pull-to-refresh, paged loading, optional AI text and a multi-select delete
 * mode. Every day change goes through refreshListBrirolin, which asks DeviceAbilityUtils whether
 * the device supports AI. If it does, getAiInfo first loads that day's AI results into aiTextList.
 * Either way refreshListBrirolinOld then pages messages from CloudMessage into messageList, the
 * list the adapter shows. Tapping a message opens a photo or playback screen, chosen from the
 * cached cloud and card states, where -1 means not yet known.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentBrirolinMessageNewBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.core.cloud.message.CloudMessage
import com.calverex.smart.common.ktx.runOnUiThread
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import com.galvovia.jscam.tuya.network.AiSearchBean
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.galvovia.jscam.tuya.utils.MessageUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * The lifecycle sets the order of calls: onCreate reads the arguments, onViewCreated binds the
 * lists, wires the listeners and starts the AI package check, and onResume reloads the selected
 * day and reads the storage states again after a delay. A host activity drives select mode through
 * setSelectMode, selectAllMessages, clearAllSelections and isAllSelected. It hears about select
 * mode through OnSelectModeListener.
 */
class BrirolinMessageNewFragment : BaseFragment() {

    /**
     * Sent as "deviceId" in the AI package query, as "deviceUUID" in the AI search and date
     * queries, and passed to every CloudMessage, DeviceUtils and playback call.
     */
    lateinit var devId: String
    /**
     * Set when a message is opened so that the next onResume skips one reload and keeps the list
     * and scroll position. That onResume then clears it.
     */
    private var fromPhotoActivity = false
    /**
     * True only after checkAI gets aiServiceStatus equal to Status_Use. It is handed to
     * BrirolinAIHomeActivity when the AI panel is tapped.
     */
    var isOpenAI = false
    private var isSelectMode = false // 是否处于选择模式
    private var isSupportAi = false
    /**
     * Size of messageList after the previous page. If a page leaves the size unchanged, paging is
     * treated as finished. It is reset to 0 on a full refresh and when paging ends.
     */
    private var preMessageSize = 0 // 上一页消息列表大小

    val mBind: FragmentBrirolinMessageNewBinding by lazy {
        FragmentBrirolinMessageNewBinding.inflate(layoutInflater)
    }

    private val mTimeSelector: DaySelectorAdapter by lazy {
        DaySelectorAdapter(mActivity)
    }

    private val mEventListAdapter: BrirolinMessageNewAdapter by lazy {
        BrirolinMessageNewAdapter(mActivity)
    }

    /**
     * Holds -1 while unknown, otherwise the value reported by getCardStatus. Only 1 counts as card
     * support in openByStorage, and an offline device gives 0.
     */
    private var isSupportCard = -1 // 是否支持卡存储

    /**
     * Holds -1 while unknown, 1 when cloud storage is supported and 0 when it is not. openMsg
     * queries it again while it is still -1.
     */
    private var isSupportCloud = -1 // 是否支持云存储

    /**
     * AI search results for the day last loaded by getAiInfo. getAiText matches them to messages
     * by event time. The list is replaced only when a search succeeds, so a failed search leaves
     * the previous day's entries in place.
     */
    private var aiTextList: MutableList<AiSearchBean> = mutableListOf()


    /**
     * Rows collected across all loaded pages of the current day. Its size is the offset for the
     * next queryMessageByDate page, so it must be cleared before loading page one.
     */
    private val messageList = ArrayList<MessageUtils.MessageBrirolin>()
    /**
     * Normalized "yyyy-MM-dd" string stored by refreshListBrirolinOld. Pull-to-refresh, load-more
     * and the post-delete reload use it to query the same day again.
     */
    private var currentSelectedDate = "" // 当前选中的日期，用于刷新
    /**
     * Message label filter. "live" and "all" send an empty label list, and any other value is sent
     * as the only label.
     */
    private var viewType = "" // 当前的模式
    /**
     * Start of the day picked in the calendar dialog, taken from DateTimeUtils. The dialog falls
     * back to it when the strip has no selected day.
     */
    private var dayStartTime = DateTimeUtils.getTodayStartTime() // 用户选取一天的起始时间
    private val Status_Close = 1.0 // 关闭
    /**
     * checkAI compares the server's aiServiceStatus value with this Double by equality, so only a
     * value equal to 2.0 counts as an active AI package.
     */
    val Status_Use = 2.0 // 打开

    private val Status_Over_Time = 3.0 // 套餐过期

    // 下面使用静态方法创建并传递参数
    companion object {
        private const val ARG_DEVICE_ID = "devId"
        private const val VIEW_TYPE = "VIEW_TYPE"
        private const val PAGE_LIMIT = 10 // 每次获取的消息数量
        private const val VIEW_TYPE_MESSAGE = 0
        private const val VIEW_TYPE_MORE = 1
        /**
         * Puts the device id and view type into the arguments bundle. onCreate reads them back and
         * uses an empty string for a missing key.
         */
        fun newInstance(devId: String, type: String): BrirolinMessageNewFragment {
            val fragment = BrirolinMessageNewFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            args.putString(VIEW_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, neither field is assigned here.
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID, "")
            viewType = it.getString(VIEW_TYPE, "")
        }
    }


    /**
     * Keeps one selected entry in the day strip. Tapping a new day clears the old selection, marks
     * the tapped one and reloads the list for that day.
     */
    private fun setSelectorEvent() {
        mTimeSelector.setOnItemClickListener { _, _, position ->
            val info = mTimeSelector.getItem(position) ?: return@setOnItemClickListener
            if (!info.selected) {
                // Finds the previously selected day so that only two rows are redrawn, the old one
                // and the new one, rather than the whole strip.
                val oldIndex = mTimeSelector.data.indexOfFirst { it.selected }
                if (oldIndex >= 0) {
                    mTimeSelector.data[oldIndex].selected = false
                    mTimeSelector.notifyItemChanged(oldIndex)
                }
                info.selected = true
                mTimeSelector.notifyItemChanged(position)
                Log.d(TAG, "setSelectorEvent: refreshListBrirolin")
                refreshListBrirolin(DateTimeUtils.getDayString(info.time))
            } else {
                // Tapping the day that is already selected makes no request and only scrolls the
                // event list back to the top.
                mBind.rvEventList.scrollToPosition(0)
            }
        }
    }

    /**
     * initData must run before initEvent, because the listeners are attached to adapters that
     * initData binds to the RecyclerViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
        checkAI()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        // 刷新当前选中的日期
        if (!fromPhotoActivity) {
            // Reloads page one of the day currently selected in the strip. Nothing happens if no
            // day is selected.
            refreshCurrentDay()
        } else {
            fromPhotoActivity = false
            Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        }

        // 获取播放状态
        ThreadUtils.runOnUiThreadDelayed({
            // Runs on the UI thread 1500 ms after each resume. It refreshes isSupportCloud and
            // isSupportCard so that a later tap on a message can pick a screen without waiting.
            getPlaybackStatus()
        }, 1500)
    }

    /**
     * Changes the label filter and reloads page one of the selected day. Nothing is fetched if no
     * day is selected in the strip.
     */
    fun setType(type: String) {
        viewType = type
        refreshCurrentDay()
    }

    // 检查AI存储套餐
    private fun checkAI() {
        // Sends a Retrofit request on an IO coroutine and switches to Main to update the AI status
        // text. A thrown exception, an unsuccessful HTTP response and any status other than
        // Status_Use all show the inactive text and leave isOpenAI false.
        val parameters = mapOf(
            "deviceId" to devId
        )
        val service = RetrofitServiceBuilder.createJsonService(false)
        CoroutineScope(Dispatchers.IO).launch {  //异步线程->主线程
            val response = try {
                service.queryVipStatus(parameters)
            } catch (e: Exception) {
                Log.e(TAG, "checkAI: ${e.message}")
                withContext(Dispatchers.Main) {
                    mBind.tvAiStatus.text =
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                    isOpenAI = false
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val myResponse = response.body()
                    val data = myResponse?.data
                    Log.d(TAG, "checkAI: $data")
                    // The body's data is read as a map keyed by "aiServiceStatus". A null body or
                    // a missing key compares as null and takes the inactive branch.
                    if (data?.get("aiServiceStatus") == Status_Use) {
                        mBind.tvAiStatus.text = mActivity.getString(R.string.today_summary)
                        isOpenAI = true

                    } else {
                        mBind.tvAiStatus.text =
                            mActivity.getString(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                        isOpenAI = false
                    }


                } else {
                    val errorMessage = response.errorBody()?.string()
                    Log.e(TAG, "checkAI: errorMessage = $errorMessage")
                    mBind.tvAiStatus.text =
                        mActivity.getString(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
                    isOpenAI = false
                }
            }
        }

    }

    // 获取云存储及卡存储状态
    private fun getPlaybackStatus() {
        // Fires two independent callbacks with no ordering between them. Each one updates its own
        // tri-state field when it answers.
        DeviceUtils.getBrirolinCloudState(devId) { isSupport ->
            isSupportCloud = if (isSupport) 1 else 0
            Log.d(TAG, "getBrirolinCloudState: success, isSupportCloud = $isSupportCloud")
        }
        getCardStatus { isSupport ->
            isSupportCard = isSupport

        }
    }

    /**
     * Queries the card state only when the device is online. An offline device reports 0 to the
     * block without any card query.
     */
    private fun getCardStatus(block: (Int) -> Unit) {
        DeviceUtils.getDeviceOnlineStatus(devId) { isOnline ->
            if (isOnline) {
                DeviceUtils.getBrirolinCardState(devId) { isSupport ->
                    Log.d(TAG, "getBrirolinCardState: success, isSupportCard = $isSupport")
                    block(isSupport)
                }
            } else {
                Log.d(TAG, "getCardStatus: success, OnlineStatus = false")
                block(0)
            }
        }
    }


    /**
     * Binds the day strip as a horizontal list and the event list as a vertical one, sets the
     * empty view and fills the strip. The adapter checks keep repeated calls from binding an
     * adapter twice.
     */
    private fun initData() {
        // 日期选择列表横向滑动
        mBind.rvTime.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        if (mBind.rvTime.adapter != mTimeSelector) {
            mBind.rvTime.adapter = mTimeSelector
        }

        // Below, change animations are turned off, so a notifyItemChanged on a row (for example a
        // selection toggle) redraws it in place without a cross-fade.
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        if (mBind.rvEventList.adapter != mEventListAdapter) {
            mBind.rvEventList.adapter = null
            // bindToRecyclerView attaches the adapter to the list itself, which its load-more and
            // empty-view features work with, so the list's previous adapter is cleared first.
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }
        (mBind.rvEventList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_event_list)

        showTimeSelector()
    }

    /**
     * Wires every user action: message tap and long press, pull-to-refresh, load-more, the date
     * button, row selection, delete and the AI home panel.
     */
    private fun initEvent() {
        setSelectorEvent()

        mEventListAdapter.setOnClickMessageListener(object :
            BrirolinMessageNewAdapter.OnClickMessageListener {
            override fun onClickMessage(position: Int) {
                // Taps are ignored while BrirolinPlayerHelper reports recording or intercom in
                // progress.
                if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                    return
                }

                val event = mEventListAdapter.getItem(position) ?: return
                val startTime = event.time
                // Marks that a message screen is opening, so the next onResume does not reload the
                // list.
                fromPhotoActivity = true
                Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
                Log.d(
                    TAG, "setOnItemClickListener: startTime = $startTime，picUrl = ${event.picUrl}"
                )

                openMsg(requireActivity(), devId, startTime, event.picUrl, event.categoryName)
            }

        })

        mBind.srlEventList.setOnRefreshListener {
            Log.d(TAG, "setOnRefreshListener: refreshListBrirolin")
            // Reloads page one of the current day, then clears any selection, because the row set
            // may change.
            refreshListBrirolin(currentSelectedDate)
            clearAllSelections()
        }

        mEventListAdapter.setOnLoadMoreListener({
            Log.d(TAG, "setOnLoadMoreListener: refreshListBrirolin")
            // refresh = false keeps messageList and uses its size as the offset for the next page
            // of PAGE_LIMIT rows.
            refreshListBrirolin(currentSelectedDate, false)
        }, mBind.rvEventList)

        mBind.layDate.setOnClickListener {
            showDayDialog()
        }
        // 设置长按事件，进入选择模式
        mEventListAdapter.setOnLongClickMessageListener(object :
            BrirolinMessageNewAdapter.OnLongClickMessageListener {
            override fun onLongClickMessage(position: Int) {
                Log.d(TAG, "onLongClickMessage: position = $position")
                // 点击进入选择模式
                if (mActivity is FragmentEventListActivity) {
                    // Long press enters select mode only when the host is
                    // FragmentEventListActivity. setSelectedCount then shows the count and sets
                    // the delete button's state.
                    setSelectMode(true)
                    setSelectedCount()
                }

            }
        })


        mEventListAdapter.setOnSelectListener(object : BrirolinMessageNewAdapter.OnSelectListener {
            override fun onSelect(position: Int) {
                Log.d(TAG, "onSelect: position = $position")
                setSelectedCount()
            }
        })
        mBind.tvDelete.setOnClickListener {
            showDeleteDialog()
        }
        // AI家
        mBind.clHomeAssistant.setOnClickListener {
            // isOpenAI holds whatever checkAI last set, which stays false until its reply arrives.
            BrirolinAIHomeActivity.start(mActivity, devId, isOpenAI)
        }
    }

    /**
     * Entry point for loading a day. It asks DeviceAbilityUtils for AI support and stores the
     * answer in isSupportAi, which refreshListBrirolinOld also reads when building rows. With AI,
     * getAiInfo loads AI texts before messages. Without AI, messages are loaded straight away on
     * the UI thread.
     */
    fun refreshListBrirolin(date: String, refresh: Boolean = true) {
        Log.d(TAG, "refreshListBrirolin")

        // AI判断
        DeviceAbilityUtils.goAIStatus(devId) { isSupport ->
            isSupportAi = isSupport
            Log.d(TAG, "goAIStatus: isSupportAi = $isSupportAi")
            if (isSupportAi) {
                // 查询AI 重点事件信息
                getAiInfo(date, refresh)
            } else {
                // 查询消息信息
                runOnUiThread {
                    // normalizeDateString throws IllegalArgumentException when the string does not
                    // reduce to yyyy-MM-dd, and it is not caught on this path.
                    refreshListBrirolinOld(normalizeDateString(date), refresh)
                }
            }
        }
    }


    /**
     * Reads the selected day from the strip, not currentSelectedDate. This way the reload follows
     * the strip even before any query has stored a date.
     */
    private fun refreshCurrentDay() {
        val currentTime = mTimeSelector.data.firstOrNull { it.selected }?.time?.let { DateTimeUtils.getDayString(it) }
        currentTime?.let {
            Log.d(TAG, "refreshCurrentDay: refreshListBrirolin")
            refreshListBrirolin(it)
        }
    }

    /**
     * Loads one page of messages for the date with offset messageList.size and limit PAGE_LIMIT. A
     * refresh first empties the list and shows the spinner. Each result row becomes a
     * MessageBrirolin, skipping start times already present, and the whole list is handed to the
     * adapter.
     */
    fun refreshListBrirolinOld(date: String, refresh: Boolean = true) {
        currentSelectedDate = date
        if (refresh) {
            // Resetting both the list and preMessageSize makes the query start at offset 0 and
            // treats the first page as new.
            preMessageSize = 0
            messageList.clear()
            mActivity.runOnUiThread {
                mEventListAdapter.setNewData(ArrayList())
            }
            mBind.srlEventList.isRefreshing = true
        }


        var label = ""
        val msgSourceTypeList = ArrayList<String>()
        // Example: viewType "pir" sends ["pir"] and logs label "pir". "live" or "all" sends [] and
        // label stays "".
        if (viewType != "live" && viewType != "all") {
            msgSourceTypeList.add(viewType)
            label = viewType
        }

        Log.d(
            TAG, "refreshListBrirolin: queryMessageByDate label = $label, devId = $devId, date = $date"
        )

        // msgSourceTypeList 为消息的 label，live/all 时传空列表
        CloudMessage.queryMessageByDate(
            devId, date, msgSourceTypeList, messageList.size, PAGE_LIMIT
        ) { result ->
            Log.d(TAG, "refreshListBrirolin: queryMessageByDate-----result = $result")
            // The spinner is stopped on success and on failure. A successful result with null data
            // neither ends nor completes load-more.
            if (result.success) {
                mBind.srlEventList.isRefreshing = false
                val data = result.data
                if (data != null) {
                    Log.d(TAG, "refreshListBrirolin: success $data")
                    // total must be above zero and messages must be present and non-empty.
                    // Otherwise load-more is ended at once.
                    if ((data.total ?: 0) > 0 && (data.messages?.size
                            ?: 0) != 0 && (data.messages != null)
                    ) {

                        for (it in data.messages!!) {

                            // 只有在列表中不存在时才添加
                            if (!messageList.any { msg -> msg.time == it.startTime }) {
                                var msgContent = it.event?.categoryName!!
                                // The six known labels get localized texts, and any other label
                                // keeps the server's categoryName. The !! calls throw when the
                                // event, its categoryName or its categoryLabel is null.
                                when (it.event?.categoryLabel) {
                                    "motion" -> msgContent =
                                        getString(R.string.motion_detected)

                                    "pir" -> msgContent =
                                        getString(R.string.pir_event_detected)

                                    "body" -> msgContent =
                                        getString(R.string.body_detected)

                                    "cry" -> msgContent = getString(R.string.cry_detected)
                                    "sound" -> msgContent =
                                        getString(R.string.sound_detected)

                                    "lowbattery" -> msgContent =
                                        getString(R.string.low_battery_detected)
                                }

                                // With AI support, the text is replaced by the AI result whose
                                // event time matches this message, if there is one.
                                if (isSupportAi) {
                                    msgContent = getAiText(msgContent, it.startTime!!)
                                }

                                val messageBrirolin: MessageUtils.MessageBrirolin =
                                    MessageUtils.MessageBrirolin(
                                        devId,
                                        it.id,
                                        it.startTime!!,
                                        it.image,
                                        msgContent,
                                        it.event?.categoryLabel!!,
                                        false
                                    )

                                messageList.add(messageBrirolin)
                            }
                        }
                        mActivity.runOnUiThread {
                            mEventListAdapter.setNewData(messageList)
                        }
                        Log.d(TAG, "refreshListBrirolin: messageList = ${messageList.size}")

                        // Example: the first page adds 10 rows, so the size 10 differs from 0,
                        // preMessageSize becomes 10 and load-more completes. If the next page adds
                        // nothing new, the size stays 10, paging ends and preMessageSize goes back
                        // to 0.
                        if (messageList.size == preMessageSize) {
                            preMessageSize = 0
                            mEventListAdapter.loadMoreEnd()
                        } else {
                            preMessageSize = messageList.size
                            mEventListAdapter.loadMoreComplete()
                        }


                    } else {
                        // An empty page is read as the end of the list, so the adapter stops
                        // asking for more.
                        mEventListAdapter.loadMoreEnd()
                    }
                }
            } else {
                Log.d(
                    TAG, "refreshListBrirolin: failed code = ${result.code}, message = ${result.message}"
                )
                // On failure load-more is only completed, not ended, so scrolling can request the
                // same page again.
                mBind.srlEventList.isRefreshing = false
                mEventListAdapter.loadMoreComplete()
            }

        }
    }

    //显示选择时间的 Dialog
    private fun showDayDialog() {
        // Builds a bottom calendar dialog whose selection starts at the day selected in the strip.
        // Picking a date moves the strip's selection to the matching day, if it has one, then
        // reloads that day and closes the dialog. Dates after today cannot be picked.
        val dialog = CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_date_picker) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val mDialogBind = MenuDialogDatePickerBinding.bind(v)
                mDialogBind.icClose.setOnClickListener {
                    dialog.dismiss()
                }


                // 设置标题格式
                mDialogBind.datepicker.setTitleFormatter { day ->
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
                    // The code treats CalendarDay.month as zero-based. It adds 1 here for
                    // LocalDate and passes it unchanged to the zero-based Calendar.MONTH below.
                    LocalDate.of(day.year, day.month + 1, day.day).format(formatter)
                }

                // 今天为最大可选日期
                val today = CalendarDay.today()
                mDialogBind.datepicker.state().edit().setMaximumDate(today).commit()

                val currentDay =
                    mTimeSelector.data.firstOrNull { it.selected }?.time ?: dayStartTime
                // A non-positive stored time falls back to dayStartTime when choosing the day the
                // calendar opens on.
                val dayToSelect = if (currentDay > 0) {
                    MessageUtils.convertTimestampToCalendarDay(currentDay)
                } else {
                    MessageUtils.convertTimestampToCalendarDay(dayStartTime)
                }

                mDialogBind.datepicker.apply {
                    setSelectedDate(dayToSelect)
                    setCurrentDate(dayToSelect)
                }
                // 刷新有事件的日期
                refreshRedDot(mDialogBind)
                // Highlights the picked day. The listener moves it by calling setCalendarDay and
                // invalidateDecorators rather than adding a new decorator.
                val oneDecorator = SelectedDecorator(mActivity, dayToSelect)
                mDialogBind.datepicker.addDecorator(oneDecorator)

                val decoratorToday = TodayDecorator(mActivity)
                // The today marker is shown only while the picked date is not today, so it never
                // draws over the selection highlight. The change listener applies the same rule.
                if (today != dayToSelect) {
                    mDialogBind.datepicker.addDecorator(decoratorToday)
                }
                mDialogBind.datepicker.setOnDateChangedListener { widget, date, _ ->
                    if (date != CalendarDay.today()) {
                        widget.addDecorator(decoratorToday)
                    } else {
                        widget.removeDecorator(decoratorToday)
                    }
                    oneDecorator.setCalendarDay(date)
                    widget.invalidateDecorators()
                    // The Calendar keeps the current time of day here. The formatted string drops
                    // it, and DateTimeUtils.getStartTime receives the calendar to produce the day
                    // start used for matching.
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = date.year
                    calendar[Calendar.MONTH] = date.month
                    calendar[Calendar.DAY_OF_MONTH] = date.day
                    val dateStr =
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
                    dayStartTime = DateTimeUtils.getStartTime(calendar)
                    Log.d(TAG, ", dayStartTime = $dayStartTime")
                    // 更新滑动去的当前选中日期
                    val currentDayList = mTimeSelector.data
                    val newDayList = ArrayList<DaySelectorAdapter.DayInfo>()
                    var index = 0
                    for (i in currentDayList.indices) {
                        val day = currentDayList[i]
                        if (day.selected) {
                            day.selected = false
                        }
                        // Day times are compared in whole seconds. When no strip entry matches (a
                        // date older than the strip), nothing is selected and index stays 0.
                        if (day.time / 1000 == dayStartTime / 1000) {
                            day.selected = true
                            index = i
                        }
                        newDayList.add(day)
                    }

                    mActivity.runOnUiThread {
                        mTimeSelector.setNewData(newDayList)
                    }
                    // Scrolls the strip so the newly selected day is visible. It falls back to the
                    // first entry when no day matched.
                    mBind.rvTime.scrollToPosition(index)

                    Log.d(TAG, "setOnDateChangedListener: refreshListBrirolin")
                    refreshListBrirolin(dateStr)
                    dialog.dismiss()
                }

            }

        }).setAlign(CustomDialog.ALIGN.BOTTOM)
        DialogExt.setDefaultMask(dialog).show()

    }

    //刷新有红点的日期
    private fun refreshRedDot(mDialogBind: MenuDialogDatePickerBinding) {
        // Fetches the days that have records in the past year and marks them with a red dot
        // decorator. Any failure is logged and the calendar stays without dots.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    queryAIDaysByMonthCoroutine()
                }

                // Strings that DateTimeUtils.getCalendarDay cannot parse are dropped instead of
                // failing the whole set.
                val dayList = result.mapNotNull { dateString ->
                    try {
                        DateTimeUtils.getCalendarDay(dateString)
                    } catch (e: Exception) {
                        null
                    }
                }.toCollection(ArrayList())
                val eventDecorator = HaveEventDecorator(Color.RED, dayList)
                mDialogBind.datepicker.addDecorator(eventDecorator)
            } catch (e: Exception) {
                Log.d(TAG, "refreshRedDot onError: ${e.message}")
            }

        }
    }

    // 查询近一年有记录的天数，只在查询成功时返回结果
    private suspend fun queryAIDaysByMonthCoroutine(): List<String> = suspendCoroutine { continuation ->
        val service = RetrofitServiceBuilder.createJsonService()
        // Bridges the callback-free Retrofit call into the suspend function. Every branch resumes
        // the continuation exactly once, either with the list of date strings or with an
        // exception.
        CoroutineScope(Dispatchers.IO).launch {
            // 365 * 24 * 60 * 60 = 31,536,000 seconds, so the window runs from now minus that
            // amount to now, both in epoch seconds. At most "100" entries are requested.
            val startTime = System.currentTimeMillis() / 1000 - 365 * 24 * 60 * 60  // 一年

            val parameters = mapOf(
                "deviceUUID" to devId,
                "startTime" to startTime.toString(),
                "size" to "100",
                "endTime" to (System.currentTimeMillis() / 1000).toString()
            )
            Log.d(TAG, "queryAIDaysByMonthCoroutine: parameters = $parameters")
            val response = try {
                service.postQueryDate(parameters)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Log.d(TAG, "queryAIDaysByMonthCoroutine: responseBody = $responseBody")
                    // The continuation returns a result only when the response succeeds with a
                    // non-null body; otherwise it resumes with an exception.
                    runOnUiThread {
                        // Resumes on the UI thread. refreshRedDot's coroutine continues on
                        // lifecycleScope's dispatcher either way.
                        val result = responseBody.data
                        continuation.resume(result)
                        if (result.isNotEmpty()) {
                            Log.d(TAG, "queryAIDaysByMonthCoroutine: result 个数 = ${result.size}")
                        } else {
                            Log.d(TAG, "queryAIDaysByMonthCoroutine: result 0个")
                        }
                    }
                } else {
                    continuation.resumeWithException(IllegalStateException("empty body"))
                }
            } else {
                // 打印错误信息
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "queryAIDaysByMonthCoroutine: errorMessage = $errorMessage")
                continuation.resumeWithException(IllegalStateException("errorMessage = $errorMessage"))
            }
        }
    }

    //显示日期切换的RecyclerView
    private fun showTimeSelector() {
        // Fills the day strip from MessageUtils.getSelectorDayList(false) and scrolls to index
        // timeList.size - 1, where timeList has one entry per day in EventWrapper.getDayList().
        // last() throws NoSuchElementException when that list is empty.
        val dayList = EventWrapper.getDayList()
        val timeList = ArrayList<DaySelectorAdapter.DayInfo>()
        dayList.forEach {
            timeList.add(DaySelectorAdapter.DayInfo(it, false, false))
        }
        timeList.last().selected = true
        val selectorDayList = MessageUtils.getSelectorDayList(false)
        mActivity.runOnUiThread {
            mTimeSelector.setNewData(selectorDayList)
        }
        mBind.rvTime.scrollToPosition(timeList.size - 1)
    }

    /**
     * Picks the screen for a tapped message. Double taps are dropped, recent messages open as
     * photos, and older ones go through openByStorage, after the cloud state has been fetched if
     * it was still unknown.
     */
    private fun openMsg(activity: Activity, devId: String, startTime: Long, picUrl: String?, title: String) {
        Log.d(TAG, "openMsg: isSupportCard = $isSupportCard, isSupportCloud = $isSupportCloud")
        if (HttpsUtils.isDoubleClick()) {
            Log.d(TAG, "openMsg: isDoubleClick")
            return
        }
        // startTime is in epoch milliseconds. Example: a message 90,000 ms old is under 2 * 60 *
        // 1000 = 120,000, so it opens as a photo. One 300,000 ms old goes on to the storage check.
        val currentTime = System.currentTimeMillis()
        // 判断是上传图片还是视频，如果小于2分钟则认为是图片
        if (currentTime - startTime < 2 * 60 * 1000) {
            Log.d(TAG, "openMsg: currentTime = $currentTime")
            com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
            return
        }
        // 云存储状态未知时重新获取
        if (isSupportCloud == -1) {
            // The cloud state is queried and the open continues inside the callback, so the tap is
            // not lost while the state is unknown.
            DeviceUtils.getBrirolinCloudState(devId) { isSupport ->
                isSupportCloud = if (isSupport) 1 else 0
                openByStorage(activity, devId, startTime, picUrl, title)
            }
            return
        }
        openByStorage(activity, devId, startTime, picUrl, title)
    }

    /**
     * Priority is cloud first, then card, then photo. Cloud support starts playback with the value
     * 2, card support with 3. An unknown card state is queried first, and anything else opens the
     * photo screen.
     */
    private fun openByStorage(activity: Activity, devId: String, startTime: Long, picUrl: String?, title: String) {
        if (isSupportCloud == 1) {
            BrirolinPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
        } else if (isSupportCard == 1) {
            BrirolinPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
        } else if (isSupportCard == -1) {
            // The wait dialog closes when the card state arrives, or after 3000 ms, whichever
            // comes first. A late answer still opens a screen.
            WaitDialog.show("")
            ThreadUtils.runOnUiThreadDelayed({
                WaitDialog.dismiss()
            }, 3000)
            getCardStatus { isSupport ->
                WaitDialog.dismiss()
                isSupportCard = isSupport
                if (isSupport == 1) {
                    BrirolinPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
                } else {
                    com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
                }
            }
        } else {
            com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
        }

    }

    /**
     * Turns the day into an epoch-second range in the system time zone and searches AI results for
     * it, up to 1000 in one page. It then always hands off to refreshListBrirolinOld, except when
     * the body is null. A request failure or an error response still loads messages, without new
     * AI texts.
     */
    private fun getAiInfo(date: String, refresh: Boolean = true) {
        val formattedDate = normalizeDateString(date)
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val localDate = LocalDate.parse(formattedDate, formatter)
        val zoneId = ZoneId.systemDefault()

        // 转换为秒级时间戳
        val startTime = localDate.atStartOfDay(zoneId).toInstant().toEpochMilli() / 1000
        // One nanosecond before the next midnight, truncated to seconds. For a 24-hour day the end
        // is start + 86,399.
        val endTime = localDate.plusDays(1).atStartOfDay(zoneId).minusNanos(1).toInstant()
            .toEpochMilli() / 1000
        Log.d(TAG, "getAiInfo: startTime = $startTime, endTime = $endTime")

        val parameters = mapOf(
            "deviceUUID" to devId,
            "keyword" to "",
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString(),
            "pageNum" to "0",
            "pageSize" to "1000"
        )

        val service = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.postMessageSearch(parameters)
            } catch (e: Exception) {
                // The message list is still loaded so the day is shown without AI text, and the
                // spinner is stopped here because the final stop below is skipped by the return.
                Log.e(TAG, "getAiInfo: request failed", e)
                runOnUiThread {
                    refreshListBrirolinOld(formattedDate, refresh)
                    mBind.srlEventList.isRefreshing = false
                }
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Log.d(TAG, "getAiInfo: responseBody = $responseBody")
                    runOnUiThread {
                        // Replaces, not merges, the cached AI results before the messages that
                        // read them are built.
                        aiTextList = responseBody.data as MutableList<AiSearchBean>
                        if (aiTextList.isNotEmpty()) {
                            Log.d(
                                TAG, "getAiInfo: result 个数 = ${aiTextList.size}, result"
                            )

                        }

                        // 之后再查询信息
                        runOnUiThread {
                            refreshListBrirolinOld(formattedDate, refresh)
                        }

                    }
                }
            } else {
                // 打印错误信息
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiInfo: errorMessage = $errorMessage")
                runOnUiThread {
                    refreshListBrirolinOld(formattedDate, refresh)
                }
            }
            // Runs after the success and error branches. refreshListBrirolinOld also stops the
            // spinner when its own query returns.
            runOnUiThread { mBind.srlEventList.isRefreshing = false }
        }
    }

    /**
     * Maps each character to an ASCII digit or a hyphen and drops everything else, then requires
     * exactly yyyy-MM-dd. Input from any locale's digits therefore becomes a string the parsers
     * and the server accept.
     */
    private fun normalizeDateString(date: String): String {
        // 定义阿拉伯-印度数字到西方数字的映射
        val arabicIndicToWestern = mapOf(
            '٠' to '0',  // 阿拉伯-印度数字 0
            '١' to '1',  // 阿拉伯-印度数字 1
            '٢' to '2',  // 阿拉伯-印度数字 2
            '٣' to '3',  // 阿拉伯-印度数字 3
            '٤' to '4',  // 阿拉伯-印度数字 4
            '٥' to '5',  // 阿拉伯-印度数字 5
            '٦' to '6',  // 阿拉伯-印度数字 6
            '٧' to '7',  // 阿拉伯-印度数字 7
            '٨' to '8',  // 阿拉伯-印度数字 8
            '٩' to '9'   // 阿拉伯-印度数字 9
        )

        // 替换非西方数字
        val sb = date.map {
            when {
                // The map lookup comes first and only ASCII digits are kept as they are; other
                // Unicode decimal digits are converted by the branches below before the parse.
                arabicIndicToWestern.containsKey(it) -> arabicIndicToWestern[it]  // 转换阿拉伯-印度数字
                it in '0'..'9' || it == '-' -> it  // 保留合法字符（数字或连字符）
                // Example: fullwidth '２' (U+FF12) minus 0xFEE0 gives U+0032, the ASCII '2'.
                it in '０'..'９' -> it - 0xFEE0  // 处理全角数字（0xFEE0是全角数字到半角数字的偏移量）
                // Character.getNumericValue gives the digit's value 0 to 9, and adding it to '0'
                // yields the ASCII digit.
                it.isDigit() -> '0' + Character.getNumericValue(it)  // 其他本地化数字
                else -> null  // 忽略无效字符
            }
        }.filterNotNull().joinToString("")

        // 使用正则表达式验证最终格式是否为 \d{4}-\d{2}-\d{2}
        val regex = Regex("""\d{4}-\d{2}-\d{2}""")
        // Example: "2024/01/05" loses its slashes and becomes "20240105", which fails the pattern
        // and throws with both strings in the message.
        if (!regex.matches(sb)) {
            throw IllegalArgumentException("Invalid date format: $date -> $sb")
        }

        return sb
    }


    /**
     * Returns the result text of the first aiTextList entry whose event time matches the message
     * time. Otherwise it returns the message unchanged, so a message without an AI match keeps its
     * label text.
     */
    private fun getAiText(message: String, time: Long): String {
        var text = message
        for (entity in aiTextList) {
            // eventTime is in seconds and message times are in milliseconds. Example: an eventTime
            // of 1,000,000 matches a message time of 1,000,000,000.
            if (time == entity.eventTime.toLong() * 1000) {
                text = entity.result
                break
            }

        }

        return text
    }

    // 修改选择模式
    fun setSelectMode(isSelect: Boolean) {
        // Switches the adapter's checkboxes and swaps the date bar for the selection bar.
        isSelectMode = isSelect
        mEventListAdapter.showSelect(isSelect)
        mBind.clSelectMode.visibility = if (isSelect) View.VISIBLE else View.GONE
        mBind.rlDate.visibility = if (isSelect) View.GONE else View.VISIBLE
        // The listener is told only when select mode is entered. deleteMessages reports the exit
        // itself.
        if (isSelectMode) selectModeListener?.onSelectMode(isSelect)
    }

    /**
     * Shows the selected count, and enables and colours the delete button only when at least one
     * row is selected.
     */
    private fun setSelectedCount() {
        val count = mEventListAdapter.getSelectedCount()
        mBind.tvSelectedCount.text =
            mActivity.getString(R.string.selected_some_message, count)
        // 当前选中的条目大于0时，删除按钮可点击
        if (count > 0) {
            mBind.tvDelete.isEnabled = true
            mBind.tvDelete.setTextColor(resources.getColor(R.color.primaryColor))
        } else {
            mBind.tvDelete.isEnabled = false
            mBind.tvDelete.setTextColor(resources.getColor(R.color.text_gray))
        }
    }

    // 删除确认弹窗
    private fun showDeleteDialog() {
        // Centered confirmation dialog. Only the confirm button starts deleteMessages, and both
        // buttons close the dialog.
        val dialog = CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val mDialogBind = MenuDialogTitleBinding.bind(v)
                mDialogBind.tvTitle.setText(R.string.user_tips)
                mDialogBind.tvContent.setText(R.string.sure_del_all_message)

                mDialogBind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                mDialogBind.tvSure.setOnClickListener {
                    // The deletes are started before the dialog is dismissed. Their results arrive
                    // later through CloudMessage callbacks.
                    deleteMessages()
                    dialog.dismiss()
                }
            }

        }).setAlign(CustomDialog.ALIGN.CENTER)
        DialogExt.setDefaultMask(dialog).show()
    }


    /**
     * Set by the host. It is told on entering select mode and after deletes are sent, and if none
     * is set those notices are dropped.
     */
    private var selectModeListener: OnSelectModeListener? = null

    fun setOnSelectModeListener(listener: OnSelectModeListener) {
        selectModeListener = listener
    }

    /**
     * Callback for the host to show or hide its own select-mode controls.
     */
    interface OnSelectModeListener {
        fun onSelectMode(isSelectMode: Boolean)
    }

    // 全选
    fun selectAllMessages() {
        // Selects every row in the adapter and updates the count and the delete button.
        mEventListAdapter.selectAll()
        setSelectedCount()
    }

    // 取消全选
    fun clearAllSelections() {
        // Also called after pull-to-refresh, so the count and delete button reflect an empty
        // selection.
        mEventListAdapter.clearSelection()
        setSelectedCount()
    }

    // 是否全选
    fun isAllSelected(): Boolean {
        // Lets the host toggle its select-all control. The answer comes entirely from the adapter.
        return mEventListAdapter.isAllSelected()
    }

    // 删除消息
    private fun deleteMessages() {
        // Sends one delete per selected message and counts the callbacks. When the count reaches
        // the number selected, it shows one toast and reloads the current day.
        var deletedCount = 0
        var totalCount = 0
        var selectedCount = mEventListAdapter.getSelectedCount()

        val selectedItems = mEventListAdapter.getSelectedItems()
        for (item in selectedItems) {
            item.messageId?.let {
                CloudMessage.deleteMessageById(it) { result ->
                    totalCount++
                    if (result.success) {
                        deletedCount++
                    }
                    // 当所有删除操作完成时显示结果
                    if (totalCount == selectedCount) {
                        // Example: with 3 selected, 2 successes and 1 failure, totalCount reaches
                        // 3 with deletedCount 2, so the partial-failure toast shows before the
                        // reload.
                        if (deletedCount == selectedCount) {
                            APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_cloud_delete_success)
                        } else {
                            APPConfig.toastMsg(R.string.partial_deletion_failed)
                        }
                        refreshListBrirolin(currentSelectedDate)
                    }

                }
            }

        }

        // Runs right after the deletes are sent, before any result arrives, telling the host that
        // select mode is over.
        selectModeListener?.onSelectMode(false)
    }


}
