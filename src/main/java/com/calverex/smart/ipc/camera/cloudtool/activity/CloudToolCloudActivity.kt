/*
 * Shows a device's cloud recordings. It queries the cloud service status, and for two status codes
 * it loads the days that have recordings into a spinner. Choosing a day starts a timeline query
 * and a motion event query side by side. Each callback passes whatever lists have arrived so far
 * to handleTimeRangeBeans, which turns them into CloudToolTimeRangeBean rows for the inner
 * adapter. A flag read once from the Intent picks the mode: one row per motion event, clipped to
 * the recorded pieces, or one row per recorded piece, where two taps pick a span. Tapping a row
 * hands the camera and a bean to CloudToolEventActivity through its static fields and then starts
 * it.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.calverex.drawee.view.DecryptImageView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.camera.cloudtool.R
import com.calverex.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.calverex.smart.ipc.camera.cloudtool.bean.videoDuration
import com.calverex.smart.ipc.camera.cloudtool.extension.getStatusString
import com.calverex.smart.ipc.camera.cloudtool.extension.timeFormat
import com.calverex.smart.sdk.bean.DeviceBean

class CloudToolCloudActivity : CloudToolBaseActivity() {

    /**
     * Created in initData and used by every query here. A row tap hands it to
     * CloudToolEventActivity, and onDestroy releases it.
     */
    var mCloudCamera: IThingCloudCamera? = null

    /**
     * Looked up in onCreate by the Intent's device id. Its devId keys every cloud query below, and
     * its name becomes the action bar title.
     */
    var mDeviceBean: DeviceBean? = null
    private var mAdapter: CloudEventAdapter? = null

    /**
     * Latest status reply. Its key is copied into each row bean, with an empty string when there
     * is no reply or no key.
     */
    private var mCloudStatusBean: CloudStatusBean? = null

    /**
     * Read once in onCreate and never changed, so row building, view type choice and binding all
     * follow the same mode for the life of the activity.
     */
    private var mViewVideoClips: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_tool_cloud
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val devId = intent.getStringExtra("device_id")
        mViewVideoClips = intent.getBooleanExtra("view_video_clips", false)
        mDeviceBean =
            PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance?.getDev(
                devId
            )
        // The device must be resolved before initData, whose status query reads its devId.
        // initData must run before initView, which attaches the adapter that initData creates.
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCloudCamera?.deinitCloudCamera()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(
                    R.anim.cloud_tool_slide_in_left,
                    R.anim.cloud_tool_slide_out_right
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rl_event_list).adapter = mAdapter
        supportActionBar?.title = mDeviceBean?.name
    }

    private fun initData() {
        mAdapter = CloudEventAdapter()
        mCloudCamera = ThingIPCSdk.getCloud().createCloudCamera()
        // Starts the chain: the status query, then the day list, then the per-day queries driven
        // by the spinner.
        getCloudStorageState()
    }

    private fun getCloudStorageState() {
        mCloudCamera?.queryCloudServiceStatus(mDeviceBean!!.devId, object :
            IThingResultCallback<CloudStatusBean?> {
            override fun onSuccess(result: CloudStatusBean?) {
                mCloudStatusBean = result
                findViewById<TextView>(R.id.tv_cloud_status).text =
                    result?.getStatusString(this@CloudToolCloudActivity)
                // The adapter uses this key to decrypt thumbnails of events whose v is 2. A null
                // key skips decryption, because TextUtils.isEmpty treats null as empty.
                mAdapter?.encryptKey = result?.key
                // Only these service states have cloud recordings to list
                if (result?.status == 10010
                    || result?.status == 10011
                ) {
                    getCloudStorageDayList()
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // On failure only the status text changes. No day list is requested, so the
                // spinner and the list stay empty.
                findViewById<TextView>(R.id.tv_cloud_status).text =
                    getString(R.string.ipc_cloud_tool_get_fail)
            }
        })
    }

    private fun getCloudStorageDayList() {
        mCloudCamera?.getCloudDays(mDeviceBean?.devId, object :
            IThingResultCallback<List<CloudDayBean?>?> {
            override fun onSuccess(result: List<CloudDayBean?>?) {

                // Runs on every successful day query, even when the list is null, and before the
                // spinner is filled. It therefore comes before any selectCloudDay call made from
                // the spinner.
                mCloudCamera?.createCloudDevice(cacheDir.path, mDeviceBean?.devId)

                result?.let {

                    // Spinner positions index into cloudDays, so the label list must be built from cloudDays in
                    // the same order.
                    val cloudDays = it.reversed()

                    // One label per day from uploadDay; a null day gives a null label.
                    val list = cloudDays.map { bean ->
                        bean?.uploadDay
                    }
                    val adapter = ArrayAdapter(
                        this@CloudToolCloudActivity,
                        android.R.layout.simple_spinner_item,
                        list
                    )

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting an adapter makes the spinner select position 0 once it is laid out.
                    // The listener below then fires without a user tap and loads the first entry
                    // of cloudDays, which is the last day of the returned list.
                    findViewById<Spinner>(R.id.days_spinner).adapter = adapter
                    findViewById<Spinner>(R.id.days_spinner).onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Position maps directly into cloudDays. Null day entries show as blank
                                // items and do nothing when chosen.
                                val bean = cloudDays[position]
                                bean?.let {
                                    selectCloudDay(it)
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                }
            }

            // A failed day query is ignored, and nothing on screen changes.
            override fun onError(code: String?, error: String?) {

            }
        })
    }

    /**
     * Called from the spinner for each chosen day. It replaces the rows with that day's data, and
     * the two counters show the sizes of the replies.
     */
    fun selectCloudDay(cloudDayBean: CloudDayBean) {
        // The dialog is dismissed by whichever of the two callbacks finishes first, on success or
        // on error.
        val progressDialog = ProgressDialog(this)
        progressDialog.show()
        val startTimeStamp = cloudDayBean.getCurrentStartDayTime()
        val endTimestamp = cloudDayBean.getCurrentDayEndTime()
        // Both callbacks capture these two locals. Each callback fills its own and then builds
        // rows from both, so the second reply to arrive sees both lists.
        var timeLineInfo: List<TimePieceBean>? = null
        var motionDetectionInfo: List<TimeRangeBean>? = null
        mCloudCamera?.getTimeLineInfo(mDeviceBean?.devId, startTimeStamp,
            endTimestamp - 1,
            object : IThingResultCallback<List<TimePieceBean>?> {
                override fun onSuccess(result: List<TimePieceBean>?) {
                    findViewById<TextView>(R.id.tv_video_count).setText("Video Count:" + result?.size)
                    // In event mode, if this timeline reply lands first, motionDetectionInfo is
                    // still null. handleTimeRangeBeans then maps null to null, and updateData
                    // leaves the list as it was. The motion callback later builds the rows with
                    // this timeline.
                    timeLineInfo = result
                    handleTimeRangeBeans(motionDetectionInfo, timeLineInfo)
                    progressDialog.dismiss()
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    findViewById<TextView>(R.id.tv_video_count).setText("Video Count:0")
                    progressDialog.dismiss()
                }
            })

        mCloudCamera?.getMotionDetectionInfo(
            mDeviceBean?.devId,
            startTimeStamp,
            endTimestamp,
            0,
            -1,
            object : IThingResultCallback<List<TimeRangeBean>?> {
                override fun onSuccess(result: List<TimeRangeBean>?) {
                    findViewById<TextView>(R.id.tv_event_count).setText("Event Count:${result?.size}")
                    motionDetectionInfo = result
                    // In clip mode only the timeline callback builds rows. The timeline list is
                    // passed in the same order as there, so either arrival order matches each
                    // event to the same pieces in handleTimeRangeBeans.
                    if (!mViewVideoClips) {
                        // If the motion events arrive first, timeLineInfo is still null, so every
                        // row gets start and end 0. The timeline reply then rebuilds all rows with
                        // clipped times.
                        handleTimeRangeBeans(motionDetectionInfo, timeLineInfo)
                    }
                    progressDialog.dismiss()
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    // The error path does not touch the rows, so rows from an earlier day stay on
                    // screen.
                    findViewById<TextView>(R.id.tv_event_count).setText("Event Count:0")
                    progressDialog.dismiss()
                }

            })
    }

    /**
     * Builds the row list for the current mode and replaces the adapter's rows. If that mode's
     * source list is null, the result is null, which updateData ignores.
     */
    private fun handleTimeRangeBeans(
        rangeBeans: List<TimeRangeBean>?,
        timeLineInfo: List<TimePieceBean>?
    ) {
        val resultbeans = if (mViewVideoClips) {
            // index records each piece's position in the timeline list. VideoViewHolder uses it to
            // keep a second pick close to the first.
            timeLineInfo?.mapIndexed { index, timePieceBean ->
                CloudToolTimeRangeBean(
                    null,
                    mDeviceBean?.devId,
                    mCloudStatusBean?.key ?: ""
                ).apply {
                    this.index = index
                    this.videoStartTime = timePieceBean.startTime
                    this.videoEndTime = timePieceBean.endTime
                }
            }
        } else {
            rangeBeans?.map {
                CloudToolTimeRangeBean(it, mDeviceBean?.devId, mCloudStatusBean?.key ?: "")
                    .apply {
                        val motionDetectionInfo = this.motionDetectionInfo
                        // Example: take pieces 100–200, 300–400 and 500–600 and an event from 250
                        // to 350. The start is 300, from the first piece ending after 250. The end
                        // is 400, from the last piece starting before 350. With no matching piece,
                        // or no timeline yet, each value falls back to 0.
                        if (motionDetectionInfo != null) {
                            // 视频和事件取交集作为可以播放的开始结束时间
                            this.videoStartTime =
                                timeLineInfo?.firstOrNull { piece -> piece.endTime > motionDetectionInfo.startTime }?.startTime
                                    ?: 0
                            this.videoEndTime =
                                timeLineInfo?.lastOrNull { piece -> piece.startTime < motionDetectionInfo.endTime }?.endTime
                                    ?: 0
                        }
                    }
            }
        }
        mAdapter?.updateData(resultbeans)
    }


    /**
     * Inner class, so it reads mViewVideoClips, mDeviceBean and mCloudCamera from the activity
     * directly.
     */
    inner class CloudEventAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * updateData replaces this list as a whole, and rows are looked up here by adapter
         * position.
         */
        private val dataList = arrayListOf<CloudToolTimeRangeBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                VideoViewHolder(LayoutInflater.from(this@CloudToolCloudActivity).inflate(R.layout.item_cloud_tool_video_time, parent, false))
            }
            else {
                ViewHolder(LayoutInflater.from(this@CloudToolCloudActivity).inflate(R.layout.item_cloud_tool_cloud, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Every row has the same type: 0 selects the clip layout and 1 the event layout.
         * onBindViewHolder casts by the same flag, so each holder matches its cast.
         */
        override fun getItemViewType(position: Int): Int {
            return if (mViewVideoClips) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (mViewVideoClips) {
                (holder as VideoViewHolder).setData(dataList[position])
            }
            else {
                (holder as ViewHolder).setData(dataList[position])
            }
        }

        fun updateData(dataList: List<CloudToolTimeRangeBean>?) {
            // A null list keeps the current rows, while an empty list clears them.
            if (dataList == null) return
            this.dataList.clear()
            this.dataList.addAll(dataList)
            notifyDataSetChanged()
        }

        /**
         * Set from the status reply's key in getCloudStorageState.
         */
        var encryptKey: String? = ""

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun setData(item: CloudToolTimeRangeBean) {

                val motionDetectionInfo = item.motionDetectionInfo

                if (motionDetectionInfo != null) {
                    itemView.findViewById<TextView>(R.id.tv_time).text =
                        timeFormat(
                            motionDetectionInfo.startTime,
                            itemView.context,
                            mDeviceBean?.devId
                        )
                    itemView.findViewById<TextView>(R.id.tv_duration).text =
                        item.videoDuration(itemView.context)
                    itemView.findViewById<TextView>(R.id.tv_description).text =
                        motionDetectionInfo.getDescribe()

                    // Events with v equal to 2 load the snapshot through the decrypting path when
                    // a key is present, passing the key's UTF-8 bytes. All other events load it
                    // without a key.
                    if (motionDetectionInfo.v == 2 && !TextUtils.isEmpty(encryptKey)) {
                        itemView.findViewById<DecryptImageView>(R.id.iv_thumbnail).setImageURI(
                            motionDetectionInfo.getSnapshotUrl(),
                            encryptKey?.toByteArray()
                        )
                    } else {
                        itemView.findViewById<DecryptImageView>(R.id.iv_thumbnail)
                            .setImageURI(motionDetectionInfo.getSnapshotUrl())
                    }

                    itemView.setOnClickListener {
                        // The next screen receives the camera and this bean through static fields
                        // of CloudToolEventActivity rather than Intent extras, so both are set
                        // before startActivity.
                        CloudToolEventActivity.mCloudCamera = mCloudCamera
                        CloudToolEventActivity.mCloudToolTimeRangeBean = item
                        it.context.startActivity(
                            Intent(
                                it.context,
                                CloudToolEventActivity::class.java
                            )
                        )
                    }
                }
            }
        }

        /**
         * Holds the picked clip beans and is shared by all clip rows, so every rebind reflects the
         * current selection. The list is cleared once a second pick has been handled.
         */
        private var selectedList = arrayListOf<CloudToolTimeRangeBean>()
        inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun setData(item: CloudToolTimeRangeBean) {
                itemView.findViewById<TextView>(R.id.tv_video_duration).text = item.videoDuration(itemView.context)
                // Picked rows get a faint tint. Other rows get the same color with zero alpha,
                // which clears any tint left on a recycled view.
                if (selectedList.firstOrNull { it == item } != null) {
                    itemView.findViewById<TextView>(R.id.tv_video_duration).setBackgroundColor(Color.parseColor("#10EB5729"))
                }
                else {
                    itemView.findViewById<TextView>(R.id.tv_video_duration).setBackgroundColor(Color.parseColor("#00EB5729"))
                }

                when (selectedList.size) {
                    0 -> {
                        // With nothing picked, every row is enabled.
                        itemView.findViewById<TextView>(R.id.tv_video_duration).alpha = 1f
                    }
                    1 -> {
                        // After one pick, only that piece and the next four by index stay fully
                        // opaque. For example, a first pick at index 3 leaves indexes 3 to 7 at
                        // alpha 1 and dims the rest to 0.5; taps on dimmed rows are then ignored.
                        itemView.findViewById<TextView>(R.id.tv_video_duration).alpha = if (item.index in selectedList[0].index until (selectedList[0].index + 5)) 1f else 0.5f
                    }
                    else -> {
                        val start = selectedList[0].videoStartTime
                        val end = selectedList[1].videoStartTime
                        val itemStart = item.videoStartTime

                        itemView.findViewById<TextView>(R.id.tv_video_duration).alpha = if (itemStart in start..end) 1f else 0.5f
                    }
                }

                itemView.setOnClickListener {
                    // Alpha doubles as the enabled state, so dimmed rows ignore taps.
                    if (it.findViewById<TextView>(R.id.tv_video_duration).alpha < 1) return@setOnClickListener
                    if (selectedList.size >= 2) selectedList.clear()

                    selectedList.add(item)

                    if (selectedList.size > 1) {
                        // Sorting by start time makes selectedList[0] the earlier-starting pick,
                        // which the merged bean below takes its start from.
                        selectedList.sortBy { it.videoStartTime }
                    }

                    if (selectedList.size == 1) {
                        // With one pick so far, the user is asked for a second. The redraw below
                        // then dims the rows outside the allowed range.
                        Toast.makeText(it.context, "Choose one more", Toast.LENGTH_SHORT).show()
                    }
                    else {
                        CloudToolEventActivity.mCloudCamera = mCloudCamera
                        // Merges the two picks into a new bean: the first bean's start time and the
                        // second bean's end time, with no motion data. The beans held in dataList,
                        // and so their rows, stay as they were.
                        CloudToolEventActivity.mCloudToolTimeRangeBean = CloudToolTimeRangeBean(null, selectedList[0].devId, selectedList[0].encryptKey, selectedList[0].videoStartTime, selectedList[1].videoEndTime)
                        it.context.startActivity(
                            Intent(
                                it.context,
                                CloudToolEventActivity::class.java
                            )
                        )
                        // Clearing before the redraw returns every row to full opacity with no
                        // tint, ready for the next selection.
                        selectedList.clear()
                    }
                    // Rebinds all rows so that tint and opacity follow the new selection state.
                    notifyDataSetChanged()
                }
            }
        }

    }

}
