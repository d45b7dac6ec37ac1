/*
 * Shows one device's cloud event messages for a chosen day and lets the user page through them,
 * open one as a photo or as playback, and delete a selection. A day picked in the horizontal strip
 * or the calendar dialog, or reloaded by onResume, setType or pull-to-refresh, goes to
 * refreshListBrirolin. That method checks AI support and, when it is present, first fills
 * aiTextList through getAiInfo before refreshListBrirolinOld queries CloudMessage. The query
 * appends pages into messageList, using its size as the offset, and hands the list to the adapter;
 * currentSelectedDate and preMessageSize carry paging state between calls. isSupportCloud and
 * isSupportCard, filled by getPlaybackStatus, decide in openMsg whether a tap plays back or shows
 * a picture, and devId must be read from the arguments in onCreate before onViewCreated runs
 * initData and then initEvent.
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
import com.aliyun.iot.demo.databinding.Jsc2FragmentEventListBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.blankj.utilcode.util.ThreadUtils
import com.example.tuyauilib.R as cameraR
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
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.common.ktx.runOnUiThread
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.AITools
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
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSize

class BrirolinMessageFragment : BaseFragment() {
    /**
     * Message count after the previous page; a load that leaves messageList at this size ends
     * paging. refreshListBrirolinOld resets it to 0 on a refresh and again when paging ends.
     */
    private var preMessageSize = 0
    private var lastTime: Long = 0
    private var lastTimeLoaded: Long = 0
    private var timezoneId: String? = null
    /**
     * Written only by setSelectMode, where it decides whether the select-mode listener is told.
     */
    private var isSelectMode = false
    private var selectModeListener: OnSelectModeListener? = null
    private var mTyCameraMessage: IThingCameraMessage? = null
    /**
     * Set just before a message is opened so that the next onResume keeps the current list instead
     * of reloading it; onResume clears it again.
     */
    private var fromPhotoActivity = false
    /**
     * Rewritten by every refreshListBrirolin from the device's AI ability. When true, list loads
     * go through getAiInfo and category names are replaced by AI texts; getSearchAi only does its
     * work when it is false.
     */
    var isSupportAi = false
    /**
     * Assigned in onCreate from the arguments, where a missing key gives an empty string;
     * instances made by newInstance always carry it.
     */
    lateinit var devId: String
    private var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Last date handed to a list load; pull-to-refresh, load-more and the reload after deletion
     * all reuse it. It stays empty until the first load.
     */
    private var currentSelectedDate: String = "" // 当前选中的日期

    var recordListCard: List<TimePieceBean> = ArrayList()
    var recordListCloud: List<TimePieceBean> = ArrayList()
    /**
     * Both flags have three states: -1 while unknown, 0 for no, 1 for yes. getPlaybackStatus and
     * openMsg fill them, and openMsg reads them to pick playback or photo.
     */
    var isSupportCard = -1
    var isSupportCloud = -1
    var datesWithRedDot: ArrayList<CalendarDay> = ArrayList()


    /**
     * "live" and "all" query every message type, and any other value is sent as the only type
     * filter. "live" also makes the date row open another screen instead of the calendar dialog.
     */
    private var viewType: String = ""

    /**
     * Start of the day picked in the calendar dialog, in milliseconds, beginning at today. The
     * dialog falls back to it when no strip item is selected or the selected item's time is 0 or
     * less.
     */
    private var dayStartTime: Long = DateTimeUtils.getTodayStartTime()

    /**
     * Built on first use, which needs the fragment to be attached because it calls
     * requireActivity.
     */
    private val mTimeSelector: DaySelectorAdapter by lazy {
        DaySelectorAdapter(requireActivity())
    }

    /**
     * Messages of the current date across all loaded pages. Its size is the offset of the next
     * query, and startTime is the key that keeps pages from adding the same message twice.
     */
    private val messageList: MutableList<MessageUtils.MessageBrirolin> = mutableListOf()

    private val mEventListAdapter: BrirolinMessageAdapter by lazy {
        BrirolinMessageAdapter(mActivity)
    }


    companion object {
        /**
         * Messages asked for per query; after two full pages the next query starts at offset 20.
         */
        private const val PAGE_LIMIT = 10
        private const val ARG_DEVICE_ID = "devId"

        private const val VIEW_TYPE = "VIEW_TYPE"
        private const val VIEW_TYPE_MORE = 1


        /**
         * Stores both values in the arguments bundle so onCreate reads them back, also when the
         * system recreates the fragment.
         */
        fun newInstance(
            devId: String,
            type: String,
        ): BrirolinMessageFragment {
            val fragment = BrirolinMessageFragment()
            val args = Bundle().apply {
                putString(ARG_DEVICE_ID, devId)
                putString(VIEW_TYPE, type)
            }
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Inflated once per fragment instance, so onCreateView returns the same root on every call;
     * initData compares the adapters before setting them.
     */
    val mBind: Jsc2FragmentEventListBinding by lazy {
        Jsc2FragmentEventListBinding.inflate(layoutInflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Applies the AutoSize density adaptation to the host activity before the root view is
        // returned.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return mBind.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments devId stays uninitialized, and any later read of the lateinit property
        // throws.
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
            viewType = it.getString(VIEW_TYPE) ?: ""
        }
    }

    var aiTextList: MutableList<AiSearchBean> = mutableListOf()

    /**
     * Moves the strip selection to a tapped day that is not selected and loads that day from the
     * first page; a tap on the day already selected only scrolls the message list to the top.
     */
    private fun setSelectorEvent() {
        mTimeSelector.setOnItemClickListener { _, _, position ->
            mTimeSelector.getItem(position)?.let { item ->
                if (!item.selected) {
                    // 更新选中状态：清除其他项，选中当前项
                    val items = mTimeSelector.data
                    // Only the first selected item found is cleared, which covers the case of at
                    // most one selected item.
                    val selectedIndex = items.indexOfFirst { it.selected }
                    if (selectedIndex >= 0) {
                        items[selectedIndex].selected = false
                        mTimeSelector.notifyItemChanged(selectedIndex)
                    }
                    // Both changed positions are notified separately, so only those two rows
                    // redraw.
                    item.selected = true
                    mTimeSelector.notifyItemChanged(position)

                    // 加载新数据
                    val day = DateTimeUtils.getDayString(item.time)
                    Log.d(TAG, "setSelectorEvent: refreshListBrirolin")
                    // The day string from DateTimeUtils is checked later by normalizeDateString,
                    // which throws if it does not reduce to yyyy-MM-dd.
                    refreshListBrirolin(day)
                } else mBind.rvEventList.scrollToPosition(0)
            }
        }
    }


    /**
     * initData must run first: it attaches the layout managers and adapters that initEvent's
     * listeners, among them load-more on rvEventList, rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }

    /**
     * Every resume reloads the selected day except the one right after a message was opened, so
     * returning from the photo or playback screen keeps the list as it was. The capability check
     * then runs 500 ms later on the UI thread.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        if (!fromPhotoActivity) refreshCurrentDay()
        else {
            fromPhotoActivity = false
            Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        }

        ThreadUtils.runOnUiThreadDelayed({ getPlaybackStatus() }, 500)
    }


    /**
     * Changes the type filter and reloads the selected day; if no strip day is selected yet,
     * nothing loads.
     */
    fun setType(type: String) {
        viewType = type
        refreshCurrentDay()
    }


    /**
     * Starts the cloud and card queries independently; each callback stores its answer in the
     * tri-state fields, and nothing waits for them.
     */
    private fun getPlaybackStatus() {
        DeviceUtils.getBrirolinCloudState(devId) { cloudState ->
            isSupportCloud = if (cloudState) 1 else 0
            Log.d(TAG, "getBrirolinCloudState: success, isSupportCloud = $isSupportCloud")
        }
        getCardStatus { cardState ->
            isSupportCard = cardState
        }
    }

    /**
     * An offline device reports 0 without asking for the card state; an online one passes on
     * whatever getBrirolinCardState returns.
     */
    fun getCardStatus(block: (state: Int) -> Unit) {
        DeviceUtils.getDeviceOnlineStatus(devId) { isOnline ->
            if (isOnline) {
                DeviceUtils.getBrirolinCardState(devId) { cardState ->
                    Log.d(TAG, "getBrirolinCardState: success, isSupportCard = $cardState")
                    block.invoke(cardState)
                }
            } else {
                Log.d(TAG, "getCardStatus: success, OnlineStatus = $isOnline")
                block.invoke(0)
            }
        }
    }


    /**
     * Sets up both lists, turns off their change animations, installs the empty view and then
     * fills the day strip.
     */
    private fun initData() {
        mBind.rvTime.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        if (mBind.rvTime.adapter != mTimeSelector) {
            mBind.rvTime.adapter = mTimeSelector
        }
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        if (mBind.rvEventList.adapter != mEventListAdapter) {
            // The list is detached from any earlier adapter before bindToRecyclerView attaches the
            // message adapter to it.
            mBind.rvEventList.adapter = null
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }

        // 设置消息动画为false
        (mBind.rvTime.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // 设置消息动画为false
        (mBind.rvEventList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Layout the adapter shows while it holds no messages.
        mEventListAdapter.apply {
            // 添加空视图布局
            setEmptyView(R.layout.jsc_empty_event_list)
        }

        showTimeSelector()
    }

    /**
     * Wires the strip, message taps, pull-to-refresh, load-more, long press, selection and the
     * delete button. The date row's action is chosen from viewType here, so a later setType does
     * not change it.
     */
    private fun initEvent() {
        setSelectorEvent()
        mEventListAdapter.apply {
            setOnClickMessageListener(object : BrirolinMessageAdapter.OnClickMessageListener {
                override fun onClickMessage(position: Int) {
                    // Taps are ignored while BrirolinPlayerHelper reports a recording or intercom
                    // in progress.
                    if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                        return
                    }
                    // 安全获取当前项
                    val messageBrirolin = mEventListAdapter.getItem(position) ?: return
                    val startTime = messageBrirolin.time
                    // Set before opening so the following onResume does not reload the list.
                    fromPhotoActivity = true
                    Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
                    Log.d(
                        TAG,
                        "setOnItemClickListener: startTime = $startTime，picUrl = ${messageBrirolin.picUrl}",
                    )
                    openMsg(
                        requireActivity(),
                        devId,
                        startTime,
                        messageBrirolin.picUrl,
                        messageBrirolin.categoryName
                    )
                }
            })

            // Pull-to-refresh reloads the current date from the first page and drops any
            // selection.
            mBind.srlEventList.setOnRefreshListener {
                Log.d(TAG, "setOnRefreshListener: refreshListBrirolin")
                refreshListBrirolin(currentSelectedDate)
                clearAllSelections()
                // 刷新
            }

            // refresh is false here, so messageList is kept and the next query starts at its size.
            setOnLoadMoreListener({
                Log.d(TAG, "setOnLoadMoreListener: refreshListBrirolin")
                // 加载更多
                refreshListBrirolin(currentSelectedDate, false)
            }, mBind.rvEventList)

        }

        // In the "live" view the date row shows the search icon and opens
        // FragmentEventListActivity with type 2 and an empty string rather than the calendar
        // dialog.
        if (viewType == "live") {
            mBind.icDate.visibility = View.GONE
            mBind.icSearch.visibility = View.VISIBLE

            mBind.layDate.setOnClickListener { v ->
                FragmentEventListActivity.start(mActivity, devId, 2, "")
            }
        } else
            mBind.layDate.setOnClickListener { v -> showDayDialog() }


        // 设置长按监听器
        mEventListAdapter.setOnLongClickMessageListener(object : BrirolinMessageAdapter.OnLongClickMessageListener {
            override fun onLongClickMessage(position: Int) {
                Log.d(TAG, "onLongClickMessage: position = $position")
                // Long press starts select mode only when the host is FragmentEventListActivity;
                // elsewhere it only logs.
                if (mActivity is FragmentEventListActivity) {
                    setSelectMode(true)
                    setSelectedCount()
                }
            }
        })

        // 设置选择监听器
        mEventListAdapter.setOnSelectListener(object : BrirolinMessageAdapter.OnSelectListener {
            override fun onSelect(position: Int) {
                Log.d(TAG, "onSelect: position = $position")
                setSelectedCount()
            }
        })

        // Deletion asks for confirmation in a dialog first; the button is enabled only while
        // setSelectedCount sees at least one selection.
        mBind.tvDelete.setOnClickListener {  showDeleteDialog() }
    }

    /**
     * With AI support, the day's AI texts are fetched first and the list loads after them, or
     * without them if the fetch fails; otherwise the list loads at once on the UI thread.
     */
    fun refreshListBrirolin(date: String, refresh: Boolean = true) {
        Log.d(TAG, "refreshListBrirolin")
        // Recorded before the asynchronous ability check, so load-more and refresh use this date
        // even while the check is still running.
        currentSelectedDate = date // 记录当前选中的日期
        // The ability is asked for again on every load, and isSupportAi takes the latest answer
        // before either path reads it.
        DeviceAbilityUtils.goAIStatus(devId) {isSupport ->
            isSupportAi = isSupport
            Log.d(TAG, "goAIStatus: isSupportAi = $isSupportAi")
            if (isSupportAi) {
                getAiInfo(date, refresh)
            } else runOnUiThread {
                // The plain path normalizes the date here, while the AI path does it inside
                // getAiInfo; either throws IllegalArgumentException for a date that does not
                // reduce to yyyy-MM-dd.
                refreshListBrirolinOld(normalizeDateString(date), refresh)
            }
        }
    }

    // 刷新当前选中日期的消息
    private fun refreshCurrentDay() {
        // With no selected strip item, currentDate is null and nothing is loaded.
        val selectedItem = mTimeSelector.data.find { it.selected }
        val currentDate = selectedItem?.let { DateTimeUtils.getDayString(it.time) }
        currentDate?.let {
            Log.d(TAG, "refreshCurrentDay: refreshListBrirolin")
            refreshListBrirolin(it) // 刷新列表
        }
    }

    /**
     * With refresh true the paging state is reset and the adapter emptied, so the query starts at
     * offset 0; with refresh false the next page is appended. For example, after one full page
     * messageList holds 10 and the next query asks for offset 10, limit 10. The callback stops the
     * refresh spinner and tells the adapter whether more pages may follow.
     */
    private fun refreshListBrirolinOld(date: String, refresh: Boolean = true) {
        currentSelectedDate = date // 记录当前选中的日期
        if (refresh) {
            preMessageSize = 0
            messageList.clear()
            mActivity.runOnUiThread {
                mEventListAdapter.setNewData(arrayListOf()) // 清空当前列表
            }
            mBind.srlEventList.isRefreshing = true
        }

        // An empty typeArr asks for every message type; otherwise it holds viewType as the single
        // category.
        var label = ""
        val typeArr = ArrayList<String>()
        // 根据 Fragment 的 viewType 获取要查询的消息类型
        if (viewType == "live" || viewType == "all") label = ""
        else {// 其他类型，查询具体的报警类型
            label = viewType
            typeArr.add(label)
        }

        // The offset passed below is messageList's size at call time, before the callback adds
        // anything.
        Log.d(
            TAG,
            "refreshListBrirolin: queryMessageByDate---label = $label, devId = $devId, date = $date",
        )
        // 调用 Brirolin SDK 查询消息
        CloudMessage.queryMessageByDate(devId, date, typeArr, messageList.size, PAGE_LIMIT,) { result ->
            Log.d(
                TAG,
                "refreshListBrirolin: queryMessageByDate-----result = $result",
            )
            if (result.success) { // 查询成功
                mBind.srlEventList.isRefreshing = false
                result.data?.let { data ->
                    Log.d(TAG, "refreshListBrirolin: success $data")
                    val total = data.total
                    // 获取消息列表
                    val messages = data.messages
                    // A positive total with a non-empty page appends messages; a zero or missing
                    // total or an empty page ends paging.
                    if ((total?:0) > 0 && !messages.isNullOrEmpty()) {
                        // A message is skipped when one with the same startTime is already listed,
                        // so overlapping pages add nothing twice.
                        messages.forEach { message ->
                            if (messageList.none { it.time == message.startTime }) {
                                // Starts from the server's category name and swaps in a localized
                                // string for the six known labels; other labels keep the server
                                // name. The non-null assertion throws when the event or its name
                                // is missing.
                                var categoryName:String = message.event?.categoryName!!
                                // 根据 categoryLabel 设置显示名称
                                when (message.event?.categoryLabel) {
                                    "lowbattery" -> categoryName = getString(R.string.low_battery_detected)
                                    "motion" -> categoryName = getString(R.string.motion_detected)
                                    "cry" -> categoryName = getString(R.string.cry_detected)
                                    "pir" -> categoryName = getString(R.string.pir_event_detected)
                                    "body" -> categoryName = getString(R.string.body_detected)
                                    "sound" -> categoryName = getString(R.string.sound_detected)
                                }
                                // With AI support the name is replaced by the AI text whose
                                // eventTime matches startTime; without a match it stays as set
                                // above.
                                if (isSupportAi) categoryName = getAiText(categoryName, message.startTime!!)
                                messageList.add(
                                    MessageUtils.MessageBrirolin(
                                        devId,
                                        message.id,
                                        message.startTime!!,
                                        message.image,
                                        categoryName,
                                        message.event?.categoryLabel!!,
                                        isSupportAi,
                                    ),
                                )
                            }
                        }
                        // The adapter update is posted to the UI thread, while the size check
                        // below reads messageList right away.
                        mActivity.runOnUiThread {
                            mEventListAdapter.setNewData(messageList)
                        }
                        Log.d(TAG, "refreshListBrirolin: messageList = ${messageList.size}")
                        // Worked case: a first page of 10 moves the size from 0 to 10, so
                        // preMessageSize becomes 10 and loading may go on; if the next page brings
                        // only known startTimes the size stays 10, paging ends and preMessageSize
                        // returns to 0.
                        if (messageList.size == preMessageSize) {
                            preMessageSize = 0
                            mEventListAdapter.loadMoreEnd()
                        }
                        else {
                            preMessageSize = messageList.size
                            mEventListAdapter.loadMoreComplete()
                        }
                    } else {
                        mEventListAdapter.loadMoreEnd()
                    }
                }
            } else {
                // A failed query stops the spinner and marks the load complete instead of ended,
                // so load-more can try again.
                Log.d(TAG, "refreshListBrirolin: failed code = ${result.code}, message = ${result.message}")
                mBind.srlEventList.isRefreshing = false
                mEventListAdapter.loadMoreComplete()
            }

        }
    }


    /**
     * Opens a bottom calendar dialog that starts on the strip's selected day and marks today and
     * the days with AI events. Picking a day moves the strip selection and reloads the list for
     * that day.
     */
    private fun showDayDialog() {
        CustomDialog.build()
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.menu_dialog_date_picker) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // 检查各种可为null的值是否正确
                        if (v == null) return // 如果视图为null，直接返回
                        // The bindings below need both the view and the dialog; without either the
                        // dialog content stays unbound.
                        if (dialog == null) return

                        // 获取绑定
                        val mDialogBind = MenuDialogDatePickerBinding.bind(v)

                        // 关闭按钮点击事件
                        mDialogBind.icClose.setOnClickListener {
                            dialog?.dismiss() // 关闭对话框
                        }

                        // 设置日历标题格式
                        mDialogBind.datepicker.setTitleFormatter { day ->
                            // 定义日期格式化器
                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
                            // 使用格式化器格式化日期
                            LocalDate.of(day.year, day.month + 1, day.day).format(formatter)
                        }

                        // 设置最大日期为今天
                        val todayCalendar = CalendarDay.today()
                        // The maximum date keeps future days from being picked.
                        mDialogBind.datepicker.state().edit().setMaximumDate(todayCalendar)
                            .commit()

                        // 获取当前选中的日期
                        val selectedDay =
                            mTimeSelector.data.find { it.selected }?.time?.let { timestamp ->
                                // 将时间戳转换为CalendarDay
                                if (timestamp > 0L) {
                                    // A strip time of 0 or less, or no selected item at all, falls
                                    // back to dayStartTime.
                                    MessageUtils.convertTimestampToCalendarDay(timestamp)
                                } else MessageUtils.convertTimestampToCalendarDay(dayStartTime)
                            } ?: MessageUtils.convertTimestampToCalendarDay(dayStartTime)

                        // 设置选中和当前日期
                        mDialogBind.datepicker.setSelectedDate(selectedDay)
                        mDialogBind.datepicker.setCurrentDate(selectedDay)
                        // The red dots arrive asynchronously and are added as a decorator when the
                        // query returns, possibly after the dialog is already showing.
                        refreshRedDot(mDialogBind)


                        // 创建日期装饰器
                        val selectedDecorator = SelectedDecorator(mActivity, selectedDay)
                        val todayDecorator = TodayDecorator(mActivity)

                        // 添加装饰器
                        mDialogBind.datepicker.addDecorator(selectedDecorator)
                        // The today marker is added only when the preselected day is not today, so
                        // today never carries both markers at once.
                        if (todayCalendar != selectedDay)
                            mDialogBind.datepicker.addDecorator(todayDecorator)

                        // 设置日期选择监听器
                        mDialogBind.datepicker.setOnDateChangedListener { widget, date, selected ->
                            if (date != CalendarDay.today())
                                widget.addDecorator(todayDecorator)
                            else widget.removeDecorator(todayDecorator)
                            // The same rule holds on every pick, with today's marker removed when
                            // today is picked; the selected marker then moves and
                            // invalidateDecorators redraws the marked days.
                            selectedDecorator.setCalendarDay(date)
                            widget.invalidateDecorators()
                            // 将选择的日期设置为当天的开始时间
                            val calendar = Calendar.getInstance().apply {
                                set(Calendar.YEAR, date.year)
                                set(Calendar.MONTH, date.month)
                                set(Calendar.DAY_OF_MONTH, date.day)
                            }
                            // A default-locale format can produce non-ASCII digits; both the AI
                            // and the plain path run the date through normalizeDateString.
                            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            // 使用SimpleDateFormat格式化Calendar对象
                            val formattedDate = formatter.format(calendar.time)
                            // The code treats CalendarDay.month as counting from 0: it goes into
                            // Calendar.MONTH unchanged, while the dialog title adds 1 for
                            // LocalDate. The Calendar still holds the current time of day when it
                            // is formatted and passed to DateTimeUtils.getStartTime.
                            dayStartTime = DateTimeUtils.getStartTime(calendar)
                            Log.d(TAG, ", dayStartTime = $dayStartTime")
                            val items = mTimeSelector.data
                            val daylist = ArrayList<DaySelectorAdapter.DayInfo>()

                            // 存储新选中的position
                            var newSelectedPosition = 0
                            // Strip items are compared with dayStartTime in whole seconds, so
                            // leftover milliseconds do not spoil a match. A picked day that is not
                            // in the strip leaves no item selected and newSelectedPosition at 0,
                            // yet the list still loads that day.
                            for (i in items.indices) {
                                val item = items[i]
                                // 1. 取消之前的选中状态
                                if (item.selected) item.selected = false
                                // 2. 找到新日期对应的项并选中（按秒级时间戳比较）
                                if (item.time / 1000 == dayStartTime / 1000) {
                                    item.selected = true
                                    newSelectedPosition = i
                                }
                                daylist.add(item)
                            }

                            // 3. 更新数据源
                            mActivity.runOnUiThread {
                                // The strip gets the same item objects back in a new list, with
                                // their selected flags already changed.
                                mTimeSelector.setNewData(daylist)
                            }
                            // 4. 滚动到选中的位置
                            mBind.rvTime.scrollToPosition(newSelectedPosition)
                            Log.d(TAG, "setOnDateChangedListener: refreshListBrirolin")
                            // 5. 刷新事件列表
                            refreshListBrirolin(formattedDate)
                            // The dialog closes after the reload has been started.
                            dialog?.dismiss()
                        }
                    }
                },
            )
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .let { DialogExt.setDefaultMask(it).show() }
    }

    /**
     * 刷新红点显示
     */
    private fun refreshRedDot(mDialogBind: MenuDialogDatePickerBinding) {
        // Runs in lifecycleScope, so it stops with the fragment's lifecycle. A failed query is
        // only logged and no dots appear; single date strings that fail to parse are skipped
        // without stopping the rest.
        lifecycleScope.launch {
            try {
                // 在IO线程执行网络请求
                val dates: List<String> = withContext(Dispatchers.IO) {
                    queryAIDaysByMonthCoroutine()
                }

                // 处理日期数据
                val processedDates = ArrayList<CalendarDay>()
                dates.forEach { dateString ->
                    val calendarDay = try {
                        DateTimeUtils.getCalendarDay(dateString)
                    } catch (e: Exception) {
                        null
                    }

                    calendarDay?.let {
                        processedDates.add(it)
                    }
                }

                // 在主线程更新UI
                mDialogBind.datepicker.addDecorator(
                    HaveEventDecorator(
                        Color.RED, // 红点背景颜色
                        processedDates,
                    ),
                )

            } catch (e: Exception) {
                Log.d(TAG, "refreshRedDot onError: ${e.message}")
            }
        }
    }

    // 查询近一年内有AI事件的日期，仅在请求成功且有响应体时返回结果，否则以异常恢复
    private suspend fun queryAIDaysByMonthCoroutine(): List<String> = suspendCoroutine { continuation ->
        val service = RetrofitServiceBuilder.createJsonService()
        // The request covers the window from 365 days before now up to now in epoch seconds, with
        // size 100. Each exception path ends in refreshRedDot's catch, and each path resumes the
        // continuation once.
        CoroutineScope(Dispatchers.IO).launch {
            // 计算前一年同一时间的时间戳（减去365天）
            val YEAR_IN_MILLIS = 365L * 24 * 60 * 60 // 一年的秒数（忽略闰年）
            val currentEpochSeconds = System.currentTimeMillis() / 1000
            val startTimestamp = currentEpochSeconds - YEAR_IN_MILLIS

            // 创建参数
            val parameters = mapOf(
                "deviceUUID" to devId,      // 设备ID
                "startTime" to startTimestamp.toString(),
                "size" to "100",
                "endTime" to (System.currentTimeMillis() / 1000).toString()
            )
            Log.d(TAG, "queryAIDaysByMonthCoroutine: parameters = $parameters")
            val response = try {
                service.postQueryDate(parameters)
            } catch (e: Exception) {
                // return@launch ends this coroutine so the continuation is not resumed a second
                // time below.
                continuation.resumeWithException(e)
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.let {
                    Log.d(TAG, "queryAIDaysByMonthCoroutine: responseBody = $it")
                    // The data is resumed from the UI thread; the caller's withContext then
                    // returns to its own dispatcher.
                    runOnUiThread {
                        val result: List<String> = it.data
                        continuation.resume(result)
                        if (result.isNotEmpty())
                            Log.d(TAG, "queryAIDaysByMonthCoroutine: result 个数 = ${result.size}")
                        else Log.d(TAG, "queryAIDaysByMonthCoroutine: result 0个")
                    }
                } ?: continuation.resumeWithException(IllegalStateException("empty body"))
            } else {
                // 处理服务器错误，例如404，500等
                val errorBody = response.errorBody()
                val errorMessage = errorBody?.string()
                // 记录错误或显示用户友好的消息
                Log.e(TAG, "queryAIDaysByMonthCoroutine: errorMessage = $errorMessage")
                // A non-success status resumes with an IllegalStateException carrying the error
                // body text, which may be null.
                continuation.resumeWithException(IllegalStateException("errorMessage = $errorMessage"))
            }
        }
    }


    /**
     * Fills the day strip from MessageUtils.getSelectorDayList(false) and scrolls to index
     * daylist.size - 1, the number of days from EventWrapper.getDayList minus one.
     */
    private fun showTimeSelector() {
        // 生成时间选项
        val items = EventWrapper.getDayList()

        val daylist = ArrayList<DaySelectorAdapter.DayInfo>()
        for (item in items) {
            daylist.add(DaySelectorAdapter.DayInfo(item, false, false))
        }

        // last() throws NoSuchElementException if getDayList returns no days.
        daylist.last().selected = true
        val selectorDayList = MessageUtils.getSelectorDayList(false)
        mActivity.runOnUiThread {
            mTimeSelector.setNewData(selectorDayList)
        }
        // 滚动到最后一项，确保选中项可见
        mBind.rvTime.scrollToPosition(daylist.size - 1)
    }

    /**
     * Picks how an event opens. One under two minutes old opens as a photo. Older events open
     * playback with mode 2 when cloud is 1 or mode 3 when card is 1; with card unknown, a wait
     * dialog shows while the card state is fetched, then playback or photo follows; any other
     * state opens the photo. For example, with cloud 0 and card 0, an event ten minutes old opens
     * as a photo.
     */
    private fun openMsg(
        activity: Activity,
        devId: String,
        startTime: Long,
        picUrl: String?,
        title: String?,
    ) {
        Log.d(TAG, "openMsg: isSupportCard = $isSupportCard, isSupportCloud = $isSupportCloud")
        // Repeated taps that HttpsUtils.isDoubleClick flags open nothing.
        if (HttpsUtils.isDoubleClick()) {
            Log.d(TAG, "openMsg: isDoubleClick")
            return
        }
        val currentTime = System.currentTimeMillis()
        // 如果距离当前时间在 2 分钟（120000 毫秒）以内，则直接打开图片
        if (currentTime - startTime < 2 * 60 * 1000) {
            Log.d(TAG, "openMsg: currentTime = $currentTime")
            com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
        } else {
            // When the cloud state is still -1 a query starts and stores its answer for later
            // taps; the branches below read the value as it is now.
            if (isSupportCloud == -1) DeviceUtils.getBrirolinCloudState(devId) {cloudState ->
                isSupportCloud = if (cloudState) 1 else 0
            }
            if (isSupportCloud == 1)
                BrirolinPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
            else if (isSupportCard == 1) {
                BrirolinPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
            } else if (isSupportCard == -1) {
                // The wait dialog closes itself after 3000 ms if the card query has not answered
                // by then.
                WaitDialog.show("")
                ThreadUtils.runOnUiThreadDelayed({ WaitDialog.dismiss()}, 3000)
                getCardStatus { cardState ->
                    WaitDialog.dismiss()
                    isSupportCard = cardState
                    if (isSupportCard == 1) {
                        BrirolinPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
                    } else {
                        com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
                    }

                }
            } else {
                com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
            }
        }
    }


    /*
     * 获取AI搜索信息
     * startTime: 开始时间
     * endTime: 结束时间
     * pageNum: 页码
     * pageSize: 每页条数
     */
    private fun getAiInfo(date: String, refresh: Boolean = true) {
        // Fetches the AI texts for one day, then loads the message list however the request ends.
        // The day runs from local midnight to one nanosecond before the next midnight, both cut to
        // epoch seconds: on a 24-hour day starting at S, endTime is S + 86399. Page 0 with size
        // 1000 asks for up to 1000 results in one call.
        val safeDate = normalizeDateString(date)
        val dfm = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val qDate = LocalDate.parse(safeDate, dfm)
        val startTime = qDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000
        val endTime = qDate.plusDays(1)
            .atStartOfDay(ZoneId.systemDefault())
            .minusNanos(1)
            .toInstant()
            .toEpochMilli() / 1000
        Log.d(TAG, "getAiInfo: startTime = $startTime, endTime = $endTime")
        val parameters = mapOf(
            "deviceUUID" to devId,      // 设备ID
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
                // A thrown request stops the spinner and loads the list without new AI texts.
                Log.e(TAG, "getAiInfo: request failed", e)
                runOnUiThread {
                    mBind.srlEventList.isRefreshing = false
                    refreshListBrirolinOld(safeDate, refresh)
                }
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.let {
                    Log.d(TAG, "getAiInfo: responseBody = $it")
                    runOnUiThread {
                        // The whole list is replaced by this day's results, which getAiText
                        // searches during the load below.
                        aiTextList = it.data as MutableList<AiSearchBean>
                        if (aiTextList.isNotEmpty())
                            Log.d(TAG, "getAiInfo: result 个数 = ${aiTextList.size}, result")

                        // The message list reloads here with the AI texts; a failed search
                        // reloads it without them.
                        runOnUiThread {refreshListBrirolinOld(safeDate, refresh) }
                    }
                } ?: runOnUiThread { refreshListBrirolinOld(safeDate, refresh) }
            } else {
                // 处理服务器错误，例如404，500等
                val errorBody = response.errorBody()
                val errorMessage = errorBody?.string()
                // 记录错误或显示用户友好的消息
                Log.e(TAG, "getAiInfo: errorMessage = $errorMessage")
                // An error status also loads the list, without new AI texts.
                runOnUiThread { refreshListBrirolinOld(safeDate, refresh) }
            }
            // Clears the spinner after each branch that did not throw.
            runOnUiThread { mBind.srlEventList.isRefreshing = false }
        }
    }

    /**
     * Converts the decimal digits of any script to ASCII, keeps '-', and drops every other
     * character. Throws IllegalArgumentException unless the result is exactly yyyy-MM-dd. For
     * example, an input with Arabic-Indic digits and a trailing space becomes the ASCII form
     * without the space.
     */
    private fun normalizeDateString(date: String): String {
        // Ten code points from U+0660 to U+0669 map in order to '0' through '9'.
        val arabicToWestern = mapOf(
            '\u0660' to '0', '\u0661' to '1', '\u0662' to '2', '\u0663' to '3', '\u0664' to '4',
            '\u0665' to '5', '\u0666' to '6', '\u0667' to '7', '\u0668' to '8', '\u0669' to '9'
        )

        var result = date.map { c ->
            when {
                // 阿拉伯数字转换
                arabicToWestern.containsKey(c) -> arabicToWestern[c]
                // ASCII digits and '-' pass through; a character no branch accepts becomes null
                // and is dropped.
                c in '0'..'9' || c == '-' -> c  // 已经是正确字符
                // 全角数字转换
                c in '０'..'９' -> ('0' + (c - '０'))  // 全角转半角
                // Any other character Unicode counts as a digit is mapped through its numeric
                // value.
                c.isDigit() -> '0' + Character.getNumericValue(c)  // 其他本地化数字
                // 过滤所有非日期相关字符
                else -> null
            }
        }.filterNotNull().joinToString("")

        // 最终验证格式
        if (!result.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) {
            // Only the final shape is checked: slashes are dropped, so a slash-separated day
            // becomes eight digits in a row and throws, as does a result with extra digits.
            throw IllegalArgumentException("Invalid date format: $date -> $result")
        }
        return result
    }


    /**
     * Returns the text of the first AI entry whose eventTime, taken as seconds and multiplied by
     * 1000, equals the message time in milliseconds; with no match the given name comes back. For
     * example, an eventTime of 1700 matches a message time of 1,700,000.
     */
    fun getAiText(message: String, eventTime: Long): String {
        var aiText: String = message
        for (item in aiTextList) {
            if (eventTime == (item.eventTime.toLong() * 1000L)) {
                aiText = item.result
                break
            }
        }
        return aiText
    }


    /**
     * Without AI support and with at least one message, recognizes the first message's picture: it
     * shows a recognizing placeholder, turns the image into Base64, runs AITools.searchImageAi and
     * writes the answer into categoryName. Every failure puts the earlier name back and redraws
     * row 0.
     */
    fun getSearchAi() {
        // Does nothing once the fragment is no longer attached to an activity.
        getActivity() ?: return
        // 如果消息列表为空，直接返回
        if (messageList.isEmpty()) {
            return
        }
        // 不支持AI功能时，对第一条消息进行图片识别
        if (!isSupportAi) {
            messageList[0].let { item ->
                val categoryName:String = item.categoryName
                // The earlier name is kept in categoryName above so each failure branch can
                // restore it.
                item.categoryName = getString(R.string.ai_recognizing)
                mEventListAdapter.notifyItemChanged(0)
                // 首先将图片URL转换为Base64格式
                // 默认使用第一个消息的图片URL作为参考
                val referenceImageUrl = if (item.picUrl != null) {
                    item.picUrl
                } else {
                    ""
                }
                // A null or empty picture URL ends here with the name restored.
                if (referenceImageUrl.isNullOrEmpty()) {
                    Log.e(TAG, "图片URL为空")
                    item.categoryName = categoryName
                    mEventListAdapter.notifyItemChanged(0)
                    return
                }
                // 将图片URL转换为Base64
                AITools.imageUrlToBase64(requireActivity(), item.picUrl.toString()) { base64Images ->
                    if (base64Images.isEmpty()) {
                        // An empty Base64 list counts as a failed conversion; the name is restored
                        // and recognition is not attempted.
                        runOnUiThread {
                            Log.e(TAG, "图片转Base64失败")
                            item.categoryName = categoryName
                            mEventListAdapter.notifyItemChanged(0)
                        }
                        return@imageUrlToBase64
                    }
                    AITools.searchImageAi(base64Images) { aiResult ->
                        runOnUiThread {
                            // A null or empty AI answer also counts as failure.
                            if (!aiResult.isNullOrEmpty()) {
                                // 更新当前项的categoryName为AI识别结果
                                item.categoryName = aiResult
                                Log.d(TAG, "免费体验AI: $aiResult")
                            } else {
                                Log.e(TAG, "AI识别失败")
                                item.categoryName = categoryName
                            }
                            // 更新列表显示
                            mEventListAdapter.notifyItemChanged(0)
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows or hides the checkboxes and swaps the select bar with the date row. The listener is
     * told only when select mode starts; leaving it through this method tells no one.
     */
    fun setSelectMode(isSelect: Boolean) {
        isSelectMode = isSelect
        mEventListAdapter.showSelect(isSelect)

        mBind.clSelectMode.visibility = if (isSelect) View.VISIBLE else View.GONE
        mBind.rlDate.visibility = if (isSelect) View.GONE else View.VISIBLE
        if (isSelectMode) selectModeListener?.onSelectMode(isSelectMode)
    }


    /**
     * The delete button is enabled and highlighted only with at least one selection, and the count
     * text uses the selected_some_message format.
     */
    private fun setSelectedCount() {
        val selectedCount = mEventListAdapter.getSelectedCount()
        val selectedText = mActivity.getString(R.string.selected_some_message, selectedCount)

        mBind.tvSelectedCount.text = selectedText

        if (selectedCount > 0) {
            mBind.tvDelete.isEnabled = true
            mBind.tvDelete.setTextColor(resources.getColor(R.color.primaryColor))
        } else {
            mBind.tvDelete.isEnabled = false
            mBind.tvDelete.setTextColor(resources.getColor(R.color.text_gray))
        }
    }

    /**
     * Asks for confirmation in a centered dialog; only the confirm button deletes, and it closes
     * the dialog once the deletions have started.
     */
    private fun showDeleteDialog() {
        CustomDialog.build()
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // 检查各种可为null的值是否正确
                        if (v == null) return // 如果视图为null，直接返回
                        if (dialog == null) return

                        // 获取绑定
                        val dialogBind = MenuDialogTitleBinding.bind(v)

                        dialogBind.tvTitle.setText(R.string.user_tips)
                        // 设置删除确认文本
                        dialogBind.tvContent.setText(R.string.sure_del_all_message)

                        dialogBind.tvCancel.setOnClickListener {
                            dialog?.dismiss() // 关闭对话框
                        }
                        dialogBind.tvSure.setOnClickListener {
                            deleteMessages()
                            dialog?.dismiss() // 关闭对话框
                        }
                    }
                },
            )
            .setAlign(CustomDialog.ALIGN.CENTER)
            .let { DialogExt.setDefaultMask(it).show() }
    }


    /**
     * Lets the host react when select mode starts and, after deletion, when it ends.
     */
    interface OnSelectModeListener {
        fun onSelectMode(isSelectMode: Boolean)
    }

    fun setOnSelectModeListener(listener: OnSelectModeListener) {
        this.selectModeListener = listener
    }

    fun selectAllMessages() {
        // The count text and delete button follow each change through setSelectedCount.
        mEventListAdapter.selectAll()
        setSelectedCount()
    }

    fun clearAllSelections() {
        mEventListAdapter.clearSelection()
        setSelectedCount()
    }

    fun isAllSelected(): Boolean {
        return mEventListAdapter.isAllSelected()
    }


    /**
     * Deletions run in parallel, and the result toast and the list refresh come once all
     * totalCount callbacks have returned.
     */
    private fun deleteMessages() {
        // The counters are shared by all callbacks: each one adds to completedCount, and the one
        // that reaches totalCount shows the toast and reloads. With 3 selected and 2 deleted, the
        // third callback sees 3 completed and 2 successes and shows the partial-failure message.
        // With nothing selected no request is made and no toast appears.
        var successCount = 0
        var completedCount = 0
        val totalCount = mEventListAdapter.getSelectedCount()
        // 遍历所有选中的消息进行删除
        mEventListAdapter.getSelectedItems().forEach { item ->
            item.messageId?.let { messageId ->
                CloudMessage.deleteMessageById(messageId) { result ->
                    completedCount++

                    if (result.success) {
                        successCount++
                    }
                    // 所有删除请求都完成后显示结果
                    if (completedCount == totalCount) {
                        if (successCount == totalCount) {
                            // 全部删除成功
                            APPConfig.toastMsg(cameraR.string.ipc_cloud_delete_success)
                        } else {
                            // 部分删除失败
                            APPConfig.toastMsg(R.string.partial_deletion_failed)
                        }
                        refreshListBrirolin(currentSelectedDate)
                    }
                }
            }
        }
        // The listener hears that select mode ended as soon as the requests are sent, before any
        // result arrives; this call does not change the fragment's own select-mode views.
        selectModeListener?.onSelectMode(false)
    }
}
