/*
 * Shows a device's cached events one day at a time, with a day strip above the list. onViewCreated
 * sets up both lists and fills the strip with the last day selected, then calls refresh. refresh's
 * success path recomputes each day's record flag on an io thread (refreshFlag) and loads the
 * strip's last day (refreshList). Tapping a day reloads the list through refreshListByDay, which
 * also moves the strip's selection. Each subscription's Disposable is handed to BaseFragment
 * through addSubscription.
 */
package com.torrevan.jscam1688.fragment.v2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentEventListBinding
import com.kongzue.dialogx.dialogs.TipDialog
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventQueryRsp
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.CardVideoAdapter
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.base.BaseFragment
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

/**
 * Lists cached events for the device with this iotId, one day at a time, with a horizontal day
 * strip above the list. The iotId is kept in the arguments, so the fragment survives being recreated.
 */
class SimpleMessageFragment() : BaseFragment() {

    /**
     * Writes iotId into the arguments Bundle, so a copy made through the no-arg constructor still
     * finds it under the same key.
     */
    constructor(iotId: String) : this() {
        arguments = bundleOf("iotId" to iotId)
    }

    /**
     * Read again on every access; requireArguments throws if no arguments were set, and a missing
     * key gives an empty string through orEmpty.
     */
    private val iotId: String get() = requireArguments().getString("iotId").orEmpty()

    /**
     * Inflated once with the fragment's own layoutInflater, ignoring container, and later
     * onCreateView calls return the same root.
     */
    private val mBind by lazy { Jsc2FragmentEventListBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBind.root
    }

    /**
     * Built on first use and needs an attached activity, since requireActivity throws otherwise.
     */
    private val mTimeSelector by lazy {
        DaySelectorAdapter(
            requireActivity()
        )
    }
    private val mEventListAdapter: CardVideoAdapter by lazy { CardVideoAdapter(mActivity) }
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBind.rvTime.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        mBind.rvTime.adapter = mTimeSelector
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_event_list)
        // Runs before refresh so the strip already holds days when refresh's success path reads
        // its last entry.
        showTimeSelector()
        refresh()
        // getItem can return null, and then run is skipped; otherwise the day's time is passed on
        // and refreshListByDay moves the selection.
        mTimeSelector.setOnItemClickListener { adapter, view, position ->
            mTimeSelector.getItem(position)?.run {
                refreshListByDay(time)
            }
        }
        // Passes the tapped event's eventId to queryPlayInfo.
        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            mEventListAdapter.getItem(position)?.run {
                queryPlayInfo(eventId)
            }
        }
    }



    /**
     * Fills the strip at once without record flags; refreshFlag later swaps in a list with the
     * flags set. last() throws if getDayList returns no days.
     */
    private fun showTimeSelector() {
        val dayList = EventWrapper.getDayList()
        val list = dayList.map { DaySelectorAdapter.DayInfo(it.toLong(), false, false) }
        list.last().selected = true
        mTimeSelector.setNewData(list)
        mBind.rvTime.scrollToPosition(list.size - 1)
    }


    /**
     * 最终执行刷新列表的方法
     */
    private fun refreshList() {
        // Always uses the strip's last day, whichever day the user picked before.
        val day =
            mTimeSelector.data.last().time
        refreshListByDay(day)
    }

    @SuppressLint("CheckResult")
    private fun refreshFlag() {
        // Off the main thread, rebuilds the day list and marks hasRecord on each day with at least
        // one cached event. It walks the ascending cached times once, in step with the days, so it
        // relies on getDayList being in ascending order too.
        Single.create<List<DaySelectorAdapter.DayInfo>> { emitter ->

            //刷新时间选择器
            //获取全部缓存
            val cacheList = EventWrapper.queryAllCachedEvent(iotId)
                .map { it.eventTimeUTC }
                .map { with(EventWrapper) { it.toUTCTimeStamp() } }.toMutableList()
            // Ascending order lets times earlier than the current day be thrown away for good.
            cacheList.sortBy { it }
            // The LinkedList works as a stack: pop takes the earliest time left, and push puts it
            // back on the front.
            val from = LinkedList<Long>()
            from.addAll(cacheList)
            val dayList = EventWrapper.getDayList()
            val list = dayList.map { DaySelectorAdapter.DayInfo(it.toLong(), false, false) }
            // The fresh list resets the selection to the last day once onSuccess shows it.
            list.last().selected = true
            for (day in list) {
                while (true) {
                    if (from.isEmpty()) {
                        break
                    }
                    val time = from.pop()
                    // Example: cached times on days 3 and 5 with days 3, 4, 5. Day 3 matches the
                    // first time and stops. Day 4 pops the day 5 time, sees it is later, pushes it
                    // back and stops. Day 5 then matches it.
                    if (EventWrapper.isSameDay(time, day.time)) {
                        day.hasRecord = true
                        //存在，既然等于了，退出
                        break
                    } else {
                        //不存在，继续下一次
                        if (time > day.time) {
                            // A later time belongs to a following day, so it goes back for that
                            // day, and this day keeps hasRecord false. An earlier time that isn't
                            // on this day is dropped by the continue.
                            from.push(time)
                            break
                        } else continue
                    }
                }
            }
            // No result is sent once the subscriber has disposed.
            if (!emitter.isDisposed) {
                emitter.onSuccess(list)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DaySelectorAdapter.DayInfo>> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                }

                override fun onSuccess(t: List<DaySelectorAdapter.DayInfo>) {
                    // Replaces only the strip's data on the main thread; the event list is left as
                    // it is.
                    mTimeSelector.setNewData(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

            })
    }

    /**
     * @param day: time
     */
    private fun refreshListByDay(day: Long) {
        //获取该日全部
        val eventListByDay = EventWrapper.queryCachedEventOfDay(iotId, day)
        // Runs on the caller's thread. day is matched with isSameDay, so any timestamp within that
        // day gives the same list.
        mEventListAdapter.setNewData(eventListByDay)
        //刷新日期
        mTimeSelector.data.forEachIndexed { index, info ->
            if (info.selected && !EventWrapper.isSameDay(day, info.time)) {
                // After this pass, an entry is selected only if it falls on the same day as day.
                info.selected = false
            } else if (!info.selected && EventWrapper.isSameDay(day, info.time)) {
                info.selected = true
            }
            // Redraws the strip so the flag changes show.
            mTimeSelector.notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    private fun refresh() {
        // onSuccess never reads the emitted list; it only stops the indicator and reloads from the
        // cache.
        Single.create<List<EventQueryRsp.DataDTO.EventListDTO>> { emitter ->
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<EventQueryRsp.DataDTO.EventListDTO>> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                    // The indicator turns on at subscription, and onSuccess and onError both turn
                    // it off.
                    mBind.srlEventList.isRefreshing = true
                }


                override fun onSuccess(t: List<EventQueryRsp.DataDTO.EventListDTO>) {
                    mBind.srlEventList.isRefreshing = false
                    // refreshFlag posts its result later, so refreshList runs before the new
                    // record flags arrive.
                    refreshFlag()
                    refreshList()
                }

                override fun onError(e: Throwable) {
                    mBind.srlEventList.isRefreshing = false
                    // Shows the error message, or the fixed text when the message is null.
                    TipDialog.show(e.message ?: "出错啦")
                }

            })
    }

    private fun queryPlayInfo(eventId: String) {
    }
}
