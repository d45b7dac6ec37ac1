/*
 * Lists the AI search results for one camera over a selected day, pairs each result with a cover
 * image from the camera's alarm messages, and opens a photo or playback when a result is tapped.
 * onCreate loads the day's alarm messages from the IPC SDK page by page into tuyaMessageList, and
 * only after the last page does it start the first AI search. Searches are paged by moving endTime
 * back to just before the last result, while searchSeq discards answers to searches that were
 * replaced. The date dialog resets startTime, endTime and dayEndTime and then restarts the whole
 * chain through chooseOtherDay. hasCloud and hasCard are refreshed in onResume and decide which
 * viewer openMsg opens.
 */
package com.galvovia.jscam.app.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityFragmentEventAiBinding
import com.aliyun.iot.demo.databinding.ItemAiMessageBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.FrescoManager
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.playback.TuyaPlaybackActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import com.galvovia.jscam.tuya.network.AiKey
import com.galvovia.jscam.tuya.network.AiSearchBean
import com.galvovia.jscam.tuya.utils.DPSettingUtils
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

/**
 * Keeps the selected day as a window in Unix seconds from startTime to dayEndTime, with endTime as
 * a cursor that moves backwards as pages are loaded.
 */
class TuyaEventListAIActivity : BaseActivity() {
    /**
     * Incremented on each load-more, but the request never sends it; the next page is chosen by
     * endTime.
     */
    var pageNum = 0
    private var timezoneId: String? = null

    /**
     * While true, getTuyaMessages returns at once; chooseOtherDay sets it back to false before it
     * fetches again.
     */
    private var hasQuestTuya = false

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String,uuid: String) {
            val starter = Intent(context, TuyaEventListAIActivity::class.java)
            starter.putExtra("devId", devId)
            starter.putExtra("uuid", uuid)
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(starter)
        }
    }

    /**
     * Set in onResume and read by openMsg, which tries cloud playback before card playback.
     */
    var hasCard = false
    var hasCloud = false
    val TAG = Companion.toString()
    private val mEventListAdapter by lazy { AIMessageAdapter() }
    private val keyListAdapter by lazy { AIKeyAdapter() }

    /**
     * Alarm messages for the selected day; the convert callback searches them for one whose time
     * is close to an AI result's eventTime.
     */
    var tuyaMessageList = mutableListOf<CameraMessageBean>()
    /**
     * Mirrors the search box text and is sent as the keyword by searchAi.
     */
    var searchContent = ""


    private val mBind by lazy { ActivityFragmentEventAiBinding.inflate(layoutInflater) }
    /**
     * Casting to String? and calling toString() turns a missing extra into the text "null" rather
     * than a Kotlin null.
     */
    private val devId by lazy { (intent.getStringExtra("devId") as String?).toString() }
    private val uuid by lazy { (intent.getStringExtra("uuid") as String?).toString() }
    /**
     * DateTimeUtils returns milliseconds, so /1000 gives seconds; these initializers set the
     * window to today when the activity is created.
     */
    private  var startTime: Long = DateTimeUtils.getTodayStartTime()/1000
    var todayEndTime:Long = DateTimeUtils.getTodayEndTime()/1000
    /**
     * Upper bound for the next search page; it starts at the end of the day and each page moves it
     * back.
     */
    var endTime:Long = todayEndTime
    /**
     * End of the selected day, restored into endTime whenever a fresh search starts.
     */
    private var dayEndTime: Long = todayEndTime
    /**
     * Incremented by each fresh search; getAiInfo captures the value and drops any response whose
     * value no longer matches, so an old query cannot add rows to a new list.
     */
    private var searchSeq = 0
    var recordListCloud: MutableList<TimePieceBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        // Status bar padding is added only on API 35 (VANILLA_ICE_CREAM) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }

        // Starts the load chain: alarm messages come first, and getTuyaMessages calls
        // searchAi(true) after its last page, so cover matching has data when results arrive.
        getTuyaMessages(startTime.toInt(), endTime.toInt())

        initView()
        initAi()
        initEvent()
    }

    private fun initView() {

        mBind.icBack.setOnClickListener { finish() }

        //初始化列表
        mBind.listKeywords.layoutManager = GridLayoutManager(mActivity, 3)
        // Binding only when a different adapter is attached means a repeat call does not rebind.
        if (mBind.listKeywords.adapter != keyListAdapter) {
            mBind.listKeywords.adapter = null
            keyListAdapter.bindToRecyclerView(mBind.listKeywords)
        }
        // Tapping a keyword fills the search box, which fires the TextWatcher in initAi and starts
        // a fresh search; the tapped position is marked as selected.
        keyListAdapter.setOnItemClickListener{ adapter, view, position ->
            val data = keyListAdapter.getItem(position) ?: return@setOnItemClickListener
            mBind.edtContent.setText(data.keyword)
            keyListAdapter.setSelectedPos(position)
            keyListAdapter.notifyDataSetChanged()

        }


        //列表
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        if (mBind.rvEventList.adapter != mEventListAdapter) {
            mBind.rvEventList.adapter = null
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }
        mEventListAdapter.setEmptyView(R.layout.ai_empty_event_list)
        // searchAi(false) keeps endTime where getAiInfo left it, one second before the last result
        // shown, so the list grows instead of being reset.
        mEventListAdapter.setOnLoadMoreListener({
            pageNum++
            searchAi(false)

        }, mBind.rvEventList)

        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            if (TuyaPlayerHelper.isRecordOrIntercom()) {
                return@setOnItemClickListener
            }

            var data = mEventListAdapter.getItem(position) ?: return@setOnItemClickListener
            // eventTime is in seconds, and openMsg compares it with System.currentTimeMillis, so
            // it is scaled to milliseconds.
            val startTime = data.eventTime.toLong() * 1000
            openMsg(this@TuyaEventListAIActivity, devId, startTime, data.picUrl, "")
        }

        mEventListAdapter.setItemSelectedCallBack(object : AIMessageAdapter.ItemSelectedCallBack {
            // Cover lookup in two passes: first the first alarm message within 10 seconds of
            // eventTime, and if none is found, the first within 80 seconds. Example: eventTime
            // 1000 with alarms at 1050 and 1075 gives no match under 10, so the second pass takes
            // 1050 (difference 50). picUrl is stored on the item so a later tap can pass it to
            // openMsg.
            override fun convert(holder: BaseViewHolder, item: AiSearchBean) {
                if(holder==null) return
                val binding = ItemAiMessageBinding.bind(holder.itemView)


                binding.textTime.text = DateTimeUtils.getPreciseTimeFormat(item.eventTime.toLong()*1000)

                binding.tvSearch1.text = item.result

                var  has = false
                //根据时间找封面
                //如果匹配不到第一个，那么就算第二个。。
                tuyaMessageList.forEach{
                    // Because forEach is inline, this return leaves convert entirely, not just the
                    // lambda, and so ends the scan after the first match.
                    if(has==true)return
                    if(abs(it.time-item.eventTime.toLong())<10 ){
                        runOnUiThread {
                            FrescoManager.loadTuYaImage(binding.imagePreview,it.attachPics)
                            item.picUrl=it.attachPics
                        }
                        has=true
                    }
                }



                //第二次
                if(has==false)
                tuyaMessageList.forEach {
                    if(has==true)return

                    if(abs(it.time-item.eventTime.toLong()) < 80){
                        Log.d(TAG, "第二次  差" + abs(it.time-item.eventTime.toLong()) + " 秒 ,ai eventTime =" +  DateTimeUtils.getTimeMillion(item.eventTime.toLong()*1000)+"，涂鸦time ="+ DateTimeUtils.getTimeMillion(it.time*1000)+" ,  attachPics=  "+it.attachPics)

                        runOnUiThread {
                            FrescoManager.loadTuYaImage(binding.imagePreview,it.attachPics)
                            item.picUrl = it.attachPics
                        }

                        has = true
                    }
                }



            }
        })


    }

    /**
     * Chooses the viewer by age and availability: an alarm under 2 minutes old (120000 ms) shows
     * the photo, otherwise cloud playback (mode 2), otherwise card playback (mode 3), otherwise
     * the photo. Example: if now minus startTime is 90000 ms, the photo opens even when cloud
     * playback is available.
     */
    private fun openMsg(activity: Activity, devId: String, startTime: Long, picUrl: String?, title: String) {
        // A second tap in quick succession is ignored.
        if (HttpsUtils.isDoubleClick()) {
            return
        }

        //当前时间和报警时间相差2分钟以内

        val nowTime = System.currentTimeMillis()
        if (nowTime - startTime < 120000) {
            DeviceUtils.goPhoto(activity, devId, picUrl, title)
        }else if (hasCloud) {
            //优先查询云存储的录像
            TuyaPlaybackActivity.start(activity, devId, 2, startTime, picUrl)
        }
        else if (hasCard) {
            //再次查询 SD 卡的录像
            TuyaPlaybackActivity.start(activity, devId, 3, startTime, picUrl)
        }

        else
        {
            //展示报警图片。
            DeviceUtils.goPhoto(activity, devId, picUrl, title)
        }
    }

    private fun initEvent()
    {
        // timezoneId stays null when the SDK returns no user.
        val user = ThingHomeSdk.getUserInstance().user
        timezoneId = user?.timezoneId


        // Pull-to-refresh restarts the search from the end of the selected day.
        mBind.srlEventList.setOnRefreshListener { searchAi(true) }
        mBind.icDate.setOnClickListener{showDayDialog()}
    }

    private fun initAi()
    {

        mBind.icClear.setOnClickListener {
            Log.d(TAG,  " .setOnClickListener")
            mBind.edtContent.setText("")
        }

        // Every change runs a fresh search, including setText calls made by a keyword tap or by
        // chooseOtherDay; each keystroke sends a request, and searchSeq drops the answers that
        // have been replaced.
        mBind.edtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchContent = s.toString()
                mEventListAdapter.setNewData (ArrayList())
                searchAi(true)
            }
        })


    }


    /**
     * Empties the keyword and result lists and clears the keyword selection.
     */
    fun clearData()
    {
        keyListAdapter.setSelectedPos(-1)
        keyListAdapter.setNewData (ArrayList())
        keyListAdapter.notifyDataSetChanged()
        mEventListAdapter.setNewData (ArrayList())
        mEventListAdapter.notifyDataSetChanged()

    }


    /**
     * 查询当前时间段的AI关键词
     */
    private fun getAiKeyWords() {
        //发送请求
        val parameters = mapOf(
            "deviceUUID" to uuid,
            "size" to "12",
            "startTime" to startTime.toString(), //秒
            "endTime" to endTime.toString() //秒
        )


        // Requests up to 12 keywords for the current window on the IO dispatcher; a failure is
        // only logged, and an empty or null data list leaves the old keywords in place.
        val service = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.postQueryKeywords(parameters)
            } catch (e: Exception) {
                Log.e(TAG, "getAiKeyWords: ${e.message}")
                return@launch
            }
            if (response.isSuccessful) {
                val result = response.body()
                if (result != null) {
                    Log.d(TAG, "getAiKeyWords: responseBody = $result")

                    runOnUiThread {

                        if (!result.data.isNullOrEmpty()) {
                            keyListAdapter.setNewData(result.data)
                        }


                    }

                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiKeyWords: errorMessage = $errorMessage")
            }
        }
    }

    /**
     * 把关键词添加到流式布局
     */
    fun addFlowText(result: List<AiKey>)
    {

        // Each keyword becomes a TextView labelled as keyword(total), for example "person(5)".
        result.forEach {
            // 创建一个 TextView
            val textView = TextView(this)
            textView.text = it.keyword+"("+it.total+")"

            //自定义样式
            val styleBorder = GradientDrawable()
            styleBorder.shape = GradientDrawable.RECTANGLE

            // 将 TextView 添加到 flowLayout
            mBind.flowLayout.addView(textView)
        }

    }

    /**
     * 根据已有keywords，搜索内容
     */
    private fun searchAi( isFreshEndTime: Boolean) {


        // A fresh search moves endTime back to the end of the selected day while keeping startTime as it is.
        if(isFreshEndTime) {
            endTime = dayEndTime
            // Incrementing the sequence here makes any request still in flight stale before the
            // new one is sent.
            searchSeq++
            mEventListAdapter.setNewData (ArrayList())
        }

        // pageNum is always "0"; each page of up to 10 results is selected by the current endTime
        // instead.
        val parameters = mapOf(
            "deviceUUID" to uuid,
            "keyword" to searchContent,
            "startTime" to startTime.toString(), //秒
            "endTime" to endTime.toString(), //秒
            "pageNum" to "0",
            "pageSize" to "10"
        )

        Log.d(TAG, "searchAi: parameters = $parameters")

        getAiInfo(parameters)



    }


    private fun getAiInfo( parameters: Map<String, String>)
    {
        // Captured at request time for the staleness check when the response comes back.
        val seq = searchSeq


        val service = RetrofitServiceBuilder.createJsonService()
        // This scope is not tied to the activity lifecycle; results come back to the UI through
        // runOnUiThread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.postMessageSearch(parameters)
            } catch (e: Exception) {
                Log.e(TAG, "getAiInfo: ${e.message}")
                runOnUiThread { mBind.srlEventList.isRefreshing = false }
                return@launch
            }
            if (response.isSuccessful) {
                val result = response.body()
                if (result != null) {
                    Log.d(TAG, "searchAi: responseBody = $result")

                    runOnUiThread {
                        if (seq != searchSeq) return@runOnUiThread

                        val data = result.data
                        if (!data.isNullOrEmpty()) {
                            Log.d(TAG, "getAiInfo: result 个数= ${data.size},result")
                            mEventListAdapter.addData(data)
                            mEventListAdapter.notifyDataSetChanged()



                            //改变时间
                            endTime = (data.last().eventTime.toLong()-1)
                            Log.d(TAG, "getAiInfo: endTime改变了")


                            // A full page of 10 means more results may follow; a shorter page ends
                            // load-more.
                            if(data.size==10) {
                                mEventListAdapter.loadMoreComplete()
                            }
                            else
                                mEventListAdapter.loadMoreEnd()

                        }else
                        {
                            mEventListAdapter.loadMoreEnd()

                        }
                    }
                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiInfo: errorMessage = $errorMessage")
            }
            // Posted after the list update above, so the spinner stops only after the rows are
            // added; it also stops after an HTTP error.
            runOnUiThread { mBind.srlEventList.isRefreshing = false }
        }


    }


    /**
     * 查询涂鸦消息
     * **/

    private fun getTuyaMessages(startTimeSeconds: Int, endTimeSeconds: Int) {



        if(hasQuestTuya == true) return
        // Runs on every page of the recursion, so keywords are requested once per page of alarm
        // messages.
        getAiKeyWords()

        mBind.srlEventList.isRefreshing = true
        Log.d(TAG, "getTuyaMessages   startTime = ${startTimeSeconds},endTime = ${endTimeSeconds}")
        // 创建 ThingCameraMessage 对象
        val thingCameraMessage = ThingIPCSdk.getMessage()?.createCameraMessage()

        // Asks for up to 100 messages of any alarm type (null) from offset 0 within the window.
        thingCameraMessage?.getAlarmDetectionMessageList(
            devId,
            startTimeSeconds,
            endTimeSeconds,
            null, // 报警类型
            0, // 偏移量
            100, // 每页数量限制
            object : IThingResultCallback<MutableList<out CameraMessageBean>> {
                override fun onSuccess(messageBeans: MutableList<out CameraMessageBean>?) {
                    Log.d(TAG, "getTuyaMessages() ----onSuccess: "+messageBeans?.size)
                    if (messageBeans != null) {
                        tuyaMessageList.addAll(messageBeans)
                        // A full page of 100 may mean more messages remain; the next call keeps
                        // offset 0 and narrows the end of the window to the last message's time.
                        // Example: a window of 0–86400 whose 100th message is at 50000 makes the
                        // next call ask for 0–50000.
                        if(messageBeans.size==100)
                        {
                            val lastMessage = messageBeans.last()
                            getTuyaMessages(startTimeSeconds,lastMessage.time.toInt())
                        }
                        else{
                            // The AI search starts only after the last, shorter page, so cover
                            // matching sees every message loaded.
                            searchAi(true)
                        }
                    }

                }

                override fun onError(errorCode: String, errorMessage: String) {
                    Log.e(TAG, "getTuyaMessages() ----onError ,errorCode=$errorCode,errorMessage = $errorMessage ")
                    // On error the chain stops, and no search is started from here.
                    mBind.srlEventList.isRefreshing = false

                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Both flags are refreshed on every resume; queryCloudRecord sets hasCloud later, when its
        // callback arrives.
        queryCloudRecord()

        hasCard = isSupportCardPlayBack(devId)

    }
    /**
     * Shows a bottom dialog with a month calendar limited to today; picking a day resets the
     * window to that day and reloads through chooseOtherDay.
     */
    private fun showDayDialog() {
        DialogExt.setDefaultMask( CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_date_picker) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if(v==null)return
                    if(dialog==null)return
                    val menuDialogDatePickerBinding = MenuDialogDatePickerBinding.bind(v)

                    menuDialogDatePickerBinding.icClose.setOnClickListener { dialog.dismiss() }

                    menuDialogDatePickerBinding.datepicker.setTitleFormatter{ day ->
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
                        val date = LocalDate.of(day.year, day.month + 1, day.day) // 注意月份从 0 开始
                        date.format(formatter)
                    }

                    val today: CalendarDay = CalendarDay.today()
                    menuDialogDatePickerBinding.datepicker.state().edit().setMaximumDate(today).commit()
                    menuDialogDatePickerBinding.datepicker.setOnDateChangedListener{ widget, date, selected ->
                        // 处理日期选择事件
                        val selectedDate = Calendar.getInstance()
                        // CalendarDay's month is 0-based here, which matches Calendar's month
                        // field; the time of day is set later by getStartTime and getEndTime.
                        selectedDate[date.year, date.month] = date.day
                        //刷需要用那天的时间
                        startTime =DateTimeUtils.getStartTime(selectedDate)/1000
                         endTime = DateTimeUtils.getEndTime(selectedDate)/1000
                        // Keeps the end of the day, because endTime moves as pages load.
                        dayEndTime = endTime
                        Log.d(TAG, "startTime = $startTime,endTime = $endTime" )
                        chooseOtherDay()

                        dialog.dismiss()
                    }


                    //初始化，选中当前查询的日期
                    val currentSelectedDate =
                        MessageUtils.convertTimestampToCalendarDay(startTime * 1000)
                    menuDialogDatePickerBinding.datepicker.setSelectedDate(currentSelectedDate)
                    menuDialogDatePickerBinding.datepicker.setCurrentDate(currentSelectedDate)

                    // 标记被选中的日期
                    val selectedDecorator = SelectedDecorator(mActivity, currentSelectedDate!!)
                    val todayDecorator = TodayDecorator(mActivity)
                    menuDialogDatePickerBinding.datepicker.addDecorator(selectedDecorator)

                    // The today marker is added only when a different day is selected.
                    if(today!=currentSelectedDate)
                        menuDialogDatePickerBinding.datepicker.addDecorator(todayDecorator)

                    menuDialogDatePickerBinding.datepicker.setSelectedDate(currentSelectedDate)
                    menuDialogDatePickerBinding.datepicker.setCurrentDate(currentSelectedDate)

                    // The request behind refreshRedDot always covers the last 365 days, whatever
                    // year and month are passed.
                    refreshRedDot(currentSelectedDate.year, currentSelectedDate.month+1 ,menuDialogDatePickerBinding)


                    menuDialogDatePickerBinding.datepicker.setOnMonthChangedListener { view, calendarDay ->
                        val year = calendarDay.year
                        val month = calendarDay.month + 1
                        Log.d(TAG, "onBind: Year: $year Month: $month")

                        refreshRedDot(year,month,menuDialogDatePickerBinding)
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM))
            .show()
    }

    /**
     * Order matters: the flag is cleared first so getTuyaMessages does not return early, and
     * setText("") comes last, which fires the TextWatcher. That early search is replaced by the
     * one getTuyaMessages starts after its last page, because that one increments searchSeq.
     */
    fun chooseOtherDay()
    {

        //清空之前的数据
        hasQuestTuya=false
        clearData()
        tuyaMessageList.clear()

        getTuyaMessages(startTime.toInt(),endTime.toInt())
        mBind.edtContent.setText("")
    }

    private fun refreshRedDot(year: Int, month: Int,dialogBind:MenuDialogDatePickerBinding)
    {
        // lifecycleScope cancels this work when the activity is destroyed; dates that fail to
        // parse are skipped, and any failure is only logged.
        lifecycleScope.launch {
            try {


                val result = withContext(Dispatchers.IO) {
                    // 执行网络请求
                     queryAIDaysByMonthCoroutine()

                }
                val dateList = mutableListOf<CalendarDay>()
                result.forEach{ dateString ->
                    // 将字符串转换为 CalendarDay 类型
                    val day: CalendarDay? = try {
                        DateTimeUtils.getCalendarDay(dateString)
                    } catch (e: Exception) {
                        null
                    }
                    day?.let { dateList.add(it) }

                }

                // Each call adds another decorator, so moving between months stacks decorators
                // that hold the same dates.
                dialogBind.datepicker.addDecorator(HaveEventDecorator(Color.RED,dateList))


            }catch (e: Exception) {
                Log.d(TAG, "refreshRedDot onError: ${e.message}")
            }

        }
    }



    /**
     * 查询最近一年有AI事件的日期，用于标红显示
     */

    private suspend fun queryAIDaysByMonthCoroutine(): List<String> = suspendCoroutine { continuation ->

        val service = RetrofitServiceBuilder.createJsonService()

        // Turns the network call into a suspension: it resumes with the list of dates or with the
        // exception thrown by the request.
        CoroutineScope(Dispatchers.IO).launch {
            //查询最近一年
            val parameters = mapOf(
                "deviceUUID" to uuid,
                "startTime" to ((System.currentTimeMillis())/1000-365*24*60*60).toString(), //秒
                "endTime" to (System.currentTimeMillis()/1000).toString(), //秒
            )
            val response = try {
                service.postQueryDate(parameters)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
                return@launch
            }
            if (response.isSuccessful) {
                response.body()?.let {
                    Log.d(TAG, "queryAIDaysByMonthCoroutine: responseBody = $it")
                    // A continuation may be resumed only once, so resume is called only from this
                    // success branch.
                    runOnUiThread {
                        val data = it.data
                        continuation.resume(data)
                        if (data.isNotEmpty()) {
                            Log.d(TAG, "queryAIDaysByMonthCoroutine: result 个数= ${data.size}")
                        }else
                        {
                            Log.d(TAG, "queryAIDaysByMonthCoroutine: result 0个")
                        }
                    }

                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "queryAIDaysByMonthCoroutine: errorMessage = $errorMessage")
            }
        }

    }


      /**
       * Until the callback arrives, openMsg sees the previous value of hasCloud, which is false on
       * first start.
       */
      private fun queryCloudRecord() {
           val cloudCamera: IThingCloudCamera = ThingIPCSdk.getCloud().createCloudCamera()
           DeviceUtils.queryCloudServiceStatus(cloudCamera, devId){
               Log.e(TAG," queryCloudServiceStatus ，hasCloud = $it  ")
               hasCloud = it
           }
      }

    /**
     * 设备不是离线状态，且 SD 卡状态为 1 或 3 时支持卡回放
     */
    private fun isSupportCardPlayBack(deviceId: String): Boolean {
        val deviceBean = MMKVUtils.getDeviceById(deviceId)
        var supported = false
        // A device that MMKVUtils does not know (a null bean) counts as online here.
        if (deviceBean?.isOnline != false) {
            val sdStatus = DPSettingUtils.querySDStatus(deviceId)
            if (sdStatus == "1" || sdStatus == "3") {
                supported = true
            }
        }
        return supported
    }
}
