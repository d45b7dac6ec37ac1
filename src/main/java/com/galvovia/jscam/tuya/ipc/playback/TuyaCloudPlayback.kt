/*
 * Shows a device's cloud-stored recordings for one day: it fetches the days that have cloud video,
 * the day's recording timeline and its motion events, and plays cloud video from a chosen event.
 * queryCloudRecord starts two independent SDK requests for the day given by the inherited
 * dayStart. The motion events fill recordListCloud and the list adapter, while the timeline fills
 * the inherited recordLists before queryRecordSuccess runs. Tapping an event stores its index in
 * the inherited position, starts playback from its start time and marks that row as selected and
 * playing. Playback state lives in the inherited isPlaying flag, which is set false on each
 * request and true only when the SDK reports a successful start.
 */
package com.galvovia.jscam.tuya.ipc.playback

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.tuyauilib.R
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.ali.fragment.bean.CloudEventData
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.adapter.TuyaEventAdapter
import java.util.Date
import java.util.TimeZone

open class TuyaCloudPlayback : TuyaCardPlayback() {
    private val TAG = "TuyaCloudPlayback"

    /**
     * Motion events of the queried day, latest start first; the click handler indexes it with the
     * adapter position, so it must keep the same order as the adapter's data.
     */
    var recordListCloud: List<CloudEventData> = emptyList()
    val recordListAdapter: TuyaEventAdapter by lazy {
        TuyaEventAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Devices cached as shared hide the cloud plan entry; a missing cache entry yields null,
        // which leaves it visible.
        val cacheBean = MMKVUtils.getDeviceById(deviceId)?.isShare
        if (cacheBean == true) {
            mBind.icCloudPlan.visibility = View.GONE
        }

        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        recordListAdapter.bindToRecyclerView(mBind.rvEventList)
        // Shown whenever the adapter holds no events, including after an empty or failed motion
        // query.
        recordListAdapter.setEmptyView(com.aliyun.iot.demo.R.layout.jsc_empty_cloud_video)

        recordListAdapter.setOnClickContainerListener(object :TuyaEventAdapter.OnClickContainerListener{
            override fun onClickContainer(position: Int) {
                playLoading(2)
                // Stored before playback so that showCloudPlaying marks the same row.
                this@TuyaCloudPlayback.position = position
                val data = recordListCloud[this@TuyaCloudPlayback.position]
                // The list is sorted latest first, so index 0 holds the latest event; e.g. events
                // starting at 300, 200 and 100 give the end time of the event at 300.
                val endTime = recordListCloud.first().endTime
                Log.d(TAG, "onClick: --startTime =${data.startTime},endTime =${data.endTime},最终时间:${endTime}")
                playCloudVideo(data.startTime, endTime,false)
                showCloudPlaying()
            }
        })
    }

    fun showCloudPlaying(){
        // Only the first selected row is cleared before the tapped row is marked, which keeps a
        // single selected row as long as no other code selects rows.
        recordListAdapter.data.firstOrNull { it.selected }?.selected = false

        recordListAdapter.getItem(position)?.selected = true
        recordListAdapter.getItem(position)?.isPlaying = true

        // A full refresh is used because both the previously selected row and the new row may
        // change.
        recordListAdapter.notifyDataSetChanged()

    }


    /**
     * 获取有云存储录像的日期
     */
    open fun getCloudDays(){
        // Cleared before the request, so a failed call leaves no stale days.
        hasRecordList?.clear()
        // Days are requested in the phone's default time zone, and each returned uploadDay is
        // converted by DateTimeUtils.getCalendarDay and appended when the callback arrives.
        cloudCamera?.getCloudDays(deviceId, TimeZone.getDefault().id, object :
        IThingResultCallback<List<CloudDayBean>> {
        override fun onSuccess(data: List<CloudDayBean>?) {
                Log.d(TAG, "getCloudDays---onSuccess:   = " + data?.size + "," + data)
                data?.forEach {
                    hasRecordList?.add(DateTimeUtils.getCalendarDay(it.uploadDay))
                }

            }
            override fun onError(errorCode: String, errorMessage: String) {
                Log.e(TAG, "onError: errorCode =$errorCode,errorMessage = $errorMessage")
            }
        })
    }


    /**
     * 获取当天数据
     */
    open fun queryCloudRecord() {
        val dayCurrentTime = Date(dayStart)
        // Day bounds are computed in milliseconds and divided by 1000 because both SDK queries
        // take seconds.
        val startTime = DateTimeUtils.getStartTime(dayCurrentTime) / 1000
        val endTime = DateTimeUtils.getEndTime(dayCurrentTime) / 1000

        //获取移动侦测列表
        getMotionInfo(deviceId,startTime,endTime)


        // Runs alongside the motion query without waiting for it, so the event list and the
        // timeline may arrive in either order.
        cloudCamera?.getTimeLineInfo(deviceId, startTime, endTime, object :
            IThingResultCallback<List<TimePieceBean>?> {
            override fun onSuccess(timeBeanList: List<TimePieceBean>?) {
                // A null result becomes an empty list, so queryRecordSuccess sees a non-null
                // recordLists.
                timeBeanList?.let {
                    recordLists = it.toMutableList()
                 }?:let {
                     recordLists = mutableListOf()
                 }
                queryRecordSuccess()
            }
            override fun onError(errorCode: String, errorMessage: String) {
                Log.e(TAG, "queryCloudRecord onError " + dayCurrentTime.toString() + "  , " + errorMessage)
                // A timeline failure is reported through playFailed with the error code appended
                // and a retry label.
                this@TuyaCloudPlayback.playFailed(
                    resources.getString(R.string.ipc_errmsg_stream_connectfail) + errorCode,
                    getString(R.string.ipc_panel_monitor_retry)
                )
            }
        })
    }

    private fun getMotionInfo(deviceId: String, startTime: Long, endTime: Long) {
        // Results replace the adapter data on success and on failure, so events from an earlier
        // query never stay on screen.
        cloudCamera?.getMotionDetectionInfo(deviceId, startTime, endTime, 0, -1, object :IThingResultCallback<List<TimeRangeBean>>{
            override fun onSuccess(timeRangeBeans: List<TimeRangeBean>?) {
                if (timeRangeBeans.isNullOrEmpty()){
                    recordListCloud = emptyList()
                }else{
                    val list = mutableListOf<CloudEventData>()
                    timeRangeBeans.forEach{ item: TimeRangeBean? ->
                        var date: CloudEventData? = null
                        // Each non-null range becomes one event; null entries are skipped.
                        item?.let {
                            date = CloudEventData(deviceId, it.describe, it.snapshotUrl, "", it.startTime, it.endTime, it.v, false, false,0,false,false,false)
                        }
                        if (date != null) {
                            // Duplicates are dropped by equals, so a repeated range appears once.
                            if (!list.contains(date)) {
                                list.add(date!!)
                            }
                        }
                        // Re-sorted after every item; after the loop it holds all unique events
                        // with the latest startTime first.
                        recordListCloud = list.sortedByDescending { it.startTime }.toMutableList()
                    }
                }
                // The adapter gets its own copy in the same order as recordListCloud, so a clicked
                // position maps to the same event.
                recordListAdapter.setNewData(recordListCloud.toMutableList())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                Log.e(TAG, "getMotionInfo onError: errorCode =$errorCode,errorMessage = $errorMessage")
                recordListCloud = emptyList()
                recordListAdapter.setNewData(recordListCloud.toMutableList())
            }
        })




    }

    /**
     * 播放云视频
     * @param isEvent true 事件 false 普通
     */
    open fun playCloudVideo(startTime: Int, endTime: Int,isEvent: Boolean) {
        // The SDK start is in seconds while the player clock uses milliseconds, e.g. 1000 s
        // becomes 1,000,000 ms.
        val startTimeInMillisecond = startTime.toLong() * 1000
        setCurrentTimeInMillisecond(startTimeInMillisecond)
        // 播放结束时间取当前时间（秒）
        val endTime= (System.currentTimeMillis())/1000

        Log.d(TAG, "playCloudVideo: startTime = $startTime ，endTime = $endTime")

        playLoading(3)
        // Reset before the request; only the start callback sets it back to true, so a failed
        // start leaves it false.
        isPlaying = false
        // The first callback reports whether playback started and the second reports when the
        // cloud stream finishes; the end time sent is the current time in seconds.
        cloudCamera?.playCloudDataWithStartTime(startTime.toLong(), endTime, isEvent,object :
            OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                this@TuyaCloudPlayback.playSuccess()
                isPlaying = true
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                this@TuyaCloudPlayback.playFailed(resources.getString(R.string.ipc_errmsg_stream_connectfail) + errCode, getString(R.string.ipc_panel_monitor_retry))
                Log.e(TAG, "playCloudVideo---onFailure: errCode = $errCode")
            }
        },object : OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playFinish()
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                Log.e(TAG, "playCloudDataWithStartTime finish, onFailure errCode = $errCode")
            }
        })
        // Called right after the request is issued, without waiting for either callback.
        checkIsPlaying()
    }

}
