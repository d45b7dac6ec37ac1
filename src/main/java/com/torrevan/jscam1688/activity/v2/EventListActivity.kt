/*
 * Shows a horizontal strip of days above a list of that day's cached events, both filled from
 * EventWrapper. Picking a day reloads that day's events from the cache and moves the selected flag
 * to it. Tapping an event passes its eventId to queryPlayInfo. refreshFlag builds a new day list
 * on an IO thread, marking the days that have any cached event, and hands it to the selector on
 * the main thread; its subscription is registered with addSubscription.
 */
package com.torrevan.jscam1688.activity.v2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityEventListBinding
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.CardVideoAdapter
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.base.BaseActivity

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList

class EventListActivity : BaseActivity() {

    private val mTimeSelector by lazy { DaySelectorAdapter(this) }
    private val mEventListAdapter by lazy { CardVideoAdapter(this) }
    private val mBind by lazy { Jsc2ActivityEventListBinding.inflate(layoutInflater) }
    /**
     * If the extra is missing, the nullable toString() produces the text "null".
     */
    private val iotId by lazy { (intent.getStringExtra("iotId") as String?).toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        initToolbar(R.string.device_msg)
        mBind.rvTime.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        mBind.rvTime.adapter = mTimeSelector
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        // A scroll with dy > 0 (content moving toward later rows) hides the back-to-top button,
        // and one with dy < 0 shows it again. The visibility checks avoid repeated hide/show
        // calls.
        mBind.rvEventList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                when {
                    dy > 0 && mBind.fabTop.visibility == View.VISIBLE -> {
                        mBind.fabTop.hide()
                    }
                    dy < 0 && mBind.fabTop.visibility != View.VISIBLE -> {
                        mBind.fabTop.show()
                    }
                }
            }
        })
        mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_event_list)
        mBind.srlEventList.setOnRefreshListener {
            refresh()
        }
        mBind.fabTop.setOnClickListener {
            mBind.rvEventList.smoothScrollToPosition(0)
        }

        // The day strip is filled before refresh runs, and refreshList relies on that because it
        // reads the strip's last entry.
        showTimeSelector()
        refresh()

        mTimeSelector.setOnItemClickListener { _, _, i ->
            val item = mTimeSelector.getItem(i) ?: return@setOnItemClickListener
            refreshListByDay(item.time)
        }
        mEventListAdapter.setOnItemClickListener { _, _, i ->
            val item = mEventListAdapter.getItem(i) ?: return@setOnItemClickListener
            queryPlayInfo(item.eventId)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showTimeSelector() {
        val data = EventWrapper.getDayList().map {
            DaySelectorAdapter.DayInfo(it, false, false)
        }.toMutableList().apply { last().selected = true }
        mTimeSelector.setNewData(data)
        mBind.rvTime.scrollToPosition(data.size - 1)
    }

    /**刷新列表*/
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshList() {
        val data = mTimeSelector.data
        // Uses the strip's last day, whichever day is currently selected.
        val day = data.last().time
        refreshListByDay(day)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshListByDay(day: Long) {
        val eventInfoList = EventWrapper.queryCachedEventOfDay(iotId, day)
        mEventListAdapter.setNewData(eventInfoList)
        // After this loop, only entries on the same day as day have selected set, so exactly the
        // tapped day is highlighted.
        mTimeSelector.data.forEach {
            if (it.selected && !EventWrapper.isSameDay(day, it.time)) {
                it.selected = false
            } else if (!it.selected && EventWrapper.isSameDay(day, it.time)) {
                it.selected = true
            }
            mTimeSelector.notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    private fun refreshFlag() {
        val observable = Single.create { it: SingleEmitter<List<DaySelectorAdapter.DayInfo>> ->
            val queryCachedEventList = EventWrapper.queryAllCachedEvent(iotId)
            // toUTCTimeStamp is an extension declared inside EventWrapper, so it needs
            // with(EventWrapper) to be in scope.
            val eventTimes = queryCachedEventList.map {
                with(EventWrapper) { it.eventTimeUTC.toUTCTimeStamp() }
            }.toMutableList().also {
                // Sorting is needed for the two-pointer merge below, which assumes both the
                // timestamps and the days ascend.
                if (it.size > 1) it.sortBy { time -> time }
            }
            val timeQueue = LinkedList<Long>().also { it.addAll(eventTimes) }
            var timestamp:Long
            // A fresh list means the result resets the selection to the last day, dropping any day
            // the user picked.
            val dayInfoList = EventWrapper.getDayList().map {
                DaySelectorAdapter.DayInfo(it, false, false)
            }.toMutableList().apply { last().selected = true }

            // Merges two ascending sequences. For each day, timestamps are popped until one falls
            // on that day, which sets hasRecord and stops, or until a popped value is later than
            // dayInfo.time, which is pushed back so the next day can see it.
            for (dayInfo in dayInfoList) {
                // Example with days D1 < D2 and queue [a, b]: a is earlier than D1 and on neither
                // day, so it is popped, not pushed back, and discarded. b is later than D1, so it
                // is pushed back and the loop ends. For D2, b is on D2, so D2 gets hasRecord and b
                // is consumed.
                do {
                    if (timeQueue.isEmpty()) break
                    timestamp = timeQueue.pop()
                    if (EventWrapper.isSameDay(timestamp, dayInfo.time)) {
                        dayInfo.hasRecord = true
                        break
                    }
                    if (timestamp > dayInfo.time) timeQueue.push(timestamp)
                } while (timestamp <= dayInfo.time)
            }
            // Skips delivery when the subscription has already been disposed, for example after
            // the activity's onDestroy clears it.
            if (!it.isDisposed) {
                it.onSuccess(dayInfoList)
            }
        }
        // The cache scan and the merge run on the IO scheduler, while setNewData runs on the main
        // thread as adapter updates require.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DaySelectorAdapter.DayInfo>> {
                override fun onSubscribe(d: Disposable) {
                    // Registering the Disposable lets the subscription be dropped with the
                    // activity instead of delivering to a destroyed screen.
                    addSubscription(d)
                }

                override fun onSuccess(t: List<DaySelectorAdapter.DayInfo>) {
                    mTimeSelector.setNewData(t)
                }

                override fun onError(e: Throwable) {
                    // A failure only logs the stack trace, and the strip keeps its previous data.
                    e.printStackTrace()
                }
            })
    }

    private fun queryPlayInfo(eventId: String) {
    }

    private fun refresh() {
    }

    companion object {
        fun start(context: Context, iotId: String){
            val intent = Intent(context, EventListActivity::class.java)
            intent.putExtra("iotId", iotId)
            context.startActivity(intent)
        }
    }
}
