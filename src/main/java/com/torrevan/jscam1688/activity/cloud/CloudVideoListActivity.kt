/*
 * Lists a device's cloud-recorded events one day at a time, under a horizontal strip of days. The
 * strip is built from CloudStorageWrapper.dayList with the last day selected. refresh() runs
 * queryAllEvent off the main thread; on success, refreshFlag() works out which days have
 * recordings and refreshList() shows the last day's cached events. Tapping a day calls
 * refreshListByDay(), and pull-to-refresh repeats the whole query.
 */
package com.torrevan.jscam1688.activity.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityCloudVideoListBinding
import com.kongzue.dialogx.dialogs.TipDialog
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud.CloudStorageQueryRsp
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud.CloudStorageWrapper
import com.torrevan.jscam1688.adapter.CloudVideoAdapter
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.base.BaseActivity

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList

class CloudVideoListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, iotId: String) {
            context.startActivity(Intent(context, CloudVideoListActivity::class.java).apply {
                putExtra("iotId", iotId);
            })
        }
    }

    private val mTimeSelector by lazy { DaySelectorAdapter(this) }
    private val mEventListAdapter by lazy {
        CloudVideoAdapter()
    }
    private val mBind by lazy { Jsc2ActivityCloudVideoListBinding.inflate(layoutInflater) }
    /**
     * toString() on a null String? yields the text "null", so a missing extra becomes that string
     * rather than a Kotlin null.
     */
    private val iotId by lazy { (intent.getStringExtra("iotId") as String?).toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        initToolbar(R.string.device_ipc_cloud_playback)
        mBind.rvTime.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        mBind.rvTime.adapter = mTimeSelector;
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        // A positive dy means scrolling toward later items, which hides the back-to-top button,
        // and a negative dy shows it again; the visibility checks stop hide() or show() from being
        // called on every scroll frame.
        mBind.rvEventList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0 && mBind.fabTop.visibility == View.VISIBLE) {
                    mBind.fabTop.hide()
                } else if (dy < 0 && mBind.fabTop.visibility != View.VISIBLE) {
                    mBind.fabTop.show()
                }
            }
        })
        mEventListAdapter.bindToRecyclerView(mBind.rvEventList);
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_cloud_video)
        mBind.srlEventList.setOnRefreshListener { refresh() }
        mBind.fabTop.setOnClickListener { mBind.rvEventList.smoothScrollToPosition(0) }

        // The strip is filled synchronously before refresh(), so refreshList() can read its last
        // day before the replacement data from refreshFlag() arrives.
        showTimeSelector()
        refresh()

        mTimeSelector.setOnItemClickListener { adapter, view, position ->
            val time = mTimeSelector.getItem(position)?.time ?: return@setOnItemClickListener
            refreshListByDay(time)
        }
        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mEventListAdapter.getItem(position) ?: return@setOnItemClickListener
            // Passes the event's file name and its start time, converted by toUTCTimeStamp().
            queryPlayInfo(
                item.fileName,
                with(CloudStorageWrapper) { item.beginTimeUTC.toUTCTimeStamp() }
            )
        }
    }

    private var selectedIndex = -1

    /**
     * Every DayInfo starts with both flags false; an empty dayList makes last() throw
     * NoSuchElementException.
     */
    private fun showTimeSelector() {
        val dayList = CloudStorageWrapper.dayList
        val infoList = arrayListOf<DaySelectorAdapter.DayInfo>()
        dayList.forEach {
            infoList.add(DaySelectorAdapter.DayInfo(it.toLong(), false, false))
        }
        infoList.last().selected = true
        mTimeSelector.setNewData(infoList)
        mBind.rvTime.scrollToPosition(infoList.size - 1)

    }

    private fun refresh() {
        // Checking isDisposed and using tryOnError keep a finished query from emitting to a
        // disposed subscriber; in that case tryOnError drops the error instead of passing it to
        // RxJavaPlugins.
        Single.create<List<CloudStorageQueryRsp.DataDTO.RecordListDTO?>> {
            try {
                val queryAllEvent = CloudStorageWrapper.queryAllEvent(iotId)
                if (!it.isDisposed) {
                    it.onSuccess(queryAllEvent)
                }
            } catch (e: Exception) {
                it.tryOnError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<CloudStorageQueryRsp.DataDTO.RecordListDTO?>> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                    mBind.srlEventList.isRefreshing = true;
                }

                // Both steps read CloudStorageWrapper's cached events. refreshFlag() finishes
                // later on the io scheduler, so refreshList() uses the days already in the strip.
                override fun onSuccess(rspList: List<CloudStorageQueryRsp.DataDTO.RecordListDTO?>) {
                    mBind.srlEventList.isRefreshing = false;
                    refreshFlag()
                    refreshList()
                }

                override fun onError(e: Throwable) {
                    mBind.srlEventList.isRefreshing = false;
                    TipDialog.show(e.message ?: "error")
                }
            })
    }

    private fun refreshList() {
        val mDatas = mTimeSelector.data;
        refreshListByDay(mDatas.last().time)
    }

    private fun refreshListByDay(day: Long) {
        // After the list is replaced, every day except the matching one loses its selected flag
        // and the match gains it; isSameDay lets any time within the day match.
        mEventListAdapter.setNewData(CloudStorageWrapper.queryCachedEventOfDay(iotId, day))
        mTimeSelector.data.forEach {
            if (it.selected && !CloudStorageWrapper.isSameDay(day, it.time)) {
                it.selected = false;
            } else if (!it.selected && CloudStorageWrapper.isSameDay(day, it.time)) {
                it.selected = true
            }
            mTimeSelector.notifyDataSetChanged()
        }
    }

    private fun refreshFlag() {
        // Single.create passes any exception thrown in this block to onError, which only prints it
        // and leaves the strip unchanged.
        Single.create<List<DaySelectorAdapter.DayInfo>> {
            val queryAllEvent = CloudStorageWrapper.queryAllCachedEvent(iotId)
            val tmpList = arrayListOf<Long>()
            queryAllEvent.forEach {
                tmpList.add(with(CloudStorageWrapper) { it.beginTimeUTC.toUTCTimeStamp() })
            }
            if (tmpList.size > 1) {
                tmpList.sortBy { it }
            }
            // Ascending order lets the walk below consume timestamps in step with the days; it
            // depends on dayList being ascending too.
            val sortedList = LinkedList<Long>().apply { addAll(tmpList) }

            val dayList = CloudStorageWrapper.dayList
            val infoList = arrayListOf<DaySelectorAdapter.DayInfo>()
            dayList.forEach {
                infoList.add(DaySelectorAdapter.DayInfo(it.toLong(), false, false))
            }
            infoList.last().selected = true

            // Each day pops timestamps from the front. A timestamp on the same day sets hasRecord
            // and is consumed, one later than the day's time is pushed back for the next day, and
            // an earlier one is dropped. For example, with days D1, D2 and D3, timestamps a1 and
            // a2 on D1, and c on D3: D1 consumes a1; D2 pops a2 (earlier, dropped), then pops c
            // (later, pushed back); D3 consumes c. D1 and D3 end up flagged and D2 does not.
            infoList.forEach { dayInfo ->
                var time: Long
                while (sortedList.isNotEmpty()) {
                    time = sortedList.pop()
                    if (CloudStorageWrapper.isSameDay(time, dayInfo.time)) {
                        dayInfo.hasRecord = true
                        break
                    }
                    if (time > dayInfo.time) {
                        sortedList.push(time)
                        break
                    }
                }
            }
            if (!it.isDisposed) {
                it.onSuccess(infoList)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DaySelectorAdapter.DayInfo>> {
                override fun onSuccess(t: List<DaySelectorAdapter.DayInfo>) {
                    mTimeSelector.setNewData(t)
                }

                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    private fun queryPlayInfo(eventId: String, time: Long) {
    }
}
