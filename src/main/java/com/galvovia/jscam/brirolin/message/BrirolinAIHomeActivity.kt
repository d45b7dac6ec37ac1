/*
 * Shows AI-searched camera events for one device and one selected day: a daily summary, keyword
 * chips, a two-column recommendation grid, and a list of results for typed text. On create it
 * either starts loading at once, when the intent says AI is open, or shows an activation panel;
 * returning from the recharge flow re-runs the service status check. Loading a day first pulls
 * that day's cloud messages into tuyaMessageList and then runs a fresh searchAi. Results are paged
 * backwards by lowering endTime to just before the oldest result, and each row borrows its picture
 * from the cloud message nearest in time. searchSeq drops replies to replaced searches, while
 * hasCloud and hasCard, refreshed on every resume, decide where a tapped event opens.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aliyun.iot.demo.databinding.ActivityBrirolinAiHomeBinding
import com.aliyun.iot.demo.databinding.ItemBrirolinAiHomeBinding
import com.aliyun.iot.demo.databinding.ItemBrirolinAiMessageBinding
import com.aliyun.iot.demo.databinding.MenuDialogDatePickerBinding
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.Message
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.galvovia.jscam.app.ai.AIKeyAdapter
import com.galvovia.jscam.app.ai.BrirolinAIMessageAdapter
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.KeyWordUtil
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.view.EventIcon
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.message.HaveEventDecorator
import com.galvovia.jscam.tuya.message.SelectedDecorator
import com.galvovia.jscam.tuya.message.TodayDecorator
import com.galvovia.jscam.tuya.network.AiSearchBean
import com.galvovia.jscam.tuya.network.AiqueryDate
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.galvovia.jscam.tuya.utils.MessageUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import retrofit2.Response
import com.galvovia.jscam.app.network.bean.CommonResponse
import com.galvovia.jscam.tuya.network.AiSearchResponse
import com.galvovia.jscam.tuya.network.AiqueryKey
import com.galvovia.jscam.brirolin.utils.DeviceUtils as BrirolinDeviceUtils
import com.example.tuyauilib.R as TuyaUiR
import com.aliyun.iot.demo.R

class BrirolinAIHomeActivity : BasicSettingActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of mBind refers to the same view tree that is on screen.
     */
    private val mBind: ActivityBrirolinAiHomeBinding by lazy {
        ActivityBrirolinAiHomeBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Set when the activate button hands off to the recharge flow; onRestart checks it and clears
     * it, so checkAI runs once after the user comes back from that flow.
     */
    private var goRecharge = false

    /**
     * Copied from the "isOpenAI" intent extra, with a missing extra counting as false; initView
     * uses it to choose between the AI panel, with loading started, and the activation panel.
     */
    private var isOpenAI = false

    /**
     * Keyword chips shown in a three-column grid; getAiKeyWords fills them and clearData empties
     * them and resets the selection to -1.
     */
    private val keyListAdapter: AIKeyAdapter by lazy {
        AIKeyAdapter()
    }

    /**
     * Holds the results of searches made with isRecommend true, which are the ones run while the
     * search text is empty.
     */
    private val recommendAdapter: BrirolinAIHomeAdapter by lazy {
        BrirolinAIHomeAdapter(
            mActivity
        )

    }

    /**
     * Holds the results for typed or tapped text; its rows highlight searchContent inside each
     * result.
     */
    private val searchAdapter: BrirolinAIMessageAdapter by lazy {
        BrirolinAIMessageAdapter()

    }

    /**
     * Cloud messages of the selected day, appended in getBrirolinMessages and emptied in
     * chooseOtherDay; both row binders scan it to find a picture for each AI result by comparing
     * timestamps.
     */
    private var tuyaMessageList = mutableListOf<Message>()

    /**
     * Text the user is searching for, set by the text watcher and by keyword taps; searchAi sends
     * it whenever no explicit keyword is passed, and getAiInfo checks it to choose between the
     * search view and the no-event view.
     */
    var searchContent = ""

    /**
     * Filled in initEvent from the signed-in user and stays null when there is no user.
     */
    private var timezoneId: String? = null

    /**
     * Seconds, not milliseconds: the start of the selected day, moved by the date picker and
     * multiplied back by 1000 wherever a millisecond time is needed.
     */
    private var startTime = DateTimeUtils.getTodayStartTime() / 1000
    /**
     * End of the selected day in seconds; the date picker overwrites it with the picked day's end,
     * so it is the value endTime is reset to by every fresh search.
     */
    private var todayEndTime = DateTimeUtils.getTodayEndTime() / 1000
    /**
     * Moving upper bound in seconds for search requests: each fresh search resets it to
     * todayEndTime, and each non-empty page lowers it, so load-more requests ask for older events.
     */
    private var endTime = todayEndTime

    private val PAGE_LIMIT = 100

    /**
     * Incremented by both load-more listeners, while the request always sends pageNum "0"; which
     * page comes back is decided by endTime.
     */
    private var pageNum = 0

    /** Counts the fresh searches, so a reply to one that a later search replaced is dropped. */
    private var searchSeq = 0

    /**
     * Status values kept as Double and compared in checkAI against the aiServiceStatus entry of
     * the parsed response map.
     */
    private val Status_Close = 1.0
    private val Status_Use = 2.0
    private val Status_Over_Time = 3.0
    /**
     * Starts as true and is flipped by btnCollapseExpand; updateSummaryState turns it into the
     * line limit of tvSummary.
     */
    private var isExpanded = true

    /**
     * The order matters: the content view is set before any binding is used, and isOpenAI is read
     * before initView branches on it; initAi comes after initView because its watcher clears
     * adapters that initView has already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this@BrirolinAIHomeActivity).setColor(R.color.primaryColor)
        // From API 35 the window is drawn edge to edge for apps targeting it, so both top
        // containers get status-bar padding to keep them clear of the status bar.
        if (Build.VERSION.SDK_INT >= 35) {
            CommonUtils.addStatusBarPadding(mBind.llContainerTop1)
            CommonUtils.addStatusBarPadding(mBind.llContainerTop2)
        }

        isOpenAI = intent.getBooleanExtra("isOpenAI", false)

        initView()
        initAi()
        initEvent()
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before checkAI, so a later restart that did not come from recharging
        // does not query the status again.
        if (goRecharge) {
            goRecharge = false
            checkAI()
        }
    }

    /**
     * Asks the server for the device's service status on the IO dispatcher, then switches to the
     * UI thread; only the Status_Use value shows the AI panel and starts loading, while any other
     * value or an HTTP error shows the activation panel, and a null body changes nothing.
     */
    private fun checkAI() {
        val parameters = mapOf("deviceId" to devId)
        val service = RetrofitServiceBuilder.createJsonService(false)

        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<CommonResponse> = service.queryVipStatus(parameters)

            if (response.isSuccessful) {
                val responseBody: CommonResponse? = response.body()
                responseBody?.let {
                    // 成功处理数据 responseBody
                    // 切换到主线程更新 UI
                    runOnUiThread {
                        Log.d(TAG, "checkAI: ${it.data}")
                        // Kotlin == calls equals here, so this is true only when the parsed value
                        // is a Double equal to 2.0; an Int 2 in the map would not match.
                        if (it.data?.get("aiServiceStatus") == Status_Use) {
                            mBind.clSupportAi.visibility = View.VISIBLE
                            mBind.clNotSupportAi.visibility = View.GONE

                            // Same loading as the isOpenAI branch of initView: first the day's
                            // messages, which then trigger the recommend search, then the summary
                            // for the day that startTime falls in.
                            getBrirolinMessages(startTime.toInt(), endTime.toInt())
                            getDailySummary(DateTimeUtils.getDayString(startTime * 1000))
                        } else {
                            mBind.clSupportAi.visibility = View.GONE
                            mBind.clNotSupportAi.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // The error body is read on the IO thread before switching, because reading it
                // consumes the response stream.
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "checkAI: errorMessage = $errorMessage")
                runOnUiThread {
                    mBind.clSupportAi.visibility = View.GONE
                    mBind.clNotSupportAi.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Wires the three lists, their load-more and click handlers, and the row binders that match
     * each AI result to a cloud-message picture; it also shows the starting panel and, when
     * isOpenAI is true, starts loading.
     */
    private fun initView() {
        if (isOpenAI) {
            mBind.clSupportAi.visibility = View.VISIBLE
            mBind.clNotSupportAi.visibility = View.GONE

            getBrirolinMessages(startTime.toInt(), endTime.toInt())
            getDailySummary(DateTimeUtils.getDayString(startTime * 1000))
        } else {
            mBind.clSupportAi.visibility = View.GONE
            mBind.clNotSupportAi.visibility = View.VISIBLE
        }

        mBind.listKeywords.layoutManager = GridLayoutManager(mActivity, 3)
        mBind.listKeywords.adapter = keyListAdapter
        keyListAdapter.setOnItemClickListener { _, view, pos ->
            val keyItem = keyListAdapter.getItem(pos) ?: return@setOnItemClickListener
            // The tapped keyword becomes searchContent, so load-more and refresh keep asking for it
            // until the text changes.
            searchContent = keyItem.keyword
            searchAi(true, true, keyItem.keyword)
            // The selected position changes how every chip draws, so the whole adapter is redrawn
            // rather than only the tapped item.
            keyListAdapter.setSelectedPos(pos)
            keyListAdapter.notifyDataSetChanged()
        }

        mBind.rvRecommend.layoutManager = GridLayoutManager(mActivity, 2)
        mBind.rvRecommend.adapter = recommendAdapter
        val animator: RecyclerView.ItemAnimator? = mBind.rvRecommend.itemAnimator
        // Change animations are turned off so the full notifyDataSetChanged calls made when pages
        // arrive do not cross-fade rows that are already on screen.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        //  加载更多
        recommendAdapter.setOnLoadMoreListener({
            // Not a fresh search: endTime keeps the value left by the last page, so the new
            // request continues with older events and its results are appended to the grid.
            pageNum++
            searchAi(false, true)
        }, mBind.rvRecommend)

        recommendAdapter.setOnItemClickListener { _, view, pos ->
            if (TuyaPlayerHelper.isRecordOrIntercom()) {
                return@setOnItemClickListener
            }
            val aiBean = recommendAdapter.getItem(pos) ?: return@setOnItemClickListener
            // eventTime is in seconds and openMsg expects milliseconds, so it is multiplied by
            // 1000.
            val startTime = aiBean.eventTime.toLong() * 1000
            openMsg(
                this@BrirolinAIHomeActivity,
                devId,
                startTime,
                aiBean.picUrl,
                ""
            )
        }

        recommendAdapter.setItemSelectedCallBack(object : BrirolinAIHomeAdapter.ItemSelectedCallBack {
            // Sets the row time and then looks for a picture in two passes over tuyaMessageList:
            // first a message within 10 seconds of the event, and only if none exists, one within
            // 80 seconds. Within a pass the first match in list order wins, not the closest one.
            // Example: for an event at 130 s and messages at 100 s and then 150 s, no message is
            // within 10 s, so the second pass takes the 100 s message, where the difference is 30,
            // even though the other one is only 20 away.
            override fun convert(holder: BaseViewHolder?, item: AiSearchBean) {
                if (holder == null) {
                    return
                }

                val binding = ItemBrirolinAiHomeBinding.bind(holder.itemView)
                val tvTime = binding.tvTime
                tvTime.text =
                    DateTimeUtils.getTimeMillion(item.eventTime.toLong() * 1000)

                Log.d(
                    "BrirolinAIHomeActivity",
                    "eventTime =${item.eventTime} :brirolin  convert，size  = ${tuyaMessageList.size}，keywords = ${item.keywords}"
                )
                var found = false
                for (alert in tuyaMessageList) {
                    if (found) {
                        break
                    }
                    // The message start time is in milliseconds and is divided by 1000 to compare
                    // it with eventTime in seconds; the !! means every message is expected to
                    // carry a start time.
                    val diff = abs(alert.startTime!!.div(1000) - item.eventTime.toLong())
                    if (diff < 10) {
                        Log.d(
                            "BrirolinAIHomeActivity",
                            "差$diff 秒 ，ai  eventTime =${
                                DateTimeUtils.getTimeMillion(
                                    item.eventTime.toLong() * 1000
                                )
                            }，图片time =${DateTimeUtils.getTimeMillion(alert.startTime!!)} ,  attachPics=  ${alert.image}"
                        )
                        runOnUiThread {
                            if (alert.image != null) {
                                GlideExt.loadImage(
                                    binding.imagePreview,
                                    alert.image!!
                                )

                                // Storing the matched image on the item is what lets the click
                                // handler pass it to openMsg as the picture.
                                item.picUrl = alert.image!!
                            }
                        }
                        // Setting found makes the next iteration break, so at most one picture is
                        // loaded per pass.
                        found = true
                    }
                }
                // The wider 80-second window is tried only when the 10-second pass found nothing.
                if (!found) {
                    for (alert in tuyaMessageList) {
                        if (found) {
                            break
                        }
                        val diff = abs(alert.startTime!!.div(1000) - item.eventTime.toLong())
                        if (diff < 80) {
                            Log.d(
                                "BrirolinAIHomeActivity",
                                "差$diff 秒 ，ai  eventTime =${
                                    DateTimeUtils.getTimeMillion(
                                        item.eventTime.toLong() * 1000
                                    )
                                }，图片time =${DateTimeUtils.getTimeMillion(alert.startTime!!)} ,  attachPics=  ${alert.image}"
                            )
                            runOnUiThread {
                                if (alert.image != null) {
                                    GlideExt.loadImage(
                                        binding.imagePreview,
                                        alert.image!!
                                    )

                                    item.picUrl = alert.image!!
                                }
                            }
                            found = true
                        }
                    }
                }

            }
        })

        mBind.rvSearchList.layoutManager = LinearLayoutManager(mActivity)
        mBind.rvSearchList.adapter = searchAdapter

        // Inflated against rvSearchList for its layout params but not attached to it, because the
        // adapter attaches the empty view itself.
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.ai_empty_event_list, mBind.rvSearchList, false)
        searchAdapter.setEmptyView(view)

        //  加载更多
        searchAdapter.setOnLoadMoreListener({
            // Same paging as the recommend grid, but isRecommend false puts the next older page
            // into the search list.
            pageNum++
            searchAi(false, false)
        }, mBind.rvSearchList)

        searchAdapter.setOnItemClickListener { _, view, pos ->
            if (TuyaPlayerHelper.isRecordOrIntercom()) {
                return@setOnItemClickListener
            }

            // Rows get picUrl only from the picture matching in convert, so a row that never found
            // a message passes no stored picture on to openMsg.
            val aiBean = searchAdapter.getItem(pos) ?: return@setOnItemClickListener

            val startTime = aiBean.eventTime.toLong() * 1000

            openMsg(
                this@BrirolinAIHomeActivity,
                devId,
                startTime,
                aiBean.picUrl,
                ""
            )
        }

        // Binds a search result row: its time, its text with searchContent highlighted, and a
        // picture and event icon taken from the nearest cloud message using the same 10-second and
        // then 80-second passes as the recommend grid.
        searchAdapter.setItemSelectedCallBack(object : BrirolinAIMessageAdapter.ItemSelectedCallBack {
            override fun convert(holder: BaseViewHolder?, item: AiSearchBean) {
                if (holder == null) {
                    return
                }

                val binding = ItemBrirolinAiMessageBinding.bind(holder.itemView)
                val tvTime = binding.textTime
                tvTime.text =
                    DateTimeUtils.getTimeMillion(item.eventTime.toLong() * 1000)

                binding.tvSearch1.text = item.result
                // The highlighted text built by KeyWordUtil replaces the plain text only when both
                // the query and the result are non-empty.
                if (searchContent.isNotEmpty() && item.result.isNotEmpty()) {
                    binding.tvSearch1.text =
                        KeyWordUtil.matcherSearchTitle(
                            Color.parseColor("#F44336"),
                            "" + item.result,
                            searchContent
                        )
                }

                Log.d(
                    "BrirolinAIHomeActivity",
                    "eventTime =${item.eventTime} :brirolin  convert，size  = ${tuyaMessageList.size}，keywords = ${item.keywords}"
                )
                var found = false
                for (alert in tuyaMessageList) {
                    if (found) {
                        break
                    }
                    val diff = abs(alert.startTime!!.div(1000) - item.eventTime.toLong())
                    if (diff < 10) {
                        Log.d(
                            "BrirolinAIHomeActivity",
                            "差$diff 秒 ，ai  eventTime =${
                                DateTimeUtils.getTimeMillion(
                                    item.eventTime.toLong() * 1000
                                )
                            }，图片time =${DateTimeUtils.getTimeMillion(alert.startTime!!)} ,  attachPics=  ${alert.image}"
                        )
                        runOnUiThread {
                            if (alert.image != null) {
                                GlideExt.loadImage(
                                    binding.imagePreview,
                                    alert.image!!
                                )

                                item.picUrl = alert.image!!

                                // The icon comes from the category label of the matched message's
                                // event, so a picture and an icon are always set together.
                                EventIcon.loadEventIcon(
                                    alert.event?.getCategoryLabel()!!,
                                    binding.icIcon
                                )

                            }

                        }
                        found = true
                    }
                }
                if (!found) {
                    for (alert in tuyaMessageList) {
                        if (found) {
                            break
                        }
                        val diff = abs(alert.startTime!!.div(1000) - item.eventTime.toLong())
                        // The fallback window is the same 80 seconds as in the recommend grid, so
                        // both lists pick the same picture for the same event.
                        if (diff < 80) {
                            Log.d(
                                "BrirolinAIHomeActivity",
                                "差$diff 秒 ，ai  eventTime =${
                                    DateTimeUtils.getTimeMillion(
                                        item.eventTime.toLong() * 1000
                                    )
                                }，图片time =${DateTimeUtils.getTimeMillion(alert.startTime!!)} ,  attachPics=  ${alert.image}"
                            )
                            runOnUiThread {
                                if (alert.image != null) {
                                    GlideExt.loadImage(
                                        binding.imagePreview,
                                        alert.image!!
                                    )

                                    item.picUrl = alert.image!!

                                    EventIcon.loadEventIcon(
                                        alert.event?.getCategoryLabel()!!,
                                        binding.icIcon
                                    )
                                }
                            }
                            found = true
                        }
                    }
                }
            }
        })

    }

    /**
     * Routes a tapped event: events less than two minutes old open the photo view, and older ones
     * open playback, using cloud (type 2) if available, else the card (type 3), else the photo
     * view. Callers in this class pass an empty eventId.
     */
    private fun openMsg(
        activity: Activity,
        devId: String,
        startTime: Long,
        picUrl: String?,
        eventId: String
    ) {
        Log.d(
            "BrirolinAIHomeActivity",
            "openMsg: startTime = ${
                DateTimeUtils.getTimeMillion(
                    startTime
                )
            }, picurl = $picUrl"
        )
        // The double-click check comes after the log, so even a suppressed tap still writes the
        // log line.
        if (HttpsUtils.isDoubleClick()) {
            return
        }
        // 2 * 60 * 1000 is 120000 ms. Example: an event 90 seconds ago gives 90000, which is below
        // the limit, so the photo view opens.
        if (System.currentTimeMillis() - startTime < 2 * 60 * 1000) {
            DeviceUtils.goPhoto(
                activity,
                devId,
                picUrl,
                eventId
            )
        } else {
            // hasCloud and hasCard are set asynchronously by getPlaybackStatus, which runs on each
            // resume; until those replies arrive both are false and taps on older events go to the
            // photo view.
            if (hasCloud) {
                BrirolinPlaybackActivity.start(
                    activity,
                    devId,
                    2,
                    startTime,
                    picUrl
                )
            } else if (hasCard) {
                BrirolinPlaybackActivity.start(
                    activity,
                    devId,
                    3,
                    startTime,
                    picUrl
                )
            } else {
                DeviceUtils.goPhoto(
                    activity,
                    devId,
                    picUrl,
                    eventId
                )
            }
        }
    }

    /**
     * Binds the remaining buttons and the pull-to-refresh handlers, and reads the user's time
     * zone.
     */
    private fun initEvent() {

        mBind.ivClear.setOnClickListener {
            Log.d("BrirolinAIHomeActivity", " .setOnClickListener")
            // Clearing the text goes through the text watcher in initAi, which starts a fresh
            // recommend search.
            mBind.editText.setText("")
        }

        val user: User? = ThingHomeSdk.getUserInstance().user
        timezoneId = user?.timezoneId

        // Each list refreshes with a fresh search of its own kind, which resets endTime and
        // empties both lists.
        mBind.srlRecommend.setOnRefreshListener {
            searchAi(true, true)
        }

        mBind.srlSearchList.setOnRefreshListener {
            searchAi(true, false)
        }

        mBind.ivDate.setOnClickListener {
            showDayDialog()
        }

        mBind.ivBack.setOnClickListener {
            finish()
        }
        mBind.ivBack2.setOnClickListener {
            finish()
        }

        // The flag is set after the recharge screen is launched, so onRestart knows to check the
        // status again when the user returns.
        mBind.btnGoActivate.setOnClickListener {
            NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_AI)
            goRecharge = true
        }

        mBind.btnCollapseExpand.setOnClickListener {
            isExpanded = !isExpanded
            updateSummaryState()
        }
    }

    /**
     * Integer.MAX_VALUE lines means the summary is not cut off; collapsed shows two lines. The
     * button label names the action it will perform next.
     */
    private fun updateSummaryState() {
        if (isExpanded) {
            mBind.tvSummary.maxLines = Integer.MAX_VALUE
            mBind.btnCollapseExpand.text = getString(TuyaUiR.string.echo_use_packup)
        } else {
            mBind.tvSummary.maxLines = 2
            mBind.btnCollapseExpand.text = getString(TuyaUiR.string.echo_use_unfold)
        }
    }

    /**
     * Every text change starts a fresh search, so typing sends one request per keystroke, and
     * searchSeq makes only the reply to the latest one count. Empty text searches into the
     * recommend grid, and any other text searches into the search list.
     */
    private fun initAi() {
        mBind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchContent = s.toString()
                if (s.toString().isEmpty()) {
                    mBind.ivClear.visibility = View.GONE
                    searchAi(true, true)
                } else {
                    mBind.ivClear.visibility = View.VISIBLE
                    searchAi(true, false)
                }
                // Both lists are emptied again after searchAi has already emptied them; the
                // replies are applied later on the UI thread, so they land in lists that are
                // already empty.
                recommendAdapter.setNewData(ArrayList())

                searchAdapter.setNewData(ArrayList())
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Requests the summary for a date string built from startTime; on success the dailySummary
     * entry of the returned data replaces the summary text, and on failure the old text stays.
     */
    internal fun getDailySummary(date: String) {
        val parameters = mapOf(
            "deviceId" to devId,
            "date" to date
        )

        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getDailySummary(parameters) { success, msg, data ->
                Log.d("BrirolinAIHomeActivity", "getDailySummary: success = $success, msg = $msg, data = $data")
                if (success) {
                    val tvSummary = data?.get("dailySummary").toString()
                    mBind.tvSummary.text = tvSummary
                }
            }
        }
    }

    /**
     * Resets all three adapters, including the chip selection, which becomes -1 so no chip stays
     * highlighted for the new day.
     */
    fun clearData() {
        keyListAdapter.setSelectedPos(-1)
        keyListAdapter.setNewData(ArrayList())
        keyListAdapter.notifyDataSetChanged()

        recommendAdapter.setNewData(ArrayList())
        recommendAdapter.notifyDataSetChanged()

        searchAdapter.setNewData(ArrayList())
        searchAdapter.notifyDataSetChanged()
    }


    /**
     * Fetches up to six keywords for the current startTime to endTime window in seconds; a failed
     * request is only logged, and an empty or missing list leaves the current chips as they are.
     */
    private fun getAiKeyWords() {
        val parameters = mapOf(
            "deviceUUID" to devId,
            "size" to "6",
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString()
        )

        val service = RetrofitServiceBuilder.createJsonService()

        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<AiqueryKey> = try {
                service.postQueryKeywords(parameters)
            } catch (e: Exception) {
                Log.e("BrirolinAIHomeActivity", "getAiKeyWords: request failed", e)
                return@launch
            }

            if (response.isSuccessful) {
                val responseBody: AiqueryKey? = response.body()
                responseBody?.let {
                    Log.d("BrirolinAIHomeActivity", "getAiKeyWords: responseBody = $responseBody")
                    // 成功处理数据 responseBody
                    // 切换到主线程更新 UI
                    runOnUiThread {
                        val data = it.data
                        if (data != null && data.isNotEmpty()) {
                            keyListAdapter.setNewData(data)

                        }
                    }
                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e("BrirolinAIHomeActivity", "getAiKeyWords: errorMessage = $errorMessage")
            }
        }
    }

    /**
     * A fresh search (isFreshEndTime) resets endTime to the day's end, advances searchSeq and
     * empties both lists; a load-more call keeps all three, so it continues the same result
     * stream. An explicit keyword overrides searchContent. Example: with searchContent "cat", a
     * tap on the keyword "dog" sends "dog".
     */
    private fun searchAi(isFreshEndTime: Boolean, isRecommend: Boolean, keyword: String = "") {
        if (isFreshEndTime) {
            endTime = todayEndTime
            searchSeq++
            recommendAdapter.setNewData(ArrayList())

            searchAdapter.setNewData(ArrayList())
        }
        val parameters = mapOf(
            "deviceUUID" to devId,
            "keyword" to if (keyword.isEmpty()) searchContent else keyword,
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString(),
            "pageNum" to "0",
            "pageSize" to "10"
        )

        Log.d("BrirolinAIHomeActivity", "searchAi: parameters = $parameters")

        getAiInfo(parameters, isRecommend, isFreshEndTime)
    }


    /**
     * Runs the search on the IO dispatcher and applies the reply on the UI thread to the list
     * chosen by isRecommend. The seq captured here lets replies from a replaced search be dropped,
     * while load-more calls keep the seq of the search they continue.
     */
    private fun getAiInfo(
        parameters: Map<String, String>,
        isRecommend: Boolean,
        isFreshEndTime: Boolean
    ) {
        val seq = searchSeq
        val service = RetrofitServiceBuilder.createJsonService()

        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<AiSearchResponse> = try {
                service.postMessageSearch(parameters)
            } catch (e: Exception) {
                Log.e("BrirolinAIHomeActivity", "getAiInfo: request failed", e)
                // On a network exception both spinners stop here, because the return below skips
                // the shared reset at the end.
                runOnUiThread {
                    mBind.srlRecommend.isRefreshing = false
                    mBind.srlSearchList.isRefreshing = false
                }
                return@launch
            }

            if (response.isSuccessful) {
                val responseBody: AiSearchResponse? = response.body()
                responseBody?.let {
                    Log.d("BrirolinAIHomeActivity", "searchAi: responseBody = $responseBody")
                    // 成功处理数据 responseBody
                    // 切换到主线程更新 UI
                    runOnUiThread {
                        if (seq != searchSeq) return@runOnUiThread
                        val result = it.data
                        if (result != null && result.isNotEmpty()) {
                            Log.d(
                                "BrirolinAIHomeActivity",
                                "getAiInfo: result 个数= ${result.size},result"
                            )

                            if (isRecommend) {
                                showViews(1)
                                // addData appends, so consecutive pages build one list, ordered as
                                // the server returns them.
                                recommendAdapter.addData(result)
                                recommendAdapter.notifyDataSetChanged()

                            } else {
                                showViews(2)
                                searchAdapter.addData(result)
                                searchAdapter.notifyDataSetChanged()
                            }

                            // Moves the window just before the last, and so oldest, result.
                            // Example: if the last eventTime is 5000, the next load-more asks for
                            // events up to 4999, so that event is not repeated.
                            endTime = result.last().eventTime.toLong() - 1
                            Log.d("BrirolinAIHomeActivity", "getAiInfo: endTime改变了")
                            // A full page of 10 means more may exist, so loading more stays
                            // enabled; a shorter page ends paging. Both adapters are updated
                            // whichever list the page was for.
                            if (result.size == 10) {
                                recommendAdapter.loadMoreComplete()
                                searchAdapter.loadMoreComplete()
                            } else {
                                recommendAdapter.loadMoreEnd()
                                searchAdapter.loadMoreEnd()
                            }
                        } else {
                            recommendAdapter.loadMoreEnd()
                            searchAdapter.loadMoreEnd()

                            // Only a fresh search switches views on an empty reply, so an empty
                            // load-more page keeps the current list on screen. An empty search
                            // shows the search view with its empty layout, and an empty recommend
                            // search shows the no-event view.
                            if (isFreshEndTime) {
                                if (searchContent.isNotEmpty()) {
                                    showViews(2)
                                } else {
                                    showViews(0)
                                }
                            }
                        }
                    }
                }
            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e("BrirolinAIHomeActivity", "getAiInfo: errorMessage = $errorMessage")
            }

            // Runs after a success, a stale reply or an HTTP error, so the pull-to-refresh
            // spinners stop in each of those cases.
            runOnUiThread {
                mBind.srlRecommend.isRefreshing = false
                mBind.srlSearchList.isRefreshing = false
            }
        }
    }

    /**
     * When true, getBrirolinMessages returns at once; chooseOtherDay sets it back to false before
     * loading another day.
     */
    private var hasQuestTuya = false

    /**
     * Cloud playback availability, set by getPlaybackStatus; openMsg checks it before hasCard.
     */
    private var hasCloud = false

    private var hasCard = false

    /**
     * Loads a day: it fetches keywords, shows both spinners, loads the day's cloud messages, and
     * only then starts the fresh recommend search, so the row binders already have messages to
     * match against. The search also runs when the message query fails, and its rows then find no
     * picture.
     */
    internal fun getBrirolinMessages(startTime: Int, endTime: Int) {
        if (hasQuestTuya) {
            return
        }

        getAiKeyWords()

        mBind.srlRecommend.isRefreshing = true
        mBind.srlSearchList.isRefreshing = true

        Log.d(
            "BrirolinAIHomeActivity", "gettangeMessages   startTime = $startTime,endTime = $endTime"
        )

        // startTime is in seconds, and multiplying by 1000L makes the product a Long; as an Int,
        // current times in seconds times 1000 would exceed Int.MAX_VALUE.
        val dayStartTime = DateTimeUtils.getDayString(startTime * 1000L)
        CloudMessage.queryAllMessageOfDate(devId, dayStartTime) {
            mBind.srlRecommend.isRefreshing = false
            mBind.srlSearchList.isRefreshing = false
            if (it.success) {
                // Messages are appended rather than replaced; emptying the list is left to
                // chooseOtherDay.
                it.data?.forEach { message ->
                    tuyaMessageList.add(message)
                }
            }
            Log.d(
                "BrirolinAIHomeActivity", "queryMessageByDate:tuyaMessageList =${tuyaMessageList.size}, result = $it"
            )
            searchAi(true, true)
        }
    }

    /**
     * Playback options are re-read on each resume, so returning from another screen refreshes
     * hasCloud and hasCard.
     */
    override fun onResume() {
        super.onResume()
        getPlaybackStatus()
    }

    /**
     * Opens a bottom calendar dialog limited to dates up to today; picking a day moves startTime,
     * endTime and todayEndTime to that day, reloads everything through chooseOtherDay and closes
     * the dialog. Days with AI events get red dots.
     */
    private fun showDayDialog() {
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_date_picker) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null)return
                        if (dialog == null)return
                        val binding = MenuDialogDatePickerBinding.bind(v)
                        binding.icClose.setOnClickListener {
                            dialog.dismiss()
                        }

                        // 设置自定义标题格式
                        binding.datepicker.setTitleFormatter { day ->
                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
                            // The calendar month is zero-based here, so 1 is added for LocalDate.
                            // Example: March arrives as 2 and is formatted as month 3.
                            LocalDate.of(day.year, day.month + 1, day.day)
                                .format(formatter)
                        }

                        val now = CalendarDay.today()
                        binding.datepicker.state().edit()
                            .setMaximumDate(now)
                            .commit()

                        binding.datepicker.setOnDateChangedListener { widget, date, selected ->
                            val calendar = Calendar.getInstance()
                            // java.util.Calendar months are also zero-based, so date.month is
                            // passed without adding 1.
                            calendar.set(date.year, date.month, date.day)
                            startTime = DateTimeUtils.getStartTime(calendar) / 1000
                            endTime = DateTimeUtils.getEndTime(calendar) / 1000
                            // todayEndTime follows the picked day, so later fresh searches and
                            // refreshes reset endTime to the picked day instead of to today.
                            todayEndTime = endTime
                            Log.d(
                                "BrirolinAIHomeActivity",
                                "startTime = $startTime,endTime = $endTime"
                            )

                            chooseOtherDay()

                            dialog.dismiss()
                        }

                        val day = MessageUtils.convertTimestampToCalendarDay(startTime * 1000)// startTime 为秒，需乘以1000
                        binding.datepicker.setSelectedDate(day)
                        binding.datepicker.setCurrentDate(day)
                        binding.datepicker.addDecorator(SelectedDecorator(mActivity, day))

                        // 选中日不是今天时高亮今天
                        val todayDecorator = TodayDecorator(mActivity)
                        // Today gets its own highlight only when another day is selected.
                        if (now != day) {
                            binding.datepicker.addDecorator(todayDecorator)
                        }
                        binding.datepicker.setSelectedDate(day)
                        binding.datepicker.setCurrentDate(day)

                        // 查询有 AI 事件的日期并标记红点
                        refreshRedDot(day.year, day.month + 1, binding)

                        // Red dots are requested again whenever the visible month changes.
                        binding.datepicker.setOnMonthChangedListener { widget, date ->
                            val year = date.year
                            val month = date.month + 1
                            Log.d("BrirolinAIHomeActivity", "onBind: Year: $year Month: $month")
                            refreshRedDot(year, month, binding)
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
        ).show()
    }

    /**
     * The order matters here. The guard and the old messages are cleared before refetching,
     * otherwise getBrirolinMessages would return early or match against the previous day's images.
     */
    fun chooseOtherDay() {
        hasQuestTuya = false

        clearData()
        tuyaMessageList.clear()

        getBrirolinMessages(startTime.toInt(), endTime.toInt())
        getDailySummary(DateTimeUtils.getDayString(startTime * 1000))

        mBind.editText.setText("")
    }


    /**
     * The coroutine is bound to the activity's lifecycleScope, so it is cancelled when the
     * activity is destroyed. Date strings that cannot be parsed are dropped, and any failure of
     * the request is only logged, leaving the calendar without new dots.
     */
    private fun refreshRedDot(
        year: Int,
        month: Int,
        mDialogBind: MenuDialogDatePickerBinding
    ) {
        // 1. 启动一个协程，生命周期与Activity绑定
        lifecycleScope.launch {
            try {
                // 2. 将阻塞的/异步的操作切换到 IO 线程执行
                val aiqueryDate: List<String> = withContext(Dispatchers.IO) {
                    // 3. 调用 suspend 函数，等待结果，而不会阻塞 IO 线程
                    queryAIDaysByMonthCoroutine()
                }

                val redDotList = aiqueryDate.mapNotNull { day ->
                    try {
                        DateTimeUtils.getCalendarDay(day)
                    } catch (e: Exception) {
                        null
                    }
                }

                // 4. 在主线程 (Main) 更新 UI，这部分代码默认在 Main 线程执行
                mDialogBind.datepicker.addDecorator(HaveEventDecorator(Color.RED, redDotList))
            } catch (e: Exception) {
                // 5. 处理异常
                Log.d("BrirolinAIHomeActivity", "refreshRedDot onError: ${e.message}")
            }
        }
    }

    /**
     * Turns the date query into a suspend call: each path resumes the continuation once, with the
     * list on success or an exception on a network failure, a null body or an HTTP error, which
     * reaches the catch in refreshRedDot.
     */
    internal suspend fun queryAIDaysByMonthCoroutine(): List<String> =
        suspendCoroutine { continuation ->
            val service = RetrofitServiceBuilder.createJsonService()

            CoroutineScope(Dispatchers.IO).launch {
                // The window is the 365 days up to now, which is 31,536,000 seconds.
                val parameters = mapOf(
                    "deviceUUID" to devId,
                    "startTime" to (System.currentTimeMillis() / 1000 - 365 * 24 * 60 * 60).toString(),
                    "endTime" to (System.currentTimeMillis() / 1000).toString()
                )

                val response: Response<AiqueryDate> = try {
                    service.postQueryDate(parameters)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return@launch
                }

                if (response.isSuccessful) {
                    val responseBody: AiqueryDate? = response.body()
                    responseBody?.let {
                        Log.d(
                            "BrirolinAIHomeActivity",
                            "queryAIDaysByMonthCoroutine: responseBody = $responseBody"
                        )
                        // 切换到主线程返回结果
                        runOnUiThread {
                            val result = it.data
                            // The continuation is resumed on the UI thread; the caller's
                            // withContext then hands the list back to the main-thread part of
                            // refreshRedDot.
                            continuation.resume(result)
                            if (result.isNotEmpty()) {
                                Log.d(
                                    "BrirolinAIHomeActivity",
                                    "queryAIDaysByMonthCoroutine: result 个数= ${result.size}"
                                )
                            } else {
                                Log.d(
                                    "BrirolinAIHomeActivity",
                                    "queryAIDaysByMonthCoroutine: result 0个"
                                )
                            }
                        }
                    } ?: continuation.resumeWithException(IllegalStateException("empty body"))
                } else {
                    val errorMessage = response.errorBody()?.string()
                    Log.e(
                        "BrirolinAIHomeActivity",
                        "queryAIDaysByMonthCoroutine: errorMessage = $errorMessage"
                    )
                    continuation.resumeWithException(IllegalStateException("errorMessage = $errorMessage"))
                }
            }
        }

    /**
     * The card state is asked for only while the device is online, so an offline device keeps the
     * earlier hasCard value. The cloud query needs a saved Country, because its domainAbbreviation
     * is read with !!. hasCloud changes only when that query succeeds.
     */
    private fun getPlaybackStatus() {
        BrirolinDeviceUtils.getDeviceOnlineStatus(devId) { isOnline ->
            if (isOnline) {
                BrirolinDeviceUtils.getBrirolinCardState(devId) {
                    hasCard = it == 1
                    Log.d(
                        "BrirolinAIHomeActivity", "getPlaybackStatus: hasCard = $hasCard"
                    )
                }
            }
        }

        val country: Country? = MMKVUtils.loadCountry()

        val parameters = mapOf(
            "deviceId" to devId,
            "countryCode" to country?.domainAbbreviation!!
        )

        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.queryCloudAvailable(parameters) { success, msg, available, isPopupAdAlert ->
                Log.d(
                    "BrirolinAIHomeActivity",
                    "getPlaybackStatus queryCloudAvailable: success = $success, msg = $msg, available = $available"
                )
                if (success) {
                    val cloudAvailable = available

                    // A null available value counts as no cloud, because only true sets the flag.
                    hasCloud = cloudAvailable == true
                }
            }
        }
    }

    /**
     * Switches between three layouts: 0 is the no-event view with the title and no search box, 1
     * is the summary and recommend grid, and 2 is the search list. Any other value leaves the
     * visibility as it is.
     */
    internal fun showViews(type: Int) {
        when (type) {
            // 无事件
            0 -> {
                mBind.llNoEvent.visibility = View.VISIBLE
                mBind.tvTitle.visibility = View.VISIBLE
                mBind.clEditText.visibility = View.GONE

                mBind.llTodaySummary.visibility = View.GONE
                mBind.llHighlyRecommend.visibility = View.GONE
                mBind.llSearch.visibility = View.GONE
            }
            // 推荐列表（未搜索）
            1 -> {
                mBind.llNoEvent.visibility = View.GONE
                mBind.tvTitle.visibility = View.GONE
                mBind.clEditText.visibility = View.VISIBLE

                mBind.llTodaySummary.visibility = View.VISIBLE
                mBind.llHighlyRecommend.visibility = View.VISIBLE
                mBind.llSearch.visibility = View.GONE
            }
            // 搜索有值
            2 -> {
                mBind.llNoEvent.visibility = View.GONE
                mBind.tvTitle.visibility = View.GONE
                mBind.clEditText.visibility = View.VISIBLE

                mBind.llTodaySummary.visibility = View.GONE
                mBind.llHighlyRecommend.visibility = View.GONE
                mBind.llSearch.visibility = View.VISIBLE
            }
        }

    }

    companion object {
        private const val TAG = "BrirolinAIHomeActivity"

        /**
         * 启动当前activity
         * @param context
         */
        @JvmStatic
        fun start(context: Context, devId: String, isOpenAI: Boolean) {
            val intent = Intent(context, BrirolinAIHomeActivity::class.java)
            intent.putExtra("devId", devId)
            // onCreate reads this back with a default of false, so callers that leave it out get
            // the activation panel.
            intent.putExtra("isOpenAI", isOpenAI)
            context.startActivity(intent)
        }
    }

}
