/*
 * Shows a device's AI-searched events for one chosen day, with a search box, suggested keyword
 * chips, a date picker and pull-to-refresh. onCreate loads the day's cloud messages first, and
 * their callback starts the first search through searchAi and getAiInfo. Later searches start when
 * the text changes, a chip is tapped, the list is refreshed or another day is picked. Older pages
 * load by moving endTime to one second before the last result, while searchSeq makes sure only
 * replies to the latest fresh search reach the list. Each row takes its picture from the cloud
 * message closest in time, and onResume checks card and cloud playback so a tapped event opens in
 * the right viewer.
 */
package com.galvovia.jscam.app.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityFragmentEventAiBinding
import com.aliyun.iot.demo.databinding.ItemBrirolinAiMessageBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Message
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.KeyWordUtil
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.EventIcon
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import com.galvovia.jscam.tuya.network.AiKey
import com.galvovia.jscam.tuya.network.AiSearchBean
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.galvovia.jscam.tuya.utils.MessageUtils

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrirolinEventListAIActivity : BaseActivity() {
    val TAG = BrirolinEventListAIActivity.toString()
    private val mEventListAdapter: BrirolinAIMessageAdapter by lazy { BrirolinAIMessageAdapter() }
    private val keyListAdapter: AIKeyAdapter by lazy { AIKeyAdapter() }
    /**
     * When true, getBrirolinMessages returns at once; chooseOtherDay clears it before reloading a
     * new day.
     */
    private var hasQuestTuya = false
    /**
     * Holds the cloud messages for the chosen day, filled by getBrirolinMessages and emptied by
     * chooseOtherDay; the row binder searches it by time to find a picture for each AI result.
     */
    var tuyaMessageList = mutableListOf<Message>()
    /**
     * Holds the current query text, updated on every edit. It is sent as the search keyword and
     * used to highlight matching text in each row.
     */
    var searchContent = ""
    private val mBind: ActivityFragmentEventAiBinding by lazy { ActivityFragmentEventAiBinding.inflate(layoutInflater) }
    /**
     * Comes from the "devId" extra that start puts into the intent.
     */
    private val devId: String by lazy { (intent.getStringExtra("devId") as String?).toString() }
    var pageNum = 0
    /** Counts the fresh searches, so a reply to one that a later search replaced is dropped. */
    private var searchSeq = 0
    /**
     * hasCard and hasCloud stay false until the asynchronous replies in getPlaybackStatus arrive;
     * openMsg reads them to choose a playback source.
     */
    var hasCard = false
    var hasCloud = false
    private var timezoneId: String? = null
    /**
     * startTime and endTime are the search window in epoch seconds. startTime stays at the start
     * of the chosen day, while endTime moves back after each page so the next page returns older
     * events.
     */
    private var startTime: Long = DateTimeUtils.getTodayStartTime() / 1000
    /**
     * This is the upper bound restored on every fresh search. The date dialog sets it to the end
     * of the picked day, so it is not always today's end.
     */
    var todayEndTime: Long = DateTimeUtils.getTodayEndTime() / 1000
    private var endTime: Long = todayEndTime
    private val PAGE_LIMIT = 100

    /**
     * getBrirolinMessages runs before initView; its callback calls searchAi, which relies on the
     * adapters that initView binds to the lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // The status bar padding is added only on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }

        getBrirolinMessages(startTime.toInt(), endTime.toInt())
        initView()
        initAi()
        initEvent()
    }

    fun initView() {
        mBind.icBack.setOnClickListener { finish() }

        mBind.icClear.setOnClickListener {
            Log.d(TAG, " .setOnClickListener")
            mBind.edtContent.setText("")
        }

        // The keyword chips use a three-column grid. The adapter is bound only when it is not
        // already on the list, so a second initView does not bind it twice.
        mBind.listKeywords.layoutManager = GridLayoutManager(mActivity, 3)
        if (mBind.listKeywords.adapter != keyListAdapter) {
            mBind.listKeywords.adapter = null
            keyListAdapter.bindToRecyclerView(mBind.listKeywords)
        }
        // setText calls the text watcher synchronously, which sets selectedPos to -1 and starts a
        // fresh search. The chip's position is set after that call so the highlight survives.
        keyListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = keyListAdapter.getItem(position) ?: return@setOnItemClickListener
            mBind.edtContent.setText(item.keyword)
            keyListAdapter.selectedPos = position
            keyListAdapter.notifyDataSetChanged()
        }


        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        if (mBind.rvEventList.adapter != mEventListAdapter) {
            mBind.rvEventList.adapter = null
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }
        mEventListAdapter.setEmptyView(R.layout.ai_empty_event_list)
        // searchAi(false) keeps the endTime that the last page moved back, so the request gets
        // older events even though it always sends pageNum "0".
        mEventListAdapter.setOnLoadMoreListener({
            pageNum = pageNum++
            searchAi(false)
        }, mBind.rvEventList)

        // Taps are ignored while a recording or intercom is active. eventTime is in seconds, so it
        // is turned into milliseconds before openMsg.
        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            if (TuyaPlayerHelper.isRecordOrIntercom()) return@setOnItemClickListener
            val item = mEventListAdapter.getItem(position) ?: return@setOnItemClickListener
            val startTime = item.eventTime.toLong() * 1000
            openMsg(this, devId, startTime, item.picUrl, "")
        }
        // Binds each result row: the event time, the result text with the current query
        // highlighted in red, and then a picture taken from the cloud messages.
        mEventListAdapter.setItemSelectedCallBack(object : BrirolinAIMessageAdapter.ItemSelectedCallBack {
            override fun convert(holder: BaseViewHolder?, item: AiSearchBean) {
                holder ?: return

                val binding = ItemBrirolinAiMessageBinding.bind(holder.itemView)
                binding.textTime.text = DateTimeUtils.getTimeMillion(item.eventTime.toLong() * 1000)

                binding.tvSearch1.text = (item.result)
                if (searchContent.isNotEmpty() && item.result.isNotEmpty()) {
                    binding.tvSearch1.text = KeyWordUtil.matcherSearchTitle(Color.parseColor("#F44336"),
                        ("" + item.result), searchContent)
                }

                Log.d(TAG, "eventTime =" + item.eventTime + " :brirolin  convert，size  = ${tuyaMessageList.size}，keywords = " + item.keywords)
                // Match a cloud message picture by time: first within 10 s, then within 80 s
                var find = false
                for (t in tuyaMessageList) {
                    if (find) {
                        return
                    }
                    // Message startTime is in milliseconds and eventTime in seconds. For example,
                    // a message at 1700000005000 ms against an event at 1700000000 gives a delta
                    // of 5, which matches in the first pass, while a delta of 30 matches only in
                    // the second. The return on the next loop turn leaves convert after the first
                    // match.
                    val timeDelta = abs(t.startTime!! / 1000 - item.eventTime.toLong())
                    if (timeDelta < 10) {
                        Log.d(TAG, "差" + timeDelta + " 秒 ，ai  eventTime =" + DateTimeUtils.getTimeMillion(item.eventTime.toLong() * 1000) + "，图片time =" + DateTimeUtils.getTimeMillion(t.startTime!!) + " ,  attachPics=  " + t.image)
                        find = true
                        runOnUiThread {
                            if (t.image != null) {
                                GlideExt.loadImage(binding.imagePreview, t.image!!)
                                // Saving the picture URL on the item lets a later tap pass it to
                                // openMsg.
                                item.picUrl = t.image!!
                                EventIcon.loadEventIcon(t.event?.categoryLabel!!, binding.icIcon)
                            }
                        }
                    }
                }
                if (!find)
                    for (t in tuyaMessageList) {
                        if (find) {
                            return
                        }
                        val timeDelta = abs(t.startTime!! / 1000 - item.eventTime.toLong())
                        if (timeDelta < 80) {
                            Log.d(TAG, "差" + timeDelta + " 秒 ，ai  eventTime =" + DateTimeUtils.getTimeMillion(item.eventTime.toLong() * 1000) + "，图片time =" + DateTimeUtils.getTimeMillion(t.startTime!!) + " ,  attachPics=  " + t.image)
                            find = true
                            runOnUiThread {
                                if (t.image != null) {
                                    GlideExt.loadImage(binding.imagePreview, t.image!!)
                                    item.picUrl = t.image!!
                                    EventIcon.loadEventIcon(t.event?.categoryLabel!!, binding.icIcon)
                                }
                            }
                        }
                    }
            }
        })
    }

    /**
     * Events less than 120000 ms (2 minutes) old open as a photo, so an event 90 s old shows the
     * picture. Older events open cloud playback in mode 2 if there is cloud, else card playback in
     * mode 3 if there is a card, else the photo. The method returns early when
     * HttpsUtils.isDoubleClick() reports true.
     */
    private fun openMsg(activity: Activity, devId: String, startTime: Long, picUrl: String?, title: String) {
        Log.d(TAG, "openMsg: startTime = " + DateTimeUtils.getTimeMillion(startTime) + ",picurl = " + picUrl)
        if (HttpsUtils.isDoubleClick()) return
        val timeDelta = System.currentTimeMillis() - startTime
        if (timeDelta < 120000) {
            DeviceUtils.goPhoto(activity, devId, picUrl, title)
            return
        }
        if (hasCloud) {
            BrirolinPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
        } else if (hasCard) {
            BrirolinPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
        } else {
            DeviceUtils.goPhoto(activity, devId, picUrl, title)
        }
    }

    /**
     * Stores the user's timezoneId, wires pull-to-refresh to a fresh search, and makes the date
     * icon open the day picker.
     */
    private fun initEvent() {
        val user = ThingHomeSdk.getUserInstance().user
        timezoneId = user?.timezoneId
        mBind.srlEventList.setOnRefreshListener { searchAi(true) }
        mBind.icDate.setOnClickListener { showDayDialog() }
    }

    private fun initAi() {
        mBind.edtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit, including a programmatic setText, empties the event list, clears the
            // chip selection and starts a fresh search with the new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchContent = s.toString()
                mEventListAdapter.setNewData(mutableListOf<AiSearchBean>())
                keyListAdapter.selectedPos = -1
                keyListAdapter.notifyDataSetChanged()
                searchAi(true)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Empties both the keyword chips and the event rows, so a new day does not show the old day's
     * results.
     */
    fun clearData() {
        keyListAdapter.selectedPos = -1
        keyListAdapter.setNewData(mutableListOf<AiKey>())
        keyListAdapter.notifyDataSetChanged()

        mEventListAdapter.setNewData(mutableListOf<AiSearchBean>())
        mEventListAdapter.notifyDataSetChanged()
    }

    /**
     * Asks for up to 12 keywords in the current time window on an IO coroutine. Chips are replaced
     * on the UI thread only when the reply has data; failures and error bodies are only logged.
     */
    private fun getAiKeyWords() {
        val postRequest = mapOf(
            "deviceUUID" to devId,
            "size" to "12",
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString()
        )

        val apiService = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                apiService.postQueryKeywords(postRequest)
            } catch (e: Exception) {
                Log.e(TAG, "getAiKeyWords: request failed", e)
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.let {
                        Log.d(TAG, "getAiKeyWords: responseBody = $it")
                        runOnUiThread {
                            if (it.data != null&&!it.data.isNullOrEmpty()){
                                keyListAdapter.setNewData(it.data)

                            }
                        }
                    }


            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiKeyWords: errorMessage = " + errorMessage)

            }
        }
    }

    /**
     * A fresh search resets endTime to the day's end, bumps searchSeq so that replies to earlier
     * searches are dropped, and empties the list. A load-more call keeps the moved endTime and the
     * current rows.
     */
    private fun searchAi(isFreshEndTime: Boolean) {
        if (isFreshEndTime) {
            endTime = todayEndTime
            searchSeq++
            mEventListAdapter.setNewData(mutableListOf<AiSearchBean>())

        }

        val postRequest = mapOf(
            "deviceUUID" to devId,
            "keyword" to searchContent,
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString(),
            "pageNum" to "0",
            "pageSize" to "10"
        )
        Log.d(TAG, "searchAi: parameters = $postRequest")
        getAiInfo(postRequest)
    }

    /**
     * Captures searchSeq before the request so the reply can tell whether a newer fresh search has
     * replaced it. The refresh spinner is stopped after a thrown request, an error reply or a
     * success.
     */
    private fun getAiInfo(parameters:Map<String,String>) {
        val seq = searchSeq
        val apiService = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                apiService.postMessageSearch(parameters)
            } catch (e: Exception) {
                Log.e(TAG, "getAiInfo: request failed", e)
                runOnUiThread { mBind.srlEventList.isRefreshing = false }
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.let { it ->
                    Log.d(TAG, "searchAi: responseBody = $it")
                    runOnUiThread {
                        // Drops a stale reply so that its rows are not appended to the results of
                        // a newer query.
                        if (seq != searchSeq) return@runOnUiThread
                        val result = it.data
                        if (!result.isNullOrEmpty()) {
                            Log.d(TAG, "getAiInfo: result 个数= " + result.size + ",result")
                            mEventListAdapter.addData(result)
                            mEventListAdapter.notifyDataSetChanged()

                            // The next page ends one second before the oldest shown event. For
                            // example, if the last eventTime is 1700000000, endTime becomes
                            // 1699999999.
                            endTime = result.last().eventTime.toLong() - 1
                            Log.d(TAG, "getAiInfo: endTime改变了")

                            // A full page of 10 leaves load-more enabled; fewer, or none, ends
                            // paging.
                            if (result.size == 10) {
                                mEventListAdapter.loadMoreComplete()
                            } else {
                                mEventListAdapter.loadMoreEnd()
                            }

                        } else {
                            mEventListAdapter.loadMoreEnd()

                        }
                    }
                }

            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiInfo: errorMessage = " + errorMessage)

            }

            runOnUiThread { mBind.srlEventList.isRefreshing = false }
        }
    }

    /**
     * Refreshes the keyword chips, shows the spinner, and fetches every cloud message for the day
     * of startTime (seconds turned into milliseconds for the day string). The fresh search runs in
     * the callback whether or not the query succeeded, so the rows bind only after any pictures
     * are in the list.
     */
    private fun getBrirolinMessages(startTime: Int, endTime: Int) {
        if (hasQuestTuya) return
        getAiKeyWords()
        mBind.srlEventList.isRefreshing = true

        Log.d(TAG, "gettangeMessages   startTime = " + startTime + ",endTime = " + endTime)
        val dayString: String = DateTimeUtils.getDayString(startTime.toLong() * 1000)
        CloudMessage.queryAllMessageOfDate(devId, dayString) {
            mBind.srlEventList.isRefreshing = false

            if (it.success) {
                it.data?.forEach { msg ->
                    tuyaMessageList.add(msg)
                }

            }
            Log.d(TAG, "queryMessageByDate:tuyaMessageList =" + tuyaMessageList.size + ", result = " + it)
            searchAi(true)
        }
    }

    /**
     * Playback availability is checked again each time the screen returns to the foreground,
     * because it can change while away.
     */
    override fun onResume() {
        super.onResume()
        getPlaybackStatus()
    }

    /**
     * Opens a bottom dialog calendar that cannot go past today. Picking a day sets startTime,
     * endTime and todayEndTime to that day's bounds in seconds, reloads through chooseOtherDay,
     * and closes the dialog.
     */
    private fun showDayDialog() {
        DialogExt.setDefaultMask(CustomDialog.build().setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_date_picker) {
            override fun onBind(bindDialog: CustomDialog?, v: View?) {
                v ?: return
                bindDialog ?: return
                val binding = MenuDialogDatePickerBinding.bind(v)
                binding.icClose.setOnClickListener { bindDialog.dismiss() }
                binding.datepicker.setTitleFormatter { day ->
                    val format = DateTimeFormatter.ofPattern("yyyy-MM")
                    // The code treats CalendarDay months as zero-based, so it adds one for
                    // LocalDate, which counts from 1.
                    LocalDate.of(day.year, day.month + 1, day.day).format(format)
                }

                val today: CalendarDay = CalendarDay.today()
                binding.datepicker.state().edit().setMaximumDate(today).commit()
                binding.datepicker.setOnDateChangedListener { widget, date, selected ->
                    val cal = Calendar.getInstance()
                    // Calendar.set takes a zero-based month, which matches date.month without any
                    // shift.
                    cal.set(date.year, date.month, date.day)
                    startTime = DateTimeUtils.getStartTime(cal) / 1000
                    endTime = DateTimeUtils.getEndTime(cal) / 1000
                    todayEndTime = endTime

                    Log.d(TAG, "startTime = " + startTime + ",endTime = " + endTime)

                    chooseOtherDay()
                    bindDialog.dismiss()
                }

                // startTime is in seconds, so it is multiplied by 1000 to get milliseconds before
                // it becomes the selected CalendarDay.
                val selectedDay = MessageUtils.convertTimestampToCalendarDay(startTime * 1000)
                //当前选中天
                binding.datepicker.setSelectedDate(selectedDay)
                binding.datepicker.setCurrentDate(selectedDay)
                binding.datepicker.addDecorator(SelectedDecorator(mActivity, selectedDay))
                val todayDecorator = TodayDecorator(mActivity)
                // The today marker is added only when another day is selected, so it does not
                // overlap the selection style.
                if (today != selectedDay) {
                    //显示当前时间
                    binding.datepicker.addDecorator(todayDecorator)
                }

                binding.datepicker.setSelectedDate(selectedDay)
                binding.datepicker.setCurrentDate(selectedDay)

                // Marks days that have AI events, and marks them again whenever the shown month
                // changes.
                refreshRedDot(selectedDay.year, selectedDay.month + 1, binding)
                binding.datepicker.setOnMonthChangedListener { view, date ->
                    val year: Int = date.year
                    val month: Int = date.month + 1
                    Log.d(TAG, "onBind: Year: $year Month: $month")
                    refreshRedDot(year, month, binding)
                }


            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM))?.show()
    }

    /**
     * The flag is cleared first so getBrirolinMessages does not return early. The lists and cloud
     * messages are emptied before the reload so that old pictures cannot match new rows. Clearing
     * the text last fires the watcher once more with an empty query.
     */
    fun chooseOtherDay() {
        hasQuestTuya = false
        mEventListAdapter.setNewData(mutableListOf<AiSearchBean>())
        clearData()
        tuyaMessageList.clear()
        getBrirolinMessages(startTime.toInt(), endTime.toInt())
        mBind.edtContent.setText("")

    }

    /**
     * Fetches event dates on IO, parses each one with DateTimeUtils.getCalendarDay, skips any that
     * fail to parse, and adds a red-dot decorator. A failed request is only logged.
     */
    private fun refreshRedDot(year: Int, month: Int, mDialogBind: MenuDialogDatePickerBinding) {
        lifecycleScope.launch {
            try {
                val dates = withContext(Dispatchers.IO) {
                    queryAIDaysByMonthCoroutine()
                }
                val result = mutableListOf<CalendarDay>()
                for (date in dates) {
                    val calendarDay = try {
                        DateTimeUtils.getCalendarDay(date)
                    } catch (e: Exception) {
                        null
                    }
                    calendarDay?.let { result.add(it) }
                }
                mDialogBind.datepicker!!.addDecorator(HaveEventDecorator(Color.RED, result))
            } catch (e: Exception) {
                Log.d(TAG, "refreshRedDot onError: " + e.message)
            }

        }
    }

    /**
     * Wraps the request in a suspend function and resumes the continuation once on each path: a
     * thrown request, an error body, an empty body, or the data. The data is resumed from the UI
     * thread.
     */
    private suspend fun queryAIDaysByMonthCoroutine(): List<String> {

        val apiService = RetrofitServiceBuilder.createJsonService()
        return suspendCoroutine { continuation ->

            CoroutineScope(Dispatchers.IO).launch {
                val postRequest = mapOf(
                    "deviceUUID" to devId,
                    "startTime" to (System.currentTimeMillis() / 1000 - 365 * 24 * 60 * 60).toString(),
                    "endTime" to (System.currentTimeMillis() / 1000).toString()
                )
                val response = try {
                    apiService.postQueryDate(postRequest)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return@launch
                }
                if (response.isSuccessful) {
                    val responseBody = response.body()


                    responseBody?.let {
                        Log.d(TAG, "queryAIDaysByMonthCoroutine: responseBody = " + it)
                        runOnUiThread {
                            val result = it.data
                            continuation.resume(result)

                            if (!result.isNullOrEmpty()) {
                                Log.d(TAG, "queryAIDaysByMonthCoroutine: result 个数= " + result.size)
                            } else {
                                Log.d(TAG, "queryAIDaysByMonthCoroutine: result 0个")
                            }
                        }
                    } ?: continuation.resumeWithException(IllegalStateException("empty body"))

                } else {
                    val errorMessage = response.errorBody()?.string()
                    Log.e(TAG, "queryAIDaysByMonthCoroutine: errorMessage = " + errorMessage)
                    continuation.resumeWithException(IllegalStateException("errorMessage = $errorMessage"))
                }
            }


        }

    }

    /**
     * The card state is asked only when the device reports online, and hasCard is true for state
     * 1. hasCloud changes only on a successful reply and is then true only when available is true.
     */
    private fun getPlaybackStatus() {

        com.galvovia.jscam.brirolin.utils.DeviceUtils.getDeviceOnlineStatus(devId) { online ->
            if (online) {
                com.galvovia.jscam.brirolin.utils.DeviceUtils.getBrirolinCardState(devId) { state ->
                    hasCard = state == 1
                    Log.d(TAG, "getPlaybackStatus: hasCard = $hasCard")
                }
            }
        }

        val country = MMKVUtils.loadCountry()
        val info = mapOf("deviceId" to devId, "countryCode" to country?.domainAbbreviation!!)
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.queryCloudAvailable(info, { success, msg, available, isPopupAdAlert ->
                Log.d(TAG, "getPlaybackStatus queryCloudAvailable: success = $success, msg = $msg, available = $available")

                if (success) {
                    hasCloud = available == true
                }
            })
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String) {
            val intent = Intent(context, BrirolinEventListAIActivity::class.java)
            intent.putExtra("devId", devId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)

        }
    }
}
